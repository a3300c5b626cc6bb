/*
 * Lists finished downloads in a ListView and lets the user play or delete each one. initView
 * subscribes to two bus events, builds the adapter and then loads every downloaded task from
 * TaskManager. A download-success event reloads the list, and a clear-all event empties it. A row
 * tap checks that the file still exists and opens the cache player. The delete button asks for
 * confirmation, then removes the file, the database record and the row, and asks the hosting
 * activity to refresh its storage display.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.abslistview.CommonAblistViewAdapter;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basebean.db.DownLoadTask;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.manager.download.DownloadDbManager;
import net.ixrito.wkzjapp.manager.download.TaskManager;
import net.ixrito.wkzjapp.ui.mine.activity.MyDownLoadActivity;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MyDownLoadedFragment extends BaseFragment {

    @Bind(R.id.lv)
    ListView lv;

    private CommonAblistViewAdapter<DownLoadTask> adapter;

    /**
     * X position of the last ACTION_DOWN on any row. All rows share this one field, which works
     * because each touch sequence begins with its own down event.
     */
    private float downX;


    public static Fragment getInstance() {

        return new MyDownLoadedFragment();
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.frg_my_downloaded;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // queryData must come after initRecyclerView, because it calls replaceAll on the adapter
        // that is created there.
        onMsg();
        initRecyclerView();
        queryData();
    }

    private void onMsg() {
        mRxManager.on("video_download_success", new Action1<String>() {
            @Override
            public void call(String s) {
                queryData();
            }
        });

        mRxManager.on("clear_all_downloaded", new Action1<String>() {
            @Override
            public void call(String s) {
                // Empties the rows without querying TaskManager again.
                adapter.clear();
            }
        });
    }

    /**
     * Synchronized on the fragment, so concurrent reloads run one at a time.
     */
    private synchronized void queryData() {
        List<DownLoadTask> downLoadTasks = TaskManager.getInstance().queryAllDownloaded();
        adapter.replaceAll(downLoadTasks);
    }

    private void updateMemoryShow() {
        // The cast assumes the host is MyDownLoadActivity. getActivity is null once the fragment
        // is detached, and in that case nothing is updated.
        MyDownLoadActivity myDownLoadActivity = (MyDownLoadActivity) getActivity();
        if (myDownLoadActivity != null) {
            myDownLoadActivity.updateMemoryShow();
        }
    }


    private void initRecyclerView() {
        adapter = new CommonAblistViewAdapter<DownLoadTask>(getActivity(), R.layout.item_my_downloaded) {

            @Override
            public void convert(ViewHolderHelper helper, final DownLoadTask downLoadTask) {

                helper.setText(R.id.tv_name, downLoadTask.getName());

                // Rows are reused, so every branch sets the size text; a blank size means the path
                // is empty or the file is gone.
                if (!TextUtils.isEmpty(downLoadTask.getPath())) {
                    File file = new File(downLoadTask.getPath());
                    if (file.exists()) {
                        DecimalFormat df = new DecimalFormat("#.##");
                        // Converts bytes to megabytes with at most two decimals; for example,
                        // 1,572,864 bytes gives 1.5 and shows as 1.5M.
                        String s = df.format((double) file.length() / 1024 / 1024);

                        helper.setText(R.id.tv_size, s + "M");
                    } else {
                        helper.setText(R.id.tv_size, "");

                    }
                } else {
                    helper.setText(R.id.tv_size, "");

                }

                helper.getView(R.id.root).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                downX = event.getX();
                                break;
                            case MotionEvent.ACTION_UP: {
                                float upX = event.getX();
                                float dx = upX - downX;
                                // The gesture counts as a tap only when the finger moved less than
                                // 3 dp horizontally. Larger moves fall through to return false and
                                // leave the event unconsumed.
                                if (Math.abs(dx) < DisplayUtil.dip2px(3)) {
                                    if (!TextUtils.isEmpty(downLoadTask.getPath())) {
                                        File file = new File(downLoadTask.getPath());

                                        if (file.exists()) {
                                            encryptAndPlay(file, downLoadTask);

                                        } else {
                                            ToastUitl.showShort(getString(R.string.no_this_file));
                                        }

                                    } else {
                                        ToastUitl.showShort(getString(R.string.no_this_dictrory));
                                    }
                                    // The up event of a tap is consumed, so it is not handled any
                                    // further.
                                    return true;
                                }
                            }
                            break;
                        }
                        return false;
                    }
                });

                helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delete(downLoadTask);
                    }
                });


            }
        };
        lv.setAdapter(adapter);
    }

    private void delete(final DownLoadTask downLoadTask) {

        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE);
        sweetAlertDialog.setTitleText(getString(R.string.ensure_to_delete_this_cache));
        sweetAlertDialog.setConfirmText(getString(R.string.ensure));
        sweetAlertDialog.setCancelText(getString(R.string.cancel));
        sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.cancel();
            }
        });
        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // The file is removed only if the path is set and the file exists, but the
                // database record and the row are removed in either case.
                if (!TextUtils.isEmpty(downLoadTask.getPath())) {
                    if (new File(downLoadTask.getPath()).exists()) {


                        new File(downLoadTask.getPath()).delete();
                    }
                }
                DownloadDbManager.getInstance().deleteTask(downLoadTask);
                ToastUitl.showShort(getString(R.string.delete_success));
                adapter.remove(downLoadTask);
                // Runs after the file is deleted, so the host's storage figure can reflect the
                // freed space.
                updateMemoryShow();
                sweetAlertDialog.cancel();

            }
        });

        sweetAlertDialog.show();

    }

    private void encryptAndPlay(File file, final DownLoadTask downLoadTask) {

        // Wraps the path in a one-element observable whose map returns it unchanged. The work runs
        // on a new thread, and results are delivered on the main thread.
        String[] paths = new String[1];
        paths[0] = file.getPath();
        Observable.from(paths)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return s;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // In RxJava, onStart runs on the subscribing thread before any emission,
                        // so the progress dialog is shown before onNext closes it.
                        startProgressDialog();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String decryptFile) {
                        stopProgressDialog();
                        // Plays from the task's stored path and name; the emitted string itself is
                        // not used.
                        JumpManager.getInstance().toPlayCacheVideo(getActivity(), downLoadTask.getPath(), downLoadTask.getName());

                    }
                });

    }


}
