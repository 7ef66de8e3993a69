/*
 * Encodes a string as a QR code with ZXing and renders it into an ARGB bitmap, with dark modules
 * in a color resource and light ones white.
 */
package place.where.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

import place.where.aeon.R;

public class TorreviaFragmentUtils {
    /**
     * Returns null when encoding throws; the exception is caught and its message logged.
     */
    public static Bitmap createQRCode(String str,Context context,int width,int hight) {
        // Left-pad the content to 200 characters
        if (str!=null && str.length() < 200){
            // Strings shorter than 200 characters get spaces prepended up to 200, so a
            // 10-character string gains 190; null and longer strings pass through unchanged.
            while (str.length() < 200){
                str = " "+str;
            }
        }

        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        // ZXing's highest error-correction level, with a one-module quiet-zone margin.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

        try {
            BitMatrix bitMatrix = new MultiFormatWriter().encode(
                    str,
                    BarcodeFormat.QR_CODE, width, hight,hints);
            // The size is read back from the matrix rather than taken from width and hight,
            // because ZXing may return a larger matrix than the one requested.
            int mWidth = bitMatrix.getWidth();
            int mHeight = bitMatrix.getHeight();
            int[] pixels = new int[mWidth * mHeight];
            for (int y = 0; y < mHeight; y++) {
                int offset = y * mWidth;
                for (int x = 0; x < mWidth; x++) {
                    // The row-major index matches the stride mWidth passed to setPixels; the color
                    // resource is looked up again for each dark module.
                    pixels[offset + x] = bitMatrix.get(x, y) ?
                            ResourcesCompat.getColor(context.getResources(),R.color.qr_code_color,null) : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, mWidth, 0, 0, mWidth, mHeight);
            return bitmap;
        }catch (Exception e){
            Log.e("QrGenerate",e.getMessage());
        }
        return null;
    }
}
