/*
 * Shows one ranking, described by a RankBean from the launch intent, as three pages in a ViewPager
 * kept in step with a CommonTabLayout. initView runs a fixed order: read the intent and fill the
 * header, build the tabs, create the fragments, attach them to the pager, hook the app bar, then
 * select the starting page. The fragments list is shared by the pager adapter and the app bar
 * listener.
 */
package net.ixrito.wkzjapp.newui.classrank.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.bilibili.annotation.annotation.Explain;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.RankBean;
import net.ixrito.wkzjapp.bean.TabEntity;
import net.ixrito.wkzjapp.newui.classrank.fragment.ParticipationRankingFragment;
import net.ixrito.wkzjapp.newui.classrank.fragment.PersonalRankingFragment;
import net.ixrito.wkzjapp.newui.classrank.interf.ITabFrg;
import net.ixrito.wkzjapp.utils.ResArrayUtils;

@Explain(createtime = "18/8/29", creator = "SampleAuthor",
        desc = "光荣榜")
public class RankingActivity extends BaseActivity {
    @Bind(R.id.vp)
    ViewPager vp;
    @Bind(R.id.ctl)
    CommonTabLayout ctl;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.tv_title)
    AppCompatTextView tv_title;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_ranking_subjectDese)
    AppCompatTextView tv_ranking_subjectDese;
    @Bind(R.id.tv_time)
    AppCompatTextView tv_time;

    /**
     * Stays null when the extra is absent; then rankid stays 0 and the header texts are left
     * unset.
     */
    private RankBean rankBean;
    private String subjectdesc;
    private String starttime;
    private String endtime;
    private int rankid;
    private List<ITabFrg> fragments;
    /**
     * Index of the starting tab and page, read from the intent and applied in setTab; defaults to
     * 0.
     */
    private int tag;

    @Override
    public int getLayoutId() {
        return R.layout.classrank_ranking;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * The extra keys must match those getIntentData reads; tag becomes the starting tab and page
     * index.
     */
    public static Intent getLaunchIntent(Context context, RankBean rankBean, int tag) {
        Intent intent = new Intent(context, RankingActivity.class);
        intent.putExtra("rank_bean", rankBean);
        intent.putExtra("wkzjapp.teacher", tag);
        return intent;
    }

    @Override
    public void initView() {
        SetTranslanteBar();

        // Must precede initFragment, which builds the fragments from rankid and rankBean set here.
        getIntentData();

        initTab();

        initFragment();

        initVp();

        initAppBar();

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs last, after the pager has its adapter and the tab bar its data, so the starting
        // index lands on a real page.
        setTab();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        rankBean = intent.getParcelableExtra("rank_bean");
        tag = intent.getIntExtra("wkzjapp.teacher", 0);
        if (rankBean != null) {
            rankid = rankBean.getRankid();
            subjectdesc = rankBean.getSubjectdesc();
            starttime = rankBean.getStarttime();
            endtime = rankBean.getEndtime();

            tv_ranking_subjectDese.setText(subjectdesc + getString(R.string.ranking));
            tv_title.setText(subjectdesc + getString(R.string.ranking));
            String startTime = TimeUtil.formatDate3(starttime);
            String endTime = TimeUtil.formatDate3(endtime);
            tv_time.setText(startTime + "-" + endTime);
        }
    }

    private void setTab() {
        ctl.setCurrentTab(tag);
        vp.setCurrentItem(tag);
    }

    private void initAppBar() {
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                for (int i = 0; i < fragments.size(); i++) {
                    // Refresh is enabled only while the app bar is expanded to within one pixel:
                    // offsets 0 and -1 enable it, and -2 or beyond disables it.
                    fragments.get(i).setRefreshEnable(Math.abs(verticalOffset) <= 1);
                }
                //滚动距离超过px355的一半时，title显示出来
                tv_title.setVisibility(Math.abs(verticalOffset) < getResources().getDimensionPixelSize(R.dimen.px355) / 2 ? View.INVISIBLE : View.VISIBLE);

            }
        });
    }

    private void initVp() {
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each element must be a Fragment as well as an ITabFrg or this cast fails; pager
                // position i is list index i and tab index i.
                return (Fragment) fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Three pages with a limit of three keeps every page attached while swiping between them.
        vp.setOffscreenPageLimit(fragments.size());
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                ctl.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initTab() {
        String[] stringArray = ResArrayUtils.getStringArray(this, R.array.tab_ranking_type);
        ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
        for (int j = 0; j < stringArray.length; j++) {
            customTabEntities.add(new TabEntity(stringArray[j], 0, 0));
        }
        ctl.setTabData(customTabEntities);
        ctl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps jump without smooth scrolling; the resulting onPageSelected then sets
                // the same tab again.
                vp.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initFragment() {
        fragments = new ArrayList<>();

        // Page order: personal rankings for type codes 10 and 20 with the same rankid, then the
        // participation ranking built from the whole bean.
        fragments.add(PersonalRankingFragment.newInstance("10", rankid));
        fragments.add(PersonalRankingFragment.newInstance("20", rankid));
        fragments.add(ParticipationRankingFragment.newInstance(rankBean));
    }

}
