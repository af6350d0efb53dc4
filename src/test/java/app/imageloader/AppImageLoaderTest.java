/*
 * Loads an image file through AppImageLoader and waits for one of its listener methods. A real
 * 12×7 PNG has to arrive as a bitmap of that size, and a missing file as a Throwable.
 */
package app.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;

import com.qiyukf.unicorn.Await;
import com.qiyukf.unicorn.api.ImageLoaderListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppImageLoaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A one-slot array lets the anonymous listener store its result. The slot holds either a
     * Bitmap or a Throwable.
     */
    private final Object[] outcome = new Object[1];

    private void load(String uri) throws InterruptedException {
        new AppImageLoader(RuntimeEnvironment.getApplication()).loadImage(uri, 0, 0, new ImageLoaderListener() {
            @Override
            public void onLoadComplete(Bitmap bitmap) {
                outcome[0] = bitmap;
            }

            @Override
            public void onLoadFailed(Throwable e) {
                outcome[0] = e;
            }
        });
        // Waits until one of the listener methods has filled the slot, so the assertions never see
        // an empty outcome.
        Await.until(() -> outcome[0] != null);
    }

    @Test
    public void handsTheLoadedBitmapToTheListener() throws Exception {
        load(Await.png(tmp.getRoot(), "a.png", 12, 7).getPath());
        assertEquals(12, ((Bitmap) outcome[0]).getWidth());
        assertEquals(7, ((Bitmap) outcome[0]).getHeight());
    }

    @Test
    public void reportsAFailureToTheListener() throws Exception {
        load(new File(tmp.getRoot(), "missing.png").getPath());
        assertNotNull((Throwable) outcome[0]);
    }
}
