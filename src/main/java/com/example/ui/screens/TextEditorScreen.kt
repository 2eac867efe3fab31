/*
 * Renders the full-screen editor for one queued item from the editor state it is given: a spinner
 * while Idle or Loading, a byte preview and wipe button when Ready, the preview with stage text
 * and a progress bar while Wiping, a result summary with navigation buttons when Completed, and
 * the message when Error. Every user action leaves through the callbacks. The screen keeps only
 * one flag of its own, for the confirmation dialog. The wipe button opens that dialog, and only
 * the dialog's confirm button calls onErase. BytePreview chooses text or hex lines from viewMode
 * and forces left-to-right layout for them.
 */
package com.example.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.R
import com.example.model.AppLanguage
import com.example.model.EditorViewMode
import com.example.model.QueuedMediaItem
import com.example.model.RawEditorPreview
import com.example.model.ShredResult
import com.example.ui.EditorUiState
import com.example.ui.i18n.AppStrings
import com.example.util.ByteTextFormatter

/**
 * Created once at file level and used only by BytePreview. A fixed-width face keeps each byte
 * column aligned from one preview line to the next.
 */
private val MonoFamily = FontFamily(Font(R.font.jetbrains_mono))

/**
 * Raw byte editor for one queued item: read-only preview, wipe confirmation, progress and result.
 */
@Composable
fun TextEditorScreen(
    mediaItem: QueuedMediaItem,
    editorState: EditorUiState,
    viewMode: EditorViewMode,
    currentLanguage: AppLanguage,
    hasMoreInQueue: Boolean,
    strings: AppStrings,
    onClose: () -> Unit,
    onViewModeChange: (EditorViewMode) -> Unit,
    onErase: () -> Unit,
    onOpenNext: () -> Unit
) {
    // This flag lives in composition through remember, not in the editor state, so it is lost if
    // the screen leaves composition. Only the Ready branch's button sets it to true. Confirm,
    // cancel and outside dismissal all clear it.
    var showConfirm by remember { mutableStateOf(false) }
    // The second argument is true only for Arabic, which requests the Arabic form of the size.
    // HomeScreenTest builds its expected sizes with formatByteSize(n, true) because the app starts
    // in Arabic.
    val sizeText = ByteTextFormatter.formatByteSize(mediaItem.sizeBytes, currentLanguage == AppLanguage.ARABIC)

    Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        // safeDrawingPadding keeps content clear of system bars and cutouts before the 16dp inner
        // padding is added. The 12dp spacing applies to every child, including the children each
        // state branch below emits.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .safeDrawingPadding()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Top bar
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The arrow glyph has no spoken meaning. The contentDescription gives screen
                // readers a label, and EditorTest uses that same label to find the button.
                TextButton(
                    onClick = onClose,
                    modifier = Modifier.semantics { contentDescription = strings.editorBack }
                ) { Text("←", fontSize = 22.sp) }
                // weight(1f) gives the title column only the width left in the row. That is what
                // lets a long name ellipsize instead of stretching the row.
                Column(Modifier.weight(1f)) {
                    Text(strings.editorTitle, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                    Text(
                        "${mediaItem.displayName} · $sizeText",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }

            // View switch
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The chips only report the requested mode. The selected mark follows the viewMode
                // parameter, so nothing changes until the caller passes the new mode back in.
                FilterChip(
                    selected = viewMode == EditorViewMode.TEXT_SYMBOLS,
                    onClick = { onViewModeChange(EditorViewMode.TEXT_SYMBOLS) },
                    label = { Text(strings.editorSymbolsView) }
                )
                FilterChip(
                    selected = viewMode == EditorViewMode.HEX_AND_TEXT,
                    onClick = { onViewModeChange(EditorViewMode.HEX_AND_TEXT) },
                    label = { Text(strings.editorHexView) }
                )
            }

            // Each branch that shows the preview gives it weight(1f), so the list takes the free
            // height and the controls under it stay at the bottom. Idle shares the spinner with
            // Loading, so an item whose load has not started looks the same as one that is
            // loading.
            when (editorState) {
                EditorUiState.Idle, EditorUiState.Loading -> Box(
                    Modifier.fillMaxWidth().weight(1f),
                    contentAlignment = Alignment.Center
                ) { CircularProgressIndicator() }

                is EditorUiState.Ready -> {
                    StateBadge(strings.editorReadOnly, MaterialTheme.colorScheme.primary)
                    BytePreview(editorState.preview, viewMode, strings, Modifier.weight(1f))
                    // This sets only the local flag. Erasure starts from the dialog's confirm
                    // button, never from here.
                    Button(onClick = { showConfirm = true }, modifier = Modifier.fillMaxWidth()) {
                        Text(strings.editorWipeCta)
                    }
                }

                is EditorUiState.Wiping -> {
                    StateBadge(strings.editorErasingLabel, MaterialTheme.colorScheme.tertiary)
                    BytePreview(editorState.preview, viewMode, strings, Modifier.weight(1f))
                    Text(strings.stageLabel(editorState.stage), style = MaterialTheme.typography.bodyMedium)
                    // The lambda form of progress is read while drawing, so frequent progress
                    // updates redraw the bar without recomposing the screen.
                    LinearProgressIndicator(progress = { editorState.progress }, modifier = Modifier.fillMaxWidth())
                    // This is a disabled copy of the Ready button with an empty handler. The
                    // layout stays the same as in Ready, but a second wipe cannot be started while
                    // one runs.
                    Button(onClick = {}, enabled = false, modifier = Modifier.fillMaxWidth()) {
                        Text(strings.editorWipeProgress)
                    }
                }

                is EditorUiState.Completed -> {
                    StateBadge(strings.editorErasedLabel, MaterialTheme.colorScheme.secondary)
                    Text(strings.editorErasedMessage, style = MaterialTheme.typography.bodyLarge)
                    // An exhaustive when over the result yields a title and message pair. A full
                    // wipe uses fixed wiped texts, the zero-overwrite-only case pairs a label with
                    // the result's detail, and a failure pairs the failed title with the result's
                    // reason.
                    val (title, message) = when (val result = editorState.result) {
                        is ShredResult.OverwrittenAndDeleted -> strings.summaryWipedTitle to strings.summaryWipedMessage
                        is ShredResult.OverwrittenToZeroOnly -> strings.summaryWipedLabel to result.detail
                        is ShredResult.Failed -> strings.summaryFailedTitle to result.reason
                    }
                    Text(title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                    Text(message, style = MaterialTheme.typography.bodyMedium)
                    // No preview fills the height in this state, so this weighted spacer pushes
                    // the buttons to the bottom.
                    Spacer(Modifier.weight(1f))
                    // Next file appears only when the caller reports more items in the queue. Back
                    // to list is shown in every case.
                    if (hasMoreInQueue) {
                        Button(onClick = onOpenNext, modifier = Modifier.fillMaxWidth()) { Text(strings.nextFile) }
                    }
                    OutlinedButton(onClick = onClose, modifier = Modifier.fillMaxWidth()) { Text(strings.backToList) }
                }

                is EditorUiState.Error -> {
                    Text(editorState.message, color = MaterialTheme.colorScheme.error)
                    Spacer(Modifier.weight(1f))
                    OutlinedButton(onClick = onClose, modifier = Modifier.fillMaxWidth()) { Text(strings.backToList) }
                }
            }
        }
    }

    if (showConfirm) {
        // The flag is cleared before onErase is called, so the dialog disappears on the next
        // recomposition whatever onErase does to the editor state.
        AlertDialog(
            onDismissRequest = { showConfirm = false },
            title = { Text(strings.wipeConfirmTitle) },
            text = { Text(strings.wipeConfirmText) },
            confirmButton = {
                TextButton(onClick = {
                    showConfirm = false
                    onErase()
                }) { Text(strings.wipeConfirm, color = MaterialTheme.colorScheme.error) }
            },
            dismissButton = {
                TextButton(onClick = { showConfirm = false }) { Text(strings.wipeCancel) }
            }
        )
    }
}

