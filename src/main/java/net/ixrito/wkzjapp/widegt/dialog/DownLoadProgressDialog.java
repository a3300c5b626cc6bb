/*
 * A centered dialog with no title shows a NumberProgressBar, a tip text and a close icon. onCreate
 * inflates the layout, looks up the three views and then sizes the window. setDownLoadProgress,
 * setState and setOnCloseClickListener use those view fields, so they can only be called after the
 * dialog has been created. setState picks the tip text and bar visibility for each of four state
 * constants and records the value for getCurState.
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
import android.widget.ImageView;

import com.vector.update_app.view.NumberProgressBar;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;

public class DownLoadProgressDialog extends Dialog {


    private NumberProgressBar pbProgress;
    private ImageView iv_close;
    private AppCompatTextView tv_tips;

    /**
     * These are the state codes setState handles; any other value leaves the views unchanged but
     * is still stored in curState.
     */
    public static final int STATE_INIT       = 0;
    public static final int STATE_DOWNLOADING= 1;
    public static final int STATE_COMPLETE   = 2;
    public static final int STATE_ERROR      = 3;

    private Context context;

    public DownLoadProgressDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // Kept for init, which needs it to read the screen width.
        this.context=context;
    }


    public DownLoadProgressDialog(@NonNull Context context) {
        this(context,0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window=getWindow();
        // The window feature must be requested before setContentView adds content, or the platform
        // throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.desgin_dialog_download);
        pbProgress= (NumberProgressBar) findViewById(R.id.pbProgress);
        tv_tips= (AppCompatTextView) findViewById(R.id.tv_tips);
        iv_close= (ImageView) findViewById(R.id.iv_close);
        // init runs after setContentView so its attribute changes apply to the window that now
        // holds the layout.
        init(window);
    }

    private void init(Window window){

        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp=window.getAttributes();
        lp.windowAnimations=R.style.Bottom_Slide_Up;
        // Width is the screen width divided by 1.2, truncated to int; a 1080 px screen gives 900
        // px.
        lp.width= (int) (DisplayUtil.getScreenWidth(context)/1.2);
        lp.gravity= Gravity.CENTER;
        window.setAttributes(lp);
        // Touches outside do not dismiss the dialog, but the back key still can, since cancelable
        // is left as it is.
        setCanceledOnTouchOutside(false);

    }


    /**
     * Holds the last value passed to setState, and 0 (STATE_INIT) before the first call.
     */
    private int curState;


    public void setDownLoadProgress(int pbProgress){
        // The max is fixed at 100, so callers pass a percentage from 0 to 100.
        this.pbProgress.setMax(100);
        this.pbProgress.setProgress(pbProgress);
    }


    public void setState(int state){
        switch (state){
            case STATE_INIT:
                tv_tips.setText("正在初始化...");
                pbProgress.setVisibility(View.INVISIBLE);
                break;
            case STATE_DOWNLOADING:
                tv_tips.setText("正在加载...");
                pbProgress.setVisibility(View.VISIBLE);
                break;
            case STATE_COMPLETE:
                tv_tips.setText("加载完成!");
                // The complete state fills the bar whatever progress was last reported.
                pbProgress.setProgress(100);
                pbProgress.setVisibility(View.VISIBLE);
                break;
            case STATE_ERROR:
                tv_tips.setText("加载失败!");
                pbProgress.setVisibility(View.INVISIBLE);
                break;
        }
        this.curState=state;
    }


    public void setOnCloseClickListener(View.OnClickListener onCloseClickListener){
            // Only forwards the click, so dismissing the dialog is the listener's job.
            iv_close.setOnClickListener(onCloseClickListener);
    }

    public int getCurState() {
        return curState;
    }

}
