package com.example.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.R
import com.example.data.UserPreferences
import com.example.model.AppLanguage
import com.example.model.MediaItemStatus
import com.example.model.MediaKind
import com.example.model.QueuedMediaItem
import com.example.model.WipeMode
import com.example.ui.ZeroTraceUiState
import com.example.ui.i18n.AppStrings
import com.example.util.ByteTextFormatter
import com.example.util.QuotaPolicy

/** Dashboard: header, picker hero, quota, queue, session log and the settings sheet. */
@Composable
fun HomeScreen(
    state: ZeroTraceUiState,
    strings: AppStrings,
    onPickMedia: () -> Unit,
    onPickImage: () -> Unit,
    onPickVideo: () -> Unit,
    onOpenEditor: (QueuedMediaItem) -> Unit,
    onRemoveQueuedItem: (String) -> Unit,
    onClearQueue: () -> Unit,
    onEraseAllQueued: () -> Unit,
    onEraseAll: () -> Boolean,
    onOpenPaywall: (Boolean) -> Unit,
    onClearLog: () -> Unit,
    onToggleLanguage: () -> Unit,
    onOpenSettings: () -> Unit,
    onCloseSettings: () -> Unit,
    onWipeModeSelect: (WipeMode) -> Unit,
    onThemeSelect: (Boolean) -> Unit,
    onLanguageSelect: (AppLanguage) -> Unit
) {
    val prefs = state.preferences
    val isArabic = prefs.language == AppLanguage.ARABIC
    val colors = MaterialTheme.colorScheme
    var confirmWipeAll by rememberSaveable { mutableStateOf(false) }

    Surface(Modifier.fillMaxSize(), color = colors.background) {
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).safeDrawingPadding().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Header
            Row(verticalAlignment = Alignment.CenterVertically) {
                Image(painterResource(R.drawable.ic_zerotrace_fg_1796571692691), null, Modifier.size(48.dp))
                Column(Modifier.weight(1f).padding(horizontal = 8.dp)) {
                    Text(strings.appName, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                    Text(strings.tagline, style = MaterialTheme.typography.bodySmall, color = colors.onSurfaceVariant)
                }
                TextButton(onClick = onToggleLanguage) { Text(strings.languageToggle) }
                IconButton(onClick = onOpenSettings, Modifier.semantics { contentDescription = strings.settingsTitle }) {
                    Text("⚙", fontSize = 22.sp)
                }
            }

            // Hero
            SectionCard {
                Tag(strings.heroBadge, colors.primary)
                Text(strings.heroTitle, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
                Text(strings.heroSubtitle, style = MaterialTheme.typography.bodyMedium, color = colors.onSurfaceVariant)
                Image(
                    painterResource(R.drawable.img_vault_shredder_1796571694019), null,
                    Modifier.fillMaxWidth().height(170.dp).clip(RoundedCornerShape(16.dp)),
                    contentScale = ContentScale.Crop
                )
                Button(onClick = onPickMedia, Modifier.fillMaxWidth()) { Text(strings.pickFiles) }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedButton(onClick = onPickImage, Modifier.weight(1f)) { Text(strings.pickImagesOnly) }
                    OutlinedButton(onClick = onPickVideo, Modifier.weight(1f)) { Text(strings.pickVideosOnly) }
                }
            }
            SectionCard(strings.howItWorksTitle) {
                listOf(strings.step1, strings.step2, strings.step3).forEach {
                    Text(it, style = MaterialTheme.typography.bodyMedium)
                }
            }

            QuotaCard(prefs, strings, onOpenPaywall)

            // Queue
            SectionCard(strings.selectedFiles, action = {
                if (state.queue.isNotEmpty()) TextButton(onClick = onClearQueue) { Text(strings.clearAll) }
            }) {
                if (state.queue.isEmpty()) {
                    Text(strings.emptyQueue, style = MaterialTheme.typography.bodyMedium, color = colors.onSurfaceVariant)
                }
                state.queue.forEach { item ->
                    val (status, statusColor) = when (item.status) {
                        MediaItemStatus.QUEUED -> strings.statusIdle to colors.onSurfaceVariant
                        MediaItemStatus.WIPING -> strings.statusWiping to colors.secondary
                        MediaItemStatus.DELETED -> strings.statusComplete to colors.primary
                        MediaItemStatus.ZEROED_ONLY -> strings.statusZeroed to colors.tertiary
                        MediaItemStatus.FAILED ->
                            strings.statusError + (item.failureReason?.let { ": $it" } ?: "") to colors.error
                    }
                    ItemRow(item.displayName, strings.kindTag(item.kind), ByteTextFormatter.formatByteSize(item.sizeBytes, isArabic), trailing = {
                        IconButton(
                            onClick = { onRemoveQueuedItem(item.id) },
                            Modifier.semantics { contentDescription = strings.remove }
                        ) { Text("✕") }
                    }) {
                        Text(status, style = MaterialTheme.typography.bodySmall, color = statusColor)
                        if (item.status == MediaItemStatus.QUEUED) {
                            TextButton(onClick = { onOpenEditor(item) }) { Text(strings.openAsText) }
                        }
                    }
                }
                state.batchProgress?.let { (current, total) ->
                    Text(strings.wipingFileLabel(current, total), style = MaterialTheme.typography.bodyMedium)
                    LinearProgressIndicator(
                        progress = { if (total > 0) current.toFloat() / total else 0f },
                        Modifier.fillMaxWidth()
                    )
                }
                Button(
                    onClick = { if (onEraseAll()) confirmWipeAll = true else onOpenPaywall(true) },
                    Modifier.fillMaxWidth(),
                    enabled = state.batchProgress == null && state.queue.any { it.status == MediaItemStatus.QUEUED },
                    colors = ButtonDefaults.buttonColors(containerColor = colors.error, contentColor = colors.onError)
                ) { Text(strings.wipeAll) }
            }

            // Session log
            SectionCard(strings.sessionLogTitle, action = {
                if (state.sessionLog.isNotEmpty()) TextButton(onClick = onClearLog) { Text(strings.sessionLogClear) }
            }) {
                state.sessionLog.forEach { entry ->
                    ItemRow(entry.name, strings.kindTag(entry.kind), ByteTextFormatter.formatByteSize(entry.sizeBytes, isArabic)) {
                        Text(
                            if (entry.modeSelected == WipeMode.ONE_PASS_FAST) strings.strategyQuick else strings.strategyStandard,
                            style = MaterialTheme.typography.bodySmall, color = colors.onSurfaceVariant
                        )
                        Text(
                            if (entry.wasDeleted) strings.statusComplete else strings.statusZeroed,
                            style = MaterialTheme.typography.bodySmall,
                            color = if (entry.wasDeleted) colors.primary else colors.tertiary
                        )
                    }
                }
                Text(strings.sessionLogSecurity, style = MaterialTheme.typography.bodySmall, color = colors.onSurfaceVariant)
            }
        }
    }

    if (confirmWipeAll) {
        AlertDialog(
            onDismissRequest = { confirmWipeAll = false },
            title = { Text(strings.wipeAllConfirmTitle) },
            text = { Text(strings.wipeAllConfirmText) },
            confirmButton = {
                TextButton(onClick = { confirmWipeAll = false; onEraseAllQueued() }) {
                    Text(strings.wipeConfirm, color = colors.error)
                }
            },
            dismissButton = { TextButton(onClick = { confirmWipeAll = false }) { Text(strings.wipeCancel) } }
        )
    }

    if (state.showSettingsSheet) {
        SettingsSheet(prefs, strings, onCloseSettings, onWipeModeSelect, onThemeSelect, onLanguageSelect)
    }
}

