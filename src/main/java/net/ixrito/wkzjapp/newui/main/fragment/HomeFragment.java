/*
 * Hosts the home screen's tabbed pager, a search bar that appears in two places, a grade picker
 * and a scan button. Setup runs from lazyLoad only when the layout is prepared and the fragment is
 * visible; initView then builds the child pages, tabs, search listeners and app-bar listener. The
 * pages list, the two tab label arrays and curPosition are shared state: page index i, tab label i
 * and fragments.get(i) must line up, and a school page exists only while the user is in a school.
 * Bus messages for login, logout, search and ad clicks rebuild the pages, run a search or move to
 * the page matching a uri path.
 */
package net.ixrito.wkzjapp.newui.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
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
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.StatusBarCompat;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.basewidegt.base.SearchView;
import net.ixrito.wkzjapp.bean.Tag;
import net.ixrito.wkzjapp.bean.event.AdEven;
import net.ixrito.wkzjapp.bean.event.SearchEven;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.manager.ScanManager;
import net.ixrito.wkzjapp.newui.base.classiccourse.interf.IChild;
import net.ixrito.wkzjapp.newui.classiccourse.fragment.HomeCourseFragment;
import net.ixrito.wkzjapp.newui.classiccourse.fragment.HomeRecommendFragment;
import net.ixrito.wkzjapp.newui.classiccourse.fragment.HomeSchoolFragment;
import net.ixrito.wkzjapp.newui.classiccourse.fragment.HomeTinyClassFragment;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.dialog.ChooseGradeDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class HomeFragment extends LazyFragment {
    /**
     * Set from the "tag_uri" argument or from an ad click; getIndexByPath matches its path against
     * each page's getPath to choose which page to show.
     */
    private Uri uri;
    /**
     * Tab labels used while the user is in a school; there must be one entry per page that
     * initFragment builds, in the same order.
     */
    private String[] tabHome;
    /**
     * Tab labels for the layout without the school page, so each index is one lower than in
     * tabHome for the pages after it.
     */
    private String[] tabHomeNoSchool;
    @Bind(R.id.vp)
    ViewPager vp;
    @Bind(R.id.sl)
    SlidingTabLayout sl;
    @Bind(R.id.fake_status_bar)
    View fake_status_bar;
    @Bind(R.id.tv_grade)
    AppCompatTextView tv_grade;
    @Bind(R.id.search_view)
    SearchView search_view;

    @Bind(R.id.search_view_in)
    SearchView search_view_in;

    @Bind(R.id.ll_out_option)
    View ll_out_option;

    @Bind(R.id.appbar)
    AppBarLayout appbar;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Pages in pager order; each reload clears and refills this list, so indexes shift by one when
     * the school page is added or removed.
     */
    private List<IChild> fragments = new ArrayList<>();
    /**
     * Index of the selected page, kept current by onPageSelected and reload, and used to pick a
     * tab label and the search screen to open.
     */
    private int curPosition = 0;

    public static Fragment newInstance(Uri data){
        HomeFragment homeFragment=new HomeFragment();
        Bundle bundle=new Bundle();
        // Stores the uri in the arguments Bundle, which getIntentData reads back during setup.
        bundle.putParcelable("tag_uri",data);
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    @Override
    protected void lazyLoad() {
        // Skips setup until both isPrepared and isVisible are true, so it can be triggered either
        // by inflation or by a later visibility change.
        if(!isPrepared || !isVisible) {
            return;
        }
        initView();
        // Clearing isPrepared keeps later calls from running setup again; the ad_click handler
        // also reads it to tell whether setup has already run.
        isPrepared = false;
    }

    @Override
    protected void finishInflate() {
        // Marks the view as ready and tries setup right away, which goes ahead only if the
        // fragment is already visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.main_frg_home;
    }

    @Override
    public void initPresenter() {

    }

    private void setStatusBar() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                StatusBarCompat.getStatusBarHeight(getActivity()));
        fake_status_bar.setBackgroundResource(R.color.white);
        fake_status_bar.setLayoutParams(params);
    }

    private void initView() {
        // getIntentData and initTabArray must run before reload, since initTab hands the label
        // arrays to the tab strip and jumps to the page matched by uri.
        setStatusBar();
        getIntentData();
        initTabArray();
        onMsg();
        reload();
        initSearchView();
        initAppBar();
        // Shows the saved grade, or an empty string when none has been saved.
        tv_grade.setText(AppApplication.get("sp_grader", ""));
    }

    private void getIntentData(){
        // Requires arguments to be set, as newInstance does; without them getArguments returns
        // null.
        uri=getArguments().getParcelable("tag_uri");
    }

    private void initTabArray(){
        tabHome = getResources().getStringArray(R.array.tab_home);
        tabHomeNoSchool = getResources().getStringArray(R.array.tab_home_no_school);
    }

    private void initAppBar(){
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and negative as it collapses,
                // so every page's setRefresh gets true only at offset 0.
                if(verticalOffset== 0){
                    //完全展开状态
                    notifyRefresh(true);
                }else {
                    //收起状态或者中间态
                    notifyRefresh(false);
                }
                // The toolbar stays hidden until the bar has collapsed by at least px150; for
                // example, if px150 resolves to 150 pixels, an offset of -100 hides it and -200
                // shows it.
                if(Math.abs(verticalOffset)<getResources().getDimensionPixelSize(R.dimen.px150)){
                    toolbar.setVisibility(View.INVISIBLE);
                }else {
                    toolbar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void notifyRefresh(boolean refresh){
        // Reaches every page in the list, including off-screen ones that the offscreen limit keeps
        // alive.
        for (IChild iChild : fragments) {
            iChild.setRefresh(refresh);
        }
    }

    private void initSearchView(){
        search_view.setOnClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing runs an empty-keyword search for the current tab's label. On page 0,
                // search uses this reskind; on other pages it recomputes the same label from
                // curPosition.
                search(new SearchEven("", MyUtils.isUserInSchool()?tabHome[curPosition]:tabHomeNoSchool[curPosition]));
            }
        });

        search_view.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Page 0 opens the recommend search screen, and every other page opens the other
                // search screen.
                if(0==curPosition){
                JumpManager.getInstance().toHomeRecommendSearch(getActivity());
                }else{
                    JumpManager.getInstance().toHomeOtherSearch(getActivity());
                }
            }
        });

        // Same handlers as on search_view, because both bars are kept showing the same keyword.
        search_view_in.setOnClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search(new SearchEven("", MyUtils.isUserInSchool()?tabHome[curPosition]:tabHomeNoSchool[curPosition]));
            }
        });

        search_view_in.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(0==curPosition){
                    JumpManager.getInstance().toHomeRecommendSearch(getActivity());
                }else{
                    JumpManager.getInstance().toHomeOtherSearch(getActivity());
                }
            }
        });
    }

    private void onMsg() {
        // Logout rebuilds the pages so the school page follows the new isUserInSchool result.
        mRxManager.on("logout", new Action1<Boolean>() {
            @Override
            public void call(Boolean s) {
                reload();
            }
        });

        mRxManager.on("login", new Action1<Boolean>() {
            @Override
            public void call(Boolean s) {
                //未登录切换到校内状态
                if(MyUtils.isUserInSchool()){
                    reload();
                }
            }
        });

        mRxManager.on("on_search_home_recommend", new Action1<SearchEven>() {
            @Override
            public void call(SearchEven searchEven) {
                search(searchEven);

            }
        });

        mRxManager.on("ad_click", new Action1<AdEven>() {
            @Override
            public void call(AdEven adEven) {
                // Ads without a uri are ignored, and the previous uri is kept.
                if(adEven.getUri()==null){
                    return;
                }

                // The uri is stored even when the pager is not built yet, so a later initTab can
                // still pick the matching page.
                uri=adEven.getUri();
                // While isPrepared is true, setup has not run yet, and vp is null before binding;
                // in both cases only the stored uri takes effect, when initTab runs.
                if(isPrepared||vp==null){
                    return;
                }

                vp.setCurrentItem(getIndexByPath());
            }
        });

    }

    private void search(SearchEven searchEven){
        // Wraps the keyword in a "keyword" tag; searchByGrade builds the same kind of tag with
        // "gradedesc".
        Tag iData=new Tag(searchEven.getKeyword(),"keyword",false);
        String reskind;
        // On page 0 the event decides which kind of page to target; on any other page the current
        // tab's label decides, so the search lands back on that same tab.
        if(curPosition==0){
            reskind=searchEven.getReskind();
        }else{
            if(MyUtils.isUserInSchool()){
                reskind=tabHome[curPosition];
            }else{
                reskind=tabHomeNoSchool[curPosition];
            }
        }
        // Each case maps a label to a page index that is one lower without the school page; for
        // example, the second case goes to page 2 in school and to page 1 otherwise. The first
        // case acts only in school, and a label matching no case leaves the pages untouched.
        switch (reskind){
            case "\u672c\u6821":
                if(MyUtils.isUserInSchool()){
                    fragments.get(1).refresh(iData);
                    vp.setCurrentItem(1);
                }
                break;
            case "\u5fae\u8bfe":
                if(MyUtils.isUserInSchool()){
                    fragments.get(2).refresh(iData);
                    vp.setCurrentItem(2);
                }else{
                    fragments.get(1).refresh(iData);
                    vp.setCurrentItem(1);
                }
                break;
            case "\u8bfe\u7a0b":
                if(MyUtils.isUserInSchool()){
                    fragments.get(3).refresh(iData);
                    vp.setCurrentItem(3);
                }else{
                    fragments.get(2).refresh(iData);
                    vp.setCurrentItem(2);
                }
                break;
        }


        // Both bars show the keyword even when no page was refreshed.
        search_view.setKeyWord(searchEven.getKeyword());
        search_view_in.setKeyWord(searchEven.getKeyword());
    }

    /**
     * Rebuilds all pages and tabs, then reads curPosition back from the pager so it matches the
     * page the new adapter and tab strip selected.
     */
    public void reload() {
        initFragment();
        initTab();
        curPosition = vp.getCurrentItem();
    }

    private void initVp(final List<IChild> fragments) {
        // getItem hands back the existing instances from the list, so the adapter never creates
        // pages itself. POSITION_NONE makes the pager drop and re-request every page whenever the
        // adapter reports a change.
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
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
                return PagerAdapter.POSITION_NONE;
            }
        };

        vp.setAdapter(adapter);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps curPosition and both search bars in step with the page the user lands on,
                // showing that page's own keyword.
                curPosition=position;
                search_view.setKeyWord(fragments.get(position).getKeyWord());
                search_view_in.setKeyWord(fragments.get(position).getKeyWord());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Keeps every page alive while off screen, so hidden pages keep their state.
        vp.setOffscreenPageLimit(fragments.size());
    }

    private int getIndexByPath(){
        // Falls back to page 0 when there is no uri or no page's path equals the uri's path; for
        // example, a path matching the third page's getPath gives 2.
        if(uri==null){
            return 0;
        }

        for (int i = 0; i < fragments.size(); i++) {
            IChild iChild=fragments.get(i);
            String path=iChild.getPath();
            if(uri.getPath().equals(path)){
                return i;
            }

        }
        return 0;
    }

    private void initFragment() {
        // Clearing first keeps the list from growing across reloads, since fresh instances replace
        // the old ones each time.
        fragments.clear();
        fragments.add(HomeRecommendFragment.newInstance());
        // The school page takes index 1 only for in-school users, which shifts the later pages and
        // must agree with the choice between tabHome and tabHomeNoSchool.
        if (MyUtils.isUserInSchool()) {
            fragments.add(HomeSchoolFragment.newInstance());
        }
        fragments.add(HomeTinyClassFragment.newInstance());

        fragments.add(HomeCourseFragment.newInstance());

        initVp(fragments);
    }

    private void initTab() {
        // Labels are chosen by the same isUserInSchool check as initFragment, so the number of
        // tabs matches the number of pages.
        sl.setViewPager(vp, MyUtils.isUserInSchool() ? tabHome : tabHomeNoSchool);
        // Moves to the page whose path matches uri, or to page 0.
        sl.setCurrentTab(getIndexByPath());
    }

    @OnClick({R.id.iv_scan, R.id.tv_grade,R.id.iv_out_scan})
    public void click(View view) {
        setConcurrenceView(view);
        // Both scan icons share the same permission-then-scan flow, while tv_grade opens the grade
        // picker.
        switch (view.getId()){
            case R.id.tv_grade:
                showSwitchGradeDialog();
                break;
            case R.id.iv_scan:
            case R.id.iv_out_scan:
                requestCameraPermission();
                break;
        }
    }

    private void showSwitchGradeDialog() {
        // The picker opens with the grade currently shown.
        final ChooseGradeDialog chooseGradeDialog = new ChooseGradeDialog(getActivity(), tv_grade.getText().toString());
        chooseGradeDialog.setOnElementClickListener(new ChooseGradeDialog.OnElementClickListener() {
            @Override
            public void onItemClick(View view, String s) {
                // Choosing a grade updates the label and the stored value, pushes the grade to
                // every page and closes the dialog, then sends it to the server only when the user
                // is logged in.
                tv_grade.setText(s);
                AppApplication.set("sp_grader", s);
                searchByGrade(s);
                chooseGradeDialog.dismiss();
                if(AppApplication.getLoginUserBean().isLogin()){
                    setGrade(s);
                }
            }
        });
        chooseGradeDialog.show();
    }

    private void setGrade(final String s) {
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("gradedesc", s);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(objectMap));
        // The response is ignored on both success and error; the grade is already saved locally,
        // so a failed request leaves only the server copy out of date.
        Api.getDefault(1000).setUserGrade(requestBody).compose(RxSchedulers.<BaseRespose>io_main()).subscribe(new RxSubscriber<BaseRespose>(getActivity(), false) {
            @Override
            protected void _onNext(BaseRespose baseRespose) {
            }

            @Override
            protected void _onError(String message) {
            }
        });
    }

    private void searchByGrade(String s) {
        // Every page gets the "gradedesc" tag, whereas search refreshes at most one page.
        Tag iData=new Tag(s,"gradedesc",false);
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).refresh(iData);
        }
    }

    private void requestCameraPermission(){
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if(aBoolean){
                            // startScanForResult receives this fragment, whose onActivityResult
                            // handles request code 20000.
                            ScanManager.getInstance().startScanForResult(HomeFragment.this);
                        }else{
                            ToastUitl.showShort(getString(R.string.permission_camera_refuse));
                        }
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //读取二维码
        if (requestCode == 20000 && resultCode == Activity.RESULT_OK&&data!=null) {
            Bundle bundle = data.getExtras();
            if(bundle!=null){
                String type=bundle.getString("type");
                switch (type){
                    case "scan":
                        ScanManager.getInstance().handleScanResult(getActivity(),bundle.getString("tag_result"));
                        break;
                    case "pic":
                        ScanManager.getInstance().handlePicResult(getActivity(),bundle.getString("tag_result"));
                        break;
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        KLog.i("setUserVisibleHint"+isVisibleToUser);
        // Returns early when the views or pages do not exist yet, or when the fragment is being
        // hidden.
        if(tv_grade==null||fragments==null||fragments.size()==0||!isVisibleToUser){
            return;
        }
        String grade=AppApplication.get("sp_grader", "");
       // The label and every page are refreshed only when the saved grade differs from the grade
       // shown.
       if(!tv_grade.getText().toString().equals(grade)){
           tv_grade.setText(grade);
           for (int i = 0; i < fragments.size(); i++) {
               Tag iData=new Tag(grade,"gradedesc",false);
               fragments.get(i).refresh(iData);
           }
        }
    }

    public void chooseTab(int position){
        // Does nothing before the views are bound; the position is not checked here, and ViewPager
        // clamps it to the pages that exist.
        if(vp==null){
            return;
        }

        vp.setCurrentItem(position);
    }
}
