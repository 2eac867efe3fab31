/*
 * Tests the paywall sheet opened voluntarily from the usage card. The tests cover choosing a plan
 * and a payment method, copying the account to the clipboard, and submitting a payment reference.
 * A rejected reference saves nothing. An accepted reference is saved as pending, refills the field
 * after restart, and leaves Pro off.
 */
package com.example

import android.content.ClipboardManager
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.espresso.Espresso
import com.example.billing.DirectPaymentClient
import com.example.billing.DirectPaymentMethod
import com.example.billing.SubscriptionPlan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class PaywallTest : AppHarness() {
    private fun openPaywall() {
        // This opens the voluntary path, so the forced-paywall subtitle is not part of these
        // checks.
        click(ar.usageActivePro)
        waitFor(ar.paywallFeatureUnlimited)
    }
    /**
     * The reference field is found by its tag in the unmerged tree.
     */
    private val field get() = compose.onNodeWithTag("paywall_reference", useUnmergedTree = true)

    @Test
    fun voluntaryPaywallChoosesMonthlyAndUsdtBep20() {
        launch()
        openPaywall()
        click(ar.plan1Title)
        waitUntil { state.paymentState.selectedPlan == SubscriptionPlan.MONTHLY }
        click(ar.usdtWallet)
        waitFor(ar.usdtAddressLabel)
        // With no address configured, the method shows the not-set text.
        node(ar.usdtNotSet).assertExists()
        click("BEP20")
        waitUntil { state.paymentState.selectedMethod == DirectPaymentMethod.USDT_BEP20 }
        node(ar.websitePaymentNote).assertExists()
        // Back dismisses the sheet, which the view model reflects in showPaywallSheet.
        Espresso.pressBack()
        waitUntil { !state.showPaywallSheet }
    }

    @Test
    fun copyPutsAccountOnClipboard() {
        launch()
        openPaywall()
        click(ar.copyToClipboard)
        waitFor(ar.copied)
        val clip = activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        // The expected text comes from a freshly built client, so the copied account is the
        // client's default value.
        assertEquals(DirectPaymentClient().shamCashAccount, clip.getItemAt(0).text.toString())
    }

    @Test
    fun referenceIsCheckedSavedPendingAndRefilledAfterRestart() {
        launch()
        openPaywall()
        // "ab c" is rejected. The assertion after the error shows nothing is stored for a rejected
        // reference.
        field.performTextInput("ab c")
        click(ar.verifyPayment)
        waitFor(ar.txIdError)
        assertEquals("", state.preferences.pendingPaymentRef)

        field.performTextReplacement("TX123456")
        click(ar.verifyPayment)
        waitFor(ar.paymentPendingNote)
        // The pending label embeds the accepted reference.
        waitFor(ar.paymentPendingLabel("TX123456"))

        restart()
        openPaywall()
        // After restart the saved pending reference refills the field and the refresh action is
        // offered. Submitting a reference alone does not turn Pro on.
        assertEquals("TX123456", state.paymentState.referenceInput)
        node(ar.refreshStatus).assertExists()
        assertFalse(state.preferences.isProSubscribed)
    }
}
