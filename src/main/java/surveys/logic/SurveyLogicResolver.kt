/*
 * Chooses where a survey jumps next from its branching rules. Each find*Target method sorts its
 * rules with a comparator that delegates orderNumber comparison to NumberOrder.compareValues. It
 * then returns the goTo of the first rule whose matcher accepts the answer, or null when none
 * does. There is one matcher per answer kind (date, form, range, text, single, multiple). Each
 * matcher returns false when its rule's condition or operator is null, while HAS_ANY_VALUE accepts
 * any answer. Form rules are checked on two levels: logicOperator combines groups, and each
 * group's fieldOperator combines per-field checks.
 */
package surveys.logic

import com.talsano.surveys.entities.survey.surveyLogic.SurveyLogicOperator
import com.talsano.surveys.entities.survey.surveyLogic.date.SurveyLogicDateCondition
import com.talsano.surveys.entities.survey.surveyLogic.date.SurveyPointDateLogic
import com.talsano.surveys.entities.survey.surveyLogic.form.SurveyLogicFormCondition
import com.talsano.surveys.entities.survey.surveyLogic.form.SurveyLogicFormGroup
import com.talsano.surveys.entities.survey.surveyLogic.form.SurveyPointFormLogic
import com.talsano.surveys.entities.survey.surveyLogic.multiple.SurveyLogicMultipleCondition
import com.talsano.surveys.entities.survey.surveyLogic.multiple.SurveyPointMultipleLogic
import com.talsano.surveys.entities.survey.surveyLogic.range.SurveyLogicRangeCondition
import com.talsano.surveys.entities.survey.surveyLogic.range.SurveyPointRangeLogic
import com.talsano.surveys.entities.survey.surveyLogic.single.SurveyLogicSingleCondition
import com.talsano.surveys.entities.survey.surveyLogic.single.SurveyPointSingleLogic
import com.talsano.surveys.entities.survey.surveyLogic.text.SurveyLogicTextCondition
import com.talsano.surveys.entities.survey.surveyLogic.text.SurveyPointTextLogic
import common.AnswerPair
import ordering.NumberOrder

/**
 * Holds no state apart from one constant, so calls are independent of each other and of their
 * order.
 */
internal class SurveyLogicResolver : LogicTargetFinder {

    /**
     * Whitespace-only answers count as not answered, the same as null.
     */
    private fun matchesDateLogic(answer: String?, surveyLogic: SurveyPointDateLogic): Boolean =
        when (surveyLogic.condition ?: return false) {
            SurveyLogicDateCondition.QUESTION_IS_ANSWERED -> !answer.isNullOrBlank()
            SurveyLogicDateCondition.QUESTION_IS_NOT_ANSWERED -> answer.isNullOrBlank()
            SurveyLogicDateCondition.HAS_ANY_VALUE -> true
        }

    /**
     * Picks how a group's fields are checked; a group with no condition never matches.
     */
    private fun matchesFormGroup(answers: List<AnswerPair<Long, String>>, group: SurveyLogicFormGroup): Boolean {
        return when (group.condition ?: return false) {
            SurveyLogicFormCondition.IS_FILLED_IN -> matchesFilledFields(answers, group)
            SurveyLogicFormCondition.IS_NOT_FILLED_IN -> matchesBlankFields(answers, group)
            SurveyLogicFormCondition.HAS_ANY_VALUE -> matchesFormGroupFields(answers, group)
        }
    }

    private fun matchesFormLogic(answers: List<AnswerPair<Long, String>>, surveyLogic: SurveyPointFormLogic): Boolean =
        when (surveyLogic.logicOperator ?: return false) {
            SurveyLogicOperator.OR -> surveyLogic.groups.any { group -> matchesFormGroup(answers, group) }
            // The isNotEmpty guard is needed because all() on an empty list is true, so a rule
            // with no groups would otherwise match every time; the same guard recurs in the
            // field-level AND branches below.
            SurveyLogicOperator.AND -> surveyLogic.groups.isNotEmpty() && surveyLogic.groups.all { group ->
                matchesFormGroup(
                    answers,
                    group
                )
            }
        }

    /**
     * Only checks that an answer entry exists for each field id, not what it contains. With fields
     * [3, 5] and answers holding only id 3, OR gives true and AND gives false.
     */
    private fun matchesFormGroupFields(answers: List<AnswerPair<Long, String>>, group: SurveyLogicFormGroup): Boolean =
        when (group.fields.any { it == AnyFormFieldAnswerFilledIn }) {
            true -> true
            false -> when (group.fieldOperator ?: return false) {
                SurveyLogicOperator.OR -> group.fields.any { formFieldId ->
                    answers.any {
                        it.first == formFieldId
                    }
                }

                SurveyLogicOperator.AND -> group.fields.isNotEmpty() && group.fields.all { formFieldId ->
                    answers.any {
                        it.first == formFieldId
                    }
                }
            }
        }

