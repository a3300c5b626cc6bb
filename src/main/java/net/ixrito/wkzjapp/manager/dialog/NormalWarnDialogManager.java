/*
 * Builds and shows SweetAlert dialogs from string resources: a confirm/cancel prompt, a
 * single-button notice, and a two-button playback prompt. The singleton holds no state, so each
 * call creates a new dialog bound to the Context passed in. In the two-button dialogs, button
 * presses go only to the optional OnWarnClickListener, which receives the dialog itself. This code
 * never dismisses those dialogs, so closing them is left to the listener.
 */
package net.ixrito.wkzjapp.manager.dialog;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

import net.ixrito.wkzjapp.R;

public class NormalWarnDialogManager {
    private static NormalWarnDialogManager normalWarnDialogManager;
    /**
     * Lazy singleton; synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized NormalWarnDialogManager getInstance(){
        if (normalWarnDialogManager==null){
            normalWarnDialogManager=new NormalWarnDialogManager();
        }
        return normalWarnDialogManager;
    }

    /**
     * The title is an empty string, so only the content text carries the message. A null listener
     * leaves both buttons with no action from this code.
     */
    public void showNormalWarn(Context context, String warnString, final OnWarnClickListener onWarnClickListener){
        new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                .setConfirmText(context.getString(R.string.confirm))
                .setCancelText(context.getString(R.string.cancel))
                .setTitleText("")
                .setContentText(warnString)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        if (onWarnClickListener!=null){
                            onWarnClickListener.onConfirm(sweetAlertDialog);
                        }
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        if (onWarnClickListener!=null){
                            onWarnClickListener.onCancel(sweetAlertDialog);
                        }
                    }
                })
                .show();
    }

    /**
     * The single button cancels the dialog directly, so no listener is needed.
     */
    public void showIKnowWarn(Context context, String warnString,String title){
        new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                .setConfirmText(context.getString(R.string.i_know))
                .setTitleText(title)
                .setContentText(warnString)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Cancel carries the pause-play label and confirm the continue-play label, so onConfirm fires
     * for continue. The message comes from a resource rather than a parameter.
     */
    public void showUse4GWarn(Context context, final OnWarnClickListener onWarnClickListener){
        new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                .setCancelText(context.getString(R.string.pause_play))
                .setConfirmText(context.getString(R.string.continue_play))
                .setTitleText("")
                .setContentText(context.getString(R.string.current_is_no_wifi_use_4g))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        if (onWarnClickListener!=null){
                            onWarnClickListener.onCancel(sweetAlertDialog);
                        }
                    }
                }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                if (onWarnClickListener!=null){
                    onWarnClickListener.onConfirm(sweetAlertDialog);
                }
            }
        }).show();
    }
}
