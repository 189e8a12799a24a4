package elements.session

import com.stripe.android.model.PaymentIntent
import com.stripe.android.model.SetupIntent
import com.stripe.android.paymentsheet.v_2.k_2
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

    private fun get(mode: k_2) = runBlocking { repository.get(mode) }

    @Test
    fun returnsTheLoadedSession() {
        val session = ElementsSession("es_1", "US", PaymentIntent("pi_secret"), null, true)
        api.sessions[ElementsSessionParams.PaymentIntentType("pi_secret")] = session
        assertSame(session, get(k_2.PaymentIntent("pi_secret")).getOrThrow())
        assertTrue(api.expandRequests.isEmpty())
    }

    @Test
    fun failedSessionFetchesTheIntentOnItsOwn() {
        val payment = PaymentIntent("pi_secret")
        val setup = SetupIntent("si_secret")
        api.intents["pi_secret"] = payment
        api.intents["si_secret"] = setup
        assertSame(payment, get(k_2.PaymentIntent("pi_secret")).getOrThrow().stripeIntent)
        assertSame(setup, get(k_2.SetupIntent("si_secret")).getOrThrow().stripeIntent)
        assertEquals(List(2) { listOf("payment_method") }, api.expandRequests)
        assertTrue(get(k_2.PaymentIntent("pi_missing")).isFailure)
    }

    @Test
    fun deferredIntentKeepsTheSessionError() {
        val error = get(k_2.DeferredIntent("usd")).exceptionOrNull()!!
        assertTrue(error.message!!, error.message!!.contains("DeferredIntentType"))
        assertTrue(api.expandRequests.isEmpty())
    }
}
