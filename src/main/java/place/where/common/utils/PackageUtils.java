/*
 * Extracts files from a plain tar archive and decompresses a single bzip2 file, both with Apache
 * Commons Compress streams. unTar writes each file entry under the destination folder and returns
 * the entry names. unzipBz2 writes one output file and deletes the compressed source once it has
 * finished. Both close their input streams in finally blocks, and files already written stay on
 * disk if an IOException occurs part-way.
 */
package place.where.common.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;
import org.apache.commons.compress.utils.IOUtils;

public class PackageUtils {
    public static final int BUFFER_MAX = 2048;

    /**
     * Entries are handled in archive order. Directory entries are skipped because parent folders
     * are created as each file needs them. Returns the archive-relative names of the files
     * written.
     */
    public static List<String> unTar(File zipFile, File destinationFolder) throws IOException {
        List<String> fileList = new ArrayList<>();

        FileInputStream fis = new FileInputStream(zipFile);
        TarArchiveInputStream zis = new TarArchiveInputStream(fis);
        try {
        // The trailing separator makes the prefix check exact, so a folder named out does not
        // accept a path under outside.
        String destinationPath = destinationFolder.getCanonicalPath() + File.separator;
        TarArchiveEntry ze = zis.getNextTarEntry();
        while (ze != null) {
            if (ze.isDirectory()) {
                ze = zis.getNextTarEntry();
                continue;
            }
            String fileName = ze.getName();
            File newFile = new File(destinationFolder, fileName);
            // reject entries that would be written outside the destination folder
            if (!newFile.getCanonicalPath().startsWith(destinationPath)) {
                // Closed here as well as in the finally block; closing twice is harmless.
                zis.close();
                // Nothing after the rejected entry is extracted, and files written before it stay
                // on disk.
                throw new IOException("Entry is outside of the target dir: " + fileName);
            }
            File parent = newFile.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
            // An existing file with the same name is cut to zero length and overwritten.
            OutputStream o = new FileOutputStream(newFile);
            try {
                // The tar stream yields only the current entry's data, so the copy stops at the
                // end of that entry.
                IOUtils.copy(zis, o);
            } finally {
                o.close();
            }


            fileList.add(fileName);
            ze = zis.getNextTarEntry();
        }

        } finally {
            zis.close();
        }

        return fileList;
    }

    /**
     * Decompresses the bzip2 file at zipFile into destinationFolder/outputFileName in 8 KB chunks
     * and returns that file.
     */
    public static File unzipBz2(String zipFile, File destinationFolder, String outputFileName) throws IOException {
        File sourceBz2 = new File(zipFile);
        FileInputStream fin = new FileInputStream(sourceBz2);
        try {
        BufferedInputStream bis = new BufferedInputStream(fin);
        File outputUnzipFile = new File(destinationFolder, outputFileName);
        FileOutputStream fileOutputStream = new FileOutputStream(outputUnzipFile);
        try {
        BZip2CompressorInputStream bZip2CompressorInputStream
                = new BZip2CompressorInputStream(bis);
        final byte[] buffer = new byte[8192];
        int n = 0;
        while (-1 != (n = bZip2CompressorInputStream.read(buffer))) {
            fileOutputStream.write(buffer, 0, n);
        }
        // The output is closed before the source is deleted; the later close in the finally block
        // is then harmless.
        fileOutputStream.close();
        bZip2CompressorInputStream.close();
        // Reached only after the whole stream has been written, so a failed decompression leaves
        // the compressed source in place.
        sourceBz2.delete();
        return outputUnzipFile;
        } finally {
            fileOutputStream.close();
        }
        } finally {
            fin.close();
        }
    }
}
