/*
 * Settings screen that shows the current account, a Wi-Fi switch and a storage choice, plus rows
 * for help, rating, updates, cache clearing, logout and account deletion. initView reads login and
 * preference state from AppApplication to fill the views the generated binder provided. click is
 * the single handler for every bound row and branches on the view id, sending several rows to the
 * login flow when no user is logged in. Logout and account deletion both end in
 * LoginManager.logout, which on success posts a "logout" event through mRxManager and closes the
 * screen. onResume subscribes to login, logout, avatar and name events so the header follows
 * account changes.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DialogHelper;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.MemoryUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.manager.LoginManager;
import net.ixrito.wkzjapp.manager.update.UpdateManager;
import net.ixrito.wkzjapp.newui.account.activity.SecuritySettingActivity;
import net.ixrito.wkzjapp.newui.mine.activity.AboutUsActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.CommonItemView;
import net.ixrito.wkzjapp.widegt.dialog.ChooseMemoryDialog;
import net.ixrito.wkzjapp.widegt.dialog.ClearCacheDialog;

import rx.functions.Action1;

/**
 * 设置页面
 */

public class SettingActivity extends BaseActivity {

    /**
     * Views below are filled by the generated binder and set back to null by its unbind, so they
     * must not be touched before binding or after unbinding.
     */
    @Bind(R.id.ntb)
    TitleBar ntb;
    @Bind(R.id.iv_desc)
    ImageView iv_desc;
    @Bind(R.id.tv_desc)
    TextView tv_desc;
    @Bind(R.id.ci_logout)
    CommonItemView ci_logout;
    @Bind(R.id.tv_clear_size)
    TextView tv_clear_size;
    @Bind(R.id.sw)
    Switch sw;
    @Bind(R.id.ci_memory_setting)
    CommonItemView ci_memory_setting;
    @Bind(R.id.ci_reset_guide)
    CommonItemView ci_reset_guide;
    @Bind(R.id.ci_reset_advertising)
    CommonItemView ci_reset_advertising;
    @Bind(R.id.z_logout)
    CommonItemView z_logout;
    /**
     * Builds an explicit intent with no extras; the caller starts it, so the screen needs nothing
     * passed in.
     */
    public static Intent getLaunchIntent(Context context) {
        Intent intent = new Intent(
                context,
                SettingActivity.class);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_setting;
    }

