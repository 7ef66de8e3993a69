/*
 * Builds the paint and StaticLayout objects used to measure and draw map labels, and can rewrap
 * text by words before layout. preprocessText walks word boundaries for the app locale, greedily
 * fills each line while its measured width is at most maxWidth, and joins lines with newlines.
 * configureStaticLayoutWithPreprocessText feeds that result into the same centered, LTR,
 * simple-break, unhyphenated layout that configureStaticLayout builds from raw text. Each call
 * creates a fresh TextPaint through configureTextPaint.
 */
package where.place.poc.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;

import java.text.BreakIterator;

import where.place.poc.language.Functions;

public class TextUtilsOfMap {
    public static TextPaint configureTextPaint(float textSize, int color) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(color);
        textPaint.setShadowLayer(2, 7, 5, Color.parseColor("#4D000000"));
        textPaint.setTypeface(Typeface.create("Arial", Typeface.BOLD));
        return textPaint;
    }

    public static String preprocessText(String text, TextPaint textPaint, int maxWidth) {
        StringBuilder processedText = new StringBuilder();
        // Word boundaries also yield whitespace and punctuation segments. Whitespace trims to an
        // empty string and is skipped below.
        BreakIterator boundary = BreakIterator.getWordInstance(Functions.getLocale(Functions.localizeLanguageCodeForApp()));
        boundary.setText(text);
        int start = boundary.first();
        int end = boundary.next();
        String word;
        StringBuilder currentLine = new StringBuilder();

        while (end != BreakIterator.DONE) {
            word = text.substring(start, end).trim();
            if (!word.isEmpty()) {
                // A single non-letter, non-digit character keeps the spacing around it that the
                // source text has.
                boolean isSpecialChar = word.length() == 1 && !Character.isLetterOrDigit(word.charAt(0));
                // Removes the space before punctuation that touches the previous word. In "Hello,
                // world" the line becomes "Hello," and a space follows only because whitespace
                // comes after the comma.
                if (isSpecialChar && start > 0 && !Character.isWhitespace(text.charAt(start - 1))
                        && currentLine.length() > 0 && currentLine.charAt(currentLine.length() - 1) == ' ') {
                    currentLine.setLength(currentLine.length() - 1);
                }
                boolean spaceAfter = !isSpecialChar
                        || (end < text.length() && Character.isWhitespace(text.charAt(end)));
                // The candidate width is measured without the trailing space, so a line may end
                // exactly at maxWidth.
                if (textPaint.measureText(currentLine + word) <= maxWidth) {
                    currentLine.append(word);
                    if (spaceAfter) {
                        currentLine.append(" ");  // Không thêm khoảng trắng cho ký tự đặc biệt
                    }
                } else {
                    // A single word wider than maxWidth still gets a line of its own; it is not
                    // split here, and StaticLayout breaks it further.
                    if (currentLine.length() > 0) {
                        processedText.append(currentLine.toString().trim()).append("\n");
                    }
                    currentLine.setLength(0);  // Reset currentLine
                    currentLine.append(word);
                    if (spaceAfter) {
                        currentLine.append(" ");  // Không thêm khoảng trắng cho ký tự đặc biệt
                    }
                }
            }
            start = end;
            end = boundary.next();
        }

        // The last line is trimmed, so the output has no trailing space or newline.
        if (currentLine.length() > 0) {
            processedText.append(currentLine.toString().trim());
        }

        return processedText.toString();
    }
    public static StaticLayout configureStaticLayoutWithPreprocessText(String text, int textWidth, float textSize, int textColor) {
        TextPaint textPaint = TextUtilsOfMap.configureTextPaint(textSize,textColor);
        text = preprocessText(text, textPaint, textWidth); // Xử lý chuỗi trước
        // Unlimited lines mean the layout height keeps growing as text wraps instead of
        // truncating.
        return StaticLayout
                .Builder
                .obtain(text, 0, text.length(), textPaint, textWidth)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setTextDirection(TextDirectionHeuristics.LTR)
                .setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE)
                .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE)
                .setMaxLines(Integer.MAX_VALUE)
                .build();
    }

    public static StaticLayout configureStaticLayout(String text, int textWidth, float textSize, int textColor) {
        TextPaint textPaint = TextUtilsOfMap.configureTextPaint(textSize,textColor);
        // Unlimited lines keep height proportional to the wrapped line count, which is the value
        // the text-size binary search in MapHelperOfMap compares against the box height.
        return StaticLayout
                .Builder
                .obtain(text, 0, text.length(), textPaint, textWidth)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setTextDirection(TextDirectionHeuristics.LTR)
                .setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE)
                .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE)
                .setMaxLines(Integer.MAX_VALUE)
                .build();
    }
}
