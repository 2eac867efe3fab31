/*
 * Drives the editor through the whole app. The tests check the state sequence when a file opens,
 * the preview text, a colour taken from the text layout, the truncation note, the error for a file
 * deleted after queuing, and that the hex or text choice survives a restart.
 */
package com.example

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.text.TextLayoutResult
import androidx.lifecycle.ViewModelProvider
import com.example.ui.EditorUiState
import com.example.ui.ZeroTraceViewModel
import com.example.util.ByteTextFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test

class EditorTest : AppHarness() {
    /**
     * Index i counts openAsText buttons in queue order. small.jpg stays queued, so after the
     * second pick index 1 is big.jpg and index 2 is gone.jpg.
     */
    private fun open(i: Int) = compose.onAllNodesWithText(ar.openAsText)[i].performScrollTo().performClick()
    private fun back() = compose.onNodeWithContentDescription(ar.editorBack).performClick()
    /**
     * Asks the node's GetTextLayoutResult action for its layout and reads the resolved colour from
     * the style that was actually drawn.
     */
    private fun colorOf(text: String) = mutableListOf<TextLayoutResult>().also {
        node(text).fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(it)
    }.first().layoutInput.style.color

    @Test
    fun previewShowsFirstBytesTruncationNoteAndReadError() {
        // The 7000 bytes cycle through A to Z, enough to trigger the truncation note and to give a
        // known first text line.
        val big = ByteArray(7000) { ('A' + it % 26).code.toByte() }
        file("small.jpg", "SMALL-BYTES".toByteArray())
        file("big.jpg", big)
        val gone = file("gone.jpg")
        launch()
        val seen = mutableListOf<String?>()
        val vm = ViewModelProvider(activity)[ZeroTraceViewModel::class.java]
        // The Unconfined collector records each emission's editor state class at once. distinct
        // removes repeats, so the assertion checks only the order Idle, Loading, Ready.
        val job = CoroutineScope(Dispatchers.Unconfined).launch { vm.uiState.collect { seen += it.editorState::class.simpleName } }
        pick(ar.pickFiles, "small.jpg")
        waitFor("SMALL-BYTES")
        job.cancel()
        assertEquals(listOf("Idle", "Loading", "Ready"), seen.distinct())
        // This is DarkColors' onBackground. The title sets no colour and so inherits it from the
        // Surface in the default dark theme.
        val darkOnBackground = Color(0xFFE8EAED)
        assertEquals(darkOnBackground, colorOf(ar.editorTitle))
        node(ar.editorSafeNote).assertDoesNotExist()
        back()
        pick(ar.pickFiles, "big.jpg", "gone.jpg")
        waitFor("gone.jpg")
        // The file is deleted after queuing, so only opening it fails; that failure must surface
        // as EditorUiState.Error.
        gone.delete()
        open(1)
        waitFor(ByteTextFormatter.formatAsTextLines(big).first())
        assertEquals(darkOnBackground, colorOf(ar.editorSafeNote))
        back()
        open(2)
        waitUntil { state.editorState is EditorUiState.Error }
        node((state.editorState as EditorUiState.Error).message).assertExists()
        click(ar.backToList)
        waitUntil { state.activeEditorItem == null }
    }

    @Test
    fun hexViewIsShownAndKeptAcrossRestart() {
        val bytes = "HEX-VIEW-BYTES".toByteArray()
        val hex = ByteTextFormatter.formatAsHexLines(bytes).first()
        file("h.jpg", bytes)
        launch()
        pick(ar.pickFiles, "h.jpg")
        waitFor("HEX-VIEW-BYTES")
        click(ar.editorHexView)
        waitFor(hex)
        restart()
        // The view model is new after restart, so the hex view here must come from saved
        // preferences.
        pick(ar.pickFiles, "h.jpg")
        waitFor(hex)
        click(ar.editorSymbolsView)
        waitFor("HEX-VIEW-BYTES")
    }
}
