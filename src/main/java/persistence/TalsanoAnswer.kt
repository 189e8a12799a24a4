package persistence

/**
 * Class that represents an answer given to a question.
 *
 * @property type Type of the answer.
 * @property id Id of the chosen answer.
 * @property ids Ids of the chosen answers.
 * @property value Value given by the user.
 */
data class TalsanoAnswer(
    val type: String,
    val id: Long?,
    val ids: Set<Long>?,
    val value: String?
)
