/*
 * Bundles preferences, the nested payment state, media queue, editor state, batch progress,
 * session log and sheet flags into one immutable snapshot.
 */
package com.example.ui

import com.example.data.UserPreferences
import com.example.model.QueuedMediaItem
import com.example.model.SessionWipeEntry

/**
 * Every field is a val, so each change builds a new state with copy(); batchProgress defaults to
 * null and otherwise holds two Ints.
 */
data class ZeroTraceUiState(
    val preferences: UserPreferences = UserPreferences(),
    val paymentState: PaymentUiState = PaymentUiState(),
    val queue: List<QueuedMediaItem> = emptyList(),
    val activeEditorItem: QueuedMediaItem? = null,
    val editorState: EditorUiState = EditorUiState.Idle,
    val batchProgress: Pair<Int, Int>? = null,
    val sessionLog: List<SessionWipeEntry> = emptyList(),
    val showSettingsSheet: Boolean = false,
    val showPaywallSheet: Boolean = false,
    val paywallTriggeredByLimit: Boolean = false
)
