/*
 * Describes one media item by Uri, name, type and size, starting QUEUED with no failureReason.
 */
package com.example.model

import android.net.Uri

data class QueuedMediaItem(
    val id: String,
    val uri: Uri,
    val displayName: String,
    val mimeType: String,
    val kind: MediaKind,
    val sizeBytes: Long,
    val status: MediaItemStatus = MediaItemStatus.QUEUED,
    val failureReason: String? = null
)
