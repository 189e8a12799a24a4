/*
 * Base of every survey point kind. Each kind is Parcelable, so it can travel in a fragment's
 * argument Bundle.
 */
package com.talsano.surveys.entities.survey.questions

import android.os.Parcelable

/**
 * One screen of a survey. Points travel to their fragments in argument Bundles, so every kind is
 * Parcelable.
 */
abstract class SurveyPoint : Parcelable {
    abstract val id: Long
    abstract val answerType: String
    abstract val title: String?
    abstract val introduction: String?
}
