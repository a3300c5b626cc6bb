/*
 * Sends a live-session comment to the live comment endpoint as a JSON body holding the text,
 * rating and anonymity flag. On success it posts write_live_comment_success and closes. That event
 * name differs from the one the course and tiny-class screens post, so listeners can tell live
 * comments apart.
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

public class WriteLiveCommentActivity extends BaseWriteCommentActivity {

    private int liveid;

    public static Intent getLaunchIntent(Context context, int liveid) {
        Intent intent = new Intent(context, WriteLiveCommentActivity.class);
        intent.putExtra("tag_live_id", liveid);
        return intent;
    }

    @Override
    public void initView() {
        super.initView();
        // Reads the id after the base setup has run; a launch without the extra gives live id 0.
        getIntentData();
    }

    @Override
    protected void submitComment() {
        // For live 7, text " ok ", rating 3 and the box unchecked, the body holds liveid 7,
        // content "ok", score 3 and isanonymous "0". HashMap does not fix the key order in the
        // JSON.
        Map<String, Object> params = new HashMap<>();
        params.put("liveid", this.liveid);
        params.put("content", et_content.getText().toString().trim());
        params.put("score", rate.getRating());
        params.put("isanonymous", cb.isChecked() ? "1" : "0");

        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        Api.getDefault(1000).commentLive(body).compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose returnInfo) {
                        CommentEven commentEven = new CommentEven();
                        mRxManager.post("write_live_comment_success", commentEven);
                        finish();
                    }
                });
    }

    private void getIntentData() {
        liveid = getIntent().getIntExtra("tag_live_id", 0);
    }
}
