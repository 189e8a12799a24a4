/*
 * Presents a date as three linked wheels for day, month and year, and keeps the chosen date in one
 * shared Calendar. applyColorScheme must run before setup, because each wheel gets its adapter in
 * setupView and, until then, setting data or a value does nothing. setup loads each wheel from the
 * calendar and installs callbacks that move the calendar by the difference between the new and old
 * values. Month and year changes then rebuild the day wheel, since the month length may have
 * changed.
 */
package com.talsano.surveys.presentation.question.date.micro

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import colors.ColorUtils
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import persistence.LayoutIds
import persistence.ViewIds

private const val INITIAL_YEAR = 2020
/**
 * Offsets from the current year: in 2024 the year wheel spans 1944 to 2044.
 */
private const val MIN_RANGE = -80
private const val MAX_RANGE = 20

class MicroDateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val monthFormat = SimpleDateFormat("LLLL", Locale.getDefault())

    /**
     * Starts on the first of a month so that stepping one month at a time never skips a shorter
     * month.
     */
    private val monthNameCalendar = Calendar.getInstance().apply {
        set(INITIAL_YEAR, Calendar.JANUARY, 1)
    }

    // Localized names of the twelve months, January first
    private val monthNames = ArrayList<String>(12).apply {
        var i = 0
        while (i < 12) {
            add(monthFormat.format(monthNameCalendar.time))
            monthNameCalendar.add(Calendar.MONTH, 1)
            i++
        }
    }

    private val dayWheel: MicroWheelPickerView
    private val monthWheel: MicroWheelPickerView
    private val yearWheel: MicroWheelPickerView
    private val backgroundView: View

    /**
     * Holds the selected date; it is the current time until setup receives a non-null date, and
     * every wheel callback updates it in place.
     */
    val calendar = Calendar.getInstance(Locale.getDefault())

    init {
        val rootView = inflate(context, LayoutIds.microDateView, this)
        dayWheel = rootView.findViewById(ViewIds.microDateDayWheel)
        monthWheel = rootView.findViewById(ViewIds.microDateMonthWheel)
        yearWheel = rootView.findViewById(ViewIds.microDateYearWheel)
        backgroundView = rootView.findViewById(ViewIds.microDateOverlay)
    }

    fun applyColorScheme(colorScheme: MicroColorScheme) {
        val opacityValue = MicroColorControlOpacity.DatePickerOverlay.opacityValue
        val color = ColorUtils.applyOpacity(colorScheme.answer, opacityValue)
        backgroundView.background.colorFilter =
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_IN)
        dayWheel.setupView(colorScheme)
        monthWheel.setupView(colorScheme)
        yearWheel.setupView(colorScheme)
    }

    fun setup(date: Date?) {
        date?.let { calendar.time = it }
        setupDayWheel { value ->
            shiftCalendar(calendar.get(Calendar.DAY_OF_MONTH), value.toInt(), Calendar.DAY_OF_MONTH)
        }
        setupMonthWheel { monthName ->
            val newValue = monthNames.indexOf(monthName)
            // Calendar.add keeps the day valid: on 31 January, choosing February gives shift 1 and
            // lands on the last day of February, which populateDayWheel then shows.
            shiftCalendar(calendar.get(Calendar.MONTH), newValue, Calendar.MONTH)
            populateDayWheel()
        }
        setupYearWheel { value ->
            shiftCalendar(calendar.get(Calendar.YEAR), value.toInt(), Calendar.YEAR)
            populateDayWheel()
        }
    }

    // Refreshes the day wheel to the number of days in the selected month
    private fun populateDayWheel() {
        // getActualMaximum reflects the current month and year, so February 2024 gives 29 days and
        // February 2023 gives 28.
        val dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        val dayNames = ArrayList<String>(10).apply {
            for (i in 1..dayCount) {
                add(i.toString())
            }
        }
        dayWheel.setWheelData(dayNames)
        dayWheel.setNewValue(calendar.get(Calendar.DAY_OF_MONTH).toString())
    }

    /**
     * Moves the field by a delta rather than setting it, so the calendar clamps the day itself;
     * day shifts stay inside the month because both values lie between 1 and its length.
     */
    private fun shiftCalendar(oldValue: Int, newValue: Int, field: Int) {
        val shift = newValue - oldValue
        calendar.add(field, shift)
    }

    private fun setupDayWheel(onValueChanged: (String) -> Unit) {
        val dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        var i = 1
        val dayNames = ArrayList<String>(10).apply {
            while (i <= dayCount) {
                add(i.toString())
                i++
            }
        }
        dayWheel.setWheelData(dayNames)
        dayWheel.setNewValue(calendar.get(Calendar.DAY_OF_MONTH).toString())
        dayWheel.onValueChanged = onValueChanged
    }

    private fun setupMonthWheel(onValueChanged: (String) -> Unit) {
        monthWheel.setWheelData(monthNames)
        monthWheel.setNewValue(monthNames[calendar.get(Calendar.MONTH)])
        monthWheel.onValueChanged = onValueChanged
    }

    private fun setupYearWheel(onValueChanged: (String) -> Unit) {
        // The range follows today's year, not the selected date.
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        val yearsList = ArrayList<String>(10).apply {
            for (i in (currentYear + MIN_RANGE)..(currentYear + MAX_RANGE)) {
                add(i.toString())
            }
        }
        yearWheel.setWheelData(yearsList)
        yearWheel.setNewValue(calendar.get(Calendar.YEAR).toString())
        yearWheel.onValueChanged = onValueChanged
    }
}