private fun AppStrings.kindTag(kind: MediaKind) = if (kind == MediaKind.IMAGE) imageTag else videoTag

/** Free allowance per kind with limit badges, or the pro notice once subscribed. */
@Composable
private fun QuotaCard(prefs: UserPreferences, strings: AppStrings, onOpenPaywall: (Boolean) -> Unit) {
    if (prefs.isProSubscribed) {
        SectionCard(strings.usageProActive) {
            Text(strings.usageProUnlimited, style = MaterialTheme.typography.bodyMedium)
        }
        return
    }
    val photosOut = !QuotaPolicy.canWipeKind(prefs, MediaKind.IMAGE)
    val videosOut = !QuotaPolicy.canWipeKind(prefs, MediaKind.VIDEO)
    SectionCard(strings.usageFreeRemaining) {
        QuotaLine(strings.photosRemaining(QuotaPolicy.photosRemaining(prefs), QuotaPolicy.FREE_PHOTO_LIMIT), photosOut, strings, "quota_limit_image")
        QuotaLine(strings.videosRemaining(QuotaPolicy.videosRemaining(prefs), QuotaPolicy.FREE_VIDEO_LIMIT), videosOut, strings, "quota_limit_video")
        Button(onClick = { onOpenPaywall(false) }, Modifier.fillMaxWidth()) {
            Text(if (photosOut || videosOut) strings.goPro else strings.usageActivePro)
        }
    }
}

