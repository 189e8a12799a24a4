package stripe.intent

import com.stripe.android.model.q_2
import com.stripe.android.model.u_2
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class StripeIntentUtilsTest {
    @Test
    fun paymentMethodRequiredForBothIntentKinds() {
        assertTrue(isPaymentMethodRequired(u_2("si_secret")))
        assertTrue(isPaymentMethodRequired(q_2("pi_secret", "off_session")))
        assertFalse(isPaymentMethodRequired(q_2("pi_secret")))
    }
}
