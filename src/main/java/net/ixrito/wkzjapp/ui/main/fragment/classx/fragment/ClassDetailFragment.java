/*
 * Shows one class's header (logo, name, counts, group number) above four paged child lists, and
 * turns header taps into menus, share screens or a group chat. initView runs loadData, which
 * subscribes to bus events, builds the tab bar, creates the four IBottom pages and hooks the app
 * bar scroll; after that the tabs and the pager keep each other's selection in step. Most class
 * data is read from the parent MainFragment through getTopIClassData, which may be null until the
 * parent has loaded, and isInit guards the menu actions against that. notifyDataChange repaints
 * the header and tells each page to reload, while the app bar offset decides whether pages may
 * refresh and which title the parent shows.
 */
package net.ixrito.wkzjapp.ui.main.fragment.classx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.mobileim.YWIMKit;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalSelectionDialog;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.helper.LoginSampleHelper;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.bean.TabEntity;
import net.ixrito.wkzjapp.bean.event.UpdateClassThumbEven;
import net.ixrito.wkzjapp.manager.LoginManager;
import net.ixrito.wkzjapp.manager.ShareManager;
import net.ixrito.wkzjapp.newui.classes.activity.EditClassActivity;
import net.ixrito.wkzjapp.student.classroomteaching.AnswerSheet;
import net.ixrito.wkzjapp.ui.assign.activity.ShareMyResToClassActivity;
import net.ixrito.wkzjapp.ui.assign.activity.ShareMyTinyClassToClassActivity;
import net.ixrito.wkzjapp.ui.main.adapter.ClassDetailAdapter;
import net.ixrito.wkzjapp.ui.main.fragment.classx.interf.AppBarOffsetState;
import net.ixrito.wkzjapp.ui.main.fragment.classx.interf.IBottom;
import net.ixrito.wkzjapp.ui.main.fragment.classx.interf.IClassData;
import net.ixrito.wkzjapp.ui.main.fragment.classx.interf.IMiddle;
import net.ixrito.wkzjapp.ui.main.fragment.classx.interf.ITop;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.viewpager.NoScrollViewPager;

import rx.functions.Action1;

