/*
 * Abstract base whose subclasses resolve a class key into a value.
 */
package app.reflect.property

internal abstract class ReflectCaller<out V> {
    abstract fun resolve(key: Class<*>): V
}
