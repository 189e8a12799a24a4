/*
 * Adapter behind MicroShapeView: one fixed-size ImageView per answer, tinted when a scheme is
 * given, reporting taps to onShapeItemClickListener.
 */
package items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.survey.point.ClickListener
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import persistence.R

/**
 * One square shape of itemSize pixels per answer, in the scheme's answer colour.
 */
class ShapeItemAdapter(
    private val answers: List<QuestionPointAnswer>,
    private val itemSize: Int,
    private val colorScheme: MicroColorScheme?
) : RecyclerView.Adapter<ShapeItemAdapter.ShapeViewHolder>() {

    /**
     * Read at click time, so a listener set after binding still receives later taps.
     */
    var onShapeItemClickListener: OnShapeItemClickListener? = null

    override fun getItemCount(): Int = answers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShapeViewHolder {
        // The layout's root must be an ImageView, or this cast throws ClassCastException.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.micro_shape_item, parent, false) as ImageView
        // The size is set once per holder from the constructor's itemSize, so every item matches.
        view.layoutParams = view.layoutParams.apply {
            width = itemSize
            height = itemSize
        }
        // A null scheme leaves the drawable's own colours.
        colorScheme?.let { view.setColorFilter(it.answer) }
        return ShapeViewHolder(view)
    }

    override fun onBindViewHolder(holder: ShapeViewHolder, position: Int) {
        val answer = answers[position]
        // The answer text becomes the description that screen readers announce, since the shape
        // itself shows no text.
        holder.itemView.contentDescription = answer.possibleAnswer
        // Each bind creates a new listener that captures this position's answer, so a recycled
        // holder reports the answer it now shows.
        holder.itemView.setOnClickListener(object : ClickListener() {
            override fun onClick(view: View) {
                onShapeItemClickListener?.onShapeItemClick(answer)
            }
        })
    }

    class ShapeViewHolder(view: View) : RecyclerView.ViewHolder(view)

    interface OnShapeItemClickListener {
        fun onShapeItemClick(answer: QuestionPointAnswer)
    }
}
