/*
 * Shows one class's detail page inside its parent MainFragment. The page has a header with logo,
 * name, counts and group number, four tabbed child pages, and a floating button whose action
 * follows the current page. initView wires the event subscriptions, tabs, pager and app bar
 * listener in that order, while the header's class data comes from the parent through
 * getTopIClassData. Tabs and pager stay in step both ways, and the app bar offset decides whether
 * child pages may refresh and which title the parent shows. notifyDataChange pushes the parent's
 * current data into the header and every child page.
 */
package net.ixrito.wkzjapp.ui.main.home.fragment;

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
import net.ixrito.wkzjapp.student.classroomteaching.AnswerSheet;
import net.ixrito.wkzjapp.ui.assign.activity.ShareMyResToClassActivity;
import net.ixrito.wkzjapp.ui.assign.activity.ShareMyTinyClassToClassActivity;
import net.ixrito.wkzjapp.newui.classes.activity.EditClassActivity;
import net.ixrito.wkzjapp.ui.main.adapter.ClassDetailAdapter;
import net.ixrito.wkzjapp.ui.main.home.interf.AppBarOffsetState;
import net.ixrito.wkzjapp.ui.main.home.interf.IBottom;
import net.ixrito.wkzjapp.ui.main.home.interf.IClassData;
import net.ixrito.wkzjapp.ui.main.home.interf.IMiddle;
import net.ixrito.wkzjapp.ui.main.home.interf.ITop;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.view.viewpager.NoScrollViewPager;

import rx.functions.Action1;

/**
 * 班级详情
 */

public class ClassDetailFragment extends BaseFragment implements IMiddle {

    /**
     * The bound fields are filled by the view binder and set back to null on unbind, which is why
     * jumpToIndex and setTinClsNum check for null.
     */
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
    AppCompatTextView tv_group_code;//班级群号

    /**
     * Child pages in tab order: 0 tiny classes, 1 resources, 2 homework, 3 members. The list is
     * filled once in initViewPager and then used for refresh and data-change fan-out.
     */
    private List<IBottom> iBottoms = new ArrayList<>();
    /**
     * Tab captions, whose order must match iBottoms and the page numbers used in click and
     * onPageSelected.
     */
    private static final String[] titles = new String[]{"微课", "资源", "作业", "成员"};
    /**
     * Starts as OVER_HALF to match an expanded app bar before the first offset callback, and is
     * rewritten on every offset change.
     */
    private AppBarOffsetState appBarOffsetState = AppBarOffsetState.OVER_HALF;
    /**
     * memNum, homeworkNum and tinyClassNum hold the counts saved by showClsDetail, and
     * updateClassDetail falls back on them when a caller passes -1.
     */
    private int memNum = 0;
    private int homeworkNum;
    private int tinyClassNum;

