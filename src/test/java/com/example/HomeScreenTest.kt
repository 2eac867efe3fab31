/*
 * Covers the home screen end to end. It checks the default language, direction and theme, the
 * picker intent and its media filter, de-duplication in the queue, quota limits that open the
 * paywall instead of the picker, removing and clearing queue items, the session log order, the
 * quota card and Pro display, and settings that persist across restart. Several tests write
 * preferences through prefs while the app runs and then wait for the UI to follow.
 */
package com.example

import android.content.Intent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.example.model.AppLanguage
import com.example.model.MediaKind
import com.example.model.WipeMode
import com.example.util.ByteTextFormatter.formatByteSize
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.DeviceStorageProvider
import stubs.StartApp

class HomeScreenTest : AppHarness() {
    /**
     * Root coordinates let elements in different containers be compared left to right or top to
     * bottom.
     */
    private fun box(text: String) = node(text).fetchSemanticsNode().boundsInRoot
    private fun count(text: String, n: Int) = compose.onAllNodesWithText(text, useUnmergedTree = true).assertCountEquals(n)
    private fun tap(tag: String) = compose.onNodeWithTag(tag).apply { runCatching { performScrollTo() } }.performClick()
    /**
     * The next call consumes the intent. Null means no activity was started since the last call.
     */
    private fun nextPicker() = shadowOf(activity).nextStartedActivityForResult?.intent

    @Test
    fun startsArabicRtlDarkAndHeaderToggleSwitchesToEnglishLtrForGood() {
        launch()
        node(ar.heroTitle).assertExists()
        node(ar.pickFiles).assertExists()
        assertTrue(state.preferences.darkTheme)
        // In right-to-left layout the app name sits to the right of the toggle; after the switch
        // the order flips.
        assertTrue(box(ar.appName).left > box(ar.languageToggle).left)
        click(ar.languageToggle)
        waitFor(en.heroTitle)
        assertTrue(box(en.appName).left < box(en.languageToggle).left)
        restart()
        waitFor(en.pickFiles)
        assertTrue(box(en.appName).left < box(en.languageToggle).left)
    }

