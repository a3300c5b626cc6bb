/*
 * Filter section headed "册别" (volume) over the supplied Tag items. The base class binds and
 * selects them, and this class only fills in the list, the listener and the header.
 */
package net.ixrito.wkzjapp.newui.classiccourse.section;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.Tag;
import net.ixrito.wkzjapp.ui.main.section.OnSearchItemClickListener;

public class VolumeSection extends BaseSearchSection{
    public VolumeSection(Context context, List<Tag> list,
                         OnSearchItemClickListener onSearchItemClickListener) {
        super(context);
        this.list = list;
        this.onSearchItemClickListener=onSearchItemClickListener;
    }
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        headerViewHolder.tv_header_name.setText("册别");
        // The px20 dimension, converted to pixels and truncated, becomes the header's bottom
        // padding.
        headerViewHolder.tv_header_name.setPadding(0,0,0,
                (int) context.getResources().getDimension(R.dimen.px20));
    }

}
