package app.traits

/**
 * A visitor trait. Transient traits are dropped when the traits are stored.
 */
data class Event(
    val key: String,
    val value: String?,
    val isTransient: Boolean = false,
)
