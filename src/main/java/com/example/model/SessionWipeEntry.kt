package com.example.model

/**
 * Record of a single wiped item within the current session.
 */
data class SessionWipeEntry(
    val id: String,
    val name: String,
    val kind: MediaKind,
    val sizeBytes: Long,
    val wasDeleted: Boolean,
    val modeSelected: WipeMode
)
