/*
 * States of a QueuedMediaItem, which starts at QUEUED by default.
 */
package com.example.model

enum class MediaItemStatus {
    QUEUED,
    WIPING,
    DELETED,
    ZEROED_ONLY,
    FAILED
}
