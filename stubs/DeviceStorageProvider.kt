/*
 * Serves the files under rootDir through DocumentsContract queries and opens, taking each row's
 * write and delete flags from the same owner-write checks that gate openDocument and
 * deleteDocument. register must run before any call, because it sets rootDir.
 */
package stubs

import android.Manifest
import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import android.provider.DocumentsContract.Root
import android.provider.DocumentsProvider
import java.io.File
import java.io.FileNotFoundException
import java.nio.file.Files
import java.nio.file.attribute.PosixFilePermission
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Stand-in for the device's storage behind the system picker (host-owned; Robolectric has none):
 * a DocumentsProvider over plain files under [rootDir], document ids being paths relative to it.
 * Tests run as root, so refusals follow POSIX owner-write bits like a non-root device would:
 * writing needs the file's bit, deleting needs its folder's bit.
 */
class DeviceStorageProvider : DocumentsProvider() {

    override fun onCreate() = true

    override fun queryRoots(projection: Array<out String>?): Cursor =
        MatrixCursor(projection ?: arrayOf(Root.COLUMN_ROOT_ID, Root.COLUMN_DOCUMENT_ID, Root.COLUMN_TITLE, Root.COLUMN_FLAGS))
            .apply {
                // The one root carries no flags, unlike a device's storage root, which advertises
                // abilities such as creating documents.
                newRow().add(Root.COLUMN_ROOT_ID, "device").add(Root.COLUMN_DOCUMENT_ID, ".")
                    .add(Root.COLUMN_TITLE, "Device").add(Root.COLUMN_FLAGS, 0)
            }

    override fun queryDocument(documentId: String, projection: Array<out String>?): Cursor =
        MatrixCursor(projection ?: DOCUMENT_COLUMNS).apply { addDocument(documentId) }

    override fun queryChildDocuments(parentDocumentId: String, projection: Array<out String>?, sortOrder: String?): Cursor =
        MatrixCursor(projection ?: DOCUMENT_COLUMNS).apply {
            val root = rootDir.canonicalFile
            file(parentDocumentId).listFiles()?.sorted()?.forEach { addDocument(it.relativeTo(root).path) }
        }

    override fun openDocument(documentId: String, mode: String, signal: CancellationSignal?): ParcelFileDescriptor {
        val f = file(documentId)
        if ('w' in mode && !ownerWritable(f)) throw FileNotFoundException("Read-only document: $documentId")
        return ParcelFileDescriptor.open(f, ParcelFileDescriptor.parseMode(mode))
    }

    override fun deleteDocument(documentId: String) {
        val f = file(documentId)
        if (!ownerWritable(f.parentFile) || !f.delete()) throw FileNotFoundException("Cannot delete: $documentId")
    }

    private fun MatrixCursor.addDocument(documentId: String) {
        val f = file(documentId)
        if (!f.exists()) throw FileNotFoundException("No document: $documentId")
        var flags = 0
        if (ownerWritable(f)) flags = flags or Document.FLAG_SUPPORTS_WRITE
        if (ownerWritable(f.parentFile)) flags = flags or Document.FLAG_SUPPORTS_DELETE
        newRow().add(Document.COLUMN_DOCUMENT_ID, documentId)
            .add(Document.COLUMN_DISPLAY_NAME, f.name)
            .add(Document.COLUMN_SIZE, f.length())
            .add(Document.COLUMN_MIME_TYPE, if (f.isDirectory) Document.MIME_TYPE_DIR else MIME_TYPES.getValue(f.extension.lowercase()))
            .add(Document.COLUMN_FLAGS, flags)
    }

    /** Ids escaping [rootDir] (e.g. via "..") do not exist. */
    private fun file(documentId: String): File {
        val root = rootDir.canonicalFile
        val f = File(root, documentId).canonicalFile
        if (!f.toPath().startsWith(root.toPath())) throw FileNotFoundException("Outside root: $documentId")
        return f
    }

    private fun ownerWritable(f: File?) =
        f != null && PosixFilePermission.OWNER_WRITE in Files.getPosixFilePermissions(f.toPath())

    companion object {
        const val AUTHORITY = "stubs.devicestorage"
        lateinit var rootDir: File

        private val DOCUMENT_COLUMNS = arrayOf(
            Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME, Document.COLUMN_SIZE,
            Document.COLUMN_MIME_TYPE, Document.COLUMN_FLAGS
        )
        // Only four extensions get a type and others fall back to application/octet-stream,
        // whereas the platform's storage provider looks types up in its full extension table.
        private val MIME_TYPES = mapOf("jpg" to "image/jpeg", "png" to "image/png", "mp4" to "video/mp4", "txt" to "text/plain")
            .withDefault { "application/octet-stream" }

        /** Content URI of the file at [name] (relative to [rootDir]). */
        fun documentUri(name: String): Uri = DocumentsContract.buildDocumentUri(AUTHORITY, name)

        /** Serves [rootDir] under [AUTHORITY], listed as a documents provider by the PackageManager. */
        fun register(rootDir: File) {
            this.rootDir = rootDir
            val context = RuntimeEnvironment.getApplication()
            val info = ProviderInfo().apply {
                authority = AUTHORITY
                name = DeviceStorageProvider::class.java.name
                packageName = context.packageName
                applicationInfo = context.applicationInfo
                exported = true
                grantUriPermissions = true
                readPermission = Manifest.permission.MANAGE_DOCUMENTS
                writePermission = Manifest.permission.MANAGE_DOCUMENTS
            }
            Robolectric.buildContentProvider(DeviceStorageProvider::class.java).create(info)
            shadowOf(context.packageManager).apply {
                addOrUpdateProvider(info)
                addIntentFilterForProvider(
                    ComponentName(context.packageName, info.name),
                    IntentFilter(DocumentsContract.PROVIDER_INTERFACE)
                )
            }
        }
    }
}
