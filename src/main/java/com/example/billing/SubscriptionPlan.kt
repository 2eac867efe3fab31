/*
 * Offered plans, each with the id sent as planId and a display price.
 */
package com.example.billing

enum class SubscriptionPlan(
    val id: String,
    val displayPriceUsd: String,
) {
    MONTHLY("monthly", "$4.99"),
    YEARLY("yearly", "$29.99"),
}
