/*
 * Turns drawable resources into Bitmaps or map marker BitmapDescriptors, and offers small bitmap
 * transforms: flip, scale and merge. Each resource loader first calls isVectorDrawable to pick a
 * path. Raster ids go to BitmapFactory or BitmapDescriptorFactory.fromResource. Vector ids are
 * rasterised by drawing them onto an ARGB_8888 canvas, sized either at their intrinsic size or
 * enlarged by the display density. The class holds no fields, so results depend only on the
 * arguments and the resources.
 */
package where.place.poc.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import where.place.poc.view.renderers.MyLog;

public class AndroidDrawableUtils {
    /**
     * Returns a new 2x2 ARGB_8888 bitmap whose pixels are all fully transparent, usable as an
     * invisible placeholder image.
     */
    public static Bitmap makeTransparentBitmap() {
        Bitmap bitmap = Bitmap.createBitmap( 2, 2, Bitmap.Config.ARGB_8888 );
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor( Color.TRANSPARENT );
        return bitmap;
    }

    /**
     * Classifies by runtime class only. BitmapDrawable covers decoded raster images, and both the
     * platform and the support vector classes report as Vector. Null, or any other class such as
     * shape or layer drawables, falls to Unknown type.
     */
    public static String getDrawableType(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return  "PNG or Bitmap";
        } else if (drawable instanceof VectorDrawable || drawable instanceof VectorDrawableCompat) {
            return  "Vector";
        } else {
            return  "Unknown type";
        }
    }

    /**
     * Inflates the resource only to inspect its class, so a caller that then loads the same id
     * inflates it a second time.
     */
    public static boolean isVectorDrawable(Context context, int drawableId) {
        Drawable drawable = context.getResources().getDrawable(drawableId);
        return (drawable instanceof VectorDrawable || drawable instanceof VectorDrawableCompat);
    }

    /**
     * Rasterises the vector at its intrinsic width and height in pixels, and returns null when the
     * resource cannot be loaded.
     */
    private static Bitmap getBitmapFromVectorDrawable(
            Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable == null) return null;

        VectorDrawable vectorDrawable = (VectorDrawable) drawable;
        Bitmap bitmap = Bitmap.createBitmap(
                vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A freshly loaded drawable has empty bounds, so without this call the draw below would
        // leave the bitmap blank.
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    /**
     * Raster ids are handed straight to fromResource, while vectors are first drawn into a bitmap
     * at intrinsic size. Null comes back only when the vector path cannot load the drawable.
     */
    public static BitmapDescriptor getBitmapDescriptorFromDrawable(Context context, int drawableId) {
        if (!isVectorDrawable(context, drawableId)) {
            return BitmapDescriptorFactory.fromResource(drawableId);
        }

        // vector presentation
        Bitmap bitmap = getBitmapFromVectorDrawable(context, drawableId);
        if (bitmap == null) {
            return null;
        } else {
            return BitmapDescriptorFactory.fromBitmap(bitmap);
        }
    }

    /**
     * Uses the same split as getBitmapDescriptorFromDrawable but returns a Bitmap, with vectors at
     * their intrinsic size.
     */
    public static Bitmap getBitmapFromDrawableResId(Context context, int drawableId) {
        if (isVectorDrawable(context, drawableId)) {
            return getBitmapFromVectorDrawable(context, drawableId);
        } else {
            return BitmapFactory.decodeResource(context.getResources(), drawableId);
        }
    }

    // mirrors the bitmap horizontally
    public static Bitmap flip(Bitmap src) {
        // preScale(-1, 1) negates x, and createBitmap shifts the mapped result back into positive
        // coordinates, so the output has the same width and height as src.
        Matrix m = new Matrix();
        m.preScale(-1, 1);
        Bitmap dst = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, false);
        // Marks the copy as DENSITY_DEFAULT (160 dpi) rather than keeping src's density, which
        // affects how it is scaled when drawn by density-aware canvases or drawables.
        dst.setDensity(DisplayMetrics.DENSITY_DEFAULT);
        return dst;
    }

    /**
     * Rasterises a vector enlarged by the screen density, using a factor of at least 4. Example: a
     * 24x24 intrinsic size at density 2.75 uses factor 4 and gives 96x96, while at density 5 it
     * gives 120x120.
     */
    public static Bitmap getScaledBitmapFromVector(Context context,
                                                   int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable == null) return null;

        float density = context.getResources().getDisplayMetrics().density;

        // Clamps the factor so that even low-density screens get a bitmap four times the intrinsic
        // size.
        density = Math.max(4, density);
        VectorDrawable vectorDrawable = (VectorDrawable) drawable;
        MyLog.logDebug("density: " + density +
                " drawable.getIntrinsicWidth(): " + vectorDrawable.getIntrinsicWidth() +
                " drawable.getIntrinsicHeight(): " + vectorDrawable.getIntrinsicHeight());
        // The max keeps the size from dropping below the intrinsic size, and the int cast
        // truncates any fraction: 25 x 4.5 = 112.5 becomes 112.
        int newWidth = (int)Math.max(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicWidth() * density);
        int newHeight = (int)Math.max(vectorDrawable.getIntrinsicHeight(), vectorDrawable.getIntrinsicHeight() * density);
        MyLog.logDebug("newWidth: " + newWidth +
                " newHeight: " + newHeight);

        Bitmap bitmap = Bitmap.createBitmap(
                newWidth,
                newHeight,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    /**
     * Like getBitmapFromDrawableResId, except that vectors go through getScaledBitmapFromVector
     * and come out at least four times their intrinsic size.
     */
    public static Bitmap getBitmapFromDrawable(Context context, int drawableId) {
        if (isVectorDrawable(context, drawableId)) {
            return getScaledBitmapFromVector(context,  drawableId);
        } else {
            return BitmapFactory.decodeResource(context.getResources(), drawableId);
        }
    }


    /**
     * Uses bilinear filtering (the true argument); the source bitmap is not recycled here.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int scaledWidth, int scaledHeight) {
        return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
    }

    /**
     * Draws smallBitmap at the origin and bigBitmap to its right (hozMode) or below it, on a
     * transparent canvas. Example: 20x30 and 50x40 give 70x40 horizontally, with big at x=20, or
     * 50x70 vertically, with big at y=30. Nothing checks which bitmap is actually smaller.
     */
    public static Bitmap mergeBitmaps(Bitmap smallBitmap, Bitmap bigBitmap, boolean hozMode){
        int newWidth=0;
        int newHeight=0;
        if (hozMode){
            // hoz mode
            newWidth = smallBitmap.getWidth() + bigBitmap.getWidth();
            newHeight = Math.max(smallBitmap.getHeight(), bigBitmap.getHeight());
        }   else {
            // vertical mode
            newWidth = Math.max(smallBitmap.getWidth(), bigBitmap.getWidth());
            newHeight = smallBitmap.getHeight() + bigBitmap.getHeight();
        }
        Bitmap mergedBitmaps = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

        Canvas mCanvas = new Canvas(mergedBitmaps);
        mCanvas.drawBitmap(smallBitmap, 0f, 0f, null);
        if (hozMode) {
            mCanvas.drawBitmap(bigBitmap, smallBitmap.getWidth(), 0f, null);
        } else {
            mCanvas.drawBitmap(bigBitmap, 0f, smallBitmap.getHeight(), null);
        }
        return mergedBitmaps;
    }

    /**
     * Loads the raster or density-scaled vector, then resizes it to exactly the requested size,
     * stretching it when the aspect ratio differs.
     */
    public static Bitmap getBitmapFromDrawable(Context context, int drawableId, int scaledWidth, int scaledHeight) {
        Bitmap ret;
        if (!isVectorDrawable(context, drawableId)) {
            ret =  BitmapFactory.decodeResource(context.getResources(), drawableId);
        } else {
            ret =  getScaledBitmapFromVector(context,  drawableId);
        }
        // The original, when it differs from the scaled copy, is recycled after scaling and must
        // not be used again; callers receive only the scaled copy.
        Bitmap scaled = Bitmap.createScaledBitmap(ret, scaledWidth, scaledHeight, true);
        if (scaled != ret) ret.recycle(); // free the original bitmap
        return scaled;
    }
}
