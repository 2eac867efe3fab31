/*
 * Keeps one immutable UI state in a StateFlow and moves it through picking media, previewing a
 * file's raw bytes, wiping files one at a time or in a batch, and checking a direct payment
 * reference. Every change goes through _uiState.update with copy, so the screen always sees whole
 * snapshots, and suspending work runs in viewModelScope. Preferences collected from
 * PreferencesRepository feed the QuotaPolicy checks that guard opening the editor, single erase
 * and batch erase; each refusal opens the paywall instead. The settings setters write only to the
 * repository, so their effect reaches uiState only through the preferences collector started in
 * init.
 */
package com.example.ui

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.billing.DirectPaymentClient
import com.example.billing.DirectPaymentMethod
import com.example.billing.PaymentInputValidator
import com.example.billing.PaymentVerificationResult
import com.example.billing.SubscriptionPlan
import com.example.data.MediaShredderEngine
import com.example.data.PreferencesRepository
import com.example.data.shredAndDelete
import com.example.model.AppLanguage
import com.example.model.EditorViewMode
import com.example.model.MediaItemStatus
import com.example.model.MediaKind
import com.example.model.QueuedMediaItem
import com.example.model.SessionWipeEntry
import com.example.model.ShredResult
import com.example.model.WipeMode
import com.example.model.WipeStage
import com.example.util.QuotaPolicy
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for the media queue, the raw byte editor, wiping and payment verification.
 */
class ZeroTraceViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Both collaborators get the application context rather than an Activity, so holding them for
     * the ViewModel's lifetime keeps no screen alive.
     */
    private val prefsRepo = PreferencesRepository(application.applicationContext)
    private val shredderEngine = MediaShredderEngine(application.applicationContext)
    /**
     * Public, unlike the other collaborators; submitPaymentReference calls verifyPayment on it.
     */
    val paymentClient = DirectPaymentClient()

    /**
     * Only this class writes the state; the UI reads it through the read-only uiState view.
     */
    private val _uiState = MutableStateFlow(ZeroTraceUiState())
    val uiState: StateFlow<ZeroTraceUiState> = _uiState.asStateFlow()

    init {
        // Collect user preferences (language, theme, wipe mode) dynamically
        viewModelScope.launch {
            // Runs as long as viewModelScope, and each emission replaces preferences wholesale. It
            // also forces the paywall closed as soon as the preferences report a pro subscription,
            // whichever call opened it.
            prefsRepo.preferencesFlow.collect { prefs ->
                _uiState.update { current ->
                    current.copy(
                        preferences = prefs,
                        // Pre-load pending reference value if not empty
                        paymentState = current.paymentState.copy(
                            referenceInput = if (current.paymentState.referenceInput.isEmpty() && prefs.pendingPaymentRef.isNotEmpty()) {
                                // A saved reference is restored only into an empty field, so a
                                // later emission never overwrites typed text: field "" with saved
                                // "ABC" becomes "ABC", while field "AB" stays "AB".
                                prefs.pendingPaymentRef
                            } else {
                                current.paymentState.referenceInput
                            }
                        ),
                        showPaywallSheet = if (prefs.isProSubscribed) false else current.showPaywallSheet
                    )
                }
            }
        }
    }

    /**
     * Called when the user selects media files from the system picker.
     * Inspects each URI that is not queued yet and appends the results to the queue.
     */
    fun onMediaSelected(uris: List<Uri>) {
        if (uris.isEmpty()) return
        viewModelScope.launch {
            // The set of queued URIs is read once, before any inspection, and URIs are compared by
            // their string form.
            val alreadyQueuedUris = _uiState.value.queue.map { it.uri.toString() }.toSet()
            val newItems = mutableListOf<QueuedMediaItem>()
            for (uri in uris) {
                if (uri.toString() !in alreadyQueuedUris) {
                    // A URI that inspectUri cannot turn into an item (null) is dropped without any
                    // message.
                    shredderEngine.inspectUri(uri)?.let { newItems.add(it) }
                }
            }
            if (newItems.isNotEmpty()) {
                _uiState.update { it.copy(queue = it.queue + newItems) }

                // If exactly one file was added and nothing else is queued, open it in the editor
                if (newItems.size == 1 && _uiState.value.queue.size == 1 && _uiState.value.activeEditorItem == null) {
                    // The queue size is read after the append, so auto-open only happens when the
                    // queue was empty and no editor is open. For example, one file picked into an
                    // empty queue opens at once, but two files, or one file added to a queue of
                    // three, are only queued.
                    val target = newItems.first()
                    // Validate quota before entering the editor
                    if (QuotaPolicy.canWipeKind(_uiState.value.preferences, target.kind)) {
                        openInTextEditor(target)
                    } else {
                        openPaywall(triggeredByLimit = true)
                    }
                }
            }
        }
    }

    /**
     * Opens the item in the raw editor and loads its byte preview.
     */
    fun openInTextEditor(item: QueuedMediaItem) {
        // Checking quota here guards every way into the editor, including direct taps on queue
        // rows, not only the auto-open path.
        if (!QuotaPolicy.canWipeKind(_uiState.value.preferences, item.kind)) {
            openPaywall(triggeredByLimit = true)
            return
        }

        // Loading is set at once, before the read starts, so the sheet can open while bytes are
        // still being fetched.
        _uiState.update {
            it.copy(
                activeEditorItem = item,
                editorState = EditorUiState.Loading
            )
        }

        viewModelScope.launch {
            // The preview read is given the item's known size and returns a Result that is folded
            // into Ready or Error below.
            val rawPreviewRes = shredderEngine.loadRawPreview(item.uri, item.sizeBytes)
            // Ids are compared when the result is published. If the user closed or switched items
            // while the bytes loaded, the late result is discarded and does not overwrite the
            // newer editor state.
            _uiState.update { current ->
                // Ignore the result if another item is open in the editor now
                if (current.activeEditorItem?.id != item.id) return@update current

                // When the exception carries no localized message, a fixed fallback text is used.
                current.copy(
                    editorState = rawPreviewRes.fold(
                        onSuccess = { EditorUiState.Ready(it) },
                        onFailure = { e ->
                            EditorUiState.Error(e.localizedMessage ?: "Unable to read file bytes from storage provider.")
                        }
                    )
                )
            }
        }
    }

    /**
     * Closes the editor unless a wipe is running.
     */
    fun closeTextEditor() {
        // Closing is refused only during Wiping; it is allowed from Loading, Ready, Error and
        // Completed.
        if (_uiState.value.editorState is EditorUiState.Wiping) return // Don't exit mid-wipe
        _uiState.update { it.copy(activeEditorItem = null, editorState = EditorUiState.Idle) }
    }

    /**
     * Executes the overwrite-and-erase chain inside the editor sheet using stage feedback callbacks.
     */
    fun eraseActiveFile() {
        // With no item open in the editor there is nothing to erase.
        val targetItem = _uiState.value.activeEditorItem ?: return
        if (!QuotaPolicy.canWipeKind(_uiState.value.preferences, targetItem.kind)) {
            openPaywall(triggeredByLimit = true)
            return
        }
        // Erase only starts from Ready, because its preview text is reused as the backdrop of
        // every Wiping state. From Loading or Error the call does nothing.
        val currentEditor = _uiState.value.editorState
        if (currentEditor !is EditorUiState.Ready) return

        val initialRawText = currentEditor.preview
        // The mode is read once, before launching, so the engine call and the log entry both use
        // the same mode even if settings change during the wipe.
        val activeMode = _uiState.value.preferences.wipeMode

        viewModelScope.launch {
            // Set wiping status on queue elements
            _uiState.update { state ->
                state.copy(
                    queue = state.queue.map {
                        // The row is marked WIPING, and the editor shows ZEROING_SYMBOLS at 0.08
                        // before the engine reports its first stage.
                        if (it.id == targetItem.id) it.copy(status = MediaItemStatus.WIPING) else it
                    },
                    editorState = EditorUiState.Wiping(initialRawText, WipeStage.ZEROING_SYMBOLS, 0.08f)
                )
            }

            // Run the shredder engine, pushing stages back to the editor overlay
            val executionRes = shredderEngine.shredAndDelete(
                item = targetItem,
                wipeMode = activeMode,
                onProgress = { stage, progress ->
                    _uiState.update { state ->
                        state.copy(
                            editorState = EditorUiState.Wiping(initialRawText, stage, progress)
                        )
                    }
                    // Short pause after each stage update
                    delay(120)
                }
            )

            // Each progress callback above also suspends for 120 ms, so a wipe with n stage
            // reports lasts at least n × 120 + 180 ms beyond the engine's own work. For example, 4
            // reports give 660 ms.
            delay(180) // Short pause before publishing the result

            // Count successful wipes toward the quota
            if (executionRes is ShredResult.OverwrittenAndDeleted || executionRes is ShredResult.OverwrittenToZeroOnly) {
                // Only the two overwrite outcomes use up quota; a Failed result leaves the count
                // unchanged.
                prefsRepo.incrementWipedCount(targetItem.kind)
            }

            // Propagate status back to lists
            _uiState.update { state ->
                val updatedQueue = when (executionRes) {
                    is ShredResult.OverwrittenAndDeleted -> {
                        // Completely remove from queue if deleted successfully
                        state.queue.filter { it.id != targetItem.id }
                    }
                    is ShredResult.OverwrittenToZeroOnly -> {
                        // A file zeroed but not deleted stays in the queue. Because it is no
                        // longer QUEUED, openNextQueuedItem and the batch both skip it.
                        state.queue.map {
                            if (it.id == targetItem.id) it.copy(status = MediaItemStatus.ZEROED_ONLY) else it
                        }
                    }
                    is ShredResult.Failed -> {
                        state.queue.map {
                            if (it.id == targetItem.id) {
                                // The engine's failure reason is stored on the row so the queue
                                // can show why that file failed.
                                it.copy(status = MediaItemStatus.FAILED, failureReason = executionRes.reason)
                            } else it
                        }
                    }
                }

                // Failed attempts are not logged; only the two overwrite outcomes produce an
                // entry.
                val newLogEntries = if (executionRes is ShredResult.OverwrittenAndDeleted || executionRes is ShredResult.OverwrittenToZeroOnly) {
                    val newEntry = SessionWipeEntry(
                        id = java.util.UUID.randomUUID().toString(),
                        name = targetItem.displayName,
                        kind = targetItem.kind,
                        sizeBytes = targetItem.sizeBytes,
                        wasDeleted = executionRes is ShredResult.OverwrittenAndDeleted,
                        modeSelected = activeMode
                    )
                    // New entries are put first, so the session log reads newest first.
                    listOf(newEntry) + state.sessionLog
                } else {
                    state.sessionLog
                }

                // Completed keeps the result, and the editor stays open until closeTextEditor or
                // openNextQueuedItem is called.
                state.copy(
                    queue = updatedQueue,
                    editorState = EditorUiState.Completed(executionRes),
                    sessionLog = newLogEntries
                )
            }
        }
    }

    /**
     * Opens the next queued item in the editor, or closes the editor when none is left.
     */
    fun openNextQueuedItem() {
        // Takes the first QUEUED item in queue order; rows that are WIPING, ZEROED_ONLY or FAILED
        // are passed over.
        val nextItem = _uiState.value.queue.firstOrNull { it.status == MediaItemStatus.QUEUED }
        if (nextItem != null) {
            if (QuotaPolicy.canWipeKind(_uiState.value.preferences, nextItem.kind)) {
                openInTextEditor(nextItem)
            } else {
                // The editor is closed first, then the paywall is opened, so the editor is not
                // left showing the finished item.
                closeTextEditor()
                openPaywall(triggeredByLimit = true)
            }
        } else {
            // With no QUEUED item left, the editor just closes.
            closeTextEditor()
        }
    }

    /**
     * Returns true when every queued item can be erased within the free quota.
     */
    fun canEraseBatchNow(): Boolean {
        // Only QUEUED rows count toward the batch check; zeroed or failed rows are left out.
        val queued = _uiState.value.queue.filter { it.status == MediaItemStatus.QUEUED }
        return QuotaPolicy.canWipeBatch(_uiState.value.preferences, queued)
    }

    /**
     * Performs batch overwrites sequentially for all currently staged files.
     */
    fun eraseAllQueued() {
        val pending = _uiState.value.queue.filter { it.status == MediaItemStatus.QUEUED }
        // A non-null batchProgress means a batch is already running, so a second call is ignored.
        if (pending.isEmpty() || _uiState.value.batchProgress != null) return
        // This first check covers the whole batch, and the loop still checks each item's kind
        // before wiping it.
        if (!QuotaPolicy.canWipeBatch(_uiState.value.preferences, pending)) {
            openPaywall(triggeredByLimit = true)
            return
        }

        val activeMode = _uiState.value.preferences.wipeMode
        viewModelScope.launch {
            var stopped = false
            // The loop walks this snapshot, skipping items no longer queued in the live queue, and
            // totalItems stays fixed even if the batch stops early.
            val totalItems = pending.size
            // Index counts skipped items too, so progress can jump. With 5 pending and the second
            // one removed, progress goes from 1/5 to 3/5.
            for ((index, item) in pending.withIndex()) {
                // Items removed from the queue, or no longer QUEUED since the snapshot (for
                // example erased in the editor), are skipped.
                if (_uiState.value.queue.none { it.id == item.id && it.status == MediaItemStatus.QUEUED }) continue
                // Stop the batch at the first item the quota no longer allows
                if (!QuotaPolicy.canWipeKind(_uiState.value.preferences, item.kind)) {
                    // This flag makes the final update open the paywall once the loop ends.
                    stopped = true
                    break
                }
                // Mark the item as wiping and publish batch progress
                _uiState.update { state ->
                    state.copy(
                        queue = state.queue.map {
                            // Progress is published as (position in the snapshot, snapshot size)
                            // before each item starts.
                            if (it.id == item.id) it.copy(status = MediaItemStatus.WIPING) else it
                        },
                        batchProgress = Pair(index + 1, totalItems)
                    )
                }

                // The progress callback is empty, so batch items add none of the editor's
                // per-stage delays.
                val wipeRes = shredderEngine.shredAndDelete(item, activeMode, onProgress = { _, _ -> })
                if (wipeRes is ShredResult.OverwrittenAndDeleted || wipeRes is ShredResult.OverwrittenToZeroOnly) {
                    // The next iteration's canWipeKind reads preferences from uiState, which
                    // change only when the init collector delivers new values.
                    prefsRepo.incrementWipedCount(item.kind)
                }

                // Propagate status adjustment immediately
                _uiState.update { state ->
                    val updatedQueue = when (wipeRes) {
                        is ShredResult.OverwrittenAndDeleted -> {
                            // As in the editor path, a fully deleted item leaves the queue, while
                            // zeroed and failed items stay with their new status.
                            state.queue.filter { it.id != item.id }
                        }
                        is ShredResult.OverwrittenToZeroOnly -> {
                            state.queue.map {
                                if (it.id == item.id) it.copy(status = MediaItemStatus.ZEROED_ONLY) else it
                            }
                        }
                        is ShredResult.Failed -> {
                            state.queue.map {
                                if (it.id == item.id) it.copy(status = MediaItemStatus.FAILED, failureReason = wipeRes.reason) else it
                            }
                        }
                    }
                    
                    // Log entries follow the same rule as the editor path: newest first, and
                    // failures left out.
                    val newLogEntries = if (wipeRes is ShredResult.OverwrittenAndDeleted || wipeRes is ShredResult.OverwrittenToZeroOnly) {
                        val logItem = SessionWipeEntry(
                            id = java.util.UUID.randomUUID().toString(),
                            name = item.displayName,
                            kind = item.kind,
                            sizeBytes = item.sizeBytes,
                            wasDeleted = wipeRes is ShredResult.OverwrittenAndDeleted,
                            modeSelected = activeMode
                        )
                        listOf(logItem) + state.sessionLog
                    } else {
                        state.sessionLog
                    }

                    // The batch never touches editorState, so an open editor keeps whatever it
                    // showed before.
                    state.copy(queue = updatedQueue, sessionLog = newLogEntries)
                }
            }
            
            // batchProgress is cleared however the loop ended. The paywall flags are raised only
            // when the quota stopped the batch; otherwise their earlier values are kept.
            _uiState.update { 
                it.copy(
                    batchProgress = null,
                    showPaywallSheet = stopped || it.showPaywallSheet,
                    paywallTriggeredByLimit = stopped || it.paywallTriggeredByLimit,
                )
            }
        }
    }

    /**
     * Checks if image or video media types are still allowed in free mode before launching file pickers.
     */
    fun canPickKind(kind: MediaKind?): Boolean {
        // A null kind means the picker accepts any media, so it is allowed while any free quota
        // remains.
        val prefs = _uiState.value.preferences
        return when (kind) {
            null -> QuotaPolicy.hasAnyFreeQuota(prefs)
            MediaKind.IMAGE -> QuotaPolicy.canWipeKind(prefs, MediaKind.IMAGE)
            MediaKind.VIDEO -> QuotaPolicy.canWipeKind(prefs, MediaKind.VIDEO)
        }
    }

    /**
     * Shows the paywall sheet and clears payment errors and messages.
     */
    fun openPaywall(triggeredByLimit: Boolean) {
        // Each opening clears the earlier reference error, the endpoint notice and the status
        // message, so the sheet starts clean.
        _uiState.update {
            it.copy(
                showPaywallSheet = true,
                paywallTriggeredByLimit = triggeredByLimit,
                paymentState = it.paymentState.copy(
                    showReferenceError = false,
                    endpointNotConfigured = false,
                    statusMessage = null
                )
            )
        }
    }

    /**
     * Hides the paywall sheet.
     */
    fun dismissPaywall() {
        // Only hides the sheet; the payment fields and paywallTriggeredByLimit keep their values.
        _uiState.update { it.copy(showPaywallSheet = false) }
    }

    /**
     * Selects the subscription plan.
     */
    fun selectPlan(plan: SubscriptionPlan) {
        // Changing the plan keeps the error and message as they are, unlike the method and
        // reference setters.
        _uiState.update { it.copy(paymentState = it.paymentState.copy(selectedPlan = plan)) }
    }

    /**
     * Selects the payment method and clears the reference error and status message.
     */
    fun selectPaymentMethod(method: DirectPaymentMethod) {
        // Changing the method clears the error, since validity depends on the method.
        _uiState.update {
            it.copy(
                paymentState = it.paymentState.copy(
                    selectedMethod = method,
                    showReferenceError = false,
                    statusMessage = null
                )
            )
        }
    }

    /**
     * Synchronizes paywall manual reference text inputs.
     */
    fun updateReferenceInput(value: String) {
        // Any edit hides the reference error and the status message until the next submit.
        _uiState.update {
            it.copy(
                paymentState = it.paymentState.copy(
                    referenceInput = value,
                    showReferenceError = false,
                    statusMessage = null
                )
            )
        }
    }

    /**
     * Validates the entered payment reference and asks the payment client to verify it.
     */
    fun submitPaymentReference() {
        // The payment state is read once here, so edits made while verifying do not change this
        // submission.
        val state = _uiState.value.paymentState
        // An invalid reference only raises the error flag: nothing is saved and the client is not
        // called.
        if (!PaymentInputValidator.isValidReference(state.selectedMethod, state.referenceInput)) {
            _uiState.update {
                it.copy(paymentState = it.paymentState.copy(showReferenceError = true))
            }
            return
        }

        viewModelScope.launch {
            // isVerifying stays true until one of the branches below resets it.
            _uiState.update {
                it.copy(
                    paymentState = it.paymentState.copy(
                        isVerifying = true,
                        showReferenceError = false,
                        endpointNotConfigured = false,
                        statusMessage = null
                    )
                )
            }
            
            // Persist the pending payment before verifying it
            prefsRepo.savePendingPayment(
                reference = state.referenceInput,
                method = state.selectedMethod.apiKey,
                planId = state.selectedPlan.id
            )

            // Plan, method and reference all come from the snapshot taken at submit time.
            val result = paymentClient.verifyPayment(
                plan = state.selectedPlan,
                method = state.selectedMethod,
                reference = state.referenceInput
            )

            when (result) {
                is PaymentVerificationResult.Activated -> {
                    // The subscription is saved and the sheet is closed here directly, besides the
                    // init collector closing it when the preferences report pro.
                    prefsRepo.setProSubscribed(true)
                    _uiState.update {
                        it.copy(
                            paymentState = it.paymentState.copy(isVerifying = false),
                            showPaywallSheet = false
                        )
                    }
                }
                is PaymentVerificationResult.PendingServerVerification -> {
                    // The paywall stays open with the server's detail text. The pending reference
                    // saved above remains stored, so the init collector can refill an empty field
                    // later.
                    _uiState.update {
                        it.copy(
                            paymentState = it.paymentState.copy(
                                isVerifying = false,
                                statusMessage = result.detail
                            )
                        )
                    }
                }
                // Sets only the endpointNotConfigured flag; no status message is shown.
                PaymentVerificationResult.EndpointNotConfigured -> {
                    _uiState.update {
                        it.copy(
                            paymentState = it.paymentState.copy(
                                isVerifying = false,
                                endpointNotConfigured = true
                            )
                        )
                    }
                }
                is PaymentVerificationResult.Rejected -> {
                    // The rejection reason is shown as the status message, and the sheet stays
                    // open for another try.
                    _uiState.update {
                        it.copy(
                            paymentState = it.paymentState.copy(
                                isVerifying = false,
                                statusMessage = result.reason
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Removes the item with the given id from the queue.
     */
    fun removeFromQueue(id: String) {
        // Does nothing when no row has this id.
        _uiState.update { state ->
            state.copy(queue = state.queue.filter { it.id != id })
        }
    }

    /**
     * Purges pending queue list.
     */
    fun clearQueue() {
        // Removes every row, including zeroed and failed ones. A running batch then skips its
        // remaining items, because they are no longer found in the queue.
        _uiState.update { it.copy(queue = emptyList()) }
    }

    /**
     * Clears the session wipe log.
     */
    fun clearSessionLog() {
        // Clears only the in-memory session log; the stored wipe counts stay as they are.
        _uiState.update { it.copy(sessionLog = emptyList()) }
    }

    /**
     * Toggles UI language (Arabic / English) dynamically and saves to persistent store.
     */
    fun toggleLanguage() {
        // Any language other than ARABIC switches to ARABIC; only ARABIC switches to ENGLISH.
        val targetLang = if (_uiState.value.preferences.language == AppLanguage.ARABIC) {
            AppLanguage.ENGLISH
        } else {
            AppLanguage.ARABIC
        }
        setLanguage(targetLang)
    }

    /**
     * Writes to the repository only; the new language reaches uiState through the init collector.
     */
    fun setLanguage(language: AppLanguage) {
        viewModelScope.launch {
            prefsRepo.setLanguage(language)
        }
    }

    /**
     * The new mode applies to wipes started afterwards; running wipes keep the mode they captured.
     */
    fun setWipeMode(mode: WipeMode) {
        viewModelScope.launch {
            prefsRepo.setWipeMode(mode)
        }
    }

    /**
     * Saved in preferences, so the view mode comes back through the init collector rather than
     * being set here.
     */
    fun setEditorViewMode(mode: EditorViewMode) {
        viewModelScope.launch {
            prefsRepo.setEditorViewMode(mode)
        }
    }

    /**
     * Persisted like the other settings; uiState updates once the collector emits.
     */
    fun setDarkTheme(dark: Boolean) {
        viewModelScope.launch {
            prefsRepo.setDarkTheme(dark)
        }
    }

    /**
     * An in-memory flag only; unlike the settings above, it is not saved.
     */
    fun setShowSettingsSheet(show: Boolean) {
        _uiState.update { it.copy(showSettingsSheet = show) }
    }
}
