/*
 * Declares suspend calls that fetch an elements session, a payment intent or a setup intent. Each
 * result comes wrapped in Result. Every call carries ApiRequest.Options, which hold the API key
 * and an optional connected account. The intent lookups are keyed by client secret, and
 * expandFields names the fields each lookup asks to have expanded.
 */
package repository

import com.stripe.android.model.PaymentIntent
import com.stripe.android.model.SetupIntent
import elements.ElementsSession
import elements.ElementsSessionParams
import networking.ApiRequest

interface StripeRepository {
    suspend fun retrieveElementsSession(
        params: ElementsSessionParams,
        options: ApiRequest.Options
    ): Result<ElementsSession>

    suspend fun retrievePaymentIntent(
        clientSecret: String,
        options: ApiRequest.Options,
        expandFields: List<String>
    ): Result<PaymentIntent>

    suspend fun retrieveSetupIntent(
        clientSecret: String,
        options: ApiRequest.Options,
        expandFields: List<String>
    ): Result<SetupIntent>
}
