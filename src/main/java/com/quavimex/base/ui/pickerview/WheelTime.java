/*
 * Drives a date picker from three wheels found by id in the given view: year, month and day.
 * setRangDate stores the bounds, and setPicker reads them, so it must be called after setRangDate.
 * setPicker fills the year wheel once and hands off to refresh, which rebuilds the month and day
 * adapters for the picked year and month. When the user settles the year or month wheel, its
 * listener calls refresh again, so the month and day ranges follow the new pick. getTime reads
 * each wheel's current value through its adapter, and the style setters apply to all three wheels
 * alike.
 */
package com.quavimex.base.ui.pickerview;

import android.view.View;

import com.quavimex.base.R;
import com.quavimex.base.ui.pickerview.adapter.NumericWheelAdapter;
import com.quavimex.base.ui.pickerview.lib.WheelView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A date picker made of the year, month and day wheels found in a view. The months and days on
 * offer follow the picked year and month and the range set with {@link #setRangDate}.
 */
public class WheelTime {

    /** The format {@link #getTime()} writes. */
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * Year bounds used on any side that setRangDate was not given.
     */
    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    private final WheelView wvYear;
    private final WheelView wvMonth;
    private final WheelView wvDay;

    private int startYear = DEFAULT_START_YEAR;
    private int endYear = DEFAULT_END_YEAR;
    /** Months here are 1-based. */
    private int startMonth = 1;
    private int endMonth = 12;
    private int startDay = 1;
    private int endDay = 31;

    public WheelTime(View view, int textSize) {
        wvYear = view.findViewById(R.id.year);
        wvMonth = view.findViewById(R.id.month);
        wvDay = view.findViewById(R.id.day);
        for (WheelView wheel : wheels()) {
            wheel.setTextSize(textSize);
        }
        // The day wheel gets no listener because picking a day never changes which months or days
        // are allowed. Each listener reads all three wheels, since a settled wheel has already
        // updated its current item.
        wvYear.setOnItemSelectedListener(index -> refresh(value(wvYear), value(wvMonth), value(wvDay)));
        wvMonth.setOnItemSelectedListener(index -> refresh(value(wvYear), value(wvMonth), value(wvDay)));
    }

    /**
     * Either bound may be null: the range is then open on that side (years 1900 to 2100).
     */
    public void setRangDate(Calendar startDate, Calendar endDate) {
        // Only a non-null bound overwrites its fields, so a null side keeps its earlier or default
        // values.
        if (startDate != null) {
            startYear = startDate.get(Calendar.YEAR);
            // Calendar months are 0-based, while this class keeps 1-based months.
            startMonth = startDate.get(Calendar.MONTH) + 1;
            startDay = startDate.get(Calendar.DAY_OF_MONTH);
        }
        if (endDate != null) {
            endYear = endDate.get(Calendar.YEAR);
            endMonth = endDate.get(Calendar.MONTH) + 1;
            endDay = endDate.get(Calendar.DAY_OF_MONTH);
        }
    }

    /**
     * @param month 0-based, as {@link Calendar#MONTH}
     */
    public void setPicker(int year, int month, int day) {
        // Keeps the year inside the range. With a range of 2000 to 2020, a year of 2030 becomes
        // 2020, which is item 20.
        year = Math.max(startYear, Math.min(year, endYear));
        wvYear.setAdapter(new NumericWheelAdapter(startYear, endYear));
        wvYear.setCurrentItem(year - startYear);
        // month + 1 converts to the 1-based month that refresh expects.
        refresh(year, month + 1, day);
    }

    /** The picked date in {@link #dateFormat}. */
    public String getTime() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time of day and every other field, so the Calendar holds only
        // the picked date.
        calendar.clear();
        calendar.set(value(wvYear), value(wvMonth) - 1, value(wvDay));
        return dateFormat.format(calendar.getTime());
    }

    /** Offers the months and days allowed in the year (and month) picked, keeping the pick where it can. */
    private void refresh(int year, int month, int day) {
        // Months are cut only in the two boundary years. With a range of 2000-03-15 to 2020-10-05,
        // the year 2000 offers months 3 to 12, 2020 offers 1 to 10, and every other year offers 1
        // to 12.
        int minMonth = year == startYear ? startMonth : 1;
        int maxMonth = year == endYear ? endMonth : 12;
        // Keeps the old month where the new range allows it. Picking 2000 while January is shown
        // moves the pick to March.
        month = Math.max(minMonth, Math.min(month, maxMonth));
        wvMonth.setAdapter(new NumericWheelAdapter(minMonth, maxMonth));
        // The adapter starts at minMonth, so the item index is month - minMonth.
        wvMonth.setCurrentItem(month - minMonth);

        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Day 1 is set so that getActualMaximum gives the length of this month. February 2000
        // gives 29 and February 2001 gives 28.
        calendar.set(year, month - 1, 1);
        // The first day is cut only in the start year's start month. In the example above, March
        // 2000 starts at day 15.
        int minDay = year == startYear && month == startMonth ? startDay : 1;
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == endYear && month == endMonth) {
            maxDay = Math.min(maxDay, endDay);
        }
        // Keeps the day where it can. Day 31 becomes 30 when the month changes to April.
        day = Math.max(minDay, Math.min(day, maxDay));
        wvDay.setAdapter(new NumericWheelAdapter(minDay, maxDay));
        wvDay.setCurrentItem(day - minDay);
    }

    /**
     * Wheels hold only indexes, so the picked number is the adapter's Integer at the current
     * index. The cast holds for the NumericWheelAdapter instances set here.
     */
    private static int value(WheelView wheel) {
        return (Integer) wheel.getAdapter().getItem(wheel.getCurrentItem());
    }

    /**
     * Builds a new array on each call; the style setters loop over it.
     */
    private WheelView[] wheels() {
        return new WheelView[]{wvYear, wvMonth, wvDay};
    }

    public void setCyclic(boolean cyclic) {
        for (WheelView wheel : wheels()) {
            wheel.setCyclic(cyclic);
        }
    }

    public void setDividerColor(int dividerColor) {
        for (WheelView wheel : wheels()) {
            wheel.setDividerColor(dividerColor);
        }
    }

    public void setDividerType(WheelView.DividerType dividerType) {
        for (WheelView wheel : wheels()) {
            wheel.setDividerType(dividerType);
        }
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        for (WheelView wheel : wheels()) {
            wheel.setLineSpacingMultiplier(lineSpacingMultiplier);
        }
    }

    public void setTextColorOut(int textColorOut) {
        for (WheelView wheel : wheels()) {
            wheel.setTextColorOut(textColorOut);
        }
    }

    public void setTextColorCenter(int textColorCenter) {
        for (WheelView wheel : wheels()) {
            wheel.setTextColorCenter(textColorCenter);
        }
    }
}
