/*
 * Shows the home class tab: a collapsible header for the current class (name, group number, logo,
 * shortcut rows) above a six-page pager of class child fragments that cannot be swiped and is
 * driven by a tab strip. On lazy load it subscribes to bus events, builds the tabs, pages and app
 * bar, then either asks the presenter for class data (logged in) or shows a full-screen panel that
 * blocks touches and prompts login. The presenter answers through the view contract:
 * showSimpleClass and checkClassExistFinish render the header, store the class in the application
 * holder and push a ClassesExtra to every child page, while showEmpty shows the join-class panel.
 * curSimpleClassInfo, set only when a class is rendered, gates the app-bar listener, group chat
 * and the logo menu. The same screen also handles daily sign-in, the blurred add-action dialog and
 * a popup for switching between classes.
 */
package net.ixrito.wkzjapp.newui.main.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.mobileim.YWIMKit;
import com.binaryfork.spanny.Spanny;
import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.socks.library.KLog;
import com.vlonjatg.progressactivity.ProgressRelativeLayout;
import com.wevey.selector.dialog.NormalSelectionDialog;
import com.zyyoona7.lib.EasyPopup;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseLazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.StatusBarCompat;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.helper.LoginSampleHelper;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.bean.TabEntity;
import net.ixrito.wkzjapp.bean.event.ClassTinyEven;
import net.ixrito.wkzjapp.bean.event.HomeTabClickEven;
import net.ixrito.wkzjapp.bean.event.JoinClassEven;
import net.ixrito.wkzjapp.bean.event.QuitClassEven;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.manager.LoginManager;
import net.ixrito.wkzjapp.newui.base.mainclasses.interf.ClassesExtra;
import net.ixrito.wkzjapp.newui.base.mainclasses.interf.IClassesFrgChild;
import net.ixrito.wkzjapp.newui.classes.activity.EditClassActivity;
import net.ixrito.wkzjapp.newui.classes.activity.ReJoinClassActivity;
import net.ixrito.wkzjapp.newui.classes.fragment.ClassExpressionFragment;
import net.ixrito.wkzjapp.newui.classes.fragment.ClassLiveFragment;
import net.ixrito.wkzjapp.newui.classes.fragment.ClassMicroLessonFragment;
import net.ixrito.wkzjapp.newui.classes.fragment.ClassNewHomeWorkFragment;
import net.ixrito.wkzjapp.newui.classes.fragment.ClassQuestionAnswerFragment;
import net.ixrito.wkzjapp.newui.classes.fragment.ClassToDayMissionFragment;
import net.ixrito.wkzjapp.newui.main.component.SimpleComponent;
import net.ixrito.wkzjapp.newui.main.contract.HomeClassContract;
import net.ixrito.wkzjapp.newui.main.model.HomeClassModel;
import net.ixrito.wkzjapp.newui.main.presenter.HomeClassPresenter;
import net.ixrito.wkzjapp.student.classroomteaching.AnswerSheet;
import net.ixrito.wkzjapp.ui.mine.activity.PointsActivity;
import net.ixrito.wkzjapp.utils.ViewUtils;
import net.ixrito.wkzjapp.widegt.dialog.AddActionDialog;
import net.ixrito.wkzjapp.widegt.popwindow.ChooseClassPopWindow;
import net.ixrito.wkzjapp.widegt.viewpager.NoScrollViewPager;

import rx.functions.Action1;

/**
 * Lazily initialised fragment tied to HomeClassPresenter and HomeClassModel through its base
 * class, which also supplies mPresenter, mModel, mRxManager, isPrepared and isFinishInflate used
 * below.
 */
@SuppressWarnings("unchecked")
public class HomeClassFragment extends BaseLazyFragment<HomeClassPresenter, HomeClassModel> implements HomeClassContract.View {

    /**
     * Header name limit: a name longer than 8 characters is cut to its first 6 plus "..." by
     * getClassname.
     */
    private static final int MAX_NAME_LENGTH = 8;
    /**
     * Collapsed-toolbar name limit: a name longer than 12 characters is cut to its first 10 plus
     * "..." by getTopClassname.
     */
    private static final int MAX_TOP_NAME_LENGTH = 12;


