package wkb.core2.util;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import static org.junit.Assert.assertTrue;

/** Two pictures saved at once into a folder that doesn't exist yet both get saved. */
@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

    @Test
    public void twoSavesIntoANewFolderAtOnce() throws Exception {
        final Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ExecutorService pool = Executors.newFixedThreadPool(2);
        try {
            for (int round = 0; round < 20; round++) {
                final File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "board" + round + "/pages");
                final CyclicBarrier together = new CyclicBarrier(2);
                Future<?>[] saves = new Future<?>[2];
                for (int i = 0; i < 2; i++) {
                    final File file = new File(folder, i + ".png");
                    saves[i] = pool.submit((Callable<Void>) () -> {
                        together.await();
                        ImageUtils.saveImageToSD(RuntimeEnvironment.getApplication(), file.getPath(), bitmap, 100);
                        return null;
                    });
                }
                saves[0].get();
                saves[1].get();
                assertTrue(new File(folder, "0.png").isFile() && new File(folder, "1.png").isFile());
            }
        } finally {
            pool.shutdown();
        }
    }
}
