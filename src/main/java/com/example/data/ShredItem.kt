package com.example.data

import com.example.model.QueuedMediaItem
import com.example.model.ShredResult
import com.example.model.WipeMode
import com.example.model.WipeStage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Core file wipe & delete routine with Mode branching.
 * Executes overwrites in random -> pattern -> zero order for secure in-place writes.
 */
suspend fun MediaShredderEngine.shredAndDelete(
    item: QueuedMediaItem,
    wipeMode: WipeMode,
    onProgress: suspend (WipeStage, Float) -> Unit
): ShredResult = withContext(Dispatchers.IO) {
    val uri = item.uri
    // A non-positive queued size falls back to the descriptor's stat size, or 0 if that is
    // unavailable or throws; at 0 every overwrite pass is skipped, but truncation and deletion
    // still run.
    val size = item.sizeBytes.takeIf { it > 0L } ?: runCatching {
        contentResolver.openFileDescriptor(uri, "r")?.use { it.statSize.coerceAtLeast(0L) } ?: 0L
    }.getOrDefault(0L)

    var lastWriteError: String? = null
    // Set once any pass, zeroing or truncation has actually changed the file contents
    var byteOverwritesSucceeded = false

    // Phase 1: Secure Overwrite in Random -> Pattern order (only in THREE_PASS_DEEP mode)
    if (wipeMode == WipeMode.THREE_PASS_DEEP && size > 0) {
        // Random Bytes Overwriting
        onProgress(WipeStage.OVERWRITING_RANDOM, 0.15f) // absolute floor point
        // Maps pass fraction p into 0.15–0.42, e.g. p = 0.5 reports 0.285.
        val randomSuccess = overwriteInPlace(
            uri = uri,
            length = size,
            randomize = true,
            patternByte = 0x00.toByte(),
            onProgress = { p -> onProgress(WipeStage.OVERWRITING_RANDOM, 0.15f + (0.27f * p)) }
        )
        if (!randomSuccess) {
            // Only this pass records a message; other failures end with the generic text.
            lastWriteError = "Provider blocked in-place random pass"
        }
        byteOverwritesSucceeded = randomSuccess

        // Byte Pattern Overwriting
        if (randomSuccess) {
            onProgress(WipeStage.OVERWRITING_PATTERN, 0.42f) // absolute floor point
            val patternSuccess = overwriteInPlace(
                uri = uri,
                length = size,
                randomize = false,
                patternByte = 0xAA.toByte(),
                onProgress = { p -> onProgress(WipeStage.OVERWRITING_PATTERN, 0.42f + (0.26f * p)) }
            )
            // Replaces the random pass's result, so a failed pattern pass clears the flag until
            // zeroing or truncation sets it again.
            byteOverwritesSucceeded = patternSuccess
        }
    }

    // Phase 2: Zeroing out Data Bytes (applies to BOTH modes)
    onProgress(WipeStage.ZEROING_SYMBOLS, 0.68f) // absolute floor point
    if (size > 0) {
        val zeroSuccess = overwriteInPlace(
            uri = uri,
            length = size,
            randomize = false,
            patternByte = 0x00.toByte(),
            onProgress = { p -> onProgress(WipeStage.ZEROING_SYMBOLS, 0.68f + (0.17f * p)) }
        )
        if (zeroSuccess) {
            byteOverwritesSucceeded = true
        }
    }

    onProgress(WipeStage.TRUNCATING, 0.85f)
    val truncationSuccess = truncateToZero(uri)
    if (truncationSuccess) {
        byteOverwritesSucceeded = true
    }

    onProgress(WipeStage.DELETING_FILE, 0.93f)
    val deletedDocument = deleteDocumentSafely(uri)

    onProgress(WipeStage.COMPLETED, 1.0f)
    // A delete counts as a wipe only after some pass, zeroing or truncation changed the bytes.
    when {
        deletedDocument && byteOverwritesSucceeded -> ShredResult.OverwrittenAndDeleted(size)
        byteOverwritesSucceeded -> ShredResult.OverwrittenToZeroOnly(
            bytesWiped = size,
            detail = "File data wiped to 0 bytes, but storage provider blocked removing the empty entry."
        )
        else -> ShredResult.Failed(
            lastWriteError ?: "Selected storage provider does not allow modifying or deleting this file."
        )
    }
}
