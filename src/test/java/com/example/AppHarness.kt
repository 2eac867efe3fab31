/*
 * Base class for the Robolectric UI tests. Before each test it clears saved preferences and
 * registers a temporary folder as device storage. Tests call launch first, then drive the app with
 * pick, click and waitFor, and inspect the view model's current state through state. restart
 * closes the activity and launches a new one, so later assertions see only what was persisted.
 * Writes made through prefs go to the same DataStore the running app observes.
 */
package com.example

import android.app.Application
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.example.data.PreferencesRepository
import com.example.model.AppLanguage
import com.example.ui.ZeroTraceUiState
import com.example.ui.ZeroTraceViewModel
import com.example.ui.i18n.LocalizedStrings
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.DeviceStorageProvider
import stubs.StartApp

/** Starts MainActivity as the app does, over device storage served by the stand-in from a temp folder. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
abstract class AppHarness {
    @get:Rule val folder = TemporaryFolder()
    /**
     * An empty rule is used because ActivityScenario launches the activity. The rule only attaches
     * to whatever composition that activity sets.
     */
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * Both string sets are loaded because the app starts in Arabic and some tests switch to
     * English.
     */
    val ar = LocalizedStrings.forLanguage(AppLanguage.ARABIC)
    val en = LocalizedStrings.forLanguage(AppLanguage.ENGLISH)
    val context: Application get() = ApplicationProvider.getApplicationContext()
    private var scenario: ActivityScenario<MainActivity>? = null

    @Before
    fun startClean() {
        // The DataStore outlives one test in Robolectric's sandbox: empty it, as on a fresh install.
        val getter = Class.forName("com.example.data.PreferencesRepositoryKt")
            .getDeclaredMethod("getZeroTraceDataStore", android.content.Context::class.java).apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        runBlocking { (getter.invoke(null, context) as DataStore<Preferences>).edit { it.clear() } }
        // This runs before any launch, so picker answers given later resolve to files in this
        // folder.
        DeviceStorageProvider.register(folder.root)
    }

    @After
    fun stop() {
        // scenario is null when a test never launched the activity.
        scenario?.close()
        // Write permission is restored on every file so that TemporaryFolder's cleanup can delete
        // them.
        folder.root.walk().forEach { it.setWritable(true) }
    }

    /**
     * Each call builds a fresh repository on the same context and blocks until the block finishes.
     */
    fun prefs(block: suspend PreferencesRepository.() -> Unit) = runBlocking { PreferencesRepository(context).block() }

    fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForIdle()
    }

    /** A new activity and view model, reading what was saved. */
    fun restart() {
        scenario?.close()
        launch()
    }

    /**
     * onActivity runs its block synchronously, so a is set before the return. Using this before
     * launch fails on the !!.
     */
    val activity: MainActivity get() { var a: MainActivity? = null; scenario!!.onActivity { a = it }; return a!! }
    /**
     * Passing the activity returns its existing view model rather than a new one. value is a
     * snapshot taken at the moment of the read.
     */
    val state: ZeroTraceUiState get() = ViewModelProvider(activity)[ZeroTraceViewModel::class.java].uiState.value

    /**
     * The default content is the 100 bytes 0 to 99. mkdirs lets a name include subfolders.
     */
    fun file(name: String, bytes: ByteArray = ByteArray(100) { it.toByte() }) =
        File(folder.root, name).apply { parentFile.mkdirs(); writeBytes(bytes) }

    /** Taps a pick button and answers the system picker with the named documents. */
    fun pick(button: String, vararg names: String) {
        click(button)
        // The answer is sent only after click has opened the picker.
        StartApp.answerPicker(activity, names.map { DeviceStorageProvider.documentUri(it) })
    }

    fun click(text: String) {
        // The home screen scrolls; the editor's controls are in fixed places.
        val node = node(text).also { runCatching { it.performScrollTo() } }
        node.performClick()
    }
    /**
     * The unmerged tree exposes text nested inside buttons. This lookup fails if the text matches
     * more than one node.
     */
    fun node(text: String): SemanticsNodeInteraction = compose.onNodeWithText(text, useUnmergedTree = true)

    /**
     * Polls for up to 10 seconds. Unlike node, it tolerates several matching nodes.
     */
    fun waitFor(text: String, substring: Boolean = false) = compose.waitUntil(10_000) {
        compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()
    }
    fun waitUntil(condition: () -> Boolean) = compose.waitUntil(10_000, condition)
}
