/*
 * Click listener for the period-type buttons of a PeriodDesignationCalendarView. It plays the
 * stored animation on the clicked view, then passes WEEK, MONTH or GTC to onPeriodTypeSelected for
 * kind 0, 1 or 2.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import jp.co.welvevik.shinsei_bank.domain.value.define.PeriodDesignationType;
import jp.co.welvevik.shinsei_bank.presentation.parts.PeriodDesignationCalendarView;

public final class PeriodTypeClickListener implements View.OnClickListener {
    public final Object calendarView;
    public final Object animation;
    public final int kind;

    public PeriodTypeClickListener(int kind, Object calendarView, Object animation) {
        this.kind = kind;
        this.calendarView = calendarView;
        this.animation = animation;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // The animation starts on the view that was clicked, not on the calendar view,
                // before the new period type is applied.
                view.startAnimation((Animation) this.animation);
                PeriodDesignationCalendarView.onPeriodTypeSelected((PeriodDesignationCalendarView) this.calendarView, PeriodDesignationType.WEEK);
                return;
            }
            case 1: {
                view.startAnimation((Animation) this.animation);
                PeriodDesignationCalendarView.onPeriodTypeSelected((PeriodDesignationCalendarView) this.calendarView, PeriodDesignationType.MONTH);
                return;
            }
            case 2: {
                view.startAnimation((Animation) this.animation);
                PeriodDesignationCalendarView.onPeriodTypeSelected((PeriodDesignationCalendarView) this.calendarView, PeriodDesignationType.GTC);
                return;
            }
        }
        // A kind outside 0 to 2 throws a NullPointerException, and neither animates nor selects a
        // type.
        throw null;
    }
}
