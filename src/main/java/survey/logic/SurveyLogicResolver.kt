/*
 * Chooses the next survey point to jump to after a question is answered, with one resolve method
 * per question kind. Each resolve method sorts that question's logic rules by orderNumber and
 * returns the goTo of the first rule whose check passes, or null when none passes. The checks
 * depend only on the answer and one rule, so the class holds no state and its methods may be
 * called in any order. A rule whose condition or operator is null never matches and is skipped.
 */
package survey.logic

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

class SurveyLogicResolver : GoToResolver {

    /**
     * Rules are tried in ascending orderNumber, and the first match wins. For example, with
     * orderNumbers 5 and 2 where both rules match, the goTo of rule 2 is returned. sortedBy is
     * stable, so rules with equal orderNumber keep their list order.
     */
    override fun resolveFormGoTo(
        answers: List<Pair<Long, String?>>,
        logics: List<SurveyPointFormLogic>
    ): Long? = logics
        .sortedBy { it.orderNumber }
        .find { isFormLogicMet(answers, it) }
        ?.goTo

    override fun resolveSingleGoTo(
        answerId: Long,
        logics: List<SurveyPointSingleLogic>
    ): Long? = logics
        .sortedBy { it.orderNumber }
        .find { isSingleMet(answerId, it) }
        ?.goTo

    override fun resolveMultipleGoTo(
        answersIds: List<Long>,
        logics: List<SurveyPointMultipleLogic>
    ): Long? = logics
        .sortedBy { it.orderNumber }
        .find { isMultipleMet(answersIds, it) }
        ?.goTo

    override fun resolveDateGoTo(
        answer: String?,
        logics: List<SurveyPointDateLogic>
    ): Long? = logics
        .sortedBy { it.orderNumber }
        .find { isDateMet(answer, it) }?.goTo

    override fun resolveRangeGoTo(answerId: Long, logics: List<SurveyPointRangeLogic>): Long? = logics
        .sortedBy { it.orderNumber }
        .find { isRangeMet(answerId, it) }
        ?.goTo

    override fun resolveTextGoTo(answer: String?, logics: List<SurveyPointTextLogic>): Long? = logics
        .sortedBy { it.orderNumber }
        .find { isTextMet(answer, it) }
        ?.goTo

    /**
     * Only checks whether a date was given; the date value itself is never compared. Blank text
     * counts as not answered.
     */
    internal fun isDateMet(answer: String?, surveyLogic: SurveyPointDateLogic): Boolean {
        return when (surveyLogic.condition ?: return false) {
            SurveyLogicDateCondition.QUESTION_IS_ANSWERED -> !answer.isNullOrBlank()
            SurveyLogicDateCondition.QUESTION_IS_NOT_ANSWERED -> answer.isNullOrBlank()
            SurveyLogicDateCondition.HAS_ANY_VALUE -> true
        }
    }

    internal fun isFormGroupMet(answers: List<Pair<Long, String?>>, group: SurveyLogicFormGroup): Boolean {
        return when (group.condition ?: return false) {
            SurveyLogicFormCondition.IS_FILLED_IN -> isFormFieldsFilled(answers, group)
            SurveyLogicFormCondition.IS_NOT_FILLED_IN -> isFormFieldsEmpty(answers, group)
            SurveyLogicFormCondition.HAS_ANY_VALUE -> isFormFieldsMet(answers, group)
        }
    }

    /**
     * An empty group list fails under both OR and AND, because any() on an empty list is false and
     * AND checks for emptiness explicitly.
     */
    internal fun isFormLogicMet(answers: List<Pair<Long, String?>>, surveyLogic: SurveyPointFormLogic): Boolean {
        return when (surveyLogic.logicOperator ?: return false) {
            SurveyLogicOperator.OR -> surveyLogic.groups.any { isFormGroupMet(answers, it) }
            SurveyLogicOperator.AND -> surveyLogic.groups.isNotEmpty() && surveyLogic.groups.all { isFormGroupMet(answers, it) }
        }
    }

    /**
     * Only tests whether each field id appears among the answer pairs, whatever its value; a field
     * answered with null or blank still counts.
     */
    internal fun isFormFieldsMet(answers: List<Pair<Long, String?>>, group: SurveyLogicFormGroup): Boolean {
        if (group.fields.any { it == ANY_QUESTION_ANSWER }) {
            return true
        }
        val fieldOperator = group.fieldOperator ?: return false

        return when (fieldOperator) {
            SurveyLogicOperator.OR -> group.fields.any { fieldId -> answers.any { it.first == fieldId } }
            SurveyLogicOperator.AND -> group.fields.isNotEmpty() && group.fields.all { fieldId -> answers.any { it.first == fieldId } }
        }
    }

    /**
     * A field with no answer pair counts as not filled, the same as a null or blank value.
     */
    internal fun isFormFieldsFilled(answers: List<Pair<Long, String?>>, group: SurveyLogicFormGroup): Boolean {
        val fieldOperator = group.fieldOperator ?: return false

        val predicate = { fieldId: Long ->
            val answer = answers.find { it.first == fieldId }?.second
            !answer.isNullOrBlank()
        }
        return when (fieldOperator) {
            SurveyLogicOperator.OR -> group.fields.any(predicate)
            SurveyLogicOperator.AND -> group.fields.isNotEmpty() && group.fields.all(predicate)
        }
    }

