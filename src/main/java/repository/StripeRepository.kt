package repository

import com.stripe.android.model.q_2
import com.stripe.android.model.u_2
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
    ): Result<q_2>

    suspend fun retrieveSetupIntent(
        clientSecret: String,
        options: ApiRequest.Options,
        expandFields: List<String>
    ): Result<u_2>
}
