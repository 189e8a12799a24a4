/*
 * Shows one NPS survey question. It reads the survey point from the arguments, chooses an answer
 * orientation from the point's layout setting and a window flag, and builds the matching adapter
 * and layout manager, plus a spacing decoration for the portrait grid. bindViews must run before
 * applyColorScheme and setupContent, because both touch lateinit views. applyColorScheme must run
 * before setupContent, because the adapters are built with the stored scheme. A tapped option
 * becomes a SurveyAnswer that is passed to submitListener. Clicks are wired only between onStart
 * and onStop.
 */
package survey.nps.view

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.screen.WindowUtils
import app.survey.point.BaseSurveyPointDisplayer
import com.talsano.surveys.entities.models.TalsanoNpsAnswerOption
import com.talsano.surveys.entities.survey.questions.nps.AnswerLayout
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import nps.BaseAnswerAdapter
import nps.BaseAnswerAdapter.AnswerOrientation
import nps.HorizontalAnswerAdapter
import nps.VerticalAnswerAdapter
import nps.PortraitAnswerAdapter
import persistence.DimenIds
import persistence.LayoutIds
import persistence.StringIds
import persistence.ViewIds

class NpsPointFragment : BaseSurveyPointDisplayer<MicroColorScheme>() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var leftDescriptionTextView: TextView
    private lateinit var rightDescriptionTextView: TextView
    private lateinit var descriptionsTopBarrier: View

    /**
     * Set only by applyColorScheme; setupContent reads it, so reading it before that call throws.
     */
    private lateinit var colorScheme: MicroColorScheme

    /**
     * Stays null until setupContent runs, so onStart and onStop skip it until then.
     */
    private var adapter: BaseAnswerAdapter<out RecyclerView.ViewHolder>? = null

    /**
     * content and answer both carry the option value as text, e.g. "7", and questionAnswerId
     * carries it as a number.
     */
    private fun onNpsItemClick(answerOption: TalsanoNpsAnswerOption) {
        val answer = SurveyAnswer()
        answer.content = answerOption.value.toString()
        answer.answer = answer.content
        answer.questionAnswerId = (answerOption.value.toLong())

        // submitListener comes from BaseSurveyPointDisplayer.
        submitListener.onSubmit(answer)
    }

    /**
     * Returns triple: [0] - item size, [1] - inner item spacing, [2] - side spacing
     */
    private fun calculateItemSizes() : Triple<Int, Int, Int> {
        // Example with dimensions in pixels: width 1080, padding 16, spacing 8 and max size 120
        // give availableSpace 1048 and rowWidth min(1008, 720) = 720. They also give sideSpacing
        // (1048 - 720 - 40) / 2 = 144 and itemSize 120, so 144 + 6 × 120 + 5 × 8 + 144 fills 1048.
        val screenWidth = WindowUtils.getWindowWidth(requireActivity().windowManager)
        // Each side's padding is truncated to an Int before it is doubled.
        val screenHorizontalPadding: Int = (resources.getDimension(DimenIds.screen_horizontal_padding).toInt() * 2)
        val innerItemsSpacing: Float = resources.getDimension(DimenIds.nps_item_spacing) * 5
        val maximumRowWidth: Float = resources.getDimension(DimenIds.nps_item_max_size) * 6

        val availableSpace: Int = screenWidth - screenHorizontalPadding

        val rowWidth: Double = (
                minOf(availableSpace - innerItemsSpacing, maximumRowWidth).toDouble()
        )
        // When the capped row does not apply, rowWidth is availableSpace minus the gaps, so
        // sideSpacing comes out as 0.
        val sideSpacing = ((availableSpace- rowWidth - innerItemsSpacing) / 2).toInt()
        val itemSize = (rowWidth / 6).toInt()
        val innerSpacing = (resources.getDimension(DimenIds.nps_item_spacing)).toInt()

        return Triple(itemSize, innerSpacing, sideSpacing)
    }

    /**
     * Horizontal turns null into an empty string. Vertical returns null because its description
     * views are hidden. PortraitHorizontal wraps non-blank text in a side-specific string
     * resource, gives "" for blank text, and gives null when there is no context.
     */
    private fun getDescriptionText(text: String?, isLeftSide: Boolean, style: AnswerOrientation): String? {
        return when (style) {
            AnswerOrientation.Horizontal -> text ?: ""
            AnswerOrientation.Vertical -> null
            AnswerOrientation.PortraitHorizontal -> when {
                !text.isNullOrBlank() && isLeftSide -> context?.getString(StringIds.nps_left_description, text)
                !text.isNullOrBlank() && !isLeftSide -> context?.getString(StringIds.nps_right_description, text)
                else -> ""
            }
        }
    }


    /**
     * This stores the scheme for the adapters that setupContent builds later, so it must come
     * first.
     */
    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        this.colorScheme = colorScheme
        leftDescriptionTextView.setTextColor(colorScheme.answer)
        rightDescriptionTextView.setTextColor(colorScheme.answer)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds.fragment_nps_point, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Clicks are wired here and cleared in onStop, so a stopped fragment never submits an
        // answer.
        adapter?.onItemClickListener = this::onNpsItemClick
    }

    override fun onStop() {
        super.onStop()
        adapter?.onItemClickListener = null
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        // With no arguments, or a value of another type, surveyPoint is null and the code below
        // falls back to AnswerLayout.Default and null settings.
        val surveyPoint =
                arguments?.run {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // From Android 13 the typed overload is used, and the older untyped call
                        // is kept for earlier releases.
                        this.getParcelable(SURVEY_POINT, SurveyNpsSurveyPoint::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        this.getParcelable<Parcelable>(SURVEY_POINT) as? SurveyNpsSurveyPoint
                    }
                }

        val isLandscape = WindowUtils.getBooleanFlag(resources)

        val answerLayout = surveyPoint?.settings?.answersLayout ?: AnswerLayout.Default
        val style = AnswerOrientation.fromAnswerLayout(answerLayout, isLandscape)

        when (style) {
            AnswerOrientation.Horizontal -> {
                this.adapter = HorizontalAnswerAdapter(colorScheme)
                recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            }
            AnswerOrientation.Vertical -> {
                this.adapter = VerticalAnswerAdapter(colorScheme, surveyPoint?.settings)
                // reverseLayout is true, so the first answer sits at the bottom of the list.
                recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, true)
            }
            AnswerOrientation.PortraitHorizontal -> {
                val (itemSize, innerSpacing, sideSpacing) = calculateItemSizes()
                this.adapter = PortraitAnswerAdapter(colorScheme, itemSize)
                // Two spans scrolling horizontally put alternate items into two rows, which
                // NpsItemSpacingDecoration offsets from each other.
                recyclerView.layoutManager = StaggeredGridLayoutManager(2, LinearLayoutManager.HORIZONTAL)

                // The decoration takes the same itemSize that sizes the adapter's items, so items
                // and gaps add up to the computed row width.
                recyclerView.addItemDecoration(
                    NpsItemSpacingDecoration(itemSize, innerSpacing, sideSpacing)
                )
            }
        }

        recyclerView.adapter = adapter

        leftDescriptionTextView.text = getDescriptionText(surveyPoint?.settings?.textOnTheLeft, true, style)
        rightDescriptionTextView.text = getDescriptionText(surveyPoint?.settings?.textOnTheRight, false, style)

        // Only Vertical hides the barrier and both descriptions, matching the null text that
        // getDescriptionText returns for it.
        val descriptionsVisibility = if (style != AnswerOrientation.Vertical) View.VISIBLE else View.GONE
        descriptionsTopBarrier.visibility = descriptionsVisibility
        leftDescriptionTextView.visibility = descriptionsVisibility
        rightDescriptionTextView.visibility = descriptionsVisibility
    }

    /**
     * This must run before applyColorScheme and setupContent, because both use these lateinit
     * views.
     */
    override fun bindViews(view: View) {
        recyclerView = view.findViewById(ViewIds.nps_recycler_view)
        leftDescriptionTextView = view.findViewById(ViewIds.nps_left_description)
        rightDescriptionTextView = view.findViewById(ViewIds.nps_right_description)
        descriptionsTopBarrier = view.findViewById(ViewIds.nps_descriptions_top_barrier)
    }

    companion object {
        private const val SURVEY_POINT = "SURVEY_POINT"
    }

    /**
     * Stores the survey point as a Parcelable under SURVEY_POINT, which is the key setupContent
     * reads back.
     */
    object NpsPointFragmentFactory {
        @JvmStatic
        fun newInstance(surveyPoint: SurveyNpsSurveyPoint): NpsPointFragment {
            val fragment = NpsPointFragment()

            val args = Bundle()
            args.putParcelable(SURVEY_POINT, surveyPoint)
            fragment.arguments = args

            return fragment
        }
    }
}
