// Stand-in for the payment SDK's initialization mode: what a payment sheet is opened for.
package com.stripe.android.paymentsheet.v_2

sealed class k_2 {
    class PaymentIntent(val clientSecret: String) : k_2()

    class SetupIntent(val clientSecret: String) : k_2()

    class DeferredIntent(val currency: String) : k_2()
}
