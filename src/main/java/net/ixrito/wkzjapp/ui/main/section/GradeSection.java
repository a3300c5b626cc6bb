/*
 * Search section for the grade filter, labelled 年级, with the list and listener supplied by the
 * caller.
 */
package net.ixrito.wkzjapp.ui.main.section;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import net.ixrito.wkzjapp.bean.Tag;

public class GradeSection extends BaseSearchSection {
    public GradeSection(Context context, List<Tag> list, OnSearchItemClickListener onSearchItemClickListener) {
        super(context);
        this.list = list;
        this.onSearchItemClickListener = onSearchItemClickListener;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
        // Unlike the other sections, this one sets no bottom padding on the header.
        viewHolder.tv_header_name.setText("年级");
    }
}
