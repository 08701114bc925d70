/*
 * A sliding panel for choosing a statement period. Three period-type buttons feed
 * onPeriodTypeSelected, which reports WEEK and MONTH to periodDesignationListener and slides the
 * date input body in for GTC. Inside the body, a 42-button day grid is laid out by
 * setCurrentCalendarDate for the month held in currentCalendar. A tapped day goes to startDate or
 * endDate through setSelectedDate, and refreshState then repaints the range markers and the month
 * arrow limits. The click listener objects reach the private handlers through the companion's
 * static functions, passing this view in.
 */
package jp.co.welvevik.shinsei_bank.presentation.parts

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout

import app.api.request.AnimatorUtils.AnimatorStateUtils
import app.util.daysBetween
import app.util.monthsBetween
import app.util.widget.ClampedInterpolator

import com.shinseibank.powerdirect.R

import java.util.Calendar
import java.util.Date

import jp.co.welvevik.shinsei_bank.domain.value.define.PeriodDesignationType

import unnamed.PeriodInputClickListener
import unnamed.PeriodTypeClickListener

class PeriodDesignationCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : SlidingLayout(context, attrs) {

    /**
     * onTypeSelected is called from this class only for WEEK and MONTH; GTC opens the input body
     * instead.
     */
    interface PeriodDesignationListener {
        fun onTypeSelected(type: PeriodDesignationType)
        fun onRangeSelected(start: Date?, end: Date?)
    }

    /**
     * Every call goes through a safe call, so with no listener set, events are simply dropped.
     */
    var periodDesignationListener: PeriodDesignationListener? = null

    /**
     * Setting startDate relabels the start button, showing the placeholder string when null. If
     * the new start falls on a later calendar day than endDate, endDate is pulled to the same day,
     * so the range never runs backwards.
     */
    var startDate: Date? = null
        set(value) {
            field = value
            findViewById<Button>(R.id.btn_start_date).text = value?.let {
                AnimatorStateUtils.formatDate(it, "yyyy/MM/dd")
            } ?: context.getString(R.string.period_start_date)

            val start = field
            val end = endDate
            if (start != null && end != null) {
                // Compare calendar days only, encoded as year * 10000 + month * 100 + day
                val startCalendar = Calendar.getInstance().also { it.time = start }
                val endCalendar = Calendar.getInstance().also { it.time = end }
                // MONTH is zero-based and the month times 100 plus the day never reaches 10000, so
                // keys order like the calendar: month index 2, day 31 gives 231, below month index
                // 3, day 1 at 301.
                val startDay = startCalendar.get(Calendar.YEAR) * 10000 +
                        startCalendar.get(Calendar.MONTH) * 100 + startCalendar.get(Calendar.DAY_OF_MONTH)
                val endDay = endCalendar.get(Calendar.YEAR) * 10000 +
                        endCalendar.get(Calendar.MONTH) * 100 + endCalendar.get(Calendar.DAY_OF_MONTH)
                if (startDay - endDay > 0) {
                    // This runs the endDate setter, which then sees equal keys and does not write
                    // startDate back, so the two setters cannot loop.
                    endDate = start
                }
            }
        }

    /**
     * Mirror of startDate: an end earlier than startDate drags startDate down to the same day.
     */
    var endDate: Date? = null
        set(value) {
            field = value
            findViewById<Button>(R.id.btn_end_date).text = value?.let {
                AnimatorStateUtils.formatDate(it, "yyyy/MM/dd")
            } ?: context.getString(R.string.period_end_date)

            val start = startDate
            val end = field
            if (start != null && end != null) {
                // Compare calendar days only, encoded as year * 10000 + month * 100 + day
                val endCalendar = Calendar.getInstance().also { it.time = end }
                val startCalendar = Calendar.getInstance().also { it.time = start }
                val endDay = endCalendar.get(Calendar.YEAR) * 10000 +
                        endCalendar.get(Calendar.MONTH) * 100 + endCalendar.get(Calendar.DAY_OF_MONTH)
                val startDay = startCalendar.get(Calendar.YEAR) * 10000 +
                        startCalendar.get(Calendar.MONTH) * 100 + startCalendar.get(Calendar.DAY_OF_MONTH)
                if (endDay - startDay < 0) {
                    // Runs the startDate setter, which finds equal keys and stops.
                    startDate = end
                }
            }
        }

