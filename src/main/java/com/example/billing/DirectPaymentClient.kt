/*
 * Reads payment destinations and a verification URL from build configuration, trimming each value
 * on every access. verifyPayment runs on the IO dispatcher and POSTs the plan id, method key and
 * trimmed reference as JSON. It reads either the success or the error stream, then maps the HTTP
 * status and the optional "active" and "pending" flags to a PaymentVerificationResult. Exceptions
 * thrown while connecting, writing or reading become Rejected instead of propagating.
 */
package com.example.billing

import com.example.BuildConfig
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class DirectPaymentClient {
    val shamCashAccount: String get() = BuildConfig.SHAM_CASH_ACCOUNT.trim()
    val websiteCheckoutUrl: String get() = BuildConfig.WEBSITE_PAYMENT_URL.trim()

    /**
     * The when is exhaustive, so adding a DirectPaymentMethod constant requires a branch here.
     */
    fun usdtAddressFor(method: DirectPaymentMethod): String = when (method) {
        DirectPaymentMethod.USDT_TRC20 -> BuildConfig.USDT_TRC20_ADDRESS.trim()
        DirectPaymentMethod.USDT_BEP20 -> BuildConfig.USDT_BEP20_ADDRESS.trim()
        DirectPaymentMethod.SHAM_CASH -> ""
    }

    val verifyEndpointUrl: String get() = BuildConfig.VERIFY_PAYMENT_ENDPOINT.trim()

    suspend fun verifyPayment(
        plan: SubscriptionPlan,
        method: DirectPaymentMethod,
        reference: String,
    ): PaymentVerificationResult = withContext(Dispatchers.IO) {
        // A blank configured URL trims to empty and returns before any network work.
        if (verifyEndpointUrl.isEmpty()) return@withContext PaymentVerificationResult.EndpointNotConfigured
        try {
            val connection = (URL(verifyEndpointUrl).openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                // Without these timeouts a stalled server could block indefinitely; with them it
                // throws, and the catch below turns that into Rejected.
                connectTimeout = 15_000
                readTimeout = 15_000
                doOutput = true
                setRequestProperty("Content-Type", "application/json; charset=UTF-8")
                setRequestProperty("Accept", "application/json")
            }
            val body = JSONObject()
                .put("planId", plan.id)
                .put("paymentMethod", method.apiKey)
                .put("reference", reference.trim())
                .toString()
            // use closes the writer, and with it the request body, before responseCode is read.
            OutputStreamWriter(connection.outputStream, Charsets.UTF_8).use { writer ->
                writer.write(body)
                writer.flush()
            }
            val status = connection.responseCode
            // errorStream can be null, and orEmpty turns that into an empty body that then fails
            // JSON parsing.
            val response = (if (status in 200..299) connection.inputStream else connection.errorStream)
                ?.use { input -> BufferedReader(InputStreamReader(input, Charsets.UTF_8)).readText() }
                .orEmpty()
            // If the body is empty or not JSON this gives null, so active and pending fall back to
            // false and message to null.
            val parsed = runCatching { JSONObject(response) }.getOrNull()
            val active = parsed?.optBoolean("active", false) ?: false
            val pending = parsed?.optBoolean("pending", false) ?: false
            val message = parsed?.optString("message")?.takeIf { it.isNotBlank() }
            when {
                status in 200..299 && active -> PaymentVerificationResult.Activated(message)
                status in 200..299 && pending -> PaymentVerificationResult.PendingServerVerification(message)
                status in 200..299 -> PaymentVerificationResult.Rejected(message ?: "Payment reference was not confirmed yet.")
                else -> PaymentVerificationResult.Rejected(message ?: "Verification server returned HTTP $status.")
            }
        } catch (t: Throwable) {
            PaymentVerificationResult.Rejected(t.localizedMessage ?: "Unable to connect to verification server.")
        }
    }
}
