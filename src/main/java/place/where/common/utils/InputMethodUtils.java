package place.where.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard.
 */
public class InputMethodUtils {

    public static void hideSoftKeyboard(Activity activity) {
        View focused = activity.getCurrentFocus();
        if (focused == null) {
            focused = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    /**
     * Any touch on the view hides the keyboard; the touch itself is passed on.
     */
    public static void hideKeyboardWhenTouch(View view, Activity activity) {
        view.setOnTouchListener((v, event) -> {
            hideSoftKeyboard(activity);
            return false;
        });
    }
}
