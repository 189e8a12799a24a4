/*
 * Shows a multiple choice point as a RecyclerView list and keeps the picked answer ids in a set.
 * The base displayer calls hooks that must run in order. bindViews sets recyclerView before
 * setupContent uses it. applyColorScheme must run before the adapter creates holders, since both
 * holder kinds read colorScheme. Every tap toggles an id and redraws that row. collectAnswers and
 * hasAnswer read the same set, so what is submitted always matches what the list shows as picked.
 */
package choicemicro

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.survey.point.BaseSurveyPointDisplayer
import app.survey.point.ClickListener
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import holders.CommentAnswerViewHolder
import holders.SimpleAnswerViewHolder
import persistence.LayoutIds
import persistence.ViewIds

/**
 * Multiple choice point: each tap picks or drops an answer, and the submit button sends the picked
 * ones in the order the point lists them.
 */
class MicroPointFragment : BaseSurveyPointDisplayer<MicroColorScheme>() {

    /**
     * Set in bindViews; any use before that throws.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var colorScheme: MicroColorScheme
    /**
     * Stays empty until setupContent reads the point from the arguments.
     */
    private var answers: List<QuestionPointAnswer> = emptyList()
    /**
     * Holds answer ids, not positions, so a pick stays with its answer however the list is
     * redrawn.
     */
    private val pickedIds = mutableSetOf<Long>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(LayoutIds.pointAnswersFragment, container, false)

    override fun bindViews(view: View) {
        recyclerView = view.findViewById(ViewIds.answersRecyclerView)
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        this.colorScheme = colorScheme
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        // From API 33 the typed getParcelable is used. Older versions use the untyped call and a
        // safe cast, so a value of any other type gives null, and the list is then empty.
        val point = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(SURVEY_POINT, SurveyQuestionSurveyPoint::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable<Parcelable>(SURVEY_POINT) as? SurveyQuestionSurveyPoint
        }
        answers = point?.answers.orEmpty()
        recyclerView.adapter = AnswersAdapter()
        // Without an item animator, notifyItemChanged redraws the row in place instead of
        // cross-fading it.
        recyclerView.itemAnimator = null
    }

    /**
     * Filtering answers rather than pickedIds keeps the point's order. With answers [3, 7],
     * picking 7 and then 3 still sends 3 first. The comment typed for an answer goes out as
     * content.
     */
    override fun collectAnswers(): List<SurveyAnswer> = answers.filter { it.id in pickedIds }.map {
        SurveyAnswer().apply {
            questionAnswerId = it.id
            answer = it.possibleAnswer
            content = it.comment
        }
    }

    override fun hasAnswer(): Boolean = pickedIds.isNotEmpty()

    private inner class AnswersAdapter : RecyclerView.Adapter<SimpleAnswerViewHolder>() {
        override fun getItemCount() = answers.size

        // Type 1 marks an answer that takes a comment and picks the comment layout in
        // onCreateViewHolder.
        override fun getItemViewType(position: Int) = if (answers[position].addingCommentAvailable) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleAnswerViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == 1) {
                CommentAnswerViewHolder(inflater.inflate(LayoutIds.answerWithCommentItem, parent, false), colorScheme, true)
            } else {
                SimpleAnswerViewHolder(inflater.inflate(LayoutIds.answerItem, parent, false), colorScheme, true)
            }
        }

        override fun onBindViewHolder(holder: SimpleAnswerViewHolder, position: Int) {
            val answer = answers[position]
            holder.bind(answer, answer.id in pickedIds, object : ClickListener() {
                override fun onClick(view: View) {
                    // remove returns false when the id was not picked, and the id is then added,
                    // so each tap toggles it.
                    if (!pickedIds.remove(answer.id)) pickedIds.add(answer.id)
                    // Only this row is rebound, so only its picked state is redrawn.
                    notifyItemChanged(position)
                }
            })
        }
    }

    companion object {
        private const val SURVEY_POINT = "SURVEY_POINT"
    }

    /**
     * Puts the point into the arguments Bundle under SURVEY_POINT, where setupContent reads it
     * back.
     */
    object Factory {
        @JvmStatic
        fun newInstance(surveyPoint: SurveyQuestionSurveyPoint): MicroPointFragment = MicroPointFragment().apply {
            arguments = Bundle().apply { putParcelable(SURVEY_POINT, surveyPoint) }
        }
    }
}
