/*
 * Hosts the whole Compose UI in one activity, driven by the view model's state flow. That state
 * picks the visible screen, the translations, the theme, the layout direction and whether the
 * paywall sheet overlays the screen. Screen callbacks go back as view-model calls, and the state
 * changes they cause drive recomposition. One document picker is registered in composition. The
 * home screen's pick handlers launch it only when the view model allows the requested kind, and
 * otherwise open the paywall with true. Picked URIs flow back to the view model.
 */
package com.example

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.model.AppLanguage
import com.example.model.MediaItemStatus
import com.example.model.MediaKind
import com.example.ui.ZeroTraceViewModel
import com.example.ui.components.SubscriptionPaywallSheet
import com.example.ui.i18n.LocalizedStrings
import com.example.ui.screens.HomeScreen
import com.example.ui.screens.TextEditorScreen
import com.example.ui.theme.ZeroTraceTheme

/**
 * Single activity whose content is built entirely in Compose; there are no fragments or XML
 * layouts here.
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContent so the content lays out behind the system bars from the first
        // frame.
        enableEdgeToEdge()
        
        setContent {
            // Inside setContent this resolves against the activity's ViewModelStore, so the same
            // instance survives recompositions and configuration changes such as rotation.
            val viewModel: ZeroTraceViewModel = viewModel()
            // Collection pauses while the activity is below STARTED, and each new state emission
            // recomposes everything that reads uiState below.
            val uiState by viewModel.uiState.collectAsStateWithLifecycle()

            // Get current translations
            val currentLang = uiState.preferences.language
            // Recomputed on every recomposition, so switching language in preferences re-labels
            // both screens and the paywall without restarting the activity.
            val strings = LocalizedStrings.forLanguage(currentLang)
            // Only Arabic switches to right-to-left; every other language value falls through to
            // left-to-right.
            val direction = if (currentLang == AppLanguage.ARABIC) LayoutDirection.Rtl else LayoutDirection.Ltr
            // Captured here because the link callback below runs outside composition and cannot
            // read LocalContext itself.
            val context = LocalContext.current

            // Multi-select document picker for images and videos
            val galleryPickerLauncher = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.OpenMultipleDocuments()
            ) { uris: List<Uri> ->
                if (uris.isNotEmpty()) {
                    // A cancelled picker returns an empty list, which is filtered out so the view
                    // model sees only real selections.
                    viewModel.onMediaSelected(uris)
                }
            }

            // Theme follows the stored preference rather than the system setting.
            ZeroTraceTheme(darkTheme = uiState.preferences.darkTheme) {
                // Provided above both AnimatedContent and the paywall, so the home screen, the
                // editor and the sheet all mirror together for right-to-left text.
                CompositionLocalProvider(LocalLayoutDirection provides direction) {
                    // Cross-fade between the home screen and the editor
                    AnimatedContent(
                        targetState = uiState.activeEditorItem,
                        transitionSpec = { fadeIn() togetherWith fadeOut() },
                        label = "screen_transition"
                    ) { activeItem ->
                        if (activeItem == null) {
                            // Dashboard Screen
                            HomeScreen(
                                state = uiState,
                                strings = strings,
                                onPickMedia = {
                                    if (viewModel.canPickKind(null)) {
                                        // A null kind stands for a mixed pick, so both image and
                                        // video MIME types are offered.
                                        galleryPickerLauncher.launch(arrayOf("image/*", "video/*"))
                                    } else {
                                        // The gate is checked before launching, so a blocked user
                                        // never sees the picker and lands on the paywall instead.
                                        viewModel.openPaywall(true)
                                    }
                                },
                                onPickImage = {
                                    if (viewModel.canPickKind(MediaKind.IMAGE)) {
                                        // Same gate as the mixed pick, but the picker is
                                        // restricted to images.
                                        galleryPickerLauncher.launch(arrayOf("image/*"))
                                    } else {
                                        viewModel.openPaywall(true)
                                    }
                                },
                                onPickVideo = {
                                    if (viewModel.canPickKind(MediaKind.VIDEO)) {
                                        // Same gate again, but the picker is restricted to videos.
                                        galleryPickerLauncher.launch(arrayOf("video/*"))
                                    } else {
                                        viewModel.openPaywall(true)
                                    }
                                },
                                onOpenEditor = { viewModel.openInTextEditor(it) },
                                onRemoveQueuedItem = { viewModel.removeFromQueue(it) },
                                onClearQueue = { viewModel.clearQueue() },
                                onEraseAllQueued = { viewModel.eraseAllQueued() },
                                onEraseAll = { viewModel.canEraseBatchNow() },
                                onOpenPaywall = { viewModel.openPaywall(it) },
                                onClearLog = { viewModel.clearSessionLog() },
                                onToggleLanguage = { viewModel.toggleLanguage() },
                                onOpenSettings = { viewModel.setShowSettingsSheet(true) },
                                onCloseSettings = { viewModel.setShowSettingsSheet(false) },
                                onWipeModeSelect = { mode -> viewModel.setWipeMode(mode) },
                                onThemeSelect = { isDark -> viewModel.setDarkTheme(isDark) },
                                onLanguageSelect = { lang -> viewModel.setLanguage(lang) }
                            )
                        } else {
                            // Editor screen
                            val queueToCheck = uiState.queue
                            // Counts only other items still queued. For example, if the editor
                            // shows item 5 and item 7 is QUEUED, this is true; if item 5 is the
                            // only QUEUED entry, it is false and the editor gets no next action.
                            val hasMoreInQueue = queueToCheck.any { it.id != activeItem.id && it.status == MediaItemStatus.QUEUED }
                            
                            // Rendered whenever activeEditorItem is non-null; closing the editor
                            // clears it and the cross-fade returns to the home screen.
                            TextEditorScreen(
                                mediaItem = activeItem,
                                editorState = uiState.editorState,
                                viewMode = uiState.preferences.editorViewMode,
                                currentLanguage = currentLang,
                                hasMoreInQueue = hasMoreInQueue,
                                strings = strings,
                                onClose = { viewModel.closeTextEditor() },
                                onViewModeChange = { viewModel.setEditorViewMode(it) },
                                onErase = { viewModel.eraseActiveFile() },
                                onOpenNext = { viewModel.openNextQueuedItem() }
                            )
                        }
                    }

                    // Paywall sheet
                    if (uiState.showPaywallSheet) {
                        // Placed after AnimatedContent so the sheet composes on top of whichever
                        // screen is currently showing.
                        SubscriptionPaywallSheet(
                            preferences = uiState.preferences,
                            paymentState = uiState.paymentState,
                            paymentClient = viewModel.paymentClient,
                            isCausedByLimitExhaustion = uiState.paywallTriggeredByLimit,
                            strings = strings,
                            onDismiss = { viewModel.dismissPaywall() },
                            onSelectPlan = { viewModel.selectPlan(it) },
                            onSelectPaymentMethod = { viewModel.selectPaymentMethod(it) },
                            onReferenceChange = { viewModel.updateReferenceInput(it) },
                            onVerifyReference = { viewModel.submitPaymentReference() },
                            onOpenLink = { url ->
                                // Failures to open the link are ignored
                                runCatching {
                                    // Covers cases such as no installed app handling the URI,
                                    // which would otherwise throw from startActivity and crash the
                                    // activity.
                                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}
