// Stand-in for the payment SDK's resolvable string: a string resource read from a Context.
package com.stripe.android.core.strings

import android.content.Context

class ResolvableString(private val resId: Int) {
    fun resolve(context: Context): String = context.getString(resId)
}
