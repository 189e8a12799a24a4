package app.ui.strings

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.stripe.android.core.strings.ResolvableString

// Resolves the string against the current composition's Context.
@Composable
fun ResolvableString.resolve(): String {
    // LocalContext is only readable during composition, so this cannot be called from
    // non-Composable code.
    return resolve(LocalContext.current)
}
