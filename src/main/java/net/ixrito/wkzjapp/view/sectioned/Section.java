package net.ixrito.wkzjapp.view.sectioned;

/**
 * The older screens' name for {@link net.ixrito.wkzjapp.widegt.sectioned.Section}; it goes into the same
 * {@link net.ixrito.wkzjapp.widegt.sectioned.SectionedRecyclerViewAdapter}.
 */
public abstract class Section extends net.ixrito.wkzjapp.widegt.sectioned.Section {

    /**
     * Layout resource ids pass through unchanged, so these sections go into the same adapter as
     * widegt ones.
     */
    public Section(int itemResourceId) {
        super(itemResourceId);
    }

    public Section(int headerResourceId, int itemResourceId) {
        super(headerResourceId, itemResourceId);
    }

    public Section(int headerResourceId, int footerResourceId, int itemResourceId) {
        super(headerResourceId, footerResourceId, itemResourceId);
    }
}
