package app.survey.point

import android.view.View

/**
 * Click listener of the survey screens: subclasses implement onClick.
 */
abstract class ClickListener : View.OnClickListener