/**
 * The background is the label colour at 15% alpha. RoundedCornerShape(50) means 50 percent
 * corners, which gives a full pill for any text height. Background comes before padding, so the
 * tint also covers the padded area.
 */
@Composable
private fun StateBadge(label: String, color: Color) {
    Text(
        label,
        color = color,
        style = MaterialTheme.typography.labelMedium,
        modifier = Modifier
            .background(color.copy(alpha = 0.15f), RoundedCornerShape(50))
            .padding(horizontal = 12.dp, vertical = 4.dp)
    )
}

/** Bytes are always laid out left to right, whatever the app language. */
@Composable
private fun BytePreview(
    preview: RawEditorPreview,
    viewMode: EditorViewMode,
    strings: AppStrings,
    modifier: Modifier = Modifier
) {
    // TEXT_SYMBOLS selects textLines. Every other mode, HEX_AND_TEXT included, selects hexLines.
    val lines = if (viewMode == EditorViewMode.TEXT_SYMBOLS) preview.textLines else preview.hexLines
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // Left-to-right is provided only around the list. The truncation note below it keeps the
        // app's layout direction.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            // With softWrap off and horizontalScroll on the list, long lines keep their full width
            // and scroll sideways instead of wrapping. Padding comes after the scroll, so it sits
            // inside the scrolled content.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(8.dp))
                    .horizontalScroll(rememberScrollState())
                    .padding(8.dp)
            ) {
                items(lines) { line ->
                    Text(
                        line,
                        fontFamily = MonoFamily,
                        fontSize = 12.sp,
                        softWrap = false,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
        }
        // The note appears only when the preview is flagged as truncated. EditorTest expects no
        // note for an 11-byte file and the note for a 7000-byte one.
        if (preview.isTruncated) {
            Text(strings.editorSafeNote, style = MaterialTheme.typography.bodySmall)
        }
    }
}
