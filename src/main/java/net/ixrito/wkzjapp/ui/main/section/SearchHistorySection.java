/*
 * Feeds a sectioned list with the search history. The constructor gives the base class a header
 * layout and an item layout, and the overrides supply the item count, the view holders and their
 * binding. Both kinds of click go out through one OnItemClickListener, which may be set or
 * replaced at any time because it is read only when a click happens.
 */
package net.ixrito.wkzjapp.ui.main.section;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.view.sectioned.StatelessSection;

/**
 * The stored search keywords under a header with a clear button.
 */
public class SearchHistorySection extends StatelessSection {

    /**
     * Held by reference, not copied, so changes the caller makes to this list show up on the next
     * bind.
     */
    private List<String> list;
    private OnItemClickListener onItemClickListener;

    public SearchHistorySection(List<String> list) {
        super(R.layout.section_header_search_history, R.layout.section_item_search_history);
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getContentItemsTotal() {
        // A null list counts as zero items.
        return list == null ? 0 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The keyword is captured here, so a click reports the text bound at this position and not
        // what the position holds later.
        final String key = list.get(position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.tv_item_name.setText(key);
        // Each bind sets a new listener, replacing the one a recycled view still carried.
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, key);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        // The section only reports the click; clearing the list is left to the listener.
        headerViewHolder.iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClearClick(v);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, String data);

        void onClearClick(View view);
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        View iv_clear;

        HeaderViewHolder(View itemView) {
            super(itemView);
            iv_clear = itemView.findViewById(R.id.iv_clear);
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_item_name;

        ItemViewHolder(View itemView) {
            super(itemView);
            // The cast throws if tv_item_name in the item layout is not an AppCompatTextView.
            tv_item_name = (AppCompatTextView) itemView.findViewById(R.id.tv_item_name);
        }
    }
}
