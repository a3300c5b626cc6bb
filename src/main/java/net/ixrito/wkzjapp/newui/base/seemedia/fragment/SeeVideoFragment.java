package net.ixrito.wkzjapp.newui.base.seemedia.fragment;

import android.os.Bundle;

import net.ixrito.common.base.BaseLazyFragment;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.newui.base.seemedia.interf.ITabFrg;

/**
 * Video page counterpart; it only reads the URL and shows base_frg_see_video.
 */
public class SeeVideoFragment extends BaseLazyFragment implements ITabFrg {
    private String url;
    /**
     * Uses the same "tag_url" key as SeePicFragment so callers build both pages alike.
     */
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
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.base_frg_see_video;
    }
}
