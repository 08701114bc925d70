package jp.co.welvevik.shinsei_bank.presentation.parts

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import java.util.Date

/**
 * One day of the period calendar: its date, how many months it lies from the shown month (days of
 * the neighbouring months are dimmed) and its place in the picked range (start and end selected,
 * days between activated).
 */
class CalendarButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {
    var date: Date = Date()
    var differenceMonth = 0
        set(value) {
            field = value
            alpha = if (value == 0) 1f else 0.4f
        }
    var isStartDate = false
        set(value) {
            field = value
            isSelected = isStartDate || isEndDate
        }
    var isEndDate = false
        set(value) {
            field = value
            isSelected = isStartDate || isEndDate
        }
    var isMiddleDate = false
        set(value) {
            field = value
            isActivated = value
        }
}
