/*
 * Feedback screen: initView reads the tlid and resid extras, wires the title bar's submit action,
 * then adds one tappable tip row per entry of the subclass's description array. Tapping a tip
 * copies its text into the input. Submitting sends the trimmed text with the subclass's type and
 * both extras as a JSON body, and the screen closes when the reply arrives.
 */
package net.ixrito.wkzjapp.newui.aidrill.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.allen.library.SuperTextView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract class BaseAiDrillFeedBackActivity extends BaseActivity {


    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.et_content)
    AppCompatEditText et_content;
    @Bind(R.id.ll_tips)
    LinearLayout ll_tips;
    private String tlid;
    private String resid;

    @Override
    public int getLayoutId() {
        return R.layout.aidrill_act_feed_back;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Runs first so tlid and resid are set before any submit can read them.
        getIntentData();
        initTopBar();
        showDesc();
    }

    private void showDesc() {
        String[] descArray = getDescArray();
        int[] iconArray = getIconArray();
        //为LL布局 设置 参数
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.px90));
        // iconArray is read with the same index, so it needs at least as many entries as
        // descArray; an empty descArray adds no rows. One layoutParams object, full width and px90
        // tall, is shared by every row.
        for (int i = 0; i < descArray.length; i++) {
            //布局 作为  item
            SuperTextView stv = (SuperTextView) LayoutInflater.from(this).inflate(R.layout.ai_feedback_tips, null);
            stv.setLeftString(descArray[i]);
            stv.setLeftIcon(iconArray[i]);
            stv.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
                @Override
                public void onClickListener(SuperTextView superTextView) {
                    // Trimmed so the field gets the tip without surrounding spaces.
                    setContent(superTextView.getLeftString().trim());
                }
            });
            ll_tips.addView(stv,layoutParams);
        }
    }

    protected abstract String[] getDescArray();

    protected abstract int[] getIconArray();

    private void getIntentData() {
        Intent intent = getIntent();
        // Either field stays null when the launching intent did not carry that extra.
        tlid = intent.getStringExtra("tlid");
        resid = intent.getStringExtra("resid");
    }

    private void initTopBar() {
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseAiDrillFeedBackActivity.this.finish();
            }
        });
        ntb.setTitleText(getString(R.string.i_want_feedback));
        ntb.setRightTitle(getString(R.string.submit));
        ntb.setRightTitleVisibility(true);
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setConcurrenceView(view);
                //提交
                String content = et_content.getText().toString().trim();
                // Whitespace-only input trims to empty, so it gets a toast and no request is sent.
                if (TextUtils.isEmpty(content)) {
                    showLongToast(getString(R.string.say_something));
                } else {
                    submit(content);
                }
            }
        });
    }

    private void submit(String content) {
        Map<String, Object> map = new HashMap<>();
        // Example: type "x", tlid "7", resid "9" and text "hi" become one JSON object with these
        // four keys, sent as a UTF-8 JSON body.
        map.put("type", getType());
        map.put("tlid", tlid);
        map.put("resid", resid);
        map.put("message", content);
        //map的 值 反推 对应的 json串
        String s = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        Api.getDefault(1000).aiFeedback(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        String msg = baseRespose.getMsg();
                        showShortToast(msg);
                        // The toast is shown before closing, so the user still sees the server's
                        // message.
                        finish();
                    }
                });
    }

    protected abstract String getType();

    private void setContent(String tips) {
        et_content.setText(tips);
        // Setting the selection at the text's length puts the cursor after the inserted tip, so
        // typing continues from there.
        et_content.setSelection(tips.length());
    }
}
