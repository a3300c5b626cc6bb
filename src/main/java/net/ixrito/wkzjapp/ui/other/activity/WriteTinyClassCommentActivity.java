/*
 * Sends a comment on a single resource to the videosubmitcomment endpoint as a JSON body holding
 * the text, rating and anonymity flag. On success it posts write_comment_success and closes. The
 * course screen posts the same event name, so a listener on it cannot tell the two apart by name.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.event.CommentEven;
import net.ixrito.wkzjapp.ui.other.base.BaseWriteCommentActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WriteTinyClassCommentActivity extends BaseWriteCommentActivity {

    private int resId;

    public static Intent getLaunchIntent(Context context, int resId) {
        Intent intent = new Intent(context, WriteTinyClassCommentActivity.class);
        intent.putExtra("tag_resid", resId);
        return intent;
    }

    @Override
    public void initView() {
        super.initView();
        // Reads the id after the base setup has run; a launch without the extra gives resid 0.
        getIntentData();
    }

    @Override
    protected void submitComment() {
        // For resource 42, text "nice ", rating 5 and the box checked, the body holds resid 42,
        // content "nice", score 5 and isanonymous "1". HashMap does not fix the key order in the
        // JSON.
        Map<String, Object> params = new HashMap<>();
        params.put("resid", this.resId);
        params.put("content", et_content.getText().toString().trim());
        params.put("score", rate.getRating());
        params.put("isanonymous", cb.isChecked() ? "1" : "0");

        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        Api.getDefault(1000).videosubmitcomment(body).compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose returnInfo) {
                        CommentEven commentEven = new CommentEven();
                        mRxManager.post("write_comment_success", commentEven);
                        finish();
                    }
                });
    }

    private void getIntentData() {
        resId = getIntent().getIntExtra("tag_resid", 0);
    }
}
