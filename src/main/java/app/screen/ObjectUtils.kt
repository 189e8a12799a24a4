/*
 * Reflection and map helpers: copying a map without its null values, and describing an object as
 * "SimpleName=[field=value, …]".
 */
package app.screen

import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList

object ObjectUtils {
    @JvmStatic
    fun <T : Any> filterNonNullValues(map: Map<String, T?>): HashMap<String, T> {
        // Builds a new map in which entries with null values are dropped and iteration order is
        // not kept.
        val result = HashMap<String, T>()
        for ((key, value) in map) {
            if (value != null) {
                result.put(key, value)
            }
        }
        return result
    }

    @JvmStatic
    fun reflectiveToString(obj: Any): String {
        val fieldValuesDescriptions = LinkedList<String>()
        // Iterate over all fields of the class hierarchy to take values
        var clazz: Class<*>? = obj.javaClass
        // Walks from the runtime class up through every superclass, so subclass fields are listed
        // first and inherited ones after.
        while (clazz != null) {
            val declaredFields: Array<Field> = clazz.getDeclaredFields()
            val fields = ArrayList<Field>(declaredFields.size)
            for (field in declaredFields) {
                // Static fields are skipped, so only per-instance state is described.
                if (!Modifier.isStatic(field.getModifiers())) {
                    fields.add(field)
                }
            }
            for (field in fields) {
                // This is needed to read private fields, and a null value prints as "null" while
                // the others are trimmed.
                field.setAccessible(true)
                fieldValuesDescriptions.add(
                    field.getName() + "=" + field.get(obj)?.toString()?.trim()
                )
            }
            clazz = clazz.getSuperclass()
        }

        return (obj.javaClass.getSimpleName() + "="
                + "[" + joinFields(fieldValuesDescriptions) + "]")
    }

    private fun joinFields(fieldsDescriptions: LinkedList<String>): String {
        return java.lang.String.join(", ", fieldsDescriptions)
    }
}
