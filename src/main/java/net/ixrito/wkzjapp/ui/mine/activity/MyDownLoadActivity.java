/*
 * Shows downloaded and in-progress downloads as two fragment pages under a segment tab bar, with a
 * storage-usage view and a clear-all action. initView fills the fragment list, then builds the
 * pager adapter that reads it, then sets up the tabs. Selecting a tab moves the pager, and
 * selecting a page moves the tab, so the two stay in step. Clearing loads every stored download
 * task and asks for confirmation. On confirm it deletes the records, removes each task's file,
 * posts a clear_all_downloaded event and closes the dialog.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.basebean.db.DownLoadTask;
import net.ixrito.wkzjapp.manager.download.DownloadDbManager;
import net.ixrito.wkzjapp.ui.mine.fragment.MyDownLoadedFragment;
import net.ixrito.wkzjapp.ui.mine.fragment.MyDownLoadingFragment;
import net.ixrito.wkzjapp.utils.StoragePathUtils;
import net.ixrito.wkzjapp.widegt.MemorySizeView;
import net.ixrito.wkzjapp.widegt.viewpager.NoScrollViewPager;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * description：下载管理
 */
public class MyDownLoadActivity extends BaseActivity {
    private static final String TAG = "MyDownLoadActivity";
    @Bind(R.id.tl)
    SegmentTabLayout tl;
    @Bind(R.id.vp)
    NoScrollViewPager vp;
    @Bind(R.id.tv_clear)
    AppCompatTextView tv_clear;
    @Bind(R.id.memory_view)
    MemorySizeView memory_view;
    /**
     * The tab order must match the order initFragment adds the fragments, because a tab position
     * is used directly as the pager index.
     */
    private static final String[] TITLES = {"已缓存", "缓存中",};
    private List<Fragment> fragments = new ArrayList<>();

    private Fragment myDownLoadedFragment;
    private Fragment reMyDownLoadingFragment;


    public static Intent getLaunchIntent(Context from) {
        return new Intent(from, MyDownLoadActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_my_download;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        // Order matters here: initViewPager's adapter reads fragments, so the list has to be
        // filled first.
        initFragment();
        initViewPager();
        initTab();
        updateMemoryShow();
    }
    /**
     * Chooses the storage figure from the saved preference. An empty value or use_memory_in shows
     * internal usage, but only when checkSDCardAvailable returns true. use_memory_out shows SD
     * usage with no check. Any other stored value leaves the view as it is, and an unbound view
     * returns early.
     */
    public void updateMemoryShow() {
        if (memory_view == null)
            return;
        String is_choose = AppApplication.get("sp_is_choose_memory", "");
        if (TextUtils.isEmpty(is_choose)) {
            if (StoragePathUtils.checkSDCardAvailable())
                memory_view.updateRomUse(this);
        } else {
            switch (is_choose) {
                case "use_memory_in":
                    if (StoragePathUtils.checkSDCardAvailable())
                        memory_view.updateRomUse(this);
                    break;
                case "use_memory_out":
                    memory_view.updateSDUse(this);

                    break;
            }
        }
    }
    @Override
    protected int getStatusBarColor() {
        return R.color.zone_textcolor_bg;
    }

    private void initFragment() {
        myDownLoadedFragment = MyDownLoadedFragment.getInstance();
        reMyDownLoadingFragment = new MyDownLoadingFragment();
        fragments.add(myDownLoadedFragment);
        fragments.add(reMyDownLoadingFragment);
    }

    private void initViewPager() {
        // Page count and content come straight from fragments: position 0 is the downloaded list
        // and 1 the in-progress list.
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }


        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tl.setCurrentTab(position);
                // The clear button applies only to the downloaded page. INVISIBLE hides it on the
                // other page while keeping its layout space, so the header does not shift.
                if (position == 0) {
                    tv_clear.setVisibility(View.VISIBLE);
                } else {
                    tv_clear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vp.setNoScroll(true);
    }

    private void initTab() {
        tl.setTabData(TITLES);
        tl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps drive the pager. onPageSelected then sets the same position back on tl,
                // which leaves the tab unchanged.
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @OnClick({R.id.tv_back, R.id.tv_clear})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_clear:
                clearAllDownLoadTask();
                break;
        }
    }

    private void clearAllDownLoadTask() {
        // The task list is read before the dialog opens. This snapshot is what gets deleted, so
        // tasks stored while the dialog is showing are not included.
        final List<DownLoadTask> loadTasks = DownloadDbManager.getInstance().queryAllDownLoad();
        // A null or empty result ends with a toast and no dialog.
        if (loadTasks == null || loadTasks.size() == 0) {
            ToastUitl.showShort(getString(R.string.no_task_to_clear));
            return;
        }
        new SweetAlertDialog(MyDownLoadActivity.this, SweetAlertDialog.NORMAL_TYPE)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(final SweetAlertDialog sweetAlertDialog) {

                        // Records are deleted synchronously, before the file pass starts. The
                        // tasks are then emitted on a new thread, but observeOn moves onNext and
                        // onCompleted onto the main thread. As a result, each file deletion and
                        // the final event run there in list order.
                        DownloadDbManager.getInstance().deleteAll(loadTasks);
                        Observable.from(loadTasks)
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<DownLoadTask>() {
                                    @Override
                                    public void onCompleted() {
                                        // This is posted only after every task's file has been
                                        // handled, so listeners react to a store that is already
                                        // cleared.
                                        mRxManager.post("clear_all_downloaded", "");
                                        sweetAlertDialog.cancel();
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(DownLoadTask downLoadTask) {
                                        // Tasks with an empty path, or whose file no longer
                                        // exists, are skipped.
                                        if (!TextUtils.isEmpty(downLoadTask.getPath()) && new File(downLoadTask.getPath()).exists()) {
                                            new File(downLoadTask.getPath()).delete();
                                        }

                                    }
                                });
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                    }
                })
                .setTitleText(getString(R.string.ensure_to_clear_all_downloaded_data))
                .setConfirmText(getString(R.string.ensure))
                .setCancelText(getString(R.string.cancel))
                .show();

    }

}
