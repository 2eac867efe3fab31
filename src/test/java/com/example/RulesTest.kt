/*
 * Checks quota limits, payment-reference validation, byte formatting, the default payment client
 * and stored preferences against concrete values, so a changed limit or format fails an assertion.
 * The last test writes bad raw values into the preferences store before the repository reads them.
 */
package com.example

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ApplicationProvider
import com.example.billing.DirectPaymentClient
import com.example.billing.DirectPaymentMethod.SHAM_CASH
import com.example.billing.DirectPaymentMethod.USDT_BEP20
import com.example.billing.DirectPaymentMethod.USDT_TRC20
import com.example.billing.PaymentInputValidator.isValidReference
import com.example.billing.PaymentVerificationResult
import com.example.billing.SubscriptionPlan
import com.example.data.PreferencesRepository
import com.example.data.UserPreferences
import com.example.model.MediaKind.IMAGE
import com.example.model.MediaKind.VIDEO
import com.example.util.ByteTextFormatter as F
import com.example.util.QuotaPolicy as Q
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Robolectric only for PreferencesRepository's Context; the rest is plain JVM code.
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    @Test
    fun quotaIsCheckedPerKind() {
        // Three wiped photos plus three more makes six and is refused, while two photos and two
        // videos pass, so photos and videos count against separate limits.
        val p = UserPreferences(wipedPhotosCount = 3)
        assertFalse(Q.canWipeBatchKinds(p, listOf(IMAGE, IMAGE, IMAGE)))
        assertTrue(Q.canWipeBatchKinds(p, listOf(IMAGE, IMAGE, VIDEO, VIDEO)))
        assertTrue(Q.canWipeBatchKinds(p.copy(isProSubscribed = true), List(50) { IMAGE }))
        // Four wiped photos still allow one and five allow none, and two wiped videos allow none,
        // so the free limits are five photos and two videos.
        assertTrue(Q.canWipeKind(UserPreferences(wipedPhotosCount = 4), IMAGE))
        assertFalse(Q.canWipeKind(UserPreferences(wipedPhotosCount = 5), IMAGE))
        assertFalse(Q.canWipeKind(UserPreferences(wipedVideosCount = 2), VIDEO))
        val onlyVideos = UserPreferences(wipedPhotosCount = 5, wipedVideosCount = 1)
        assertTrue(Q.hasAnyFreeQuota(onlyVideos))
        assertFalse(Q.hasAnyFreeQuota(onlyVideos.copy(wipedVideosCount = 2)))
    }

    @Test
    fun referenceRules() {
        // Outer spaces do not fail a reference but an inner space does; 12345 (five characters)
        // fails where #12/45 (six) passes, and 129 characters fail.
        assertFalse(isValidReference(SHAM_CASH, " 12345 "))
        assertTrue(isValidReference(SHAM_CASH, "  #12/45  "))
        assertFalse(isValidReference(SHAM_CASH, "a".repeat(129)))
        assertFalse(isValidReference(SHAM_CASH, "ab c123"))
        assertTrue(isValidReference(USDT_BEP20, "0xAb-_9"))
        assertFalse(isValidReference(USDT_TRC20, "0xAb.9z"))
    }

    @Test
    fun bytesShowAsGlyphTextAndHexLines() {
        // 0 and 9 get their own glyphs and 10 and 13 share one; the tested bytes 1, 0x7F, 0x80 and
        // 0xA0 become a middle dot, and 0xA1 and 0xFF show as the Latin-1 character with that
        // code.
        val glyphs = intArrayOf(0, 9, 10, 13, 'A'.code, 1, 0x7F, 0x80, 0xA0, 0xA1, 0xFF).map { it.toByte() }
        assertEquals(listOf("\u2400\u21E5\u21B5\u21B5A\u00B7\u00B7\u00B7\u00B7\u00A1\u00FF"),
            F.formatAsTextLines(glyphs.toByteArray()))
        // 100 bytes give lines of 44, 44 and 12 characters.
        assertEquals(listOf(44, 44, 12), F.formatAsTextLines(ByteArray(100) { 65 }).map { it.length })
        // Rows hold eight bytes after a six-digit hex offset; the last row's three bytes take 9
        // characters, and 15 spaces fill out a full row's 24 so the bar lines up.
        assertEquals(
            listOf("000000: 41 42 43 44 45 46 47 48 | ABCDEFGH", "000008: 49 4A 4B ${" ".repeat(15)}| IJK"),
            F.formatAsHexLines("ABCDEFGHIJK".toByteArray())
        )
    }

    @Test
    fun byteSizes() {
        // 1023 stays in bytes, 1536 / 1024 gives 1.5 KB with one decimal while megabytes show two,
        // and zero and negative sizes both read as zero.
        assertEquals("1023 B", F.formatByteSize(1023, false))
        assertEquals("1.5 KB", F.formatByteSize(1536, false))
        assertEquals("1.5 ك.ب", F.formatByteSize(1536, true))
        assertEquals("1.00 MB", F.formatByteSize(1L shl 20, false))
        assertEquals("0 بايت", F.formatByteSize(0, true))
        assertEquals("0 B", F.formatByteSize(-5, false))
    }

    @Test
    fun shippedClientReportsEndpointNotConfigured() {
        val r = runBlocking { DirectPaymentClient().verifyPayment(SubscriptionPlan.MONTHLY, USDT_TRC20, "TX123456") }
        assertEquals(PaymentVerificationResult.EndpointNotConfigured, r)
    }

    @Test
    fun badStoredValuesReadAsDefaultsAndPendingRefIsTrimmed() = runBlocking<Unit> {
        val ctx: Context = ApplicationProvider.getApplicationContext()
        // Gets the file-level DataStore through reflection with access checks off, so values the
        // repository would not write itself can be stored under its keys; clearing first leaves
        // only the two values seeded below.
        @Suppress("UNCHECKED_CAST")
        val store = Class.forName("com.example.data.PreferencesRepositoryKt")
            .getDeclaredMethod("getZeroTraceDataStore", Context::class.java).apply { isAccessible = true }
            .invoke(null, ctx) as DataStore<Preferences>
        store.edit {
            it.clear()
            it[stringPreferencesKey("app_language")] = "KLINGON"
            it[intPreferencesKey("wiped_photos_count")] = -3
        }
        val repo = PreferencesRepository(ctx)
        // The spaces around the reference must be trimmed, and the unknown language and the
        // negative count must read back as UserPreferences defaults.
        repo.savePendingPayment("  TX123456 ", "SHAM_CASH", "monthly")
        assertEquals(UserPreferences(pendingPaymentRef = "TX123456", pendingPaymentMethod = "SHAM_CASH", pendingPaymentPlan = "monthly"),
            repo.preferencesFlow.first())
    }
}
