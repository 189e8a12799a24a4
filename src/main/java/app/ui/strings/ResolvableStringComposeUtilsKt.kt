package app.ui.strings

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import zh.b_2

// Resolves the string against the current composition's Context.
@Composable
fun b_2.resolve(): String {
    // LocalContext is only readable during composition, so this cannot be called from
    // non-Composable code.
    return a(LocalContext.current)
}
