/*
 * Decodes an HTTP response body into a Bitmap as an OkHttp callback and hands the outcome back
 * through the shared handler from HandlerUtil. Success posts a DecodeResultTask and failure posts
 * a DecodeFailureTask. Both tasks receive this callback, so its public fields carry the loader,
 * listener, url and decode settings to them.
 */
package com.brilavan.core.common.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brilavan.core.common.utils.HandlerUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class DecodeCallback implements Callback {

    public final PictureLoader loader;
    public final PictureLoader.PictureBitmapListener listener;
    public final String url;
    public final int sampleSize;
    public final Context context;

    public DecodeCallback(PictureLoader loader, PictureLoader.PictureBitmapListener listener, String url, int sampleSize, Context context) {
        this.loader = loader;
        this.listener = listener;
        this.url = url;
        this.sampleSize = sampleSize;
        this.context = context;
    }

    @Override
    public void onFailure(@NotNull Call call, @NotNull IOException e) {
        // The network error is not handled here; it is passed along with this callback so the
        // handler's thread deals with it.
        HandlerUtil.getHandler().post(new DecodeFailureTask(this, e));
    }

    @Override
    public void onResponse(@NotNull Call call, @NotNull Response response) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Zero or a negative value leaves the default scale, while 4, for example, decodes at a
        // quarter of the width and height.
        if (sampleSize > 0) {
            options.inSampleSize = sampleSize;
        }
        // Use the lighter RGB_565 config when the loader is in its low-quality mode
        if (loader.getQuality() == PictureLoader.LOW_QUALITY) {
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream(), null, options);
        // The response is closed only after decoding has read the stream.
        response.close();
        HandlerUtil.getHandler().post(new DecodeResultTask(this, bitmap));
    }
}
