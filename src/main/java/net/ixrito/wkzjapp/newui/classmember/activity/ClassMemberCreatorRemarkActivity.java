/*
 * Hosts a two-page remark editor in which a row of tabs and a ViewPager of
 * ClassMemberImproveFragment pages stay in step. getLaunchIntent packs a class id and a type as
 * extras, and initView reads them back before building the tabs, the fragment list and the pager.
 * Both pages are created with the class id from the intent. Picking a tab moves the pager, and
 * swiping the pager highlights the matching tab.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.bilibili.annotation.annotation.Explain;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.TabEntity;
import net.ixrito.wkzjapp.newui.classmember.fragment.ClassMemberImproveFragment;
import net.ixrito.wkzjapp.utils.ResArrayUtils;

@Explain(creator = "LiMing", createtime = "18/8/22", desc = "创建点评")
public class ClassMemberCreatorRemarkActivity extends BaseActivity {
    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.ctl)
    CommonTabLayout ctl;
    @Bind(R.id.vp)
    ViewPager vp;
    private List<Fragment> fragments;

    private int type;
    int clsid;
    private String[] tabArray;

    /**
     * The extra keys here must match the ones read in getIntentData; a caller that starts this
     * screen without them gets 0 for both values.
     */
    public static Intent getLaunchIntent(Context context, int clsid, int type) {
        Intent intent = new Intent(context, ClassMemberCreatorRemarkActivity.class);
        intent.putExtra("clsid", clsid);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_class_member_creator_remark;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        initHeader();
        // Must run before initFragment, because both pages are built with clsid; called later,
        // they would receive the field's initial 0.
        getIntentData();
        initTab();
        // Must run before initVp, since the adapter and the offscreen limit both read the
        // fragments list.
        initFragment();
        initVp();
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color ;
    }


    private void getIntentData() {
        Intent intent = getIntent();
        // getIntExtra falls back to 0 when the extra is absent, so a missing value looks the same
        // as an explicit 0.
        type = intent.getIntExtra("type", 0);
        clsid = intent.getIntExtra("clsid", 0);
    }

    private void initHeader() {
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb.setRightVisibility(false);
        tb.setTitleText(getString(R.string.edit_remark));
        // The right icon is hidden but a right-side text showing the confirm string is made
        // visible in its place.
        tb.setRightTitleVisibility(true);
        tb.setRightTitle(getString(R.string.ensure));
        tb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    private void initFragment() {
        fragments = new ArrayList<>();
        // List index equals pager position, so page 0 is built with second argument 2 and page 1
        // with 1, and the tab titles must follow the same order.
        fragments.add(ClassMemberImproveFragment.newInstance(clsid, 2));
        fragments.add(ClassMemberImproveFragment.newInstance(clsid, 1));
    }

    private void initTab() {
        tabArray = ResArrayUtils.getRemarkTabArray(this);
        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        // One tab is built per string in the array, so the number of tabs is set by the resource
        // array while the number of pages is fixed by initFragment.
        for (int i = 0; i < tabArray.length; i++) {
            TabEntity tabEntity = new TabEntity(tabArray[i], 0, 0);
            tabList.add(tabEntity);
        }
        ctl.setTabData(tabList);

        ctl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab position maps directly to page index; the resulting page change then calls
                // ctl.setCurrentTab with that same index.
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    private void initVp() {
        // getItem hands back the instances prebuilt in initFragment instead of creating new ones,
        // and FragmentPagerAdapter asks for an item only when the fragment manager does not
        // already hold it.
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
                // Keeps the tab highlight in step when the user swipes instead of tapping a tab.
                ctl.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // With two pages the limit is 2, so both fragments stay created while the user switches
        // between them, and neither is rebuilt on return.
        vp.setOffscreenPageLimit(fragments.size());
    }


}