    /**
     * Only the first answer entry with a field id is inspected, so a later duplicate is ignored; a
     * field with no entry counts as not filled in.
     */
    private fun matchesFilledFields(answers: List<AnswerPair<Long, String>>, group: SurveyLogicFormGroup): Boolean =
        when (group.fieldOperator ?: return false) {
            SurveyLogicOperator.OR -> group.fields.any { formFieldId ->
                answers.firstOrNull { it.first == formFieldId }
                    ?.second?.isNotBlank() == true
            }

            SurveyLogicOperator.AND -> group.fields.isNotEmpty() && group.fields.all { formFieldId ->
                answers.firstOrNull { it.first == formFieldId }
                    ?.second?.isNotBlank() == true
            }
        }

    /**
     * A field with no answer entry does not count as blank, because null?.isBlank() == true is
     * false. With fields [4] and no entry for 4, this returns false even though nothing was
     * entered.
     */
    private fun matchesBlankFields(answers: List<AnswerPair<Long, String>>, group: SurveyLogicFormGroup): Boolean =
        when (group.fieldOperator ?: return false) {
            SurveyLogicOperator.OR -> group.fields.any { formFieldId ->
                answers.firstOrNull { it.first == formFieldId }
                    ?.second?.isBlank() == true
            }

            SurveyLogicOperator.AND -> group.fields.isNotEmpty() && group.fields.all { formFieldId ->
                answers.firstOrNull { it.first == formFieldId }
                    ?.second?.isBlank() == true
            }
        }

    private fun matchesMultipleLogic(answerIds: List<Long>, surveyLogic: SurveyPointMultipleLogic): Boolean =
        when (surveyLogic.condition ?: return false) {
            // Sorting makes the selection order irrelevant, but duplicates still matter: [2, 1]
            // equals values [1, 2], while [1, 1, 2] does not.
            SurveyLogicMultipleCondition.IS_EXACTLY ->
                answerIds.isNotEmpty() && answerIds.sorted() == surveyLogic.values.sorted()

            // Extra selected ids beyond the required values do not prevent a match; empty values
            // never match.
            SurveyLogicMultipleCondition.INCLUDES_ALL ->
                surveyLogic.values.isNotEmpty() && surveyLogic.values.all { it in answerIds }

            SurveyLogicMultipleCondition.INCLUDES_ANY ->
                answerIds.isNotEmpty() && answerIds.any { it in surveyLogic.values }

            // An empty selection never matches, although it includes none of the values.
            SurveyLogicMultipleCondition.DOES_NOT_INCLUDE_ANY ->
                answerIds.isNotEmpty() && answerIds.none { it in surveyLogic.values }

            SurveyLogicMultipleCondition.HAS_ANY_VALUE -> true
        }

    private fun matchesRangeLogic(answerId: Long, surveyLogic: SurveyPointRangeLogic): Boolean =
        when (surveyLogic.condition ?: return false) {
            // Matches membership in the values list, not a numeric range.
            SurveyLogicRangeCondition.IS -> answerId in surveyLogic.values
            SurveyLogicRangeCondition.IS_NOT -> answerId !in surveyLogic.values
            // Inclusive bounds taken in stored order and exactly two values are required. Values
            // [3, 7] accept 3 through 7, while [7, 3] form an empty range and accept nothing.
            SurveyLogicRangeCondition.IS_BETWEEN ->
                surveyLogic.values.size == 2 && (answerId in surveyLogic.values[0]..surveyLogic.values[1])

            SurveyLogicRangeCondition.HAS_ANY_VALUE -> true
        }

    private fun matchesSingleLogic(answerId: Long, surveyLogic: SurveyPointSingleLogic): Boolean =
        when (surveyLogic.condition ?: return false) {
            SurveyLogicSingleCondition.IS -> answerId in surveyLogic.values
            SurveyLogicSingleCondition.IS_NOT -> answerId !in surveyLogic.values
            SurveyLogicSingleCondition.HAS_ANY_VALUE -> true
        }

    private fun matchesTextLogic(answer: String?, surveyLogic: SurveyPointTextLogic): Boolean =
        when (surveyLogic.condition ?: return false) {
            // Lowercasing both sides makes the substring test case-insensitive; a null answer
            // never matches. With empty values, OR yields false and AND yields true.
            SurveyLogicTextCondition.ANSWER_CONTAINS ->
                when (surveyLogic.operator ?: return false) {
                    SurveyLogicOperator.OR ->
                        surveyLogic.values.any { value ->
                            answer?.lowercase()
                                ?.contains(value.lowercase()) == true
                        }

                    SurveyLogicOperator.AND ->
                        surveyLogic.values.all { value ->
                            answer?.lowercase()
                                ?.contains(value.lowercase()) == true
                        }
                }

            // A null answer fails both branches, because null == false is false. For answer "Red
            // car" with values ["red", "bike"], OR is true ("bike" is absent) and AND is false
            // ("red" is present).
            SurveyLogicTextCondition.ANSWER_DOES_NOT_CONTAIN ->
                when (surveyLogic.operator ?: return false) {
                    SurveyLogicOperator.OR ->
                        surveyLogic.values.any { value ->
                            answer?.lowercase()
                                ?.contains(value.lowercase()) == false
                        }

                    SurveyLogicOperator.AND ->
                        surveyLogic.values.all { value ->
                            answer?.lowercase()
                                ?.contains(value.lowercase()) == false
                        }
                }

            // Whitespace-only text counts as not answered.
            SurveyLogicTextCondition.QUESTION_IS_ANSWERED ->
                !answer.isNullOrBlank()

            SurveyLogicTextCondition.QUESTION_IS_NOT_ANSWERED ->
                answer.isNullOrBlank()

            SurveyLogicTextCondition.HAS_ANY_VALUE -> true
        }

