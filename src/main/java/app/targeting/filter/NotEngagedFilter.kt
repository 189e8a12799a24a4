/*
 * Blocks a survey when displayNotEngaged is true and a presentation is already marked shown;
 * otherwise it always passes.
 */
package app.targeting.filter

import app.targeting.SurveyCondition
import io.PresentationStateSource

/**
 * With displayNotEngaged set, passes only while no survey has been shown since the last reset.
 */
internal class NotEngagedFilter(
    private val displayNotEngaged: Boolean,
    private val presentationStateProvider: PresentationStateSource,
) : SurveyCondition {
    override fun isSatisfied(): Boolean = !displayNotEngaged || !presentationStateProvider.isShown()
}
