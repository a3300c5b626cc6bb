/*
 * Shows the sizes of the internal, resource and video caches and clears one of them after the user
 * confirms in a SweetAlertDialog. onCreate removes the title, inflates and binds the layout, sizes
 * the window, then fills the labels through setCacheDetail. click sends the cancel button to
 * cancel and the three clear buttons to onClearClick. onClearClick picks a title by view id and,
 * on confirm, clears the storage that matches that same id.
 */
package net.ixrito.wkzjapp.view.dialog;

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
        super(context);
    }

    public ClearCacheDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, R.style.alert_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // requestFeature must come before setContentView, and ButterKnife.bind must follow it so
        // the bound views exist before setSize and setCacheDetail use them.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_clear_cache);
        ButterKnife.bind(this);
        setSize(window);
        setCacheDetail();
    }

    private void setCacheDetail() {
        // If one size lookup throws, labels already updated keep their new text and the later ones
        // keep their old text; the error is only printed.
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
        // The width is the screen width divided by 1.2, truncated: a 1080 px wide screen gives 900
        // px.
        lp.width = (int) (DisplayUtil.getScreenWidth(getContext()) / 1.2);
        lp.gravity = Gravity.CENTER;
        window.setBackgroundDrawableResource(R.drawable.shape_dialog_reward_background);
        window.setAttributes(lp);
        // Outside taps are ignored, so only the cancel button or the back key closes this dialog.
        setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_clear_cache, R.id.tv_clear_res_cache, R.id.tv_clear_video_cache})
    public void click(View view) {
        // Cancel closes this dialog, while the three clear buttons share one confirmation path
        // keyed by view id.
        switch (view.getId()) {
            case R.id.tv_cancel:
                cancel();
                break;
            case R.id.tv_clear_cache:
            case R.id.tv_clear_res_cache:
            case R.id.tv_clear_video_cache:
                onClearClick(view);
                break;
        }
    }

    private void onClearClick(final View view) {
        // The empty title remains only for ids outside the three handled here, which click never
        // passes.
        String title = "";
        switch (view.getId()) {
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
        new SweetAlertDialog(getContext(), SweetAlertDialog.NORMAL_TYPE)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // view is captured as final so the confirm handler branches on the same id
                        // that chose the title.
                        switch (view.getId()) {
                            case R.id.tv_clear_cache:
                                CacheCleanUtils.clearAllCache(getContext());
                                ToastUitl.showShort(getContext().getString(R.string.clear_success));
                                break;
                            case R.id.tv_clear_res_cache:
                                // Clearing the resource cache empties both the music cache path
                                // and the resource cache path.
                                CacheCleanUtils.cleanCustomCache(StoragePathUtils.getMusicCachePath(getContext()));
                                CacheCleanUtils.cleanCustomCache(StoragePathUtils.getResourceCachePath(getContext()));
                                ToastUitl.showShort(getContext().getString(R.string.clear_success));
                                break;
                            case R.id.tv_clear_video_cache:
                                CacheCleanUtils.cleanCustomCache(StoragePathUtils.getVideoPath(getContext()));
                                break;
                        }
                        // Sizes are re-read after any clear so the labels show what remains;
                        // afterwards only the confirmation closes, and this dialog stays open.
                        setCacheDetail();
                        sweetAlertDialog.cancel();
                    }
                })
                .setCancelClickListener(
                        new SweetAlertDialog.OnSweetClickListener() {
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
