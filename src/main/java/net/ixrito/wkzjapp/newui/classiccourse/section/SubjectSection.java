/*
 * Filter section headed "学科" (subject). The constructor hands the Tag list and click listener to
 * the base class, which binds the items and tracks the single chosen Tag.
 */
package net.ixrito.wkzjapp.newui.classiccourse.section;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.Tag;
import net.ixrito.wkzjapp.ui.main.section.OnSearchItemClickListener;

/**
 * <p>
 * 描述：学科选择
 */

public class SubjectSection extends BaseSearchSection{
    public SubjectSection(Context context, List<Tag> list,
                          OnSearchItemClickListener onSearchItemClickListener) {
        super(context);
        this.list = list;
        this.onSearchItemClickListener=onSearchItemClickListener;
    }
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        headerViewHolder.tv_header_name.setText("学科");
        // Overwrites all four paddings: the bottom becomes the px20 dimension, truncated to whole
        // pixels, and the rest become zero.
        headerViewHolder.tv_header_name.setPadding(0,0,0,
                (int) context.getResources().getDimension(R.dimen.px20));
    }

}
