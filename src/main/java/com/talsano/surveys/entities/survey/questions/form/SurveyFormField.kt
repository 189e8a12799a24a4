package com.talsano.surveys.entities.survey.questions.form

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * fieldType is e.g. "text", "email", "confirmation" or "security_info".
 */
@Parcelize
data class SurveyFormField(
    val id: Long,
    val fieldType: String,
    val label: String?,
    val required: Boolean = false,
) : Parcelable
