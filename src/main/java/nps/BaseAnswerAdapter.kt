/*
 * Base for the NPS answer RecyclerView adapters. It holds the color scheme that subclasses pass to
 * their view holders and the click callback those holders forward to. It also holds the answer
 * list, which sets the item count. The nested enum turns a layout setting and the screen
 * orientation into one of three display modes.
 */
package nps

import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.entities.models.TalsanoNpsAnswerOption
import com.talsano.surveys.entities.survey.questions.nps.AnswerLayout
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

internal abstract class BaseAnswerAdapter<T: RecyclerView.ViewHolder>(
    protected val colorScheme: MicroColorScheme
): RecyclerView.Adapter<T>() {

    /**
     * Open so a subclass can supply a shorter list. getItemCount reads this property, so an
     * override changes the row count as well.
     */
    protected open val answerOptions: List<TalsanoNpsAnswerOption> = TalsanoNpsAnswerOption.values().toList()

    var onItemClickListener: ((answer: TalsanoNpsAnswerOption) -> Unit)? = null

    override fun getItemCount() = answerOptions.size

    enum class AnswerOrientation {
        Horizontal,
        Vertical,
        PortraitHorizontal;

        companion object {
            /**
             * Landscape always gives Horizontal. In portrait, Default gives Vertical and
             * Horizontal gives PortraitHorizontal.
             */
            fun fromAnswerLayout(layout: AnswerLayout, isLandscape: Boolean) = when(layout) {
                AnswerLayout.Default -> {
                    if (isLandscape) {
                        Horizontal
                    } else {
                        Vertical
                    }
                }
                AnswerLayout.Horizontal -> {
                    if (isLandscape) {
                        Horizontal
                    } else {
                        PortraitHorizontal
                    }
                }
            }
        }
    }
}
