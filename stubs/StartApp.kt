package stubs

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.onNodeWithText
import com.example.MainActivity
import com.example.model.AppLanguage
import com.example.ui.i18n.LocalizedStrings
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start, standing in for the device that hosts the app: runs MainActivity under Robolectric,
 * plays the system picker for the files named in -Dfiles (comma-separated, served by
 * [DeviceStorageProvider] from copies in target/picked), and writes the screen to -Dscreenshot
 * (default target/screen.png). Native graphics draw real pixels, on x86 only.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartApp {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        val files = System.getProperty("files").orEmpty().split(',').filter { it.isNotBlank() }.map(::File)
        if (files.isNotEmpty()) {
            val folder = File("target/picked").apply { deleteRecursively(); mkdirs() }
            files.forEach { it.copyTo(File(folder, it.name)) }
            DeviceStorageProvider.register(folder)
            val strings = LocalizedStrings.forLanguage(AppLanguage.ARABIC)
            compose.onNodeWithText(strings.pickFiles).performClick()
            answerPicker(compose.activity, files.map { DeviceStorageProvider.documentUri(it.name) })
            // A single file opens in the editor; more are shown in the queue.
            val shown = if (files.size > 1) files.last().name else strings.editorTitle
            compose.waitUntil(10_000) { compose.onAllNodesWithText(shown).fetchSemanticsNodes().isNotEmpty() }
            if (files.size > 1) compose.onNodeWithText(strings.wipeAll).performScrollTo()
        }
        compose.waitForIdle()
        val out = File(System.getProperty("screenshot") ?: "target/screen.png")
        out.outputStream().use {
            compose.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        println("Screen written to ${out.absolutePath}")
    }

    companion object {
        /** Answers the picker that the activity launched last with [uris], as the system picker would. */
        fun answerPicker(activity: Activity, uris: List<Uri>) {
            val shadow = shadowOf(activity)
            val request = shadow.nextStartedActivityForResult
            val result = Intent().apply {
                clipData = ClipData.newRawUri(null, uris.first()).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
            }
            shadow.receiveResult(request.intent, Activity.RESULT_OK, result)
        }
    }
}
