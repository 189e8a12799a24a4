/*
 * Builds its two children in code: a horizontal ProgressBar that takes the spare width, and a text
 * close button at the end. Colours and layout direction come from applyThemeSettings and the
 * progress from setProgress. The close click goes to whatever listener the screen registers.
 */
package com.talsano.surveys.presentation.base.views

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.entities.survey.theme.SurveyThemeSettings
import java.util.Locale
import resources.R

/**
 * The survey screen's header: a progress bar and a close button.
 */
class MicroSurveyHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * The horizontal style attribute makes this a bar rather than a spinner; its default max is
     * 100, which is why progress reads as a percent.
     */
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    private val closeButton = TextView(context)

    init {
        gravity = Gravity.CENTER_VERTICAL
        closeButton.setText(R.string.micro_survey_close)
        // A width of 0 with weight 1 gives the bar all the width the close button does not need.
        addView(progressBar, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(closeButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setOnCloseButtonListener(listener: View.OnClickListener) {
        closeButton.setOnClickListener(listener)
    }

    /**
     * Colours the close button with the question colour and the progress with the answer colour.
     */
    fun applyColorScheme(colorScheme: MicroColorScheme) {
        closeButton.setTextColor(colorScheme.question)
        progressBar.progressTintList = ColorStateList.valueOf(colorScheme.answer)
    }

    /**
     * Sets the progress in percent; the bar shows only when show is true.
     */
    fun setProgress(progress: Int, show: Boolean) {
        progressBar.progress = progress
        // INVISIBLE, not GONE, keeps the bar's space, so the close button does not shift.
        progressBar.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Lays the header out in the direction of the survey's language, and in its theme's colours.
     */
    fun applyThemeSettings(themeSettings: SurveyThemeSettings?, language: String?) {
        themeSettings?.let { applyColorScheme(it.colorScheme) }
        // A null language falls back to the device locale. A right-to-left language such as "ar"
        // mirrors the row and puts the close button on the left. Null settings leave the colours
        // unchanged.
        layoutDirection = TextUtils.getLayoutDirectionFromLocale(language?.let(::Locale) ?: Locale.getDefault())
    }
}
