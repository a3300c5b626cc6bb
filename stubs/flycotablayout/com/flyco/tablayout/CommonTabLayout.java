// Stand-in for com.flyco.tablayout.CommonTabLayout (FlycoTabLayout, not served by the registry): a row of
// tabs with icons and titles from CustomTabEntity, the selected one marked; taps go to the listener.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class CommonTabLayout extends FrameLayout {

    private final TabStrip mStrip;
    private OnTabSelectListener mListener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attributes are only passed to FrameLayout in this stub, so the library's tl_ styling
     * attributes for the indicator, text and icons have no effect here.
     */
    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStrip = new TabStrip(context);
        addView(mStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mStrip.setOnTabClick(new TabStrip.OnTabClick() {
            @Override
            public void onTabClick(int position) {
                TabStrip.dispatch(mStrip, mListener, position);
            }
        });
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        if (tabEntitys == null || tabEntitys.size() == 0) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        List<String> titles = new ArrayList<>();
        List<int[]> icons = new ArrayList<>();
        for (CustomTabEntity entity : tabEntitys) {
            titles.add(entity.getTabTitle());
            icons.add(new int[]{entity.getTabSelectedIcon(), entity.getTabUnselectedIcon()});
        }
        mStrip.setTabs(titles, icons);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setCurrentTab(int currentTab) {
        mStrip.setCurrentTab(currentTab);
    }

    public int getCurrentTab() {
        return mStrip.getCurrentTab();
    }

    public int getTabCount() {
        return mStrip.getTabCount();
    }

    public void setIndicatorWidth(float indicatorWidth) {
        mStrip.setIndicatorWidth(indicatorWidth);
    }
}
