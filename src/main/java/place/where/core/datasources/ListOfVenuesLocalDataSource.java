/*
 * Stores and reads raw venue-list JSON in the default MMKV store, under a key prefixed with the
 * package name, e.g. package app.pkg and key x give app.pkg_x. The callback reader parses the
 * stored text and falls back to a bundled asset file. It reports an error only when neither source
 * parses.
 */
package place.where.core.datasources;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.common.apimodels.VenueModel;
import place.where.common.parser.VenueAPIParser;
import com.torrevia.dhy.utils.FileUtils;

import where.place.poc.log.MyLog;

@Singleton
public class ListOfVenuesLocalDataSource {

    private Context context;

    @Inject
    public ListOfVenuesLocalDataSource(Context context) {
        this.context = context;
    }

    /**
     * Returns the stored string, or an empty string when the key is missing or MMKV throws.
     */
    public String getVenueList(String key) {
        String venueListKey = context.getPackageName() + "_" + key;

        try {
            return MMKV.defaultMMKV().decodeString(venueListKey, "");
        } catch (Exception e) {

        }
        return "";
    }

    public void getVenueList(String key, LoadCallback<List<VenueModel>> callback) {
        VenueAPIParser venueAPIParser = VenueAPIParser.getInstance();
        List<VenueModel> result = null;

        String venueListKey = context.getPackageName() + "_" + key;

        try {
            if (MMKV.defaultMMKV().contains(venueListKey)) {
                // A null parse leaves result null, so the asset fallback runs.
                List<VenueModel> parseRes = venueAPIParser.parseGetVenuesResponse(MMKV.defaultMMKV().decodeString(venueListKey));
                if (parseRes != null) result = parseRes;
            }
            MyLog.d("getVenueList from Local MMKV" + result);
        } catch (Exception e) {

        }
        if (result == null) {
            try {
                // Reached when the key was absent or the stored text did not parse; an exception
                // here also leaves result null.
                List<VenueModel> parseRes2 = venueAPIParser.parseGetVenuesResponse(FileUtils.readTextFromAssets(context, "/venue2_" + key + ".json"));
                if (parseRes2 != null) result = parseRes2;
                MyLog.d("getVenueList from Local Assets" + result);


            } catch (Exception e) {

            }
        }

        if (result == null) {
            callback.onError(new Exception("Empty"));
        } else {
            callback.onLoaded(result);
        }
    }

    public void saveVenueList(String key, String content, SaveCallback callback) {
        String venueListKey = context.getPackageName() + "_" + key;
        // Only null content is rejected; an empty string is stored as it is.
        if (content != null) {
            MMKV.defaultMMKV().encode(venueListKey, content);
            callback.onSaveSuccess();
        } else {
            callback.onError(new Exception("venuelist is empty"));
        }
    }
}