    /**
     * No presenter is used; all work is done directly in this activity.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    @Override
    public void initView() {

        initHeader();

        // When logged out, the logout row is hidden and a fixed logged-out label replaces the
        // name; when logged in, the avatar is loaded from the stored user.useravatar value with
        // class_default_tea_logo as both placeholder and error image.
        if (!AppApplication.getLoginUserBean().isLogin()) {
            ci_logout.setVisibility(View.GONE);
            tv_desc.setText("未登陆");
        }else {
            MyUtils.displayWithSignature(mContext, iv_desc, AppApplication.get("user.useravatar", ""), R.drawable.class_default_tea_logo, R.drawable.class_default_tea_logo, "user_portrait");
            tv_desc.setText(AppApplication.getLoginUserBean().getUsername());
        }


        // The stored state is applied before the listener is attached, so restoring it does not
        // trigger a write back.
        sw.setChecked(MyUtils.isNeedWifi());
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Both branches store b as is under sp_is_can_see_without_wifi, so the preference
                // mirrors the switch after every toggle.
                if (b) {
                    AppApplication.set("sp_is_can_see_without_wifi", true);
                } else {
                    AppApplication.set("sp_is_can_see_without_wifi", false);
                }
            }
        });

        //初始化设置页面里面的选择内存部分的布局是否显示
        String text = MemoryUtils.getStoragePath(SettingActivity.this, true);
        // A non-empty path from getStoragePath means removable storage is present; only then is
        // the storage row shown and labelled.
        if (!TextUtils.isEmpty(text)) {
            //挂载sd卡 ,显示内存部分的布局
            ci_memory_setting.setVisibility(View.VISIBLE);
            String choose_memory = AppApplication.get("sp_is_choose_memory", "");
            // The stored choice picks the label; any value other than the two known ones,
            // including the default returned when nothing was stored, falls to the default case
            // and shows in_memory.
            switch (choose_memory) {
                case "use_memory_in":
                    ci_memory_setting.setRightText(getString(R.string.in_memory));
                    break;
                case "use_memory_out":
                    ci_memory_setting.setRightText(getString(R.string.sdcard));
                    break;
                default:
                    ci_memory_setting.setRightText(getString(R.string.in_memory));
                    break;
            }

        } else {
            //未挂载 不显示内存部分的布局
            ci_memory_setting.setVisibility(View.GONE);
        }
        //隐藏重置新用户引导和广告
        ci_reset_guide.setVisibility(View.GONE);
        ci_reset_advertising.setVisibility(View.GONE);
    }

    private void initHeader() {
        ntb.setTitleText(getString(R.string.settings));

        // The title bar's back action closes this screen without setting a result.
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @OnClick({R.id.ci_rate, R.id.ci_about_us, R.id.ci_update,R.id.ci_security_setting, R.id.ci_help, R.id.ci_memory_setting, R.id.rl_data_clear, R.id.ci_reset_advertising, R.id.ci_reset_guide, R.id.rl_user_detail,R.id.ci_logout, R.id.z_logout})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            // This branch, like security settings, help and account deletion, sends a logged-out
            // user to JumpManager.toAccountInput with an empty argument instead of opening the
            // target screen.
            case R.id.rl_user_detail:
                if (!AppApplication.getLoginUserBean().isLogin()) {
                    //未登录 ,去登录
                    JumpManager.getInstance().toAccountInput(SettingActivity.this, "");
                } else {
                    //登录了 ,个人数据管理
                    startActivity(PersonalDataActivity.class);
                }
                break;
            case R.id.ci_security_setting:
                //跳转到安全设置页面
                if (!AppApplication.getLoginUserBean().isLogin()) {
                    //未登录 ,去登录
                    JumpManager.getInstance().toAccountInput(SettingActivity.this, "");
                } else {
                    //登陆了
                    startActivity(SecuritySettingActivity.class);
                }
                break;
            case R.id.ci_memory_setting:
                //选择内存
                switchMemory();
                break;
            case R.id.ci_reset_guide:
                //重置新用户引导
                resetGuide();
                break;
            case R.id.ci_reset_advertising:
                //重置广告
                resetAdvertising();
                break;
            case R.id.rl_data_clear:
                //清理缓存数据
                final ClearCacheDialog dialog = new ClearCacheDialog(SettingActivity.this);
                dialog.show();
                break;
            case R.id.ci_update:
                //检查更新版本
                UpdateManager.getInstance().startUpdate(SettingActivity.this, true);
                break;
            case R.id.ci_about_us:
                //关于我们
                startActivity(AboutUsActivity.class);
                break;
            case R.id.ci_help:
                //前往使用帮助
                if (!AppApplication.getLoginUserBean().isLogin()) {
                    //未登录 ,去登录
                    JumpManager.getInstance().toAccountInput(SettingActivity.this, "");
                } else {
                    //登录了
                    goToHelp();
                }
                break;
            case R.id.ci_rate:
                //评分
                gotoRate();
                break;
            // No login check here, because initView hides this row for logged-out users and the
            // logout event hides it again after signing out.
            case R.id.ci_logout:
                logout();
                break;
            case R.id.z_logout:
                 if (!AppApplication.getLoginUserBean().isLogin()) {
                     JumpManager.getInstance().toAccountInput(SettingActivity.this, "");
                 }else {
                     cancellation();
                 }
                break;
        }
    }



    /**
     * Account deletion asks for confirmation first; only the positive button sends the deletion
     * request, and dismissing the dialog does nothing.
     */
    private void cancellation() {
       DialogHelper.getConfirmDialog(this, "温馨提醒", "账号被注销以后您将无法使用云学堂所提供的相关服务，确定要注销吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancellationApi();
            }
        }).show();
    }

    private void cancellationApi() {
        // The request runs on the io scheduler and delivers on the main thread; only _onNext
        // continues to the local logout, so a failed request leaves the user signed in, with error
        // handling left to RxSubscriber.
        Api.getDefault(1000).cancellation()
        .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        //退出
                        zx_logout();
                    }
                });
    }
    /**
     * Same sequence as logout but with a deletion message: after the server accepts the deletion,
     * the local session is cleared through LoginManager.
     */
    private void zx_logout() {
        startProgressDialog("正在注销...");
        LoginManager.getInstance().logout(mContext, new LoginManager.LogoutListener() {
            @Override
            public void onSuccess(BaseRespose returnInfo) {
                // On success user.schid is reset to 1 before the progress dialog closes; the
                // "logout" post reaches the listener registered in onResume and any other
                // subscriber, then finish closes the screen.
                AppApplication.set("user.schid", 1);
                stopProgressDialog();

                showShortToast("您的账号注销成功");
                mRxManager.post("logout", true);
                finish();
            }

            @Override
            public void onError(String error) {
                // On failure only the progress dialog is closed; the screen stays open and no
                // message is shown here.
                stopProgressDialog();
            }
        });
    }
    private void resetAdvertising() {
        MyUtils.resetAdvertising();
        ToastUitl.showShort(getString(R.string.reset_success));
    }

    private void resetGuide() {
        MyUtils.resetGuide();
        ToastUitl.showShort(getString(R.string.reset_success));
    }

    /**
     * 选择内存
     */
    public void switchMemory() {

        ChooseMemoryDialog chooseMemoryDialog = new ChooseMemoryDialog(SettingActivity.this);
        chooseMemoryDialog.setOnElementClickListener(new ChooseMemoryDialog.OnElementClickListener() {
            @Override
            public void onEnsure(RadioGroup rg, View view) {
                // getCheckedRadioButtonId returns -1 when nothing is selected, which matches
                // neither case, so the stored choice and the label stay as they were.
                int checkedId = rg.getCheckedRadioButtonId();
                switch (checkedId) {
                    case R.id.rb_in:
                        // These preference values match the cases read in initView, so the label
                        // shown after reopening the screen agrees with this choice.
                        AppApplication.set("sp_is_choose_memory", "use_memory_in");
                        ci_memory_setting.setRightText(getString(R.string.in_memory));
                        break;
                    case R.id.rb_sd:
                        AppApplication.set("sp_is_choose_memory", "use_memory_out");
                        ci_memory_setting.setRightText(getString(R.string.sdcard));
                        break;
                }
            }
        });

        chooseMemoryDialog.show();

    }

    /**
     * 前往使用帮助
     */
    private void goToHelp() {
        // Opens the help page in the app's web screen, titled with R.string.use_help, with no
        // extra data.
        JumpManager.getInstance().toWebDetail(SettingActivity.this, "https://www.lessonhub.example/shared/helplist/index?type=120", getString(R.string.use_help), null);
    }

    /**
     * 退出登陆
     */
    private void logout() {


        // The progress dialog stays up until LoginManager reports back, and both callbacks close
        // it.
        startProgressDialog("正在退出...");
        LoginManager.getInstance().logout(mContext, new LoginManager.LogoutListener() {
            @Override
            public void onSuccess(BaseRespose returnInfo) {
                AppApplication.set("user.schid", 1);
                stopProgressDialog();

                showShortToast(getString(R.string.logout_success_tip));
                // The event is posted with true so the logout listener in onResume clears the
                // account header, then the screen closes.
                mRxManager.post("logout", true);
                finish();
            }

            @Override
            public void onError(String error) {
                stopProgressDialog();
            }
        });

    }

    /**
     * 评分
     */
    private void gotoRate() {
        // The market scheme with this app's package name appended asks any installed store app to
        // open this app's listing.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {

            showShortToast("尚未安装应用市场，无法评分");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Listeners are registered on every onResume; the login event reloads the avatar from the
        // user bean through displayRound, unlike initView and the avatar event, which use the
        // stored user.useravatar value.
        mRxManager.on("login", new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                ImageLoaderUtils.displayRound(mContext, iv_desc, AppApplication.getLoginUserBean().getUseravatar());
                ci_logout.setVisibility(View.VISIBLE);
                tv_desc.setText(AppApplication.getLoginUserBean().getUsername());
            }
        });

        mRxManager.on("logout", new Action1<Boolean>() {
            @Override
            public void call(Boolean logout) {

                // Only a true payload changes the view; both logout paths in this class post true.
                if (logout) {
                    ci_logout.setVisibility(View.GONE);
                    tv_desc.setText("未登陆");
                }
            }
        });

        mRxManager.on("modify_user_avatar_success", new Action1<String>() {
            @Override
            public void call(String s) {
                // Re-reads the stored avatar value rather than using the event's string, with the
                // same placeholder and signature as initView.
                MyUtils.displayWithSignature(mContext, iv_desc, AppApplication.get("user.useravatar", ""), R.drawable.class_default_tea_logo, R.drawable.class_default_tea_logo, "user_portrait");
            }
        });

        mRxManager.on("modify_name_success", new Action1<String>() {
            @Override
            public void call(String s) {
                // The event payload is the new name and is shown directly rather than re-read from
                // the user bean.
                tv_desc.setText(s);
            }
        });


    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Only forwards to the base class; results from screens started here are not handled in this
     * class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
