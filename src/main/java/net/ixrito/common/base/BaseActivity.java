package net.ixrito.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.common.baseapp.AppManager;
import net.ixrito.common.baserx.RxManager;
import net.ixrito.common.commonutils.TUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.LoadingDialog;
import net.ixrito.common.commonwidget.StatusBarCompat;
import net.ixrito.wkzjapp.R;

/**
 * Base activity: the subclass gives the layout (getLayoutId), the presenter and model are created
 * from the generic parameters (joined in initPresenter), then initView runs.
 */
public abstract class BaseActivity<T extends BasePresenter, E extends BaseModel> extends AppCompatActivity {
    public T mPresenter;
    public E mModel;
    public Context mContext;
    public RxManager mRxManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first, so it already exists for anything run from doBeforeSetcontentView.
        // onDestroy clears it.
        mRxManager = new RxManager();
        // Registers with AppManager, which onDestroy undoes with removeActivity. An override that
        // skips super also skips the registration and the status bar tint.
        doBeforeSetcontentView();
        // Order matters: the layout must exist before ButterKnife binds views, and views are bound
        // before initPresenter and initView use them.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        mContext = this;
        // The first generic argument gives the presenter, the second the model. mPresenter may be
        // null, hence the checks here and in onDestroy.
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        if (mPresenter != null) {
            mPresenter.mContext = this;
        }
        this.initPresenter();
        this.initView();
    }

    /**
     * Setup before the layout is set.
     */
    protected void doBeforeSetcontentView() {
        // Put the activity on the application's stack of activities.
        AppManager.getAppManager().addActivity(this);
        // Tint the status bar by default.
        SetStatusBarColor();
    }

    /**
     * Applies the app theme before setContentView.
     */
    protected void initTheme() {
        setTheme(R.style.AppTheme);
    }

    /**
     * Status bar colour (a colour resource id); subclasses may change it.
     */
    protected int getStatusBarColor() {
        // Must be a colour resource id, because SetStatusBarColor resolves it through
        // getResources().getColor.
        return R.color.app_status_bar_color;
    }

    /*********************implemented by subclasses*****************************/
    // Gets the layout file
    public abstract int getLayoutId();

    // A simple page without MVP can just ignore this method; a workaround that fits all real cases
    public abstract void initPresenter();

    // Initialises the views
    public abstract void initView();

    /**
     * Tints the status bar (with the colour getStatusBarColor gives).
     */
    protected void SetStatusBarColor() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(getStatusBarColor()));
    }

    /**
     * Tints the status bar.
     */
    protected void SetStatusBarColor(int color) {
        StatusBarCompat.setStatusBarColor(this, color);
    }

    /**
     * Immersive status bar (the status bar is transparent and the content extends under it).
     */
    protected void SetTranslanteBar() {
        StatusBarCompat.translucentStatusBar(this);
    }

    /**
     * Guards against repeated clicks: a view that was clicked does not respond again for a short
     * time.
     */
    public void setConcurrenceView(final View view) {
        if (view == null) {
            return;
        }
        // Clicks are off for 500 ms; the re-enable is posted to the view itself.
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
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // requestCode comes back in onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    /**
     * Opens a screen by its Class, with a Bundle.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Shows the floating loading progress.
     */
    public void startProgressDialog() {
        LoadingDialog.showDialogForLoading(this);
    }

    /**
     * Shows the floating loading progress.
     */
    public void startProgressDialog(String msg) {
        LoadingDialog.showDialogForLoading(this, msg, true);
    }

    /**
     * Stops the floating loading progress.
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

    /**
     * Shows a long Toast (from an id).
     */
    public void showLongToast(int resId) {
        ToastUitl.showLong(resId);
    }

    @Override
    protected void onDestroy() {
        // Teardown after super: the presenter, then the RxManager subscriptions, the view
        // bindings, and last the entry on the activity stack.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mRxManager.clear();
        ButterKnife.unbind(this);
        AppManager.getAppManager().removeActivity(this);
    }
}
