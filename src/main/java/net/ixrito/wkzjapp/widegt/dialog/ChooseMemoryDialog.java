/*
 * Shows a two-option radio group with a confirm button, and checks R.id.rb_in when the view is set
 * up. Confirm passes the radio group to OnElementClickListener so the caller can read the checked
 * id, then closes the dialog.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import net.ixrito.wkzjapp.R;

public class ChooseMemoryDialog extends BaseDialog {


    private OnElementClickListener onElementClickListener;

    public void setOnElementClickListener(OnElementClickListener onElementClickListener) {
        this.onElementClickListener = onElementClickListener;
    }

    @Bind(R.id.rb_in)
    RadioButton rb_in;
    @Bind(R.id.rb_sd)
    RadioButton rb_sd;
    @Bind(R.id.tv_ensure)
    AppCompatTextView tv_ensure;
    @Bind(R.id.rg)
    RadioGroup rg;

    public ChooseMemoryDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_choose_memory;
    }

    @Override
    protected void initView() {
        // Sets a default, so confirming without touching the group still reports rb_in as checked.
        rg.check(R.id.rb_in);
    }

    @OnClick(R.id.tv_ensure)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_ensure:
                // The listener runs before dismiss, and the dialog closes even when no listener is
                // set.
                if (onElementClickListener != null) {
                    onElementClickListener.onEnsure(rg,view);
                }
                dismiss();
                break;
        }
    }

    public interface OnElementClickListener {
        void onEnsure(RadioGroup rg,View view);
    }
}
