/*
 * Manages video downloads on top of FileDownloader as a lazily created singleton. Each download is
 * a database row, read and written through DownloadDbManager, paired with a BaseDownloadTask; both
 * are keyed by the id that FileDownloadUtils.generateId(url, path) derives. Tasks are kept in two
 * SparseArrays and started in batches through one FileDownloadQueueSet, whose sample listener
 * passes lifecycle events on to an optional OnTaskCreateListener. On connect that listener stores
 * the size in MB in the row. On completion it encrypts the file, marks the row complete and drops
 * the id from every cache. init binds the download service, onDestroy unregisters the connection
 * listener and clears the tasks, and both query methods first run check() to bring database rows
 * in line with downloads the downloader already finished.
 */
package net.ixrito.wkzjapp.manager.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.socks.library.KLog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.basebean.db.DownLoadTask;
import net.ixrito.wkzjapp.ui.mine.fragment.MyDownLoadingFragment;
import net.ixrito.wkzjapp.utils.StoragePathUtils;

/**
 * Desc: 管理下载任务。
 * 任务 添加 移除，订阅任务的回调。
 */

public class TaskManager{
    /**
     * Passed to setCallbackProgressTimes and setCallbackProgressMinInterval before each batch
     * start, so progress callbacks come at most once every D_TIME milliseconds, up to AMX_TIMES
     * callbacks per task.
     */
    public static final int AMX_TIMES = 100000;
    public static final int D_TIME = 1000;
    private static final String TAG = "TaskManager";
    /**
     * Created on the first getInstance call and never reset afterwards.
     */
    private static TaskManager taskManager;
    private FileDownloadConnectListener listener;
    /**
     * Optional UI callback; each forwarding call below checks it for null, so events are silently
     * dropped while none is set.
     */
    private OnTaskCreateListener onTaskCreateListener;

