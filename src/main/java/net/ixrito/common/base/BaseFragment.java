package net.ixrito.common.base;

/**
 * Base fragment: the subclass gives the layout (getLayoutResource), the presenter and model are
 * created from the generic parameters, then initPresenter and initView run. It is LazyFragment
 * with initView once the layout is loaded and nothing loaded lazily.
 */
public abstract class BaseFragment<T extends BasePresenter, E extends BaseModel> extends LazyFragment<T, E> {

    // Initialises the views
    protected abstract void initView();

    /**
     * initView runs here, once the layout is inflated.
     */
    @Override
    protected void finishInflate() {
        initView();
    }

    /**
     * Nothing is loaded lazily; all setup lives in initView.
     */
    @Override
    protected void lazyLoad() {
    }
}
