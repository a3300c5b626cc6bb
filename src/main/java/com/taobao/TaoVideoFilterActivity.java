/*
 * Lets the user preview a recorded video through a choice of filters and then hands either the
 * original or a filtered copy to a publisher page. onCreate reads the source path from the intent
 * extras, stacks a square FilterSurfaceView and a hidden cover ImageView in the same layout,
 * builds the filter radio buttons, and registers a native encoder listener. When a filter is
 * chosen, confirming starts encoding and shows a cancellable progress dialog. The native callback
 * then navigates with the filtered file unless the cancel flag was set. The cancel flag and the
 * cover bitmap are shared between the dialog, the callback and onDestroy.
 */
package com.taobao;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore.Video.Thumbnails;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.taobao.android.nav.Nav;
import com.taobao.av.ui.view.FilterSurfaceView;
import com.taobao.av.ui.view.ThemeRadioButton;
import com.taobao.av.util.FileUtils;
import com.taobao.av.util.ProgressDialogUtils;
import com.taobao.media.MediaEncoder;
import com.taobao.taorecorder.R;

import java.io.File;

public class TaoVideoFilterActivity extends Activity implements OnClickListener {

    private String mTempVideoPath;
    private String mPubTitle;
    private String mPubQuery;
    private FilterSurfaceView mView;
    private ImageView mImgCover;
    private Bitmap mCoverBitmap;

    private ImageView iv_back;
    private View iv_ok;
    private RadioGroup mFilterGroup;
    private String mFilterVideoPath;

    private ProgressDialogUtils mProgressDialogUtils = new ProgressDialogUtils();

    /**
     * Holds the id of the last clicked filter button, which is that filter's row in FILTERS rather
     * than its position in the group; 0 is the original row and makes the confirm button skip
     * encoding.
     */
    private int mFilterIndex = 0;//默认不使用滤镜
    /**
     * Set by the dialog's cancel handler and cleared by the native callback, so one cancelled
     * encode drops exactly one completion notice.
     */
    private boolean mFilterProcessCancelled = false;

    /**
     * Each row is icon drawable, label string, and a flag; only rows whose flag is 1 or more
     * become buttons, so the row index survives as the filter number passed to setFilter.
     */
    private static final int[][] FILTERS = new int[][] {
        {R.drawable.taofilter_original, R.string.taorecorder_video_filter_original, 1},
        {R.drawable.taofilter_yazhi, R.string.taorecorder_video_filter_yazhi, 0},
        {R.drawable.taofilter_richu, R.string.taorecorder_video_filter_richu, 1},
        {R.drawable.taofilter_jiaopian, R.string.taorecorder_video_filter_jiaopian, 0},
        {R.drawable.taofilter_huaijiu, R.string.taorecorder_video_filter_huaijiu, 1},
        {R.drawable.taofilter_youmei, R.string.taorecorder_video_filter_youmei, 1},
        {R.drawable.taofilter_xuanli, R.string.taorecorder_video_filter_xuanli, 1},
        {R.drawable.taofilter_lomo, R.string.taorecorder_video_filter_lomo, 1},
    };

    private static final int[] FILTER_ICONS = new int[] {
            R.drawable.taofilter_original, R.drawable.taofilter_yazhi, R.drawable.taofilter_richu,
            R.drawable.taofilter_jiaopian, R.drawable.taofilter_huaijiu, R.drawable.taofilter_youmei,
            R.drawable.taofilter_xuanli, R.drawable.taofilter_lomo };

