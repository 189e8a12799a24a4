/*
 * Keeps first and last presentation dates, each map keyed by string.
 */
package io

import java.util.Date

interface PresentationTimesStore {
    val firstPresentationTimes: Map<String, Date>
    val lastPresentationTimes: Map<String, Date>
}
