/*
 * Asks the user to choose internal storage or the SD card with a radio group that starts on the
 * internal option. The ensure button hands the group to an optional listener and then closes the
 * dialog.
 */
package net.ixrito.wkzjapp.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import net.ixrito.wkzjapp.R;

/**
 * @desc : 选择内部存储还是sd卡
 */
public class ChooseMemoryDialog extends BaseDialog {


    @Bind(R.id.rb_in)
    RadioButton rb_in;
    @Bind(R.id.rb_sd)
    RadioButton rb_sd;

    private OnElementClickListener onElementClickListener;

    public void setOnElementClickListener(OnElementClickListener onElementClickListener) {
        this.onElementClickListener = onElementClickListener;
    }

    public ChooseMemoryDialog(@NonNull Context context) {
        super(context);
    }

    @Bind(R.id.tv_ensure)
    AppCompatTextView tv_ensure;
    @Bind(R.id.rg)
    RadioGroup rg;

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_choose_memory;
    }

    @Override
    protected void initView() {
        // Checking rb_in here means the listener receives a checked button even when the user taps
        // ensure without choosing.
        rg.check(R.id.rb_in);
    }

    @OnClick(R.id.tv_ensure)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_ensure:
                // The listener gets the whole group and reads the choice itself; the dialog is
                // dismissed whether or not a listener is set.
                if (onElementClickListener != null) {
                    onElementClickListener.onEnsure(rg, view);
                }
                dismiss();
                break;
        }
    }

    public interface OnElementClickListener {
        void onEnsure(RadioGroup rg, View view);
    }
}
