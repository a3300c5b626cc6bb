/*
 * Asks the user which of two accounts to keep, then merges the other one into it. The launch
 * intent carries the two accounts and a server key. `initView` shows each account's avatar and
 * name. Tapping an avatar opens a confirmation dialog, and confirming sends that user id with the
 * key to the merge endpoint. On success a "merge_account_success" event goes out. Keeping one's
 * own account may jump to the main screen and then closes this one. Keeping the other account logs
 * out the current session and reopens the main screen with the login input stacked on top.
 */
package net.ixrito.wkzjapp.newui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bilibili.annotation.annotation.Explain;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.model.IMessage;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.AccountBindPhone;
import net.ixrito.wkzjapp.bean.AccountUser;
import net.ixrito.wkzjapp.bean.MergeAccountEven;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.main.activity.MainActivity;
import net.ixrito.wkzjapp.utils.MaterialDialogUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@Explain(createtime = "18/10/8", creator = "devuser", desc = "合并账号")
public class MergeActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.civ_heard)
    ImageView civHeard;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.civ_heard_two)
    ImageView civHeardTwo;
    @Bind(R.id.tv_name_two)
    TextView tvNameTwo;
    @Bind(R.id.tv_hint)
    TextView tvHint;
    /**
     * Not shown on screen. It is passed on in the success event and pre-fills the login screen
     * after a logout.
     */
    private String phone;
    /**
     * 我方账号
     */
    private String myUserid;
    /**
     * Used only to build the dialog text. It stays null when the own-account info is missing.
     */
    private String myUsername;
    /**
     * 另一方账号
     */
    private String otherUserid;
    private String otherUsername;
    /**
     * Sent with every merge request. It stays null if no account bean arrived, and the request is
     * still built with that null.
     */
    private String key;
    private AccountBindPhone accountBindPhone;
    /**
     * Rebuilt on each avatar tap, so it always matches the most recently chosen side.
     */
    private String dialogMessage;
    /**
     * This field, `from_where` and `iMessage` are not used here. They are only forwarded to
     * `JumpManager.toMain` after a successful merge that keeps one's own account.
     */
    private String data;
    private String from_where;
    private IMessage iMessage;
    /**
     * Read with a default of 0. Only the value 1 triggers the jump to the main screen after a
     * merge.
     */
    private int bindType;

    /**
     * The extra keys here must match the ones read in `getIntentData`. The bean and the message
     * are read back as Parcelables, so the objects passed in must round-trip that way.
     */
    public static Intent getLaunchIntent(Context context, AccountBindPhone data, String phone, int bindType, IMessage iMessage, String from_where, String jumpData) {
        Intent intent = new Intent(context, MergeActivity.class);
        intent.putExtra("tag_bean", data);
        intent.putExtra("tag_phone", phone);
        intent.putExtra("type", bindType);
        intent.putExtra("extra", iMessage);
        intent.putExtra("from_where", from_where);
        intent.putExtra("tag_data", jumpData);
        return intent;
    }


    @Override
    public int getLayoutId() {
        return R.layout.account_act_merge;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Must run before the fields below are read. If the bean is missing, only the hint is
        // shown and both user ids stay null.
        getIntentData();
        if (accountBindPhone != null) {
            key = accountBindPhone.getKey();
            //我方账号信息
            AccountUser myuserinfo = accountBindPhone.getMyuserinfo();
            //另一方
            AccountUser othersuserinfo = accountBindPhone.getOthersuserinfo();
            // Each side is filled independently. A missing side leaves its user id null, so the
            // check in `onViewClicked` makes a tap on that avatar do nothing.
            if (myuserinfo != null) {
                myUserid = myuserinfo.getUserid();
                myUsername = myuserinfo.getUsername();
                String useravatar = myuserinfo.getUseravatar();
                // The same default logo drawable is passed for both fallback arguments of the
                // loader.
                ImageLoaderUtils.display(MergeActivity.this, civHeard, useravatar, R.drawable.class_default_logo, R.drawable.class_default_logo);
                tvName.setText(myUsername);
            }
            if (othersuserinfo != null) {
                otherUsername = othersuserinfo.getUsername();
                otherUserid = othersuserinfo.getUserid();
                String useravatar = othersuserinfo.getUseravatar();
                ImageLoaderUtils.display(MergeActivity.this, civHeardTwo, useravatar, R.drawable.class_default_logo, R.drawable.class_default_logo);
                tvNameTwo.setText(otherUsername);
            }
        }
        // `Html.fromHtml` renders the bold lead-in of the hint. The rest of the text is plain.
        tvHint.setText(Html.fromHtml("<b><tt><font><big>温馨提示:</big></font></tt></b>" +
                "选择保留的账户其账户将保持不变，被合并的账号，其账户下微课、资源将迁移至保留账号。"));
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

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    @OnClick({R.id.iv_back, R.id.civ_heard, R.id.civ_heard_two})
    public void onViewClicked(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.civ_heard:
                // A blank id means that account info never arrived, so no dialog is offered.
                if (!TextUtils.isEmpty(myUserid)) {
                    // Type 1 means keep one's own account and type 2 means keep the other one. The
                    // same number travels through the dialog, the request and the success
                    // handling.
                    showMaterialDialog(myUserid, 1);
                }
                break;
            case R.id.civ_heard_two:
                if (!TextUtils.isEmpty(otherUserid)) {
                    showMaterialDialog(otherUserid, 2);
                }
                break;
        }
    }

    private void showMaterialDialog(final String userid, final int type) {
        // Only the order of the two names differs between the branches. For example, with type 1
        // and names A and B, the text says A stays unchanged and B loses everything except its
        // lessons and resources. A null name appears as "null" in the text.
        if (type == 1) {
            dialogMessage = "合并后," + myUsername + "账户不变，" + otherUsername + "账户下微课、资源以外的内容将不会被保留";
        } else {
            dialogMessage = "合并后," + otherUsername + "账户不变，" + myUsername + "账户下微课、资源以外的内容将不会被保留";
        }
        // The merge starts only from this callback. It captures the chosen id and type as final
        // values.
        MaterialDialogUtils.warnNoTitle(this, dialogMessage, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                mergeAccount(userid, type);
            }
        });
    }

    /**
     * Builds a JSON body of the form {"userid": chosen id, "key": key} with Gson and posts it
     * through `mergeUser`. The progress dialog is opened before the request is sent.
     */
    private void mergeAccount(String userId, final int type) {
        startProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("key", key);
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        Api.getDefault(1000).mergeUser(body)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext, false) {
                    // On success the event is posted first, with the type and phone, so listeners
                    // learn which side was kept before this screen navigates away.
                    @Override
                    protected void _onNext(BaseRespose returnInfo) {
                        //通知账号合并成功
                        mRxManager.post("merge_account_success", new MergeAccountEven(type, phone));
                        if (type == 1) {//保留己方
                            // Any `bindType` other than 1 just closes this screen.
                            switch (bindType) {
                                case 1:
                                    JumpManager.getInstance().toMain(MergeActivity.this, iMessage, from_where, data, "", null);
                                    break;
                            }
                            finish();
                        } else {
                            // Keeping the other account ends the current session. When nobody is
                            // logged in, nothing happens here and this screen stays open.
                            if (AppApplication.getLoginUserBean().isLogin()) {
                                // The server logout only starts here. The local user info is
                                // cleared right away, without waiting for its reply.
                                logout();
                                AppApplication.logoutUserInfo();
                                // Stores the value 1 under "user.schid" after the local user info
                                // is cleared.
                                AppApplication.set("user.schid", 1);
                                mRxManager.post("logout", true);
                                Intent decomMainIntent = new Intent(MergeActivity.this,MainActivity.class);
                                Intent loginIntent = LoginAccountInputActivity.getLaunchIntent(MergeActivity.this,phone);
                                // Both intents are started together, so the main screen sits under
                                // the login input and pressing back from login lands on main.
                                startActivities(new Intent[]{decomMainIntent,loginIntent});
                            }
                        }
                    }
                });
    }


    /**
     * Both the reply and any error of the server logout are ignored. The local logout in
     * `mergeAccount` does not depend on it.
     */
    private  void logout() {
        Api.getDefault(1000).logout()
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose returnInfo) {
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                });
    }
}
