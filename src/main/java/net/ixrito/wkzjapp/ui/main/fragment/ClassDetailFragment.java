/*
 * Shows one class's detail page: a collapsing header with logo, name and counts, and four tabbed
 * child pages (micro-lessons, resources, homework, members) held in a ViewPager kept in step with
 * a tab bar. Class data arrives through the arguments bundle or later through notifyDataChanged
 * and pushNotifyMembers, and is passed on to every child page. An app bar offset listener lets
 * child pages pull to refresh only when the header is fully expanded, and switches the parent's
 * title at half collapse. Header buttons and a menu open group chat, class editing, invite
 * sharing, an answer sheet and resource assignment.
 */
package net.ixrito.wkzjapp.ui.main.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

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
import net.ixrito.wkzjapp.manager.login.LoginManager;
import net.ixrito.wkzjapp.student.classroomteaching.AnswerSheet;
import net.ixrito.wkzjapp.ui.classes.activity.AssignResourceActivity;
import net.ixrito.wkzjapp.newui.classes.activity.EditClassActivity;
import net.ixrito.wkzjapp.ui.main.adapter.ClassDetailAdapter;
import net.ixrito.wkzjapp.utils.MyUtils;

import rx.functions.Action1;

public class ClassDetailFragment extends BaseFragment {
    /**
     * Tab labels; their order must match the page order built in initViewPager, because tab and
     * page positions are used interchangeably.
     */
    private static final String[] titles = {"微课","资源","作业","成员"};

    @Bind(R.id.iv_logo)
    ImageView iv_logo;

    @Bind(R.id.tv_cls_name)
    AppCompatTextView tv_cls_name;

    @Bind(R.id.tv_desc)
    AppCompatTextView tv_desc;

    @Bind(R.id.vp)
    ViewPager vp;

    @Bind(R.id.tl)
    CommonTabLayout tl;

    @Bind(R.id.appbar)
    AppBarLayout appbar;

    @Bind(R.id.tv_fab)
    AppCompatTextView tv_fab;

    /**
     * Child pages in ViewPager order: 0 micro-lessons, 1 resources, 2 homework, 3 members; the
     * refresh and data notices loop over this list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Current class; null until loadData or pushNotifyMembers sets it, and isInit guards the edit
     * and invite actions on it.
     */
    private SimpleClassInfo simpleClassInfo;
    /**
     * Header collapse state returned by getAppBarOffsetState; it starts as OVER_HALF, matching a
     * fully expanded header.
     */
    private AppBarOffsetState appBarOffsetState = AppBarOffsetState.OVER_HALF;
    /**
     * Set by pushNotifyMembers so that the pager opens on the members page at index 3.
     */
    private boolean isToMembers = false;
    /**
     * Becomes true in onViewCreated; pushNotifyMembers only touches views once it is set.
     */
    private boolean isViewCreated = false;

