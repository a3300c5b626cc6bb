/*
 * Filter section whose header reads "作者" (author) above its Tag items. The Tag list and click
 * listener come in through the constructor, and the header gets a bottom padding taken from the
 * px20 dimension.
 */
package net.ixrito.wkzjapp.newui.classiccourse.section;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.Tag;
import net.ixrito.wkzjapp.ui.main.section.OnSearchItemClickListener;

public class CreatorSection extends BaseSearchSection{
    public CreatorSection(Context context, List<Tag> list,
                          OnSearchItemClickListener onSearchItemClickListener) {
        super(context);
        this.list = list;
        this.onSearchItemClickListener=onSearchItemClickListener;
    }
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        headerViewHolder.tv_header_name.setText("作者");
        // getDimension returns pixels as a float, and the cast drops any fraction.
        headerViewHolder.tv_header_name.setPadding(0,0,0,
                (int) context.getResources().getDimension(R.dimen.px20));
    }

}
