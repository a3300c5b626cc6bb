package net.ixrito.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Base lazy-loading fragment: lazyLoad is called once when the layout is loaded (isPrepared) and
 * the fragment is visible to the user; isPrepared then goes back to false. The rest is
 * LazyFragment's.
 */
public abstract class BaseLazyFragment<T extends BasePresenter, E extends BaseModel> extends LazyFragment<T, E> {
    /**
     * True once the layout is loaded (after onViewCreated).
     */
    protected boolean isFinishInflate;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isFinishInflate = true;
        // isPrepared is set only after super.onViewCreated, so a fragment that is already visible
        // when its view appears loads here at once.
        isPrepared = true;
        prepareLoad();
    }

    @Override
    protected void finishInflate() {
    }

    @Override
    protected void onVisible() {
        prepareLoad();
    }

    private void prepareLoad() {
        // Both conditions are needed, so whichever of onViewCreated and onVisible comes second
        // starts the load. Clearing isPrepared first makes lazyLoad run once per created view.
        if (isPrepared && getUserVisibleHint()) {
            isPrepared = false;
            lazyLoad();
        }
    }
}
