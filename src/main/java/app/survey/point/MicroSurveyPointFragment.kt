/*
 * Renders one survey point as a micro-style card. The base fragment calls renderSurvey once the
 * view exists. renderSurvey binds the layout's views and listeners, sizes the card as inline or
 * full-screen from the engine's compact flag, and can chain the content and submit button together
 * before painting everything from the color scheme. The answer area and submit button go to
 * pointDisplayer, while this class fills the title, introduction, header progress and powered-by
 * bar. All helpers share the lateinit view fields, which exist only after bindViews, so bindViews
 * must run first.
 */
package app.survey.point

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import colors.ColorUtils
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.presentation.base.views.MicroSurveyHeader
import resources.R
import theming.TextViewUtils

class MicroSurveyPointFragment : SurveyPointFragment<MicroColorScheme>() {

    /**
     * These are set only by bindViews, so any helper that reads them before renderSurvey starts
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var viewContainer: CardView
    private lateinit var surveyContainer: ConstraintLayout
    private lateinit var surveyHeaderView: MicroSurveyHeader
    private lateinit var surveyTitleTextView: TextView
    private lateinit var surveyIntroductionTextView: TextView
    private lateinit var poweredByContainer: ConstraintLayout
    private lateinit var poweredByText: TextView
    private lateinit var poweredByLogo: ImageView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.survey_point_micro, container, false)
    }

    private fun updateContainerLayout(isInline: Boolean) {
        // Edits the card's existing params in place, and the cast throws ClassCastException if the
        // parent does not supply margin params.
        val params = viewContainer.layoutParams as ViewGroup.MarginLayoutParams
        val height = if (isInline) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }
        // Inline cards get a top margin from resources, cut down to whole pixels by toInt (12.7 px
        // gives 12), while full-screen cards get no margin.
        val margin = if (isInline) {
            resources.getDimension(R.dimen.micro_survey_popover_inline_base_margin)
        } else {
            0f
        }

        params.height = height
        params.setMargins(0, margin.toInt(), 0, 0)
    }

    private fun bindViews(view: View) {
        viewContainer = view.findViewById(R.id.surveyPointContainer)
        surveyContainer = view.findViewById(R.id.microSurveyContainer)
        surveyHeaderView = view.findViewById(R.id.microSurveyHeader)
        surveyTitleTextView = view.findViewById(R.id.microSurveyTitle)
        surveyIntroductionTextView = view.findViewById(R.id.microSurveyIntroduction)
        poweredByContainer = view.findViewById(R.id.microSurveyPoweredByWrapper)
        poweredByText = view.findViewById(R.id.microSurveyPoweredByText)
        poweredByLogo = view.findViewById(R.id.microSurveyPoweredByLogo)
    }

    private fun bindListeners(displayEngine: DisplayEngine) {
        surveyHeaderView.setOnCloseButtonListener(CloseButtonListener(displayEngine))
        // A tap anywhere on the powered-by bar, not just on the logo, opens the link through
        // pointDisplayer with the hosting activity.
        poweredByContainer.setOnClickListener(object : ClickListener() {
            override fun onClick(view: View) {
                pointDisplayer.openPoweredByLink(activity)
            }
        })
    }

    private fun bindPoweredBy(displayEngine: DisplayEngine, backgroundColor: Int) {
        // Uses GONE rather than INVISIBLE so the hidden bar takes up no space.
        poweredByContainer.visibility = if (displayEngine.isPoweredByHidden) View.GONE else View.VISIBLE

        // Text and logo share one color derived from the card background, and SRC_IN recolors only
        // the logo's drawn pixels.
        val color = ColorUtils.textColor(backgroundColor)
        poweredByText.setTextColor(color)
        poweredByLogo.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    private fun bindHeader(displayEngine: DisplayEngine, point: SurveyPoint) {
        val survey = displayEngine.getSurvey()
        val theme = survey?.theme
        // A missing survey or theme gives null settings, which are passed to the header unchanged.
        val settings = theme?.settings
        surveyHeaderView.applyThemeSettings(settings, displayEngine.language)

        val progress = displayEngine.calculateProgress(point)
        // The bar stays hidden unless the survey's settings exist and set the flag to true.
        val showProgressBar = survey?.settings?.showProgressBar ?: false
        surveyHeaderView.setProgress(progress, showProgressBar)
    }

    // Packs the content and the submit button into one chain between the header and the powered-by bar.
    private fun applyPackedConstraints(packContentAndSubmitTogether: Boolean, isInline: Boolean) {
        // Without the flag nothing changes, and inline layouts return early and keep the layout
        // file's own constraints.
        if (packContentAndSubmitTogether) {
            if (isInline) {
                return
            }
            val set = ConstraintSet()
            set.clone(surveyContainer)
            set.createVerticalChain(R.id.microSurveyHeader, ConstraintSet.BOTTOM, R.id.microSurveyPoweredByWrapper, ConstraintSet.TOP, intArrayOf(R.id.microSurveyContentContainer, R.id.microSurveyActionButton), null, ConstraintSet.CHAIN_PACKED)
            set.applyTo(surveyContainer)
        }
    }

    private fun setContainerBackgroundDim(view: View, backgroundColor: Int) {
        // Tints the whole root view, not the card, with the answer color at the dim opacity, which
        // shades what lies behind the card.
        view.setBackgroundColor(
            ColorUtils.applyOpacity(backgroundColor, MicroColorControlOpacity.SurveyBackgroundDim.opacityValue)
        )
    }

    fun applyColorScheme(colorScheme: MicroColorScheme) {
        // SRC_IN keeps the background drawable's shape and replaces its color with the scheme
        // background.
        val bgColorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(colorScheme.background, BlendModeCompat.SRC_IN)
        surveyContainer.background.colorFilter = bgColorFilter
        surveyHeaderView.applyColorScheme(colorScheme)
        TextViewUtils.applyTextColor(surveyTitleTextView, colorScheme.question)
        TextViewUtils.applyTextColor(surveyIntroductionTextView, colorScheme.question)
    }

    override fun renderSurvey(view: View, displayEngine: DisplayEngine, displayConfiguration: DisplayConfiguration, colorScheme: MicroColorScheme) {
        // Must run before anything else here, because every helper below reads the lateinit
        // fields.
        bindViews(view)
        bindListeners(displayEngine)

        // A compact engine gives a full-screen card with full height, no top margin and a status
        // bar in the answer color. Otherwise the card wraps its content and the status bar is
        // transparent.
        val isInline = !displayEngine.isCompact
        updateContainerLayout(isInline)
        applyPackedConstraints(displayConfiguration.packContentAndSubmitTogether, isInline)

        setContainerBackgroundDim(view, colorScheme.answer)
        applyStatusBarColor(if (isInline) Color.TRANSPARENT else colorScheme.answer)
        applyColorScheme(colorScheme)

        // Both IDs must exist in survey_point_micro so pointDisplayer can place the answer views
        // and the submit button.
        pointDisplayer.bindAnswerContainer(this, R.id.microSurveyAnswerContainer)
        pointDisplayer.bindSubmitButton(this, R.id.microSurveyActionButton)

        val title = pointDisplayer.surveyPoint.title
        val formattedTitle = displayEngine.getTextFormatter().format(title)
        TextViewUtils.setTextOrGone(surveyTitleTextView, formattedTitle)
        val introduction = pointDisplayer.surveyPoint.introduction
        val formattedIntroduction = displayEngine.getTextFormatter().format(introduction)
        TextViewUtils.setTextOrGone(surveyIntroductionTextView, formattedIntroduction)

        bindHeader(displayEngine, pointDisplayer.surveyPoint)
        // The powered-by bar's contrast is computed against the scheme background, the same color
        // that tints the card.
        bindPoweredBy(displayEngine, colorScheme.background)
    }

    /**
     * Holds the engine, and each tap on the header's close button calls close() on it.
     */
    private class CloseButtonListener(private val displayEngine: DisplayEngine) : ClickListener() {
        override fun onClick(view: View) {
            displayEngine.close()
        }
    }
}