    internal fun isFormFieldsEmpty(answers: List<Pair<Long, String?>>, group: SurveyLogicFormGroup): Boolean {
        val fieldOperator = group.fieldOperator ?: return false

        // Only a field that is present and whose value is blank counts as empty. A missing field,
        // or one with a null value, yields false, so "  " matches but null does not.
        val predicate = { fieldId: Long ->
            val answer = answers.find { it.first == fieldId }?.second
            answer?.isBlank() ?: false
        }
        return when (fieldOperator) {
            SurveyLogicOperator.OR -> group.fields.any(predicate)
            SurveyLogicOperator.AND -> group.fields.isNotEmpty() && group.fields.all(predicate)
        }
    }

    internal fun isMultipleMet(answerIds: List<Long>, surveyLogic: SurveyPointMultipleLogic): Boolean {
        return when (surveyLogic.condition ?: return false) {
            // Comparison is by set, so order and duplicates are ignored. For example, answers [2,
            // 1, 1] exactly match values [1, 2]. No answers never matches, even when values is
            // empty.
            SurveyLogicMultipleCondition.IS_EXACTLY -> {
                answerIds.isNotEmpty() && answerIds.toSet() == surveyLogic.values.toSet()
            }
            SurveyLogicMultipleCondition.INCLUDES_ALL -> {
                // Extra answers beyond the values are allowed. An empty values list never matches.
                surveyLogic.values.isNotEmpty() && answerIds.containsAll(surveyLogic.values)
            }
            SurveyLogicMultipleCondition.INCLUDES_ANY -> {
                // False when either list is empty.
                answerIds.any { it in surveyLogic.values }
            }
            SurveyLogicMultipleCondition.DOES_NOT_INCLUDE_ANY -> {
                // At least one answer is required, so an empty selection does not count as
                // excluding everything.
                answerIds.isNotEmpty() && answerIds.none { it in surveyLogic.values }
            }
            SurveyLogicMultipleCondition.HAS_ANY_VALUE -> true
        }
    }

    internal fun isRangeMet(answerId: Long, surveyLogic: SurveyPointRangeLogic): Boolean {
        return when (surveyLogic.condition ?: return false) {
            SurveyLogicRangeCondition.IS -> answerId in surveyLogic.values
            SurveyLogicRangeCondition.IS_NOT -> answerId !in surveyLogic.values
            // The bounds are inclusive and read as lower then upper. For example, values [3, 7]
            // accept answers 3 through 7 and reject 8. Reversed bounds such as [7, 3] accept
            // nothing, and any list whose size is not two fails.
            SurveyLogicRangeCondition.IS_BETWEEN -> {
                surveyLogic.values.size == 2 && surveyLogic.values[0] <= answerId
                    && answerId <= surveyLogic.values[1]
            }
            SurveyLogicRangeCondition.HAS_ANY_VALUE -> true
        }
    }

    internal fun isSingleMet(answerId: Long, surveyLogic: SurveyPointSingleLogic): Boolean {
        return when (surveyLogic.condition ?: return false) {
            SurveyLogicSingleCondition.IS -> answerId in surveyLogic.values
            SurveyLogicSingleCondition.IS_NOT -> answerId !in surveyLogic.values
            SurveyLogicSingleCondition.HAS_ANY_VALUE -> true
        }
    }

    internal fun isTextMet(answer: String?, surveyLogic: SurveyPointTextLogic): Boolean {
        return when (surveyLogic.condition ?: return false) {
            // Matching is a case-insensitive substring test. For example, "Hello World" with
            // values ["hello", "x"] matches under OR but not under AND. Under AND, an empty values
            // list matches even a null answer.
            SurveyLogicTextCondition.ANSWER_CONTAINS -> when (surveyLogic.operator ?: return false) {
                SurveyLogicOperator.OR -> answer != null && surveyLogic.values.any { answer.lowercase().contains(it.lowercase()) }
                SurveyLogicOperator.AND -> surveyLogic.values.isEmpty() || (answer != null && surveyLogic.values.all { answer.lowercase().contains(it.lowercase()) })
            }
            SurveyLogicTextCondition.ANSWER_DOES_NOT_CONTAIN -> when (surveyLogic.operator  ?: return false) {
                // OR passes when at least one value is absent from the answer, while AND requires
                // every value to be absent. For "Hello World" with values ["hello", "x"], OR
                // passes and AND fails.
                SurveyLogicOperator.OR -> answer != null && surveyLogic.values.any { !answer.lowercase().contains(it.lowercase()) }
                SurveyLogicOperator.AND -> {
                    surveyLogic.values.isEmpty() || (answer != null && surveyLogic.values.none { answer.lowercase().contains(it.lowercase()) })
                }
            }
            // As in isDateMet, blank text counts as not answered.
            SurveyLogicTextCondition.QUESTION_IS_ANSWERED -> !answer.isNullOrBlank()
            SurveyLogicTextCondition.QUESTION_IS_NOT_ANSWERED -> answer.isNullOrBlank()
            SurveyLogicTextCondition.HAS_ANY_VALUE -> true
        }
    }

    companion object {
        // Field id that matches any answered field of the form
        const val ANY_QUESTION_ANSWER = -1L
    }
}
