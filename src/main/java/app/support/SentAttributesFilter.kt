/*
 * Works out which trait attributes still need sending by comparing the current traits with those
 * already sent. Traits with a null value are ignored, and if a key repeats, its last value wins.
 */
package app.support

import app.traits.Event

class SentAttributesFilter {

    fun attributesToSend(alreadySentAttributes: Map<String, String>, currentTraits: List<Event>): Map<String, String> {
        val currentTraitsMap = currentTraits
            .filter { it.value != null }
            .map { it.key to it.value!! }
            .toMap()

        val attributesToSend: MutableMap<String, String> = alreadySentAttributes.toMutableMap()
        attributesToSend.putAll(currentTraitsMap)

        // Drop attributes already sent with the same value and those no longer present
        alreadySentAttributes.forEach {
            // For example, sent {a=1, b=2} and current {a=1, c=3} leave only c=3, because a is
            // unchanged and b is gone; a changed value such as a=5 would be kept.
            if (currentTraitsMap[it.key] == it.value || currentTraitsMap[it.key] == null) {
                attributesToSend.remove(it.key)
            }
        }

        return attributesToSend
    }
}
