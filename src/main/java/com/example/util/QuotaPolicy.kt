/*
 * Decides how many free wipes a user has left and whether a single wipe or a batch may proceed,
 * using the subscription flag and wiped counts in UserPreferences. Subscribers bypass every limit,
 * while free users get separate fixed photo and video allowances.
 */
package com.example.util

import com.example.data.UserPreferences
import com.example.model.MediaKind
import com.example.model.QueuedMediaItem

object QuotaPolicy {
    const val FREE_PHOTO_LIMIT = 5
    const val FREE_VIDEO_LIMIT = 2

    fun photosRemaining(prefs: UserPreferences): Int {
        if (prefs.isProSubscribed) return Int.MAX_VALUE
        // Clamped at zero so counts above the limit never yield a negative allowance; 7 wiped
        // photos give 0.
        return (FREE_PHOTO_LIMIT - prefs.wipedPhotosCount).coerceAtLeast(0)
    }

    fun videosRemaining(prefs: UserPreferences): Int {
        if (prefs.isProSubscribed) return Int.MAX_VALUE
        return (FREE_VIDEO_LIMIT - prefs.wipedVideosCount).coerceAtLeast(0)
    }

    fun canWipeKind(prefs: UserPreferences, kind: MediaKind): Boolean {
        if (prefs.isProSubscribed) return true
        return when (kind) {
            MediaKind.IMAGE -> prefs.wipedPhotosCount < FREE_PHOTO_LIMIT
            MediaKind.VIDEO -> prefs.wipedVideosCount < FREE_VIDEO_LIMIT
        }
    }

    fun hasAnyFreeQuota(prefs: UserPreferences): Boolean {
        if (prefs.isProSubscribed) return true
        return photosRemaining(prefs) > 0 || videosRemaining(prefs) > 0
    }

    fun canWipeBatch(prefs: UserPreferences, items: List<QueuedMediaItem>): Boolean =
        canWipeBatchKinds(prefs, items.map { it.kind })

    fun canWipeBatchKinds(prefs: UserPreferences, kinds: List<MediaKind>): Boolean {
        if (prefs.isProSubscribed) return true
        val photos = kinds.count { it == MediaKind.IMAGE }
        val videos = kinds.count { it == MediaKind.VIDEO }
        // Each kind is checked against its own allowance; with 3 photos already wiped, a batch of
        // two images passes and three fail. An empty list always passes.
        return photos <= photosRemaining(prefs) && videos <= videosRemaining(prefs)
    }
}
