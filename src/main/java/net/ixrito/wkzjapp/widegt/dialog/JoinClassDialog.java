/*
 * A dialog for entering a join reason, built on BaseDialog, which gets its layout from
 * getLayoutResource; initView has nothing to set up. The close and ensure buttons both hide the
 * soft keyboard and report to OnJoinClassClickListener. Confirm also passes the reason text.
 * Dismissing is left to the listener, which receives this dialog.
 */
package net.ixrito.wkzjapp.widegt.dialog;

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


    @OnClick({R.id.tv_ensure,R.id.iv_close})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_ensure:
                // With no listener set, neither button does anything, and the keyboard stays open.
                if(onJoinClassClickListener!=null){
                    KeyBordUtil.hideSoftKeyboard(et_reason);
                    // The text is passed exactly as typed, untrimmed and possibly empty.
                    onJoinClassClickListener.onConfirm(this,v,et_reason.getText().toString());
                }
                break;
            case R.id.iv_close:
                if(onJoinClassClickListener!=null){
                    KeyBordUtil.hideSoftKeyboard(et_reason);
                    onJoinClassClickListener.onCancel(this,v);
                }
                break;
        }
    }
}