public class ClassDetailFragment extends BaseFragment implements IMiddle {
    @Bind(R.id.iv_logo)
    ImageView iv_logo;
    @Bind(R.id.tv_cls_name)
    AppCompatTextView tv_cls_name;
    @Bind(R.id.tv_desc)
    AppCompatTextView tv_desc;
    @Bind(R.id.vp)
    NoScrollViewPager vp;
    @Bind(R.id.tl)
    CommonTabLayout tl;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.tv_fab)
    AppCompatTextView tv_fab;
    @Bind(R.id.tv_group_code)
    AppCompatTextView tv_group_code;
    /**
     * Tab titles in page order; a tab position and a pager index are used as the same number, so
     * this order must match the order of pages in initViewPager.
     */
    private static final String[] titles = {"微课", "资源", "作业", "成员"};
    /**
     * Counts last painted by showClsDetail; updateClassDetail shows them whenever it is passed -1
     * for a count.
     */
    private int tinyClassNum, homeworkNum, memNum;
    /**
     * Pages in pager order, filled by initViewPager and then used to fan refresh and reload calls
     * out to every page.
     */
    private List<IBottom> iBottoms = new ArrayList<>();
    /**
     * Starts as OVER_HALF, matching an expanded header before the first scroll event arrives.
     */
    private AppBarOffsetState appBarOffsetState = AppBarOffsetState.OVER_HALF;

    public AppBarOffsetState getAppBarOffsetState() {
        return appBarOffsetState;
    }

    /**
     * Packs the class info into the arguments bundle under the key "arguments"; the views and
     * pages themselves are set up later, in initView.
     */
    public static ClassDetailFragment newInstance(SimpleClassInfo simpleClassInfo) {
        ClassDetailFragment fragment = new ClassDetailFragment();
        Bundle arg = new Bundle();
        arg.putParcelable("arguments", simpleClassInfo);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_class_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        loadData();
    }

    @Override
    public void jumpToIndex(int index) {
        // vp is only bound while the view exists, so a call before binding or after unbind does
        // nothing.
        if (vp != null) {
            vp.setCurrentItem(index);
        }
    }

    @Override
    public ITop getParent() {
        // The cast throws if this fragment is hosted by anything other than a MainFragment.
        return (MainFragment) getParentFragment();
    }

    @Override
    public IClassData getTopIClassData() {
        return getParent().getIClassData();
    }

    @Override
    public List<String> getTopSubjects() {
        return getParent().getSubjects();
    }

    @Override
    public void updateClassDetail(int tinyClassNum, int resNum, int homeworkNum, int memNum) {
        // A count of -1 means keep the stored value. For example, with a stored homeworkNum of 2,
        // updateClassDetail(5, 0, -1, 30) shows 5 tiny classes, 2 homeworks and 30 members. The
        // passed values are not saved, so a later -1 falls back to the values from showClsDetail,
        // not to this call's.
        tv_desc.setText(
                new StringBuilder()
                        .append("微课 ")
                        .append(tinyClassNum == -1 ? this.tinyClassNum : tinyClassNum)
                        .append(" 作业 ")
                        .append(homeworkNum == -1 ? this.homeworkNum : homeworkNum)
                        .append(" 成员 ")
                        .append(memNum == -1 ? this.memNum : memNum)
                        .toString()
        );
    }

    /**
     * The tab bar is built before the pager so that tl already has its tabs when a page change
     * calls setCurrentTab. The scroll listener is added last, once iBottoms holds the pages it
     * notifies.
     */
    private void loadData() {
        onMsg();
        initTab();
        initViewPager();
        initListener();
    }

    private void initListener() {
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when the bar is fully expanded and grows more negative as it
                // collapses; its absolute value is how far the bar has collapsed.
                verticalOffset = Math.abs(verticalOffset);
                // pages may only pull-to-refresh while the header is fully expanded
                if (verticalOffset == 0) {
                    notifyRefresh(true);
                } else {
                    notifyRefresh(false);
                }
                // The threshold is half the measured height. With a 400 px bar, an offset of 199
                // keeps OVER_HALF and the generic title, while 200 switches to BELOW_HALF and the
                // class name, or to the generic title if the parent has no data yet.
                if (verticalOffset < (appBarLayout.getMeasuredHeight() / 2)) {
                    appBarOffsetState = AppBarOffsetState.OVER_HALF;
                    ((MainFragment) getParentFragment()).setTitle(getString(R.string.my_class));
                } else {
                    appBarOffsetState = AppBarOffsetState.BELOW_HALF;
                    ((MainFragment) getParentFragment()).setTitle(getTopIClassData()==null? getString(R.string.my_class):getTopIClassData().getClassname());
                }
            }
        });
    }

    private void notifyRefresh(boolean canRefresh) {
        // This runs on every offset change, so pages receive repeated canRefresh calls with the
        // same value.
        if (iBottoms.size() > 0) {
            for (int i = 0; i < iBottoms.size(); i++) {
                iBottoms.get(i).canRefresh(canRefresh);
            }
        }
    }

    private void onMsg() {
        // The event's class id is a string parsed with Integer.valueOf and compared as an int with
        // the current class. A thumbnail for another class is ignored, and a non-numeric id
        // throws.
        mRxManager.on("update_class_thumb_success", new Action1<UpdateClassThumbEven>() {
            @Override
            public void call(UpdateClassThumbEven updateClassThumbEven) {
                if (getTopIClassData().getClsid() == Integer.valueOf(updateClassThumbEven.getClsId())) {
                    ((SimpleClassInfo) getTopIClassData()).setThumbsmall(updateClassThumbEven.getThumb());
                    MyUtils.displayWithSignature(getContext(), iv_logo, updateClassThumbEven.getThumb(), R.drawable.class_default_logo
                            , R.drawable.class_default_logo, "class_portrait");
                }
            }
        });

        mRxManager.on("update_class_success", new Action1<String>() {
            @Override
            public void call(String name) {
                ((SimpleClassInfo) getTopIClassData()).setClassname(name);
                tv_cls_name.setText(name);
            }
        });
    }

    public void notifyDataChange() {
        // This expects the parent to hold class data, since showClsDetail reads from it without a
        // null check.
        showClsDetail(getTopIClassData());
        for (int i = 0; i < iBottoms.size(); i++) {
            iBottoms.get(i).notifyDataChanged();
        }
    }

    private void initViewPager() {
        IBottom classTinyClassFragment = new ClassTinyClassFragment();
        IBottom classResourceFragment = new ClassResourceFragment();
        IBottom classHomeworkFragement = new ClassHomeworkFragement();
        IBottom classMemberFragment = new ClassMemberFragment();
        iBottoms.add(classTinyClassFragment);
        iBottoms.add(classResourceFragment);
        iBottoms.add(classHomeworkFragement);
        iBottoms.add(classMemberFragment);
        // Using the child fragment manager makes the four pages children of this fragment rather
        // than of the activity.
        ClassDetailAdapter adapter = new ClassDetailAdapter(getChildFragmentManager(), iBottoms);
        vp.setAdapter(adapter);
        vp.setNoScroll(true);
        // Keeping all four pages offscreen keeps them alive, so switching tabs does not recreate
        // them and refresh and reload calls reach every page.
        vp.setOffscreenPageLimit(iBottoms.size());
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The release button is hidden on every page switch. setCurrentTab keeps the tab
                // bar in step when the page changes through jumpToIndex rather than through a tab
                // tap.
                hideRelease();
                tl.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void hideRelease() {
        tv_fab.setVisibility(View.GONE);
    }

    private void showRelease(String tips) {
        tv_fab.setVisibility(View.VISIBLE);
        tv_fab.setText(tips);
    }

    private void showClsDetail(IClassData classDetail) {
        // The tiny class count is reset to 0 here; only the homework and member counts come from
        // the class data, and the group line shows getClassid.
        tinyClassNum = 0;
        homeworkNum = classDetail.getHomeworkcount();
        memNum = classDetail.getMemcount();
        tv_cls_name.setText(classDetail.getClassname());
        tv_desc.setText("微课 " + tinyClassNum + " 作业 " + homeworkNum + " 成员 " + memNum);
        MyUtils.displayWithSignature(getActivity(), iv_logo, classDetail.getThumbsmall(), R.drawable.class_default_logo
                , R.drawable.class_default_logo, "class_portrait");
        tv_group_code.setText("班级群号 :" + classDetail.getClassid());
    }

    public void setTinClsNum(int tinyClsNum, SimpleClassInfo classDetail) {
        if (tv_desc != null) {
            // Writes the text directly without updating the stored counts, so a later
            // updateClassDetail with -1 still shows the older values. The null check covers calls
            // made before binding or after unbind.
            tv_desc.setText("微课 " + tinyClsNum + " 作业 " + classDetail.getHomeworkcount() + " 成员 " + classDetail.getMemcount());
        }
    }


    private void initTab() {

        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            TabEntity tabEntity = new TabEntity(titles[i], 0, 0);
            tabList.add(tabEntity);
        }
        tl.setTabData(tabList);
        // The indicator width is one tab's width (screen width divided by the four titles) less 5
        // dp, then passed through px2dip. For example, on a 1080-pixel-wide screen one tab spans
        // 270 pixels before the 5 dp margin is taken off.
        tl.setIndicatorWidth(DisplayUtil.px2dip((DisplayUtil.getScreenWidth(getActivity()) / titles.length - DisplayUtil.dip2px(5))));
        tl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap moves the pager, and the pager's page listener then calls
                // setCurrentTab back, keeping both in step.
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }


    @OnClick({R.id.iv_more, R.id.tv_fab, R.id.iv_logo, R.id.tv_group_chat})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            // The logo and the more icon open the same two-item menu: position 0 is edit and
            // position 1 is in-class practice.
            case R.id.iv_logo:
            case R.id.iv_more:
                ArrayList<String> menuItems = new ArrayList<>();
                menuItems.add("编辑");
                menuItems.add("随堂练习");

                new NormalSelectionDialog.Builder(getActivity()).setlTitleVisible(false)
                        .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                            @Override
                            public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                                switch (position) {
                                    case 0:
                                        // Editing is allowed only once the parent holds class
                                        // data. The practice entry below uses the same check.
                                        if (isInit()) {
                                            EditClassActivity.startAction(getActivity(), (SimpleClassInfo) getTopIClassData());
                                        }
                                        break;
                                    case 1:
                                        if (isInit()) {
                                            int clsid = getTopIClassData().getClsid();
                                            Bundle bun=new Bundle();
                                            // The practice screen receives the class id under the
                                            // key "clsid".
                                            bun.putInt("clsid",clsid);
                                            //答题界面
                                            startActivity(AnswerSheet.class,bun);
                                        }
                                        break;
                                }
                                dialog.dismiss();
                            }
                        }).build().setDatas(menuItems).show();
                break;
            case R.id.tv_fab:
                // The floating button's action depends on the open page: 0 shares a tiny class, 1
                // shares a resource, 3 offers invites, and page 2 has no action.
                switch (vp.getCurrentItem()) {
                    case 0:
                        releaseTinyClass();
                        break;
                    case 1:
                        releaseResource();
                        break;
                    case 3:
                        if (isInit()) {
                            showInvite();
                        }
                        break;
                }
                break;
            case R.id.tv_group_chat:
                if (isInit()) {
                    YWIMKit ywimKit = LoginSampleHelper.getInstance().getIMKit();
                    // If the chat kit does not exist yet, the user is logged in to chat first and
                    // the chat opens only on success; on a login error nothing happens.
                    if (ywimKit == null) {
                        LoginManager.getInstance().AliLogin(AppApplication.getLoginUserBean(), new LoginManager.LoginListener() {
                            @Override
                            public void onSuccess(Object... args) {
                                tribeChat();
                            }

                            @Override
                            public void onError(int errCode, String description) {

                            }
                        });
                    } else {
                        tribeChat();
                    }
                }
                break;
        }
    }

    private void showInvite() {
        ArrayList<String> menuItems = new ArrayList<>();
        menuItems.add(getString(R.string.invite_teacher));
        menuItems.add(getString(R.string.invite_student));
        // Position 0 shares the teacher invite and position 1 the student invite; either choice
        // closes the dialog.
        new NormalSelectionDialog.Builder(getActivity())
                .setlTitleVisible(false)
                .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                    @Override
                    public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                        switch (position) {
                            case 0:
                                showInviteTea();
                                break;
                            case 1:
                                showInviteStu();
                                break;

                        }
                        dialog.dismiss();
                    }
                }).build().setDatas(menuItems).show();
    }


    private void releaseTinyClass() {
        // The share screen is started with no extras.
        Intent intent = new Intent(getActivity(), ShareMyTinyClassToClassActivity.class);
        startActivity(intent);
    }

    private void releaseResource() {
        // The resource share screen is also started with no extras.
        Intent intent = new Intent(getActivity(), ShareMyResToClassActivity.class);
        startActivity(intent);
    }

    /**
     * 群聊
     */
    private void tribeChat() {
        //进入群聊界面 tribeId是此群聊的账号
        YWIMKit ywimKit = LoginSampleHelper.getInstance().getIMKit();
        // The tribe id string is parsed with Long.valueOf, which throws on a non-numeric id.
        // Reaching here assumes the chat kit already exists, either found in click or created by
        // the login that preceded this call.
        Intent intent = ywimKit.getTribeChattingActivityIntent(Long.valueOf(getTopIClassData().getTribeid()));
        startActivity(intent);
    }

    /**
     * 是否初始化完成
     */
    private boolean isInit() {
        // Returns true once the parent holds class data; every menu action that reads class fields
        // checks this first.
        return getTopIClassData() != null ? true : false;
    }

    private void showInviteStu() {
        // The share link carries the class id as a query parameter; the text is built from the
        // user name, class name and class id, and the class thumbnail is the share image.
        String cmd = "https://www.class-share.example/mobile/html/classinvitestudent?classid=" + getTopIClassData().getClassid();
        String title = "邀请加入班级";
        String txt = "小伙伴们，学生（" + getTopIClassData().getUsername() + "）加入了课堂小站的班级(" + getTopIClassData().getClassname() + " - " + getTopIClassData().getClassid() + ")，" + "学习互动有得玩儿，大家快来一起加入吧~";
        String imgUrl = getTopIClassData().getThumbsmall();
        String comment = "赞！";
        String sitename = "课堂小站";
        ShareManager.getInstance().commonShare(getActivity(), cmd, title, txt, imgUrl, comment, sitename);
    }

    private void showInviteTea() {
        // Builds the same text, title and image as the student invite; only the invite page in the
        // link differs.
        String cmd = "http://www.class-share-net.example/mobile/html/classinviteteacher?classid=" + getTopIClassData().getClassid();
        String title = "邀请加入班级";
        String txt = "小伙伴们，学生（" + getTopIClassData().getUsername() + "）加入了课堂小站的班级(" + getTopIClassData().getClassname() + " - " + getTopIClassData().getClassid() + ")，" + "学习互动有得玩儿，大家快来一起加入吧~";
        String imgUrl = getTopIClassData().getThumbsmall();
        String comment = "赞！";
        String sitename = "课堂小站";
        ShareManager.getInstance().commonShare(getActivity(), cmd, title, txt, imgUrl, comment, sitename);
    }

}
