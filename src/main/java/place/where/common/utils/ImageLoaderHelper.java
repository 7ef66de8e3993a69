package place.where.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import place.where.aeon.R;
import place.where.common.MyLog;

public class ImageLoaderHelper {

    private static final String WIDTH_AND_HEIGHT_SEPARATOR = "x";
    private static final String URI_AND_SIZE_SEPARATOR = "_";
    private static Context mContext;
    private static Resources mResources;

    /**
     * Caches on disk only and decodes in RGB_565 (2 bytes per pixel instead of 4), scaled exactly
     * to the target. It is used for the empty-address default in displayImage and by loadPOILogo.
     */
    private static final DisplayImageOptions mPOIDisplayImageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .considerExifParams(false)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    /**
     * Caches in memory and on disk and shows placeholder drawables while loading and on failure;
     * it is used for both branches of displayImageInRecyclerAdapter.
     */
    private static final DisplayImageOptions mRecycleAdapterImageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageOnFail(R.drawable.image_place_holder_fail)
            .showImageOnLoading(R.drawable.image_place_holder_loading)
            .build();

    /**
     * Used for non-empty addresses in displayImage: caches in memory and on disk and downscales by
     * an integer sample factor in RGB_565.
     */
    private static final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .considerExifParams(false)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * Caches on disk only, shows the failure placeholder, and scales exactly in RGB_565.
     */
    private static final DisplayImageOptions floorPreviewOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .considerExifParams(false)
            .showImageOnFail(R.drawable.image_place_holder_fail)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    private static final BitmapFactory.Options drawableOptions = new BitmapFactory.Options();

    private static final ImageSize floorPreviewImageSize = new ImageSize(180, 250);

    private static final ImageSize poiImageSize = new ImageSize(128, 128);

    private static final ImageSize drawableImageSize = new ImageSize(64, 64);

    private static final ImageSize thumbnailImageSize = new ImageSize(32, 32);

    private static final String TAG = ImageLoaderHelper.class.getName();

    /**
     * A view-less load target that fits the result inside 64x64.
     */
    private static final NonViewAware drawableNonViewAware  = new NonViewAware(drawableImageSize, ViewScaleType.FIT_INSIDE);

    /**
     * Stores the context and its Resources in static fields for later static calls.
     */
    public static void init(Context context) {
        mContext = context;
        mResources = context.getResources();
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either one shows the default drawable,
     * addressed by its resource id.
     */
    public static void displayImage(String image, ImageView imageView) {
        if (TextUtils.isEmpty(image)) {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_img, imageView, mPOIDisplayImageOptions);
        } else {
            ImageLoader.getInstance().displayImage(image, imageView, options);
        }
    }

    /**
     * Both branches use the same options, so the placeholders and memory caching also apply to the
     * default drawable.
     */
    public static void displayImageInRecyclerAdapter(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_img, imageView, mRecycleAdapterImageOptions);
        } else {
            ImageLoader.getInstance().displayImage(url, imageView, mRecycleAdapterImageOptions);
        }
    }

    /**
     * The method is synchronized on the class, so two threads cannot both miss the cache and
     * decode the same id. The key is the id plus "_", for example 2131230720 gives "2131230720_".
     * The method returns the cached bitmap, a fresh decode aimed at 50x50, or null; a failed
     * decode is not cached, so it is retried on the next call.
     */
    public synchronized static Bitmap loadImageFromDrawable(Integer resId) {
        final String uri = resId + URI_AND_SIZE_SEPARATOR;

        MyLog.logDebug("loadImageFromDrawable " + uri);

        final Bitmap bitmap = ImageLoader.getInstance().getMemoryCache().get(uri);
        if (bitmap == null) {
            Bitmap bitmapFromDrawable = decodeSampledBitmapFromResource(mResources, resId, 50, 50);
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
     * Loads without a view and hands the result to the listener; its options keep the result out
     * of the memory cache.
     */
    public static void loadPOILogo(String logoUrl, ImageSize imageSize, SimpleImageLoadingListener poiLogoLoadingListener) {
        ImageLoader.getInstance().loadImage(logoUrl, imageSize, mPOIDisplayImageOptions,
                poiLogoLoadingListener);
    }

    /**
     * Returns null if the resource cannot be decoded as a bitmap.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight and allocates
        // no pixels.
        BitmapFactory.decodeResource(res, resId, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // This must be cleared, or the second decode would also return only bounds.
        options.inJustDecodeBounds = false;

        MyLog.logDebug("options w:" + options.outWidth + " h:" + options.outHeight + " options.inSampleSize " + options.inSampleSize);

        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Doubles the factor while both half-dimensions, divided by it, still exceed the request, so
     * the result stays at least as large as the request. For 400x300 with 50x50: halves are
     * 200x150, giving 2, then 4, and stopping at 150/4 = 37, so the decode is 100x75. An image
     * that already fits both bounds keeps 1.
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
