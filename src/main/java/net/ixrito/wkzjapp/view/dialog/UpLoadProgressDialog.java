/*
 * Shows a centred, full-width transfer progress dialog that cannot be dismissed by touching
 * outside it. The caller pushes the size text, speed text, percentage text and a bar value in
 * through setUpLoadProgress. The caller can also set a tip line, and reset clears all the progress
 * fields back to zero.
 */
package net.ixrito.wkzjapp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vector.update_app.view.NumberProgressBar;

import net.ixrito.wkzjapp.R;

public class UpLoadProgressDialog extends Dialog {
    private Context context;
    private TextView downloadSize, netSpeed, tvProgress;
    private NumberProgressBar pbProgress;
    private AppCompatTextView tv_tips;
    private RelativeLayout rl_progress;

    public UpLoadProgressDialog(@NonNull Context context) {
        // Theme 0 makes Dialog fall back to the context's default dialog theme.
        this(context, 0);
    }

    public UpLoadProgressDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        final Window window = getWindow();
        // Must come before setContentView, which Android requires for window features.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.desgin_upload_progress_dialog);
        downloadSize = (TextView) findViewById(R.id.downloadSize);
        netSpeed = (TextView) findViewById(R.id.netSpeed);
        tvProgress = (TextView) findViewById(R.id.tvProgress);
        pbProgress = (NumberProgressBar) findViewById(R.id.pbProgress);
        tv_tips = (AppCompatTextView) findViewById(R.id.tv_tips);
        rl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
        init(window);
    }

    private void init(Window window) {
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.windowAnimations = R.style.Bottom_Slide_Up;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // Touching outside does not close the dialog, so it stays up until the caller dismisses
        // it.
        setCanceledOnTouchOutside(false);
    }

    public void setUpLoadProgress(String downloadSize,
                               String netSpeed,
                               String tvProgress,
                               int pbProgress){
        this.downloadSize.setText(downloadSize);
        this.netSpeed.setText(netSpeed);
        this.tvProgress.setText(tvProgress);
        // The maximum is fixed at 100 on every update, so pbProgress is read as a percent. A value
        // of 45 fills 45 percent of the bar.
        this.pbProgress.setMax(100);
        this.pbProgress.setProgress(pbProgress);
    }

    public void setTips(String tips){
        tv_tips.setText(tips);
    }

    /**
     * Puts the texts back to their zero values and empties the bar, so the dialog can be reused
     * for the next transfer.
     */
    public void reset(){
        this.downloadSize.setText("0M/0M");
        this.netSpeed.setText("0kb/s");
        this.tvProgress.setText("0");
        this.pbProgress.setMax(100);
        this.pbProgress.setProgress(0);
    }

}
