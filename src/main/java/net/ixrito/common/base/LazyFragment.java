package net.ixrito.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import net.ixrito.common.baserx.RxManager;
import net.ixrito.common.commonutils.TUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.LoadingDialog;

/**
 * Base lazy-loading fragment: after the layout is loaded finishInflate is called, in which the
 * subclass sets isPrepared and calls lazyLoad; data is only really loaded once the fragment is
 * visible to the user (isVisible) and prepared.
 */
public abstract class LazyFragment<T extends BasePresenter, E extends BaseModel> extends Fragment {
    protected View rootView;
    /**
     * Whether the layout is loaded; set by the subclass in finishInflate (BaseLazyFragment sets it
     * in onViewCreated).
     */
    protected boolean isPrepared;
    /**
     * Whether the fragment is currently visible to the user.
     */
    protected boolean isVisible;
    public T mPresenter;
    public E mModel;
    public RxManager mRxManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutResource(), container, false);
        // onCreateView can run again for the same fragment when its view is recreated. The old
        // manager is cleared first so its subscriptions and RxBus registrations do not pile up.
        if (mRxManager != null) {
            mRxManager.clear();
        }
        mRxManager = new RxManager();
        ButterKnife.bind(this, rootView);
        // The old presenter is destroyed before being replaced, for the same reason.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        // The presenter and model may be null, which the null checks allow, so a page without MVP
        // still works.
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        if (mPresenter != null) {
            // The context is set before initPresenter, so it is available there.
            mPresenter.mContext = this.getActivity();
        }
        initPresenter();
        // The hint is read here because setUserVisibleHint may have been called before the view
        // existed.
        isVisible = getUserVisibleHint();
        finishInflate();
        return rootView;
    }

    // Gets the layout file
    protected abstract int getLayoutResource();

    // A simple page without MVP can just ignore this method
    public abstract void initPresenter();

    // The layout has finished loading
    protected abstract void finishInflate();

    // Loads data when visible and prepared
    protected abstract void lazyLoad();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            // The default onVisible calls lazyLoad without checking isPrepared. BaseLazyFragment
            // overrides it so the load waits for the view.
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
    }

    /**
     * Guards against repeated clicks: a view that was clicked does not respond again for a short
     * time.
     */
    public void setConcurrenceView(final View view) {
        if (view == null) {
            return;
        }
        // The view is clickable again 500 ms later. Each call posts its own Runnable, so calling
        // again within that time restores it twice.
        view.setClickable(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
            }
        }, 500);
    }

    /**
     * Opens a screen by its Class.
     */
    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /**
     * Opens a screen by its Class.
     */
    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, null, requestCode);
    }

    /**
     * Opens a screen by its Class, with a Bundle.
     */
    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        // Needs the fragment attached, since getActivity() supplies the Context for the explicit
        // intent.
        intent.setClass(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Fragment's own startActivityForResult is used, so the result comes back to this
        // fragment's onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    /**
     * Opens a screen by its Class, with a Bundle.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Shows the loading progress.
     */
    public void startProgressDialog() {
        LoadingDialog.showDialogForLoading(getActivity());
    }

    /**
     * Shows the loading progress.
     */
    public void startProgressDialog(String msg) {
        LoadingDialog.showDialogForLoading(getActivity(), msg, true);
    }

    /**
     * Stops the loading progress.
     */
    public void stopProgressDialog() {
        LoadingDialog.cancelDialogForLoading();
    }

    /**
     * Shows a short Toast (from a String).
     */
    public void showShortToast(String text) {
        ToastUitl.showShort(text);
    }

    /**
     * Shows a short Toast (from an id).
     */
    public void showShortToast(int resId) {
        ToastUitl.showShort(resId);
    }

    /**
     * Shows a long Toast (from a String).
     */
    public void showLongToast(String text) {
        ToastUitl.showLong(text);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bindings go with the view. onCreateView binds again if the view is recreated.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter and manager are only released here, so their subscriptions stay alive
        // between onDestroyView and onDestroy.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (mRxManager != null) {
            mRxManager.clear();
        }
    }
}
