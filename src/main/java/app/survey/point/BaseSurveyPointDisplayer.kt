/*
 * Base for the answer fragment and submit-button fragment of one point, each linked to its
 * PointDisplayer, whose addChild sets pointDisplayer. Content fragments reach the submit button
 * through callbacks. They answer through submitListener, where PointDisplayer.onSubmit consults
 * hasAnswer and collectAnswers.
 */
package app.survey.point

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer

/**
 * Base of every fragment a point shows in its answer area or in its submit button area. Once the
 * view exists it runs bindViews, applyColorScheme and setupContent, in that order.
 */
abstract class BaseSurveyPointDisplayer<T : ColorScheme?> : Fragment() {

    /**
     * Set by the point's displayer before the fragment is added.
     */
    internal var pointDisplayer: PointDisplayer<*>? = null

    /**
     * Takes the answer; onSubmit(null) submits what collectAnswers returns.
     */
    val submitListener: SubmitListener
        get() = pointDisplayer!!

    /**
     * The submit button fragment of the same point, if it has one.
     */
    val callbacks: BaseSurveyPointDisplayer<*>?
        get() = pointDisplayer?.submitButton

    abstract fun applyColorScheme(colorScheme: T)

    open fun bindViews(view: View) {}

    /**
     * Reads the point from the arguments and fills the views.
     */
    open fun setupContent(savedInstanceState: Bundle?) {}

    /**
     * Empty by default; this list is what buildAnswer receives whenever the submit answer is null.
     */
    open fun collectAnswers(): List<SurveyAnswer> = emptyList()

    /**
     * A null submit goes on only while this holds.
     */
    open fun hasAnswer(): Boolean = true

    /**
     * Shows or enables the submit button; content fragments call it through callbacks.
     */
    open fun setNextEnabled(enabled: Boolean) {}

    /**
     * Both !! lookups throw NullPointerException if pointDisplayer was never set or if the engine
     * no longer holds a survey.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        // T is erased, so this cast checks nothing; a scheme of the wrong type fails only inside
        // the subclass's override.
        @Suppress("UNCHECKED_CAST")
        applyColorScheme(pointDisplayer!!.displayEngine.getColorScheme() as T)
        // Runs last, with the views bound and coloured. savedInstanceState carries whatever
        // PointDisplayer restored through setInitialSavedState.
        setupContent(savedInstanceState)
    }

    /**
     * The pattern gives a four-digit year, then a two-digit month and a two-digit day, joined by
     * dashes.
     */
    companion object {
        /**
         * The format of date answers.
         */
        @JvmStatic
        fun getDateFormat(): String = "yyyy-MM-dd"
    }
}
