/*
 * Screen for two account actions, signing out or permanently cancelling the account, both
 * dispatched from one click handler by view id. Cancelling asks for confirmation, calls the
 * cancellation API, and on success runs the same logout flow as signing out, with its own progress
 * and toast text. Either path resets "user.schid" to 1, posts a "logout" event through mRxManager,
 * and closes the screen.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DialogHelper;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.manager.LoginManager;

/**
 * Description:
 * < 注销账号>
 */
public class DestroyAccountActivity extends BaseActivity{
    @Bind(R.id.ntb)
    TitleBar ntb;
    @Bind(R.id.logout)
    Button logout;
    @Bind(R.id.destroy_account)
    Button destroyAccount;

    @Override
    public int getLayoutId() {
        return R.layout.act_destroy_account;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    @Override
    public void initView() {
        // Uses ntb, so the bound fields must already be set when this runs.
        initHeader();
    }

    private void initHeader() {
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.destroy_account));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only closes the screen, with no logout.
                finish();
            }
        });
    }

    @OnClick({R.id.logout, R.id.destroy_account})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.logout:
                logout();
                break;
            case R.id.destroy_account:
                cancellation();
                break;
            // Only the two ids named in @OnClick reach this method, so this branch is not taken.
            default:
                break;
        }
    }
    private void logout() {
        // The progress dialog stays up until one of the two callbacks stops it.
        startProgressDialog("正在退出...");
        LoginManager.getInstance().logout(mContext, new LoginManager.LogoutListener() {
            @Override
            public void onSuccess(BaseRespose returnInfo) {
                AppApplication.set("user.schid",1);
                stopProgressDialog();
                showShortToast(getString(R.string.logout_success_tip));
                // Other subscribers to the "logout" event are notified before this screen closes.
                mRxManager.post("logout", true);
                finish();
            }

            @Override
            public void onError(String message) {
                // On failure only the dialog is dismissed; the screen stays open and no message is
                // shown here.
                stopProgressDialog();
            }
        });
    }

    private void cancellation() {
        // Only the positive button starts the API call; dismissing the dialog does nothing.
        DialogHelper.getConfirmDialog(this, "温馨提醒", "账号被注销以后您将无法使用微课之家所提供的相关服务，确定要注销吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancellationApi();
            }
        }).show();
    }

    private void cancellationApi() {
        // io_main runs the request off the main thread and delivers the result on it; only success
        // is handled here, so failures fall to RxSubscriber.
        Api.getDefault(1000).cancellation().compose(RxSchedulers.<BaseRespose>io_main()).subscribe(new RxSubscriber<BaseRespose>(mContext) {
            @Override
            protected void _onNext(BaseRespose baseRespose) {
                zx_logout();
            }
        });
    }

    private void zx_logout() {
        // Progress is shown only after the cancellation request has succeeded, not during it.
        startProgressDialog("正在注销...");
        LoginManager.getInstance().logout(mContext, new LoginManager.LogoutListener() {
            @Override
            public void onSuccess(BaseRespose returnInfo) {
                AppApplication.set("user.schid",1);
                stopProgressDialog();
                showShortToast("您的账号注销成功");
                mRxManager.post("logout", true);
                finish();
            }

            @Override
            public void onError(String message) {
                stopProgressDialog();
            }
        });
    }

}