@Composable
private fun QuotaLine(text: String, limitReached: Boolean, strings: AppStrings, badgeTag: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(text, Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
        if (limitReached) Tag(strings.usageLimitReached, MaterialTheme.colorScheme.error, Modifier.testTag(badgeTag))
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SettingsSheet(
    prefs: UserPreferences,
    strings: AppStrings,
    onClose: () -> Unit,
    onWipeModeSelect: (WipeMode) -> Unit,
    onThemeSelect: (Boolean) -> Unit,
    onLanguageSelect: (AppLanguage) -> Unit
) {
    val colors = MaterialTheme.colorScheme
    // Hidden and Expanded only (no half state), so the whole sheet is reachable at once.
    val sheetState = rememberBottomSheetState(SheetValue.Hidden, setOf(SheetValue.Hidden, SheetValue.Expanded))
    ModalBottomSheet(onDismissRequest = onClose, sheetState = sheetState) {
        Column(
            Modifier.verticalScroll(rememberScrollState()).padding(horizontal = 20.dp).padding(bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(strings.settingsTitle, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
            Text(strings.subtitle, style = MaterialTheme.typography.bodyMedium, color = colors.onSurfaceVariant)

            SheetLabel(strings.settingsStrategy)
            ChoiceRow(strings.strategyQuick, strings.strategyQuickDesc, prefs.wipeMode == WipeMode.ONE_PASS_FAST, "mode_fast") {
                onWipeModeSelect(WipeMode.ONE_PASS_FAST)
            }
            ChoiceRow(strings.strategyStandard, strings.strategyStandardDesc, prefs.wipeMode == WipeMode.THREE_PASS_DEEP, "mode_deep") {
                onWipeModeSelect(WipeMode.THREE_PASS_DEEP)
            }

            SheetLabel(strings.settingsThemeTitle)
            Row(
                Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp))
                    .toggleable(prefs.darkTheme, role = Role.Switch, onValueChange = onThemeSelect).padding(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(Modifier.weight(1f)) {
                    Text(strings.settingsThemeDark, style = MaterialTheme.typography.bodyLarge)
                    Text(strings.settingsThemeDescDark, style = MaterialTheme.typography.bodySmall, color = colors.onSurfaceVariant)
                }
                Switch(checked = prefs.darkTheme, onCheckedChange = null)
            }

            SheetLabel(strings.settingsLanguageTitle)
            ChoiceRow(strings.langArabic, null, prefs.language == AppLanguage.ARABIC, "lang_ar") {
                onLanguageSelect(AppLanguage.ARABIC)
            }
            ChoiceRow(strings.langEnglish, null, prefs.language == AppLanguage.ENGLISH, "lang_en") {
                onLanguageSelect(AppLanguage.ENGLISH)
            }

            Column(
                Modifier.fillMaxWidth().background(colors.surfaceVariant, RoundedCornerShape(12.dp)).padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Text(strings.settingsNoteTitle, style = MaterialTheme.typography.titleSmall, color = colors.tertiary)
                Text(strings.settingsNoteDesc, style = MaterialTheme.typography.bodySmall, color = colors.onSurfaceVariant)
            }
            Button(onClick = onClose, Modifier.fillMaxWidth()) { Text(strings.settingsClose) }
        }
    }
}

@Composable
private fun SheetLabel(text: String) =
    Text(text, Modifier.padding(top = 8.dp), style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.primary)

@Composable
private fun ChoiceRow(title: String, desc: String?, selected: Boolean, tag: String, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).testTag(tag)
            .selectable(selected, role = Role.RadioButton, onClick = onClick).padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(selected = selected, onClick = null)
        Column(Modifier.padding(start = 8.dp)) {
            Text(title, style = MaterialTheme.typography.bodyLarge)
            if (desc != null) {
                Text(desc, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
    }
}

/** Rounded card with an optional title row (title + trailing action). */
@Composable
private fun SectionCard(
    title: String? = null,
    action: @Composable () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit
) {
    Card(
        Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainer)
    ) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            if (title != null) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(title, Modifier.weight(1f), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
                    action()
                }
            }
            content()
        }
    }
}

/** One file line: name, kind tag and size, then caller details below; trailing slot at the end. */
@Composable
private fun ItemRow(
    name: String,
    tag: String,
    size: String,
    trailing: @Composable () -> Unit = {},
    details: @Composable ColumnScope.() -> Unit
) {
    Row(
        Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surfaceContainerHigh, RoundedCornerShape(14.dp))
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(name, style = MaterialTheme.typography.titleSmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Tag(tag, MaterialTheme.colorScheme.secondary)
                Text(size, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            details()
        }
        trailing()
    }
}

@Composable
private fun Tag(text: String, color: Color, modifier: Modifier = Modifier) = Text(
    text,
    modifier.background(color.copy(alpha = 0.15f), RoundedCornerShape(50)).padding(horizontal = 10.dp, vertical = 3.dp),
    color = color,
    style = MaterialTheme.typography.labelMedium
)
