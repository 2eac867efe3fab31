package com.example.data

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import com.example.model.MediaKind
import com.example.model.QueuedMediaItem
import com.example.model.RawEditorPreview
import com.example.util.ByteTextFormatter
import java.io.FileNotFoundException
import java.io.SyncFailedException
import java.nio.ByteBuffer
import java.security.SecureRandom
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads, overwrites and deletes picked media through the ContentResolver; all IO runs on
 * Dispatchers.IO. Every refusal by the storage provider ends as null / false / a failed Result.
 */
class MediaShredderEngine(private val context: Context) {

    val contentResolver: ContentResolver get() = context.contentResolver

    /** Name, MIME type, kind and size of a picked URI; null unless it is a readable image or video. */
    suspend fun inspectUri(uri: Uri): QueuedMediaItem? = withContext(Dispatchers.IO) {
        try {
            val mime = contentResolver.getType(uri) ?: return@withContext null
            val kind = when {
                mime.startsWith("image/") -> MediaKind.IMAGE
                mime.startsWith("video/") -> MediaKind.VIDEO
                else -> return@withContext null
            }
            var name: String? = null
            var size = 0L
            // The Bundle form is the one DocumentsProvider serves (Robolectric forwards the others as-is).
            contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null)
                ?.use { c ->
                    if (!c.moveToFirst()) return@use
                    val n = c.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    val s = c.getColumnIndex(OpenableColumns.SIZE)
                    if (n >= 0 && !c.isNull(n)) name = c.getString(n)
                    if (s >= 0 && !c.isNull(s)) size = c.getLong(s)
                }
            QueuedMediaItem(
                id = UUID.randomUUID().toString(),
                uri = uri,
                displayName = name ?: uri.lastPathSegment.orEmpty(),
                mimeType = mime,
                kind = kind,
                sizeBytes = size
            )
        } catch (e: Exception) {
            null
        }
    }

    /** The first [PREVIEW_BYTES] of the file, formatted for the raw editor. */
    suspend fun loadRawPreview(uri: Uri, sizeBytes: Long): Result<RawEditorPreview> = withContext(Dispatchers.IO) {
        runCatching {
            val bytes = (contentResolver.openInputStream(uri) ?: throw FileNotFoundException("Cannot open $uri"))
                .use { input ->
                    val buf = ByteArray(PREVIEW_BYTES)
                    var n = 0
                    while (n < buf.size) {
                        val r = input.read(buf, n, buf.size - n)
                        if (r < 0) break
                        n += r
                    }
                    buf.copyOf(n)
                }
            val total = sizeBytes.takeIf { it > 0 } ?: bytes.size.toLong()
            RawEditorPreview(
                textLines = ByteTextFormatter.formatAsTextLines(bytes),
                hexLines = ByteTextFormatter.formatAsHexLines(bytes),
                totalBytes = total,
                previewedBytes = bytes.size,
                isTruncated = total > bytes.size
            )
        }
    }

    /** Writes [length] random or [patternByte] bytes from offset 0, then syncs to storage. */
    suspend fun overwriteInPlace(
        uri: Uri,
        length: Long,
        randomize: Boolean,
        patternByte: Byte,
        onProgress: suspend (Float) -> Unit
    ): Boolean = withContext(Dispatchers.IO) {
        try {
            val pfd = contentResolver.openFileDescriptor(uri, "rw") ?: return@withContext false
            ParcelFileDescriptor.AutoCloseOutputStream(pfd).use { out ->
                val channel = out.channel
                val random = if (randomize) SecureRandom() else null
                val buf = ByteArray(CHUNK_BYTES) { patternByte }
                var written = 0L
                while (written < length) {
                    val n = minOf(CHUNK_BYTES.toLong(), length - written).toInt()
                    random?.nextBytes(buf)
                    val bb = ByteBuffer.wrap(buf, 0, n)
                    while (bb.hasRemaining()) channel.write(bb, written + bb.position())
                    written += n
                    onProgress(written.toFloat() / length)
                }
                try {
                    out.fd.sync()
                } catch (e: SyncFailedException) {
                    // Pipes and some providers' descriptors cannot be synced; the bytes are written.
                }
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    /** Cuts the file to 0 bytes; false when the provider refuses write access. */
    fun truncateToZero(uri: Uri): Boolean = try {
        val pfd = contentResolver.openFileDescriptor(uri, "rw")
        pfd != null && ParcelFileDescriptor.AutoCloseOutputStream(pfd).use { it.channel.truncate(0); true }
    } catch (e: Exception) {
        false
    }

    /** Removes the entry through DocumentsContract for document URIs, else the resolver. */
    fun deleteDocumentSafely(uri: Uri): Boolean = try {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            DocumentsContract.deleteDocument(contentResolver, uri)
        } else {
            contentResolver.delete(uri, null, null) > 0
        }
    } catch (e: Exception) {
        false
    }

    private companion object {
        const val PREVIEW_BYTES = 6 * 1024
        const val CHUNK_BYTES = 64 * 1024
    }
}
