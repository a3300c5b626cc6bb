/*
 * Holds one video page for the seemedia screens. newInstance puts the URL in the arguments under
 * "tag_url". lazyLoad reads it back first, because setUp below needs it, and then finds the player
 * in rootView.
 */
package net.ixrito.wkzjapp.newui.base.seemedia.fragment;

import android.os.Bundle;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import net.ixrito.common.base.BaseLazyFragment;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.media.NiceCacheVideoController;
import net.ixrito.wkzjapp.newui.base.seemedia.interf.ITabFrg;

/**
 * Video page counterpart; it reads the URL and sets it up in the page's player, which starts on a
 * tap.
 */
public class SeeVideoFragment extends BaseLazyFragment implements ITabFrg {
    private String url;
    public static ITabFrg newInstance(String url) {
        SeeVideoFragment frg = new SeeVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag_url", url);
        frg.setArguments(bundle);
        return frg;
    }
    private void getIntentData() {
        url = getArguments().getString("tag_url");
    }
    @Override
    public void initPresenter() {

    }

    @Override
    protected void lazyLoad() {
        getIntentData();
        // The cast assumes the layout's R.id.player view is a NiceVideoPlayer.
        NiceVideoPlayer player = (NiceVideoPlayer) rootView.findViewById(R.id.player);
        // A new controller is made on each lazyLoad, with the host activity as its context.
        player.setController(new NiceCacheVideoController(getActivity()));
        player.setUp(url, null);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.base_frg_see_video;
    }
}
