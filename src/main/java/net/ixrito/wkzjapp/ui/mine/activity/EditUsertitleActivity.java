/*
 * Edits the user's title. It pre-fills the field from the "usertitle" extra, and tapping the title
 * bar's "完成" submits the trimmed text. Empty input is rejected with a toast. Otherwise the text is
 * posted as {"usertitle": text}. On success it shows a toast, broadcasts the new value on
 * "rx_security_setting_edit_usertitle" and closes; on error it toasts the server message.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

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
import net.ixrito.wkzjapp.widegt.etittext.ClearEditText;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 编辑用户名
 */

public class EditUsertitleActivity extends BaseActivity {

    @Bind(R.id.et)
    ClearEditText et;
    String usertitle;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;


    /**
     * Callers should put the current title under "usertitle" in the bundle, since initView reads
     * that key.
     */
    public static void startAction(Activity context, Bundle bundle) {
        Intent intent = new Intent(context, EditUsertitleActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_edit_usertitle;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        // A missing extra yields null, which setText shows as an empty field.
        usertitle = getIntent().getStringExtra("usertitle");
        et.setText(usertitle);

        initHeader();
    }

    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText("修改账号");
        ntb.setRightTitle("完成");
        ntb.setRightTitleVisibility(true);
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                doSubmit();
            }
        });
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void doSubmit() {
        // Trimming makes whitespace-only input count as empty and be rejected.
        final String editContent = et.getText().toString().trim();
        if (("").equals(editContent)) {
            showShortToast("用户名不能为空");
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("usertitle", editContent);
            Gson gson = new Gson();
            String postInfoStr = gson.toJson(params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);
            Api.getDefault(1000).updateUsertile(body)
                    .compose(RxSchedulers.<BaseRespose>io_main())
                    .subscribe(new RxSubscriber<BaseRespose>(this.mContext, false) {
                        @Override
                        protected void _onNext(BaseRespose returnInfo) {
                            showShortToast("修改成功");
                            // editContent is final so this callback can read it; listeners get the
                            // exact trimmed value that was sent.
                            mRxManager.post("rx_security_setting_edit_usertitle", editContent);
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
