/*
 * Lets the user change their password. The title bar's right text runs doSubmit, and its back
 * button closes the screen. The pstatus extra decides whether the old password row is shown.
 * doSubmit checks the three inputs in order and shows one toast for the first failure. Only when
 * every check passes does it send the old and new password as a JSON body to updatePassword. On
 * success it posts an event and finishes.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.StringUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PasswordResetActivity extends BaseActivity {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.oldpassword)
    EditText oldpassword;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.password2)
    EditText password2;
    @Bind(R.id.ll_oldpassword)
    LinearLayout ll_oldpassword;
    // "1": the old password field is hidden and not required
    String pstatus;

    /**
     * The bundle becomes the intent's extras and may carry the pstatus string that initHeader
     * reads.
     */
    public static void startAction(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, PasswordResetActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_password_reset;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        initHeader();
    }

    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText("修改密码");
        ntb.setRightTitle("完成");
        ntb.setRightTitleVisibility(true);
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSubmit();
            }
        });
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // If the extra is missing, pstatus stays null. That counts the same as any value other
        // than "1", so the old password row stays visible and required.
        pstatus = getIntent().getStringExtra("pstatus");
        if ("1".equals(pstatus)) {
            ll_oldpassword.setVisibility(View.GONE);
        }
    }

    private void doSubmit() {
        String txtOldpassword = oldpassword.getText().toString().trim();
        String txtPassword = password.getText().toString().trim();
        String txtPassword2 = password2.getText().toString().trim();

        // Checks run top to bottom and stop at the first failure, and lengths are measured after
        // trimming. Example: with an old password filled in, a new password of "abc12" gets the
        // length message, since 5 < 6. "abc123" with a confirmation of "abc124" passes the length
        // check but fails the match.
        if (!"1".equals(pstatus) && StringUtils.isEmpty(txtOldpassword)) {
            showShortToast("旧密码不能为空");
        } else if (StringUtils.isEmpty(txtPassword)) {
            showShortToast("新密码不能为空");
        } else if (txtPassword.length() < 6) {
            showShortToast("新密码长度不少于6位");
        } else if (StringUtils.isEmpty(txtPassword2)) {
            showShortToast("确认密码不能为空");
        } else if (!txtPassword.equals(txtPassword2)) {
            showShortToast("新密码和确认密码不一致");
        } else {
            Map<String, Object> params = new HashMap<>();
            // oldpassword is sent even when the row is hidden. In that case it carries whatever
            // the hidden field holds after trimming.
            params.put("oldpassword", txtOldpassword);
            params.put("newpassword", txtPassword);
            Gson gson = new Gson();
            String postInfoStr = gson.toJson(params);
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), postInfoStr);
            Api.getDefault(1000)
                    .updatePassword(body)
                    .compose(RxSchedulers.<BaseRespose>io_main())
                    .subscribe(new RxSubscriber<BaseRespose>(mContext, false) {
                        @Override
                        protected void _onNext(BaseRespose returnInfo) {
                            showShortToast("修改成功");
                            // Notifies subscribers of this event key that the password changed,
                            // before the screen closes.
                            mRxManager.post("rx_security_setting_edit_password", true);
                            finish();
                        }

                        @Override
                        protected void _onError(String message) {
                            ToastUitl.show(message, 1000);
                        }
                    });
        }
    }
}
