package com.example.model

/**
 * Record of a single wiped item within the current session.
 */
data class SessionWipeEntry(
    val id: String,
    val displayName: String,
    val kind: MediaKind,
    val originalSizeBytes: Long,
    val deletedCompletely: Boolean,
    val wipeMode: WipeMode
)
