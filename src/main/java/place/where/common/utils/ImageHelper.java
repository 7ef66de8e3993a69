/*
 * Keeps a bitmap memory cache whose byte budget comes from the device's per-app memory class, and
 * writes bitmaps to files as PNG. getInstance builds one shared instance on first call;
 * compressBitmapIntoFile is static and needs no instance.
 */
package place.where.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.collection.LruCache;

import java.io.FileOutputStream;
import java.io.IOException;

public class ImageHelper {

    private LruCache<String, Bitmap> mImageBitmapCache = null;
    private static ImageHelper mInstance = null;
    public static final String IMAGE_NAME = "image_profile";
    private static final String TAG = ImageHelper.class.getSimpleName();

    /**
     * The shared instance is built from the first caller's context; contexts passed on later calls
     * are ignored.
     */
    public static ImageHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ImageHelper(context);
        }

        return mInstance;
    }

    /**
     * With a memory class of 64 MB the budget is 1024 * 1024 * 64 / 20 = 3,355,443 bytes.
     */
    public ImageHelper(Context context) {
        // Get memory class of this device, exceeding this amount will throw an
        // OutOfMemory exception.
        final int MEM_CLASS = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();

        // Use 1/20th of the available memory for this memory cache.
        final int CACHE_SIZE = 1024 * 1024 * MEM_CLASS / 20;

        // Create the LruCache, sized by bitmap bytes.
        mImageBitmapCache = new LruCache<String, Bitmap>(CACHE_SIZE) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Each entry costs its pixel bytes, so the cache limit counts bytes, not entries;
                // 100 rows of 400 bytes cost 40,000.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    /**
     * PNG is lossless, so the quality of 100 only satisfies the signature. Returns compress's
     * result; any exception, including failure to open the path, is logged and yields false, and
     * try-with-resources closes the stream either way.
     */
    public static boolean compressBitmapIntoFile(Bitmap bmp, String outFilePath) throws OutOfMemoryError, IOException {
        try (FileOutputStream out = new FileOutputStream(outFilePath)) {
            return bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            Log.e(TAG, "ExceptionEnd: " + e.toString());
        }
        return false;
    }
}
