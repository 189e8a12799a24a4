/*
 * Maps a form field's type string to its label and to the checks applied to its text value and its
 * checkbox state. The types "confirmation" and "security_info" are exempt from value checks, only
 * "confirmation" requires its checkbox to be ticked, "email" also needs a well-formed address, and
 * any other type only needs non-blank text. The predicates are stateless singletons returned by
 * reference.
 */
package app.screen

import android.content.Context
import android.util.Patterns
import com.talsano.surveys.entities.survey.questions.form.SurveyFormField
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint
import persistence.StringIds

object FormFieldValidators {
    fun hasRequiredFields(formPoint: SurveyFormSurveyPoint): Boolean {
        // A null field list counts as having no required fields.
        val fields: List<SurveyFormField> = formPoint.allFields ?: return false
        for (field in fields) {
            // One required field of any other type is enough, while required confirmation or
            // security_info fields do not count.
            if (field.required && field.fieldType != "security_info" && field.fieldType != "confirmation") {
                return true
            }
        }
        return false
    }

    fun getTypeLabel(context: Context?, formFieldType: String): String {
        when (formFieldType) {
            "email" -> {
                // Without a context no string resource can be read, so the label falls back to
                // empty.
                if (context == null) {
                    return ""
                }
                return context.getString(StringIds.emailTypeLabel).orEmpty()
            }

            "confirmation" -> {
                if (context == null) {
                    return ""
                }
                return context.getString(StringIds.confirmationTypeLabel).orEmpty()
            }

            else -> return ""
        }
    }

    fun getValuePredicate(formFieldType: String): (String) -> Boolean {
        when (formFieldType) {
            "confirmation", "security_info" -> {
                return AcceptAllValuesPredicate
            }

            else -> {
                return NotBlankPredicate
            }
        }
    }

    fun getCheckedPredicate(formFieldType: String): (Boolean) -> Boolean {
        // Only a confirmation field is valid just when it is checked, and every other type passes
        // whatever the checkbox state.
        when (formFieldType) {
            "confirmation" -> {
                return PassThroughBooleanPredicate
            }

            else -> {
                return AlwaysTruePredicate
            }
        }
    }

    fun getValidator(formFieldType: String): (String) -> Boolean {
        when (formFieldType) {
            "email" -> {
                // Blank text fails before the platform email pattern is tried.
                return EmailPredicate
            }

            "security_info", "confirmation" -> {
                return IgnorePredicate
            }

            else -> {
                return NotBlankPredicate
            }
        }
    }

    private object AcceptAllValuesPredicate : (String) -> Boolean {
        override fun invoke(str: String): Boolean {
            return true
        }
    }

    private object NotBlankPredicate : (String) -> Boolean {
        override fun invoke(str: String): Boolean {
            return !str.isBlank()
        }
    }

    private object PassThroughBooleanPredicate : (Boolean) -> Boolean {
        override fun invoke(bool: Boolean): Boolean {
            return bool
        }
    }

    private object AlwaysTruePredicate : (Boolean) -> Boolean {
        override fun invoke(bool: Boolean): Boolean {
            return true
        }
    }

    /**
     * Behaves like AcceptAllValuesPredicate, and getValidator returns this one for the exempt
     * types.
     */
    private object IgnorePredicate : (String) -> Boolean {
        override fun invoke(str: String): Boolean {
            return true
        }
    }

    private object EmailPredicate : (String) -> Boolean {
        override fun invoke(str: String): Boolean {
            return !str.isBlank() && Patterns.EMAIL_ADDRESS.matcher(str).matches()
        }
    }
}
