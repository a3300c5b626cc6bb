/*
 * Receives an external request, lets the user pick a local video from the system picker, and
 * checks it before forwarding it to the publisher page. onCreate runs a permission check and opens
 * the picker at once. onActivityResult resolves the chosen URI to a file path and applies three
 * limits in turn: mp4 suffix, duration, then size. Any failure shows a toast and reopens the
 * picker. A passing video is sent on with the query of the launching URI, and the screen closes.
 */
package com.taobao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.taobao.android.nav.Nav;
import com.taobao.av.util.MediaFileUtils;
import com.taobao.av.util.PermissionUtils;
import com.taobao.av.util.SystemUtil;
import com.taobao.av.util.UriUtils;
import com.taobao.taorecorder.R;

/**
 * 页面跳转中心，接受外部请求，获取本地视频后跳转到发布页
 */
public class URLDispatchActivity extends Activity {
    private static final String TAG = "URLDispatchActivity";

    private static final int GET_LOCAL_VIDEO = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The permission check does not block; the picker opens in the same call regardless of its
        // outcome.
        PermissionUtils.checkPermission(URLDispatchActivity.this);
        getLocalVideo();
    }

    private void getLocalVideo() {
        // 打开系统相册得到本地视频
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // The picker offers any video; the mp4 suffix is checked after selection.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("video/*");
        startActivityForResult(intent, GET_LOCAL_VIDEO);
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker returns no data, which simply closes the screen.
        if (data == null || data.getData() == null) {
            finish();
            return;
        }
        if (SystemUtil.isApkDebugable()) {
            Log.d(TAG, "onActivityResult >>> requestCode:" + requestCode + ", resultCode:" + resultCode + " ,source url: " + data.getData() +
                    ", real path:" + MediaFileUtils.getVideoPath(this, data.getData()));
        }
        switch (requestCode) {
        case GET_LOCAL_VIDEO:
            // An empty resolved path skips the checks and reaches the finish below.
            String videoPath = UriUtils.getPath(this, data.getData());
            if (!TextUtils.isEmpty(videoPath)) {
                // The suffix test is case-sensitive, so a name ending in .MP4 is rejected.
                if (!videoPath.endsWith("mp4")) { // 格式限制
                    showToast(getString(R.string.taorecorder_video_format_limit));
                    getLocalVideo();
                    return;
                }
                int videoTime = MediaFileUtils.getDuration(this, videoPath);
                // Durations above 60000, as reported by getDuration, are refused.
                if (videoTime > 60000) { // 时长限制
                    if (SystemUtil.isApkDebugable()) {
                        Log.d(TAG, "onActivityResult >>> videoTime : " + videoTime);
                    }
                    showToast(getString(R.string.taorecorder_video_time_limit));
                    getLocalVideo();
                    return;
                }
                long videoSize = MediaFileUtils.getVideoSize(this, data.getData());
                // 20971520 is 20 × 1024 × 1024; size is read from the content URI, not the
                // resolved path.
                if (videoSize > 20971520L) { // 文件大小限制
                    if (SystemUtil.isApkDebugable()) {
                        Log.d(TAG, "onActivityResult >>> videoSize : " + videoSize);
                    }
                    showToast(getString(R.string.taorecorder_video_size_limit));
                    getLocalVideo();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("tempVideoPath", videoPath);
                bundle.putString("pub_title_key", "");
                // The publisher receives the encoded query of the URI that launched this activity.
                String publisherQuery = getIntent().getData().getEncodedQuery();
                StringBuffer uri = new StringBuffer("http://svideo.example/av/publisher.html");
                uri.append("?").append(publisherQuery);
                Nav.from(this).forResult(101).withExtras(bundle)
                        .toUri(uri.toString());
                // The screen closes right after dispatch instead of waiting for the publisher's
                // result.
                finish();
                break;
            }
            // An empty resolved path ends handling and closes the screen.
            finish();
            return;
        }
        // Reached only for request codes other than GET_LOCAL_VIDEO.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }
}
