/*
 * Holds an event's name together with its string-keyed string properties.
 */
package app.targeting

data class ActiveEvent(
    val name: String,
    val properties: Map<String, String>,
)
