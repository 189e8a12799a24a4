/*
 * Shows a date question through a MicroDateView and returns the picked date as one answer.
 * bindViews finds the view, and setupContent hands it any date saved before re-creation.
 * collectAnswers formats the view's calendar time with the shared date pattern and puts the same
 * string in both answer and content. dateView is lateinit, so applyColorScheme,
 * onSaveInstanceState and collectAnswers throw unless bindViews has already run.
 */
package app.survey.question

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.survey.point.BaseSurveyPointDisplayer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.presentation.question.date.micro.MicroDateView
import persistence.LayoutIds
import persistence.ViewIds
import java.text.SimpleDateFormat
import java.util.Date

class DateQuestionFragment : BaseSurveyPointDisplayer<MicroColorScheme>() {

    private lateinit var dateView: MicroDateView

    object FragmentFactory {
        /**
         * The survey point goes into the arguments Bundle under SURVEY_POINT, which Android keeps
         * when it re-creates the fragment.
         */
        @JvmStatic
        fun newInstance(surveyPoint: SurveyQuestionSurveyPoint): DateQuestionFragment {
            val fragment = DateQuestionFragment()
            val args = Bundle()
            args.putParcelable(SURVEY_POINT, surveyPoint)
            fragment.arguments = args
            return fragment
        }
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        dateView.applyColorScheme(colorScheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds.dateQuestion, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the currently picked date so setupContent can give it back after re-creation.
        outState.putSerializable(SELECTED_DATE, dateView.calendar.time)
        super.onSaveInstanceState(outState)
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        var selectedDate: Date? = null
        if (savedInstanceState != null) {
            // On Android 13 (TIRAMISU) and later the typed overload is used. Older versions use
            // the untyped call with a safe cast, so a missing or non-Date value leaves
            // selectedDate null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                selectedDate = savedInstanceState.getSerializable(SELECTED_DATE, Date::class.java)
            } else {
                selectedDate = savedInstanceState.getSerializable(SELECTED_DATE) as? Date
            }
        }
        // selectedDate is null on first creation, and the view decides its own starting date then.
        dateView.setup(selectedDate)
    }

    override fun bindViews(view: View) {
        dateView = view.findViewById(ViewIds.dateView)
    }

    @SuppressLint("SimpleDateFormat")
    override fun collectAnswers(): List<SurveyAnswer> {
        val date = dateView.calendar.time

        val answer = SurveyAnswer()
        // A new SimpleDateFormat is built on each call with the default locale, using the pattern
        // from getDateFormat.
        val formattedDate = SimpleDateFormat(BaseSurveyPointDisplayer.getDateFormat()).format(date)
        answer.answer = formattedDate
        answer.content = formattedDate

        return listOf(answer)
    }

    companion object {
        private const val SELECTED_DATE = "SELECTED_DATE"
        private const val SURVEY_POINT = "SURVEY_POINT"
    }
}
