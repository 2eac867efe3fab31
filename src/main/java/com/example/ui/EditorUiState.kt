/*
 * Sealed screen states; Wiping keeps the preview alongside stage and progress, while Completed and
 * Error drop it and carry only the result or message.
 */
package com.example.ui

import com.example.model.RawEditorPreview
import com.example.model.ShredResult
import com.example.model.WipeStage

/**
 * UI state of the editor screen, including wipe progress.
 */
sealed class EditorUiState {
    data object Idle : EditorUiState()
    data object Loading : EditorUiState()
    data class Ready(val preview: RawEditorPreview) : EditorUiState()
    /**
     * No range is enforced on progress here.
     */
    data class Wiping(
        val preview: RawEditorPreview,
        val stage: WipeStage,
        val progress: Float
    ) : EditorUiState()
    data class Completed(val result: ShredResult) : EditorUiState()
    data class Error(val message: String) : EditorUiState()
}
