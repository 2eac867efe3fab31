/*
 * Outcome of a verification attempt. Rejected always carries a reason, while Activated and
 * PendingServerVerification may hold a null message.
 */
package com.example.billing

sealed class PaymentVerificationResult {
    data class Activated(val message: String?) : PaymentVerificationResult()
    data class PendingServerVerification(val detail: String?) : PaymentVerificationResult()
    data object EndpointNotConfigured : PaymentVerificationResult()
    data class Rejected(val reason: String) : PaymentVerificationResult()
}
