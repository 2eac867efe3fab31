/*
 * Keeps the app's settings, wipe counters and subscription or pending-payment state in one
 * Preferences DataStore, and exposes them as a single Flow of UserPreferences. Each setter runs
 * its own edit transaction on that shared store, and the flow emits a fresh snapshot after every
 * committed write. Reads fall back to defaults when a key is absent or holds an unrecognised enum
 * name. Calling setProSubscribed(true) removes the pending-payment fields that savePendingPayment
 * writes.
 */
package com.example.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.example.model.AppLanguage
import com.example.model.EditorViewMode
import com.example.model.MediaKind
import com.example.model.WipeMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The preferencesDataStore delegate keeps one store instance for this file name. Every method
 * reaches it through this property, so the flow observes every write the setters make.
 */
private val Context.zeroTraceDataStore: DataStore<Preferences> by preferencesDataStore(name = "zerotrace_prefs")

/**
 * إدارة الإعدادات المحلية (اللغة، وضع المسح، إلخ) باستخدام DataStore Preferences.
 */
class PreferencesRepository(private val context: Context) {

    // These key strings are what is stored on disk. Renaming one leaves the old value unread, and
    // the flow then falls back to its default.
    private object Keys {
        val LANGUAGE = stringPreferencesKey("app_language")
        val WIPE_MODE = stringPreferencesKey("wipe_mode")
        val EDITOR_VIEW_MODE = stringPreferencesKey("editor_view_mode")
        val DARK_THEME = booleanPreferencesKey("dark_theme")
        
        // Wiped Files Counters
        val WIPED_PHOTOS_COUNT = intPreferencesKey("wiped_photos_count")
        val WIPED_VIDEOS_COUNT = intPreferencesKey("wiped_videos_count")
        
        // Monetization (Subscriptions & Payment Verification)
        val IS_PRO_SUBSCRIBED = booleanPreferencesKey("is_pro_subscribed")
        val PENDING_PAYMENT_REF = stringPreferencesKey("pending_payment_ref")
        val PENDING_PAYMENT_METHOD = stringPreferencesKey("pending_payment_method")
        val PENDING_PAYMENT_PLAN = stringPreferencesKey("pending_payment_plan")
    }

    val preferencesFlow: Flow<UserPreferences> = context.zeroTraceDataStore.data
        .map { prefs ->
            val langName = prefs[Keys.LANGUAGE]
            // valueOf throws for a stored name that is not a constant of the enum. The catch turns
            // that into null, so the default is used and the flow does not fail.
            val langParsed = try {
                if (langName != null) AppLanguage.valueOf(langName) else null
            } catch (e: Throwable) {
                null
            }
            val safeLanguage = langParsed ?: AppLanguage.ARABIC

            val wipeName = prefs[Keys.WIPE_MODE]
            val wipeParsed = try {
                if (wipeName != null) WipeMode.valueOf(wipeName) else null
            } catch (e: Throwable) {
                null
            }
            val safeWipeMode = wipeParsed ?: WipeMode.ONE_PASS_FAST

            val editorModeName = prefs[Keys.EDITOR_VIEW_MODE]
            val editorModeParsed = try {
                if (editorModeName != null) EditorViewMode.valueOf(editorModeName) else null
            } catch (e: Throwable) {
                null
            }
            val safeEditorViewMode = editorModeParsed ?: EditorViewMode.TEXT_SYMBOLS

            // Missing keys resolve to defaults here: dark theme is on, counters start at 0 and
            // negative stored counts are clamped to 0. The pending-payment fields become an empty
            // string, which stands for no pending payment.
            UserPreferences(
                language = safeLanguage,
                wipeMode = safeWipeMode,
                editorViewMode = safeEditorViewMode,
                darkTheme = prefs[Keys.DARK_THEME] ?: true,
                wipedPhotosCount = (prefs[Keys.WIPED_PHOTOS_COUNT] ?: 0).coerceAtLeast(0),
                wipedVideosCount = (prefs[Keys.WIPED_VIDEOS_COUNT] ?: 0).coerceAtLeast(0),
                isProSubscribed = prefs[Keys.IS_PRO_SUBSCRIBED] ?: false,
                pendingPaymentRef = prefs[Keys.PENDING_PAYMENT_REF] ?: "",
                pendingPaymentMethod = prefs[Keys.PENDING_PAYMENT_METHOD] ?: "",
                pendingPaymentPlan = prefs[Keys.PENDING_PAYMENT_PLAN] ?: ""
            )
        }

    suspend fun setLanguage(language: AppLanguage) {
        context.zeroTraceDataStore.edit { prefs ->
            prefs[Keys.LANGUAGE] = language.name
        }
    }

    suspend fun setWipeMode(mode: WipeMode) {
        context.zeroTraceDataStore.edit { prefs ->
            prefs[Keys.WIPE_MODE] = mode.name
        }
    }

    suspend fun setEditorViewMode(mode: EditorViewMode) {
        context.zeroTraceDataStore.edit { prefs ->
            prefs[Keys.EDITOR_VIEW_MODE] = mode.name
        }
    }

    suspend fun setDarkTheme(darkTheme: Boolean) {
        context.zeroTraceDataStore.edit { prefs ->
            prefs[Keys.DARK_THEME] = darkTheme
        }
    }

    // The read and the write happen inside one edit block, and DataStore runs edits one at a time,
    // so concurrent increments are not lost. For example, a stored photo count of 4 becomes 5
    // after an IMAGE call.
    suspend fun incrementWipedCount(kind: MediaKind) {
        context.zeroTraceDataStore.edit { prefs ->
            when (kind) {
                MediaKind.IMAGE -> {
                    val current = prefs[Keys.WIPED_PHOTOS_COUNT] ?: 0
                    prefs[Keys.WIPED_PHOTOS_COUNT] = current + 1
                }
                MediaKind.VIDEO -> {
                    val current = prefs[Keys.WIPED_VIDEOS_COUNT] ?: 0
                    prefs[Keys.WIPED_VIDEOS_COUNT] = current + 1
                }
            }
        }
    }

    suspend fun setProSubscribed(subscribed: Boolean) {
        context.zeroTraceDataStore.edit { prefs ->
            prefs[Keys.IS_PRO_SUBSCRIBED] = subscribed
            // Only an active subscription clears the pending fields. Passing false keeps any
            // pending payment in place.
            if (subscribed) {
                // Clear local pending status when subscription is approved/active
                prefs.remove(Keys.PENDING_PAYMENT_REF)
                prefs.remove(Keys.PENDING_PAYMENT_METHOD)
                prefs.remove(Keys.PENDING_PAYMENT_PLAN)
            }
        }
    }

    // All three fields are written in one transaction, so the flow never shows a partial set. Only
    // the reference is trimmed; the method and plan are stored exactly as passed.
    suspend fun savePendingPayment(reference: String, method: String, planId: String) {
        context.zeroTraceDataStore.edit { prefs ->
            prefs[Keys.PENDING_PAYMENT_REF] = reference.trim()
            prefs[Keys.PENDING_PAYMENT_METHOD] = method
            prefs[Keys.PENDING_PAYMENT_PLAN] = planId
        }
    }
}
