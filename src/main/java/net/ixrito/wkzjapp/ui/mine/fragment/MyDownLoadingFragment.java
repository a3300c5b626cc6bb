/*
 * Shows the unfinished downloads and keeps each row in step with the shared TaskManager singleton.
 * initView builds the adapter, binds TaskManager to this fragment, registers a listener whose
 * download callbacks find the row through the task's tag and redraw it, then loads the stored
 * tasks. A row's action button reads its own label to decide whether to pause, start or delete,
 * and a completed task is removed from the list. The header buttons start or pause every task or
 * clear them all, and currentState tracks which label the start-all button shows.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.abslistview.CommonAblistViewAdapter;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basebean.db.DownLoadTask;
import net.ixrito.wkzjapp.manager.download.DownloadDbManager;
import net.ixrito.wkzjapp.manager.download.OnTaskCreateListener;
import net.ixrito.wkzjapp.manager.download.TaskManager;
import net.ixrito.wkzjapp.ui.mine.activity.MyDownLoadActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;

public class MyDownLoadingFragment extends BaseFragment{

    @Bind(R.id.lv)
    ListView lv;
    /**
     * Created in initRecyclerView before TaskManager is bound, because the task listener's
     * onAllAdd and onAdd callbacks write into it.
     */
    private CommonAblistViewAdapter<DownLoadTask> adapter;
    private static final int ALL_START = 0;
    private static final int ALL_PAUSE = 1;
    @Bind(R.id.tv_download_all)
    AppCompatTextView tv_download_all;
    //是0 下载全部 是1 全部暂停
    private int currentState = ALL_PAUSE;
    /**
     * Assigned in initView after the adapter exists. convert reads it, so rows can only be built
     * once initView has set it.
     */
    private TaskManager taskManager;

    public static Fragment getInstance() {
       return new MyDownLoadingFragment();
    }

    /**
     * Posts to TaskManager's main handler so the work runs on that handler's thread. Running tasks
     * are resumed before the list is redrawn, and the null checks cover a call that arrives before
     * initView has set both fields.
     */
    public synchronized void postNotifyDataChanged() {
        TaskManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (taskManager != null) {
                    taskManager.resumeRunningTasks();
                }

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }
    @Override
    protected int getLayoutResource() {
        return R.layout.frg_my_downloading;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // The adapter must exist first, because the listener set below writes into it and
        // queryAllAndAdd may fill it.
        initRecyclerView();
        taskManager = TaskManager.getInstance().init(this);
        taskManager
                .setOnTaskCreateListener(new OnTaskCreateListener() {
                    // A task's tag holds the row helper it was last bound to. Null means no row is
                    // bound, so each callback below returns without touching the screen.
                    private ViewHolderHelper checkCurrentHolder(final BaseDownloadTask task) {
                        ViewHolderHelper tag = (ViewHolderHelper) task.getTag();


                        return tag;
                    }


                    @Override
                    public void onAllAdd(List<DownLoadTask> notDownLoadList) {
                        // Replaces the whole list with the tasks that are not yet downloaded.
                        adapter.replaceAll(notDownLoadList);
                    }

                    @Override
                    public void onAdd(DownLoadTask t) {
                        adapter.add(t);
                    }

                    @Override
                    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        final ViewHolderHelper vh = checkCurrentHolder(task);
                        if (vh == null) {
                            return;
                        }

                        updateDownloading(vh, FileDownloadStatus.pending, soFarBytes, totalBytes,task);
                        vh.setText(R.id.task_status_tv, getString(R.string.tasks_manager_demo_status_pending));
                    }

                    @Override
                    public void started(BaseDownloadTask task) {
                        final ViewHolderHelper vh = checkCurrentHolder(task);
                        if (vh == null) {
                            return;
                        }

                        vh.setText(R.id.task_status_tv, getString(R.string.tasks_manager_demo_status_started));
                    }

                    @Override
                    public void connected(BaseDownloadTask task, String etag, boolean isContinue,
                                          int soFarBytes, int totalBytes) {
                        final ViewHolderHelper vh = checkCurrentHolder(task);
                        if (vh == null) {
                            return;
                        }

                        updateDownloading(vh, FileDownloadStatus.connected, soFarBytes, totalBytes,task);
                        vh.setText(R.id.task_status_tv, getString(R.string
                                .tasks_manager_demo_status_connected));
                    }

                    @Override
                    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        final ViewHolderHelper vh = checkCurrentHolder(task);
                        if (vh == null) {
                            return;
                        }

                        updateDownloading(vh, FileDownloadStatus.progress, soFarBytes,
                                totalBytes,task);
                    }

                    @Override
                    public void error(BaseDownloadTask task, Throwable e) {
                        final ViewHolderHelper vh = checkCurrentHolder(task);
                        if (vh == null) {
                            return;
                        }
                        // Concatenating with an empty string turns a null message into the text
                        // "null" instead of throwing.
                        ToastUitl.showShort(""+e.getMessage());
                        // The error callback carries no byte counts, so the task's own long counts
                        // are used to draw the bar.
                        updateNotDownloaded(vh, FileDownloadStatus.error,
                                task.getLargeFileSoFarBytes(), task.getLargeFileTotalBytes());
                    }

                    @Override
                    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        final ViewHolderHelper vh = checkCurrentHolder(task);
                        if (vh == null) {
                            return;
                        }

                        updateNotDownloaded(vh, FileDownloadStatus.paused, soFarBytes,
                                totalBytes);
                        vh.setText(R.id.task_status_tv, getString(R.string
                                .tasks_manager_demo_status_paused));
                    }

                    @Override
                    public void completed(BaseDownloadTask task) {
                        final ViewHolderHelper vh = checkCurrentHolder(task);
                        if (vh == null) {
                            return;
                        }
                        // Passes the task id, which downLoadComplete compares with each row's key.
                        downloadComplete(task.getId(),vh);

                    }
                });

        // Runs after the listener is set, so any adds it reports reach the adapter.
        // isShowAllDownloading then sets the header label from the loaded tasks' states.
        taskManager.queryAllAndAdd();
        isShowAllDownloading();

    }

    private void downloadComplete(int id, ViewHolderHelper vh) {
        // updateDownloaded also schedules downLoadComplete itself, so one of the two calls
        // finds no matching key and only posts the success event a second time.
        updateDownloaded(vh,id);
        downLoadComplete(id);
        updateMemoryShow();
    }

    private void updateMemoryShow() {
        // Skipped when the fragment is detached and getActivity returns null.
        MyDownLoadActivity activity = (MyDownLoadActivity) getActivity();
        if(activity!=null){
            activity.updateMemoryShow();
        }
    }

    /**
     * Posts the success event first, whether or not a row matches. It then removes only the first
     * row whose key equals id, and breaking right after the removal keeps the loop from running on
     * shifted indexes.
     */
    private synchronized void downLoadComplete(int id) {
        mRxManager.post("video_download_success", "");
        for (int i = 0;i < adapter.getAll().size();i ++){
            if(adapter.getAll().get(i).getKey() == id){
                adapter.getAll().remove(adapter.getAll().get(i));
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    private void initRecyclerView() {
        adapter = new CommonAblistViewAdapter<DownLoadTask>(getActivity(),R.layout.item_my_downloading) {
            @Override
            public void convert(final ViewHolderHelper helper, final DownLoadTask downLoadTask) {
                // Links this key to the recycled helper so that later callbacks for this task
                // update this row.
                taskManager.updateViewHolder(downLoadTask.getKey(), helper);
                SwipeMenuView sw = helper.getView(R.id.sw);
                // Rows are recycled, so a swipe menu left open on a previous item is closed before
                // the row is reused.
                sw.quickClose();
                helper.setText(R.id.task_name_tv, downLoadTask.getName());
                if (taskManager.isReady()) {
                    helper.getView(R.id.task_status_tv).setVisibility(View.GONE);
                    helper.getView(R.id.task_action_btn).setEnabled(true);
                    final int status = taskManager.getStatus(downLoadTask.getKey(), downLoadTask.getPath());
                    // Order matters here. Pending, started and connected are checked first because
                    // their file may not exist yet, and the existence check below would show them
                    // as not downloaded. For example, a task that has just connected with no file
                    // on disk still shows as downloading.
                    if (status == FileDownloadStatus.pending || status == FileDownloadStatus.started || status == FileDownloadStatus.connected) {
                        // start task, but file not created yet
                        updateDownloading(helper, status, taskManager.getSoFar(downLoadTask.getKey()), taskManager.getTotal(downLoadTask.getKey()),null);
                    } else if (!new File(downLoadTask.getPath()).exists() &&
                            !new File(FileDownloadUtils.getTempPath(downLoadTask.getPath())).exists()) {
                        // not exist file

                        updateNotDownloaded(helper, status, 0, 0);
                    } else if (taskManager.isDownloaded(status)) {
                        // already downloaded and exist
                        updateDownloaded(helper,downLoadTask.getKey());
                    } else if (status == FileDownloadStatus.progress) {
                        // downloading
                        updateDownloading(helper, status, taskManager.getSoFar(downLoadTask.getKey()), taskManager.getTotal(downLoadTask.getKey()),null);
                    } else {
                        // not start
                        updateNotDownloaded(helper, status, taskManager.getSoFar(downLoadTask.getKey()), taskManager.getTotal(downLoadTask.getKey()));
                    }
                } else {
                    // Until TaskManager is ready the button is disabled, so no pause or start can
                    // be sent.
                    helper.getView(R.id.task_action_btn).setEnabled(false);
                    helper.getView(R.id.task_status_tv).setVisibility(View.VISIBLE);
                    helper.setText(R.id.task_status_tv, getString(R.string.tasks_manager_demo_status_loading));
                }

                helper.getView(R.id.task_action_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The label set by the update methods is the row's state: Pause means the
                        // task is running, Start means it is not downloaded, and Delete means it
                        // is finished.
                        final CharSequence action = ((TextView) v).getText();
                        if (action.equals(v.getResources().getString(R.string.pause))) {
                            // to pause
                            FileDownloader.getImpl().pause(downLoadTask.getKey());
                        } else if (action.equals(v.getResources().getString(R.string.start))) {
                            // to start
                            if(MyUtils.checkVideoCanPlay(getActivity())){
                                startCurrentTask(downLoadTask);
                            }
                        } else if (action.equals(v.getResources().getString(R.string.delete))) {
                            // to delete
                            new File(DownloadDbManager.getInstance().queryByKey(downLoadTask.getKey()).getPath()).delete();
                            // After the finished file is deleted, INVALID_STATUS falls to the
                            // default branch of updateNotDownloaded, which resets the row to not
                            // downloaded with a Start button.
                            helper.getView(R.id.task_action_btn).setEnabled(true);
                            updateNotDownloaded(helper, FileDownloadStatus.INVALID_STATUS, 0, 0);
                        }
                        // Each press re-reads all task states so the header label stays correct.
                        isShowAllDownloading();
                    }
                });
                helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The swipe menu's delete goes through a confirmation dialog first.
                        delete(downLoadTask);
                    }
                });
            }
        };
        lv.setAdapter(adapter);
    }

    private void delete(DownLoadTask downLoadTask) {
        new SweetAlertDialog(getActivity(),SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(getString(R.string.ensure_to_delete_this_cache))
                .setConfirmText(getString(R.string.ensure))
                .setCancelText(getString(R.string.cancel))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // On confirm, the row is first unbound from its task. FileDownloader's
                        // data is cleared using the stored path when a database record exists, the
                        // record is deleted, the row is dropped, and the activity's display is
                        // refreshed.
                        taskManager.removeTaskForViewHolder(downLoadTask.getKey());
                        DownLoadTask downLoadTask2 = DownloadDbManager.getInstance().queryByKey(downLoadTask.getKey());
                        if (downLoadTask2!=null){
                            FileDownloader.getImpl().clear(downLoadTask.getKey(), downLoadTask2.getPath());
                        }
                        DownloadDbManager.getInstance().deleteTask(downLoadTask);
                        adapter.remove(downLoadTask);
                        updateMemoryShow();
                        sweetAlertDialog.cancel();
                    }
                })
                .show();

    }

    private void startCurrentTask(DownLoadTask downLoadTask) {
        // Looks up the task in TaskManager's map by key. A task that has been used must be paused
        // if it is still running and then reused, since it cannot be started again as it is.
        final BaseDownloadTask task = taskManager.getTasksMap().get(downLoadTask.getKey());
        if (task.isUsing()) {
            if (task.isRunning()) {
                task.pause();
            }

            task.reuse();  // a task that was already used has to be reused before starting again
        }
        // With 100000 callback times and a 1000 ms minimum interval, progress callbacks arrive at
        // most about once a second. They go to TaskManager's listener.
        task.setCallbackProgressTimes(100000)
                        .setCallbackProgressMinInterval(1000)
                        .setListener(taskManager.getFileDownloadSampleListener());
        task.start();
    }

    private void isShowAllDownloading() {
        // The all-paused check runs first. A mix of paused and running tasks also ends in
        // ALL_PAUSE, so the header offers Start all; only when every task is downloading does it
        // offer Pause all.
        if(taskManager.checkisAllPause()){
            switchAllDownLoadState(ALL_PAUSE);
        }else if(taskManager.checkIsAllDownloading()){
            switchAllDownLoadState(ALL_START);
        }else{
            switchAllDownLoadState(ALL_PAUSE);
        }
    }

    /**
     * Draws a row that is pending, connecting, started or transferring, and always leaves the
     * action button labelled Pause. The bar uses a 0 to 100 scale: 30 of 120 bytes gives 0.25, so
     * the progress is 25. If total is 0, percent becomes NaN or infinity, and the int cast gives 0
     * or Integer.MAX_VALUE, which ProgressBar clamps to its max.
     */
    public void updateDownloading(ViewHolderHelper helper, int status, long sofar, long total, BaseDownloadTask task) {

        final ProgressBar taskPb = helper.getView(R.id.task_pb);
        final float percent = sofar / (float) total;
        taskPb.setMax(100);
        taskPb.setProgress((int) (percent * 100));
        switch (status) {
            case FileDownloadStatus.pending:
                helper.setText(R.id.task_status_tv, getString(R.string.tasks_manager_demo_status_pending));
                showState(true,helper);
                helper.getView(R.id.tv_size).setVisibility(View.GONE);
                helper.getView(R.id.tv_need_time).setVisibility(View.GONE);
                showDefaultView(helper);
                break;
            case FileDownloadStatus.connected:
                helper.setText(R.id.task_status_tv, getString(R.string.tasks_manager_demo_status_connected));
                helper.getView(R.id.tv_size).setVisibility(View.GONE);
                helper.getView(R.id.tv_need_time).setVisibility(View.GONE);
                showState(true, helper);
                showDefaultView(helper);
                break;
            case FileDownloadStatus.progress:
                // The detailed text needs the live task for its speed. Calls from convert pass
                // null, so for those only the bar moves here.
                if(task !=null) {
                    helper.getView(R.id.task_status_tv).setVisibility(View.GONE);
                    helper.getView(R.id.tv_size).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_need_time).setVisibility(View.VISIBLE);
                    showState(false, helper);
                    // US symbols keep the decimal separator a dot, which Float.parseFloat below
                    // needs when it reads these strings back.
                    DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
                    //当前字节数
                    String soFarSize = df.format((sofar / 1024.00) / 1024);
                    //总字节数
                    String totalSize = df.format((total / 1024.00) / 1024);
                    //网速
                    String netSpeed;
                    // getSpeed is treated as KB/s: 2048 becomes "2MB/S", while 512 stays
                    // "512KB/S".
                    if(task.getSpeed() > 1024){
                        netSpeed = df.format((task.getSpeed() / 1024.00)) + "MB/S";
                    }else if(task.getSpeed() == 0){
                        netSpeed = 0 + "KB/S";
                    }else{
                        netSpeed = df.format(task.getSpeed()) + "KB/S";
                    }

                    //剩余时间
                    DecimalFormat df1 = new DecimalFormat("#");
                    // Remaining seconds are the remaining MB divided by the speed in MB/s, with
                    // each value first rounded to two decimals. For example, 100 MB total, 40 MB
                    // done and 2048 KB/s gives 60 / 2 = 30 seconds. A speed below about 5 KB/s
                    // rounds to 0 MB/s, giving infinity or NaN, and the else branch then shows
                    // "--".
                    double number = (Float.parseFloat(totalSize) - Float.parseFloat(soFarSize))/Float.parseFloat(df.format(task.getSpeed() / 1024.00));
                    if(!Double.isNaN(number) && number != Double.POSITIVE_INFINITY && number != Double.NEGATIVE_INFINITY) {
                        try {
                            // Rounds to a whole number. If the result can't be parsed as a long,
                            // the exception is caught: the size text has already been updated, but
                            // the time text keeps its previous value.
                            String remainTime = df1.format(number);
                            //设置显示Size
                            helper.setText(R.id.tv_size, soFarSize + "M/" + totalSize + "M" + "(" + df.format(percent * 100) + "%)");
                            //设置显示剩余时间
                            if (!TextUtils.isEmpty(remainTime)) {
                                long second = Long.parseLong(remainTime);
                                helper.setText(R.id.tv_need_time, netSpeed + "剩余" + (task.getSpeed() == 0 ? "--" : TimeUtil.converSecond(second)));
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }else{
                        helper.setText(R.id.tv_need_time, netSpeed + "剩余--");
                    }
                }
                break;
            case FileDownloadStatus.started:
                helper.setText(R.id.task_status_tv, getString(R.string.tasks_manager_demo_status_started));
                helper.getView(R.id.tv_size).setVisibility(View.GONE);
                helper.getView(R.id.tv_need_time).setVisibility(View.GONE);
                showState(true, helper);
                showDefaultView(helper);
                break;
            default:
                showDefaultView(helper);
                helper.setText(R.id.task_status_tv, getString(R.string.invalid_state));
                helper.getView(R.id.tv_size).setVisibility(View.GONE);
                helper.getView(R.id.tv_need_time).setVisibility(View.GONE);
                showState(true, helper);
                break;
        }

         // Every status handled here leaves the button labelled Pause, which the click handler
         // reads in order to pause the task.
         helper.setText(R.id.task_action_btn, getString(R.string.pause));
        helper.setBackgroundRes(R.id.task_action_btn,R.drawable.frg_my_downloading_pause);

    }

    /**
     * true shows the status text and hides the speed row; false does the reverse, and only the
     * progress branch passes false.
     */
    private void showState(boolean isStateShow, ViewHolderHelper helper) {
        helper.getView(R.id.rl_speed).setVisibility(isStateShow?View.GONE:View.VISIBLE);
        helper.getView(R.id.task_status_tv).setVisibility(isStateShow?View.VISIBLE:View.GONE);
    }

    /**
     * Placeholder texts, so a recycled row doesn't show another task's size and time.
     */
    private void showDefaultView(ViewHolderHelper helper){
        helper.setText(R.id.tv_size,"0M/0M"+"(0%)");
        helper.setText(R.id.tv_need_time,"0MB/S"+"剩余0秒");
    }

    /**
     * Draws a row that is not transferring and leaves the button labelled Start. Unless both
     * counts are positive, the bar is set to max 1 at progress 0, which is empty; 50 of 200 bytes
     * gives 25 of 100.
     */
    public void updateNotDownloaded(ViewHolderHelper helper, int status, long sofar, long total) {
        final ProgressBar taskPb = helper.getView(R.id.task_pb);
        if (sofar > 0 && total > 0) {
            final float percent = sofar
                    / (float) total;
            taskPb.setMax(100);
            taskPb.setProgress((int) (percent * 100));
        } else {
            taskPb.setMax(1);
            taskPb.setProgress(0);
        }

        // The literal values -1 and -2 select the error and paused texts. Every other status,
        // including INVALID_STATUS after a file is deleted, shows not downloaded.
        switch (status) {
            case -1:
                helper.setText(R.id.task_status_tv, getString(R.string.tasks_manager_demo_status_error));
                showState(true, helper);
                break;
            case -2:
                helper.setText(R.id.task_status_tv, getString(R.string.tasks_manager_demo_status_paused));
                showState(true, helper);
                break;
            default:
                helper.setText(R.id.task_status_tv, getString(R.string.tasks_manager_demo_status_not_downloaded));
                showState(true, helper);
                break;
        }

        helper.setText(R.id.task_action_btn, getString(R.string.start));
        helper.setBackgroundRes(R.id.task_action_btn,R.drawable.frg_my_downloading_start);
    }

    /**
     * Shows a finished row with a full bar and a Delete button. It then posts downLoadComplete, so
     * the row is removed after the current bind returns rather than while convert is still
     * building it.
     */
    public void updateDownloaded(ViewHolderHelper helper,final int id) {
        final ProgressBar taskPb = helper.getView(R.id.task_pb);
        taskPb.setMax(1);
        taskPb.setProgress(1);
        showState(true, helper);
        helper.setText(R.id.task_status_tv, getString(R.string.tasks_manager_demo_status_completed));
        helper.setText(R.id.task_action_btn, getString(R.string.delete));
        helper.setBackgroundRes(R.id.task_action_btn, R.drawable.delete);
        TaskManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                downLoadComplete(id);
            }
        });
    }

    @OnClick({R.id.fl_download_all, R.id.fl_clear_all})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()){
            case R.id.fl_download_all:

                // With no tasks in TaskManager's map there is nothing to start or pause, so a
                // toast is shown and currentState is left unchanged.
                if(taskManager.getTasksMap().size() == 0) {
                    ToastUitl.showShort(getString(R.string.no_task_to_download));
                    break;
                }
                // currentState picks the action. From ALL_PAUSE, the label flips and the queue
                // starts only when MyUtils.checkVideoCanPlay allows it; otherwise nothing changes.
                // From ALL_START, every task is paused.
                if(currentState == ALL_PAUSE){
                    if (MyUtils.checkVideoCanPlay(getActivity())) {
                        switchAllDownLoadState(ALL_START);
                        taskManager.startQueneSet();
                    }
                }else{
                    switchAllDownLoadState(ALL_PAUSE);
                    taskManager.pauseAllTask();
                }
                break;
            case R.id.fl_clear_all:
                if(taskManager.getTasksMap().size() == 0) {
                    ToastUitl.showShort(getString(R.string.no_task_to_clear));
                    break;
                }
                clearAllDownLoading();
                break;
        }
    }

    private void clearAllDownLoading() {
        // Confirming clears all FileDownloader task data, deletes the database rows for every item
        // the adapter holds, empties the list and refreshes the activity's display. Cancel only
        // closes the dialog.
        new SweetAlertDialog(getActivity(),SweetAlertDialog.NORMAL_TYPE)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        FileDownloader.getImpl().clearAllTaskData();
                        DownloadDbManager.getInstance().deleteAll(adapter.getAll());
                        adapter.clear();
                        updateMemoryShow();
                        sweetAlertDialog.cancel();
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                    }
                })
                .setTitleText(getString(R.string.ensure_to_clear_all_downloading_data))
                .setConfirmText(getString(R.string.ensure))
                .setCancelText(getString(R.string.cancel))
                .show();


    }
    /**
     * The label names the next action: in ALL_START it reads Pause all, and in ALL_PAUSE it reads
     * Start all. Any other value changes nothing.
     */
    public void switchAllDownLoadState(int state) {
        switch (state){
            case ALL_START:
                tv_download_all.setText(getString(R.string.pause_all));
                currentState = ALL_START;
                break;
            case ALL_PAUSE:
                tv_download_all.setText(getString(R.string.start_all));
                currentState = ALL_PAUSE;
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener so that download callbacks arriving after the view is destroyed no
        // longer reach this fragment's adapter or rows.
        taskManager.setOnTaskCreateListener(null);
    }
}
