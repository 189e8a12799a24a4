package com.talsano.surveys.entities.survey.questions.question

import android.os.Parcelable

/**
 * Base of the settings a question point carries; its kind follows the point's answerType.
 */
abstract class SurveyQuestionPointSettings : Parcelable
