/*
 * Plays one video named by the title and uri intent extras, and starts it as soon as the view is
 * set up. startAction builds the intent that initView reads. The lifecycle callbacks pause and
 * resume by tapping the player's start button, and back presses go to the player first. The title
 * bar's back button and onDestroy both release the library's players.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.Bind;

import cn.jzvd.JZVideoPlayer;

import java.io.File;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.manager.download.EnCryptUtil;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.media.HVideoPlayer;

public class WeikePlayerActivity extends BaseActivity {

    @Bind(R.id.video_player)
    HVideoPlayer mVideoPlayer;

    @Bind(R.id.ntb)
    NormalTitleBar ntb;

    private String title;
    private String uri;

    @Override
    public int getLayoutId() {
        return R.layout.act_weike_player;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        initHeader();
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        uri = intent.getStringExtra("uri");
        MyUtils.suitVideoSize(this,mVideoPlayer);
        mVideoPlayer.setUp(uri,0,title);
        // The simulated tap starts playback without waiting for the user.
        mVideoPlayer.startButton.performClick();
    }

    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.weike_play));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JZVideoPlayer.releaseAllVideos();
                finish();
            }
        });
    }


    /**
     * These extra keys must match the ones initView reads.
     */
    public static void startAction(Context context, String title, String uri) {
        Intent intent = new Intent(context, WeikePlayerActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("uri", uri);
        context.startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Acts only when currentState is 3, while onResume acts only when it is 5.
        if (mVideoPlayer != null && mVideoPlayer.currentState == 3) {
            mVideoPlayer.startButton.performClick();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoPlayer != null && mVideoPlayer.currentState == 5) {
            mVideoPlayer.startButton.performClick();
        }
    }

    @Override
    public void onBackPressed() {
        if (null == mVideoPlayer) {
            super.onBackPressed();
            return;
        }
        // A true result from hbackPreess keeps the activity open; false falls through to the
        // default back handling.
        if (!mVideoPlayer.hbackPreess()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JZVideoPlayer.releaseAllVideos();
    }

    private void reNameFileToTemp() {

        // Treats uri as a local file path and passes it to EnCryptUtil.encrypt only if that file
        // exists.
        final File file = new File(uri);
        if (file.exists()) {
            EnCryptUtil.encrypt(uri);
        }
    }

}
