/*
 * Shown when the phone number being bound already belongs to another account. It reads the
 * AccountBindPhone result, the phone number, the bind mode and the pass-through values from the
 * extras that getLaunchIntent writes. It fills the avatar, name and explanation from the other
 * account's details. The user can log into that account or go on to merge, and the merge path
 * forwards everything unchanged. Like the first bind screen, it closes itself when
 * "merge_account_success" or "login" is posted.
 */
package net.ixrito.wkzjapp.newui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bilibili.annotation.annotation.Explain;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.model.IMessage;
import net.ixrito.wkzjapp.bean.AccountBindPhone;
import net.ixrito.wkzjapp.bean.AccountUser;
import net.ixrito.wkzjapp.manager.JumpManager;

import rx.functions.Action1;

@Explain(createtime = "18/10/8", creator = "devone", desc = "绑定手机")
public class BindPhoneOrMergeActivity extends BaseActivity {

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.civ_heard)
    ImageView civHeard;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_explain)
    TextView tvExplain;
    @Bind(R.id.tv_login_merge)
    TextView tvLoginMerge;
    @Bind(R.id.tv_merge_account)
    TextView tvMergeAccount;

    //数据
    private AccountBindPhone accountBindPhone;
    private String phone;
    private int bindType;

    private IMessage iMessage;
    private String from_where;
    private String data;

    /**
     * The extra keys must match getIntentData; bindType keeps the bind mode constants of
     * BindPhoneActivity.
     */
    public static Intent getLaunchIntent(Context context, AccountBindPhone data, String phoneNum, int bindType, IMessage message, String from_where, String tag_data) {
        Intent intent = new Intent(context, BindPhoneOrMergeActivity.class);
        intent.putExtra("tag_bean", data);
        intent.putExtra("tag_phone", phoneNum);
        intent.putExtra("type", bindType);
        intent.putExtra("extra", message);
        intent.putExtra("from_where", from_where);
        intent.putExtra("tag_data", tag_data);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_bind_phone_two;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        onMsg();

        getIntentData();

        // Reads the same "tag_phone" extra that getIntentData stores in phone.
        String phoneNum = getIntent().getStringExtra("tag_phone");

        // If the result or its other-user details are missing, every view keeps its layout
        // defaults.
        if (accountBindPhone != null) {
            AccountUser accountUser = accountBindPhone.getOthersuserinfo();
            if (accountUser != null) {
                String username = accountUser.getUsername();
                String useravatar = accountUser.getUseravatar();
                // The default logo is passed for both fallback image arguments, for use while
                // loading or when there is no avatar.
                ImageLoaderUtils.display(this, civHeard, useravatar, R.drawable.class_default_logo, R.drawable.class_default_logo);
                tvName.setText(username);
                tvLoginMerge.setText("登录" + username + "账户");
                // The phone number and username are wrapped in font color tags, so Html.fromHtml
                // shows them highlighted within the sentence.
                tvExplain.setText(Html.fromHtml("手机号<font color='#EB523C'>" + phoneNum + "</font>已绑定<font color='#EB523C'>" + username + "</font>账号，如需继续登录，您可以返回绑定其他手机号或合并账号后使用"));
            }
        }
    }

    private void onMsg() {
        mRxManager.on("merge_account_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });
        mRxManager.on("login", new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });
    }

    private void getIntentData() {
        Intent intent = getIntent();
        accountBindPhone = intent.getParcelableExtra("tag_bean");
        phone = intent.getStringExtra("tag_phone");
        bindType = intent.getIntExtra("type", 0);

        iMessage = intent.getParcelableExtra("extra");
        from_where = intent.getStringExtra("from_where");
        data = intent.getStringExtra("tag_data");
    }

    @OnClick({R.id.iv_back, R.id.civ_heard, R.id.tv_login_merge, R.id.tv_merge_account})
    public void onViewClicked(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.iv_back:
                // Unlike BindPhoneActivity, back here only closes the screen in every bind mode.
                finish();
                break;
            case R.id.civ_heard:
                // Avatar taps are routed here but deliberately do nothing.
                break;
            case R.id.tv_login_merge:
                // Only the phone number is passed to the login screen; the bind mode and
                // pass-through values are not.
                JumpManager.getInstance().toAccountInput(this, phone);
                break;
            case R.id.tv_merge_account:
                // Merging needs the AccountBindPhone result; when it is absent, the tap is
                // ignored.
                if (accountBindPhone != null) {
                    JumpManager.getInstance().toMerge(BindPhoneOrMergeActivity.this, accountBindPhone, phone, bindType, iMessage, from_where, data);
                }
                break;
        }
    }
}
