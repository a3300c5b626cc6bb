/*
 * A one-row section holding a text field for custom input. It keeps the last holder it created, so
 * other code can reach the field through getEditText or drop its focus with
 * clearInputAndLoseFoucus. Taps on the field are reported to the listener given at construction,
 * together with the field's focus state at that moment.
 */
package net.ixrito.wkzjapp.ui.mine.section;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

public class CustomInputSection extends StatelessSection {
    private OnCustomInputFoucusClickListener onCustomInputFoucusClickListener;

    /**
     * This is set only in getItemViewHolder. getEditText and clearInputAndLoseFoucus read it, so
     * that method must have run first.
     */
    private ViewHolder viewHolder;

    public CustomInputSection(OnCustomInputFoucusClickListener onCustomInputFoucusClickListener) {
        super(R.layout.section_item_custom_input);
        this.onCustomInputFoucusClickListener = onCustomInputFoucusClickListener;
    }

    @Override
    public int getContentItemsTotal() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder itemHolder = (ViewHolder) holder;
        itemHolder.et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCustomInputFoucusClickListener != null) {
                    onCustomInputFoucusClickListener.onFoucus(v, itemHolder.et.hasFocus());
                }
            }
        });
    }

    public void clearInputAndLoseFoucus() {
        // Acts only while the field has focus: it clears the focus and tells the listener false.
        // The text is left as it is, and the listener must not be null here.
        if (viewHolder.et.hasFocus()) {
            viewHolder.et.clearFocus();
            onCustomInputFoucusClickListener.onFoucus(viewHolder.et, false);
        }

    }

    public EditText getEditText() {
        return viewHolder.et;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.et)
        EditText et;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