    /**
     * Stores the class in the arguments bundle under the key "arguments". The shown code reads
     * class data from the parent fragment, not from this bundle.
     */
    public static ClassDetailFragment newInstance(SimpleClassInfo cls) {
        ClassDetailFragment fragment = new ClassDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("arguments", cls);
        fragment.setArguments(bundle);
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
    public AppBarOffsetState getAppBarOffsetState() {
        return appBarOffsetState;
    }

    @Override
    public void jumpToIndex(final int index) {
        // vp is null before binding and after unbind, so the jump is dropped then rather than
        // failing.
        if (vp != null) {
            vp.setCurrentItem(index);
        }
    }


    @Override
    public ITop getParent() {
        // The cast requires this fragment to be hosted by a MainFragment.
        return (MainFragment) getParentFragment();
    }

    @Override
    public IClassData getTopIClassData() {
        // Returns null until the parent has class data, and isInit relies on this.
        return getParent().getIClassData();
    }

    @Override
    public List<String> getTopSubjects() {
        return getParent().getSubjects();
    }

    @Override
    public void updateClassDetail(int tinyClassNum, int resNum, int homeworkNum, int memNum) {
        // Passing -1 for a count shows the saved value instead. Example: with saved homework 4 and
        // members 20, the call (7, 2, -1, -1) shows 微课 7 作业 4 成员 20. The saved fields are not
        // changed here.
        tv_desc.setText("微课 " + (tinyClassNum == -1 ? this.tinyClassNum : tinyClassNum) + " 作业 " + (homeworkNum == -1 ? this.homeworkNum : homeworkNum) + " 成员 " + (memNum == -1 ? this.memNum : memNum));
    }


    private void loadData() {
        // initTab runs before initViewPager so that tl already has its tab data when a page change
        // sets the current tab.
        onMsg();

        initTab();
        initViewPager();
        initListener();
    }

    private void initListener() {
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // An offset of 0 means the app bar is fully expanded, and only then are the child
                // pages told they may refresh.
                if (i == 0) {
                    notifyRefresh(true);
                } else {
                    notifyRefresh(false);
                }
                // Example: with a measured height of 400 px, offsets 0 to -199 keep OVER_HALF and
                // the generic title. From -200 on, the state becomes BELOW_HALF and the title
                // becomes the class name, or the generic title when no class data is loaded.
                if (Math.abs(i) < appBarLayout.getMeasuredHeight() / 2) {
                    appBarOffsetState = AppBarOffsetState.OVER_HALF;
                    ((MainFragment) getParentFragment()).setTitle(getString(R.string.my_class));
                } else {
                    appBarOffsetState = AppBarOffsetState.BELOW_HALF;
                    ((MainFragment) getParentFragment()).setTitle(getTopIClassData() == null ? getString(R.string.my_class) : getTopIClassData().getClassname());
                }
            }
        });
    }

    /**
     * Passes the flag to every child page in tab order.
     */
    private void notifyRefresh(boolean barShow) {
        if (iBottoms.size() > 0) {
            for (int i = 0; i < iBottoms.size(); i++) {
                iBottoms.get(i).canRefresh(barShow);
            }
        }
    }

    private void onMsg() {
        // Thumbnail events change the shown class only when the event's class id matches.
        // Integer.valueOf throws NumberFormatException for a non-numeric id, and the cast expects
        // the parent's data to be a SimpleClassInfo.
        mRxManager.on("update_class_thumb_success", new Action1<UpdateClassThumbEven>() {
            @Override
            public void call(UpdateClassThumbEven updateClassThumbEven) {
                // The int on the left makes Java unbox the Integer, so this compares values rather
                // than references.
                if (getTopIClassData().getClsid() == Integer.valueOf(updateClassThumbEven.getClsId())) {
                    ((SimpleClassInfo) getTopIClassData()).setThumbsmall(updateClassThumbEven.getThumb());
                    MyUtils.displayWithSignature(getContext(), iv_logo, updateClassThumbEven.getThumb(), R.drawable.class_default_logo, R.drawable.class_default_logo, "class_portrait");
                }
            }
        });
        // Applies any rename event to the shown class, both in the parent's data and in the
        // header.
        mRxManager.on("update_class_success", new Action1<String>() {
            @Override
            public void call(String classname) {
                ((SimpleClassInfo) getTopIClassData()).setClassname(classname);
                tv_cls_name.setText(classname);
            }
        });
    }

    /**
     * Redraws the header from the parent's data, then lets each child page reload. The parent's
     * data must be non-null here, because showClsDetail reads it directly.
     */
    @Override
    public void notifyDataChange() {
        showClsDetail(getTopIClassData());
        for (int i = 0; i < iBottoms.size(); i++) {
            iBottoms.get(i).notifyDataChanged();
        }
    }


    private void initViewPager() {
        IBottom fragment_1 = new ClassTinyClassFragment();
        IBottom fragment_2 = new ClassResourceFragment();
        IBottom fragment_3 = new ClassHomeworkFragement();
        IBottom fragment_5 = new ClassMemberFragment();

        // The add order sets each child's page index and must match titles and the page numbers in
        // click.
        iBottoms.add(fragment_1);
        iBottoms.add(fragment_2);
        iBottoms.add(fragment_3);
        iBottoms.add(fragment_5);

        ClassDetailAdapter adapter = new ClassDetailAdapter(getChildFragmentManager(), iBottoms);
        vp.setAdapter(adapter);
        vp.setNoScroll(true);
        // A limit equal to the page count keeps every page created rather than destroyed when the
        // user moves off it.
        vp.setOffscreenPageLimit(iBottoms.size());

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each page with a release action in click shows the button under that action's
                // name; the homework page (2) has none and hides it.
                switch (position) {
                    case 0:
                        showRelease(getString(R.string.release_tinyclass_one_line));
                        break;
                    case 1:
                        showRelease(getString(R.string.release_resource));
                        break;
                    case 3:
                        showRelease(getString(R.string.invite));
                        break;
                    default:
                        hideRelease();
                }
                // Keeps the tab strip in step when the page changes from code, such as through
                // jumpToIndex.
                tl.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The pager opens on the tiny class page without a page change, so its button is shown here.
        showRelease(getString(R.string.release_tinyclass_one_line));
    }

    private void hideRelease(){
        tv_fab.setVisibility(View.GONE);
    }

    private void showRelease(String text){
        tv_fab.setVisibility(View.VISIBLE);
        tv_fab.setText(text);
    }


    /**
     * Fills the header from class data. The tiny class count is reset to 0 here, and a real count
     * can be shown later through setTinClsNum or updateClassDetail.
     */
    private void showClsDetail(IClassData classDetail) {
        tinyClassNum = 0;
        homeworkNum = classDetail.getHomeworkcount();
        memNum = classDetail.getMemcount();
        tv_cls_name.setText(classDetail.getClassname());

        tv_desc.setText("微课 " + tinyClassNum + " 作业 " + homeworkNum + " 成员 " + memNum);

        MyUtils.displayWithSignature(getActivity(), iv_logo, classDetail.getThumbsmall(), R.drawable.class_default_logo, R.drawable.class_default_logo, "class_portrait");

        tv_group_code.setText("班级群号 :" + classDetail.getClassid());
    }

    /**
     * Shows the given tiny class count with that class's homework and member counts. It leaves the
     * saved counts alone and does nothing while tv_desc is unbound.
     */
    public void setTinClsNum(int tincls, SimpleClassInfo simpleClassInfo) {
        if (tv_desc != null) {
            tv_desc.setText("微课 " + tincls + " 作业 " + simpleClassInfo.getHomeworkcount() + " 成员 " + simpleClassInfo.getMemcount());
        }
    }


    private void initTab() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            TabEntity tabEntity = new TabEntity(titles[i], 0, 0);
            tabEntities.add(tabEntity);
        }
        tl.setTabData(tabEntities);

        // The indicator width is one tab's share of the screen width, less dip2px(5), passed
        // through px2dip. Example: four titles on a 1080 px screen give a 270 px share before the
        // gap is taken off.
        tl.setIndicatorWidth(DisplayUtil.px2dip(DisplayUtil.getScreenWidth(getActivity()) / titles.length - DisplayUtil.dip2px(5)));

        tl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps drive the pager, and onPageSelected then updates the floating button.
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }


    @OnClick({R.id.iv_logo, R.id.tv_group_chat, R.id.tv_fab, R.id.iv_more})
    public void click(View v) {
        switch (v.getId()) {
            // The logo and the more icon open the same menu, whose positions follow menuItems: 0
            // edit, 1 in-class practice.
            case R.id.iv_more:
            case R.id.iv_logo:
                final ArrayList<String> menuItems = new ArrayList<>();
                menuItems.add("编辑");
                menuItems.add("随堂练习");
                new NormalSelectionDialog.Builder(getActivity())
                        .setlTitleVisible(false)
                        .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                            @Override
                            public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                                switch (position) {
                                    case 0:
                                        if (isInit()) {
                                            EditClassActivity.startAction(getActivity(), (SimpleClassInfo) getTopIClassData());
                                        }
                                        break;
                                    case 1:
                                        // Like "edit", this case is guarded by isInit and is
                                        // skipped when no class data is loaded.
                                        if (isInit()) {
                                            int clsId = getTopIClassData().getClsid();
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("clsid", clsId);
                                            startActivity(AnswerSheet.class, bundle);
                                        }
                                        break;
                                }
                                // The menu closes after any choice, including one that isInit
                                // skips.
                                dialog.dismiss();
                            }
                        })
                        .build().setDatas(menuItems).show();

                break;
            case R.id.tv_group_chat:
                // With no IM kit yet, the user is logged in first and the group chat opens from
                // the success callback. With a kit, it opens at once.
                if (isInit()) {
                    YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
                    if (imKit == null) {
                        LoginManager.getInstance().AliLogin(AppApplication.getLoginUserBean(), new LoginManager.LoginListener() {
                            @Override
                            public void onSuccess(Object... arg0) {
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
            case R.id.tv_fab:
                // The action follows the current page and matches the label set in onPageSelected;
                // page 2 has no action, and the button is hidden there.
                switch (vp.getCurrentItem()) {
                    case 0:
                        releaseTinyClass();//微课
                        break;
                    case 1:
                        releaseResource();//资源
                        break;
                    case 2:
                        break;
                    case 3:
                        // Invitations build their share text from class data, so they need it
                        // loaded.
                        if (isInit()) {
                            showInvite();
                        }
                        break;
                }

                break;
        }
    }

    /**
     * List positions 0 and 1 map to the teacher invite and the student invite.
     */
    private void showInvite() {
        final ArrayList<String> menuItems = new ArrayList<>();
        menuItems.add(getString(R.string.invite_teacher));
        menuItems.add(getString(R.string.invite_student));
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
                })
                .build().setDatas(menuItems).show();
    }


    /**
     * 发起微课
     */
    private void releaseTinyClass() {
        // The share screen is started with no extras, so it gets no class id from here.
        Intent intent = new Intent(getActivity(), ShareMyTinyClassToClassActivity.class);
        startActivity(intent);
    }

    /**
     * 发起资源
     */
    private void releaseResource() {
        Intent intent = new Intent(getActivity(), ShareMyResToClassActivity.class);
        startActivity(intent);
    }


    private void tribeChat() {
        // tribeid is parsed with Long.valueOf, which throws NumberFormatException for a
        // non-numeric value. getIMKit must be non-null here, which click ensures by logging in
        // first.
        Intent intent = LoginSampleHelper.getInstance().getIMKit().getTribeChattingActivityIntent(Long.valueOf(getTopIClassData().getTribeid()));
        startActivity(intent);
    }

    private boolean isInit() {
        // True once the parent holds class data; edit, practice, group chat and invite check it
        // before reading that data.
        return getTopIClassData() != null;
    }

    private void showInviteStu() {
        // The invite link carries the class id as a query parameter. The student and teacher
        // versions differ only in the link's path.
        String shareUrl = "http://www.classhub.example/mobile/html/classinvitestudent?classid=" + getTopIClassData().getClassid();
        String shareTitle = "邀请加入班级";
        String shareContent = "小伙伴们，学生（" + getTopIClassData().getUsername() + "）加入了乐学空间的班级(" + getTopIClassData().getClassname() + " - "
                + getTopIClassData().getClassid() + ")，学习互动有得玩儿，大家快来一起加入吧~";
        String shareImg = getTopIClassData().getThumbsmall();
        String commentPrefix = "赞！";
        String siteName = "乐学空间";
        // The link, title, text, class thumbnail, comment prefix and site name all go to the share
        // helper in one call.
        ShareManager.getInstance().commonShare(getActivity(), shareUrl, shareTitle, shareContent, shareImg, commentPrefix, siteName);
    }

    private void showInviteTea() {
        String shareUrl = "http://www.classhub.example/mobile/html/classinviteteacher?classid=" + getTopIClassData().getClassid();
        String shareTitle = "邀请加入班级";
        String shareContent = "小伙伴们，学生（" + getTopIClassData().getUsername() + "）加入了乐学空间的班级(" + getTopIClassData().getClassname() + " - "
                + getTopIClassData().getClassid() + ")，学习互动有得玩儿，大家快来一起加入吧~";
        String shareImg = getTopIClassData().getThumbsmall();
        String commentPrefix = "赞！";
        String siteName = "乐学空间";
        ShareManager.getInstance().commonShare(getActivity(), shareUrl, shareTitle, shareContent, shareImg, commentPrefix, siteName);
    }
}