    @Bind(R.id.vp)
    NoScrollViewPager vp;
    @Bind(R.id.fab)
    FloatingActionButton fab;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.ctl)
    CommonTabLayout ctl;

    @Bind(R.id.iv_class_logo)
    ImageView iv_class_logo;
    @Bind(R.id.tv_class_name)
    AppCompatTextView tv_class_name;
    @Bind(R.id.tv_class_num)
    AppCompatTextView tv_class_num;
    @Bind(R.id.tv_tiny_class)
    AppCompatTextView tv_tiny_class;
    @Bind(R.id.tv_res)
    AppCompatTextView tv_res;
    @Bind(R.id.iv_my_sign_in)
    AppCompatTextView iv_my_sign_in;
    @Bind(R.id.tv_member)
    AppCompatTextView tv_member;
    @Bind(R.id.rl_member)
    RelativeLayout rl_member;
    @Bind(R.id.tv_top_class_name)
    AppCompatTextView tv_top_class_name;
    /**
     * Unread-message marker, switched by showDot between VISIBLE and INVISIBLE so the layout keeps
     * its space.
     */
    @Bind(R.id.view_dot)
    View view_dot;
    @Bind(R.id.fl_sys_msg)
    View fl_sys_msg;
    @Bind(R.id.ll_class_id)
    View ll_class_id;
    /**
     * Progress layout that switches between loading, content and error states; stopLoading and
     * showErrorTip pass rl_guide_one's id in a list alongside those calls.
     */
    @Bind(R.id.pl)
    ProgressRelativeLayout pl;
    /**
     * Placeholder sized to the status-bar height in setStatusBar.
     */
    @Bind(R.id.fake_status_bar)
    View fake_status_bar;
    @Bind(R.id.root)
    View root;
    /**
     * Full-screen guide panel used for both the logged-out and the no-class state; setEmptyView
     * makes it consume every touch.
     */
    @Bind(R.id.rl_guide_one)
    RelativeLayout rl_guide_one;
    @Bind(R.id.tv_login_class)
    TextView tv_login_class;
    @Bind(R.id.tv_guide_content)
    TextView tv_guide_content;

    private static final String TAG = "HomeClassFragment";
    /**
     * Tab titles read from a string array; each entry becomes one tab, and tab i selects pager
     * page i, so the array is expected to line up with the six pages.
     */
    private String[] tabNameArr;
    /**
     * Child pages in pager order; index i is both pager position i and tab i. Filled by
     * initFragment, which must run before initVp and before any getData call, since both read this
     * list.
     */
    private List<IClassesFrgChild> fragments;
    /**
     * Last class rendered by showAllInfo; null until the first render, and nothing in this class
     * sets it back to null.
     */
    private SimpleClassInfo curSimpleClassInfo;

    /**
     * Downscaled screenshot used as the add-action dialog backdrop; recycled when the dialog
     * closes and in onDestroy.
     */
    private Bitmap blurBitmap;
    /**
     * True while the class-switcher popup is open, so a second tap on the name does not open
     * another one.
     */
    private boolean popShow = false;
    /**
     * First-run highlight overlay; kept in a field so the overlay component's click handler can
     * dismiss it.
     */
    private Guide guide;

    public static Fragment newInstance() {
        HomeClassFragment homeClassFragment = new HomeClassFragment();
        return homeClassFragment;
    }

    /**
     * Order matters: tab names must be loaded before initCTL reads them, and fragments built
     * before initVp sets the adapter and offscreen limit from fragments.size() and before getData
     * iterates them.
     */
    @Override
    protected void lazyLoad() {
        onMsg();
        setStatusBar();
        initTabName();
        initCTL();
        initFragment();
        initVp();
        initAppBar();
        // Logged in: hide the guide panel and fetch class data; otherwise show the login variant
        // of the panel.
        if (AppApplication.getLoginUserBean()!=null&&AppApplication.getLoginUserBean().isLogin()){
            rl_guide_one.setVisibility(View.GONE);
            getData();
        }else {
            setEmptyView(false);
        }
    }

    /**
     * isLogin true is the logged-in-but-no-class case from showEmpty, offering to join a class;
     * false is the logged-out case, offering login. The touch listener returns true so touches
     * never reach the content behind the panel.
     */
    private void setEmptyView(final boolean isLogin) {
        rl_guide_one.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        if (isLogin){
            rl_guide_one.setVisibility(View.VISIBLE);
            tv_login_class.setText(getString(R.string.class_join));
            tv_login_class.setBackgroundResource(R.drawable.shape_group_click);
            tv_login_class.setTextColor(getResources().getColor(R.color.white));
            tv_guide_content.setText(getString(R.string.create_class_str1));
            // The join variant shows a create-class hint in the toolbar slot; removing compound
            // drawables clears any arrow left from a rendered class name.
            tv_top_class_name.setVisibility(View.VISIBLE);
            tv_top_class_name.setText(getString(R.string.create_class_str2));
            tv_top_class_name.setCompoundDrawables(null,null,null,null);
        }else {
            rl_guide_one.setVisibility(View.VISIBLE);
            tv_login_class.setText(getString(R.string.go_login));
            tv_login_class.setBackgroundResource(R.drawable.shape_guilde_one);
            tv_login_class.setTextColor(getResources().getColor(R.color.app_base_color));
            tv_guide_content.setText(getString(R.string.create_class_str3));
            // The logged-out variant blanks the toolbar text but leaves its visibility unchanged.
            tv_top_class_name.setText("");
            tv_top_class_name.setCompoundDrawables(null,null,null,null);
        }
        // The listener captures isLogin, so each call replaces it and the button follows the
        // latest state; the join path uses request code 1001, the same as classOption.
        tv_login_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin){
                    Intent intentReJoin = new Intent(getActivity(), ReJoinClassActivity.class);
                    startActivityForResult(intentReJoin, 1001);
                }else {
                    JumpManager.getInstance().toAccountInput(getActivity(),"");
                }
            }
        });
    }
    /**
     * Highlights the member row. padding is half of px25; the top padding subtracts the status-bar
     * height and the bottom adds it, so with padding 12 and a 60 px status bar the box extends -48
     * above and 72 below rl_member, shifting it down by one status-bar height.
     */
    public void showGuideView(){
        int padding=getResources().getDimensionPixelSize(R.dimen.px25)/2;
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(rl_member)//设置目标
                .setAlpha(150)//蒙层透明度，0~255，值越大，越不透明
                .setHighTargetCorner(20)//目标点的圆角
                .setHighTargetPaddingTop(padding-DisplayUtil.getStatusBarHeight(getActivity()))//扩大高亮的外边距，针对不规则形状
                .setHighTargetPaddingBottom(DisplayUtil.getStatusBarHeight(getActivity())+padding)
                .setHighTargetPaddingLeft(padding)
                .setHighTargetPaddingRight(padding)
                .setOverlayTarget(false)//设置高亮布局是否覆盖目标布局
                .setOutsideTouchable(true);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                // Storing 1 here stops showAllInfo from scheduling the guide again, since it only
                // does so while the stored value is 0.
                AppApplication.set("guide.view.one",1);
            }

            @Override
            public void onDismiss() {

            }
        });
        builder.addComponent(new SimpleComponent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // guide is assigned at createGuide before show, so it is set by the time the
                // component can be clicked.
                guide.dismiss();
            }
        }));//添加不规则形状
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);//设置目标布局可以在软键盘上面
        guide.show(getActivity());
    }

    /**
     * Registers named bus subscriptions on mRxManager; each handler either re-fetches class data
     * or resets the view.
     */
    private void onMsg() {
        mRxManager.on("home_tab_double_click", new Action1<HomeTabClickEven>() {
            @Override
            public void call(HomeTabClickEven homeTabClickEven) {
                // Only a double click on home tab 0, and only while the base class's isPrepared
                // flag is false, triggers a reload.
                if (homeTabClickEven.getPosition() == 0) {
                    if (!isPrepared){
                        reload();
                    }
                }
            }
        });
        //加入班级成功后重新加载
        mRxManager.on("join_class_success", new Action1<JoinClassEven>() {
            @Override
            public void call(JoinClassEven joinClassEven) {
                if (!isPrepared){
                    // Only join events of type "10" trigger a reload, and again only while
                    // isPrepared is false.
                    if ("10".equals(joinClassEven.getType())) {
                        reload();
                    }
                }
            }
        });
        mRxManager.on("login", new Action1<Object>() {
            @Override
            public void call(Object o) {
                // On login the panel is hidden, the presenter's resetDefIndex is called when a
                // presenter exists, and then class data is fetched.
                rl_guide_one.setVisibility(View.GONE);
                if (mPresenter != null) {
                    mPresenter.resetDefIndex();
                }
                getData();
            }
        });
        mRxManager.on("logout", new Action1<Object>() {
            @Override
            public void call(Object o) {
                // On logout the login panel is shown and the unread marker cleared; the header
                // keeps its last contents under the panel.
                setEmptyView(false);
                showDot(false);
            }
        });
        //删除班级成功后重新获取班级信息
        mRxManager.on("delete_class_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                getData();
            }
        });
        //退出班级成功后重新获取班级信息
        mRxManager.on("quit_class_success", new Action1<QuitClassEven>() {
            @Override
            public void call(QuitClassEven quitClassEven) {
                getData();
            }
        });

        // A tiny-class count change re-fetches the whole class info rather than updating one
        // field.
        mRxManager.on("class_tiny_num", new Action1<ClassTinyEven>() {
            @Override
            public void call(ClassTinyEven classTinyEven) {
                getData();
            }
        });

        mRxManager.on("check_unread_msg", new Action1<String>() {
            @Override
            public void call(String s) {
                // With no IM kit the marker is left as it is; otherwise it shows for any unread
                // count above zero.
                if (LoginSampleHelper.getInstance().getIMKit()!=null){
                    int unreadCount = LoginSampleHelper.getInstance().getIMKit().getUnreadCount();
                    showDot(unreadCount > 0 ? true : false);
                }
            }
        });
    }
    /**
     * Same login check as lazyLoad, but the logged-out branch goes through showGuideTips, which
     * shows the panel only in the empty or content state.
     */
    private void reload() {
        if (AppApplication.getLoginUserBean()!=null&&AppApplication.getLoginUserBean().isLogin()){
            rl_guide_one.setVisibility(View.GONE);
            getData();
        }else {
            showGuideTips();
        }
    }

    /**
     * Null check covers calls made while the view is not bound.
     */
    private void showDot(boolean isShow){
        if (view_dot != null) {
            view_dot.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Hides or shows the class-id row and logo together; showAllInfo hides them for clsid 0.
     */
    private void showPicOrId(boolean isShow) {
        ll_class_id.setVisibility(isShow?View.VISIBLE:View.GONE);
        iv_class_logo.setVisibility(isShow?View.VISIBLE:View.GONE);
    }


    /**
     * verticalOffset is 0 when the bar is fully expanded and grows negative as it collapses. With
     * a scroll range of 300, an offset of -101 shows the toolbar name and -100 hides it (300/3 =
     * 100). Children may pull-to-refresh only within 2 px of fully expanded. Nothing happens
     * before a class is rendered.
     */
    private void initAppBar() {
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (curSimpleClassInfo != null) {
                    KLog.i(TAG, verticalOffset+"=verticalOffset"+appBarLayout.getTotalScrollRange()+"=TotalScrollRange");
                    if (!chekViewNull(tv_top_class_name)) {
                        if (Math.abs(verticalOffset) > appBarLayout.getTotalScrollRange()/3) {
                            tv_top_class_name.setVisibility(View.VISIBLE);
                        } else {
                            tv_top_class_name.setVisibility(View.GONE);
                        }
                    }
                    for (int i = 0; i < fragments.size(); i++) {
                        IClassesFrgChild frg = fragments.get(i);
                        if (Math.abs(verticalOffset) <= 2) {//展开状态
                            frg.setRefresh(true);
                        } else {
                            frg.setRefresh(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns true when the view is null.
     */
    private boolean chekViewNull(View view) {
        return view == null ? true : false;
    }

    /**
     * Gives the fake status bar a white background and a height equal to the real status bar, as
     * an AppBarLayout child.
     */
    private void setStatusBar() {
        AppBarLayout.LayoutParams lp = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarCompat.getStatusBarHeight(getActivity()));
        fake_status_bar.setBackgroundResource(R.color.white);
        fake_status_bar.setLayoutParams(lp);
    }

    /**
     * Paging by swipe is disabled, so tabs drive the pager through setCurrentItem; onPageSelected
     * keeps the tab strip in step when the page changes by any other path.
     */
    private void initVp() {
        vp.setNoScroll(true);
        vp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Every list element is one of the class fragments built in initFragment, so the
                // cast to Fragment holds.
                return (Fragment) fragments.get(position);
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
                ctl.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The limit equals the page count (6), so once created every page stays attached instead
        // of being torn down when off screen.
        vp.setOffscreenPageLimit(fragments.size());
    }

    /**
     * Looks up existing child fragments under the tag ViewUtils.makeFragmentName gives for each
     * pager position and creates a new instance only where none is found; the list order here
     * fixes which fragment sits at which position. Uses vp, so views must already be bound.
     */
    private void initFragment() {
        ClassToDayMissionFragment f_1 = (ClassToDayMissionFragment) getChildFragmentManager().findFragmentByTag(ViewUtils.makeFragmentName(vp, 0));
        ClassNewHomeWorkFragment f_2 = (ClassNewHomeWorkFragment) getChildFragmentManager().findFragmentByTag(ViewUtils.makeFragmentName(vp, 1));
        ClassLiveFragment f_3 = (ClassLiveFragment) getChildFragmentManager().findFragmentByTag(ViewUtils.makeFragmentName(vp, 2));
        ClassMicroLessonFragment f_4 = (ClassMicroLessonFragment) getChildFragmentManager().findFragmentByTag(ViewUtils.makeFragmentName(vp, 3));
        ClassQuestionAnswerFragment f_5 = (ClassQuestionAnswerFragment) getChildFragmentManager().findFragmentByTag(ViewUtils.makeFragmentName(vp, 4));
        ClassExpressionFragment f_6 = (ClassExpressionFragment) getChildFragmentManager().findFragmentByTag(ViewUtils.makeFragmentName(vp, 5));
        fragments = new ArrayList<>();
        fragments.add(f_1 == null ? ClassToDayMissionFragment.newInstance() : f_1);
        fragments.add(f_2 == null ? ClassNewHomeWorkFragment.newInstance() : f_2);
        fragments.add(f_3 == null ? ClassLiveFragment.newInstance() : f_3);
        fragments.add(f_4 == null ? ClassMicroLessonFragment.newInstance() : f_4);
        fragments.add(f_5 == null ? ClassQuestionAnswerFragment.newInstance() : f_5);
        fragments.add(f_6 == null ? ClassExpressionFragment.newInstance() : f_6);
    }


    /**
     * One text tab per name in tabNameArr; selecting a tab moves the pager to the same index, and
     * reselecting does nothing.
     */
    private void initCTL() {
        ArrayList<CustomTabEntity> tab = new ArrayList<>();
        for (int i = 0; i < tabNameArr.length; i++) {
            TabEntity entity = new TabEntity(tabNameArr[i], 0, 0);
            tab.add(entity);
        }
        ctl.setTabData(tab);
        ctl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initTabName() {
        tabNameArr = getResources().getStringArray(R.array.main_class_tab);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.main_frg_home_class;
    }

    /**
     * Hands this view and the model to the presenter; presenter calls here rely on that wiring.
     */
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * Hides the toolbar name while loading; showAllInfo makes it visible again.
     */
    @Override
    public void showLoading(String title) {
        tv_top_class_name.setVisibility(View.INVISIBLE);
        pl.showLoading();
    }

    @Override
    public void stopLoading() {
        List<Integer> list = new ArrayList<>();
        list.add(R.id.rl_guide_one);
        pl.showContent(list);
    }

    @Override
    public void showErrorTip(String msg) {
        List<Integer> list = new ArrayList<>();
        list.add(R.id.rl_guide_one);
        // The retry button re-runs getData, which also stops child refreshes before the new
        // request.
        pl.showError(null, msg, "", getString(R.string.re_try), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        }, list);
    }

    /**
     * Stops every child page's ongoing refresh, then asks the presenter for class info; results
     * come back through showSimpleClass, showEmpty or showErrorTip. Requires fragments to be
     * built.
     */
    private void getData() {
        stopAllFresh();
        mPresenter.getClassInfo();
    }

    private void stopAllFresh() {
        for (int i = 0; i < fragments.size(); i++) {
            IClassesFrgChild fragment = fragments.get(i);
            fragment.stopRefresh();
        }
    }

    /**
     * Presenter found no class for a logged-in user, so show the join-class panel.
     */
    @Override
    public void showEmpty() {
        setEmptyView(true);
    }

    @Override
    public void showSimpleClass(SimpleClassInfo simpleClassInfo) {
        KLog.d(TAG, "showSimpleClass");
        // The result can arrive after the fragment is detached; isAdded skips rendering then,
        // since showAllInfo needs getActivity. Type -1 sends the class to every child page.
        if (isAdded()) {
            showAllInfo(simpleClassInfo);
            notifyReresh(simpleClassInfo, -1);
        }
    }

    /**
     * Builds a ClassesExtra from the class id, subject, create flag and name. type -1 notifies
     * every child; any other value notifies only children whose getType equals it. Both calls here
     * pass -1.
     */
    private void notifyReresh(SimpleClassInfo simpleClassInfo, int type) {
        ClassesExtra extra = new ClassesExtra();
        extra.setClsId(simpleClassInfo.getClsid());
        extra.setSubjectDesc(simpleClassInfo.getSubjectdesc());
        extra.setCreateFlag(simpleClassInfo.getCreateflag());
        extra.setClassName(simpleClassInfo.getClassname());

        if (type == -1) {
            for (int i = 0; i < fragments.size(); i++) {
                IClassesFrgChild fragment = fragments.get(i);
                fragment.notify(extra);
            }
        } else {
            for (int i = 0; i < fragments.size(); i++) {
                IClassesFrgChild fragment = fragments.get(i);
                if (fragment.getType() == type) {
                    fragment.notify(extra);
                }
            }
        }
    }

    /**
     * Publishes the class and the presenter's full class list to the application holder for other
     * screens, sets curSimpleClassInfo (which enables isInit and the app-bar listener), then fills
     * the header. The guide is posted to the decor view so it is built on a later message-loop
     * pass, after the header has been laid out.
     */
    private void showAllInfo(SimpleClassInfo simpleClassInfo) {

        ((AppApplication) getActivity().getApplication()).getSimpleClassHolder().setSimpleClassInfo(simpleClassInfo);
        ((AppApplication) getActivity().getApplication()).getSimpleClassHolder().setSimpleClassList(mPresenter.getSimpleClassInfoList());

        curSimpleClassInfo = simpleClassInfo;

        int showNum = AppApplication.get("guide.view.one", 0);
        if (showNum==0){
            getActivity().getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    showGuideView();
                }
            });
        }

        // clsid 0 hides logo and id row; the shortcut clicks also treat clsid 0 specially by
        // opening the class list.
        if (simpleClassInfo.getClsid() == 0) {
            showPicOrId(false);
        } else {
            showPicOrId(true);
        }

        tv_class_name.setText(getClassname(simpleClassInfo));
        // The down arrow appears only when getClassNumTwo is true, the same condition click uses
        // before opening the switcher popup.
        if (mPresenter.getClassNumTwo()){
            Drawable drawableRight = getResources().getDrawable(R.drawable.main_arrow_down);
            tv_class_name.setCompoundDrawablesWithIntrinsicBounds(null,null,drawableRight,null);

        }else {
            tv_class_name.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }
        tv_top_class_name.setVisibility(View.VISIBLE);
        tv_top_class_name.setText(getTopClassname(simpleClassInfo));
        // Shows getClassid, a different field from the clsid used for navigation and child pages.
        tv_class_num.setText(getString(R.string.class_group_num) + simpleClassInfo.getClassid());

        Spanny spanny1 = new Spanny(getString(R.string.tiny_class));

        Spanny spanny2 = new Spanny(getString(R.string.resource));

        Spanny spanny3 = new Spanny(getString(R.string.member));

        tv_tiny_class.setText(spanny1);
        tv_res.setText(spanny2);
        tv_member.setText(spanny3);

        // class_default_logo is passed for both drawable arguments of the loader.
        ImageLoaderUtils.display(getActivity(), iv_class_logo, simpleClassInfo.getThumbsmall(),
                R.drawable.class_default_logo, R.drawable.class_default_logo);
    }

    /**
     * Example: a 13-character name becomes its first 10 characters plus "...", while a
     * 12-character name is shown whole. Calls length on the name directly, so it expects a
     * non-null name.
     */
    private String getTopClassname(SimpleClassInfo simpleClassInfo) {
        return simpleClassInfo.getClassname().length() > MAX_TOP_NAME_LENGTH ?
                simpleClassInfo.getClassname().substring(0, MAX_TOP_NAME_LENGTH - 2) + "..." : simpleClassInfo.getClassname();
    }

    /**
     * Example: a 9-character name becomes its first 6 characters plus "..." (9 shown), while an
     * 8-character name is shown whole.
     */
    private String getClassname(SimpleClassInfo simpleClassInfo) {
        return simpleClassInfo.getClassname().length() > MAX_NAME_LENGTH ?
                simpleClassInfo.getClassname().substring(0, MAX_NAME_LENGTH - 2) + "..." : simpleClassInfo.getClassname();
    }

    /**
     * Result of a class switch from the popup: null means the chosen class no longer exists, so a
     * toast is shown and the current header stays; otherwise it renders like showSimpleClass.
     */
    @Override
    public void checkClassExistFinish(SimpleClassInfo simpleClassInfo) {
        if (simpleClassInfo == null) {
            ToastUitl.showShort(getString(R.string.toast_class_not_exist));
        } else {
            showAllInfo(simpleClassInfo);
            notifyReresh(simpleClassInfo, -1);
        }
    }

    @OnClick({2131757322, 2131755711, 2131757328, 2131757330, 2131757332, 2131757323, 2131756577, 2131755467,
            2131755373, 2131757324})
    public void click(View view) {
        setConcurrenceView(view);
        // Dispatches on the clicked view's id; setConcurrenceView from the base class runs first
        // for every click.
        switch (view.getId()) {
            case R.id.fab:
                showAddAction();
                break;
            case R.id.tv_class_name:
                // The switcher opens only when the arrow is shown.
                if (mPresenter.getClassNumTwo()) {
                    showClassNamePop(view);
                }
                break;
            case R.id.iv_class_logo:
                edit();
                break;
            case R.id.tv_top_class_name:
                expand();
                break;
            case R.id.iv_option:
                classOption();
                break;
            case R.id.tv_group_chat:
                groupChat();
                break;
            case R.id.fl_sys_msg:
                if (AppApplication.getLoginUserBean().isLogin()){
                    JumpManager.getInstance().toMessage(getActivity());
                }else {
                    JumpManager.getInstance().toAccountInput(getActivity(),"");
                }

                break;
            case R.id.rl_tiny_class:
                // The three shortcut rows read the presenter's current class, not
                // curSimpleClassInfo; with none, the tap does nothing. For clsid 0 they open the
                // class list with "0", "1" or "2" per row, and otherwise the class's tiny-class,
                // resource or member page.
                SimpleClassInfo simpleClassInfo1 = mPresenter.getCurrentClassInfo();
                if (simpleClassInfo1!=null){
                    if (simpleClassInfo1.getClsid()==0){
                        JumpManager.getInstance().toClassList(getActivity(),"0");
                    }else {
                        JumpManager.getInstance().toClassTinyClass(getActivity(),simpleClassInfo1.getClsid(),0,0,getString(R.string.class_tiny_class),simpleClassInfo1.getCreateflag());
                    }
                }
                break;
            case R.id.rl_res:
                SimpleClassInfo simpleClassInfo2 = mPresenter.getCurrentClassInfo();
                if (simpleClassInfo2!=null) {
                    if (simpleClassInfo2.getClsid() == 0) {
                        JumpManager.getInstance().toClassList(getActivity(), "1");
                    } else {
                        JumpManager.getInstance().toClassRescource(getActivity(), simpleClassInfo2.getClsid(), 0, 0, getString(R.string.class_res), simpleClassInfo2.getCreateflag());
                    }
                }
                break;
            case R.id.rl_member:
                SimpleClassInfo simpleClassList3 = mPresenter.getCurrentClassInfo();

                if (simpleClassList3!=null){
                    if (simpleClassList3.getClsid()==0){
                        JumpManager.getInstance().toClassList(getActivity(), "2");
                    }else {
                        JumpManager.getInstance().toClassMember(getActivity(), simpleClassList3);
                    }
                }
                break;
        }

    }

    /**
     * Each time this tab becomes visible to a logged-in user, the sign-in state is re-checked so
     * the sign-in button gets a fresh listener.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && AppApplication.getLoginUserBean().isLogin()) {
            checkInSchool();
        }
    }

    /**
     * Fetches the user's login info; on success stores the school id under "user.schid" and
     * rebinds the sign-in button. Errors are ignored, leaving the previous listener in place.
     */
    private void checkInSchool() {
        Api.getDefault(1000)
                .check()
                .compose(RxSchedulers.<BaseRespose<LoginInfo>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<LoginInfo>>(getActivity(), false) {
                    @Override
                    protected void _onNext(BaseRespose<LoginInfo> loginInfoBaseRespose) {
                        AppApplication.set("user.schid", loginInfoBaseRespose.getData().getSchid());
                        showUserDesc(loginInfoBaseRespose.getData());
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
    }

    private void showUserDesc(final LoginInfo data) {
        // "0".equals is null-safe: signinstate "0" gives the sign-in action, and any other value,
        // null included, gives the points page.
        if ("0".equals(data.getSigninstate())) {
            showUnRegiste(data);
        } else {
            showRegiste(data);
        }
    }

    /**
     * Tapping opens PointsActivity with the LoginInfo under the extra key "tag_log_info".
     */
    private void showRegiste(final LoginInfo data) {
        iv_my_sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PointsActivity.class);
                intent.putExtra("tag_log_info", data);
                startActivity(intent);
            }
        });
    }

    /**
     * Tapping calls the daily sign-in API; on success it shows a toast and swaps in the
     * points-page listener, so the next tap opens points instead of signing again. The LoginInfo
     * passed on is the one fetched earlier, not a refreshed copy.
     */
    private void showUnRegiste(final LoginInfo data) {
        iv_my_sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.getDefault(1000)
                        .registeEveryDay()
                        .compose(RxSchedulers.<BaseRespose>io_main())
                        .subscribe(new RxSubscriber<BaseRespose>(getActivity(), true) {
                            @Override
                            protected void _onNext(BaseRespose baseRespose) {
                                ToastUitl.showShort(getString(R.string.registe_success));
                                showRegiste(data);
                            }
                        });
            }
        });
    }

    /**
     * Draws the root view into a screen-sized ARGB_4444 bitmap, then scales it to one eighth
     * without filtering to get the blurred backdrop. The division is integer before Math.round, so
     * a 1080x1920 screen gives 135x240 and a width of 1085 also gives 135.
     */
    private void showAddAction() {
        Bitmap bitmap = Bitmap.createBitmap(DisplayUtil.getScreenWidth(getActivity()),
                DisplayUtil.getScreenHeight(getActivity()),
                Bitmap.Config.ARGB_4444);
        DisplayMetrics dm = new DisplayMetrics();
        dm.densityDpi = dm.densityDpi / 3;
        bitmap.setDensity(dm.densityDpi);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // Detaches the canvas from the bitmap before the bitmap is scaled and recycled.
        canvas.setBitmap(null);

        int scaledWidth = Math.round(bitmap.getWidth() * 1 / 8);
        int scaledHeight = Math.round(bitmap.getHeight() * 1 / 8);
        blurBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false);
        // The full-size capture is freed right after scaling; only the small copy survives in
        // blurBitmap.
        bitmap.recycle();
        final AddActionDialog addActionDialog = new AddActionDialog(getActivity(), blurBitmap);
        addActionDialog.setOnElementClickListener(new AddActionDialog.OnElementClickListener() {
            @Override
            public void onElementClick(View view) {
                switch (view.getId()) {
                    // Only the interactive-question element is handled, and it dismisses the
                    // dialog; any other element leaves the dialog open.
                    case R.id.ll_interact_question:
                        publishAnsToQues();
                        addActionDialog.dismiss();
                        break;
                    default:
                }
            }
        });
        addActionDialog.show();
        // Whenever the dialog closes, its backdrop bitmap is recycled.
        addActionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                recycleBitmap();
            }
        });
    }

    private void publishAnsToQues() {
        // Like the click entries, this does nothing until the presenter has a current class.
        SimpleClassInfo simpleClassInfo = mPresenter.getCurrentClassInfo();
        if (simpleClassInfo != null) {
            JumpManager.getInstance().toCreateAnsToQues(getActivity(), simpleClassInfo.getClsid());
        }
    }

    /**
     * Needs a rendered class. If the IM kit does not exist yet, it logs in to IM first and opens
     * the chat only on success; a login error is ignored.
     */
    private void groupChat() {
        if (isInit()) {
            YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
            if (imKit == null) {
                LoginManager.getInstance().AliLogin(AppApplication.getLoginUserBean(), new LoginManager.LoginListener() {
                    @Override
                    public void onSuccess(Object... args) {
                        tribeChat();
                    }

                    @Override
                    public void onError(int code, String info) {

                    }
                });
            } else {
                tribeChat();
            }
        }
    }

    /**
     * Reads the tribe id from the presenter's current class; an empty id does nothing, and a
     * non-numeric id makes Long.parseLong throw NumberFormatException.
     */
    private void tribeChat() {
        String tribeid = mPresenter.getCurrentClassInfo().getTribeid();
        if (!TextUtils.isEmpty(tribeid)) {
            Intent intent = LoginSampleHelper.getInstance().getIMKit().getTribeChattingActivityIntent(Long.parseLong(tribeid));
            startActivity(intent);
        }
    }

    /**
     * Two-item menu on the logo: position 0 opens class editing for the presenter's current class,
     * position 1 starts AnswerSheet with that class id under "clsid". The dialog is dismissed
     * after any item.
     */
    private void edit() {
        ArrayList<String> menuItems = new ArrayList<>();
        menuItems.add(getString(R.string.see_class_info));
        menuItems.add(getString(R.string.practice_on_the_class));
        NormalSelectionDialog dialog = new NormalSelectionDialog.Builder(getActivity())
                .setlTitleVisible(false)
                .setOnItemListener(new com.wevey.selector.dialog.DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                    @Override
                    public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                        switch (position) {
                            case 0:
                                if (isInit()) {
                                    EditClassActivity.startAction(getActivity(), mPresenter.getCurrentClassInfo());
                                }
                                break;
                            case 1:
                                // The practice entry uses the same isInit() check as the first entry.
                                if (isInit()) {
                                    int clsId = mPresenter.getCurrentClassInfo().getClsid();
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("clsid", clsId);
                                    startActivity(AnswerSheet.class, bundle);
                                }
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .build();
        dialog.setDatas(menuItems);
        dialog.show();
    }

    /**
     * True once a class has been rendered by showAllInfo.
     */
    private boolean isInit() {
        return curSimpleClassInfo != null ? true : false;
    }

    /**
     * Logged out goes to login; logged in shows a one-item menu that opens ReJoinClassActivity
     * with request code 1001, like the join-class panel button.
     */
    private void classOption() {
        if (!AppApplication.getLoginUserBean().isLogin()) {
            JumpManager.getInstance().toAccountInput(getActivity(), "");
        } else {
            ArrayList<String> menuItems = new ArrayList<>();
            menuItems.add(getString(R.string.class_join));
            NormalSelectionDialog dialog = new NormalSelectionDialog.Builder(getActivity())
                    .setlTitleVisible(false)
                    .setOnItemListener(new com.wevey.selector.dialog.DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                        @Override
                        public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                            switch (position) {
                                case 0:
                                    Intent intent = new Intent(getActivity(), ReJoinClassActivity.class);
                                    startActivityForResult(intent, 1001);
                                    break;
                            }
                            dialog.dismiss();
                        }
                    })
                    .build();
            dialog.setDatas(menuItems);
            dialog.show();
        }
    }

    private void expand() {
        // Tapping the collapsed toolbar name expands the app bar fully, which also hides that name
        // again through the offset listener.
        appbar.setExpanded(true);
    }

    /**
     * The x offset is width - (screenWidth/2 - px150 + px20); with a 300 px view, a 1080 px
     * screen, px150 = 150 and px20 = 20 it is 300 - (540 - 150 + 20) = -110, with y offset 10.
     * Picking a class expands the bar, saves its clsid under "simpleClass" and asks the presenter
     * to verify it, answered in checkClassExistFinish.
     */
    private void showClassNamePop(View view) {
        if (!popShow) {
            EasyPopup mCirclePop = new ChooseClassPopWindow(getActivity(), mPresenter.getSimpleClassInfoList(), new ChooseClassPopWindow.OnItemClickListener() {
                @Override
                public void onItemClick(View view, SimpleClassInfo simpleClassInfo) {
                    appbar.setExpanded(true);
                    AppApplication.set("simpleClass", simpleClassInfo.getClsid());//存储全局上一次默认选中的有效班级ID
                    mPresenter.checkClassExist(simpleClassInfo.getClsid());
                }
            }).createPopup();
            mCirclePop.showAsDropDown(view, view.getWidth() - ((DisplayUtil.getScreenWidth(getContext()) / 2) - getContext().getResources().getDimensionPixelSize(R.dimen.px150) + getContext().getResources().getDimensionPixelSize(R.dimen.px20)), 10);
            mCirclePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Clearing the flag on dismiss lets the next tap open the popup again.
                    popShow = false;
                }
            });
            popShow = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees any backdrop still held if the fragment is destroyed while the dialog is open.
        recycleBitmap();
    }

    /**
     * Does not null the field, so this may run twice on the same bitmap (dialog dismiss, then
     * onDestroy); a repeat recycle on an already recycled bitmap does nothing.
     */
    private void recycleBitmap() {
        if (blurBitmap != null) {
            blurBitmap.recycle();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only once the base class reports the layout inflated, so the panel and progress layout
        // exist.
        if (isFinishInflate){
            showGuideTips();
        }
    }

    private void showGuideTips(){
        // Shows the login panel only for a logged-out user while the progress layout reports
        // "type_empty" or "type_content", so a loading or error screen is not covered.
        if (!AppApplication.getLoginUserBean().isLogin()&&pl!=null&&(pl.getState() == "type_empty"||pl.getState() == "type_content")){
            setEmptyView(false);
        }
    }
}
