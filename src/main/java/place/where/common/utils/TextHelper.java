package place.where.common.utils;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.graphics.Typeface;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.example.kiosk_data.MyLog;
import com.torrevia.kiosk_data.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.Normalizer;
import java.util.regex.Pattern;

public class TextHelper {
	/*
	 * Singleton
	 */

	private static TextHelper mInstant;


    /**
     * Lazily creates the shared instance. The static hasSpecialCharacter does not need it.
     */
    public static TextHelper getInstance() {
        if (mInstant == null)
            mInstant = new TextHelper();
        return mInstant;
    }

	private static String tinyEncryptionKey = "YOUR_ENCRYPTION_KEY";

	private static final String TAG = "TextHelper";

	/**
	 * patterns used for matching
	 */
	private Pattern patternNormalizer, patternA, patternE, patternI, patternO,
			patternU, patternY, patternD;

	private Pattern patternXmlCr;
	// pattern for special characters, set here so the static check needs no instance
	private static Pattern patternSpecial = Pattern.compile("[\"{}]");

	/**
	 * private constructor
	 */
	private TextHelper() {
		initPattern();
		initPatternXml();
	}

	/**
	 * 
	 * initializePattern
	 */
	private void initPattern() {
		patternNormalizer = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");

		// pattern for 'a'
		patternA = Pattern
				.compile("[ă,â,à,ằ,ầ,á,ắ,ấ,ả,ẳ,ẩ,ã,ẵ,ẫ,ạ,ặ,ậ]");

		// pattern for 'e'
		patternE = Pattern
				.compile("[è,é,ẻ,ẽ,ẹ,ê,ề,ế,ể,ễ,ệ]");

		// pattern for 'i'
		patternI = Pattern
				.compile("[ì,í,ỉ,ĩ,ị]");

		// pattern for 'o'
		patternO = Pattern
				.compile("[ô,ơ,ò,ồ,ờ,ó,ố,ớ,ỏ,ổ,ở,õ,ỗ,ỡ,ọ,ộ,ợ]");

		// pattern for 'u'
		patternU = Pattern
				.compile("[ư,ù,ừ,ú,ứ,ủ,ử,ũ,ữ,ụ,ự]");

		// pattern for y'
		patternY = Pattern
				.compile("[ỳ,ý,ỷ,ỹ,ỵ]");

		// pattern for d'
		patternD = Pattern.compile("[đ]");
	}

	private void initPatternXml() {
		// pattern for line breaks
		patternXmlCr = Pattern.compile("\n");
	}

	/**
	 * Copies text to the clipboard, using the deprecated text clipboard
	 * before Honeycomb.
	 * 
	 * @param context
	 * @param text
	 */
	@SuppressWarnings("deprecation")
	public static void copyToClipboard(Context context, String text) {
		// Older releases only offer the text clipboard. Newer ones take a ClipData, labelled with
		// R.string.copy.
		if (!Version.hasHoneycomb()) {
			ClipboardManager clipboard = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(text);

		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText(context.getResources()
					.getString(R.string.copy), text);
			clipboard.setPrimaryClip(clip);
		}
	}

	/**
	 * 
	 * @param context
	 * @return the clipboard text, or an empty string if there is none
	 */
	@SuppressWarnings("deprecation")
	public static String getTextFromClipboard(Context context) {
		String content = "";
		if (!Version.hasHoneycomb()) {
			ClipboardManager clipboard = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			CharSequence clipText = clipboard.getText();
			if (clipText != null) {
				content = clipText.toString();
			}
		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// Only the first item of the primary clip is read. Without a clip the result stays "".
			if (clipboard.hasPrimaryClip()) {

				// Get the item in the ClipData at position 0.
				ClipData cdItem = clipboard.getPrimaryClip();

				// If the item contains plain text, use its text directly.
				if (cdItem.getDescription().hasMimeType(
						ClipDescription.MIMETYPE_TEXT_PLAIN)) {
					content = cdItem.getItemAt(0).getText().toString();
				} else {

					// Otherwise, coerce the item to text.
					content = cdItem.getItemAt(0).coerceToText(context)
							.toString();
				}
			}
		}
		return content;
	}

	/**
	 * Returns -1 for null or empty input, otherwise the number of ' ' characters only; tabs and
	 * other whitespace are not counted. For example, "a b c" gives 2.
	 */
	public static int countSpace(String input) {
		int count = -1;

		if (input != null && input.length() > 0) {
			int length = input.length();
			count = 0;
			for (int i = 0; i < length; i++) {
				char c = input.charAt(i);
				if (c == ' ') {
					count++;
				}
			}
		}

		return count;
	}

	/**
	 * 
	 * @param unicode
	 *            : input
	 * @return content with ascii without unicode
	 */
	public String convertUnicodeToAscci(String unicode) {
		String replacement;
		if (android.text.TextUtils.isEmpty(unicode)) {
			return unicode;
		}

		// convert the string to lowercase
		unicode = unicode.toLowerCase();

		// replace 'đ' with 'd'
		replacement = "d";
		// 'đ' has no canonical decomposition, so NFD plus mark removal would leave it untouched.
		// This is why it is replaced separately. For example, "Đà Nẵng" becomes "da nang".
		unicode = patternD.matcher(unicode).replaceAll(
				replacement);

		// Normalizer
		unicode = Normalizer.normalize(unicode, Normalizer.Form.NFD);
		// lossy
		unicode = patternNormalizer.matcher(unicode).replaceAll("");

		return unicode;
	}

