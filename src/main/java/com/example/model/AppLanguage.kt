/*
 * Lists the two languages UserPreferences.language can hold, defaulting to ARABIC.
 */
package com.example.model

enum class AppLanguage {
    ARABIC,
    ENGLISH
}