    /**
     * Stores the class under the "arguments" key, which loadData reads back when no class has been
     * pushed earlier.
     */
    public static ClassDetailFragment newInstance(SimpleClassInfo simpleClassInfo){
        ClassDetailFragment classDetailFragment = new ClassDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("arguments",simpleClassInfo);
        classDetailFragment.setArguments(bundle);
        return classDetailFragment;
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

    /**
     * The class is resolved first because the event handlers, the header and the pager's child
     * pages all read it.
     */
    private void loadData() {
        Bundle bundle = getArguments();
        // A class supplied by pushNotifyMembers before the view existed takes precedence over the
        // arguments bundle.
        if(simpleClassInfo == null){
            simpleClassInfo = bundle.getParcelable("arguments");
        }
        onMsg();
        showClsDetail(simpleClassInfo);
        initTab();
        initViewPager(simpleClassInfo);
        initListener();
    }

    private void initListener() {
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the header is fully expanded; only then may child pages
                // pull to refresh, and any scroll into the header turns this off.
                if(verticalOffset == 0){
                    notifyRefresh(true);
                }else {
                    notifyRefresh(false);
                }

                // Offsets are zero or negative, so the absolute value is compared with half the
                // header height; e.g. height 400 and offset -150 give 150 < 200, so OVER_HALF and
                // the generic title, while -250 gives BELOW_HALF and the class name as the title.
                // The parent must be a MainFragment or the cast throws.
                if(Math.abs(verticalOffset) < (appBarLayout.getMeasuredHeight()/2)){
                    appBarOffsetState = AppBarOffsetState.OVER_HALF;
                    ((MainFragment)getParentFragment()).setTitle("我的班级");
                }else {
                    appBarOffsetState = AppBarOffsetState.BELOW_HALF;
                    ((MainFragment)getParentFragment()).setTitle(simpleClassInfo.getClassname());
                }
            }
        });
    }

    public AppBarOffsetState getAppBarOffsetState() {
        return appBarOffsetState;
    }

    private void notifyRefresh(boolean canRefresh) {
        // Each of the four child types has its own canRefresh, so each is tested by instanceof;
        // fragments of any other type are skipped.
        if(fragments.size() > 0){
            for(int i=0; i<fragments.size(); i++){
                Fragment fragment = fragments.get(i);
                if(fragment instanceof  ClassTinyClassFragment){
                    ClassTinyClassFragment classTinyClassFragment = (ClassTinyClassFragment)fragment;
                    classTinyClassFragment.canRefresh(canRefresh);
                }

                if(fragment instanceof  ClassHomeworkFragement){
                    ClassHomeworkFragement classHomeworkFragement = (ClassHomeworkFragement) fragment;
                    classHomeworkFragement.canRefresh(canRefresh);
                }

                if(fragment instanceof  ClassMemberFragment){
                    ClassMemberFragment classMemberFragment = (ClassMemberFragment) fragment;
                    classMemberFragment.canRefresh(canRefresh);
                }

                if(fragment instanceof  ClassResourceFragment){
                    ClassResourceFragment classResourceFragment = (ClassResourceFragment)fragment;
                    classResourceFragment.canRefresh(canRefresh);
                }
            }
        }
    }

    private void onMsg() {
        // A thumbnail update applies only when the event's class id, passed through
        // Integer.valueOf, equals the shown class id; the new thumb is also stored in
        // simpleClassInfo so later showClsDetail calls keep it.
        mRxManager.on("update_class_thumb_success", new Action1<UpdateClassThumbEven>() {
            @Override
            public void call(UpdateClassThumbEven updateClassThumbEven) {
                if(simpleClassInfo.getClsid() == Integer.valueOf(updateClassThumbEven.getClsId())){
                    simpleClassInfo.setThumbsmall(updateClassThumbEven.getThumb());
                    MyUtils.displayWithSignature(getContext(),iv_logo,updateClassThumbEven.getThumb(),
                            R.drawable.class_default_logo,R.drawable.class_default_logo,"class_portrait");
                }
            }
        });

        // A renamed class updates both the cached info and the header name.
        mRxManager.on("update_class_success", new Action1<String>() {
            @Override
            public void call(String s) {
                simpleClassInfo.setClassname(s);
                tv_cls_name.setText(s);
            }
        });
    }

    /**
     * Replaces the shown class, redraws the header, then passes the same object to each child page
     * through its own notifyDataChanged.
     */
    public void notifyDataChanged(SimpleClassInfo simpleClassInfo){
        this.simpleClassInfo = simpleClassInfo;
        showClsDetail(simpleClassInfo);
        for(int i=0; i<fragments.size(); i++){
            Fragment fragment = fragments.get(i);
            if(fragment instanceof  ClassTinyClassFragment){
                ClassTinyClassFragment classTinyClassFragment = (ClassTinyClassFragment)fragment;
                classTinyClassFragment.notifyDataChanged(simpleClassInfo);
            }

            if(fragment instanceof  ClassHomeworkFragement){
                ClassHomeworkFragement classHomeworkFragement = (ClassHomeworkFragement) fragment;
                classHomeworkFragement.notifyDataChanged(simpleClassInfo);
            }

            if(fragment instanceof  ClassMemberFragment){
                ClassMemberFragment classMemberFragment = (ClassMemberFragment) fragment;
                classMemberFragment.notifyDataChanged(simpleClassInfo);
            }

            if(fragment instanceof  ClassResourceFragment){
                ClassResourceFragment classResourceFragment = (ClassResourceFragment)fragment;
                classResourceFragment.notifyDataChanged(simpleClassInfo);
            }
        }
    }

    /**
     * Before the view exists this only records the class and the members flag for loadData and
     * initViewPager to pick up; after that it refreshes all pages at once and, if asked, jumps to
     * the members page.
     */
    public void pushNotifyMembers(SimpleClassInfo simpleClassInfo,boolean isToMembers){
        this.isToMembers = isToMembers;
        this.simpleClassInfo = simpleClassInfo;
        if(isViewCreated){
            notifyDataChanged(simpleClassInfo);
            if(isToMembers){
                vp.setCurrentItem(3);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
    }

    private void initViewPager(SimpleClassInfo simpleClassInfo) {
        ClassTinyClassFragment classTinyClassFragment = ClassTinyClassFragment.newInstance(simpleClassInfo);
        ClassResourceFragment classResourceFragment = ClassResourceFragment.newInstance(simpleClassInfo);
        ClassHomeworkFragement classHomeworkFragement = ClassHomeworkFragement.newInstance(simpleClassInfo);
        ClassMemberFragment classMemberFragment = ClassMemberFragment.newInstance(simpleClassInfo);
        fragments.add(classTinyClassFragment);
        fragments.add(classResourceFragment);
        fragments.add(classHomeworkFragement);
        fragments.add(classMemberFragment);
        ClassDetailAdapter classDetailAdapter = new ClassDetailAdapter(getChildFragmentManager(),fragments);
        vp.setAdapter(classDetailAdapter);
        // A limit equal to the page count, 4, keeps every page's view alive instead of destroying
        // distant pages while swiping.
        vp.setOffscreenPageLimit(fragments.size());
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the resources page (index 1) shows the floating button, labelled for
                // releasing a resource; the tab bar is then moved to follow the swipe.
                if(position == 1){
                    showRelease(getString(R.string.release_resource));
                }else{
                    hideRelease();
                }
                tl.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Applies a members request recorded by pushNotifyMembers before the view existed.
        if(isToMembers){
            vp.setCurrentItem(3);
        }
    }

    private void hideRelease() {
        tv_fab.setVisibility(View.GONE);
    }

    private void showRelease(String tips) {
        tv_fab.setVisibility(View.VISIBLE);
        tv_fab.setText(tips);
    }

    private void showClsDetail(SimpleClassInfo simpleClassInfo) {
        if(tv_cls_name != null){
            tv_cls_name.setText(simpleClassInfo.getClassname());
        }

        if(tv_desc != null){
            // Here the micro-lesson count is always written as 0; setTinClsNum later rewrites the
            // line with a real count. The null checks let this run before the views are bound.
            tv_desc.setText("微课 0"+" 作业 "+ simpleClassInfo.getHomeworkcount() + " 成员 "+simpleClassInfo.getMemcount());
        }

        if(iv_logo != null){
            MyUtils.displayWithSignature(getActivity(),iv_logo,simpleClassInfo.getThumbsmall(),
                    R.drawable.class_default_logo,R.drawable.class_default_logo,"class_portrait");
        }
    }

    /**
     * Rebuilds the header counts line with the given micro-lesson count plus the homework and
     * member counts of the passed class.
     */
    public void setTinClsNum(int tinyClsNum,SimpleClassInfo simpleClassInfo){
        if(tv_desc != null){
            tv_desc.setText("微课 "+tinyClsNum+" 作业 "+ simpleClassInfo.getHomeworkcount() + " 成员 "+simpleClassInfo.getMemcount());
        }
    }

    private void initTab() {
        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        for(int i=0; i<titles.length; i++){
            TabEntity tabEntity = new TabEntity(titles[i],0,0);
            tabList.add(tabEntity);
        }

        tl.setTabData(tabList);
        // The indicator width is one tab's share of the screen minus 5dp, converted to dp; e.g. if
        // DisplayUtil scales by density 3, a 1080px screen gives 1080/4 = 270px, minus 15px =
        // 255px, i.e. 85dp.
        tl.setIndicatorWidth(DisplayUtil.px2dip(DisplayUtil.getScreenWidth(getActivity())/titles.length - DisplayUtil.dip2px(5)));
        tl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap moves the pager, whose page listener then sets the tab again, so the
                // two stay in step.
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * One handler for the three views wired in the view binder, dispatched by view id.
     */
    @OnClick({R.id.tv_group_chat, R.id.iv_more, R.id.tv_fab})
    public void click(View view){
        switch (view.getId()){
            case R.id.tv_group_chat:
                if(isInit()){
                    YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
                    // Without an IM kit the user is first logged in to chat, and the tribe chat
                    // opens only on success; login errors are ignored.
                    if(imKit == null){
                        LoginManager.getInstance().AliLogin(AppApplication.getLoginUserBean(), new LoginManager.LoginListener() {
                            @Override
                            public void onSuccess(Object... args) {
                                tribeChat();
                            }

                            @Override
                            public void onError(int errCode, String description) {

                            }
                        });
                    }else {
                        tribeChat();
                    }
                }

                break;

            case R.id.iv_more:
                // Menu positions map to the cases below: 0 edits the class, 1 shares an
                // invitation, 2 opens the answer sheet for this class.
                ArrayList<String> menuItems = new ArrayList<String>();
                menuItems.add("编辑");
                menuItems.add("邀请加入");
                menuItems.add("随堂练习");
                new NormalSelectionDialog.Builder(getActivity())
                        .setlTitleVisible(false)
                        .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                            @Override
                            public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                                switch (position){
                                    case 0:
                                        if (isInit())
                                            EditClassActivity.startAction(getActivity(),simpleClassInfo);

                                        break;

                                    case 1:
                                        if (isInit())
                                            showShare();

                                        break;

                                    case 2:
                                        // Only the class id is passed to the answer sheet, under
                                        // the key "clsid".
                                        int clsId = simpleClassInfo.getClsid();
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("clsid",clsId);
                                        startActivity(AnswerSheet.class,bundle);
                                        break;

                                }
                                // The dialog is dismissed after any item, including a position
                                // with no matching case.
                                dialog.dismiss();
                            }
                        })
                        .build().setDatas(menuItems).show();

                break;

            case R.id.tv_fab:
                // The floating button acts only on the resources page; on the other pages it is
                // hidden, and a click there does nothing.
                switch (vp.getCurrentItem()){
                    case 1:
                        releaseResource();
                        break;
                }
                break;
        }
    }

    private void releaseResource() {
        Intent intent = new Intent(getActivity(),AssignResourceActivity.class);
        startActivity(intent);
    }

    private void tribeChat() {
        // Needs a non-null IM kit, which the group-chat branch ensures by logging in first; the
        // tribe id is turned into a Long for the chat intent.
        Intent intent = LoginSampleHelper.getInstance().getIMKit().getTribeChattingActivityIntent(Long.valueOf(simpleClassInfo.getTribeid()));
        startActivity(intent);
    }

    /**
     * True once a class is known; guards the actions that read class fields.
     */
    private boolean isInit(){
        if(simpleClassInfo != null){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Builds an invitation whose link and text carry the class id, the teacher name and the class
     * name, then opens ShareSDK's one-key share panel.
     */
    private void showShare(){
        String url = "http://www.classapp.example/mobile/html/classinvite?classid="+simpleClassInfo.getClassid();
        String title = "邀请加入班级";
        String txt = "小伙伴们，老师（"+simpleClassInfo.getUsername()+"）在学习乐园创建了班级("+simpleClassInfo.getClassname()+" - "+simpleClassInfo.getClassid()+")，学习互动有得玩儿，大家快来加入吧~";
        String imgUrl = simpleClassInfo.getThumbsmall();
        String comment = "赞！";
        String sitename = "学习乐园";

        // The SDK is initialised before the share object is created and shown.
        ShareSDK.initSDK(getActivity());
        OnekeyShare oks = new OnekeyShare();
        Bitmap enableLogo = BitmapFactory.decodeResource(getResources(), R.drawable.connect_copy);
        String label = "复制链接";
        // An extra panel button that copies the invitation link to the clipboard and confirms with
        // a toast.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cbm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cbm.setText(url);
                showShortToast("复制成功");
            }
        };
        oks.setCustomerLogo(enableLogo, label, listener);
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(txt);
        oks.setImageUrl(imgUrl);
        oks.setUrl(url);
        oks.setComment(comment);
        oks.setSite(sitename);
        oks.setSiteUrl(url);

        // 启动分享GUI
        oks.show(getActivity());
    }

    /**
     * Which half of its scroll range the header is in, as set by the offset listener.
     */
    public enum AppBarOffsetState{
        /**
         * AppBar 偏移量不小于 AppBar 高度的一半
         */
        BELOW_HALF,
        /**
         * AppBar 偏移量小于 AppBar 高度的一半
         */
        OVER_HALF
    }
}
