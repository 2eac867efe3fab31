/*
 * Payment methods, each carrying the key sent to the server as paymentMethod.
 */
package com.example.billing

enum class DirectPaymentMethod(val apiKey: String) {
    SHAM_CASH("SHAM_CASH"),
    USDT_TRC20("USDT_TRC20"),
    USDT_BEP20("USDT_BEP20")
}
