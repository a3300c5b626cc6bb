/*
 * Wraps the greenDAO DownLoadTask table, inserting, deleting and updating rows and querying them
 * by status, key, MD5 or live identifiers. queryAllNotDownLoad selects status 0,
 * updateCompleteBykey moves a row to status 1, and queryAllDownLoad selects status 1 with the
 * newest first. The DAO is taken from GreenDaoManager when the singleton is first built, so that
 * session must be ready before getInstance is called.
 */
package net.ixrito.wkzjapp.manager.download;

import java.util.List;

import net.ixrito.wkzjapp.basebean.db.DownLoadTask;
import net.ixrito.wkzjapp.basebean.db.DownLoadTaskDao;
import net.ixrito.wkzjapp.manager.GreenDaoManager;

public class DownloadDbManager {
    private static DownloadDbManager downloadDbManager;
    /**
     * Resolved once, and because the instance is a singleton, every caller shares this DAO.
     */
    private final DownLoadTaskDao downLoadTaskDao = GreenDaoManager.getInstance().getDaoSession().getDownLoadTaskDao();
    public static synchronized DownloadDbManager getInstance(){
        if (downloadDbManager==null){
            downloadDbManager=new DownloadDbManager();
        }
        return downloadDbManager;
    }

    public List<DownLoadTask> queryAllNotDownLoad() {
        return downLoadTaskDao.queryBuilder().where(DownLoadTaskDao.Properties.Status.eq(0)).build().list();
    }
    /**
     * Descending Id puts the most recently inserted status-1 rows first.
     */
    public List<DownLoadTask> queryAllDownLoad() {
        return downLoadTaskDao.queryBuilder().where(DownLoadTaskDao.Properties.Status.eq(1))
                .orderDesc(DownLoadTaskDao.Properties.Id)
                .build()
                .list();
    }

    public void insertATask(DownLoadTask downLoadTask){
        downLoadTaskDao.insert(downLoadTask);
    }

    public void deleteATask(DownLoadTask downLoadTask){
        downLoadTaskDao.delete(downLoadTask);
    }


    /**
     * unique() returns null when no row matches, and greenDAO throws if more than one row matches.
     */
    public DownLoadTask queryByKey(int key) {
        return downLoadTaskDao.queryBuilder()
                .where(DownLoadTaskDao.Properties.Key.eq(key))
                .build().unique();
    }

    /**
     * A missing key is ignored. Otherwise only the status changes, to 1, before the row is written
     * back.
     */
    public void updateCompleteBykey(int key) {
        DownLoadTask downLoadTask=downLoadTaskDao.queryBuilder()
                .where(DownLoadTaskDao.Properties.Key.eq(key))
                .build().unique();
        if (downLoadTask!=null){
            downLoadTask.setStatus(1);
            downLoadTaskDao.update(downLoadTask);
        }
    }

    public DownLoadTask queryByMD5(String md5) {
        return downLoadTaskDao.queryBuilder()
                .where(DownLoadTaskDao.Properties.Md5.eq(md5))
                .build().unique();
    }

    /**
     * All four conditions are ANDed: type 205 plus the live id, chapter id and type id. Null means
     * this video of the chapter has no row yet.
     */
    public DownLoadTask queryLiveByTypeid(int liveid, int lcid, String typeid) {
        return downLoadTaskDao.queryBuilder()
                .where(DownLoadTaskDao.Properties.Type.eq(205))
                .where(DownLoadTaskDao.Properties.Liveid.eq(liveid))
                .where(DownLoadTaskDao.Properties.Livechapterid.eq(lcid))
                .where(DownLoadTaskDao.Properties.Typeid.eq(typeid))
                .build().unique();
    }

    /**
     * Counts type-205 rows for one live chapter without loading them.
     */
    public long queryLiveChapterVideoCount(int liveid, int lcid) {
        return downLoadTaskDao.queryBuilder()
                .where(DownLoadTaskDao.Properties.Type.eq(205))
                .where(DownLoadTaskDao.Properties.Liveid.eq(liveid))
                .where(DownLoadTaskDao.Properties.Livechapterid.eq(lcid))
                .count();
    }

    public void update(DownLoadTask downLoadTask) {
        downLoadTaskDao.update(downLoadTask);
    }

    /**
     * Deletes the whole list in one transaction.
     */
    public void deleteAll(List<DownLoadTask> tasks) {
        downLoadTaskDao.deleteInTx(tasks);
    }

    public void deleteTask(DownLoadTask task) {
        downLoadTaskDao.deleteInTx(task);
    }
}
