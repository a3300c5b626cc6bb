package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * The same view as {@link net.ixrito.wkzjapp.view.BroughtHistorySearchView}, under the name the bought-history screen imports.
 */
public class BroughtHistorySearchView extends net.ixrito.wkzjapp.view.BroughtHistorySearchView {
    /**
     * Constructors only pass through, so the bought-history screen's import inflates the view
     * package's search view unchanged.
     */
    public BroughtHistorySearchView(@NonNull Context context) {
        super(context);
    }

    public BroughtHistorySearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
