package net.ixrito.wkzjapp.view.sectioned;

/**
 * The older screens' name for {@link net.ixrito.wkzjapp.widegt.sectioned.StatelessSection}: a section
 * that always shows its content items.
 */
public abstract class StatelessSection extends Section {

    /**
     * Extends this package's Section, so it still fits wherever a widegt Section is expected.
     */
    public StatelessSection(int itemResourceId) {
        super(itemResourceId);
    }

    public StatelessSection(int headerResourceId, int itemResourceId) {
        super(headerResourceId, itemResourceId);
    }

    public StatelessSection(int headerResourceId, int footerResourceId, int itemResourceId) {
        super(headerResourceId, footerResourceId, itemResourceId);
    }
}
