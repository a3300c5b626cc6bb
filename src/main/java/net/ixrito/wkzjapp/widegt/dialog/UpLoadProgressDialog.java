/*
 * Shows upload progress in a centred, full-width dialog: a size text, a speed text, a percentage
 * text and a bar, plus a tips line and a retry button. The caller pushes each update through
 * setUpLoadProgress. It calls reset to return to zeroed placeholders with retry hidden, and it
 * wires and toggles the retry button through setOnRetryClickListener and showRetry.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vector.update_app.view.NumberProgressBar;

import net.ixrito.wkzjapp.R;

public class UpLoadProgressDialog extends Dialog {

    private Context context;
    private NumberProgressBar pbProgress;
    private TextView downloadSize;
    private TextView netSpeed;
    private TextView tvProgress;
    private RelativeLayout rl_progress;
    private AppCompatTextView tv_tips;
    private AppCompatTextView tv_retry;

    public UpLoadProgressDialog(@NonNull Context context) {
        // A theme id of 0 makes Dialog fall back to the context's default dialog theme.
        this(context, 0);
    }

    public UpLoadProgressDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        Window window = getWindow();
        // Requested before setContentView, which Android requires for window features.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.desgin_upload_progress_dialog);
        downloadSize= (TextView) findViewById(R.id.downloadSize);
        netSpeed= (TextView) findViewById(R.id.netSpeed);
        tvProgress= (TextView) findViewById(R.id.tvProgress);
        pbProgress= (NumberProgressBar) findViewById(R.id.pbProgress);
        tv_tips= (AppCompatTextView) findViewById(R.id.tv_tips);
        rl_progress= (RelativeLayout) findViewById(R.id.rl_progress);
        tv_retry= (AppCompatTextView) findViewById(R.id.tv_retry);
        init(window);
    }

    private void init(Window window){
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.windowAnimations = R.style.Bottom_Slide_Up;
        lp.width=-1;
        lp.gravity=Gravity.CENTER;
        window.setAttributes(lp);
        // Taps outside the dialog do not dismiss it; the back key is not affected by this call.
        setCanceledOnTouchOutside(false);
    }

    public void setUpLoadProgress(String downloadSizeStr,String netSpeedStr,String tvProgressStr,int progress){

        downloadSize.setText(downloadSizeStr);
        netSpeed.setText(netSpeedStr);
        tvProgress.setText(tvProgressStr);
        // The maximum is fixed at 100, so progress is a percentage; for example 37 fills 37% of
        // the bar.
        pbProgress.setMax(100);
        pbProgress.setProgress(progress);
    }

    public void setTips(String text){
        tv_tips.setText(text);
    }

    public void reset(){
        // Restores the placeholder texts and an empty bar, and hides retry so a fresh attempt
        // starts clean.
        downloadSize.setText("0M/0M");
        netSpeed.setText("0kb/s");
        tvProgress.setText("0");
        pbProgress.setMax(100);
        pbProgress.setProgress(0);
        showRetry(false);
    }

    public void setOnRetryClickListener(View.OnClickListener onRetryClickListener){
        tv_retry.setOnClickListener(onRetryClickListener);
    }

    public void showRetry(boolean show){
        // GONE rather than INVISIBLE, so the button takes no space while hidden.
        tv_retry.setVisibility(show?View.VISIBLE:View.GONE);
    }
}
