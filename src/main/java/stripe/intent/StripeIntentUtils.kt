/*
 * Decides whether an intent requires a payment method: every SetupIntent does, and a PaymentIntent
 * does only when its setupFutureUsage is set.
 */
package stripe.intent

import com.stripe.android.model.PaymentIntent
import com.stripe.android.model.SetupIntent
import com.stripe.android.model.StripeIntent

internal fun isPaymentMethodRequired(intent: StripeIntent): Boolean {
    return intent.hasPaymentMethod()
}

private fun StripeIntent.hasPaymentMethod(): Boolean {
    return when (this) {
        is PaymentIntent -> setupFutureUsage != null
        is SetupIntent -> true
    }
}
