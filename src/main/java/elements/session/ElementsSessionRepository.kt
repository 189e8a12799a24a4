package elements.session

import com.stripe.android.paymentsheet.v_2.k_2
import elements.ElementsSession
import elements.ElementsSessionParams

internal interface ElementsSessionRepository {
    suspend fun get(initializationMode: k_2): Result<ElementsSession>
}

internal fun k_2.toElementsSessionParams(): ElementsSessionParams = when (this) {
    is k_2.PaymentIntent -> ElementsSessionParams.PaymentIntentType(clientSecret)
    is k_2.SetupIntent -> ElementsSessionParams.SetupIntentType(clientSecret)
    is k_2.DeferredIntent -> ElementsSessionParams.DeferredIntentType(currency)
}
