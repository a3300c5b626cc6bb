/*
 * Reads a result id from the launch intent, posts it as a JSON body to the image audit detail
 * endpoint and loads the returned picture address into one ImageView. initView must store resultid
 * and find iv_correct before getAuditDetail runs, because the request reads the first and the
 * reply writes to the second. The subscription is kept in mRxManager with the activity's other
 * subscriptions.
 */
package net.ixrito.wkzjapp.newui.newwork.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Shows the answer pictures after the teacher's marking; fetches the marked pictures from the
 * server by the answer result id (resultid).
 */
public class PreviewCorrectActivity extends BaseActivity {
    private ImageView iv_correct;
    private int resultid;

    /**
     * The id goes into the "resultid" extra, which initView reads back with a default of 0.
     */
    public static Intent getLaunchIntent(Context context, int resultid) {
        Intent intent = new Intent(context, PreviewCorrectActivity.class);
        intent.putExtra("resultid", resultid);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_preview_correct;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // A missing extra gives 0, and that 0 is still sent to the server.
        resultid = getIntent().getIntExtra("resultid", 0);
        NormalTitleBar ntb = (NormalTitleBar) findViewById(R.id.ntb);
        ntb.setBackVisibility(true);
        ntb.setTitleText("批改详情");
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_correct = (ImageView) findViewById(R.id.iv_correct);
        getAuditDetail();
    }

    private void getAuditDetail() {
        // The body is a one-key JSON object; for example, resultid 42 is written by Gson as
        // {"resultid":42}, a number rather than a string.
        Map<String, Object> params = new HashMap<>();
        params.put("resultid", resultid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        mRxManager.add(Api.getDefault(1000).getImgAuditDetail(body)
                .compose(RxSchedulers.<BaseRespose<String>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<String>>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose<String> respose) {
                        String url = respose.getData();
                        // An empty or null address shows a toast and returns before any picture is
                        // loaded, so the ImageView keeps what it had.
                        if (TextUtils.isEmpty(url)) {
                            showShortToast("暂无批改内容");
                            return;
                        }
                        ImageLoaderUtils.displayBigPhoto(mContext, iv_correct, url);
                    }
                }));
    }
}
