/*
 * Plays a single video whose URL and thumbnail address come from the fragment arguments. initView
 * sizes the HVideoPlayer, loads it with the URL and thumbnail, and makes its back button finish
 * the host activity. onPause taps the start button of a playing video, onDestroy releases every
 * player, and hbackress lets the host forward a back press.
 */
package net.ixrito.wkzjapp.ui.classes.fragment;

import android.view.View;

import butterknife.Bind;

import cn.jzvd.JZVideoPlayer;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.media.HVideoPlayer;

public class VideoDetailFragment extends BaseFragment {
    @Bind(R.id.video_player)
    HVideoPlayer jc;

    private String url;
    private String video_thumbsmall;

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_video_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // Without arguments, both fields stay null and the player is set up with a null URL.
        if (getArguments() != null) {
            url = getArguments().getString("video_url");
            video_thumbsmall = getArguments().getString("video_thumbsmall");
        }
        MyUtils.suitVideoSize(getActivity(), jc);
        initJC();
    }

    private void initJC() {
        jc.setUp(url, 0, "");
        ImageLoaderUtils.display(getActivity(), jc.thumbImageView, video_thumbsmall);
        jc.thumbImageView.setVisibility(View.VISIBLE);
        jc.backButton.setVisibility(View.VISIBLE);
        jc.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // state 3: the player is playing
        if (jc != null && jc.currentState == 3) {
            jc.startButton.performClick();
        }
    }

    @Override
    public void onDestroy() {
        JZVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }

    /**
     * Returns the player's answer to a back press, or false when no player view is bound.
     */
    public boolean hbackress() {
        if (jc != null) {
            return jc.hbackPreess();
        } else {
            return false;
        }
    }
}
