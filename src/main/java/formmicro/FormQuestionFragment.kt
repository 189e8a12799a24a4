/*
 * Shows a form point as field views built in code and turns their state back into answers.
 * setupContent creates one view per field and keeps each view with its field in fieldViews.
 * hasAnswer and collectAnswers both re-read every view through entryOf, so validity and values
 * reflect what is on screen at that moment.
 */
package formmicro

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.BundleCompat
import app.screen.FormFieldValidators
import app.survey.point.BaseSurveyPointDisplayer
import colors.ColorUtils
import com.talsano.surveys.entities.survey.questions.form.SurveyFormField
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import resources.R
import survey.formfield.FormFieldEntry

/**
 * Form point: a text field per field, a check box for confirmation fields and a plain text for
 * security_info. A submit goes on only when every field passes FormFieldValidators; the others
 * show their error. Each field gives one answer: its id, its type and its value.
 */
class FormQuestionFragment : BaseSurveyPointDisplayer<MicroColorScheme>() {

    private lateinit var fieldsContainer: LinearLayout
    private lateinit var requiredNote: TextView
    /**
     * createFieldView reads this lateinit field, so applyColorScheme must run before setupContent,
     * or the read throws UninitializedPropertyAccessException.
     */
    private lateinit var colorScheme: MicroColorScheme

    // EditText and CheckBox are TextViews too.
    private val fieldViews = mutableListOf<Pair<SurveyFormField, TextView>>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.micro_form_question, container, false)

    override fun bindViews(view: View) {
        fieldsContainer = view.findViewById(R.id.microFormFields)
        requiredNote = view.findViewById(R.id.microFormRequiredNote)
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        this.colorScheme = colorScheme
        requiredNote.setTextColor(colorScheme.answer)
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        // If the arguments lack the point, the form stays empty, and hasAnswer then returns true
        // for zero fields.
        val point = BundleCompat.getParcelable(requireArguments(), SURVEY_POINT, SurveyFormSurveyPoint::class.java) ?: return
        requiredNote.visibility = if (FormFieldValidators.hasRequiredFields(point)) View.VISIBLE else View.GONE
        // Clearing both first means a repeated setupContent rebuilds the form instead of appending
        // duplicates.
        fieldViews.clear()
        fieldsContainer.removeAllViews()
        point.allFields.orEmpty().forEach { field ->
            val view = createFieldView(field)
            fieldViews += field to view
            fieldsContainer.addView(view)
        }
    }

    private fun createFieldView(field: SurveyFormField): TextView {
        val context = requireContext()
        // A null or blank label falls back to the type's label from FormFieldValidators.
        val label = field.label?.takeUnless { it.isBlank() } ?: FormFieldValidators.getTypeLabel(context, field.fieldType)
        // Required fields get " *": "Email" becomes "Email *".
        val text = if (field.required) "$label *" else label
        // The field type picks the widget: a check box, a read-only text, or a text entry for
        // every other type.
        val view = when (field.fieldType) {
            "confirmation" -> CheckBox(context).apply {
                this.text = text
                buttonTintList = ColorStateList.valueOf(colorScheme.answer)
            }
            "security_info" -> TextView(context).apply { this.text = text }
            else -> EditText(context).apply {
                hint = text
                // Only "email" gets the e-mail keyboard variation; all other types use plain text
                // input.
                inputType = if (field.fieldType == "email") {
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                } else {
                    InputType.TYPE_CLASS_TEXT
                }
                // Hints use the answer colour at opacity 0.6, so they read as fainter than typed
                // text.
                setHintTextColor(ColorUtils.applyOpacity(colorScheme.answer, HINT_OPACITY))
            }
        }
        view.setTextColor(colorScheme.answer)
        return view
    }

    /**
     * A check box's value is "true" when checked and null otherwise; a plain text has no value. An
     * optional field left empty is complete; anything else must pass the value, checked and format
     * rules of its type.
     */
    private fun entryOf(field: SurveyFormField, view: TextView): FormFieldEntry {
        val checked = (view as? CheckBox)?.isChecked == true
        val value = when (view) {
            is CheckBox -> "true".takeIf { checked }
            is EditText -> view.text.toString()
            else -> null
        }
        val text = value.orEmpty()
        val type = field.fieldType
        // Example: an optional email left empty is complete at once. A required one holding "abc"
        // is complete only if all three type predicates accept "abc" and checked = false.
        val isComplete = (!field.required && text.isBlank()) ||
            (FormFieldValidators.getValuePredicate(type)(text) &&
                FormFieldValidators.getCheckedPredicate(type)(checked) &&
                FormFieldValidators.getValidator(type)(text))
        return FormFieldEntry(value, isComplete)
    }

    /**
     * Every field is checked even after one fails, so all the errors show together.
     */
    override fun hasAnswer(): Boolean {
        var complete = true
        fieldViews.forEach { (field, view) ->
            val entry = entryOf(field, view)
            // A complete field clears its error, an empty value gets the required message and a
            // non-empty failing value gets the invalid one. An unchecked required box has a null
            // value, so it shows the required message.
            view.error = when {
                entry.isComplete -> null
                entry.value.isNullOrBlank() -> getString(R.string.micro_form_field_required)
                else -> getString(R.string.micro_form_field_invalid)
            }
            complete = complete && entry.isComplete
        }
        return complete
    }

    /**
     * Gives one answer per field, in display order. Each value is re-read at this moment, so an
     * unchecked box and a plain text both send null content.
     */
    override fun collectAnswers(): List<SurveyAnswer> = fieldViews.map { (field, view) ->
        SurveyAnswer(questionAnswerId = field.id, content = entryOf(field, view).value, answerType = field.fieldType)
    }

    object Factory {
        @JvmStatic
        fun newInstance(surveyPoint: SurveyFormSurveyPoint): FormQuestionFragment = FormQuestionFragment().apply {
            // The point travels in the arguments Bundle under SURVEY_POINT and is read back in
            // setupContent.
            arguments = Bundle().apply { putParcelable(SURVEY_POINT, surveyPoint) }
        }
    }

    private companion object {
        const val SURVEY_POINT = "SURVEY_POINT"
        const val HINT_OPACITY = 0.6f
    }
}