    /**
     * Rows of seven, six rows in all; the position in this array is the day offset from the grid's
     * first Sunday, so the order must follow the layout.
     */
    private val dayButtonIds = arrayOf(
        R.id.calendar_button_1_1, R.id.calendar_button_1_2, R.id.calendar_button_1_3,
        R.id.calendar_button_1_4, R.id.calendar_button_1_5, R.id.calendar_button_1_6,
        R.id.calendar_button_1_7, R.id.calendar_button_2_1, R.id.calendar_button_2_2,
        R.id.calendar_button_2_3, R.id.calendar_button_2_4, R.id.calendar_button_2_5,
        R.id.calendar_button_2_6, R.id.calendar_button_2_7, R.id.calendar_button_3_1,
        R.id.calendar_button_3_2, R.id.calendar_button_3_3, R.id.calendar_button_3_4,
        R.id.calendar_button_3_5, R.id.calendar_button_3_6, R.id.calendar_button_3_7,
        R.id.calendar_button_4_1, R.id.calendar_button_4_2, R.id.calendar_button_4_3,
        R.id.calendar_button_4_4, R.id.calendar_button_4_5, R.id.calendar_button_4_6,
        R.id.calendar_button_4_7, R.id.calendar_button_5_1, R.id.calendar_button_5_2,
        R.id.calendar_button_5_3, R.id.calendar_button_5_4, R.id.calendar_button_5_5,
        R.id.calendar_button_5_6, R.id.calendar_button_5_7, R.id.calendar_button_6_1,
        R.id.calendar_button_6_2, R.id.calendar_button_6_3, R.id.calendar_button_6_4,
        R.id.calendar_button_6_5, R.id.calendar_button_6_6, R.id.calendar_button_6_7
    )
    /**
     * Filled once in init with the buttons actually found; a missing id is skipped, and every
     * later button's grid offset shifts down by one.
     */
    private val dayButtons = mutableListOf<CalendarButton>()
    /**
     * The month on display, written only by setCurrentCalendarDate and read by refreshState for
     * the arrow limits.
     */
    @JvmField val currentCalendar = Calendar.getInstance()

    /**
     * The epoch, from getMinDate; it is used as the lower bound both for month shifting and for
     * enabling days.
     */
    private val minDate = getMinDate()
    /**
     * Fixed when the view is built, unlike getCurrentYear and getCurrentMonth, which read the
     * clock on every call.
     */
    private val maxDate = Date(System.currentTimeMillis())

    private val slideAnimator = AnimatorInflater.loadAnimator(context, R.animator.tab_view_slide_in_from_bottom).also {
        it.setTarget(this)
        if (true) {
            it.interpolator = ClampedInterpolator(true)
        }
    }

    /**
     * Set when a hide animation starts and cleared by the state listener, so repeated hide
     * requests during the slide start only one animation.
     */
    private var isHiding = false

    init {
        LayoutInflater.from(context).inflate(R.layout.view_period_designation_calendar, this)

        // When the animator reports false, the body becomes INVISIBLE, which keeps its layout
        // space. The hiding flag is also reset here.
        AnimatorStateUtils.addOnStateChangedListener(slideAnimator) {
            if (!it) {
                findViewById<ConstraintLayout>(R.id.period_designation_input_body)?.visibility = View.INVISIBLE
                isHiding = false
            }
        }

        // With the start button selected, the first tapped day fills startDate.
        findViewById<Button>(R.id.btn_start_date).isSelected = true
        findViewById<Button>(R.id.btn_end_date).isSelected = false

        dayButtons.clear()
        dayButtonIds.forEach {
            val button = findViewById<CalendarButton>(it)
            if (button != null) {
                // The listener reads button.date at click time, so it follows whatever month is
                // currently rendered.
                button.setOnClickListener { setSelectedDate(button.date) }
                dayButtons.add(button)
            }
        }
        // This has to run after dayButtons is filled, because setCurrentCalendarDate only walks
        // that list.
        setCurrentCalendarDate(Calendar.getInstance().time)

        // One Animation instance is shared by all three period-type buttons.
        val animBounce = AnimationUtils.loadAnimation(context, R.anim.anim_bounce)

        findViewById<Button>(R.id.btn_deposit_withdrawal_statement_this_week).setOnClickListener(PeriodTypeClickListener(0, this, animBounce))
        findViewById<Button>(R.id.btn_deposit_withdrawal_statement_this_month).setOnClickListener(PeriodTypeClickListener(1, this, animBounce))
        findViewById<Button>(R.id.btn_deposit_withdrawal_statement_date_designation).setOnClickListener(PeriodTypeClickListener(2, this, animBounce))
        findViewById<Button>(R.id.btn_start_date).setOnClickListener(PeriodInputClickListener(2, this))
        findViewById<Button>(R.id.btn_end_date).setOnClickListener(PeriodInputClickListener(3, this))
        findViewById<ImageButton>(R.id.btn_month_left_arrow).setOnClickListener(PeriodInputClickListener(4, this))
        findViewById<ImageButton>(R.id.btn_month_right_arrow).setOnClickListener(PeriodInputClickListener(5, this))
        findViewById<AppCompatButton>(R.id.btn_decision).setOnClickListener(PeriodInputClickListener(1, this))
    }