    /**
     * Handed to queueSet, so every task started through the queue reports to this object, which
     * then forwards to onTaskCreateListener.
     */
    private FileDownloadSampleListener fileDownloadSampleListener = new FileDownloadSampleListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.pending(task, soFarBytes, totalBytes);
            if (onTaskCreateListener!=null){
                onTaskCreateListener.pending(task,soFarBytes,totalBytes);
            }
        }

        @Override
        protected void started(BaseDownloadTask task) {
            super.started(task);
            if (onTaskCreateListener!=null){
                onTaskCreateListener.started(task);
            }
        }

        @Override
        protected void connected(BaseDownloadTask task, final String etag, boolean isContinue, int soFarBytes, final int totalBytes) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes);

            //更新数据库里大小
            DownLoadTask d = DownloadDbManager.getInstance().queryByKey(task.getId());
            if (d!=null){
                DecimalFormat df=new DecimalFormat("#.##");

                // Bytes to MB with at most two decimals, e.g. 1,572,864 bytes gives 1.5 and the
                // string "1.5", while 5,242,880 gives "5".
                String str=df.format(totalBytes/1024.0/1024.0);

                d.setSize(str);
                DownloadDbManager.getInstance().update(d);
                if (onTaskCreateListener!=null){
                    onTaskCreateListener.connected(task,etag,isContinue,soFarBytes,totalBytes);

                }
            }



        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.progress(task, soFarBytes, totalBytes);
            // Logged on every progress tick, so the log volume follows the interval set by D_TIME.
            KLog.i(TAG,task.getId()+"progress");

            if (onTaskCreateListener!=null){
                onTaskCreateListener.progress(task,soFarBytes,totalBytes);
            }

        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            super.error(task, e);
            KLog.i(TAG, e.getMessage());
            if (onTaskCreateListener!=null){
                onTaskCreateListener.error(task,e);
            }
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.paused(task, soFarBytes, totalBytes);
            if (onTaskCreateListener!=null){
                onTaskCreateListener.paused(task,soFarBytes,totalBytes);
            }
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            super.completed(task);
            // The cache keeps videos scrambled; HttpCacheVideoServer reads them back through
            // EncryptInputStream.
            encryptVideo(task);
            // Runs after encryptVideo, because encryptVideo only acts on rows whose status is
            // still 0, and this call marks the row complete.
            singleTaskComplete(task.getId());
            if (onTaskCreateListener!=null){
                onTaskCreateListener.completed(task);
            }

        }
    };

    /**
     * 单个下载成功后更新数据库，将任务从容器中删除
     */
    private void singleTaskComplete(int id) {
        // Shared by the completed callback and check(); updates the database row and removes the
        // id from taskSparseArray, addedTaskSparseArray and notDownLoadList.
        DownloadDbManager.getInstance().updateCompleteBykey(id);
        removeTaskForViewHolder(id);
        removeFromAddSparseArray(id);
        removeFromNotDownLoad(id);
    }


    /**
     * 加密视频
     */
    private void encryptVideo(BaseDownloadTask task) {
        DownLoadTask task1 = DownloadDbManager.getInstance().queryByKey(task.getId());
        // The emptiness check uses the live task's path, but the file opened is the path stored in
        // the database row. A row already marked complete was encrypted by check().
        if (task1!=null&&task1.getStatus()==0&&!TextUtils.isEmpty(task.getPath())) {
            //从数据库中拿到最新的数据。
            File f = new File(task1.getPath());
            // When the file is missing, encryption is skipped, but singleTaskComplete still marks
            // the row complete afterwards.
            if (f.exists()){
                EnCryptUtil.encrypt(task1.getPath());
            }

        }


    }

    /**
     * 从任务管理器缓存中删除任务。
     * @param id
     */
    private void removeFromAddSparseArray(int id) {
        if (addedTaskSparseArray.get(id)!=null){
            addedTaskSparseArray.remove(id);
        }
    }

    /**
     * 从notDownLoadList 中删除
     * @param id
     */
    private void removeFromNotDownLoad(int id) {
        // Removes only the first row with this key; the break right after remove stops the
        // for-each iterator before it can throw ConcurrentModificationException.
        for (DownLoadTask d : notDownLoadList) {
            if (d.getKey() == id) {
                notDownLoadList.remove(d);
                break;
            }
        }
    }


    /**
     * taskSparseArray holds every task the manager tracks, and addedTaskSparseArray only tasks
     * added by addTaskAndDownLoad that have not yet been handed to the queue.
     */
    private SparseArray<BaseDownloadTask> taskSparseArray = new SparseArray<>();
    private SparseArray<BaseDownloadTask> addedTaskSparseArray = new SparseArray<>();

    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Replaced wholesale by queryAllAndAdd, appended to by addTaskAndDownLoad, and read by
     * getTaskCounts.
     */
    private List<DownLoadTask> notDownLoadList = new ArrayList<>();
    /**
     * Field initializers run in textual order, so fileDownloadSampleListener is already assigned
     * when this queue is built; moving this field above it would pass null.
     */
    private FileDownloadQueueSet queueSet =new FileDownloadQueueSet(fileDownloadSampleListener);


    /**
     * Synchronized so that concurrent first calls cannot create two managers.
     */
    synchronized public static TaskManager getInstance() {
        if (taskManager == null) {
            taskManager = new TaskManager();
        }
        return taskManager;
    }

    public void setOnTaskCreateListener(OnTaskCreateListener onTaskCreateListener){
        this.onTaskCreateListener=onTaskCreateListener;
    }

    public FileDownloadSampleListener getFileDownloadSampleListener(){
        return fileDownloadSampleListener;
    }




    /**
     * Wraps the fragment in a WeakReference so the connection listener does not keep it alive
     * after it is destroyed.
     */
    public TaskManager init(MyDownLoadingFragment activity) {
        FileDownloader.getImpl();
        FileDownloader.disableAvoidDropFrame();

        onCreate(new WeakReference<MyDownLoadingFragment>(activity));

        return this;
    }


    private void registerServiceConnectionListener(final WeakReference<MyDownLoadingFragment> activityWeakReference) {
        // Drops any earlier listener so repeated registration does not stack several callbacks on
        // the service.
        if (listener != null) {
            FileDownloader.getImpl().removeServiceConnectListener(listener);
        }

        listener = new FileDownloadConnectListener() {
            @Override
            public void connected() {
                // The fragment may have been collected or the reference be null; then the event is
                // ignored.
                if (activityWeakReference == null || activityWeakReference.get() == null) {
                    return;
                }

                activityWeakReference.get().postNotifyDataChanged();
            }

            @Override
            public void disconnected() {
                if (activityWeakReference == null || activityWeakReference.get() == null) {
                    return;
                }
                activityWeakReference.get().postNotifyDataChanged();

            }
        };

        FileDownloader.getImpl().addServiceConnectListener(listener);
    }

    private void unregisterServiceConnectionListener() {
        FileDownloader.getImpl().removeServiceConnectListener(listener);
        listener = null;
    }

    public void onCreate(WeakReference<MyDownLoadingFragment> activityWeakReference) {
        // The service is bound and the listener registered only when the service is not yet
        // connected; if it already is, the fragment passed in gets no connection callbacks.
        if (!FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().bindService();
            registerServiceConnectionListener(activityWeakReference);
        }

    }

    public void onDestroy() {
        unregisterServiceConnectionListener();
        // releaseTask clears only taskSparseArray; addedTaskSparseArray and notDownLoadList keep
        // their entries.
        releaseTask();
    }

    public void queryAllAndAdd() {
        //先检查一下数据库中任务的完成情况。

        check();
        notDownLoadList = DownloadDbManager.getInstance().queryAllNotDownLoad();
        // addTask calls onAllAdd once per row with the whole list, so a listener sees N calls for
        // N unfinished rows.
        for (int i = 0; i < notDownLoadList.size(); i++) {
            DownLoadTask d = notDownLoadList.get(i);
            addTask(d);
        }
    }

    /**
     *
     * @return 获取已经下载的任务。
     */
    public List<DownLoadTask> queryAllDownloaded() {
        //先检查一下数据库中任务的完成情况。
        check();
       return DownloadDbManager.getInstance().queryAllDownLoad();
    }

    /**
     * 显示之前检测数据库中未完成的任务，已下载完成的标记为完成。
     */
    private void check() {
        List<DownLoadTask> downLoadTasks = DownloadDbManager.getInstance().queryAllNotDownLoad();
        if (downLoadTasks!=null&&downLoadTasks.size()>0){
            for (int i = 0; i < downLoadTasks.size(); i++) {
                DownLoadTask d = downLoadTasks.get(i);
                // Asks FileDownloader for the real state of each unfinished row; -3 is
                // FileDownloader's completed status, the same one isDownloaded tests.
                int status = FileDownloader.getImpl().getStatus(d.getKey(), d.getPath());

                if (status==(-3)){
                    // Encrypted here before singleTaskComplete marks the row complete, so
                    // encryptVideo will not encrypt the same file again later.
                    if (!TextUtils.isEmpty(d.getPath()) && new File(d.getPath()).exists()){
                        EnCryptUtil.encrypt(d.getPath());
                    }
                    singleTaskComplete(d.getKey());
                }
            }
        }


    }


    public void addTinyClassTask(String url, String name, String md5, String typeid, boolean downloadNow) {

        // The wrappers differ only in the type code and in which ids they fill; ids that do not
        // apply are passed as 0.
        addTaskAndDownLoad(url, name, md5, downloadNow, "201", typeid, 0, 0,0);
    }
    public void addCourseTask(String url, String name, String md5, String typeid,int courseid, boolean downloadNow) {

        addTaskAndDownLoad(url, name, md5, downloadNow, "204", typeid,courseid, 0,0);
    }

    public void addLiveReSeeTask(String url, String name, String md5,  String typeid,int liveid,int livechapterid, boolean downloadNow) {

        addTaskAndDownLoad(url, name, md5, downloadNow, "205", typeid, 0, liveid,livechapterid);
    }




    /**
     * 添加一个任务，默认放入notDownList 这个列表中
     * @param url
     * @param name
     * @param type
     * @param typeid
     */
    public DownLoadTask addTaskAndDownLoad(String url, String name, String md5, boolean downloadNow, String type, String typeid,final int courseid,final int liveid,final int livechapterid) {
        //Path生成，通过Util生成，保证生成的Id与path在FileDownloader内生成的一致。
        return addTaskAndDownLoad(url, createPath(url), name, md5, downloadNow, type, typeid,courseid,liveid,livechapterid);
    }
    /**
     * Duplicate-safe: when a row with the same url and path id exists, it is returned unchanged,
     * with no new task and no onAdd call.
     */
    public DownLoadTask addTaskAndDownLoad(String url, String path, String name, String md5, boolean downloadNow, String type, String typeid,final int courseid,final int liveid,final int livechapterid) {
        DownLoadTask model = null;
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(path)) {
            // The same id serves as the database key, the SparseArray key and the FileDownloader
            // task id, so path must be the one createPath gives for url.
            int id = FileDownloadUtils.generateId(url, path);
            model = getById(id);

            //判断模型，判断数据，判断生成的任务判断添加到数据库的结果。保证结果的有效性。
            if (model == null) {
                model = insertToDb(url, path, name, md5, type, typeid,courseid,liveid,livechapterid);
                //添加了任务的才开始下载
                if (model != null) {
                    // The new task goes into both arrays; with downloadNow false it waits in
                    // addedTaskSparseArray until a later startNewAddQueneSet call.
                    createNewTask(model, true);
                    //是否立即下载。
                    if (downloadNow) {
                        // Starts every pending newly added task, not only this one.
                        startNewAddQueneSet();
                    }
                    notDownLoadList.add(model);
                }
                if (onTaskCreateListener!=null){
                    onTaskCreateListener.onAdd(model);
                }
            }
        }

        return model;
    }



    /**
     * 获取已添加的任务，未添加时返回null
     * @param url
     * @return
     */
    public DownLoadTask isTaskAdded(String url){
        // Finds an entry only when createPath still yields the same path it gave at add time,
        // since the id depends on both url and path.
        int id = FileDownloadUtils.generateId(url, createPath(url));
        return getById(id);
    }


    /**
     * 利用queneset 重新开始处于等待、开始、已连接或下载中状态的任务。
     */
    public void resumeRunningTasks() {
        if (taskSparseArray.size()>0){
            queueSet.setCallbackProgressMinInterval(D_TIME);
            queueSet.setCallbackProgressTimes(AMX_TIMES);
            List<BaseDownloadTask> baseDownloadTasks = new ArrayList<>();
            for (int i = 0; i < taskSparseArray.size(); i++) {
                BaseDownloadTask baseDownloadTask = taskSparseArray.valueAt(i);

            //判断status 是否是等待，开始，已连接，下载中，如果是，则作为baseTask加入队列。否则不处理
                byte status = FileDownloader.getImpl().getStatus(baseDownloadTask.getId(), baseDownloadTask.getPath());
                KLog.i(TAG,"status"+status);
                // Only tasks FileDownloader reports as pending, started, connected or in progress
                // are queued again; paused, failed and completed ones are left alone.
                if (status == FileDownloadStatus.pending|| status == FileDownloadStatus.started || status == FileDownloadStatus.connected || status == FileDownloadStatus.progress){
                    // FileDownloader rejects starting a task that is still marked as in use, so
                    // reuse() resets it before it is queued again.
                    if (baseDownloadTask.isUsing()){
                        baseDownloadTask.reuse();
                    }
                    baseDownloadTasks.add(baseDownloadTask);
                }



            }
            // Nothing matched, so the queue is not started with an empty list.
            if (baseDownloadTasks.size()==0){
                return;
            }
            queueSet.downloadTogether(baseDownloadTasks);
            queueSet.start();
        }
    }


    public void startQueneSet() {

        // Unlike resumeRunningTasks, this queues every tracked task whatever its status.
        if (taskSparseArray.size()>0){
            queueSet.setCallbackProgressMinInterval(D_TIME);
            queueSet.setCallbackProgressTimes(AMX_TIMES);
            List<BaseDownloadTask> baseDownloadTasks = new ArrayList<>();
            for (int i = 0; i < taskSparseArray.size(); i++) {
                BaseDownloadTask baseDownloadTask = taskSparseArray.valueAt(i);
                if (baseDownloadTask.isUsing()){
                    baseDownloadTask.reuse();
                }
                baseDownloadTasks.add(baseDownloadTask);

            }
            queueSet.downloadTogether(baseDownloadTasks);
            queueSet.start();
        }



    }

    public void pauseAllTask(){

        if (taskSparseArray.size()>0){
            for (int i = 0; i < taskSparseArray.size(); i++) {
                BaseDownloadTask baseDownloadTask = taskSparseArray.valueAt(i);
                // Each pause is reported back through the paused callback of the sample listener.
                baseDownloadTask.pause();
            }
        }

    }

    public void startNewAddQueneSet() {

        if (addedTaskSparseArray.size()>0){
            queueSet.setCallbackProgressMinInterval(D_TIME);
            queueSet.setCallbackProgressTimes(AMX_TIMES);
            List<BaseDownloadTask> baseDownloadTasks = new ArrayList<>();
            for (int i = 0; i < addedTaskSparseArray.size(); i++) {
                BaseDownloadTask baseDownloadTask = addedTaskSparseArray.valueAt(i);
                if (baseDownloadTask.isUsing()){
                    baseDownloadTask.reuse();
                }
                baseDownloadTasks.add(baseDownloadTask);

            }
            queueSet.downloadTogether(baseDownloadTasks);
            queueSet.start();

            //保证列表是空的
            addedTaskSparseArray.clear();
        }

    }




    private BaseDownloadTask createNewTask(DownLoadTask model, boolean isNewAdd) {
        // The listener is not set here; the queue set supplies fileDownloadSampleListener when the
        // task is started through it.
        BaseDownloadTask task = FileDownloader.getImpl().create(model.getUrl())
                .setPath(model.getPath());
        addTaskForViewHolder(task);
        if (isNewAdd){
            addToNewaddSparseArray(task);
        }

        return task;
    }

    private void addToNewaddSparseArray(BaseDownloadTask task) {
        addedTaskSparseArray.put(task.getId(),task);
    }

    /**
     * New rows start with status 0 and size "0"; the connected callback later fills in the real
     * size. Returns null only for an empty url or path.
     */
    public DownLoadTask insertToDb(String url, String path, String name, String md5, String type, String typeid,final int courseid,final int liveid,final int livechapterid) {
        DownLoadTask model;
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(path)) {
            int id = FileDownloadUtils.generateId(url, path);

            model = new DownLoadTask();
            model.setKey(id);
            model.setName(name);
            model.setUrl(url);
            model.setPath(path);
            model.setStatus(0);
            model.setMd5(md5);
            model.setSize("0");
            model.setType(type);
            model.setTypeid(typeid);
            model.setCourseid(courseid);
            model.setLiveid(liveid);
            model.setLivechapterid(livechapterid);
            DownloadDbManager.getInstance().insertATask(model);
            return model;
        }


        return null;
    }


    private void addTask(DownLoadTask downLoadTask) {
        // Skips ids that already have a task, so reloading does not create duplicates.
        if (taskSparseArray.get(downLoadTask.getKey()) == null) {
            // 如果没有创建任务
            createNewTask(downLoadTask,false);

        }
        if (onTaskCreateListener!=null){
            onTaskCreateListener.onAllAdd(notDownLoadList);
        }
    }


    public void addTaskForViewHolder(BaseDownloadTask task) {
        taskSparseArray.put(task.getId(), task);
    }

    public void removeTaskForViewHolder(int id) {
        taskSparseArray.remove(id);
    }

    /**
     * Stores the holder as the task's tag; ids that are not tracked are ignored.
     */
    public void updateViewHolder(int id, Object holder) {
        BaseDownloadTask task = taskSparseArray.get(id);
        if (task == null) {
            return;
        }

        task.setTag(holder);
    }

    public void deleteTask() {

    }


    /**
     * removeAll
     */
    public void releaseTask() {
        taskSparseArray.clear();

    }




    /**
     * Returns the internal array itself, so changes made by callers affect the manager.
     */
    public SparseArray<BaseDownloadTask> getTasksMap() {
        return taskSparseArray;
    }

    public Handler getMainHandler() {
        return handler;
    }

    public boolean isDownloaded(int status) {
        return status == FileDownloadStatus.completed;
    }

    public int getStatus(int id, String path) {
        return FileDownloader.getImpl().getStatus(id, path);
    }

    public long getTotal(int id) {
        return FileDownloader.getImpl().getTotal(id);
    }

    public long getSoFar(int id) {
        return FileDownloader.getImpl().getSoFar(id);
    }

    /**
     * Counts unfinished rows from notDownLoadList, not the tasks in taskSparseArray.
     */
    public int getTaskCounts() {
        return notDownLoadList.size();
    }

    public boolean isReady() {
        return FileDownloader.getImpl().isServiceConnected();
    }


    public String createPath(String url) {
        String savePath =null;

        if (!TextUtils.isEmpty(url)) {

                // Resets the library's default root to the app video path before each derivation,
                // so the path depends only on url and that root; an empty url yields null, which
                // makes addTaskAndDownLoad do nothing.
                FileDownloadUtils.setDefaultSaveRootPath(StoragePathUtils.getVideoPath(AppApplication.getAppContext()));
                savePath = FileDownloadUtils.getDefaultSaveFilePath(url);
        }

        return savePath;
    }

    /**
     * Returns true for an empty map, so checkisAllPause below is then true as well.
     */
    public boolean checkIsAllDownloading() {
        for (int i = 0; i < taskSparseArray.size(); i++) {
            BaseDownloadTask task = taskSparseArray.valueAt(i);
            if (!task.isRunning()){
                return false;
            }
        }
        return true;
    }
    public boolean checkisAllPause() {
        for (int i = 0; i < taskSparseArray.size(); i++) {
            BaseDownloadTask task = taskSparseArray.valueAt(i);
            if (task.isRunning()){
                return false;
            }
        }
        return true;
    }


    /**
     * Looks in the database, not the in-memory arrays, so it also finds completed rows.
     */
    public DownLoadTask getById(int id) {
        return DownloadDbManager.getInstance().queryByKey(id);

    }
}
