// Stand-in for the payment SDK's initialization mode: what a payment sheet is opened for.
package com.stripe.android.paymentsheet

sealed class InitializationMode {
    class PaymentIntent(val clientSecret: String) : InitializationMode()

    class SetupIntent(val clientSecret: String) : InitializationMode()

    class DeferredIntent(val currency: String) : InitializationMode()
}