    @Test
    fun pickAllQueuesMediaOnlyOnceEach() {
        // c.txt is not media and d.png is not picked until later, so the first answer should queue
        // only two items.
        file("a.jpg", ByteArray(100)); file("b.mp4", ByteArray(2048)); file("c.txt"); file("d.png")
        launch()
        click(ar.pickFiles)
        // peek leaves the intent in place, unlike nextPicker.
        val intent = shadowOf(activity).peekNextStartedActivityForResult().intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, intent.action)
        assertTrue(intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))
        assertArrayEquals(arrayOf("image/*", "video/*"), intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES))
        // c.txt is answered even though the picker filter would hide it. The two idle statuses
        // expected below show that the app itself drops it.
        StartApp.answerPicker(activity, listOf("a.jpg", "b.mp4", "c.txt").map { DeviceStorageProvider.documentUri(it) })
        waitFor("b.mp4")
        listOf("a.jpg", ar.imageTag, formatByteSize(100, true), ar.videoTag, formatByteSize(2048, true))
            .forEach { node(it).assertExists() }
        count(ar.statusIdle, 2)
        // a.jpg is already queued. The expected queue of three shows it is not added twice and the
        // original order is kept.
        pick(ar.pickFiles, "a.jpg", "d.png")
        waitFor("d.png")
        assertEquals(listOf("a.jpg", "b.mp4", "d.png"), state.queue.map { it.displayName })
    }

    @Test
    fun usedUpKindOpensPaywallInsteadOfPicker() {
        // Five image wipes exhaust the image quota, shown as 0 of 5.
        prefs { repeat(5) { incrementWipedCount(MediaKind.IMAGE) } }
        launch()
        waitFor(ar.photosRemaining(0, 5))
        click(ar.pickVideosOnly)
        // The video quota is untouched, so the video-only button still opens a picker limited to
        // video.
        assertArrayEquals(arrayOf("video/*"), nextPicker()!!.getStringArrayExtra(Intent.EXTRA_MIME_TYPES))
        click(ar.pickImagesOnly)
        waitFor(ar.paywallSubtitle)
        // The exhausted image quota opens the paywall, and no picker activity is started.
        assertNull(nextPicker())
        prefs { repeat(2) { incrementWipedCount(MediaKind.VIDEO) } }
        restart()
        waitFor(ar.videosRemaining(0, 2))
        // With both quotas used, even the general pick button opens the paywall.
        click(ar.pickFiles)
        waitFor(ar.paywallSubtitle)
        assertNull(nextPicker())
    }

    @Test
    fun queueRemovesOneAndClears() {
        file("a.jpg"); file("b.mp4")
        launch()
        pick(ar.pickFiles, "a.jpg", "b.mp4")
        waitFor("b.mp4")
        // The remove buttons follow queue order, so index 0 removes a.jpg.
        compose.onAllNodesWithContentDescription(ar.remove)[0].apply { performScrollTo() }.performClick()
        waitUntil { state.queue.map { it.displayName } == listOf("b.mp4") }
        count("a.jpg", 0)
        click(ar.clearAll)
        waitFor(ar.emptyQueue)
        count("b.mp4", 0)
    }

    @Test
    fun sessionLogListsNewestFirstWithSizeAndModeThenClears() {
        file("a.jpg", ByteArray(100)); file("b.mp4", ByteArray(2048))
        launch()
        pick(ar.pickFiles, "a.jpg", "b.mp4")
        waitFor("b.mp4")
        click(ar.wipeAll)
        click(ar.wipeConfirm)
        // Waiting for batchProgress to clear makes sure the batch has ended, not just that both
        // entries were logged.
        waitUntil { state.sessionLog.size == 2 && state.batchProgress == null }
        // b.mp4 is wiped after a.jpg, so newest first puts it higher on screen.
        assertTrue(box("b.mp4").top < box("a.jpg").top)
        node(formatByteSize(100, true)).assertExists()
        node(formatByteSize(2048, true)).assertExists()
        // strategyQuick is the mode label both entries show under the default settings.
        count(ar.strategyQuick, 2)
        count(ar.statusComplete, 2)
        click(ar.sessionLogClear)
        count("a.jpg", 0)
        count(ar.strategyQuick, 0)
    }

    @Test
    fun quotaCardShowsCountsLimitBadgeUpgradeAndPro() {
        launch()
        node(ar.photosRemaining(5, 5)).assertExists()
        node(ar.videosRemaining(2, 2)).assertExists()
        compose.onNodeWithTag("quota_limit_video").assertDoesNotExist()
        // This write happens while the app runs, so the card must update without a restart.
        prefs { repeat(2) { incrementWipedCount(MediaKind.VIDEO) } }
        waitFor(ar.videosRemaining(0, 2))
        compose.onNodeWithTag("quota_limit_video").assertExists()
        compose.onNodeWithTag("quota_limit_image").assertDoesNotExist()
        click(ar.goPro)
        waitFor(ar.paywallFeatureUnlimited)
        // The subtitle shown when a quota runs out is absent when the paywall is opened
        // voluntarily.
        node(ar.paywallSubtitle).assertDoesNotExist()
        // Once Pro is set, the unlimited text replaces the per-kind counts.
        prefs { setProSubscribed(true) }
        waitFor(ar.usageProActive)
        node(ar.usageProUnlimited).assertExists()
        node(ar.photosRemaining(5, 5)).assertDoesNotExist()
    }

    @Test
    fun settingsSheetChoicesApplyAndSurviveRestart() {
        launch()
        compose.onNodeWithContentDescription(ar.settingsTitle).performClick()
        tap("mode_deep")
        // The app starts dark, so this tap turns dark off; the assertion after restart expects
        // darkTheme false.
        click(ar.settingsThemeDark)
        tap("lang_en")
        waitFor(en.settingsClose)
        node(en.heroTitle).assertExists()
        click(en.settingsClose)
        node(en.settingsClose).assertDoesNotExist()
        restart()
        waitFor(en.pickFiles)
        with(state.preferences) {
            assertEquals(WipeMode.THREE_PASS_DEEP, wipeMode)
            assertFalse(darkTheme)
            assertEquals(AppLanguage.ENGLISH, language)
        }
    }
}
