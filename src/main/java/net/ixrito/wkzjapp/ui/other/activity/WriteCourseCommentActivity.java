/*
 * Sends a course comment to the course comment endpoint as a JSON body holding the text, rating
 * and anonymity flag. On success it posts a write_comment_success event through mRxManager and
 * closes. The course id comes from the intent built by getLaunchIntent.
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

public class WriteCourseCommentActivity extends BaseWriteCommentActivity {

    private int courseid;

    public static Intent getLaunchIntent(Context context, int courseid) {
        Intent intent = new Intent(context, WriteCourseCommentActivity.class);
        intent.putExtra("tag_course_id", courseid);
        return intent;
    }

    @Override
    public void initView() {
        super.initView();
        // Reads the id after the base setup has run; a launch without the extra gives course id 0.
        getIntentData();
    }

    @Override
    protected void submitComment() {
        // For course 12, text "  Good  ", rating 4.5 and the box checked, the body holds courseid
        // 12, content "Good", score 4.5 and isanonymous "1". HashMap does not fix the key order in
        // the JSON.
        Map<String, Object> params = new HashMap<>();
        params.put("courseid", this.courseid);
        params.put("content", et_content.getText().toString().trim());
        params.put("score", rate.getRating());
        params.put("isanonymous", cb.isChecked() ? "1" : "0");

        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        Api.getDefault(1000).commentCourse(body).compose(RxSchedulers.<BaseRespose>io_main())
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
        courseid = getIntent().getIntExtra("tag_course_id", 0);
    }
}
