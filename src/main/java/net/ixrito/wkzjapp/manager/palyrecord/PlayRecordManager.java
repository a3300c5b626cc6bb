/*
 * Reads and writes local play-progress rows through the shared GreenDAO session, keyed by the pair
 * typeid and type. Lookups use the first matching row. A save through updatePlayTimeByTypeId
 * updates the matching row or inserts a new one, so repeated saves for one key reuse that row.
 */
package net.ixrito.wkzjapp.manager.palyrecord;

import java.util.List;

import net.ixrito.wkzjapp.basebean.db.PlayRecord;
import net.ixrito.wkzjapp.basebean.db.PlayRecordDao;
import net.ixrito.wkzjapp.manager.GreenDaoManager;

public class PlayRecordManager {

    private static PlayRecordManager playRecordManager;
    /**
     * Taken from the GreenDaoManager singleton when the single instance is first created.
     */
    private final PlayRecordDao playRecordDao = GreenDaoManager.getInstance().getDaoSession().getPlayRecordDao();

    public static synchronized PlayRecordManager getInstance() {
        if (playRecordManager == null) {
            playRecordManager = new PlayRecordManager();
        }
        return playRecordManager;
    }

    /**
     * 获取视频的播放时间，无记录时返回 -1
     */
    public long getPlayTimeByTypeId(String typeid, String type) {
        // Both conditions must match. If several rows match, only the first row the query returns
        // is used.
        List<PlayRecord> list = playRecordDao.queryBuilder().where(PlayRecordDao.Properties.Typeid.eq(typeid), PlayRecordDao.Properties.Type.eq(type)).build().list();
        if (list == null || list.size() == 0) {
            return -1;
        }
        return list.get(0).getPlaytime();
    }

    /**
     * 获取播放记录
     */
    public PlayRecord getPlayRecordByTypeId(String typeid, String type) {
        List<PlayRecord> list = playRecordDao.queryBuilder().where(PlayRecordDao.Properties.Typeid.eq(typeid), PlayRecordDao.Properties.Type.eq(type)).build().list();
        if (list == null || list.size() == 0) {
            return null;
        }
        return list.get(0);
    }

    /**
     * 插入播放记录
     */
    public void insertPlayTimeByTypeId(PlayRecord playRecord) {
        playRecordDao.insert(playRecord);
    }

    /**
     * 修改播放记录，无则插入
     */
    public void updatePlayTimeByTypeId(PlayRecord playRecord) {
        PlayRecord playRecord1 = getPlayRecordByTypeId(playRecord.getTypeid(), playRecord.getType());
        if (playRecord1 != null) {
            // Copying the stored id onto the incoming object makes update overwrite the existing
            // row instead of adding a second one.
            playRecord.setId(playRecord1.getId());
            playRecordDao.update(playRecord);
        }else{
            insertPlayTimeByTypeId(playRecord);
        }
    }

}
