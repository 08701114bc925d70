/*
 * Handles clicks for a numeric input panel and a period calendar view, with kind choosing both the
 * action and the type of the stored view. Kind 0 confirms the numeric entry, padding decimals and
 * reporting a validation result. Kind 1 reports the selected start and end dates and closes the
 * input body. Kinds 2 and 3 switch which date button is selected, and kinds 4 and 5 move the
 * calendar back or forward one step through shiftCurrentDate.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.shinseibank.powerdirect.R;

import java.util.Calendar;
import java.util.Date;

import jp.co.welvevik.shinsei_bank.presentation.parts.NumericalInputPanelView;
import jp.co.welvevik.shinsei_bank.presentation.parts.PeriodDesignationCalendarView;

public final class PeriodInputClickListener implements View.OnClickListener {
    public final int kind;
    public final Object view;


    public PeriodInputClickListener(int kind, Object view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                NumericalInputPanelView inputPanelView = ((NumericalInputPanelView) this.view);
                // In decimal mode a point and then one zero per decimal place are appended, so
                // with 2 places appendInput receives ".", "0", "0". With 0 places only the point
                // is appended.
                if (inputPanelView.settingData.isDecimalNumberMode()) {
                    inputPanelView.appendInput(".");
                    int i = 0;

                    for (int t = inputPanelView.settingData.getNumberOfDecimalPlaces(); i < t; ++i) {
                        inputPanelView.appendInput("0");
                    }
                }
                // With no listener the padding above still happens, but no result is reported.
                NumericalInputPanelView.NumericalInputListener inputListener = inputPanelView.numericalInputListener;
                if (inputListener != null) {
                    NumericalInputPanelView.ResultType resultType = NumericalInputPanelView.ResultType.SUCCESS;
                    // Zero is checked first: unless zero alone is allowed, a zero value yields
                    // ERROR_INPUT_NOTHING and the length rule is skipped.
                    if (!inputPanelView.settingData.isEnableOnlyZero() && inputPanelView.isZeroValue()) {
                        resultType = NumericalInputPanelView.ResultType.ERROR_INPUT_NOTHING;
                    } else {
                        Integer minLimit = inputPanelView.settingData.getMinLength();
                        // A null minimum length means no minimum. With a minimum of 4 and
                        // inputText "12", length 2 < 4 gives ERROR_UNDER_LIMIT_MIN. The length is
                        // read after the decimal padding above has run.
                        if (inputPanelView.inputText.length() < (minLimit != null ? minLimit : 0)) {
                            resultType = NumericalInputPanelView.ResultType.ERROR_UNDER_LIMIT_MIN;
                        }
                    }
                    inputListener.onInputResult(resultType, inputPanelView.inputText);
                }
                return;
            }
            case 1: {
                PeriodDesignationCalendarView.PeriodDesignationListener listener = ((PeriodDesignationCalendarView) this.view).getPeriodDesignationListener();
                // The range is reported only if a listener is set, but the input body is hidden in
                // either case.
                if (listener != null) listener.onRangeSelected(((PeriodDesignationCalendarView) this.view).getStartDate(), ((PeriodDesignationCalendarView) this.view).getEndDate());

                ((PeriodDesignationCalendarView) this.view).hideInputBody();
                return;
            }
            case 2: {
                // The start and end buttons act as a pair: one is marked selected and the other
                // cleared before selectDate is called with null.
                Button startDate = ((Button) ((PeriodDesignationCalendarView) this.view).findCachedView(R.id.btn_start_date));
                startDate.setSelected(true);
                Button endDate = ((Button) ((PeriodDesignationCalendarView) this.view).findCachedView(R.id.btn_end_date));
                endDate.setSelected(false);
                PeriodDesignationCalendarView.selectDate((PeriodDesignationCalendarView) this.view, null);
                return;
            }
            case 3: {
                Button startDate = ((Button) ((PeriodDesignationCalendarView) this.view).findCachedView(R.id.btn_start_date));
                startDate.setSelected(false);
                Button endDate = ((Button) ((PeriodDesignationCalendarView) this.view).findCachedView(R.id.btn_end_date));
                endDate.setSelected(true);
                PeriodDesignationCalendarView.selectDate((PeriodDesignationCalendarView) this.view, null);
                return;
            }
            case 4: {
                Calendar calendar = ((PeriodDesignationCalendarView) this.view).currentCalendar;
                Date time = calendar.getTime();
                // The calendar's current time is passed with -1 here and with +1 for kind 5.
                PeriodDesignationCalendarView.shiftCurrentDate((PeriodDesignationCalendarView) this.view, time, -1);

                return;
            }
            case 5: {
                Calendar calendar = ((PeriodDesignationCalendarView) this.view).currentCalendar;
                Date time = calendar.getTime();
                PeriodDesignationCalendarView.shiftCurrentDate((PeriodDesignationCalendarView) this.view, time, 1);

                return;
            }
        }
        // Kinds outside 0 to 5 throw a NullPointerException through throw null.
        throw null;
    }
}