	// check input is valid or contain special character
	public static boolean hasSpecialCharacter(String input) {

		// True if input holds a double quote, '{' or '}'. Null input throws.
		return patternSpecial.matcher(input).find();
	}

	/**
	 * 
	 * @param url
	 * @return the input with line breaks replaced by &lt;br/&gt;
	 */
	public String escapeURL(String url) {
		// convert all line breaks to &lt;br/&gt;
		return patternXmlCr.matcher(url).replaceAll("<br/>");
	}

	public static String textBoldWithHTML(String text) {
		// text is inserted unescaped, and null becomes "<b>null</b>".
		return "<b>" + text + "</b>";
	}

	public static String textColorBlackWithHTML(String text) {
		return "<font color = \"000000\">" + text + "</font>";
	}

	/**
	 * This method converts the string into a java String which contains only
	 * latin characters and escapes all other characters to their respective
	 * XML/HTML character escape sequences.
	 * 
	 * @param str
	 *            the string to escape
	 * @param app
	 *            the appendable to which to write the converted string
	 * @return the appendable that was passed to the method
	 * @throws IOException
	 *             if an error occurs while writing to the appenable
	 */
	public static <T extends Appendable> T escapeNonLatin(CharSequence str,
			T app) throws IOException {

		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);
			// A surrogate char is not in BASIC_LATIN, so a supplementary character always reaches
			// the else branch.
			if (Character.UnicodeBlock.of(ch) == Character.UnicodeBlock.BASIC_LATIN) {
				app.append(ch);
			} else {
				int chcode = Character.codePointAt(str, i);
				// Skips the low surrogate, so a pair is written as one reference. For example,
				// U+1F600 gives "&#x1f600;" and "é" gives "&#xe9;".
				i += Character.charCount(chcode) - 1;
				app.append("&#x");
				app.append(Integer.toHexString(chcode));
				app.append(";");
			}
		}
		return app;
	}

	/**
	 * convert UTF 8 string to unicode string
	 */
	public static String convertUtf8ToUnicode(String utf8) {
		String result = utf8;
		try {
			if (result != null) {
				// Each char is taken as one byte and the bytes are decoded as UTF-8. This repairs
				// UTF-8 that was read as Latin-1, so "Ã©" becomes "é". Chars above U+00FF turn
				// into '?'.
				result = new String(utf8.getBytes("ISO-8859-1"), "UTF-8");
				// Decodes HTML entities and drops tags, so "&amp;" becomes "&".
				result = Html.fromHtml(result).toString();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return utf8;
		}
		return result;
	}

	public static String convertToUtf8(String utf8) {
		String result = utf8;
		try {
			if (result != null) {
				// Same re-decoding as convertUtf8ToUnicode, without the HTML step. Null is
				// returned unchanged.
				result = new String(utf8.getBytes("ISO-8859-1"), "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return utf8;
		}
		return result;
	}

	/**
	 * Strip the underline, foreground color and background color spans from the text.
	 */
	public void removeUnderlines(Spannable urlSpanText) {
		// Spans are collected into an array before any removal, so removing them does not disturb
		// the loop.
		UnderlineSpan[] urlSpans = urlSpanText.getSpans(0,
				urlSpanText.length(), UnderlineSpan.class);

		for (UnderlineSpan span : urlSpans) {
			urlSpanText.removeSpan(span);
		}

		ForegroundColorSpan[] colorSpans = urlSpanText.getSpans(0,
				urlSpanText.length(), ForegroundColorSpan.class);

		for (ForegroundColorSpan span : colorSpans) {
			MyLog.logDebug("remove foregroundColorSpan " + span);
			urlSpanText.removeSpan(span);
		}

		BackgroundColorSpan[] backgroundColorSpans = urlSpanText.getSpans(0,
				urlSpanText.length(), BackgroundColorSpan.class);

		for (BackgroundColorSpan span : backgroundColorSpans) {
			MyLog.logDebug("remove backgroundColorSpan " + span);
			urlSpanText.removeSpan(span);
		}
	}

	/**
	 * Strip the bold and italic style spans from the text.
	 */
	public void removeStyles(Spannable urlSpanText) {
		int length = urlSpanText.length();

		// get the defined spans and remove them from the span object (original)
		StyleSpan[] styleSpans = urlSpanText.getSpans(0, length,
				StyleSpan.class);

		for (StyleSpan span : styleSpans) {
			//Bold
			if(span.getStyle() == Typeface.BOLD){
				urlSpanText.removeSpan(span);
			}
			//italic
			if(span.getStyle() == Typeface.ITALIC){
				urlSpanText.removeSpan(span);
			}
		}
		return;
	}

	/**
	 * Returns defaultValue for null, empty, non-numeric or out-of-int-range input. parseInt does
	 * not trim, so " 5" and "2147483648" both give the default.
	 */
	public static int parserIntFromString(String intString, int defaultValue) {
		int newInt = defaultValue;
		if (android.text.TextUtils.isEmpty(intString)) {
			return defaultValue;
		}

		try {
			newInt = Integer.parseInt(intString);
		} catch (NumberFormatException e) {
			MyLog.logDebug("NumberFormatException" + e);
		}
		return newInt;
	}

	/**
	 * Same rules as parserIntFromString, with the long range.
	 */
	public static long parserLongFromString(String longString, long defaultValue) {
		long newLong = defaultValue;
		if (android.text.TextUtils.isEmpty(longString)) {
			return defaultValue;
		}

		try {
			newLong = Long.parseLong(longString);
		} catch (NumberFormatException e) {
			MyLog.logDebug("NumberFormatException" + e);
		}
		return newLong;
	}
}
