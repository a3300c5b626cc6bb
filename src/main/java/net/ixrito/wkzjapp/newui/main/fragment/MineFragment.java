/*
 * Shows the current user's profile area and a list of personal entries, and keeps them in step
 * with login state. initView registers event handlers, sizes the status bar spacer and fills in
 * the avatar and name. Later login, merge, bind, logout, avatar and name events arrive through
 * mRxManager and redraw the same views. When the user is logged in, checkInSchool fetches login
 * info, stores the school id and decides whether the sign-in label sends a daily sign-in request
 * or opens the points screen. Clicks on most rows go through onViewClicked, which sends logged-out
 * users to account input instead of the target screen.
 */
package net.ixrito.wkzjapp.newui.main.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.StatusBarCompat;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.manager.ShareManager;
import net.ixrito.wkzjapp.ui.mine.activity.CommentManagementActivity;
import net.ixrito.wkzjapp.ui.mine.activity.MyAccountActivity;
import net.ixrito.wkzjapp.ui.mine.activity.MyDownLoadActivity;
import net.ixrito.wkzjapp.ui.mine.activity.MyFileLevelOneActivity;
import net.ixrito.wkzjapp.ui.mine.activity.MyFollowActivity;
import net.ixrito.wkzjapp.ui.mine.activity.MyLearningPathActivity;
import net.ixrito.wkzjapp.ui.mine.activity.MyWrongListActivity;
import net.ixrito.wkzjapp.ui.mine.activity.PersonalDataActivity;
import net.ixrito.wkzjapp.ui.mine.activity.PointsActivity;
import net.ixrito.wkzjapp.ui.mine.activity.ReMyFavoriteActivity;
import net.ixrito.wkzjapp.ui.mine.activity.SettingActivity;
import net.ixrito.wkzjapp.widegt.CircleImageView;
import net.ixrito.wkzjapp.widegt.SettingTopItemView;
import net.ixrito.wkzjapp.widegt.scrollview.RangScrollView;

import rx.functions.Action1;

/**
 * Description:我的管理
 */

public class MineFragment extends BaseFragment {
    /**
     * These fields are filled by the view binder when the layout is bound and are null before
     * that. They are package-private so that the binder can write them.
     */
    @Bind(R.id.ci_my_favorite)
    SettingTopItemView ciMyFavorite;
    @Bind(R.id.ci_my_download)
    SettingTopItemView ciMyDownload;
    @Bind(R.id.ci_my_follow)
    SettingTopItemView ciMyFollow;
    @Bind(R.id.ci_comment)
    SettingTopItemView ciComment;
    @Bind(R.id.ci_took_course)
    SettingTopItemView ciTookCourse;
    @Bind(R.id.ci_my_account)
    SettingTopItemView ciMyAccount;
    @Bind(R.id.ci_storage_space)
    SettingTopItemView ciStorageSpace;
    @Bind(R.id.ci_learn_locus)
    SettingTopItemView ciLearnLocus;
    @Bind(R.id.ci_errors)
    SettingTopItemView ciErrors;
    @Bind(R.id.ci_my_weike)
    SettingTopItemView ciMyWeike;
    @Bind(R.id.ci_my_resource)
    SettingTopItemView ciMyResource;
    @Bind(R.id.tv_offer_wkzj)
    AppCompatTextView tvOfferWkzj;
    @Bind(R.id.iv_setting)
    AppCompatImageView ivSetting;
    @Bind(R.id.iv_my_photo)
    CircleImageView ivMyPhoto;
    @Bind(R.id.tv_username)
    AppCompatTextView tvUsername;
    /**
     * This label is a text view. Its text color and click listener change with the sign-in state.
     */
    @Bind(R.id.iv_my_sign_in)
    AppCompatTextView ivMySignIn;
    @Bind(R.id.rl_personal)
    RelativeLayout rlPersonal;
    @Bind(R.id.sl)
    RangScrollView sl;
    /**
     * A spacer whose height setStatusBar sets to the status bar height.
     */
    @Bind(R.id.fake_status_bar)
    View fake_status_bar;
    /**
     * A badge over the avatar, visible only for logged-in users whose vip value is "1".
     */
    @Bind(R.id.header_avatar_vip)
    CircleImageView header_avatar_vip;

