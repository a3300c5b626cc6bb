package net.ixrito.common.commonwidget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import net.ixrito.wkzjapp.R;

/**
 * Floating loading dialog; only one at a time.
 */
public class LoadingDialog {
    /**
     * Holds only the most recent dialog. cancelDialogForLoading closes just this one.
     */
    private static Dialog mLoadingDialog;

    /**
     * Shows the loading dialog, cancelable by default.
     */
    public static Dialog showDialogForLoading(Activity context) {
        return showDialogForLoading(context, "加载中...", true);
    }

    /**
     * Shows the loading dialog.
     *
     * @param msg        the message text
     * @param cancelable whether the back key can cancel it
     */
    public static Dialog showDialogForLoading(Activity context, String msg, boolean cancelable) {
        // Closes any previous dialog first, so at most one is ever showing.
        cancelDialogForLoading();
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_loading, null);
        TextView loadingText = (TextView) view.findViewById(R.id.id_tv_loading_dialog_text);
        loadingText.setText(msg);

        mLoadingDialog = new Dialog(context);
        mLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLoadingDialog.setCancelable(cancelable);
        // A touch outside never dismisses the dialog, even when it is cancelable.
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setContentView(view);
        Window window = mLoadingDialog.getWindow();
        if (window != null) {
            // A transparent window background, so only the layout's own background is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mLoadingDialog.show();
        return mLoadingDialog;
    }

    /**
     * Closes the loading dialog.
     */
    public static void cancelDialogForLoading() {
        if (mLoadingDialog != null) {
            try {
                // Any exception from dismiss is swallowed, so the field below is still cleared.
                mLoadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared so that a second call does nothing.
            mLoadingDialog = null;
        }
    }
}
