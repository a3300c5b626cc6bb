/*
 * A list section with one row per custom subject name, shown under the shared subject header
 * layout. The row count comes from custom, and each row view gets its own ViewHolder. On bind, the
 * row gets the name at its position, and its root passes that same name to the listener when
 * tapped.
 */
package net.ixrito.wkzjapp.ui.mine.section;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

public class CustomSubjectSection extends StatelessSection {

    private List<String> custom;
    private OnSubjectClickListener onSubjectClickListener;

    /**
     * custom must not be null, because getContentItemsTotal calls size() on it. The listener may
     * be null, and then taps do nothing.
     */
    public CustomSubjectSection(List<String> custom, OnSubjectClickListener onSubjectClickListener) {
        super(R.layout.section_header_subject, R.layout.section_subject_name);
        this.custom = custom;
        this.onSubjectClickListener = onSubjectClickListener;
    }

    @Override
    public int getContentItemsTotal() {
        return custom.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder itemHolder = (ViewHolder) holder;
        itemHolder.tv_name.setText(custom.get(position));
        // The position is captured when the row is bound, but custom.get(position) is read when
        // the row is clicked. If the list changed in between, the name reported can differ from
        // the one shown.
        itemHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSubjectClickListener != null) {
                    onSubjectClickListener.onItemClick(v, custom.get(position));
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_name)
        AppCompatTextView tv_name;
        @Bind(R.id.root)
        LinearLayout root;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
