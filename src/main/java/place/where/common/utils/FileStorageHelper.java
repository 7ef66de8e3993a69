/*
 * Checks whether a local path exists and derives local PNG file names for a floor's walking-path
 * and background images from their URLs, using id-based names when a URL is null or empty.
 */
package place.where.common.utils;

import android.text.TextUtils;

import java.io.File;

import place.where.common.apimodels.FloorModel;

public class FileStorageHelper {

    public static boolean isFileExisted(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * Takes the text after the last separator and swaps ".svg" for ".png": ".../floor/level1.svg"
     * gives "level1.png". A URL with no separator is used whole, and a null or empty URL with id 5
     * gives "floor_path_5.png".
     */
    public static String getFileNameOfFloorPath(FloorModel floorModel) {
        if (!TextUtils.isEmpty(floorModel.getWalkingPathUrl())) {
            return floorModel.getWalkingPathUrl().substring(
                    floorModel.getWalkingPathUrl().lastIndexOf(File.separator) + 1)
                    .replace(".svg", ".png");
        } else {
            return "floor_path_" + floorModel.getId() + ".png";
        }
    }

    /**
     * Same derivation for the background URL, with "floor_background_" as the fallback prefix.
     */
    public static String getFileNameOfFloorBackground(FloorModel floorModel) {
        if (!TextUtils.isEmpty(floorModel.getBackgroundSvgUrl())) {
            return floorModel.getBackgroundSvgUrl().substring(
                    floorModel.getBackgroundSvgUrl().lastIndexOf(File.separator) + 1)
                    .replace(".svg", ".png");
        } else {
            return "floor_background_" + floorModel.getId() + ".png";
        }

    }
}
