/*
 * Exposes the seen survey ids as a set, without duplicates.
 */
package io

interface SeenSurveysStore {
    val seenSurveyIds: Set<String>
}
