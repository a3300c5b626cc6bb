/*
 * A BaseDialog that asks for a reason to join a class. The generated binder fills the three view
 * fields and forwards close and confirm taps to click. click hides the soft keyboard and hands the
 * dialog and the tapped view to the registered listener. Confirm also passes the typed reason.
 */
package net.ixrito.wkzjapp.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import net.ixrito.common.commonutils.KeyBordUtil;
import net.ixrito.wkzjapp.R;

public class JoinClassDialog extends BaseDialog {
    @Bind(R.id.iv_close)
    ImageView iv_close;
    @Bind(R.id.tv_ensure)
    AppCompatTextView tv_ensure;
    @Bind(R.id.et_reason)
    EditText et_reason;

    private OnJoinClassClickListener onJoinClassClickListener;
    public void setOnJoinClassClickListener(OnJoinClassClickListener onJoinClassClickListener) {
        this.onJoinClassClickListener = onJoinClassClickListener;
    }

    public JoinClassDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public JoinClassDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_join_class;
    }

    @Override
    protected void initView() {

    }

    /**
     * Does nothing, not even hiding the keyboard, when no listener is set. The dialog is never
     * dismissed here, so the listener decides whether to close it.
     */
    @OnClick({R.id.iv_close, R.id.tv_ensure})
    public void click(View view){
        switch (view.getId()){
            case R.id.iv_close:
                if(onJoinClassClickListener != null){
                    KeyBordUtil.hideSoftKeyboard(et_reason);
                    onJoinClassClickListener.onCancel(this,view);
                }
                break;
            case R.id.tv_ensure:
                if(onJoinClassClickListener != null){
                    KeyBordUtil.hideSoftKeyboard(et_reason);
                    // The reason is read at tap time and is an empty string if nothing was typed.
                    onJoinClassClickListener.onConfirm(this,view,et_reason.getText().toString());
                }
                break;
            default:
                break;
        }
    }
}
