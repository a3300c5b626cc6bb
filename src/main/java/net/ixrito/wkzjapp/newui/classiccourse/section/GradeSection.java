/*
 * Filter section headed "年级" (grade) over the Tag items passed in, with the list and click
 * listener stored on the base class. Unlike the creator, live type, subject and volume sections,
 * its header binding sets no padding.
 */
package net.ixrito.wkzjapp.newui.classiccourse.section;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import net.ixrito.wkzjapp.bean.Tag;
import net.ixrito.wkzjapp.ui.main.section.OnSearchItemClickListener;

/**
 * <p>
 * 描述：年级选择
 */

public class GradeSection extends BaseSearchSection{
    public GradeSection(Context context, List<Tag> list,
                        OnSearchItemClickListener onSearchItemClickListener) {
        super(context);
        this.list = list;
        this.onSearchItemClickListener=onSearchItemClickListener;
    }
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        headerViewHolder.tv_header_name.setText("年级");
    }

}
