package net.ixrito.wkzjapp.manager;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import net.ixrito.wkzjapp.basebean.db.DownLoadTask;
import net.ixrito.wkzjapp.basebean.db.PlayRecord;
import net.ixrito.wkzjapp.manager.download.DownloadDbManager;
import net.ixrito.wkzjapp.manager.palyrecord.PlayRecordManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Stores a download task and a play record through the app's database managers and reads them
 * back from the greenDAO tables.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GreenDaoManagerTest {

    @Test
    public void storesAndReadsBackDownloadTaskAndPlayRecord() {
        GreenDaoManager.getInstance().init(RuntimeEnvironment.getApplication());

        DownLoadTask task = new DownLoadTask();
        task.setKey(4711);
        task.setName("chapter 1");
        task.setUrl("http://localhost/video/1.mp4");
        task.setPath("/sdcard/wkzj/1.mp4");
        task.setStatus(0);
        task.setMd5("0cc175b9c0f1b6a831c399e269772661");
        task.setSize("0");
        task.setType("205");
        task.setTypeid("v-1");
        task.setLiveid(12);
        task.setLivechapterid(3);
        DownloadDbManager.getInstance().insertATask(task);
        assertEquals(1, DownloadDbManager.getInstance().queryAllNotDownLoad().size());

        DownloadDbManager.getInstance().updateCompleteBykey(4711);
        DownLoadTask stored = DownloadDbManager.getInstance().queryLiveByTypeid(12, 3, "v-1");
        assertNotNull(stored);
        assertEquals("chapter 1", stored.getName());
        assertEquals(1, stored.getStatus());
        assertEquals(1, DownloadDbManager.getInstance().queryAllDownLoad().size());
        assertEquals(0, DownloadDbManager.getInstance().queryAllNotDownLoad().size());

        PlayRecordManager records = PlayRecordManager.getInstance();
        assertEquals(-1, records.getPlayTimeByTypeId("v-1", "205"));
        records.updatePlayTimeByTypeId(new PlayRecord(null, "v-1", 15000L, "205", 0, 12, 3));
        records.updatePlayTimeByTypeId(new PlayRecord(null, "v-1", 42000L, "205", 0, 12, 3));
        assertEquals(42000L, records.getPlayTimeByTypeId("v-1", "205"));
        assertEquals(3, records.getPlayRecordByTypeId("v-1", "205").getLivechapterid());
    }
}