    /**
     * The month checks decide whether to move at all; if they fail, nothing changes. A date that
     * passes them but lies after maxDate or before minDate is replaced by that bound, so the
     * displayed date stays inside the allowed range.
     */
    private fun shiftCurrentDate(date: Date, monthOffset: Int) {
        val shiftedCalendar = Calendar.getInstance().also { it.time = date }
        AnimatorStateUtils.addMonths(shiftedCalendar, monthOffset)
        val originalDate = shiftedCalendar.time
        if (originalDate.monthsBetween(minDate) >= 0 && originalDate.monthsBetween(maxDate) <= 0) {
            setCurrentCalendarDate(
                if (originalDate.after(maxDate)) {
                    maxDate
                } else if (originalDate.before(minDate)) {
                    minDate
                } else {
                    originalDate
                }
            )
        }
    }

    /**
     * The three type buttons act as one choice: the buttons are selected exactly when they match
     * the given type.
     */
    private fun onPeriodTypeSelected(type: PeriodDesignationType) {
        findViewById<Button>(R.id.btn_deposit_withdrawal_statement_this_week).isSelected = type == PeriodDesignationType.WEEK
        findViewById<Button>(R.id.btn_deposit_withdrawal_statement_this_month).isSelected = type == PeriodDesignationType.MONTH
        findViewById<Button>(R.id.btn_deposit_withdrawal_statement_date_designation).isSelected = type == PeriodDesignationType.GTC

        if (findViewById<Button>(R.id.btn_deposit_withdrawal_statement_this_week).isSelected || findViewById<Button>(R.id.btn_deposit_withdrawal_statement_this_month).isSelected) {
            periodDesignationListener?.onTypeSelected(type)
        }

        // GTC with a hidden body makes it visible and slides it in. Any other type hides a visible
        // body. GTC while the body is already visible, or another type while it is hidden, changes
        // nothing here.
        if (findViewById<ConstraintLayout>(R.id.period_designation_input_body)?.visibility == View.VISIBLE || type != PeriodDesignationType.GTC) {
            if (findViewById<ConstraintLayout>(R.id.period_designation_input_body)?.visibility == View.VISIBLE && type != PeriodDesignationType.GTC) {
                hideInputBody()
            }
        } else {
            findViewById<ConstraintLayout>(R.id.period_designation_input_body)?.visibility = View.VISIBLE
            AnimatorStateUtils.show(slideAnimator)
        }

    }

