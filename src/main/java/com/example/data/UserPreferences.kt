/*
 * Holds an immutable snapshot of settings, wipe counters and payment fields; since every field has
 * a default, UserPreferences() alone gives a complete starting state, and changes go through
 * copy().
 */
package com.example.data

import com.example.model.AppLanguage
import com.example.model.EditorViewMode
import com.example.model.WipeMode

data class UserPreferences(
    val language: AppLanguage = AppLanguage.ARABIC,
    val wipeMode: WipeMode = WipeMode.ONE_PASS_FAST,
    val editorViewMode: EditorViewMode = EditorViewMode.TEXT_SYMBOLS,
    val darkTheme: Boolean = true,
    val wipedPhotosCount: Int = 0,
    val wipedVideosCount: Int = 0,
    val isProSubscribed: Boolean = false,
    val pendingPaymentRef: String = "",
    val pendingPaymentMethod: String = "",
    val pendingPaymentPlan: String = "",
)
