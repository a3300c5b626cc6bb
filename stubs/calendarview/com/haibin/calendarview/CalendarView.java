/*
 * Stand-in for huanghaibin's CalendarView (com.haibin.calendarview): a month grid under weekday
 * names. A tap selects a day, a horizontal swipe turns the month, days with a scheme get a dot, and
 * the listener hears of each selection (today is selected when the listener is set).
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CalendarView extends View {
    private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int ROWS = 6;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint schemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final List<Calendar> schemes = new ArrayList<Calendar>();
    private int showYear;
    private int showMonth;
    private Calendar selected;
    private OnDateSelectedListener listener;

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar, boolean isClick);
    }

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The colours are fixed here and the XML attributes are ignored, while haibin's
        // CalendarView takes its selected and scheme colours, among others, from its styled
        // attributes.
        selectPaint.setColor(0xFF3F9FE0);
        schemePaint.setColor(0xFFFF6600);
        java.util.Calendar now = java.util.Calendar.getInstance();
        selected = day(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        showYear = selected.getYear();
        showMonth = selected.getMonth();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Calendar tapped = dayAt(e.getX(), e.getY());
                if (tapped != null) {
                    select(tapped, true);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    // The month turns only on a horizontal fling, with no paging animation, and
                    // the selection moves to the same day in the new month. The library pages its
                    // months in a ViewPager.
                    turnMonth(velocityX < 0 ? 1 : -1);
                    return true;
                }
                return false;
            }
        });
    }

    private static Calendar day(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        return c;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onDateSelected(selected, false);
        }
    }

    /** Marks the given days; each keeps its scheme text. */
    public void setSchemeDate(List<Calendar> mSchemeDate) {
        schemes.clear();
        if (mSchemeDate != null) {
            schemes.addAll(mSchemeDate);
        }
        invalidate();
    }

    private void turnMonth(int delta) {
        int month = showMonth + delta;
        int year = showYear;
        if (month > 12) {
            month = 1;
            year++;
        } else if (month < 1) {
            month = 12;
            year--;
        }
        int day = Math.min(selected.getDay(), daysInMonth(year, month));
        select(day(year, month, day), false);
    }

    private void select(Calendar calendar, boolean isClick) {
        selected = calendar;
        showYear = calendar.getYear();
        showMonth = calendar.getMonth();
        invalidate();
        if (listener != null) {
            listener.onDateSelected(calendar, isClick);
        }
    }

    private static int daysInMonth(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private int firstWeekday() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(showYear, showMonth - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private float cellHeight() {
        return getHeight() / (float) (ROWS + 1);
    }

    private Calendar dayAt(float x, float y) {
        float cellW = getWidth() / 7f;
        float cellH = cellHeight();
        int row = (int) (y / cellH) - 1;
        int col = (int) (x / cellW);
        if (row < 0 || col < 0 || col > 6) {
            return null;
        }
        int day = row * 7 + col - firstWeekday() + 1;
        if (day < 1 || day > daysInMonth(showYear, showMonth)) {
            return null;
        }
        return day(showYear, showMonth, day);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int wanted = (int) (48 * getResources().getDisplayMetrics().density) * (ROWS + 1);
        setMeasuredDimension(getDefaultSize(width, widthMeasureSpec), resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f;
        float cellH = cellHeight();
        float baseline = (textPaint.descent() + textPaint.ascent()) / 2;
        textPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEKS[i], cellW * i + cellW / 2, cellH / 2 - baseline, textPaint);
        }
        int offset = firstWeekday();
        int days = daysInMonth(showYear, showMonth);
        for (int day = 1; day <= days; day++) {
            int index = offset + day - 1;
            float cx = cellW * (index % 7) + cellW / 2;
            float cy = cellH * (index / 7 + 1) + cellH / 2;
            boolean isSelected = selected.isSameDay(showYear, showMonth, day);
            if (isSelected) {
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.4f, selectPaint);
            }
            textPaint.setColor(isSelected ? Color.WHITE : Color.DKGRAY);
            canvas.drawText(String.valueOf(day), cx, cy - baseline, textPaint);
            for (Calendar scheme : schemes) {
                if (scheme.isSameDay(showYear, showMonth, day)) {
                    canvas.drawCircle(cx, cy + cellH * 0.32f, cellH * 0.06f, schemePaint);
                    break;
                }
            }
        }
    }
}
