/*
 * Works out display file names for file, content and android.resource URIs, and checks or builds
 * paths in the app's cache, files and assets storage. getFileNameOfUri does the resolving, and the
 * string-URL and extension-stripping variants delegate to it. A failure while resolving falls back
 * to the text after the URI's last slash, so callers usually get a name instead of an exception.
 * The cache, files and assets helpers are independent and join a name onto a directory or asset
 * root.
 */
package place.where.common.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FileStorageHelper2 {

    /**
     * Any exception thrown while building or checking the File, such as for a null path, is
     * swallowed and reported as false.
     */
    public static boolean isFileExisted(String filePath) {
        try {
            File file = new File(filePath);
            return file.exists();
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Removes only the last extension: "map.tar.gz" becomes "map.tar", and a name with no dot is
     * returned unchanged.
     */
    public static String getFileNameOfUriWithoutExtension(Context context, String Url) {
        String rs = getFileNameOfUri(context, Uri.parse(Url));
        if (rs.contains(".")) return rs.substring(0, rs.lastIndexOf("."));
        else return rs;
    }

    public static String getFileNameOfUri(Context context, String Url) {
        return getFileNameOfUri(context, Uri.parse(Url));
    }

    /**
     * Same stripping as the string overload, for a Uri that has already been parsed.
     */
    public static String getFileNameOfUriWithoutExtension(Context context, Uri uri) {
        String rs = getFileNameOfUri(context, uri);
        if (rs.contains(".")) return rs.substring(0, rs.lastIndexOf("."));
        else return rs;

    }

    /**
     * Chooses the lookup by scheme; a null scheme makes the String switch throw, and the outer
     * catch turns that into the last-slash fallback.
     */
    public static String getFileNameOfUri(Context context, Uri uri) {
        try {
            switch (uri.getScheme()) {
                case "file":
                    return new File(uri.getPath()).getName();
                case "content":
                    // Queries all columns and reads DISPLAY_NAME from the first row only; the
                    // finally closes the cursor even if reading fails.
                    Cursor cursor = context.getContentResolver().query(
                            uri,
                            null,
                            null,
                            null,
                            null);

                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);

                        String fileName;
                        try {
                            fileName = cursor.getString(columnIndex);
                        } finally {
                            cursor.close();
                        }
                        return fileName;
                    } else {
                        // With no cursor or no row, closes whatever cursor exists and then throws,
                        // so the outer catch returns the last-slash fallback instead.
                        if (cursor != null) cursor.close();
                        try {
                            throw new Exception("get name of " + uri.toString());
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                case "android.resource":
                    try {
                        return context.getResources().getResourceName(Integer.parseInt(uri.getLastPathSegment()));
                    } catch (Exception e) {
                        String authority = uri.getAuthority();
                        List<String> pathSegments = uri.getPathSegments();

                        String resType;
                        if (pathSegments.size() >= 1) {
                            resType = pathSegments.get(0);
                        } else {
                            try {
                                throw new Exception("Resource type could not be found");
                            } catch (Exception ex) {
                                throw new RuntimeException(ex);
                            }
                        }

                        String resName;
                        if (pathSegments.size() >= 2) {
                            resName = pathSegments.get(1);
                        } else {
                            try {
                                throw new Exception("Resource entry name could not be found");
                            } catch (Exception ex) {
                                throw new RuntimeException(ex);
                            }
                        }

                        // getIdentifier returns 0 when nothing matches, and getResourceName(0)
                        // then throws, which ends in the outer fallback.
                        int id = context.getResources().getIdentifier(resName, resType, authority);
                        return context.getResources().getResourceName(id);
                    }
                default:
                    // Any other scheme, e.g. http, uses the text after the last slash, including
                    // any query string.
                    return uri.toString().substring(uri.toString().lastIndexOf("/") + 1);
            }
        } catch (Exception ignored) {
            return uri.toString().substring(uri.toString().lastIndexOf("/") + 1);
        }
    }

    /**
     * Joins the name to the cache directory with "/", so the name may include subfolders; this
     * only checks and creates nothing.
     */
    public static boolean checkFileInCacheFolder(Context context, String fileName) {
        return isFileExisted(context.getCacheDir().getAbsolutePath() + "/" + fileName);
    }

    public static boolean checkFileInFilesFolder(Context context, String fileName) {
        return isFileExisted(context.getFilesDir().getAbsolutePath() + "/" + fileName);
    }

    /**
     * Builds the path only; the file may not exist.
     */
    public static String getFileInCacheFolder(Context context, String fileName) {
        return context.getCacheDir().getAbsolutePath() + "/" + fileName;
    }

    public static String getFileInFilesFolder(Context context, String fileName) {
        return context.getFilesDir().getAbsolutePath() + "/" + fileName;
    }

    /**
     * Tests existence by opening the asset: the stream is closed at once, and an IOException on
     * open means the asset is absent. Names are relative to the assets root.
     */
    public static boolean checkFileInAssetsFolder(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();

        InputStream inputStream = null;
        try {
            inputStream = assetManager.open(fileName);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }


}
