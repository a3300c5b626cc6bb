/*
 * Shows the sizes of three caches and lets the user clear each one after confirming in a second
 * alert. onCreate sets the content, binds the views, sizes the window and fills the labels through
 * setCacheDetail. A clear button goes through click to onClearClick, which opens a confirm alert
 * titled for that cache. Confirming deletes the matching files, refreshes the labels through
 * setCacheDetail and closes the alert; the cancel button on either dialog only closes that dialog.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.utils.CacheCleanUtils;
import net.ixrito.wkzjapp.utils.StoragePathUtils;

public class ClearCacheDialog extends Dialog {

    @Bind(R.id.tv_cache)
    AppCompatTextView tv_cache;
    @Bind(R.id.tv_res_cache)
    AppCompatTextView tv_res_cache;
    @Bind(R.id.tv_video_cache)
    AppCompatTextView tv_video_cache;

    public ClearCacheDialog(@NonNull Context context) {
        super(context, 0);
    }

    public ClearCacheDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, R.style.alert_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to come before setContentView, and ButterKnife.bind must come after
        // it so that the bound ids exist.
        final Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_clear_cache);
        ButterKnife.bind(this);
        setSize(window);
        setCacheDetail();
    }

    private void setCacheDetail() {
        // A failure while reading sizes is caught and printed, so labels set before the failing
        // call show new text and those after it keep their old text.
        try {
            tv_cache.setText("内部缓存:"+CacheCleanUtils.getTotalCacheSize(getContext()));
            tv_res_cache.setText("资源缓存:"+CacheCleanUtils.getResCacheSize(getContext()));
            tv_video_cache.setText("视频缓存:"+CacheCleanUtils.getVideoCacheSize(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setSize(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.windowAnimations = R.style.Small_To_Big;
        // The width is the screen width divided by 1.2; for example, 1080 px gives 900. The height
        // is left at the window's default.
        lp.width = (int) (DisplayUtil.getScreenWidth(getContext())/1.2);
        lp.gravity = Gravity.CENTER;
        window.setBackgroundDrawableResource(R.drawable.shape_dialog_reward_background);
        window.setAttributes(lp);
        // Taps outside the dialog do not close it; the cancel button or the back key still do.
        setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.tv_clear_cache,R.id.tv_clear_res_cache,R.id.tv_clear_video_cache,R.id.tv_cancel})
    public void click(View view){
        // The three clear buttons share onClearClick; cancel closes the dialog without clearing
        // anything.
        switch (view.getId()){
            case R.id.tv_clear_cache:
            case R.id.tv_clear_res_cache:
            case R.id.tv_clear_video_cache:
                onClearClick(view);
                break;
            case R.id.tv_cancel:
                cancel();
                break;
        }
    }

    /**
     * view is final because the confirm listener reads its id later to decide what to delete.
     */
    private void onClearClick(final View view){
        // Stays empty only for ids other than the three clear buttons, and click never passes
        // those.
        String title = "";
        switch (view.getId()){
            case R.id.tv_clear_cache:
                title = getContext().getString(R.string.ensure_to_clear_internal_cache);
                break;
            case R.id.tv_clear_res_cache:
                title = getContext().getString(R.string.ensure_to_clear_res_cache);
                break;
            case R.id.tv_clear_video_cache:
                title = getContext().getString(R.string.ensure_to_video_cache);
                break;
        }
        // Nothing is deleted until the user confirms in this alert.
        new SweetAlertDialog(getContext(), SweetAlertDialog.NORMAL_TYPE)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        switch (view.getId()){
                            case R.id.tv_clear_cache:
                                CacheCleanUtils.clearAllCache(getContext());
                                ToastUitl.showShort(getContext().getString(R.string.clear_success));
                                break;
                            case R.id.tv_clear_res_cache:
                                // The resource cache covers two directories, the music cache path
                                // and the resource cache path, and each is cleaned separately.
                                CacheCleanUtils.cleanCustomCache(StoragePathUtils.getMusicCachePath(getContext()));
                                CacheCleanUtils.cleanCustomCache(StoragePathUtils.getResourceCachePath(getContext()));
                                ToastUitl.showShort(getContext().getString(R.string.clear_success));
                                break;
                            case R.id.tv_clear_video_cache:
                                // This case shows no toast; the refreshed label is the only
                                // feedback.
                                CacheCleanUtils.cleanCustomCache(StoragePathUtils.getVideoPath(getContext()));
                                break;
                        }
                        // The labels are recomputed after any clear so that they show the new
                        // sizes.
                        setCacheDetail();
                        sweetAlertDialog.cancel();
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                    }
                })
                .setTitleText(title)
                .setConfirmText(getContext().getString(R.string.ensure))
                .setCancelText(getContext().getString(R.string.cancel))
                .show();


    }

}
