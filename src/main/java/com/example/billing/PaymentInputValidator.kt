/*
 * Checks a payment reference after trimming: it must be 6 to 128 characters. SHAM_CASH accepts any
 * non-whitespace characters, and the other methods accept only letters, digits, hyphens and
 * underscores.
 */
package com.example.billing

object PaymentInputValidator {
    fun isValidReference(method: DirectPaymentMethod, input: String): Boolean {
        val normalized = input.trim()
        if (normalized.length !in 6..128) return false
        return when (method) {
            DirectPaymentMethod.SHAM_CASH -> normalized.all { !it.isWhitespace() }
            DirectPaymentMethod.USDT_TRC20,
            DirectPaymentMethod.USDT_BEP20 -> normalized.all { it.isLetterOrDigit() || it == '-' || it == '_' }
        }
    }
}
