/*
 * Shows a tabbed pager of four live-course list pages under a search bar and a grade label, and
 * pushes filter changes into those pages as Tag objects through IParent.refresh. initView builds
 * everything once the lazy-load gate opens, and it creates the page list before the adapter and
 * tabs read it. Search events and the clear button refresh only the current page with a "keyword"
 * Tag, while grade changes from the dialog or from becoming visible refresh every page with a
 * "gradedesc" Tag. The chosen grade is stored under "sp_grader" and, for a logged-in user, is also
 * sent to the server.
 */
package net.ixrito.wkzjapp.newui.main.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonwidget.StatusBarCompat;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.Tag;
import net.ixrito.wkzjapp.bean.event.SearchEven;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.ui.main.fragment.live.LiveAllFragment;
import net.ixrito.wkzjapp.ui.main.fragment.live.interf.IParent;
import net.ixrito.wkzjapp.widegt.dialog.ChooseGradeDialog;
import net.ixrito.wkzjapp.widegt.search.WkzjSearchView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class LiveMainFragment extends LazyFragment {
    @Bind(R.id.vp)
    ViewPager vp;
    @Bind(R.id.sl)
    SlidingTabLayout sl;
    @Bind(R.id.fake_status_bar)
    View fake_status_bar;
    @Bind(R.id.search_view)
    WkzjSearchView search_view;
    @Bind(R.id.tv_grade)
    AppCompatTextView tv_grade;
    /**
     * Holds the same page instances the adapter hands out, cast to Fragment there; it is null
     * until initView runs.
     */
    private List<IParent> fragments;

    public static Fragment newInstance() {
        LiveMainFragment rankMainFragment = new LiveMainFragment();
        return rankMainFragment;
    }

    @Override
    protected void lazyLoad() {
        // Setup needs both the inflated layout and visibility; a call missing either one returns
        // and waits for a later call.
        if (!this.isPrepared || !this.isVisible) {
            return;
        }
        initView();
        // Clearing the flag makes later calls return early, so pages and listeners are not built
        // twice.
        isPrepared = false;
    }

    @Override
    protected void finishInflate() {
        this.isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.main_frg_live_main;
    }

    @Override
    public void initPresenter() {

    }

    protected void initView() {
        setStatusBar();
        onMsg();
        initFragment();
        initVp();
        initTab();
        initSearchView();
        // Shows the stored grade, or empty text if none was saved; setUserVisibleHint compares
        // against this text.
        tv_grade.setText(AppApplication.get("sp_grader",""));
    }
    private void initSearchView() {
        search_view.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().toHomeLiveSearch(getActivity());
            }
        });

        search_view.setOnClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing sends an empty "keyword" Tag to the current page only, so other pages
                // keep the keyword they last received.
                Tag iData  = new Tag("", "keyword",false);
                fragments.get(vp.getCurrentItem()).refresh(iData);
            }
        });
    }

    private void onMsg() {
        mRxManager.on("on_search_home_live", new Action1<SearchEven>() {
            @Override
            public void call(SearchEven searchEven) {
                search(searchEven);
            }
        });
    }

    /**
     * Runs on the "on_search_home_live" event: the keyword is shown in the search bar and goes
     * only to the page vp is showing.
     */
    private void search(SearchEven searchEven) {
        search_view.setKeyWord(searchEven.getKeyword());
        Tag iData = new Tag(searchEven.getKeyword(), "keyword", false);
        fragments.get(vp.getCurrentItem()).refresh(iData);
    }

    private void initFragment() {
        fragments = new ArrayList<>();
        // The order here fixes page positions 0 to 3, which pair by position with the titles from
        // R.array.tab_live_main.
        fragments.add(LiveAllFragment.newInstance(""));
        fragments.add(LiveAllFragment.newInstance( "10"));
        fragments.add(LiveAllFragment.newInstance( "20"));
        fragments.add(LiveAllFragment.newInstance( "30"));
    }

    private void initVp() {

        PagerAdapter adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return (Fragment) fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        vp.setAdapter(adapter);

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                sl.setCurrentTab(position);
                // Each page keeps its own keyword, so switching pages puts that page's keyword
                // back in the search bar.
                search_view.setKeyWord(fragments.get(position).getKeyWord());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With a limit equal to the page count (4), no page is destroyed while off screen, so
        // refresh calls on any list entry reach a page that is still attached.
        vp.setOffscreenPageLimit(fragments.size());
    }

    private void initTab() {
        String[] tabHome = getResources().getStringArray(R.array.tab_live_main);
        sl.setViewPager(vp, tabHome);
    }


    private void setStatusBar() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarCompat.getStatusBarHeight(getActivity()));
        fake_status_bar.setBackgroundResource(R.color.white);
        fake_status_bar.setLayoutParams(layoutParams);
    }

    /**
     * On becoming visible, re-reads the stored grade; only when it differs from the label text
     * does it update the label and send a new "gradedesc" Tag to every page.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        KLog.i("setUserVisibleHint" + isVisibleToUser);

        // This hint can arrive before binding or before initView has run, so both guards skip the
        // refresh until the views and pages exist.
        if (tv_grade==null){
            return;
        }
        if (fragments==null|| fragments.size()==0){
            return;
        }
        if (isVisibleToUser){
            String grade = AppApplication.get("sp_grader","");
            if (!tv_grade.getText().toString().equals(grade)) {
                tv_grade.setText(grade);
                for (int i = 0; i < fragments.size(); i++) {
                    Tag iData = new Tag(grade, "gradedesc", false);
                    fragments.get(i).refresh(iData);
                }
            }
        }
    }

    @OnClick({R.id.tv_grade})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_grade:
                showSwitchGradeDialog();
                break;
        }
    }

    private void showSwitchGradeDialog() {
        // The current label text is passed to the dialog along with the activity.
        ChooseGradeDialog chooseGradeDialog = new ChooseGradeDialog(getActivity(), tv_grade.getText().toString());
        chooseGradeDialog.setOnElementClickListener(new ChooseGradeDialog.OnElementClickListener() {
            @Override
            public void onItemClick(View v, String gradeStr) {
                tv_grade.setText(gradeStr);
                //1.保存
                AppApplication.set("sp_grader", gradeStr);
                //2.重新检索课程
                searchByGrade(gradeStr);
                //3.消失
                chooseGradeDialog.dismiss();
                //设置年级
                if (AppApplication.getLoginUserBean().isLogin()) {
                    // The grade is posted only for logged-in users; the local save and page
                    // refresh above happen either way.
                    setGrade(gradeStr);
                }
            }
        });
        chooseGradeDialog.show();
    }

    private void setGrade(String gradeStr) {
        Map<String,Object> map = new HashMap<>();
        map.put("gradedesc",gradeStr);
        // The body is the map as JSON, e.g. grade "X" becomes {"gradedesc":"X"}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        // Both callbacks are empty, so the result of the upload does not change the label, the
        // saved grade or the pages.
        Api.getDefault(1000).setUserGrade(body).compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getActivity(),false) {
                    @Override
                    protected void _onNext(BaseRespose s) {
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
    }
    private void searchByGrade(String gradeStr) {

        // One Tag instance is shared by all four pages, whereas setUserVisibleHint builds a new
        // one for each page.
        Tag iData = new Tag(gradeStr, "gradedesc", false);
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).refresh(iData);
        }
    }
}
