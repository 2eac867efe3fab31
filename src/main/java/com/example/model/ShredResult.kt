/*
 * Closed set of shred outcomes; an exhaustive when must handle deletion, zero-only overwrite and
 * failure.
 */
package com.example.model

/**
 * Outcome of a shred operation.
 */
sealed class ShredResult {
    data class OverwrittenAndDeleted(val bytesWiped: Long) : ShredResult()
    data class OverwrittenToZeroOnly(val bytesWiped: Long, val detail: String) : ShredResult()
    data class Failed(val reason: String) : ShredResult()
}
