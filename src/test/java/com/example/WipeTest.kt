/*
 * Runs whole wipes through the app's screens: each test creates files, launches, picks them and
 * clicks through the wipe or wipe-all flow. It then checks the files on disk, the editor's
 * Completed result and the quota text shown afterwards. Write and delete refusals come from
 * clearing the write bit on a file or its folder.
 */
package com.example

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModelProvider
import com.example.model.MediaKind
import com.example.model.ShredResult
import com.example.model.WipeMode
import com.example.model.WipeStage
import com.example.ui.EditorUiState
import com.example.ui.ZeroTraceViewModel
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class WipeTest : AppHarness() {
    /**
     * The wipe button is awaited first, and the confirm click must come after it.
     */
    private fun wipe() {
        waitFor(ar.editorWipeCta)
        click(ar.editorWipeCta)
        click(ar.wipeConfirm)
    }

    @Test
    fun oneFileIsOverwrittenDeletedAndLogged() {
        val f = file("a.jpg", "HELLO-BYTES".toByteArray())
        launch()
        pick(ar.pickFiles, "a.jpg")
        waitFor("HELLO-BYTES")
        click(ar.editorWipeCta)
        click(ar.wipeConfirm)
        waitFor(ar.summaryWipedTitle)
        assertFalse(f.exists())
        // The size in the result, 11, is the byte length of HELLO-BYTES.
        assertEquals(ShredResult.OverwrittenAndDeleted(11), (state.editorState as EditorUiState.Completed).result)
        // Polled rather than read once, so the test does not rely on the stored count changing
        // before the summary appears; one wiped photo leaves 4 of 5.
        waitUntil { state.preferences.wipedPhotosCount == 1 }
        click(ar.backToList)
        waitFor(ar.photosRemaining(4, 5))
        waitFor("a.jpg")
    }

    @Test
    fun deepModeShowsPatternPassThenDeletes() {
        prefs { setWipeMode(WipeMode.THREE_PASS_DEEP) }
        // Several 64 KB chunks keep each pass on screen for a while.
        val f = file("d.jpg", ByteArray(200_000))
        launch()
        pick(ar.pickFiles, "d.jpg")
        wipe()
        // The pattern-overwrite stage must appear before the summary does.
        waitFor(ar.stageLabel(WipeStage.OVERWRITING_PATTERN))
        waitFor(ar.summaryWipedTitle)
        assertFalse(f.exists())
    }

    @Test
    fun refusalsEndZeroedOrFailedAndNextFileOpensTheRest() {
        // With the folder unwritable, z can be overwritten but not deleted, and r can be neither,
        // because its own write bit is cleared as well.
        val z = file("locked/z.jpg")
        val r = file("locked/r.jpg", "READ-ONLY".toByteArray())
        r.setWritable(false)
        File(folder.root, "locked").setWritable(false)
        launch()
        pick(ar.pickFiles, "locked/z.jpg", "locked/r.jpg")
        waitFor("r.jpg")
        // Opens the first queued file, z, in the editor; the later next-file click brings up r.
        compose.onAllNodesWithText(ar.openAsText)[0].performScrollTo().performClick()
        wipe()
        waitFor(ar.summaryWipedLabel)
        assertEquals(0L, z.length())
        click(ar.nextFile)
        waitFor("READ-ONLY")
        wipe()
        waitFor(ar.summaryFailedTitle)
        val reason = ((state.editorState as EditorUiState.Completed).result as ShredResult.Failed).reason
        node(reason).assertExists()
        // The failed write leaves r's bytes unchanged.
        assertArrayEquals("READ-ONLY".toByteArray(), r.readBytes())
        click(ar.backToList)
        waitFor(ar.statusZeroed)
        // The list row must show both the error status and the failure reason.
        compose.onNode(hasText(ar.statusError, true) and hasText(reason, true)).assertExists()
        // Only the zeroed file counts.
        node(ar.photosRemaining(4, 5)).assertExists()
    }

    @Test
    fun wipeAllConfirmedErasesEveryQueuedFile() {
        val fs = listOf(file("p1.jpg"), file("p2.jpg"), file("v.mp4"))
        launch()
        pick(ar.pickFiles, "p1.jpg", "p2.jpg", "v.mp4")
        waitFor("v.mp4")
        click(ar.wipeAll)
        waitFor(ar.wipeAllConfirmTitle)
        click(ar.wipeConfirm)
        waitFor(ar.emptyQueue)
        assertTrue(fs.none { it.exists() })
        // Two photos and one video use 2 of 5 and 1 of 2, leaving 3 and 1.
        waitFor(ar.photosRemaining(3, 5))
        waitFor(ar.videosRemaining(1, 2))
    }

    @Test
    fun fileDeletedButNeverOverwrittenIsNotReportedWiped() {
        // The file's write bit is cleared but its folder stays writable, so the file could be
        // deleted yet not overwritten, and that must still end as Failed.
        file("ro.jpg", "KEEP".toByteArray()).setWritable(false)
        launch()
        pick(ar.pickFiles, "ro.jpg")
        wipe()
        waitFor(ar.summaryFailedTitle)
        assertTrue((state.editorState as EditorUiState.Completed).result is ShredResult.Failed)
    }

    @Test
    fun fileRemovedDuringBatchIsLeftAlone() {
        val kept = file("p2.jpg")
        file("p1.jpg")
        launch()
        pick(ar.pickFiles, "p1.jpg", "p2.jpg")
        waitFor("p2.jpg")
        val vm = ViewModelProvider(activity)[ZeroTraceViewModel::class.java]
        // Calling the view model directly skips the confirm dialog, so the removal follows the
        // start of the batch at once; the removed file must survive and only one entry be logged.
        vm.eraseAllQueued()
        vm.removeFromQueue(state.queue[1].id)
        waitUntil { state.batchProgress == null }
        assertTrue(kept.exists())
        assertEquals(1, state.sessionLog.size)
    }

    @Test
    fun wipeAllOverQuotaOpensPaywallAndWipesNothing() {
        // Four wiped photos plus two queued make six, over the five-photo limit, so the paywall
        // must open instead of the confirm dialog.
        prefs { repeat(4) { incrementWipedCount(MediaKind.IMAGE) } }
        val fs = listOf(file("p1.jpg"), file("p2.jpg"))
        launch()
        pick(ar.pickFiles, "p1.jpg", "p2.jpg")
        waitFor("p2.jpg")
        click(ar.wipeAll)
        waitFor(ar.paywallSubtitle)
        node(ar.wipeAllConfirmTitle).assertDoesNotExist()
        assertTrue(fs.all { it.exists() })
    }
}
