/*
 * Shows one image full screen in a zoomable photo view, taking its path from the "qstn_image_path"
 * argument. initView reads the argument and starts a one-shot 100 ms timer that reports on the
 * main thread. The timer's tick loads the image, and its completion or error hides the progress
 * bar. A tap on the photo closes the host activity.
 */
package net.ixrito.wkzjapp.ui.classes.fragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;

import java.util.concurrent.TimeUnit;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.OnCreateViewPhotoView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageDetailFragment extends BaseFragment {

    private String mImgSrc;
    @Bind(R.id.photo_view)
    OnCreateViewPhotoView photoView;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;

    @Override
    protected int getLayoutResource() {
        return net.ixrito.wkzjapp.R.layout.fra_question_image_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        photoView.onAttachedToWindow();
        // Without arguments, mImgSrc stays null and that null path is passed to the image loader.
        if(null!=getArguments()){
            mImgSrc=getArguments().getString("qstn_image_path");
        }
        initPhotoView();
    }

    private void initPhotoView() {
        // The timer emits once and then completes, so onNext loads the image before onCompleted
        // hides the progress bar.
        Observable.timer(100,TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        // Views are checked for null because the delayed callback can arrive after
                        // unbind has cleared the fields.
                        if(progressBar!=null){
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(progressBar!=null){
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if(photoView!=null){
                            ImageLoaderUtils.displayBigPhoto(ImageDetailFragment.this.getContext(), photoView, mImgSrc);
                        }
                    }
                });
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Only taps on the photo close the screen; taps outside it do nothing.
                getActivity().finish();
            }

            @Override
            public void onOutsidePhotoTap() {

            }
        });
    }

}
