/*
 * Same drawable decoding and sampling as ImageLoaderHelper, without the view display helpers, and
 * with Resources supplied by each caller. Cache keys have the same form as ImageLoaderHelper's, so
 * within one process both classes read each other's entries in the loader's memory cache. Bounds
 * are read first, a power-of-two sample factor is chosen, and then the image is decoded and
 * cached.
 */
package place.where.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.example.kiosk_data.MyLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ImageLoaderHelperOfData {

    private static final String WIDTH_AND_HEIGHT_SEPARATOR = "x";
    private static final String URI_AND_SIZE_SEPARATOR = "_";
    private static Context mContext;
    private static Resources mResources;

    /**
     * Caches on disk only, decodes in RGB_565 and scales exactly; loadPOILogo uses it.
     */
    private static final DisplayImageOptions mPOIDisplayImageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .considerExifParams(false)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    private static final BitmapFactory.Options drawableOptions = new BitmapFactory.Options();

    private static final ImageSize floorPreviewImageSize = new ImageSize(180, 250);

    private static final ImageSize poiImageSize = new ImageSize(128, 128);

    private static final ImageSize drawableImageSize = new ImageSize(64, 64);

    private static final ImageSize thumbnailImageSize = new ImageSize(32, 32);

    private static final String TAG = ImageLoaderHelperOfData.class.getName();

    private static final NonViewAware drawableNonViewAware = new NonViewAware(drawableImageSize, ViewScaleType.FIT_INSIDE);

    public static void init(Context context) {
        mContext = context;
        mResources = context.getResources();
    }

    /**
     * The caller passes the Resources, so this method does not depend on init. It returns a cache
     * hit, a fresh 50x50-targeted decode that is then cached, or null when decoding fails, which
     * leaves nothing cached.
     */
    public synchronized static Bitmap loadImageFromDrawable(Resources resources, Integer resId) {
        final String uri = resId + URI_AND_SIZE_SEPARATOR;

        MyLog.logDebug("loadImageFromDrawable " + uri);

        final Bitmap bitmap = ImageLoader.getInstance().getMemoryCache().get(uri);
        if (bitmap == null) {
            Bitmap bitmapFromDrawable = decodeSampledBitmapFromResource(resources, resId, 50, 50);
            if (bitmapFromDrawable != null) {
                MyLog.logDebug("decode for drawable " + uri + " bitmap w:" + bitmapFromDrawable.getWidth() + " h:" + bitmapFromDrawable.getHeight() + " size = " + bitmapFromDrawable.getByteCount());
                ImageLoader.getInstance().getMemoryCache().put(uri, bitmapFromDrawable);
                return bitmapFromDrawable;
            } else {
                MyLog.logDebug("decode FromDrawable null");
            }
        } else {
            MyLog.logDebug("mem cache hit for drawable " + uri + " bitmap " + bitmap.hashCode() + " size = " + bitmap.getByteCount());
            return bitmap;
        }

        return null;
    }

    /**
     * The result goes to the listener, and the disk-only options keep it out of the memory cache.
     */
    public static void loadPOILogo(String logoUrl, ImageSize imageSize, SimpleImageLoadingListener poiLogoLoadingListener) {
        ImageLoader.getInstance().loadImage(logoUrl, imageSize, mPOIDisplayImageOptions,
                poiLogoLoadingListener);
    }

    /**
     * The first decode fills only the bounds; inJustDecodeBounds is then cleared so the second
     * decode returns pixels at the chosen factor, or null.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeResource(res, resId, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * The factor doubles only while both halved sides stay above the request. For 120x80 with
     * 50x50, the halves are 60x40 and 40 is not above 50, so the factor stays 1 even though the
     * image is larger, because 2 would shrink the height below 50.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }
}
