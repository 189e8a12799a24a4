package cta

import survey.pointui.NoOpPointFragment

/**
 * The answer area of a point with nothing to answer (a call to action, an unknown type): it shows
 * nothing and gives no answers.
 */
typealias MicroFallbackQuestion = NoOpPointFragment
