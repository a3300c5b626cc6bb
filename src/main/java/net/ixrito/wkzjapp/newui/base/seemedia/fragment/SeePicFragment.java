/*
 * Shows one image fitted in a PhotoView and closes the host activity when the photo is tapped.
 * newInstance stores the URL in the arguments under "tag_url". When the base class calls lazyLoad,
 * the URL is read back and handed to the image loader. The fragment must therefore be created
 * through newInstance, or getArguments returns null.
 */
package net.ixrito.wkzjapp.newui.base.seemedia.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.Bind;

import com.luck.picture.lib.photoview.OnPhotoTapListener;
import com.luck.picture.lib.photoview.PhotoView;
import com.socks.library.KLog;

import net.ixrito.common.base.BaseLazyFragment;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.newui.base.seemedia.interf.ITabFrg;

public class SeePicFragment extends BaseLazyFragment implements ITabFrg {
    private static final String TAG = "SeePicFragment";
    private String url;

    @Bind(R.id.photo_view)
    PhotoView photo_view;

    public static ITabFrg newInstance(String url) {
        SeePicFragment frg = new SeePicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag_url", url);
        frg.setArguments(bundle);
        return frg;
    }

    private void getIntentData() {
        url = getArguments().getString("tag_url");
    }

    private void initPhotoView() {
        ImageLoaderUtils.fitCenterDisplay(getActivity(),photo_view,url);
        // Any tap on the photo ends the whole host activity, not just this page; x and y are only
        // logged.
        photo_view.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                KLog.i(TAG,"x="+x+"y="+y);
                getActivity().finish();
            }
        });
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void lazyLoad() {
        getIntentData();
        initPhotoView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.base_frg_see_pic;
    }

}
