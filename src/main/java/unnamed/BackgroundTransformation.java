/*
 * Glide bitmap transformation that stretches the source image over the whole output size and
 * darkens it with a translucent black layer, giving a dimmed backdrop image.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class BackgroundTransformation extends BitmapTransformation {
    /**
     * Fixed bytes fed into the disk cache key, so results of this transformation are cached apart
     * from the untransformed image.
     */
    private static final byte[] KEY = "unnamed.BackgroundTransformation".getBytes(StandardCharsets.UTF_8);

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // A null source rectangle takes the whole bitmap, which is scaled to fill outWidth by
        // outHeight, so aspect ratio is not kept; filtering smooths the scaling.
        canvas.drawBitmap(toTransform, null, new Rect(0, 0, outWidth, outHeight), new Paint(Paint.FILTER_BITMAP_FLAG));
        // Alpha 160 of 255, about 63 percent, paints black over the drawn image.
        canvas.drawColor(Color.argb(160, 0, 0, 0));
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(KEY);
    }
}
