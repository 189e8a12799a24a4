/*
 * Loads an ElementsSession for a PaymentSheet initialization mode, with success or failure wrapped
 * in a Result; toElementsSessionParams maps each mode to its params.
 */
package elements.session

import com.stripe.android.paymentsheet.InitializationMode
import elements.ElementsSession
import elements.ElementsSessionParams

internal interface ElementsSessionRepository {
    suspend fun get(initializationMode: InitializationMode): Result<ElementsSession>
}

/**
 * Exhaustive when: each mode keeps only its client secret, or for deferred its currency.
 */
internal fun InitializationMode.toElementsSessionParams(): ElementsSessionParams = when (this) {
    is InitializationMode.PaymentIntent -> ElementsSessionParams.PaymentIntentType(clientSecret)
    is InitializationMode.SetupIntent -> ElementsSessionParams.SetupIntentType(clientSecret)
    is InitializationMode.DeferredIntent -> ElementsSessionParams.DeferredIntentType(currency)
}
