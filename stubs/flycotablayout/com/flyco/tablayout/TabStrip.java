// Part of the stand-in for FlycoTabLayout (not served by the registry): a row of tabs, each an optional
// icon over a title, with an indicator line under the selected one. Tapping a tab selects it and tells
// the listener.
package com.flyco.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

class TabStrip extends LinearLayout {

    interface OnTabClick {
        void onTabClick(int position);
    }

    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<TextView> mTitles = new ArrayList<>();
    private final List<ImageView> mIcons = new ArrayList<>();
    private final List<int[]> mIconRes = new ArrayList<>();
    private final int mSelectedColor;
    private final int mUnselectedColor = 0xff666666;
    private int mCurrentTab;
    private float mIndicatorWidthDp = -1;
    private OnTabClick mOnTabClick;

    TabStrip(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        // No tl_ XML attributes are read in this stub. The selected colour comes from the theme's
        // colorPrimary and the unselected colour is a fixed grey, whereas the library takes these
        // colours from tl_ attributes.
        mSelectedColor = themeColor(context);
        mIndicatorPaint.setColor(mSelectedColor);
    }

    private static int themeColor(Context context) {
        int attr = context.getResources().getIdentifier("colorPrimary", "attr", context.getPackageName());
        if (attr == 0) {
            attr = android.R.attr.colorPrimary;
        }
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        int color = a.getColor(0, 0xff2196f3);
        a.recycle();
        return color;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    void setOnTabClick(OnTabClick onTabClick) {
        mOnTabClick = onTabClick;
    }

    /** titles and, per tab, {selectedIcon, unselectedIcon} or null. */
    void setTabs(List<String> titles, List<int[]> icons) {
        removeAllViews();
        mTitles.clear();
        mIcons.clear();
        mIconRes.clear();
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            int[] res = icons != null && i < icons.size() ? icons.get(i) : null;
            ImageView icon = new ImageView(getContext());
            if (res != null && (res[0] != 0 || res[1] != 0)) {
                tab.addView(icon, new LayoutParams((int) dp(22), (int) dp(22)));
            }
            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setText(titles.get(i));
            title.setSingleLine(true);
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTabClick != null) {
                        mOnTabClick.onTabClick(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mTitles.add(title);
            mIcons.add(icon);
            mIconRes.add(res);
        }
        if (mCurrentTab >= titles.size()) {
            mCurrentTab = 0;
        }
        updateTabs();
    }

    int getTabCount() {
        return mTitles.size();
    }

    int getCurrentTab() {
        return mCurrentTab;
    }

    void setCurrentTab(int position) {
        mCurrentTab = position;
        updateTabs();
    }

    void setIndicatorWidth(float indicatorWidthDp) {
        mIndicatorWidthDp = indicatorWidthDp;
        invalidate();
    }

    private void updateTabs() {
        for (int i = 0; i < mTitles.size(); i++) {
            boolean selected = i == mCurrentTab;
            TextView title = mTitles.get(i);
            title.setTextColor(selected ? mSelectedColor : mUnselectedColor);
            title.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            int[] res = mIconRes.get(i);
            if (res != null) {
                int icon = selected ? res[0] : res[1];
                if (icon != 0) {
                    mIcons.get(i).setImageResource(icon);
                }
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mCurrentTab < 0 || mCurrentTab >= getChildCount()) {
            return;
        }
        View tab = getChildAt(mCurrentTab);
        float width = mIndicatorWidthDp > 0 ? dp(mIndicatorWidthDp) : tab.getWidth();
        float left = tab.getLeft() + (tab.getWidth() - width) / 2f;
        float height = dp(2);
        canvas.drawRect(left, getHeight() - height, left + width, getHeight(), mIndicatorPaint);
    }

    /** Selects the tab and tells the listener, as a tap does. */
    static void dispatch(TabStrip strip, OnTabSelectListener listener, int position) {
        if (position == strip.getCurrentTab()) {
            if (listener != null) {
                listener.onTabReselect(position);
            }
        } else {
            strip.setCurrentTab(position);
            if (listener != null) {
                listener.onTabSelect(position);
            }
        }
    }
}
