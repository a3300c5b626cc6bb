/*
 * Owns one DAO for each of three entity types over a single database and hands them out through
 * getters. The constructor copies each DAO's shared configuration from the supplied map, gives
 * each copy its own identity scope of the requested type, builds the DAO on that copy and
 * registers it against its entity class. clear() empties those three scopes, so later loads build
 * new objects instead of returning cached ones.
 */
package net.ixrito.wkzjapp.basebean.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig downLoadTaskDaoConfig;
    private final DaoConfig playRecordDaoConfig;
    private final DaoConfig taskCompletionDaoConfig;

    private final DownLoadTaskDao downLoadTaskDao;
    private final PlayRecordDao playRecordDao;
    private final TaskCompletionDao taskCompletionDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up on the next line private to this session rather
        // than stored in the map's shared config. A map without this DAO's entry fails here with a
        // NullPointerException.
        downLoadTaskDaoConfig = daoConfigMap.get(DownLoadTaskDao.class).clone();
        downLoadTaskDaoConfig.initIdentityScope(type);

        playRecordDaoConfig = daoConfigMap.get(PlayRecordDao.class).clone();
        playRecordDaoConfig.initIdentityScope(type);

        taskCompletionDaoConfig = daoConfigMap.get(TaskCompletionDao.class).clone();
        taskCompletionDaoConfig.initIdentityScope(type);

        downLoadTaskDao = new DownLoadTaskDao(downLoadTaskDaoConfig, this);
        playRecordDao = new PlayRecordDao(playRecordDaoConfig, this);
        taskCompletionDao = new TaskCompletionDao(taskCompletionDaoConfig, this);

        registerDao(DownLoadTask.class, downLoadTaskDao);
        registerDao(PlayRecord.class, playRecordDao);
        registerDao(TaskCompletion.class, taskCompletionDao);
    }
    
    public void clear() {
        downLoadTaskDaoConfig.clearIdentityScope();
        playRecordDaoConfig.clearIdentityScope();
        taskCompletionDaoConfig.clearIdentityScope();
    }

    public DownLoadTaskDao getDownLoadTaskDao() {
        return downLoadTaskDao;
    }

    public PlayRecordDao getPlayRecordDao() {
        return playRecordDao;
    }

    public TaskCompletionDao getTaskCompletionDao() {
        return taskCompletionDao;
    }

}