    private static final String[] FILTER_NAMES = new String[] { "原图", "雅致", "日出", "胶片", "怀旧",
            "优美", "绚丽", "LOMO" };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taorecorcer_activity_filter);
        // If the intent has no extras the lookup throws, the exception is swallowed, and the
        // empty-path check below closes the screen.
        try {
            Bundle extras = getIntent().getExtras();
            mTempVideoPath = extras.getString("tempVideoPath");
            mPubTitle = extras.getString("pub_title_key");
            mPubQuery = extras.getString("pub_query");
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(mTempVideoPath)) {
            finish();
            return;
        }
        // Output target of the filter encoder; the native callback later publishes this path
        // instead of the source.
        mFilterVideoPath = FileUtils.getDefaultFileDir(this) +  File.separator +"temp_filter.mp4";
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_ok = findViewById(R.id.iv_ok);
        iv_ok.setOnClickListener(this);
        RelativeLayout rl_middle_video_layout = (RelativeLayout) findViewById(R.id.rl_middle_video_layout);
        mView = new FilterSurfaceView(getApplicationContext(), mTempVideoPath, mFilterVideoPath);

        int screenWidth;
        int screenHeight;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;

        // Both views get a square of the screen width, e.g. a 1080x1920 screen gives 1080x1080;
        // the cover is added second so it draws over the surface when visible.
        LayoutParams params = new LayoutParams(screenWidth, screenWidth);//这里采用宽度作为预览的窗口
        rl_middle_video_layout.addView(mView, params);

        mImgCover = new ImageView(this);
        mImgCover.setVisibility(View.GONE);
        rl_middle_video_layout.addView(mImgCover, params);

        mFilterGroup = (RadioGroup) findViewById(R.id.rg_filter_group);
        loadFilter();

        registerNativeCallback();

    }

    /**
     * 加载滤镜列表
     */
    private void loadFilter() {
        if (isFinishing()) {
            return;
        }

        // Keeps a second call from adding duplicate buttons.
        if (mFilterGroup.getChildCount()!=0) {
            return;
        }

        int marginLeft = 12;
        int dim = dipToPX(this, marginLeft);
        int width_80 = dipToPX(this, 60);
        LayoutInflater mInflater = LayoutInflater.from(this);
        for (int i = 0; i < FILTERS.length; i++) {
            // With the flags 1,0,1,0,1,1,1,1 rows 1 and 3 are skipped, leaving six buttons with
            // ids 0, 2, 4, 5, 6 and 7.
            if (FILTERS[i][2]<1) {
                continue;
            }
            ThemeRadioButton filterView = (ThemeRadioButton) mInflater.inflate(R.layout.taorecorder_view_radio_item, null);
            filterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFilterIndex = v.getId();
                    mView.setFilter(mFilterIndex);
                }
            });
            filterView.setCompoundDrawablesWithIntrinsicBounds(0, FILTERS[i][0], 0, 0);
            filterView.setText(getString(FILTERS[i][1]));
            // The id is the FILTERS row, which the click handler above reads back as the filter
            // number.
            filterView.setId(i);
            RadioGroup.LayoutParams param = new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            param.leftMargin = dim;
            mFilterGroup.addView(filterView, param);
        }
        // RadioGroup.check does not fire click listeners, so the preview filter is set to row 0
        // explicitly to match the checked button.
        mFilterGroup.check(0);
        mView.setFilter(0);
    }

    /**
     * 显示带封面的不动态画面
     */
    private void showCover() {
        // The thumbnail is built once and reused unless onDestroy has recycled it.
        if (mCoverBitmap == null || mCoverBitmap.isRecycled()) {
            // 取视频缩略图作为封面
            mCoverBitmap = ThumbnailUtils.createVideoThumbnail(mTempVideoPath, Thumbnails.MINI_KIND);
            mImgCover.setImageBitmap(mCoverBitmap);
        }
        mImgCover.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏不动态画面
     */
    private void hideCover() {
        // The cover stays over the preview for 1500 ms after the call, e.g. while the next screen
        // opens, before being hidden.
        mImgCover.postDelayed(new Runnable() {
            @Override
            public void run() {
                mImgCover.setVisibility(View.GONE);
            }
        }, 1500);
    }

    /**
     * 注册ndk回调，用于获取滤镜合成结束
     */
    private void registerNativeCallback() {
        // Only the no-argument notification is acted on; it marks the end of filter encoding.
        MediaEncoder.registerNativeListener(new MediaEncoder.OnNativeListener() {
            @Override
            public void ndkNotify(int code, int arg) {
            }

            @Override
            public void ndkNotify() {
                Log.d("FILTER", "ndkNotify is called");
                // The notification arrives from the encoder, so the state checks and view work are
                // moved to the UI thread.
                TaoVideoFilterActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A cancel during encoding suppresses this one completion and resets the
                        // flag for the next attempt.
                        if (mFilterProcessCancelled==true) {
                            Log.d("FILTER", "mFilterProcessCancelled is true");
                            mFilterProcessCancelled = false;
                        } else {
                            navToPlayActivity(mFilterVideoPath);
                            dismissProgressDialog();
                            mView.destroyed();
                        }
                    }
                });
            }
        }, getApplicationContext());
    }

    /**
     * 注销ndk回调
     */
    private void unRegisterNativeCallback() {
        MediaEncoder.unRegisterNativeListener();
    }

    /**
     * 显示进度条
     */
    private void showProgressDialog() {
        showCover();
        Log.d("FILTER", "mFilterProcessCancelled is set to false");
        // Cleared before each encode so a cancel from an earlier attempt cannot swallow this
        // result.
        mFilterProcessCancelled = false;
        mProgressDialogUtils.showProgressDialog(this, R.string.taorecorder_video_filter_processing, new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                Log.e("FILTER", "mFilterProcessCancelled is set to true");
                mFilterProcessCancelled = true;
                // Restarts the live preview that onStartRecord replaced, then removes the still
                // frame.
                mView.onPreviewRestart();
                hideCover();
            }

        });
    }

    private void dismissProgressDialog() {
        mProgressDialogUtils.dismissProgressDialog();
        hideCover();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // 101 is the request code used by navToPlayActivity.
        case 101:
            if (RESULT_OK == resultCode) {
                // The publisher succeeded, so success is passed back to this screen's caller with
                // the original intent.
                setResult(RESULT_OK, getIntent());
                finish();
            } else if (resultCode == RESULT_CANCELED && data != null) {
                Bundle bd = data.getExtras();
                if (bd != null) {
                    // A cancelled publisher may return an edited title, which is kept for the next
                    // navigation.
                    mPubTitle = bd.getString("pub_title_key");
                }
            }
            break;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first means a late encoder notice cannot navigate from a destroyed screen.
        unRegisterNativeCallback();
        mFilterProcessCancelled = false;
        if (mView!=null) {
            mView.destroyed();
        }
        if (mCoverBitmap != null && !mCoverBitmap.isRecycled()) {
            mCoverBitmap.recycle();
        }
        super.onDestroy();
    }

    /**
     * 根据手机的分辨率将dp的单位转成px(像素)
     */
    public static int dipToPX(Context ctx, float dp) {
        // Converts with the screen density and truncates, e.g. 12 dp at density 3.0 gives 36 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_ok) {
            if (mFilterIndex>0) { // 如果不为0，则使用滤镜合成
                // Encoding starts before the dialog; its completion arrives through the native
                // callback.
                mView.onStartRecord();
                showProgressDialog();
            } else { // 为0，直接跳转
                //轮播一次封面
                showCover();
                // With no filter the preview stops and the source file is published directly, with
                // no encoding or callback.
                mView.onPreviewStop();
                navToPlayActivity(mTempVideoPath);
                //隐藏封面
                hideCover();
            }
        }
    }

    private void navToPlayActivity(String videoPath) {
        Bundle bundle = new Bundle();
        bundle.putCharSequence("tempVideoPath", videoPath);
        bundle.putString("pub_title_key", mPubTitle);
        StringBuffer uri = new StringBuffer("http://svideo.example/av/publisher.html");
        // mPubQuery is appended verbatim; a null query adds the text null.
        uri.append("?").append(mPubQuery);
        Nav.from(this).forResult(101).withExtras(bundle).toUri(uri.toString());
    }
}
