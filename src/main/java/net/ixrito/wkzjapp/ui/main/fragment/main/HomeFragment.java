/*
 * Lazily built home screen holding a tabbed ViewPager of child pages that implement IChild. On the
 * first load where it is both prepared and visible, it sizes the status-bar spacer and reads both
 * tab-title arrays. It then subscribes to login, logout and search events, builds the pages and
 * tabs, and shows the stored grade. The page list and titles depend on MyUtils.isUserInSchool,
 * which adds a school page at index 1. curPosition tracks the selected page and decides both the
 * tab title and the search target. A grade choice, or a stored grade that changed while hidden,
 * pushes a gradedesc Tag to every page, and the scan icon asks for camera permission before
 * scanning.
 */
package net.ixrito.wkzjapp.ui.main.fragment.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.SPUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.StatusBarCompat;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.Tag;
import net.ixrito.wkzjapp.bean.event.SearchEven;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.manager.ScanManager;
import net.ixrito.wkzjapp.newui.base.classiccourse.interf.IChild;
import net.ixrito.wkzjapp.newui.classiccourse.fragment.HomeCourseFragment;
import net.ixrito.wkzjapp.newui.classiccourse.fragment.HomeRecommendFragment;
import net.ixrito.wkzjapp.newui.classiccourse.fragment.HomeSchoolFragment;
import net.ixrito.wkzjapp.newui.classiccourse.fragment.HomeTinyClassFragment;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.view.dialog.ChooseGradeDialog;
import net.ixrito.wkzjapp.view.search.WkzjSearchView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class HomeFragment extends LazyFragment {

    /**
     * These fields are filled by the generated ViewBinder and nulled again on unbind.
     */
    @Bind(R.id.vp)
    ViewPager vp;
    @Bind(R.id.sl)
    SlidingTabLayout sl;
    @Bind(R.id.fake_status_bar)
    View fake_status_bar;
    @Bind(R.id.tv_grade)
    AppCompatTextView tv_grade;
    @Bind(R.id.search_view)
    WkzjSearchView search_view;


    /**
     * Pages in tab order. initFragment clears and rebuilds the list on each reload, and a page's
     * index shifts by one depending on whether the school page is present.
     */
    private List<IChild> fragments = new ArrayList<>();
    /**
     * tabHome is used when the user is in school and tabHomeNoSchool otherwise. Both are indexed
     * by curPosition, so each needs at least as many entries as there are pages.
     */
    private String[] tabHome;
    private String[] tabHomeNoSchool;
    /**
     * Index of the selected page. reload resets it to 0 and onPageSelected updates it.
     */
    private int curPosition = 0;

    public static Fragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected void lazyLoad() {
        // Both the inflated views and visibility are required. Clearing isPrepared afterwards
        // stops initView from running again for the same views.
        if (!isPrepared || !isVisible) {
            return;
        }
        initView();
        isPrepared = false;
    }

    @Override
    protected void finishInflate() {
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_home;
    }

    @Override
    public void initPresenter() {

    }

    private void setStatusBar(){
        // The spacer's height is set to the status bar height, so the content below it starts
        // under the status bar.
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarCompat.getStatusBarHeight(getActivity()));
        fake_status_bar.setBackgroundResource(R.color.white);
        fake_status_bar.setLayoutParams(params);
    }

    private void initView() {
        setStatusBar();
        // Both arrays are loaded before reload, because initTab and the search handlers index into
        // them.
        tabHome = getResources().getStringArray(R.array.tab_home);
        tabHomeNoSchool = getResources().getStringArray(R.array.tab_home_no_school);
        onMsg();
        reload();

        initSearchView();
        // Shows the grade stored under "sp_grader", the same key the grade dialog writes.
        tv_grade.setText(SPUtils.getSharedStringData(getActivity(), "sp_grader"));
    }

    private void initSearchView() {
        search_view.setOnClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the box sends an empty-keyword event carrying the current tab's title,
                // routed through search like any typed query.
                search(new SearchEven("", MyUtils.isUserInSchool() ? tabHome[curPosition] : tabHomeNoSchool[curPosition]));
            }
        });

        search_view.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first page opens its own search screen; every other page shares a second
                // one.
                if (curPosition == 0){
                    JumpManager.getInstance().toHomeRecommendSearch(getActivity());
                }else {
                    JumpManager.getInstance().toHomeOtherSearch(getActivity());
                }
            }
        });
    }

    private void onMsg() {
        // Logout always rebuilds the pages and tabs. Login rebuilds only for in-school users, the
        // case in which initFragment adds the school page.
        mRxManager.on("logout", new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                reload();
            }
        });

        mRxManager.on("login", new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (MyUtils.isUserInSchool()) {
                    reload();
                }

            }
        });

        //查找
        mRxManager.on("on_search", new Action1<SearchEven>() {
            @Override
            public void call(SearchEven searchEven) {
                search(searchEven);
            }
        });
    }

    private void search(SearchEven searchEven) {
        Tag tag = new Tag(searchEven.getKeyword(), "keyword" ,false);

        // On the first page the target kind comes from the event; on any other page it is the
        // current tab's title. Example: in school on page 2, reskind is tabHome[2].
        String reskind;
        if (curPosition == 0){
            reskind = searchEven.getReskind();
        }else {
            if (MyUtils.isUserInSchool()){
                reskind = tabHome[curPosition];
            }else {
                reskind = tabHomeNoSchool[curPosition];
            }
        }

        // Maps a kind to a page index, refreshes that page with the keyword Tag, then selects it.
        // In-school indexes are one higher because the school page sits at index 1. Example: the
        // third label while not in school targets index 2. The first label acts only in school,
        // and a kind matching no label changes no page.
        switch (reskind){

            case "本校":
                if (MyUtils.isUserInSchool()){
                    fragments.get(1).refresh(tag);
                    vp.setCurrentItem(1);
                }
                break;

            case "微课":
                if (MyUtils.isUserInSchool()){
                    fragments.get(2).refresh(tag);
                    vp.setCurrentItem(2);
                }else {
                    fragments.get(1).refresh(tag);
                    vp.setCurrentItem(1);
                }
                break;

            case "课程":
                if (MyUtils.isUserInSchool()){
                    fragments.get(3).refresh(tag);
                    vp.setCurrentItem(3);
                }else {
                    fragments.get(2).refresh(tag);
                    vp.setCurrentItem(2);
                }
                break;

            case "直播":
                if (MyUtils.isUserInSchool()){
                    fragments.get(4).refresh(tag);
                    vp.setCurrentItem(4);
                }else {
                    fragments.get(3).refresh(tag);
                    vp.setCurrentItem(3);
                }
                break;
        }

        //处理searchView的显示问题
        search_view.setKeyWord(searchEven.getKeyword());
    }

    //重新加载fragment以及tab
    public void reload() {
        // The rebuilt adapter starts on page 0, so the stored position is reset to match.
        curPosition = 0;
        initFragment();
        initTab();
    }

    //初始化ViewPager
    private void initVp(final List<IChild> fragments) {
        // A new adapter is built over the given list on every reload. Returning POSITION_NONE
        // makes the pager treat existing pages as gone when notified of a change.
        PagerAdapter adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return (Fragment) fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        };

        vp.setAdapter(adapter);

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The position is kept for search and the search box, and the tab strip is synced
                // to the swipe.
                curPosition = position;
                sl.setCurrentTab(position);

                //处理searchView的显示问题
                search_view.setKeyWord(fragments.get(position).getKeyWord());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The offscreen limit equals the page count, so no page is destroyed while swiping between
        // them.
        vp.setOffscreenPageLimit(fragments.size());
    }

    private void initFragment() {
        fragments.clear();
        fragments.add(HomeRecommendFragment.newInstance());

        // The school page is inserted only for in-school users, shifting the remaining pages by
        // one.
        if (MyUtils.isUserInSchool()) {
            fragments.add(HomeSchoolFragment.newInstance());
        }
        fragments.add(HomeTinyClassFragment.newInstance());
        fragments.add(HomeCourseFragment.newInstance());
        initVp(fragments);
    }

    //初始化tab
    private void initTab() {
        // Uses the same school check as initFragment so the titles line up with the pages.
        sl.setViewPager(vp, MyUtils.isUserInSchool() ? tabHome : tabHomeNoSchool);
    }

    @OnClick({R.id.iv_scan, R.id.tv_grade})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_scan:
                requestCameraPermission();
                break;
            case R.id.tv_grade:
                showSwitchGradeDialog();
                break;
        }
    }

    private void showSwitchGradeDialog() {
        // The dialog starts from the grade currently shown.
        final ChooseGradeDialog chooseGradeDialog = new ChooseGradeDialog(getActivity(), tv_grade.getText().toString());
        chooseGradeDialog.setOnElementClickListener(new ChooseGradeDialog.OnElementClickListener() {
            @Override
            public void onItemClick(View view, String grade) {
                // On a pick, the grade is shown, stored, pushed to every page, and the dialog is
                // closed. The server is updated only for a logged-in user.
                tv_grade.setText(grade);
                SPUtils.setSharedStringData(getActivity(), "sp_grader", grade);
                searchByGrade(grade);
                chooseGradeDialog.dismiss();

                if (AppApplication.getLoginUserBean().isLogin()){
                    setGrade(grade);
                }
            }
        });

        chooseGradeDialog.show();
    }

    private void setGrade(String grade) {
        Map<String, Object> map = new HashMap<>();
        map.put("gradedesc", grade);
        // Sends {"gradedesc": grade} as JSON. The reply and any error are both ignored.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000)
                .setUserGrade(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getActivity(), false) {
                    @Override
                    protected void _onNext(BaseRespose bean) {

                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
    }

    private void searchByGrade(String grade) {
        // The Tag is typed "gradedesc", unlike the "keyword" Tag used by search, and is sent to
        // every page.
        Tag tag = new Tag(grade, "gradedesc" ,false);

        for (int i = 0; i < fragments.size() ; i++) {
            fragments.get(i).refresh(tag);
        }
    }

    /**
     * 请求相机权限
     */
    private void requestCameraPermission() {
        final RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    // The scan result comes back through onActivityResult.
                    ScanManager.getInstance().startScanForResult(HomeFragment.this);
                }else {
                    ToastUitl.showShort(getString(R.string.permission_camera_refuse));
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with request code 20000, RESULT_OK and non-null data are handled.
        if (requestCode == 20000 && resultCode == Activity.RESULT_OK && data != null) {
            final Bundle bundle = data.getExtras();
            if (bundle != null) {
                int type = -1;
                // "scan" maps to 0 and "pic" to 1. Any other type leaves -1, and nothing is
                // handled.
                switch (bundle.getString("type")){
                    case "scan":
                        type = 0;
                        break;

                    case "pic":
                        type = 1;
                        break;
                }
                switch (type){
                    case 0:
                        ScanManager.getInstance().handleScanResult(getActivity(), bundle.getString("tag_result"));
                        break;

                    case 1:
                        ScanManager.getInstance().handlePicResult(getActivity(), bundle.getString("tag_result"));
                        break;
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        KLog.i("setUserVisibleHint" + isVisibleToUser);
        // This can be called before the views are bound or the pages built, so it returns early in
        // that case.
        if (tv_grade == null || fragments == null || fragments.size() == 0){
            return;
        }

        if (isVisibleToUser){
            String grader = SPUtils.getSharedStringData(getActivity(), "sp_grader");
            // Pages are refreshed only when the stored grade differs from the shown one, for
            // example after the grade was changed on another screen while this one was hidden.
            if (!tv_grade.getText().toString().equals(grader)){
                tv_grade.setText(grader);

                for (int i = 0; i < fragments.size() ; i++) {
                    Tag tag = new Tag(grader, "gradedesc", false);
                    fragments.get(i).refresh(tag);
                }
            }
        }
    }
}
