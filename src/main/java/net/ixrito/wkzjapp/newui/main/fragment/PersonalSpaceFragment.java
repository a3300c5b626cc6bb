/*
 * Runs the "personal space" tab: a header with avatar, user name, points, level and a daily
 * sign-in button, plus a list of entries that open the user's own pages. On setup, initView
 * registers listeners for login, logout, account and profile events, sets the fake status bar
 * height and picks the logged-in or logged-out header. Each time the tab becomes visible, a
 * logged-in user's data is fetched again through checkInSchool, whose result reaches showUserDesc
 * and then the sign-in button states. All taps go to click, which sends logged-out users to
 * account input for every entry except settings and sharing. Login state is always read from the
 * application-wide login bean, never stored here.
 */
package net.ixrito.wkzjapp.newui.main.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.OnClick;

import com.socks.library.KLog;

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
import net.ixrito.wkzjapp.widegt.SettingItemView;
import net.ixrito.wkzjapp.widegt.scrollview.RangScrollView;

import rx.functions.Action1;

public class PersonalSpaceFragment extends BaseFragment {
    /**
     * Used only as the log tag for scroll offsets.
     */
    private static final String TAG = "PersonalSpaceFragment";
    @Bind(R.id.si_my_tiny_class)
    SettingItemView si_my_tiny_class;
    @Bind(R.id.iv_my_photo)
    CircleImageView iv_my_photo;
    @Bind(R.id.tv_username)
    AppCompatTextView tv_username;
    @Bind(R.id.fake_status_bar)
    View fake_status_bar;
    @Bind(R.id.tv_desc)
    AppCompatTextView tv_desc;
    @Bind(R.id.tv_registe)
    AppCompatTextView tv_registe;
    @Bind(R.id.tv_level)
    AppCompatTextView tv_level;
    @Bind(R.id.tv_bar_name)
    AppCompatTextView tv_bar_name;
    /**
     * The scroll container whose vertical offset decides whether tv_bar_name shows in the top bar.
     */
    @Bind(R.id.sl)
    RangScrollView sl;
    @Bind(R.id.ll_username)
    LinearLayout ll_username;
    @Bind(R.id.multistage_space)
    SettingItemView multistage_space;
    /**
     * Wraps the VIP service entry; updateLogin shows it only when the login bean's schid equals 1.
     */
    @Bind(R.id.ll_vip_service)
    LinearLayout ll_vip_service;

    /**
     * Takes no arguments; everything the screen shows comes from the application-wide login bean,
     * stored values and the network check.
     */
    public static Fragment newInstance() {
        PersonalSpaceFragment personalSpaceFragment = new PersonalSpaceFragment();
        return personalSpaceFragment;
    }

