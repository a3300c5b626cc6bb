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
 * Activity基类：子类给出布局（getLayoutId），presenter和model按泛型参数创建（initPresenter里连起来），
 * 然后initView
 */
public abstract class BaseActivity<T extends BasePresenter, E extends BaseModel> extends AppCompatActivity {
    public T mPresenter;
    public E mModel;
    public Context mContext;
    public RxManager mRxManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRxManager = new RxManager();
        doBeforeSetcontentView();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        mContext = this;
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        if (mPresenter != null) {
            mPresenter.mContext = this;
        }
        this.initPresenter();
        this.initView();
    }

    /**
     * 设置layout前配置
     */
    protected void doBeforeSetcontentView() {
        // 把actvity放到application栈中管理
        AppManager.getAppManager().addActivity(this);
        // 默认着色状态栏
        SetStatusBarColor();
    }

    /**
     * 在setContentView之前应用应用主题
     */
    protected void initTheme() {
        setTheme(R.style.AppTheme);
    }

    /**
     * 状态栏颜色（颜色资源id），子类可改
     */
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    /*********************子类实现*****************************/
    // 获取布局文件
    public abstract int getLayoutId();

    // 简单页面无需mvp就不用管此方法即可,完美兼容各种实际场景的变通
    public abstract void initPresenter();

    // 初始化view
    public abstract void initView();

    /**
     * 着色状态栏（getStatusBarColor给出的颜色）
     */
    protected void SetStatusBarColor() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(getStatusBarColor()));
    }

    /**
     * 着色状态栏
     */
    protected void SetStatusBarColor(int color) {
        StatusBarCompat.setStatusBarColor(this, color);
    }

    /**
     * 沉浸状态栏（状态栏透明，内容延伸到状态栏下）
     */
    protected void SetTranslanteBar() {
        StatusBarCompat.translucentStatusBar(this);
    }

    /**
     * 防止连续点击：点过的view在短时间内不再响应
     */
    public void setConcurrenceView(final View view) {
        if (view == null) {
            return;
        }
        view.setClickable(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
            }
        }, 500);
    }

    /**
     * 通过Class跳转界面
     */
    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /**
     * 通过Class跳转界面
     */
    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, null, requestCode);
    }

    /**
     * 含有Bundle通过Class跳转界面
     */
    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 含有Bundle通过Class跳转界面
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
     * 开启浮动加载进度条
     */
    public void startProgressDialog() {
        LoadingDialog.showDialogForLoading(this);
    }

    /**
     * 开启浮动加载进度条
     */
    public void startProgressDialog(String msg) {
        LoadingDialog.showDialogForLoading(this, msg, true);
    }

    /**
     * 停止浮动加载进度条
     */
    public void stopProgressDialog() {
        LoadingDialog.cancelDialogForLoading();
    }

    /**
     * 短暂显示Toast提示(来自String)
     */
    public void showShortToast(String text) {
        ToastUitl.showShort(text);
    }

    /**
     * 短暂显示Toast提示(id)
     */
    public void showShortToast(int resId) {
        ToastUitl.showShort(resId);
    }

    /**
     * 长时间显示Toast提示(来自String)
     */
    public void showLongToast(String text) {
        ToastUitl.showLong(text);
    }

    /**
     * 长时间显示Toast提示(id)
     */
    public void showLongToast(int resId) {
        ToastUitl.showLong(resId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mRxManager.clear();
        ButterKnife.unbind(this);
        AppManager.getAppManager().removeActivity(this);
    }
}
