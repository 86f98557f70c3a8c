package com.brilavan.core.common.img;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Fetches a picture with OkHttp and hands it to DecodeCallback, which decodes it and posts the
 * result to the listener on the main thread.
 */
public class PictureLoader {

    public static final int LOW_QUALITY = 0;
    public static final int HIGH_QUALITY = 1;

    private final int quality;
    private final OkHttpClient client = new OkHttpClient();

    public PictureLoader(int quality) {
        this.quality = quality;
    }

    public int getQuality() {
        return quality;
    }

    /**
     * @param sampleSize passed to BitmapFactory as inSampleSize; non-positive keeps full size
     */
    public void loadBitmap(Context context, String url, int sampleSize, PictureBitmapListener listener) {
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new DecodeCallback(this, listener, url, sampleSize, context));
    }

    public interface PictureBitmapListener {
        /**
         * @param bitmap null when the body could not be decoded
         */
        void onBitmapLoaded(String url, Bitmap bitmap);

        void onBitmapFailed(String url, IOException e);
    }
}
