/*
 * Shows a submit button whose look and state follow the point's content. The fragment arguments
 * hold the button text and the validation type. The base displayer calls bindViews before
 * applyColorScheme and setupContent. setNextEnabled may come at any time, even before the views
 * exist. showState turns the two inputs into either visibility (for HIDDEN) or an enabled state
 * with dimming (for any other type).
 */
package submit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.survey.point.BaseSurveyPointDisplayer
import app.survey.point.ClickListener
import colors.ColorUtils
import com.talsano.surveys.entities.models.SubmitValidationType
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import resources.R

/**
 * The submit button under a point: a click hands on the answers of the point's content. With
 * validation HIDDEN it shows only once the content calls setNextEnabled(true); otherwise
 * setNextEnabled enables or disables it.
 */
open class MicroSubmitFragment : BaseSurveyPointDisplayer<MicroColorScheme>() {

    /**
     * Null until bindViews runs. applyColorScheme and setupContent assert it is set, while
     * setNextEnabled only stores its flag when the button is absent.
     */
    private var button: Button? = null

    // Null until the content says otherwise: a HIDDEN button starts hidden, any other enabled.
    private var nextEnabled: Boolean? = null

    /**
     * Read from the arguments each time, so fragments built without arguments throw
     * IllegalStateException here.
     */
    private val hidden: Boolean
        get() = requireArguments().getString(VALIDATION_TYPE) == SubmitValidationType.HIDDEN.name

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.micro_submit_button, container, false)

    override fun bindViews(view: View) {
        button = view.findViewById(R.id.microSubmitButton)
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        val button = button!!
        button.background.colorFilter =
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(colorScheme.answer, BlendModeCompat.SRC_IN)
        button.setTextColor(ColorUtils.textColor(colorScheme.answer))
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        val button = button!!
        // When the SUBMIT_TEXT argument is missing or null, the default string resource is used.
        button.text = requireArguments().getString(SUBMIT_TEXT) ?: getString(R.string.micro_survey_submit)
        button.setOnClickListener(object : ClickListener() {
            override fun onClick(view: View) {
                // The submit listener from the base displayer is told to submit, with null as its
                // argument.
                submitListener.onSubmit(null)
            }
        })
        // This applies any setNextEnabled call that arrived before the button existed.
        showState(button)
    }

    override fun setNextEnabled(enabled: Boolean) {
        nextEnabled = enabled
        // Before bindViews the value is only stored, and setupContent shows it later.
        button?.let(::showState)
    }

    private fun showState(button: Button) {
        // With HIDDEN and null, this gives false and the button is GONE. With any other type and
        // null, it gives true. With HIDDEN and true, the button is VISIBLE.
        val enabled = nextEnabled ?: !hidden
        if (hidden) {
            button.visibility = if (enabled) View.VISIBLE else View.GONE
        } else {
            button.isEnabled = enabled
            // A disabled button stays visible, dimmed to 40% opacity.
            button.alpha = if (enabled) 1f else DISABLED_ALPHA
        }
    }

    companion object {
        private const val SUBMIT_TEXT = "SUBMIT_TEXT"
        private const val VALIDATION_TYPE = "VALIDATION_TYPE"
        private const val DISABLED_ALPHA = 0.4f

        /**
         * A null text shows the default submit text.
         */
        @JvmStatic
        fun submitArguments(submitText: String?, validationType: SubmitValidationType?): Bundle = Bundle().apply {
            putString(SUBMIT_TEXT, submitText)
            // A null type is stored as null, which never equals HIDDEN, so the button starts
            // enabled.
            putString(VALIDATION_TYPE, validationType?.name)
        }
    }

    object Factory {
        /**
         * hideFooter is not used here: the powered-by footer belongs to the survey screen.
         */
        @JvmStatic
        fun newInstance(submitText: String, hideFooter: Boolean, validationType: SubmitValidationType?): MicroSubmitFragment =
            MicroSubmitFragment().apply { arguments = submitArguments(submitText, validationType) }
    }
}
