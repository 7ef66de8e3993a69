package place.where.common.utils;

/**
 * The name the hospital screens use for InputMethodUtils.
 */
public class InputMethodUtils2 extends InputMethodUtils {
}
