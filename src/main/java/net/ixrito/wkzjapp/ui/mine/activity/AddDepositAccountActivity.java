/*
 * Form for adding or modifying a deposit account whose kind comes from the "type" extra: "10" uses
 * the Alipay account hint and "20" the WeChat one. When "modify_type" is "modify", the title, the
 * button text and the fields come from the DepositInfo extra, using its Alipay or WeChat entry
 * according to type. The button checks that name and account are not empty, then sends type,
 * account and name as JSON to saveAccount. On success it shows the server's message, broadcasts
 * the saved values and closes.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.DepositInfo;
import net.ixrito.wkzjapp.bean.DepositTypeInfo;
import net.ixrito.wkzjapp.bean.event.DepositAccountEven;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddDepositAccountActivity extends BaseActivity {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.et_name)
    AppCompatEditText et_name;
    @Bind(R.id.et_account)
    AppCompatEditText et_account;
    @Bind(R.id.tv_add)
    AppCompatTextView tv_add;
    /**
     * Compared against "modify" in both initView and initHeader; any other value selects the add
     * texts.
     */
    private String modify_type;
    private DepositInfo depositInfo;
    private String type;

    @Override
    public int getLayoutId() {
        return R.layout.act_add_deposit_account;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // All three extras are read before initHeader, which already depends on modify_type.
        type = getIntent().getStringExtra("type");
        modify_type = getIntent().getStringExtra("modify_type");
        depositInfo = getIntent().getParcelableExtra("depositinfo");
        initHeader();
        switch (type) {
            case "10":
                et_account.setHint(getString(R.string.alipay_account));
                break;
            case "20":
                et_account.setHint(getString(R.string.wx_account));
                break;
        }
        switch (modify_type) {
            // Putting default first does not change matching: it is taken only when modify_type is
            // not "modify".
            default:
                tv_add.setText(getResources().getString(R.string.add));
                break;
            case "modify":
                tv_add.setText(getResources().getString(R.string.modify));
                switch (type) {
                    case "10":
                        et_name.setText(depositInfo.getAlipay().getRealname());
                        et_account.setText(depositInfo.getAlipay().getAccount());
                        break;
                    case "20":
                        et_name.setText(depositInfo.getWechat().getRealname());
                        et_account.setText(depositInfo.getWechat().getAccount());
                        break;
                }
                // Moves each cursor to the end of its prefilled text.
                et_name.setSelection(et_name.getText().length());
                et_account.setSelection(et_account.getText().length());
                break;
        }
    }

    private void initHeader() {
        ntb.setBackVisibility(false);
        ntb.setLeftText(getString(R.string.cancel));
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        switch (modify_type) {
            default:
                ntb.setTitleText(getString(R.string.add_new_account));
                break;
            case "modify":
                ntb.setTitleText(getString(R.string.modify_deposit_account));
                break;
        }
    }

    @OnClick(R.id.tv_add)
    public void click(View view) {
        super.setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_add:
                // Name is checked before account, so when both are empty only the name message
                // appears.
                if (TextUtils.isEmpty(et_name.getText().toString())) {
                    ToastUitl.showShort(getString(R.string.name_cant_be_null));
                } else if (TextUtils.isEmpty(et_account.getText().toString())) {
                    ToastUitl.showShort(getString(R.string.account_cant_be_null));
                } else {
                    saveAccount();
                }
                break;
        }
    }

    private void saveAccount() {
        Map<String, Object> map = new HashMap<>();
        // Adding and modifying use the same request. Only type, account and realname are sent, and
        // both text values are trimmed.
        map.put("type", type);
        map.put("account", et_account.getText().toString().trim());
        map.put("realname", et_name.getText().toString().trim());
        String json = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(1000).saveAccount(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // The toast shows the response's own message, not a local string.
                        ToastUitl.showShort(baseRespose.getMsg());
                        // The event repeats the trimmed name and account together with the type.
                        // It is posted under "modify_deposit_account_sunccess" for both add and
                        // modify, just before the screen closes.
                        DepositAccountEven depositAccountEven = new DepositAccountEven();
                        DepositTypeInfo depositTypeInfo = new DepositTypeInfo();
                        depositTypeInfo.setRealname(et_name.getText().toString().trim());
                        depositTypeInfo.setAccount(et_account.getText().toString().trim());
                        depositAccountEven.setDepositTypeInfo(depositTypeInfo);
                        depositAccountEven.setType(type);
                        mRxManager.post("modify_deposit_account_sunccess", depositAccountEven);
                        finish();
                    }
                });
    }


}
