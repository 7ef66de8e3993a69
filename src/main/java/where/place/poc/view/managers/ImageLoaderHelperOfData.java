/*
 * Loads a bitmap with Glide from a URL or a local path in two ways: one delivers it asynchronously
 * to the caller's CustomTarget, and the other returns a FutureTarget whose blocking get() the
 * caller waits on away from the main thread, as the POI renderer's run() does. A null Size leaves
 * sizing to Glide; otherwise the bitmap is requested at that width and height.
 */
package where.place.poc.view.managers;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Size;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.CustomTarget;

/**
 * This class is used to load image using GLIDE library
 */
public class ImageLoaderHelperOfData {

    // Loads the logo into the given CustomTarget
    public static void loadPOILogo(Context context, String poiLogoUrl, Size resizeSize, CustomTarget<Bitmap> target){
        if (resizeSize == null) {
            Glide.with(context)
                    .asBitmap()
                    .load(poiLogoUrl)
                    .into(target);
        } else {
            Glide.with(context)
                    .asBitmap()
                    .load(poiLogoUrl)
                    .override(resizeSize.getWidth(), resizeSize.getHeight())
                    .into(target);
        }
    }

    // Loads the logo and returns a FutureTarget to wait on
    public static FutureTarget<Bitmap> loadPOILogo(Context context, String poiLogoUrl, Size resizeSize){

        // Only this variant sets DiskCacheStrategy.ALL, so Glide keeps both the fetched source and
        // the decoded, resized result in its disk cache.
        if (resizeSize == null) {
            return Glide.with(context).asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .load(poiLogoUrl)
                    .submit();
        } else {
            return Glide.with(context).asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .load(poiLogoUrl)
                    .submit(resizeSize.getWidth(), resizeSize.getHeight());
        }

    }

}
