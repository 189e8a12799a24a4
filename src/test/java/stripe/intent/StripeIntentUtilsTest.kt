/*
 * isPaymentMethodRequired holds for a setup intent and for a payment intent with a
 * setupFutureUsage. It is false for a payment intent without one.
 */
package stripe.intent

import com.stripe.android.model.PaymentIntent
import com.stripe.android.model.SetupIntent
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class StripeIntentUtilsTest {
    @Test
    fun paymentMethodRequiredForBothIntentKinds() {
        assertTrue(isPaymentMethodRequired(SetupIntent("si_secret")))
        assertTrue(isPaymentMethodRequired(PaymentIntent("pi_secret", "off_session")))
        assertFalse(isPaymentMethodRequired(PaymentIntent("pi_secret")))
    }
}
