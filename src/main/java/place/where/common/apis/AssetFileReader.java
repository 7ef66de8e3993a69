/*
 * Keeps a context and its Resources and hands out one lazily created static instance. The
 * constructor fills mResources itself, and the members injector can later replace it.
 */
package place.where.common.apis;

import android.content.Context;
import android.content.res.Resources;

import javax.inject.Inject;

public class AssetFileReader {

    private static final String TAG = "AssetFileReader";
    static AssetFileReader instance;
    @Inject
    protected Resources mResources;
    private Context mContext;

    public AssetFileReader(Context context) {
        super();
        this.mContext = context;
        this.mResources = context.getResources();
    }

    /**
     * The first context passed creates the shared instance, and any context passed in later calls
     * is ignored.
     */
    public static AssetFileReader getInstance(Context context) {
        if (instance == null) {
            instance = new AssetFileReader(context);
        }
        return instance;
    }
}
