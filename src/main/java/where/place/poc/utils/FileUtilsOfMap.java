/*
 * Reads, probes and copies files bundled in the app's assets, and builds or checks paths under the
 * app's cache and files directories. Errors are printed with printStackTrace and are reported only
 * through return values. The reader returns an empty or partial string, the checks return false,
 * and the copy simply returns. The cache and files checks delegate the existence test to
 * FileStorageHelperOfMap.
 */
package where.place.poc.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import where.place.poc.log.MyLog;

public class FileUtilsOfMap {
    /**
     * Returns the asset as UTF-8 text with each line ending normalised to "\n", including one
     * after the last line. A missing asset yields an empty string, and a read error mid-file
     * yields the lines read so far.
     */
    public static String readTextFromAssets(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        StringBuilder string = new StringBuilder();
        try {
            inputStream = assetManager.open(fileName);
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(inputStream, "UTF-8"))) {

                // do reading, usually loop until end of file reading
                String mLine;
                while ((mLine = reader.readLine()) != null) {
                    string.append(mLine).append("\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Also covers the case where the reader was never built, so the asset stream is closed
            // on every path.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return string.toString();
    }


    /**
     * Opening the asset is the existence test, and the stream is closed again at once in finally.
     */
    public static boolean checkFileInAssetsFolder(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;

        try {
            inputStream = assetManager.open(fileName); //Name of the file or folder you want to check inside "assets" folder
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies the asset byte for byte into the cache directory under fileDestPath, replacing any
     * existing file. Folders named in fileDestPath are not created, so when one is missing
     * FileOutputStream throws and the method returns early.
     */
    public static void copyFileFromAssetsToCache(Context context, String fileSrcPath, String fileDestPath) {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        OutputStream outputStream = null;
        byte[] buffer = new byte[1024];
        int bytesRead = 0;

        //cache
        File file = new File(context.getCacheDir(), fileDestPath);

        MyLog.logDebug("copyFileFromAssetsToCache: "+file.getAbsolutePath()+" from assets/"+fileSrcPath);

        //assets
        try {
            inputStream = assetManager.open(fileSrcPath);
        }catch (IOException ex) {
            ex.printStackTrace();
            return;
        }

        try {
            outputStream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            try {
                inputStream.close();
            } catch (IOException ex) {
                // Attaches the close failure to the open error, so both appear in one stack trace.
                e.addSuppressed(ex);
            }
            e.printStackTrace();
            return;
        }

        try{
            // Copies in 1 KB chunks until read returns -1 at end of stream; an IOException
            // mid-copy leaves the bytes already written in the file.
            while ((bytesRead = inputStream.read(buffer))>0) {
                outputStream.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                outputStream.close();
            }catch (IOException e) {
                e.printStackTrace();
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Joins the path with "/", so fileName may include subfolders, as in "maps/a.json".
     */
    public static boolean checkFileInCacheFolder(Context context, String fileName) {
        return FileStorageHelperOfMap.isFileExisted(context.getCacheDir().getAbsolutePath() + "/" + fileName);
    }

    public static boolean checkFileInFilesFolder(Context context, String fileName) {
        return FileStorageHelperOfMap.isFileExisted(context.getFilesDir().getAbsolutePath() + "/" + fileName);
    }

    /**
     * Only builds the path; the file does not have to exist.
     */
    public static String getFileInCacheFolder(Context context, String fileName) {
        return context.getCacheDir().getAbsolutePath() + "/" + fileName;
    }

    public static String getFileInFilesFolder(Context context, String fileName) {
        return context.getFilesDir().getAbsolutePath() + "/" + fileName;
    }
}
