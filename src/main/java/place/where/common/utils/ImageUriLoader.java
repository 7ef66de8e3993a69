package place.where.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads the image at the first given URL in the background and shows it in the image view. A
 * failed load leaves the view as it is.
 */
public class ImageUriLoader extends AsyncTask<String, Void, Bitmap> {
    private final ImageView imageView;

    public ImageUriLoader(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        if (urls.length == 0 || urls[0] == null || urls[0].isEmpty()) {
            return null;
        }
        try (InputStream in = new URL(urls[0]).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Log.e("ImageUriLoader", "load failed " + urls[0] + ": " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
