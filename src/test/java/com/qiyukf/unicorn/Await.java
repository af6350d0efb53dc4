/*
 * until alternates idling the main looper with a check and a 10 ms sleep, and fails after about 10
 * s of wall time. png writes a real encoded image for image loaders to decode.
 */
package com.qiyukf.unicorn;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Waiting for work of other threads (downloads, image loads) that answers on the main looper; test images. */
public final class Await {

    public static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after the condition, so a result that lands late still
            // passes.
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
        }
    }

    /** A real PNG file of the given size. */
    public static File png(File dir, String name, int width, int height) throws IOException {
        File file = new File(dir, name);
        // A new TYPE_INT_RGB image is all black.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }
}
