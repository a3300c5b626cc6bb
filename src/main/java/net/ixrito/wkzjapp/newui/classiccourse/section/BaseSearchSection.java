/*
 * Base for the filter sections of a sectioned search list, where each section shows one header
 * over a row of Tag items and lets the user pick at most one Tag. Subclasses supply the Tag list,
 * the click listener and the header text. This class binds the items, styles each one by its
 * choose flag and tracks the chosen Tag in currentTag, which callers read through getCurrentTag.
 */
package net.ixrito.wkzjapp.newui.classiccourse.section;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.Tag;
import net.ixrito.wkzjapp.ui.main.section.OnSearchItemClickListener;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

public abstract class BaseSearchSection extends StatelessSection{
    protected OnSearchItemClickListener onSearchItemClickListener;
    protected Context context;
    protected List<Tag> list;
    /**
     * Tag last seen as chosen, set while binding or clicking; null when nothing in this section is
     * chosen.
     */
    protected Tag currentTag;

    /**
     * Leaves list and the listener unset, so subclasses must assign list before the section is
     * counted or bound.
     */
    public BaseSearchSection(Context context) {
        super(
                R.layout.section_header_base_search,
                R.layout.section_item_search_term);
        this.context = context;
    }
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final Tag tag = list.get(position);
        viewHolder.tv_item_name.setText(tag.getName());
        if (tag.isChoose()) {
            viewHolder.tv_item_name.setBackgroundResource(R.drawable.shape_conner_base_color);
            viewHolder.tv_item_name.setTextColor(context.getResources().getColor(R.color.white));
            // Binding also records the chosen Tag, so currentTag reflects flags that were set
            // before any click.
            currentTag=tag;
        } else {
            viewHolder.tv_item_name.setBackgroundResource(R.drawable.shape_line_gray);
            viewHolder.tv_item_name.setTextColor(context.getResources().getColor(R.color.common_black));
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the chosen Tag clears it, while clicking another first unchecks the
                // previous one so only one stays chosen. Only the flags change here, and the views
                // restyle when they are rebound.
                if (tag.isChoose()) {
                    tag.setChoose(false);
                    currentTag=null;
                } else {
                    if (currentTag!=null){
                        currentTag.setChoose(false);
                    }
                    tag.setChoose(true);
                    currentTag=tag;
                }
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

    @Override
    public int getContentItemsTotal() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ViewHolder(view);
    }

    public Tag getCurrentTag() {
        return currentTag;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_item_name)
        AppCompatTextView tv_item_name;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    static class HeaderViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.tv_header_name)
        AppCompatTextView tv_header_name;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
