// Stand-in for the calendar library's month view CalendarView (not served by any registry here).
// Used by br.com.dorvetia.view.controller.HistoricoPartidaController, inflated from the layout
// historico_partida_calendar_layout. A plain LinearLayout built in code: a header with back/next
// buttons and the month name, a weekday row and a grid of 6 x 7 day cells.
package com.samsistemas.calendarview.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarView extends LinearLayout {

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);
    }

    private static final int WEEKS = 6;
    private static final int DAYS_IN_WEEK = 7;
    private static final int SELECTED_COLOR = Color.argb(64, 128, 128, 128);

    private final TextView mBackButton;
    private final TextView mNextButton;
    private final TextView mTitle;
    private final TextView[] mWeekDays = new TextView[DAYS_IN_WEEK];
    private final TextView[] mDays = new TextView[WEEKS * DAYS_IN_WEEK];

    /** First day of the month shown, at midnight. */
    private Calendar mMonth;
    /** Highlighted day, at midnight. */
    private Date mCurrentDay;
    private OnDateSelectedListener mListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = dp(8);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = newCell(context, "\u2039", 28);
        mBackButton.setPadding(padding * 2, 0, padding * 2, 0);
        mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(-1);
            }
        });
        mTitle = newCell(context, "", 18);
        mNextButton = newCell(context, "\u203A", 28);
        mNextButton.setPadding(padding * 2, 0, padding * 2, 0);
        mNextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(1);
            }
        });
        header.addView(mBackButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        header.addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(mNextButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout weekDaysRow = new LinearLayout(context);
        for (int i = 0; i < DAYS_IN_WEEK; i++) {
            mWeekDays[i] = newCell(context, "", 12);
            mWeekDays[i].setPadding(0, padding, 0, padding);
            weekDaysRow.addView(mWeekDays[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekDaysRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        OnClickListener dayClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                Date date = (Date) v.getTag();
                setCurrentDay(date);
                if (mListener != null) {
                    mListener.onDateSelected(date);
                }
            }
        };
        for (int week = 0; week < WEEKS; week++) {
            LinearLayout weekRow = new LinearLayout(context);
            for (int i = 0; i < DAYS_IN_WEEK; i++) {
                TextView day = newCell(context, "", 14);
                day.setPadding(0, padding, 0, padding);
                day.setOnClickListener(dayClick);
                mDays[week * DAYS_IN_WEEK + i] = day;
                weekRow.addView(day, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(weekRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        mCurrentDay = startOfDay(new Date());
        refreshCalendar(Calendar.getInstance(Locale.getDefault()));
    }

    /** Tints the previous-month button with a colour resource. */
    public void setBackButtonColor(int colorRes) {
        mBackButton.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /** Tints the next-month button with a colour resource. */
    public void setNextButtonColor(int colorRes) {
        mNextButton.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /** Shows the month of the given calendar, with its first day of the week in the first column. */
    public void refreshCalendar(Calendar calendar) {
        mMonth = (Calendar) calendar.clone();
        mMonth.set(Calendar.DAY_OF_MONTH, 1);
        mMonth.set(Calendar.HOUR_OF_DAY, 0);
        mMonth.set(Calendar.MINUTE, 0);
        mMonth.set(Calendar.SECOND, 0);
        mMonth.set(Calendar.MILLISECOND, 0);

        String title = new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(mMonth.getTime());
        mTitle.setText(title);

        String[] weekDayNames = DateFormatSymbols.getInstance(Locale.getDefault()).getShortWeekdays();
        int firstDayOfWeek = mMonth.getFirstDayOfWeek();
        for (int i = 0; i < DAYS_IN_WEEK; i++) {
            mWeekDays[i].setText(weekDayNames[(firstDayOfWeek - 1 + i) % DAYS_IN_WEEK + 1]);
        }

        int offset = (mMonth.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + DAYS_IN_WEEK) % DAYS_IN_WEEK;
        int daysInMonth = mMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar day = (Calendar) mMonth.clone();
        for (int i = 0; i < mDays.length; i++) {
            TextView cell = mDays[i];
            int dayOfMonth = i - offset + 1;
            if (dayOfMonth >= 1 && dayOfMonth <= daysInMonth) {
                day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                cell.setText(String.valueOf(dayOfMonth));
                cell.setTag(startOfDay(day.getTime()));
                cell.setVisibility(VISIBLE);
            } else {
                cell.setText("");
                cell.setTag(null);
                cell.setVisibility(INVISIBLE);
            }
        }
        markCurrentDay();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mListener = listener;
    }

    /** Moves the highlight to the given day; does not call the listener. */
    public void setCurrentDay(Date date) {
        mCurrentDay = startOfDay(date);
        markCurrentDay();
    }

    private void changeMonth(int amount) {
        Calendar month = (Calendar) mMonth.clone();
        month.add(Calendar.MONTH, amount);
        refreshCalendar(month);
    }

    private void markCurrentDay() {
        for (TextView cell : mDays) {
            boolean selected = mCurrentDay.equals(cell.getTag());
            cell.setBackgroundColor(selected ? SELECTED_COLOR : Color.TRANSPARENT);
            cell.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    private TextView newCell(Context context, String text, int textSizeSp) {
        TextView cell = new TextView(context);
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        return cell;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
