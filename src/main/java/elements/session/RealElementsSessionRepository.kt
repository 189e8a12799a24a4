/*
 * Loads an elements session for an initialization mode and, if that request fails, tries to
 * rebuild a minimal session from the payment or setup intent alone. get turns the mode into params
 * and asks StripeRepository for the session. Any failure goes to fallback together with the same
 * params. Each request uses options read from the payment configuration provider at the time of
 * the call.
 */
package elements.session

import com.stripe.android.paymentsheet.InitializationMode
import config.PaymentConfiguration
import elements.ElementsSession
import elements.ElementsSessionParams
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import networking.ApiRequest
import repository.StripeRepository

internal class RealElementsSessionRepository(
    private val stripeRepository: StripeRepository,
    private val lazyPaymentConfig: Provider<PaymentConfiguration>,
    private val workContext: CoroutineContext
) : ElementsSessionRepository {

    override suspend fun get(
        initializationMode: InitializationMode
    ): Result<ElementsSession> {
        val params = initializationMode.toElementsSessionParams()

        val result = stripeRepository.retrieveElementsSession(params, createSessionOptions())

        // A success is returned unchanged; only a failure leads to the fallback request.
        return result.fold(
            onSuccess = {
                result
            },
            onFailure = { elementsSessionFailure ->
                fallback(params, elementsSessionFailure)
            }
        )
    }

    // Retrieves the intent on its own when the elements session could not be loaded.
    private suspend fun fallback(
        params: ElementsSessionParams,
        elementsSessionFailure: Throwable
    ): Result<ElementsSession> {
        return withContext(workContext) {
            when (params) {
                is ElementsSessionParams.PaymentIntentType -> {
                    // If this second request also fails, map passes that new failure on and the
                    // original session failure is dropped.
                    stripeRepository.retrievePaymentIntent(
                        clientSecret = params.clientSecret,
                        options = createSessionOptions(),
                        expandFields = listOf("payment_method")
                    ).map { paymentIntent ->
                        ElementsSession(null, null, paymentIntent, null, false)
                    }
                }

                is ElementsSessionParams.SetupIntentType -> {
                    // As with the payment intent, the session built here holds only the intent,
                    // with null for the other arguments and false for the last.
                    stripeRepository.retrieveSetupIntent(
                        clientSecret = params.clientSecret,
                        options = createSessionOptions(),
                        expandFields = listOf("payment_method")
                    ).map { setupIntent ->
                        ElementsSession(null, null, setupIntent, null, false)
                    }
                }

                is ElementsSessionParams.DeferredIntentType -> {
                    // Deferred params get no second request, so the caller sees the original
                    // session failure.
                    Result.failure(elementsSessionFailure)
                }
            }
        }
    }

    /**
     * Calls get on the provider once per field on each request, rather than keeping a
     * configuration captured at construction.
     */
    private fun createSessionOptions(): ApiRequest.Options {
        return ApiRequest.Options(
            lazyPaymentConfig.get().publishableKey,
            lazyPaymentConfig.get().stripeAccountId
        )
    }
}
