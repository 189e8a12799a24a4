/*
 * Lists the eleven NPS answers, 0 to 10, and a reordering of them for a two-row portrait layout.
 */
package com.talsano.surveys.entities.models

/**
 * value equals each option's ordinal, so Zero is 0 and Ten is 10.
 */
enum class TalsanoNpsAnswerOption(val value: Int) {
    Zero(0),
    One(1),
    Two(2),
    Three(3),
    Four(4),
    Five(5),
    Six(6),
    Seven(7),
    Eight(8),
    Nine(9),
    Ten(10);

    companion object {
        /**
         * All eleven options for a two-row grid filled column by column: the first row reads 0 to
         * 5 and the second, shifted by half a cell, 6 to 10.
         */
        val portraitHorizontalAnswers: List<TalsanoNpsAnswerOption> =
            listOf(Zero, Six, One, Seven, Two, Eight, Three, Nine, Four, Ten, Five)
    }
}
