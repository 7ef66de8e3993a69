/*
 * Provides a lazily created singleton that owns an in-memory bitmap cache, bounded by a share of
 * the app's heap, plus static helpers that write a bitmap to a file. The cache budget is counted
 * in bytes, and each entry weighs its pixel rows times its height. The compress helpers open the
 * output path, encode, close, and return the encoder's result. Any exception in them is logged and
 * reported as false.
 */
package where.place.poc.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.collection.LruCache;

import java.io.FileOutputStream;
import java.io.IOException;

import where.place.poc.log.MyLog;

public class ImageHelperOfMap {
    private static final String TAG = ImageHelperOfMap.class.getSimpleName();

    public final static String IMAGE_NAME = "image_profile";


    private static ImageHelperOfMap mInstance = null;

    private LruCache<String, Bitmap> mImageBitmapCache = null;

    /**
     * The first call creates the instance with its own context; later calls ignore their argument
     * and return that same instance.
     */
    public static ImageHelperOfMap getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ImageHelperOfMap(context);
        }
        return mInstance;
    }

    public ImageHelperOfMap(Context context) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // cache size is 1/20 of the app's memory class.
        final int cacheSize = 1024 * 1024 * activityManager.getMemoryClass() / 20;

        mImageBitmapCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Weighs entries in bytes to match cacheSize; for example, a 100x100 ARGB_8888
                // bitmap has 400-byte rows and weighs 40,000.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }



    /**
     * Compress a image and save to file as JPEG or PNG
     *
     * @return : true on success, false on fail
     *
     */
    public static boolean compressBitmapIntoFile(Bitmap bm,
                                                 String strOutFileName) throws OutOfMemoryError,
            IOException {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(strOutFileName);

            // PNG is lossless, so the quality value of 100 has no effect on the output.
            boolean ok = bm.compress(Bitmap.CompressFormat.PNG, 100, out);


            out.close();
            // Setting out to null after the explicit close makes closeQuietly skip it, while on an
            // exception closeQuietly closes the still-open stream instead.
            out = null;

            return ok;
        } catch (Exception e) {
            MyLog.logDebug(e.getMessage());
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    public static boolean compressBitmapIntoFile(Bitmap bm,
                                                 String strOutFileName, boolean bExportFlyer) throws OutOfMemoryError,
            IOException {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(strOutFileName);

            // Flyer exports use JPEG at quality 50, which drops transparency; otherwise the bitmap
            // is written as PNG, as in the two-argument overload.
            boolean ok = bm.compress(bExportFlyer ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, bExportFlyer ? 50 : 100, out);

            out.close();
            out = null;

            return ok;
        } catch (Exception e) {
            MyLog.logDebug(e.getMessage());
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Close errors are logged and swallowed, so they never replace the caller's return value.
     */
    private static void closeQuietly(FileOutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                MyLog.logDebug(e.getMessage());
            }
        }
    }
}
