/*
 * Two-tab screen showing the people the user follows and the user's fans. initView builds the
 * title bar, the tab strip from titles, the two fragments and a pager whose pages are those
 * fragments in the same order. The tab layout and the pager each move the other, so selecting a
 * tab or swiping a page keeps both on the same index. Back closes the screen.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.TabEntity;
import net.ixrito.wkzjapp.ui.mine.fragment.MyFanFragment;
import net.ixrito.wkzjapp.ui.mine.fragment.MyFollowFragment;

public class MyFollowActivity extends BaseActivity {

    @Bind(R.id.tl)
    CommonTabLayout tl;
    @Bind(R.id.vp)
    ViewPager vp;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    /**
     * Tab order is "my follows" then "my fans"; fragments must be added in the same order so each
     * tab index matches its page.
     */
    private String[] titles = {"我的关注","我的粉丝"};
    private ArrayList<CustomTabEntity> tabList = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private MyFanFragment myFanFragment;
    private MyFollowFragment myFollowFragment;

    public static Intent getLaunchIntent(Context context){
        return new Intent(context, MyFollowActivity.class);
    }


    @Override
    public int getLayoutId() {
        return R.layout.avt_my_follow;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        initHeader();
        initTab();
        initFragment();
        initViewPager();
    }

    private void initViewPager() {
        // Pages come straight from the fragments list, so page 0 is the follow list and page 1 the
        // fan list.
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tl.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initFragment() {
        if (!fragments.contains(myFanFragment)){
            myFanFragment = new MyFanFragment();
        }
        if (!fragments.contains(myFollowFragment)){
            myFollowFragment = new MyFollowFragment();
        }
        // Follow is added before fan to line up with titles, so tab 0 shows MyFollowFragment.
        fragments.add(myFollowFragment);
        fragments.add(myFanFragment);
    }

    private void initTab() {
        for (int i = 0; i <titles.length ; i++) {
            // The two zero arguments mean no icons are supplied for the tabs.
            TabEntity tabEntity = new TabEntity(titles[i], 0, 0);
            tabList.add(tabEntity);
        }
        tl.setTabData(tabList);
        // The indicator width is derived from half the screen width minus a 10 dip margin, then
        // passed through px2dip, so it tracks screen size.
        tl.setIndicatorWidth(DisplayUtil.px2dip(DisplayUtil.getScreenWidth(mContext)/2 - DisplayUtil.dip2px(10)));
        tl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tapping a tab moves the pager to that index.
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText("我的关注");
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow simply finishes this activity.
                finish();
            }
        });
    }
}
