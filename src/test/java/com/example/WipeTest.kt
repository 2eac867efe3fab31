package com.example

import com.example.model.ShredResult
import com.example.ui.EditorUiState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class WipeTest : AppHarness() {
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
        assertEquals(ShredResult.OverwrittenAndDeleted(11), (state.editorState as EditorUiState.Completed).result)
        waitUntil { state.preferences.wipedPhotosCount == 1 }
        click(ar.backToList)
        waitFor(ar.photosRemaining(4, 5))
        waitFor("a.jpg")
    }
}
