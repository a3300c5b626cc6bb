/*
 * Filter section headed "直播类型" (live type) over the given Tag items. The constructor stores the
 * list and click listener that the base class uses for binding and selection.
 */
package net.ixrito.wkzjapp.newui.classiccourse.section;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.Tag;
import net.ixrito.wkzjapp.ui.main.section.OnSearchItemClickListener;

public class LiveTypeSection extends BaseSearchSection{
    public LiveTypeSection(Context context, List<Tag> list,
                           OnSearchItemClickListener onSearchItemClickListener) {
        super(context);
        this.list = list;
        this.onSearchItemClickListener=onSearchItemClickListener;
    }
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        headerViewHolder.tv_header_name.setText("直播类型");
        // Only the bottom padding is set, to the px20 dimension in pixels, while left, top and
        // right become zero.
        headerViewHolder.tv_header_name.setPadding(0,0,0,
                (int) context.getResources().getDimension(R.dimen.px20));
    }

}
