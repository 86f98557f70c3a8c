/*
 * Tests PictureLoader against a MockWebServer under Robolectric. It checks that the sample size
 * and quality set a bitmap's size and config, and that results reach the listener on the main
 * thread. It also checks that an error body is released, so that the next call reuses the
 * connection, and that a server which is down yields an IOException. The listener files each
 * result under its URL, and await pumps the main looper until that URL shows up.
 */
package com.brilavan.core.common.img;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class PictureLoaderTest {

    /** What reached the listener on the main thread, by URL. */
    private final Map<String, Object> results = new HashMap<>();
    private final PictureLoader.PictureBitmapListener listener = new PictureLoader.PictureBitmapListener() {
        @Override
        public void onBitmapLoaded(String url, Bitmap bitmap) {
            // A result delivered on any other thread is dropped, so await returns null. The cast
            // or the instanceof check then fails, and that is how delivery on the main thread is
            // asserted.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                results.put(url, bitmap);
            }
        }

        @Override
        public void onBitmapFailed(String url, IOException e) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                results.put(url, e);
            }
        }
    };

    /**
     * Gives up after ten seconds and returns null if nothing was recorded for the URL.
     */
    private Object await(String url) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!results.containsKey(url) && System.currentTimeMillis() < deadline) {
            // Under Robolectric the main looper runs posted tasks only when it is idled. Without
            // this, the result posted from OkHttp's thread would never reach the listener.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return results.get(url);
    }

    /**
     * Encodes an all-black RGB image of the given size as PNG bytes. It is public and static so
     * that MMAdapterExample can serve the same picture.
     */
    public static Buffer png(int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return new Buffer().write(out.toByteArray());
    }

    @Test
    public void decodesOnTheOkHttpThreadAndReportsOnTheMainThread() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(png(100, 80)));
        server.enqueue(new MockResponse().setBody(png(100, 80)));
        String sampled = server.url("/sampled.png").toString();
        String low = server.url("/low.png").toString();

        new PictureLoader(PictureLoader.HIGH_QUALITY).loadBitmap(context, sampled, 4, listener);
        Bitmap bitmap = (Bitmap) await(sampled);
        // With inSampleSize 4, the 100x80 image decodes to 25x20; HIGH_QUALITY is expected to give
        // ARGB_8888.
        assertEquals(25, bitmap.getWidth());
        assertEquals(20, bitmap.getHeight());
        assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());

        new PictureLoader(PictureLoader.LOW_QUALITY).loadBitmap(context, low, 0, listener);
        bitmap = (Bitmap) await(low);
        assertEquals(100, bitmap.getWidth());
        // A sample size of 0 keeps full size, and LOW_QUALITY is expected to give RGB_565.
        assertEquals(Bitmap.Config.RGB_565, bitmap.getConfig());

        // Each body is closed after decoding, so an error page hands its connection back.
        PictureLoader loader = new PictureLoader(PictureLoader.LOW_QUALITY);
        server.enqueue(new MockResponse().setResponseCode(404).setBody("Not found ".repeat(1000)));
        server.enqueue(new MockResponse().setBody(png(100, 80)));
        loader.loadBitmap(context, low + "?missing", 0, listener);
        await(low + "?missing");
        loader.loadBitmap(context, low + "?next", 0, listener);
        await(low + "?next");
        // Each PictureLoader builds its own OkHttpClient, so the first three requests each open a
        // new connection and have sequence number 0. The fourth request, ?next, gets number 1 only
        // if it reuses the connection of ?missing, which needs the 404 body to have been closed.
        for (int i = 0; i < 3; i++) {
            server.takeRequest();
        }
        assertEquals(1, server.takeRequest().getSequenceNumber());

        // With the server down, the call fails to connect. The new "?again" key keeps the earlier
        // "sampled" entry from satisfying await.
        server.shutdown();
        new PictureLoader(PictureLoader.HIGH_QUALITY).loadBitmap(context, sampled + "?again", 4, listener);
        assertTrue(await(sampled + "?again") instanceof IOException);
    }
}
