/*
 * Wraps a string, boolean or number as a payload. Each public constructor casts to Any to reach
 * the private one, and equality and hashing follow the wrapped value.
 */
package persistence

class IntegrationPayload private constructor(val value: Any) {
    constructor(value: String) : this(value as Any)
    constructor(value: Boolean) : this(value as Any)
    constructor(value: Number) : this(value as Any)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IntegrationPayload) return false
        return value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }
}
