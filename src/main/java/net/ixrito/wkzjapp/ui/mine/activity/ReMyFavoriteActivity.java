/*
 * Shows the user's favorites as six swipeable pages under a tab strip, with a title bar whose back
 * arrow closes the screen. initView builds the header, then the tab titles from a string array,
 * then the fragment list, and last the pager adapter over that list. The list must be filled
 * before the adapter and the offscreen limit read its size. Tab taps move the pager and page
 * changes move the tab highlight, so the two stay in step by index.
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
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.TabEntity;
import net.ixrito.wkzjapp.ui.mine.fragment.MyFavoriteCourseFragment;
import net.ixrito.wkzjapp.ui.mine.fragment.MyFavoriteLiveFragment;
import net.ixrito.wkzjapp.ui.mine.fragment.MyFavoriteQuestionAnswerFragment;
import net.ixrito.wkzjapp.ui.mine.fragment.MyFavoriteResourceFragment;
import net.ixrito.wkzjapp.ui.mine.fragment.MyFavoriteSpeakFragment;
import net.ixrito.wkzjapp.ui.mine.fragment.MyFavoriteTinyClassFragment;

public class ReMyFavoriteActivity extends BaseActivity {


    @Bind(R.id.tl)
    CommonTabLayout tl;
    @Bind(R.id.vp)
    ViewPager vp;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;

    /**
     * Callers start the screen with this intent, which carries no extras.
     */
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, ReMyFavoriteActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_re_my_favorite;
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


    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.my_favorite));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initTab() {
        // Tab i selects page i, so the array's entries must follow the order in which initFragment
        // adds the fragments.
        String[] strings = getResources().getStringArray(R.array.tab_my_favorite);
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            CustomTabEntity tabEntity = new TabEntity(strings[i], 0, 0);
            tabEntities.add(tabEntity);
        }

        tl.setTabData(tabEntities);
        tl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

    }

    /**
     * Page order for the adapter: index 0 holds myFavoriteTinyClassFragment and index 5 holds
     * myFavoriteResourceFragment, with the four newInstance pages in between.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private MyFavoriteTinyClassFragment myFavoriteTinyClassFragment;
    private MyFavoriteResourceFragment myFavoriteResourceFragment;

    private void initFragment() {
        // The list starts empty, so on the first call both contains checks fail and fresh
        // instances are made for the two kept fields.
        if (!fragments.contains(myFavoriteTinyClassFragment)) {
            myFavoriteTinyClassFragment = new MyFavoriteTinyClassFragment();
        }
        if (!fragments.contains(myFavoriteResourceFragment)) {
            myFavoriteResourceFragment = new MyFavoriteResourceFragment();
        }
        fragments.add(myFavoriteTinyClassFragment);
        fragments.add(MyFavoriteSpeakFragment.newInstance());
        fragments.add(MyFavoriteQuestionAnswerFragment.newInstance());
        fragments.add(MyFavoriteCourseFragment.newInstance());
        fragments.add(MyFavoriteLiveFragment.newInstance());
        fragments.add(myFavoriteResourceFragment);
    }

    private void initViewPager() {
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instance for the position rather than creating one.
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
                // Keeps the tab highlight on the page reached by swiping.
                tl.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // With the limit equal to the page count (six), no page is ever far enough from the
        // current one to be destroyed, so each keeps its state while the user switches tabs.
        vp.setOffscreenPageLimit(fragments.size());

    }

}
