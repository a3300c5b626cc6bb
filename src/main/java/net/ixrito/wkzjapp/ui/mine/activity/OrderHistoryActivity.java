/*
 * Hosts the order history in a ViewPager under a title bar. initView sets up the title bar, whose
 * back button finishes the screen and whose right text opens the course calendar through
 * JumpManager. It then builds the fragment list, and only after that the adapter, which reads the
 * list for its count and its pages.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.ui.mine.fragment.BroughtHistoryWithSearchFragment;

public class OrderHistoryActivity extends BaseActivity {

    /**
     * Filled by initFrg before initVp runs; the adapter and the offscreen limit both read this
     * list, so it must already exist when the pager is set up.
     */
    List<Fragment> fragments;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.vp)
    ViewPager vp;


    /**
     * Callers start this screen with this intent, which carries no extras.
     */
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, OrderHistoryActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_order_hoistory;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        initHeader();
        initFrg();
        initVp();

    }

    private void initFrg() {
        fragments = new ArrayList<>();
        // The list holds a single history fragment, so the pager has one page.
        fragments.add(BroughtHistoryWithSearchFragment.newInstance());

    }

    private void initVp() {
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

        });
        // The limit equals the page count, so pages are kept rather than destroyed when the user
        // swipes; here it is 1.
        vp.setOffscreenPageLimit(fragments.size());
    }

    private void initTab() {

    }

    private void initHeader() {
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right text is made visible only after its label is set, and each tap on it opens the
        // calendar screen.
        ntb.setTitleText(getString(R.string.order_record));
        ntb.setRightTitle(getString(R.string.course_calendar));
        ntb.setRightTitleVisibility(true);
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                JumpManager.getInstance().toCalender(OrderHistoryActivity.this);
            }
        });
    }

}
