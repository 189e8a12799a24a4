/*
 * Implemented by PointDisplayer so fragments can submit without knowing it; as a fun interface, it
 * also accepts a lambda.
 */
package app.survey.point

import com.talsano.surveys.infrastructure.network.SurveyAnswer

/**
 * Takes the answer a point's fragment hands on. A null answer asks the point to collect the
 * answers of its content fragment.
 */
fun interface SubmitListener {
    fun onSubmit(answer: SurveyAnswer?)
}
