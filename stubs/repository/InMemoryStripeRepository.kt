// Stand-in for the payment service's API: sessions and intents are held in memory and answered
// from what was put in; anything not held is a failure, as the service's "not found" would be.
package repository

import com.stripe.android.model.PaymentIntent
import com.stripe.android.model.SetupIntent
import com.stripe.android.model.StripeIntent
import elements.ElementsSession
import elements.ElementsSessionParams
import networking.ApiRequest

class InMemoryStripeRepository : StripeRepository {
    val sessions = mutableMapOf<ElementsSessionParams, ElementsSession>()
    val intents = mutableMapOf<String, StripeIntent>()

    /** The expand fields of each intent request, in order. */
    val expandRequests = mutableListOf<List<String>>()

    /**
     * options is ignored here, whereas the payment SDK's repository sends each request with the
     * API key it carries.
     */
    override suspend fun retrieveElementsSession(
        params: ElementsSessionParams,
        options: ApiRequest.Options
    ): Result<ElementsSession> = find(sessions[params], params)

    override suspend fun retrievePaymentIntent(
        clientSecret: String,
        options: ApiRequest.Options,
        expandFields: List<String>
    ): Result<PaymentIntent> {
        expandRequests += expandFields
        return find(intents[clientSecret] as? PaymentIntent, clientSecret)
    }

    override suspend fun retrieveSetupIntent(
        clientSecret: String,
        options: ApiRequest.Options,
        expandFields: List<String>
    ): Result<SetupIntent> {
        expandRequests += expandFields
        return find(intents[clientSecret] as? SetupIntent, clientSecret)
    }

    private fun <T : Any> find(value: T?, key: Any): Result<T> =
        value?.let { Result.success(it) } ?: Result.failure(NoSuchElementException("No such object: $key"))
}
