/*
 * Shows a title bar with a back button above a ViewPager whose pages come from the fragments list
 * and whose titles come from TITLES by index. initView builds the header, then fills the list,
 * then attaches the adapter, so the adapter sees the filled list. With the list filled as shown,
 * the pager holds one MyCommentFragment page.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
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
import net.ixrito.wkzjapp.ui.mine.fragment.MyCommentFragment;
import net.ixrito.wkzjapp.ui.mine.fragment.StudentCommentFragment;

public class CommentManagementActivity extends BaseActivity {

    /**
     * Page and tab titles, read by index. The pager reads TITLES[position] for every page, so the
     * fragments list must not grow beyond these two entries.
     */
    private static final String TITLES[] = {"对我的评论","我的评论"};

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.tab)
    TabLayout tab;
    @Bind(R.id.vp)
    ViewPager vp;

    /**
     * Pages in display order. Both the pager adapter and initTabLayout take their size from this
     * list.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private MyCommentFragment myCommentFragment;
    private StudentCommentFragment studentCommentFragment;

    @Override
    public int getLayoutId() {
        return R.layout.act_comment_management;
    }
    
    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

        initHeader();
        initFragment();
        initViewPager();
    }


    private void initViewPager() {
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
    }

    /**
     * Adds one tab per fragment and, when a tab is selected, scrolls the pager to that tab's index
     * with animation. Page swipes are not passed back to the tabs here.
     */
    private void initTabLayout() {

        for (int i = 0; i < fragments.size(); i++) {
            tab.addTab(tab.newTab().setText(TITLES[i]));
        }

        tab.setTabGravity(TabLayout.GRAVITY_FILL);
        tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override public void onTabSelected(TabLayout.Tab p0) {
                vp.setCurrentItem(p0.getPosition(),true);
            }

            @Override public void onTabUnselected(TabLayout.Tab p0) {

            }

            @Override public void onTabReselected(TabLayout.Tab p0) {

            }
        });
    }

    private void initFragment() {
        // Before the first call the field is null and the list holds no null, so the fragment is
        // created. On a repeat call the check finds the fragment and does not add it again.
        if (!fragments.contains(myCommentFragment)) {
            myCommentFragment = new MyCommentFragment();
            fragments.add(myCommentFragment);
        }
    }

    private void initHeader() {
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.comment_management));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentManagementActivity.this.finish();
            }
        });
    }

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, CommentManagementActivity.class);
    }
}
