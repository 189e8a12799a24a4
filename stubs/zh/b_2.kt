// Stand-in for the payment SDK's resolvable string: a string resource read from a Context.
package zh

import android.content.Context

class b_2(private val resId: Int) {
    fun a(context: Context): String = context.getString(resId)
}
