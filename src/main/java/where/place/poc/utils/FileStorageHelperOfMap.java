/*
 * Tests whether a path exists and derives a display file name from a Uri or a Uri string. The name
 * lookup switches on the scheme: file Uris use the last path component, content Uris query the
 * ContentResolver for DISPLAY_NAME, and android.resource Uris resolve to a full resource name. Any
 * other scheme, or any failure along the way, falls back to the text after the last slash of the
 * Uri. The WithoutExtension variants then cut off the last dot and everything after it.
 */
package where.place.poc.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;

public class FileStorageHelperOfMap {

    /**
     * Returns false both for a missing path and for any exception, such as a null name, so callers
     * cannot tell the two apart.
     */
    public static boolean isFileExisted(String strFileName) {
        try {
            File file = new File(strFileName);
            if (file == null || !file.exists()) {
                return false;
            }
            return true;
        }
        catch (Exception ex) {
            return false;
        }
    }

    public static String getFileNameOfUriWithoutExtension(Context context, String uriString) {
        String strWithExtension = getFileNameOfUri(context, Uri.parse(uriString));
        // Cuts at the last dot only: "tiles.v2.json" becomes "tiles.v2", and a name with no dot is
        // returned unchanged.
        if (strWithExtension.contains(".")) {
            return strWithExtension.substring(0, strWithExtension.lastIndexOf("."));
        } else {
            return strWithExtension;
        }
    }

    public static String getFileNameOfUri(Context context, String uriString) {
        return getFileNameOfUri(context, Uri.parse(uriString));
    }

    /**
     * Uri overload of the method above, with the same last-dot rule.
     */
    public static String getFileNameOfUriWithoutExtension(Context context, Uri uri) {
        String strWithExtension = getFileNameOfUri(context, uri);
        if (strWithExtension.contains(".")) {
            return strWithExtension.substring(0, strWithExtension.lastIndexOf("."));
        } else {
            return strWithExtension;
        }
    }

    /***
     * Get the 'name' of the file pointed at by the given uri.
     * @param context Any valid context.
     * @param uri The uri pointing to the desired file.
     * @return The name of the file pointed at by the given uri.
     */
    public static String getFileNameOfUri(Context context, Uri uri) {
        try {
            // A null scheme makes the switch on a String throw NullPointerException, which the
            // outer catch turns into the last-slash fallback.
            switch (uri.getScheme()) {
                case ContentResolver.SCHEME_FILE:
                    File file = new File(uri.getPath());
                    return file.getName();

                case ContentResolver.SCHEME_CONTENT: {
                    // A null projection requests all columns, but only DISPLAY_NAME is read.
                    Cursor returnCursor = context.getContentResolver().query(uri, null, null, null, null);
                    try {
                        if (returnCursor != null && returnCursor.moveToFirst()) {
                            int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                            int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                            String name = returnCursor.getString(nameIndex);
                            returnCursor.close();

                            return name;
                        } else {
                            // Thrown when the query gives no row, so the outer catch supplies the
                            // fallback name, while the finally block still closes the cursor.
                            throw new Exception("get name of "+uri);
                        }
                    } finally {
                        // On the success path the cursor is already closed, and the isClosed check
                        // keeps this from closing it a second time.
                        if (returnCursor != null && !returnCursor.isClosed()) {
                            returnCursor.close();
                        }
                    }
                }

                case ContentResolver.SCHEME_ANDROID_RESOURCE: {
                    try {
                        // Get corresponding resource name from the resource id
                        return context.getResources().getResourceName(Integer.parseInt(uri.getLastPathSegment()));
                    } catch (Exception ex) {
                        // Resolve the resource from its type and entry name segments
                        String packageName = uri.getAuthority();
                        if (uri.getPathSegments().size() < 1) {
                            throw new Exception("Resource type could not be found");
                        }
                        String resourceType = uri.getPathSegments().get(0);
                        if (uri.getPathSegments().size() < 2) {
                            throw new Exception("Resource entry name could not be found");
                        }
                        String entryName = uri.getPathSegments().get(1);
                        // getIdentifier returns 0 when nothing matches, and getResourceName then
                        // throws, which again ends in the last-slash fallback.
                        int identifier = context.getResources().getIdentifier(entryName, resourceType, packageName);
                        return context.getResources().getResourceName(identifier);
                    }
                }
                default:
                    return uri.toString().substring(uri.toString().lastIndexOf("/")+1);
            }
        }catch (Exception ex) {
            return uri.toString().substring(uri.toString().lastIndexOf("/")+1);
        }
    }
}