    /**
     * sortedWith returns a new sorted list and is stable, so rules with equal orderNumber are
     * tried in their input order; the first match wins and later rules are never evaluated.
     */
    override fun findDateTarget(answer: String?, logics: List<SurveyPointDateLogic>): Long? =
        logics
            .sortedWith(DateLogicOrderComparator())
            .firstOrNull { logic -> matchesDateLogic(answer, logic) }
            ?.goTo

    /**
     * Every answer entry is passed whole to each rule, so groups are matched by field id rather
     * than position.
     */
    override fun findFormTarget(answers: List<AnswerPair<Long, String>>, logics: List<SurveyPointFormLogic>): Long? =
        logics
            .sortedWith(FormLogicOrderComparator())
            .firstOrNull { logic -> matchesFormLogic(answers, logic) }
            ?.goTo

    /**
     * A single numeric answer is tested against each range rule in order.
     */
    override fun findRangeTarget(answerId: Long, logics: List<SurveyPointRangeLogic>): Long? = logics
        .sortedWith(RangeLogicOrderComparator())
        .firstOrNull { logic -> matchesRangeLogic(answerId, logic) }
        ?.goTo

    /**
     * A null answer passes straight through to the text matcher, where only
     * QUESTION_IS_NOT_ANSWERED and HAS_ANY_VALUE can accept it.
     */
    override fun findTextTarget(answer: String?, logics: List<SurveyPointTextLogic>): Long? =
        logics
            .sortedWith(TextLogicOrderComparator())
            .firstOrNull { logic -> matchesTextLogic(answer, logic) }
            ?.goTo

    /**
     * Returns null when the list is empty or no rule matches.
     */
    override fun findSingleTarget(answerId: Long, logics: List<SurveyPointSingleLogic>): Long? = logics
        .sortedWith(SingleLogicOrderComparator())
        .firstOrNull { logic -> matchesSingleLogic(answerId, logic) }
        ?.goTo

    /**
     * The whole selection is compared against each rule, never one id at a time.
     */
    override fun findMultipleTarget(answerIds: List<Long>, logics: List<SurveyPointMultipleLogic>): Long? = logics
        .sortedWith(MultipleLogicOrderComparator())
        .firstOrNull { logic -> matchesMultipleLogic(answerIds, logic) }
        ?.goTo

    /**
     * All six comparators share this body and differ only in element type; ordering semantics are
     * whatever NumberOrder.compareValues defines.
     */
    private class DateLogicOrderComparator : Comparator<SurveyPointDateLogic> {
        override fun compare(first: SurveyPointDateLogic, second: SurveyPointDateLogic): Int =
            NumberOrder.compareValues(first.orderNumber, second.orderNumber)
    }

    private class FormLogicOrderComparator : Comparator<SurveyPointFormLogic> {
        override fun compare(first: SurveyPointFormLogic, second: SurveyPointFormLogic): Int =
            NumberOrder.compareValues(first.orderNumber, second.orderNumber)
    }

    private class MultipleLogicOrderComparator : Comparator<SurveyPointMultipleLogic> {
        override fun compare(first: SurveyPointMultipleLogic, second: SurveyPointMultipleLogic): Int =
            NumberOrder.compareValues(first.orderNumber, second.orderNumber)
    }

    private class RangeLogicOrderComparator : Comparator<SurveyPointRangeLogic> {
        override fun compare(first: SurveyPointRangeLogic, second: SurveyPointRangeLogic): Int =
            NumberOrder.compareValues(first.orderNumber, second.orderNumber)
    }

    private class SingleLogicOrderComparator : Comparator<SurveyPointSingleLogic> {
        override fun compare(first: SurveyPointSingleLogic, second: SurveyPointSingleLogic): Int =
            NumberOrder.compareValues(first.orderNumber, second.orderNumber)
    }

    private class TextLogicOrderComparator : Comparator<SurveyPointTextLogic> {
        override fun compare(first: SurveyPointTextLogic, second: SurveyPointTextLogic): Int =
            NumberOrder.compareValues(first.orderNumber, second.orderNumber)
    }

    companion object {
        // A group listing this field id matches regardless of the given answers.
        private const val AnyFormFieldAnswerFilledIn = -1L
    }
}