    /**
     * Points currentCalendar at the date's month and rebuilds the label and every day button from
     * a separate Calendar copy.
     */
    private fun setCurrentCalendarDate(date: Date) {
        currentCalendar.time = date
        val calendar = Calendar.getInstance().also { it.time = date }

        findViewById<TextView>(R.id.text_year_month).text = AnimatorStateUtils.formatDate(date, "yyyy/MM")
        // Weeks are counted Sunday-first, with any partial first week counted, to match the grid.
        // For a month spanning 5 weeks, indexes 35 to 41 are hidden.
        calendar.firstDayOfWeek = Calendar.SUNDAY
        calendar.minimalDaysInFirstWeek = 1
        // For example, a 30-day month starting on a Saturday has day 1 in week 1 and day 30 in
        // week 6, so maxIndex is 42 and the whole grid shows.
        val maxIndex = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH) * 7
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH))
        // DAY_OF_WEEK runs from Sunday at 1 to Saturday at 7. A month starting on a Wednesday (4)
        // steps back 4 - 1 = 3 days to the Sunday before it.
        calendar.add(Calendar.DAY_OF_MONTH, -(calendar.get(Calendar.DAY_OF_WEEK) - calendar.firstDayOfWeek))

        dayButtons.forEachIndexed { index, button ->
            val buttonDate = calendar.time
            button.text = calendar.get(Calendar.DAY_OF_MONTH).toString()
            button.date = calendar.time
            // This is zero for days of the displayed month and nonzero for the leading and
            // trailing days from neighbouring months.
            button.differenceMonth = buttonDate.monthsBetween(date)
            button.visibility = if (index < maxIndex) View.VISIBLE else View.INVISIBLE
            // A day is tappable only between minDate and maxDate, so days after the construction
            // time are disabled.
            button.isEnabled = buttonDate.daysBetween(minDate) >= 0 && buttonDate.daysBetween(maxDate) <= 0
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }

        // The start, end and middle markers depend on the new button dates, so they are recomputed
        // here.
        refreshState()
    }

    /**
     * Each button is cleared and then marked. With only startDate set, days after it count as
     * middle. With only endDate set, days before it count as middle. With both set, the last
     * assignment overrides these and marks only the days strictly between.
     */
    fun refreshState() {
        dayButtons.forEach { button ->
            button.isStartDate = false
            button.isEndDate = false
            button.isMiddleDate = false

            val start = this.startDate
            if (start != null) {
                button.isStartDate = button.date.daysBetween(start) == 0

                if (endDate == null) {
                    button.isMiddleDate = button.date.daysBetween(start) > 0
                }
            }

            val end = endDate
            if (end != null) {
                button.isEndDate = button.date.daysBetween(end) == 0

                if (startDate == null) {
                    button.isMiddleDate = button.date.daysBetween(end) < 0
                }
            }
            val s = startDate
            val e = endDate
            if (s != null && e != null) {
                button.isMiddleDate = button.date.daysBetween(s) > 0 && button.date.daysBetween(e) < 0
            }
        }
        // Month navigation is limited to the range from two years back up to the current month
        run {
            val btnPrev =
                findViewById<ImageButton>(R.id.btn_month_left_arrow)

            // The limit is an exact match on year and month: the left arrow turns off only when
            // showing the current month two years back. 63 out of 255 alpha dims the icon.
            if (AnimatorStateUtils.getYear(currentCalendar) == getCurrentYear() - 2 && AnimatorStateUtils.getMonth(currentCalendar) == getCurrentMonth()) {
                btnPrev.isEnabled = false
                btnPrev.imageAlpha = 63
            } else {
                btnPrev.isEnabled = true
                btnPrev.imageAlpha = 255
            }

            val btnNext =
                findViewById<ImageButton>(R.id.btn_month_right_arrow)

            // The right arrow turns off only while the current month itself is displayed.
            if (AnimatorStateUtils.getYear(currentCalendar) == getCurrentYear() && AnimatorStateUtils.getMonth(currentCalendar) == getCurrentMonth()) {
                btnNext.isEnabled = false
                btnNext.imageAlpha = 63
            } else {
                btnNext.isEnabled = true
                btnNext.imageAlpha = 255
            }
        }
    }

    /**
     * A fresh Calendar is built each call, so the arrow limits follow the clock even after
     * midnight or a month change.
     */
    private fun getCurrentMonth(): Int {
        return Calendar.getInstance().also { it.time = Date() }.let { AnimatorStateUtils.getMonth(it) }
    }

    private fun getCurrentYear(): Int {
        return Calendar.getInstance().also { it.time = Date() }.let { AnimatorStateUtils.getYear(it) }
    }

    /**
     * Runs during field initialisation, before init inflates the layout.
     */
    private fun getMinDate(): Date {
        return Date(0)
    }

    /**
     * The target depends on btn_start_date's selected state: when it is not selected, the tap goes
     * to endDate. A null date clears that end. Either setter may also move the other date.
     */
    private fun setSelectedDate(selectedDate: Date?) {
        if (findViewById<Button>(R.id.btn_start_date).isSelected) {
            startDate = selectedDate
        } else {
            endDate = selectedDate
        }
        // The decision button stays usable as long as at least one end of the range is set.
        findViewById<AppCompatButton>(R.id.btn_decision).isEnabled = startDate != null || endDate != null
        refreshState()
    }

    /**
     * Performs a fresh findViewById on every call; nothing is stored.
     */
    fun findCachedView(id: Int): View? = findViewById(id)

    /**
     * The body stays VISIBLE during the slide-out until the state listener hides it, so isHiding
     * is what stops a second hide from starting.
     */
    fun hideInputBody() {
        if (findViewById<ConstraintLayout>(R.id.period_designation_input_body)?.visibility == View.VISIBLE) {
            if (isHiding) {
                return
            }
            isHiding = true
            AnimatorStateUtils.hide(slideAnimator)
        }
    }

    /** Entry points for the click listeners in unnamed/ (Java). */
    companion object {
        /**
         * Each function forwards to the private member of the same name on the given view.
         */
        @JvmStatic fun selectDate(view: PeriodDesignationCalendarView, date: Date?) = view.setSelectedDate(date)

        @JvmStatic fun shiftCurrentDate(view: PeriodDesignationCalendarView, date: Date, monthOffset: Int) =
            view.shiftCurrentDate(date, monthOffset)

        @JvmStatic fun onPeriodTypeSelected(view: PeriodDesignationCalendarView, type: PeriodDesignationType) =
            view.onPeriodTypeSelected(type)
    }
}
