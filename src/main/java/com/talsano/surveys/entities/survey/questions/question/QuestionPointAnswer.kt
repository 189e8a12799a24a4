package com.talsano.surveys.entities.survey.questions.question

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * comment holds the text typed for an answer whose addingCommentAvailable is true.
 */
@Parcelize
data class QuestionPointAnswer(
    val id: Long,
    val possibleAnswer: String,
    val addingCommentAvailable: Boolean = false,
    var comment: String? = null,
) : Parcelable
