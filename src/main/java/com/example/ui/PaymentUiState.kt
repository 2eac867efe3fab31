/*
 * Holds the payment choices, typed reference and verification flags together as one immutable
 * value.
 */
package com.example.ui

import com.example.billing.DirectPaymentMethod
import com.example.billing.SubscriptionPlan

/**
 * Defaults start on the yearly plan with an empty reference and no status message.
 */
data class PaymentUiState(
    val selectedPlan: SubscriptionPlan = SubscriptionPlan.YEARLY,
    val selectedMethod: DirectPaymentMethod = DirectPaymentMethod.SHAM_CASH,
    val referenceInput: String = "",
    val isVerifying: Boolean = false,
    val showReferenceError: Boolean = false,
    val endpointNotConfigured: Boolean = false,
    val statusMessage: String? = null
)
