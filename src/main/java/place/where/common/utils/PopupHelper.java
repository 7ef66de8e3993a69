/*
 * getInstance returns null for every activity, and showErrorNotification takes its arguments
 * without acting on them, so calls have no visible effect.
 */
package place.where.common.utils;

import androidx.fragment.app.FragmentManager;

import place.where.common.view.activity.TorreviaActivity;

public class PopupHelper {
    public static PopupHelper getInstance(TorreviaActivity activity) {
        return null;
    }

    public void showErrorNotification(FragmentManager supportFragmentManager, String title, String message) {
    }
}
