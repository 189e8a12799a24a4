/*
 * Tests RealElementsSessionRepository against an in-memory repository. A session stored for the
 * intent is returned as is. When no session is found, the repository fetches the payment or setup
 * intent by its secret on its own. The in-memory api records each expand list in expandRequests,
 * which shows whether that fallback ran. Dispatchers.Unconfined keeps the work on the runBlocking
 * caller.
 */
package elements.session

import com.stripe.android.model.PaymentIntent
import com.stripe.android.model.SetupIntent
import com.stripe.android.paymentsheet.InitializationMode
import config.PaymentConfiguration
import elements.ElementsSession
import elements.ElementsSessionParams
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import repository.InMemoryStripeRepository

class RealElementsSessionRepositoryTest {
    private val api = InMemoryStripeRepository()
    private val repository = RealElementsSessionRepository(
        api, Provider { PaymentConfiguration("pk_test") }, Dispatchers.Unconfined
    )

    private fun get(mode: InitializationMode) = runBlocking { repository.get(mode) }

    @Test
    fun returnsTheLoadedSession() {
        val session = ElementsSession("es_1", "US", PaymentIntent("pi_secret"), null, true)
        api.sessions[ElementsSessionParams.PaymentIntentType("pi_secret")] = session
        assertSame(session, get(InitializationMode.PaymentIntent("pi_secret")).getOrThrow())
        // No expand request means the fallback fetch was skipped.
        assertTrue(api.expandRequests.isEmpty())
    }

    @Test
    fun failedSessionFetchesTheIntentOnItsOwn() {
        val payment = PaymentIntent("pi_secret")
        val setup = SetupIntent("si_secret")
        api.intents["pi_secret"] = payment
        api.intents["si_secret"] = setup
        assertSame(payment, get(InitializationMode.PaymentIntent("pi_secret")).getOrThrow().stripeIntent)
        assertSame(setup, get(InitializationMode.SetupIntent("si_secret")).getOrThrow().stripeIntent)
        // One fetch per intent, each asking to expand payment_method.
        assertEquals(List(2) { listOf("payment_method") }, api.expandRequests)
        // A secret known to neither sessions nor intents yields a failed Result rather than a
        // thrown exception.
        assertTrue(get(InitializationMode.PaymentIntent("pi_missing")).isFailure)
    }

    @Test
    fun deferredIntentKeepsTheSessionError() {
        // A deferred intent has no secret to fetch, so the error returned is the one whose message
        // names DeferredIntentType.
        val error = get(InitializationMode.DeferredIntent("usd")).exceptionOrNull()!!
        assertTrue(error.message!!, error.message!!.contains("DeferredIntentType"))
        assertTrue(api.expandRequests.isEmpty())
    }
}