    /**
     * Creates the fragment with no argument bundle; everything it shows is read from
     * AppApplication when the view is set up.
     */
    public static Fragment newInstance(){
        MineFragment mineFragment = new MineFragment();
        return mineFragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fra_mine_layout;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Subscriptions are registered before any view is filled. The avatar is loaded only when
     * logged in; otherwise the layout's own image stays. The name and badge are set in both cases,
     * with true meaning logged out.
     */
    @Override
    protected void initView() {
        onMsg();
        setStatusBar();
        if (AppApplication.getLoginUserBean().isLogin()){
            ImageLoaderUtils.display(getContext(), ivMyPhoto, AppApplication.get("user.useravatar", ""), R.drawable.class_default_tea_logo,R.drawable.class_default_tea_logo);
        }
        hideRegisteAndDesc(!AppApplication.getLoginUserBean().isLogin());
    }

    /**
     * The params type assumes the spacer's parent is a LinearLayout. Width fills the parent and
     * height equals the host activity's status bar height, so the content below starts under the
     * system bar.
     */
    private void setStatusBar() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarCompat.getStatusBarHeight(getActivity()));
        fake_status_bar.setBackgroundResource(R.color.white);
        fake_status_bar.setLayoutParams(layoutParams);
    }

    /**
     * Each mRxManager.on ties a tag to a callback. The three account events all lead to
     * updateLogin, so the avatar, the name and the school check are redone the same way.
     */
    private void onMsg() {
        mRxManager.on("login", new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                updateLogin();
            }
        });
        //合并账号
        mRxManager.on("merge_account_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                updateLogin();
            }
        });
        //绑定账号
        mRxManager.on("bind_account_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                updateLogin();
            }
        });

        // Only a true payload resets the views; a false logout event leaves the avatar and name as
        // they are. The reset uses class_default_logo, a different drawable from the placeholder
        // used while loading avatars.
        mRxManager.on("logout", new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean){
                    ivMyPhoto.setImageResource(R.drawable.class_default_logo);
                    hideRegisteAndDesc(true);
                }
            }
        });

        // The event string is ignored. The avatar is reloaded from the stored user.useravatar
        // value without the cache, so a new image at the same address still shows.
        mRxManager.on("modify_user_avatar_success", new Action1<String>() {
            @Override
            public void call(String s) {
                ImageLoaderUtils.displayNoCache(getContext(), ivMyPhoto, AppApplication.get("user.useravatar", ""), R.drawable.class_default_tea_logo,R.drawable.class_default_tea_logo);
            }
        });

        // Unlike the other handlers, this one takes the new name from the event payload, not from
        // the login bean.
        mRxManager.on("modify_name_success", new Action1<String>() {
            @Override
            public void call(String s) {
                tvUsername.setText(s);
            }
        });
    }

    /**
     * Loads the stored avatar, shows the username and badge as logged in, then asks the server for
     * sign-in and school data.
     */
    private void updateLogin() {
        ImageLoaderUtils.display(getContext(), ivMyPhoto, AppApplication.get("user.useravatar", ""), R.drawable.class_default_tea_logo,R.drawable.class_default_tea_logo);
        hideRegisteAndDesc(false);
        checkInSchool();
    }

    /**
     * Runs whenever the visibility hint changes. When the fragment becomes visible, a logged-in
     * user triggers a fresh check so the sign-in state is current. A logged-out user gets the
     * not-logged-in name and no badge.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            if (AppApplication.getLoginUserBean().isLogin()){
                checkInSchool();
            }else{
                hideRegisteAndDesc(true);
            }
        }
    }

    /**
     * isHide only picks the name text. The badge check reads login state directly, so
     * hideRegisteAndDesc(true) while the bean still reports logged in with vip "1" still shows the
     * badge. The name view is made visible in every case.
     */
    private void hideRegisteAndDesc(boolean isHide) {
        tvUsername.setText(isHide ? getString(R.string.not_login) : AppApplication.getLoginUserBean().getUsername());
        tvUsername.setVisibility(View.VISIBLE);
        if(AppApplication.getLoginUserBean().isLogin() && "1".equals(AppApplication.getLoginUserBean().getVip())){
            header_avatar_vip.setVisibility(View.VISIBLE);
            header_avatar_vip.setImageResource(R.drawable.vip_header_icon);
        }else{
            header_avatar_vip.setVisibility(View.GONE);
        }

    }

    /**
     * The request goes through io_main, so the result is handled on the main thread. On success
     * the school id is saved under user.schid before the sign-in label is set up. An error leaves
     * the views as they were.
     */
    private void checkInSchool() {
        Api.getDefault(1000).check()
                .compose(RxSchedulers.<BaseRespose<LoginInfo>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<LoginInfo>>(getActivity(),false) {

                    @Override
                    protected void _onNext(BaseRespose<LoginInfo> baseRespose) {
                        AppApplication.set("user.schid", baseRespose.getData().getSchid());
                        showUserDesc(baseRespose.getData());
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
    }

    /**
     * A sign-in state of "0" selects the not-yet-signed-in path. Any other value, including null,
     * is treated as signed in. Afterwards the name and badge are refreshed as logged in.
     */
    private void showUserDesc(final LoginInfo data) {
        //登录后
        if ("0".equals(data.getSigninstate())){
            showUnRegiste(data);
        }else {
            showRegiste(data);
        }
        hideRegisteAndDesc(false);
    }

    /**
     * Turns the label white and replaces its click listener, so later clicks send the sign-in
     * request instead of reaching onViewClicked. After a successful request it shows a toast and
     * switches to the signed-in behaviour with the same LoginInfo. The white text color stays.
     */
    private void showUnRegiste(final LoginInfo data) {
        ivMySignIn.setTextColor(getResources().getColor(R.color.white));
        ivMySignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.getDefault(1000).registeEveryDay()
                        .compose(RxSchedulers.<BaseRespose>io_main())
                        .subscribe(new RxSubscriber<BaseRespose>(getActivity()) {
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
     * Only the listener changes here. A tap opens the points screen, with the LoginInfo passed as
     * an extra under tag_log_info.
     */
    private void showRegiste(final LoginInfo data) {
        ivMySignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PointsActivity.class);
                intent.putExtra("tag_log_info",data);
                startActivity(intent);
            }
        });
    }

    /**
     * One handler covers every listed id and dispatches on the view id. iv_my_sign_in and
     * rl_personal are listed but have no case, so their clicks end after the repeat-click guard.
     */
    @OnClick({R.id.iv_my_photo, R.id.ci_my_favorite, R.id.iv_setting, R.id.tv_username, R.id.iv_my_sign_in, R.id.rl_personal, R.id.ci_my_download, R.id.ci_my_follow, R.id.ci_comment, R.id.ci_took_course, R.id.ci_my_account, R.id.ci_storage_space, R.id.ci_learn_locus, R.id.ci_errors, R.id.ci_my_weike, R.id.ci_my_resource,R.id.tv_offer_wkzj})
    public void onViewClicked(View v) {
        setConcurrenceView(v);//防止View被连点
        switch (v.getId()) {
            // The avatar and the name share one case. A logged-out user goes to account input with
            // an empty argument and the method returns early; a logged-in user opens personal
            // data.
            case R.id.iv_my_photo:
            case R.id.tv_username:
                if (!AppApplication.getLoginUserBean().isLogin()){
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                    return;
                }
                startActivity(PersonalDataActivity.class);
                break;
            // Settings opens without a login check, as does the share row at the end.
            case R.id.iv_setting:
                startActivity(SettingActivity.class);
                break;
            // Every case from here through ci_my_resource follows the same rule: open the screen
            // only when logged in, otherwise go to account input.
            case R.id.ci_my_favorite:
                if (AppApplication.getLoginUserBean().isLogin()){
                    startActivity(ReMyFavoriteActivity.class);
                }else{
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                }
                break;
            case R.id.ci_my_download:
                if (AppApplication.getLoginUserBean().isLogin()){
                    startActivity(MyDownLoadActivity.class);
                }else{
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                }
                break;
            case R.id.ci_my_follow:
                if (AppApplication.getLoginUserBean().isLogin()){
                    startActivity(MyFollowActivity.class);
                }else{
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                }
                break;
            case R.id.ci_comment:
                if (AppApplication.getLoginUserBean().isLogin()){
                    startActivity(CommentManagementActivity.class);
                }else                     JumpManager.getInstance().toAccountInput(getActivity(), "");
                break;
            // Course history is opened through JumpManager rather than by starting an activity
            // directly.
            case R.id.ci_took_course:
                if (AppApplication.getLoginUserBean().isLogin()){
                JumpManager.getInstance().toOrderHistory(getActivity());
                }else{
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
            }
                break;
            case R.id.ci_my_account:
                if (AppApplication.getLoginUserBean().isLogin()){
                    startActivity(MyAccountActivity.class);
                }else{
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                }
                break;
            case R.id.ci_storage_space:
                if (AppApplication.getLoginUserBean().isLogin()){
                    JumpManager.getInstance().toStoreSpace(getActivity());
                }else{
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                }
                break;
            case R.id.ci_learn_locus:
                if (AppApplication.getLoginUserBean().isLogin()){
                    startActivity(MyLearningPathActivity.class);
                }else{
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                }
                break;
            case R.id.ci_errors:
                if (AppApplication.getLoginUserBean().isLogin()){
                    startActivity(MyWrongListActivity.class);
                }else{
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                }
                break;
            // The two file-list entries open the same activity and differ only in the type code
            // (201 here, 202 below) and the title string.
            case R.id.ci_my_weike:
                if (AppApplication.getLoginUserBean().isLogin()){
                    Intent intent = new Intent(getActivity(), MyFileLevelOneActivity.class);
                    intent.putExtra("tag_my_file_type", 201);
                    intent.putExtra("tag_title",getString(R.string.my_tiny_class));
                    startActivity(intent);
                }else{
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                }
                break;
            case R.id.ci_my_resource:
                if (AppApplication.getLoginUserBean().isLogin()){
                    Intent intent = new Intent(getActivity(), MyFileLevelOneActivity.class);
                    intent.putExtra("tag_my_file_type", 202);
                    intent.putExtra("tag_title",getString(R.string.my_resource));
                    startActivity(intent);
                }else{
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                }
                break;
            case R.id.tv_offer_wkzj:
                showShare();
                break;
        }
    }

    /**
     * Builds a fixed share message. The title, text, image address, comment and site name are
     * constants, the shared link is the download page, and all of it goes to ShareManager with the
     * current activity.
     */
    private void showShare() {
        String title = "乐学书苑APP下载";
        String txt="小伙伴们，乐学书苑让学习变得轻松，大家快下载APP吧~";
        String imgUrl="https://www.app.example/static/mobile/img/invite-student.png";
        String comment="赞！";
        String sitename="乐学书苑";
        ShareManager.getInstance().commonShare(getActivity(),"https://www.app.example/mobile/html/appdownload",title, txt, imgUrl, comment, sitename);
    }
}
