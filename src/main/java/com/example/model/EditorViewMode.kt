/*
 * Two editor view choices; UserPreferences starts with TEXT_SYMBOLS.
 */
package com.example.model

enum class EditorViewMode {
    TEXT_SYMBOLS,
    HEX_AND_TEXT
}
