// Stand-in for com.flyco.tablayout.SlidingTabLayout (FlycoTabLayout, not served by the registry): title
// tabs bound to a ViewPager; a tap turns the pager and a page change moves the selection.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.Arrays;

public class SlidingTabLayout extends HorizontalScrollView {

    private final TabStrip mStrip;
    private ViewPager mViewPager;
    private OnTabSelectListener mListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mStrip = new TabStrip(context);
        addView(mStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mStrip.setOnTabClick(new TabStrip.OnTabClick() {
            @Override
            public void onTabClick(int position) {
                if (position == mStrip.getCurrentTab()) {
                    if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                } else {
                    setCurrentTab(position);
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                }
            }
        });
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be EMPTY !");
        }
        // This stub accepts any non-empty titles array, unlike the library, which also throws when
        // the number of titles differs from the adapter's page count.
        mViewPager = vp;
        mStrip.setTabs(Arrays.asList(titles), null);
        mStrip.setCurrentTab(vp.getCurrentItem());
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mStrip.setCurrentTab(position);
                scrollToTab(position);
            }
        });
    }

    private void scrollToTab(int position) {
        if (position < mStrip.getChildCount()) {
            smoothScrollTo(mStrip.getChildAt(position).getLeft(), 0);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setCurrentTab(int currentTab) {
        mStrip.setCurrentTab(currentTab);
        if (mViewPager != null) {
            mViewPager.setCurrentItem(currentTab);
        }
        scrollToTab(currentTab);
    }

    public int getCurrentTab() {
        return mStrip.getCurrentTab();
    }
}
