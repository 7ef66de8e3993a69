/*
 * Builds centered, left-to-right StaticLayouts drawn with a bold Arial paint and drop shadow.
 * configureStaticLayoutWithPreprocessText first runs preprocessText, which greedily packs words
 * into lines no wider than the target width and joins them with newlines, then lays out that
 * string; configureStaticLayout leaves all wrapping to StaticLayout.
 */
package place.where.common.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.text.LineBreaker;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;

import java.text.BreakIterator;
import java.util.Locale;

import where.place.poc.language.Functions;

public class TextUtils {

    public static TextPaint configureTextPaint(float sz, int color) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(sz);
        textPaint.setColor(color);

        // The shadow has radius 2 and an offset of 7 right and 5 down, in black with alpha 0x4D,
        // about 30 percent opacity.
        textPaint.setShadowLayer(2f,7f,5f, Color.parseColor("#4D000000"));

        textPaint.setTypeface(Typeface.create("Arial", Typeface.BOLD));
        return textPaint;
    }
    /**
     * Word boundaries come from a BreakIterator for the app's language locale; pure whitespace
     * segments trim to empty and are skipped, and empty content returns an empty string.
     */
    public static String preprocessText(String content, TextPaint textPaint, int maxWidth) {
        StringBuilder preprocessedContent = new StringBuilder();

        Locale locale = Functions.getLocale(Functions.localizeLanguageCodeForApp());
        BreakIterator breakIterator = BreakIterator.getWordInstance(locale);
        breakIterator.setText(content);

        int start = 0, end = breakIterator.next();
        StringBuilder currentLine = new StringBuilder();
        while (end != BreakIterator.DONE) {
            String word = content.substring(start, end).trim();
            if (!word.isEmpty()) {
                // A lone non-letter, non-digit char, such as punctuation, keeps the spacing around
                // it that the source text has.
                boolean isSpecialChar = word.length() == 1 && !Character.isLetterOrDigit(word.charAt(0));
                // Example: "Hi, there" splits into "Hi", ",", " ", "there"; the line is "Hi " when
                // "," arrives glued to "i", so that space is dropped, and the space after ","
                // keeps spaceAfter true, giving "Hi, there".
                if (isSpecialChar && start > 0 && !Character.isWhitespace(content.charAt(start - 1))
                        && currentLine.length() > 0 && currentLine.charAt(currentLine.length() - 1) == ' ') {
                    currentLine.setLength(currentLine.length() - 1);
                }
                boolean spaceAfter = !isSpecialChar
                        || (end < content.length() && Character.isWhitespace(content.charAt(end)));
                // The width test counts the trailing space already on the line, so that space
                // alone can push a word to the next line.
                if (textPaint.measureText(currentLine + word) <= maxWidth) {
                    currentLine.append(word);
                    if (spaceAfter) {
                        currentLine.append(" ");
                    }
                } else {
                    // A word wider than maxWidth on an empty line is put on its own line unsplit,
                    // and no blank line is emitted before it.
                    if (currentLine.length() > 0) {
                        preprocessedContent.append(currentLine.toString().trim()).append("\n");
                    }
                    currentLine.setLength(0);
                    currentLine.append(word);
                    if (spaceAfter) {
                        currentLine.append(" ");
                    }
                }
            }
            start = end;
            end = breakIterator.next();
        }
        // Trimming here drops the last trailing space, so the result never ends in a space or
        // newline.
        if (currentLine.length() > 0) {
            preprocessedContent.append(currentLine.toString().trim());
        }

        return preprocessedContent.toString();
    }

    /**
     * The newlines from preprocessText force breaks in StaticLayout, which can still break any
     * line that remains too wide.
     */
    public static StaticLayout configureStaticLayoutWithPreprocessText(String content, int width, float sz, int color) {
        TextPaint tp = configureTextPaint(sz, color);
        String pp = preprocessText(content, tp, width); // Tiền xử lý văn bản
        return StaticLayout.Builder
                .obtain(pp, 0, pp.length(), tp, width) // Sử dụng văn bản đã qua xử lý
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setTextDirection(TextDirectionHeuristics.LTR)
                .setBreakStrategy(LineBreaker.BREAK_STRATEGY_SIMPLE)
                .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE)
                .setMaxLines(Integer.MAX_VALUE)
                .build();
    }
    public static StaticLayout configureStaticLayout(String content, int width, float sz, int color) {
        TextPaint tp = configureTextPaint(sz, color);
        return StaticLayout.Builder.obtain(content, 0, content.length(), tp, width)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setTextDirection(TextDirectionHeuristics.LTR)
                .setBreakStrategy(LineBreaker.BREAK_STRATEGY_SIMPLE)
                .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE)
                .setMaxLines(Integer.MAX_VALUE)
                .build();
    }
}
