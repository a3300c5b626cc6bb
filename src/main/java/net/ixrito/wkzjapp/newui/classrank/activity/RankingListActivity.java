/*
 * Shows a single personal ranking list for one RankBean and a type code, both taken from the
 * launch intent. initView reads the intent and fills the header, builds the one-page fragment list
 * and puts it in a ViewPager. It then hooks the collapsing app bar, which turns refreshing on or
 * off in the fragment and shows the title once the header has scrolled far enough.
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

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.RankBean;
import net.ixrito.wkzjapp.newui.classrank.fragment.PersonalRankingFragment;
import net.ixrito.wkzjapp.newui.classrank.interf.ITabFrg;

public class RankingListActivity extends BaseActivity {
    @Bind(R.id.vp)
    ViewPager vp;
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
     * Type code from the intent; it chooses the header label and is passed to the fragment. It is
     * null when the extra is missing.
     */
    private String type;
    private int rankid;
    private String subjectdesc;
    private String starttime;
    private String endtime;
    private List<ITabFrg> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.classrank_act_ranking_list;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * The extra keys must match those getIntentData reads; type is stored as a string, so callers
     * pass codes such as "30" rather than ints.
     */
    public static Intent getLaunchIntent(Context context, RankBean rankBean, String type) {
        Intent intent = new Intent(context, RankingListActivity.class);
        intent.putExtra("rank_bean", rankBean);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    @Override
    public void initView() {
        SetTranslanteBar();

        getIntentData();

        // Depends on type and rankid set by getIntentData, and must come before initVp and
        // initAppBar, which read the fragments list.
        initFragment();

        initVp();

        initAppBar();

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getIntentData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        RankBean rankBean = intent.getParcelableExtra("rank_bean");
        if (rankBean != null) {
            rankid = rankBean.getRankid();
            subjectdesc = rankBean.getSubjectdesc();
            starttime = rankBean.getStarttime();
            endtime = rankBean.getEndtime();

            // Codes 30, 40 and 50 each pick their own label; any other value, null included, falls
            // through to the answer ranking label.
            if ("30".equals(type)) {
                tv_ranking_subjectDese.setText(subjectdesc + getString(R.string.participation_ranking));
            } else if ("40".equals(type)) {
                tv_ranking_subjectDese.setText(subjectdesc + getString(R.string.speak_ranking));
            }else if ("50".equals(type)) {
                tv_ranking_subjectDese.setText(subjectdesc + getString(R.string.study_ranking));
            } else {
                tv_ranking_subjectDese.setText(subjectdesc + getString(R.string.answer_ranking));
            }
            String startTime = TimeUtil.formatDate3(starttime);
            String endTime = TimeUtil.formatDate3(endtime);
            tv_time.setText(startTime + "-" + endTime);
            // Copies the label chosen above, so it has to run after the branch; the collapsed
            // title then always matches the header.
            tv_title.setText(tv_ranking_subjectDese.getText().toString());
        }
    }

    private void initAppBar() {
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                for (int i = 0; i < fragments.size(); i++) {
                    // Refresh stays enabled only at offsets 0 and -1, that is, with the app bar
                    // fully or almost fully expanded.
                    fragments.get(i).setRefreshEnable(Math.abs(verticalOffset) <= 1);
                }
                //滚动距离超过px355的一半时，title显示出来
                tv_title.setVisibility(Math.abs(verticalOffset) < getResources().getDimensionPixelSize(R.dimen.px355) / 2 ? View.INVISIBLE : View.VISIBLE);
            }
        });
    }

    private void initFragment() {
        fragments = new ArrayList<>();
        // A single page whose type comes straight from the intent, unlike RankingActivity, which
        // fixes its codes.
        fragments.add(PersonalRankingFragment.newInstance(type, rankid));
    }

    private void initVp() {
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return (Fragment) fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // With one page, a limit of one keeps that page attached; there is no tab bar here for
        // page changes to update.
        vp.setOffscreenPageLimit(fragments.size());
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
}
