/*
 * Base for one block of a sectioned search filter list: one header, then one clickable item per
 * Tag, drawn highlighted or plain by its choose flag. Subclasses assign list and the listener in
 * their constructors and supply the header text. currentTag holds the chosen tag: binding a chosen
 * tag records it, clicks update it, and getCurrentTag hands it to callers.
 */
package net.ixrito.wkzjapp.ui.main.section;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.Tag;
import net.ixrito.wkzjapp.view.sectioned.StatelessSection;

public abstract class BaseSearchSection extends StatelessSection {

    protected Context context;
    /**
     * Subclasses must assign this before the section is asked for its item count, which reads its
     * size.
     */
    protected List<Tag> list;
    protected Tag currentTag;
    protected OnSearchItemClickListener onSearchItemClickListener;

    public BaseSearchSection(Context context) {
        super(R.layout.section_header_base_search, R.layout.section_item_search_term);
        this.context = context;
    }

    @Override
    public int getContentItemsTotal() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final Tag tag = list.get(position);
        viewHolder.tv_item_name.setText(tag.getName());

        // A chosen tag gets the filled background and white text, and binding it also records it
        // as currentTag.
        if (tag.isChoose()) {
            viewHolder.tv_item_name.setBackgroundResource(R.drawable.shape_conner_base_color);
            viewHolder.tv_item_name.setTextColor(context.getResources().getColor(R.color.white));
            currentTag = tag;
        } else {
            viewHolder.tv_item_name.setBackgroundResource(R.drawable.shape_line_gray);
            viewHolder.tv_item_name.setTextColor(context.getResources().getColor(R.color.common_black));
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clicks keep a single choice. With A chosen, clicking B clears A and selects B,
                // so currentTag is B. Clicking B again clears it and currentTag becomes null. Only
                // the flags change here; the colours change when the items are bound again.
                if (tag.isChoose()) {
                    tag.setChoose(false);
                    currentTag = null;
                } else {
                    if (currentTag != null) {
                        currentTag.setChoose(false);
                    }
                    tag.setChoose(true);
                    currentTag = tag;
                }

                // The listener is optional and is called after the flags are updated.
                if (onSearchItemClickListener != null) {
                    onSearchItemClickListener.onClick(v, tag);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    /**
     * The fields are filled by the ButterKnife bind call in each constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_item_name)
        AppCompatTextView tv_item_name;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_header_name)
        AppCompatTextView tv_header_name;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public Tag getCurrentTag() {
        return currentTag;
    }
}
