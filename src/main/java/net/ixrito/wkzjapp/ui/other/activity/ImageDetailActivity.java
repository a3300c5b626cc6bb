/*
 * Full-screen viewer for a single image, whose address comes in the "tag_url" extra set by
 * getLaunchIntent. initView reads the address and then calls initPhotoView. That method waits 100
 * ms, loads the image into the photo view on the main thread, hides the progress bar once the wait
 * ends, and closes the screen when the photo is tapped.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import butterknife.Bind;

import java.util.concurrent.TimeUnit;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.OnCreateViewPhotoView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageDetailActivity extends BaseActivity {
    @Bind(R.id.photo_view)
    OnCreateViewPhotoView photoView;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;

    private String url;

    public static Intent getLaunchIntent(Context context, String url) {
        Intent intent = new Intent(context, ImageDetailActivity.class);
        intent.putExtra("tag_url", url);
        return intent;
    }

    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        // Both window changes are made in the hook that runs before the content view is set,
        // because requestWindowFeature has to be called before that happens.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_image_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        url = getIntent().getStringExtra("tag_url");

        initPhotoView();
    }

    private void initPhotoView() {
        photoView.onAttachedToWindow();

        // The timer emits one value and then completes. onNext starts the image load and
        // onCompleted hides the progress bar right after it, so the bar goes away once the load
        // has been started, not once the image has been shown. onError also hides the bar.
        Observable.timer(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        ImageLoaderUtils.displayBigPhoto(ImageDetailActivity.this, photoView, url);
                    }
                });
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Any tap on the image closes the viewer, while taps outside the photo are
                // ignored.
                finish();
            }

            @Override
            public void onOutsidePhotoTap() {

            }
        });
    }
}
