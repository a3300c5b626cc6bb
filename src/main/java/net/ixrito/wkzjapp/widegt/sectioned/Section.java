package net.ixrito.wkzjapp.widegt.sectioned;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One block of a {@link SectionedRecyclerViewAdapter}: an optional header, its content items and an
 * optional footer, each inflated from the layout given to the constructor.
 */
public abstract class Section {
    private boolean hasHeader = false;
    private boolean hasFooter = false;
    /**
     * Null unless the matching constructor set them. The adapter inflates these only for sections
     * whose hasHeader or hasFooter is true.
     */
    private Integer headerResourceId;
    private Integer footerResourceId;
    private int itemResourceId;

    /**
     * Section with content items only.
     */
    public Section(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    /**
     * Section with a header and content items.
     */
    public Section(int headerResourceId, int itemResourceId) {
        this(itemResourceId);
        this.headerResourceId = headerResourceId;
        this.hasHeader = true;
    }

    /**
     * Section with a header, a footer and content items.
     */
    public Section(int headerResourceId, int footerResourceId, int itemResourceId) {
        this(headerResourceId, itemResourceId);
        this.footerResourceId = footerResourceId;
        this.hasFooter = true;
    }

    public boolean hasHeader() {
        return hasHeader;
    }

    public boolean hasFooter() {
        return hasFooter;
    }

    public Integer getHeaderResourceId() {
        return headerResourceId;
    }

    public Integer getFooterResourceId() {
        return footerResourceId;
    }

    public int getItemResourceId() {
        return itemResourceId;
    }

    /**
     * Rows this section takes in the list: header, content items and footer.
     */
    public final int getSectionItemsTotal() {
        // E.g. 4 content items with a header and a footer take 6 rows.
        return getContentItemsTotal() + (hasHeader ? 1 : 0) + (hasFooter ? 1 : 0);
    }

    /**
     * May be 0. A section with a header then shows only its header (and footer).
     */
    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * The default holder binds nothing. Override it together with onBindHeaderViewHolder to fill
     * the header.
     */
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new SectionedRecyclerViewAdapter.EmptyViewHolder(view);
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        return new SectionedRecyclerViewAdapter.EmptyViewHolder(view);
    }

    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
    }
}
