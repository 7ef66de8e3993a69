package com.torrevia.dhy.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrevia.dhy.R;

import place.where.common.apimodels.FloorModel;

import where.place.poc.language.Functions;

/**
 * Texts of the hospital screens in the chosen language.
 */
public class LanguagesUtils {

    /**
     * "Floor N" above ground; at or below ground "Basement |level| + 1", without the number when
     * the venue has a single basement.
     */
    public static String getName(FloorModel floorModel, Context context) {
        if (floorModel.getLevel() > 0) {
            return Functions.getLocalizedString(context, R.string.floor) + " " + floorModel.getLevel();
        }
        int basementCount = 0;
        for (FloorModel floor : floorModel.getParentVenue().getFloorModelList()) {
            if (floor.getLevel() <= 0) {
                basementCount++;
            }
        }
        return Functions.getLocalizedString(context, R.string.basement) + " "
                + (basementCount > 1 ? "" + (Math.abs(floorModel.getLevel()) + 1) : "");
    }

    /**
     * Sets again, in the current language, the text of every TextView under root that has a
     * string resource named like its id (an id of the app's resources).
     */
    public static void refreshResource(View root) {
        Resources resources = root.getResources();
        if (root instanceof TextView && (root.getId() >>> 24) == 0x7f) {
            int stringId = resources.getIdentifier(resources.getResourceEntryName(root.getId()), "string", root.getContext().getPackageName());
            if (stringId != 0) {
                ((TextView) root).setText(stringId);
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                refreshResource(((ViewGroup) root).getChildAt(i));
            }
        }
    }
}