    @Override
    protected int getLayoutResource() {
        // The layout must contain every id bound above, or the binder throws when binding.
        return R.layout.fra_personal_space;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        // Event listeners go in first, so login, logout and profile changes posted after setup
        // update this screen.
        onMsg();
        setStatusBar();
        // A logged-out user keeps whatever image the layout supplies; both placeholder and error
        // image are the same default drawable.
        if (AppApplication.getLoginUserBean().isLogin()) {
            ImageLoaderUtils.display(getContext(), iv_my_photo, AppApplication.get("user.useravatar", ""), R.drawable.class_default_tea_logo, R.drawable.class_default_tea_logo);
        }
        // Passing !isLogin() makes "hide" true only when logged out. So a logged-in user sees the
        // name and badges, which checkInSchool fills, and a logged-out user sees the not-login layout.
        hideRegisteAndDesc(!AppApplication.getLoginUserBean().isLogin());
        sl.setOnScrollChangeListener(new RangScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(ScrollView rangScrollView, int x, int y, int oldX, int oldY) {
                KLog.i(TAG, "onScrollChange=" + y);
                // Compares the absolute offset with the px100 dimension in pixels: an offset equal
                // to it keeps the title hidden, and one pixel beyond it shows it. INVISIBLE rather
                // than GONE keeps the bar's layout from shifting as the title toggles.
                if (Math.abs(y) > getResources().getDimensionPixelSize(R.dimen.px100)) {
                    tv_bar_name.setVisibility(View.VISIBLE);
                } else {
                    tv_bar_name.setVisibility(View.INVISIBLE);
                }
            }
        });
    }


    /**
     * Every id here is wired by the binder to this one method, so the switch on getId decides the
     * action; an id missing from the switch falls into default and does nothing.
     */
    @OnClick({R.id.si_order_history, R.id.iv_setting, R.id.ci_my_follow, R.id.iv_my_photo, R.id.si_vip_service, R.id.ci_shareapp,
            R.id.rl_personal, R.id.si_my_account, R.id.si_my_download, R.id.ci_wrong_list, R.id.ci_my_favorite, R.id.si_my_resource,
            R.id.si_my_tiny_class, R.id.ci_comment, R.id.multistage_space, R.id.si_learning_path, R.id.tv_username})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.iv_my_photo:
            case R.id.tv_username:
                // Avatar and name share one branch: logged out, they open account input with an
                // empty argument; logged in, they open the profile editor.
                if (!AppApplication.getLoginUserBean().isLogin()) {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                } else {
                    startActivity(PersonalDataActivity.class);
                }

                break;
            // Settings is one of two entries that open without a login check; the other is
            // sharing.
            case R.id.iv_setting:
                startActivity(SettingActivity.class);
                break;
            // Each remaining entry follows the same gate: with a login it opens its page, without
            // one it goes to account input with an empty argument.
            case R.id.rl_personal:
                if (AppApplication.getLoginUserBean().isLogin()) {
                    // Passes the logged-in user's own id, so the personal space opened is the
                    // current user's.
                    JumpManager.getInstance().toPersonalSpace(getActivity(), AppApplication.getLoginUserBean().getUserid());
                } else {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");

                }
                break;
            case R.id.ci_my_favorite:
                if (AppApplication.getLoginUserBean().isLogin()) {
                    startActivity(ReMyFavoriteActivity.class);
                } else {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");

                }

                break;
            case R.id.ci_my_follow:
                if (AppApplication.getLoginUserBean().isLogin()) {
                    startActivity(MyFollowActivity.class);
                } else {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");

                }
                break;
            case R.id.ci_comment:
                if (AppApplication.getLoginUserBean().isLogin()) {
                    startActivity(CommentManagementActivity.class);
                } else {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");

                }
                break;
            case R.id.si_order_history:
                if (AppApplication.getLoginUserBean().isLogin()) {
                    JumpManager.getInstance().toOrderHistory(getActivity());
                } else {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");

                }
                break;
            case R.id.si_my_account:
                if (AppApplication.getLoginUserBean().isLogin()) {
                    startActivity(MyAccountActivity.class);
                } else {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");

                }
                break;
            case R.id.si_vip_service:
                if (AppApplication.getLoginUserBean().isLogin()) {
                    JumpManager.getInstance().toDredgeVip(getActivity());
                } else {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");

                }

                break;
            case R.id.si_learning_path:
                if (AppApplication.getLoginUserBean().isLogin()) {
                    startActivity(MyLearningPathActivity.class);
                } else {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");

                }
                break;
            case R.id.ci_wrong_list:
                if (AppApplication.getLoginUserBean().isLogin()) {
                    startActivity(MyWrongListActivity.class);
                } else {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");

                }
                break;
            case R.id.si_my_tiny_class://微课版
                if (AppApplication.getLoginUserBean().isLogin()) {
                    // Tiny classes and resources share MyFileLevelOneActivity; only the
                    // tag_my_file_type extra (201 here, 202 below) and the title string differ
                    // between them.
                    Intent level = new Intent(getActivity(), MyFileLevelOneActivity.class);
                    level.putExtra("tag_my_file_type", 201);
                    level.putExtra("tag_title", getString(R.string.my_tiny_class));
                    startActivity(level);
                } else {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");

                }
                break;
            case R.id.si_my_resource://资源库
                if (AppApplication.getLoginUserBean().isLogin()) {
                    Intent resource = new Intent(getActivity(), MyFileLevelOneActivity.class);
                    resource.putExtra("tag_my_file_type", 202);
                    resource.putExtra("tag_title", getString(R.string.my_resource));
                    startActivity(resource);
                } else {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");

                }
                break;
            case R.id.si_my_download:
                if (AppApplication.getLoginUserBean().isLogin()) {
                    startActivity(MyDownLoadActivity.class);
                } else {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");

                }
                break;
            case R.id.multistage_space:
                if (AppApplication.getLoginUserBean().isLogin()) {
                    JumpManager.getInstance().toStoreSpace(getActivity());
                } else {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");

                }
                break;
            // Sharing needs no login and goes straight to showShare.
            case R.id.ci_shareapp:
                showShare();
                break;
            default:
                break;

        }
    }

    /**
     * Runs on each switch to this tab, so the header is refreshed every time it is shown, not only
     * once at creation.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (AppApplication.getLoginUserBean().isLogin()) {
                // Only a logged-in user triggers the network check; its success path ends in
                // hideRegisteAndDesc(false).
                checkInSchool();
            } else {
                hideRegisteAndDesc(true);
            }
        }
    }

    /**
     * Switches the header between two layouts. With isHide true, the name reads the not-login text
     * and sits lower by the px54 top margin, and points, sign-in and level are GONE; with false,
     * the name comes from the login bean and the margin is 0.
     */
    private void hideRegisteAndDesc(boolean isHide) {
        tv_username.setText(isHide ? getString(R.string.not_login) : AppApplication.getLoginUserBean().getUsername());
        // The cast assumes ll_username sits inside a LinearLayout; a different parent type would
        // make it throw.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_username.getLayoutParams();
        if (isHide) {
            layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.px54);
        } else {
            layoutParams.topMargin = 0;

        }
        // Setting the params back is what requests the new layout; changing topMargin on its own
        // would not.
        ll_username.setLayoutParams(layoutParams);
        tv_desc.setVisibility(isHide ? View.GONE : View.VISIBLE);
        tv_registe.setVisibility(isHide ? View.GONE : View.VISIBLE);
        tv_level.setVisibility(isHide ? View.GONE : View.VISIBLE);
        // The name line stays visible in both states, since it carries either the user name or the
        // not-login text.
        tv_username.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches the current user's points, level and sign-in state. The result updates both stored
     * data and the header.
     */
    private void checkInSchool() {
        Api.getDefault(1000)
                .check()
                .compose(RxSchedulers.<BaseRespose<LoginInfo>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<LoginInfo>>(getActivity(), false) {
                    @Override
                    protected void _onNext(BaseRespose<LoginInfo> t) {
                        // Stores the returned school id under user.schid before the header is
                        // drawn from the same response.
                        AppApplication.set("user.schid", t.getData().getSchid());
                        showUserDesc(t.getData());
                    }

                    // On failure nothing on screen changes, so the header keeps what it showed
                    // before the request.
                    @Override
                    protected void _onError(String message) {
                    }
                });
    }

    /**
     * Fills the header from the server response and then reveals it. The points text also becomes
     * a link to the points page, which receives this same LoginInfo.
     */
    private void showUserDesc(final LoginInfo data) {
        // With 120 points this reads the points label, two spaces, then 120.
        tv_desc.setText("积分" + " " + " " + data.getPoints());
        tv_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent points = new Intent(getActivity(), PointsActivity.class);
                points.putExtra("tag_log_info", data);
                startActivity(points);
            }
        });
        // A level of 3 is shown as T3.
        tv_level.setText("T" + data.getLevel());
        // Only the exact string 0 counts as not signed in today; any other value, null included,
        // shows the signed-in state.
        if ("0".equals(data.getSigninstate())) {
            showUnRegiste();
        } else {
            showRegiste();
        }
        // Comes last, so the points, sign-in and level views are only made visible after their
        // text and state are set.
        hideRegisteAndDesc(false);
    }


    /**
     * Puts the sign-in button in its done state and replaces its listener, so later taps only show
     * a toast and send no request.
     */
    private void showRegiste() {
        tv_registe.setTextColor(getResources().getColor(R.color.app_base_color));
        tv_registe.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_not_registe));
        tv_registe.setText(getString(R.string.has_registe));
        tv_registe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUitl.showShort(getString(R.string.today_has_registed));
            }
        });
    }

    /**
     * Puts the sign-in button in its active state. A tap sends the daily sign-in request, and only
     * a successful response flips it to the done state.
     */
    private void showUnRegiste() {
        tv_registe.setTextColor(getResources().getColor(R.color.white));
        tv_registe.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_registe));
        tv_registe.setText(getString(R.string.registe));
        tv_registe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.getDefault(1000)
                        .registeEveryDay()
                        .compose(RxSchedulers.<BaseRespose>io_main())
                        .subscribe(new RxSubscriber<BaseRespose>(getActivity()) {
                            @Override
                            protected void _onNext(BaseRespose t) {
                                ToastUitl.showShort(getString(R.string.registe_success));
                                // Reuses showRegiste, so after a successful sign-in, later taps
                                // only show the already-signed-in toast.
                                showRegiste();
                            }
                        });
            }
        });
    }


    /**
     * Sizes the placeholder view to the device's status bar height at full width and paints it
     * white, so the content starts below the system bar.
     */
    private void setStatusBar() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarCompat.getStatusBarHeight(getActivity()));
        fake_status_bar.setBackgroundResource(R.color.white);
        fake_status_bar.setLayoutParams(lp);
    }

    /**
     * Subscribes to app-wide events by name through mRxManager; the payload types differ per
     * event.
     */
    private void onMsg() {
        // Login, account merge and account binding all end in the same full refresh through
        // updateLogin.
        mRxManager.on("login", new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                updateLogin();
            }
        });
        mRxManager.on("merge_account_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                updateLogin();
            }
        });
        mRxManager.on("bind_account_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                updateLogin();
            }
        });

        mRxManager.on("logout", new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // Only a true payload resets the header; false leaves it as it is.
                if (aBoolean) {
                    // Uses class_default_logo, a different drawable from the
                    // class_default_tea_logo placeholder used when loading avatars.
                    iv_my_photo.setImageResource(R.drawable.class_default_logo);
                    hideRegisteAndDesc(true);
                }
            }
        });

        mRxManager.on("modify_user_avatar_success", new Action1<String>() {
            @Override
            public void call(String s) {
                // Reloads from the stored user.useravatar value through the no-cache variant
                // instead of using the event's string payload.
                ImageLoaderUtils.displayNoCache(getContext(), iv_my_photo, AppApplication.get("user.useravatar", ""), R.drawable.class_default_tea_logo, R.drawable.class_default_tea_logo);
            }
        });

        mRxManager.on("modify_name_success", new Action1<String>() {
            @Override
            public void call(String s) {
                // The event's string is used as the new name directly, with no call to the server.
                tv_username.setText(s);
            }
        });

    }

    /**
     * Full refresh after a login-type event: it sets VIP entry visibility, loads the avatar, shows
     * the logged-in header and then fetches fresh data.
     */
    private void updateLogin() {
        // A schid of exactly 1 shows the VIP service entry; any other value hides it with GONE,
        // removing its space.
        if (AppApplication.getLoginUserBean().getSchid() == 1) {
            ll_vip_service.setVisibility(View.VISIBLE);
        } else {
            ll_vip_service.setVisibility(View.GONE);

        }
        ImageLoaderUtils.display(getContext(), iv_my_photo, AppApplication.get("user.useravatar", ""), R.drawable.class_default_tea_logo, R.drawable.class_default_tea_logo);
        // The header is switched to logged-in mode at once, before checkInSchool returns, so the
        // name shows even if that request fails.
        hideRegisteAndDesc(false);
        checkInSchool();
    }

    /**
     * 分享APP下载页
     */
    private void showShare() {
        String title = "乐学园APP下载";
        String txt = "小伙伴们，乐学园让学习变得轻松，大家快下载APP吧~";
        String imgUrl = "https://www.share-site.example/static/mobile/img/invite-student.png";
        String comment = "赞！";
        String sitename = "乐学园";
        // Every share field is a fixed literal, so the shared content does not depend on login
        // state or user data.
        ShareManager.getInstance().commonShare(getActivity(), "https://www.share-site.example/mobile/html/appdownload", title, txt, imgUrl, comment, sitename);
    }
}
