/*
 * Splits queued media into images and videos, as QueuedMediaItem.kind records.
 */
package com.example.model

enum class MediaKind {
    IMAGE,
    VIDEO
}
