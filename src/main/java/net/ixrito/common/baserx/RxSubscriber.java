/*
 * Wraps one request's lifecycle. onStart may open a loading dialog, each result goes to _onNext,
 * and onCompleted or onError close the dialog when showDialog is set. onError turns the failure
 * into one message for _onError, which shows it as a short toast unless a subclass overrides it.
 */
package net.ixrito.common.baserx;

import android.app.Activity;
import android.content.Context;

import net.ixrito.common.commonutils.NetWorkUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.LoadingDialog;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

/**
 * Subscriber wrapper: an optional loading dialog; the result goes to _onNext; on error the loading
 * dialog is closed and the cause goes to _onError.
 */
public abstract class RxSubscriber<T> extends ErrorRxSubscriber<T> {

    private Context mContext;
    private String msg;
    private boolean showDialog = true;

    public RxSubscriber(Context context, String msg, boolean showDialog) {
        this.mContext = context;
        this.msg = msg;
        this.showDialog = showDialog;
    }

    public RxSubscriber(Context context) {
        // Both shorter constructors use the same default waiting message; this one also shows the
        // dialog.
        this(context, "请稍后...", true);
    }

    public RxSubscriber(Context context, boolean showDialog) {
        this(context, "请稍后...", showDialog);
    }

    /**
     * Shows the loading dialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        // The dialog needs a live Activity window, so an application Context or a finishing
        // Activity gets no dialog. A failure while showing it is only printed.
        if (showDialog && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            try {
                LoadingDialog.showDialogForLoading((Activity) mContext, msg, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCompleted() {
        if (showDialog) {
            LoadingDialog.cancelDialogForLoading();
        }
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    /**
     * Error handling: closes the loading dialog and gives different messages for network problems
     * and server problems.
     */
    @Override
    public void onError(ApiException e) {
        if (showDialog) {
            LoadingDialog.cancelDialogForLoading();
        }
        Throwable cause = e.getCause();
        // The checks run in order, so a missing connection wins over any message, and a null
        // context skips this check. For example, an HttpException cause with code 500 and no
        // message gives the server-error text ending in (500).
        if (mContext != null && !NetWorkUtils.isNetConnected(mContext)) {
            _onError("网络不可用");
        } else if (e.getMessage() != null) {
            _onError(e.getMessage());
        } else if (cause instanceof HttpException) {
            _onError("服务器错误(" + ((HttpException) cause).code() + ")");
        } else if (cause instanceof IOException) {
            _onError("网络连接失败");
        } else {
            _onError("请求出错，请稍后再试");
        }
    }

    protected abstract void _onNext(T t);

    protected void _onError(String message) {
        ToastUitl.showShort(message);
    }
}
