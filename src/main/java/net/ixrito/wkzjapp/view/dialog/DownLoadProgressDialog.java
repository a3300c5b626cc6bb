/*
 * Shows download progress in a title-less, centred dialog whose tip text and progress bar follow
 * one of four states. onCreate inflates the layout, finds the bar, tip and close views, then sizes
 * the window. setState, setDownLoadProgress and setOnCloseClickListener use those views, so they
 * work only after the dialog has been created, typically by show(). curState keeps the last value
 * passed to setState.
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
import android.widget.ImageView;

import com.vector.update_app.view.NumberProgressBar;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;

/**
 * 下载进度Dialog
 */

public class DownLoadProgressDialog extends Dialog {


    public static final int STATE_INIT = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_COMPLETE = 2;
    public static final int STATE_ERROR = 3;

    private int curState = STATE_INIT;
    private NumberProgressBar pbProgress;
    private AppCompatTextView tv_tips;
    private Context context;
    private ImageView iv_close;

    public DownLoadProgressDialog(@NonNull Context context) {
        // A theme id of 0 makes Dialog fall back to the context's default dialog theme.
        this(context, 0);
    }

    public DownLoadProgressDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.desgin_dialog_download);
        pbProgress = (NumberProgressBar) findViewById(R.id.pbProgress);
        tv_tips = (AppCompatTextView) findViewById(R.id.tv_tips);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        init(window);
    }

    private void init(Window window) {

        // Clears the decor padding so the content can fill the width set below.
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();

        lp.windowAnimations = R.style.Bottom_Slide_Up;

        // The dialog is five-sixths of the screen width, truncated to an int: a 1080-pixel screen
        // gives 900.
        lp.width = (int) (DisplayUtil.getScreenWidth(context) /1.2);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // Taps outside the dialog no longer dismiss it.
        setCanceledOnTouchOutside(false);
    }

    public void setDownLoadProgress(int progress){
        // Max is reset to 100 on every call, so progress is a percentage: 45 shows the bar 45%
        // full.
        pbProgress.setMax(100);
        pbProgress.setProgress(progress);
    }

    public void setState(int state){
        // The literal cases match STATE_INIT to STATE_ERROR. The bar is hidden while initializing
        // and after an error.
        switch (state){
            case 0:
                tv_tips.setText("正在初始化...");
                pbProgress.setVisibility(View.INVISIBLE);
                break;
            case 1:
                tv_tips.setText("正在加载...");
                pbProgress.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_tips.setText("加载完成!");
                pbProgress.setProgress(100);
                pbProgress.setVisibility(View.VISIBLE);
                break;
            case 3:
                tv_tips.setText("加载失败!");
                pbProgress.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
        // Stored even when no case matched, so getCurState can return a state the views never
        // showed.
        curState = state;
    }

    public void setOnCloseClickListener(View.OnClickListener onClickListener){
        iv_close.setOnClickListener(onClickListener);
    }

    public int getCurState() {
        return curState;
    }
}
