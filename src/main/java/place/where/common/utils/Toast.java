/*
 * Builds toasts that show their message in a custom layout's text view, centred on screen, from
 * either a literal string or a string resource id.
 */
package place.where.common.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;

import place.where.aeon.R;

public class Toast extends android.widget.Toast {

    public Toast(Context context) {
        super(context);
        // Both factory methods look up R.id.toast_tv in this view. The layout must therefore
        // contain that id.
        setView(LayoutInflater.from(context).inflate(R.layout.toast_view, null));
    }

    public static Toast makeText(Context context, String message, int length) {
        Toast result = new Toast(context);
        ((TextView)result.getView().findViewById(R.id.toast_tv)).setText(message);
        result.setDuration(length);
        result.setGravity(Gravity.CENTER, 0, 0);
        return result;
    }

    public static Toast makeText(Context context, int message, int length) {
        Toast toast = new Toast(context);

        ((TextView)toast.getView().findViewById(R.id.toast_tv)).setText(context.getString(message));
        toast.setDuration(length);
        toast.setGravity(Gravity.CENTER, 0, 0);

        return toast;
    }
}
