/*
 * Search section for the subject filter, labelled 学科, reusing the base item binding and toggle
 * logic.
 */
package net.ixrito.wkzjapp.ui.main.section;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.Tag;

/**
*适配器
*/
public class SubjectSection extends BaseSearchSection {

    /**
     * Stores the caller's list and listener in the base fields that item binding and clicks read.
     */
    public SubjectSection(Context context, List<Tag> list, OnSearchItemClickListener onSearchItemClickListener) {
        super(context);
        this.list = list;
        this.onSearchItemClickListener = onSearchItemClickListener;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
        viewHolder.tv_header_name.setText("学科");
        // Dimension px20 is converted to pixels, cut to an int and used as the title's bottom
        // padding.
        viewHolder.tv_header_name.setPadding(0,0,0,(int) context.getResources().getDimension(R.dimen.px20));
    }
}
