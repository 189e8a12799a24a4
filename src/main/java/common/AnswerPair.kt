package common

/**
 * A form field id with the text given for it.
 */
typealias AnswerPair<A, B> = Pair<A, B>
