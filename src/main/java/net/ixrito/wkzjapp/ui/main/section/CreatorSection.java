/*
 * Search section for the author filter, labelled 作者, reusing the base item binding and toggle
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
public class CreatorSection extends BaseSearchSection {

    /**
     * The list is kept by reference, so choose flags set on clicks change the caller's Tag
     * objects.
     */
    public CreatorSection(Context context, List<Tag> list, OnSearchItemClickListener onSearchItemClickListener) {
        super(context);
        this.list = list;
        this.onSearchItemClickListener = onSearchItemClickListener;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
        viewHolder.tv_header_name.setText("作者");
        // Sets only bottom padding, using dimension px20 cast to int pixels.
        viewHolder.tv_header_name.setPadding(0,0,0,(int) context.getResources().getDimension(R.dimen.px20));
    }
}
