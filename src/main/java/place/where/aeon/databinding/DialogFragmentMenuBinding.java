/*
 * Binds the dialog_fragment_menu layout, whose root is a LinearLayout, to three typed child views:
 * two RelativeLayout entries and a RecyclerView. The inflate methods inflate the layout and hand
 * the root to bind. bind finds each child by id in a fixed order and either builds the binding or
 * throws a NullPointerException naming the first missing id.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;

public final class DialogFragmentMenuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout menuHomeHelp;

    @NonNull
    public final RelativeLayout menuHomeSetting;

    @NonNull
    public final RecyclerView menuRecyclerView;

    /**
     * Reached only from bind. The two RelativeLayout parameters share a type, so swapping
     * menuHomeHelp and menuHomeSetting in a call would compile and silently mix them up.
     */
    private DialogFragmentMenuBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout menuHomeHelp, @NonNull RelativeLayout menuHomeSetting,
            @NonNull RecyclerView menuRecyclerView) {
        this.rootView = rootView;
        this.menuHomeHelp = menuHomeHelp;
        this.menuHomeSetting = menuHomeSetting;
        this.menuRecyclerView = menuRecyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params for the root, but attachToRoot stays false. Attaching
        // is done by the explicit addView, which requires a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.dialog_fragment_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentMenuBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress. A break carries that id to the error path, so only the
        // first missing view is ever reported.
        missingId: {
            id = R.id.menu_home_help;
            RelativeLayout menuHomeHelp = ViewBindings.findChildViewById(rootView, id);
            if (menuHomeHelp == null) {
                break missingId;
            }

            id = R.id.menu_home_setting;
            RelativeLayout menuHomeSetting = ViewBindings.findChildViewById(rootView, id);
            if (menuHomeSetting == null) {
                break missingId;
            }

            id = R.id.menu_recycler_view;
            RecyclerView menuRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (menuRecyclerView == null) {
                break missingId;
            }

            // The cast is safe only when the root of the tree really is a LinearLayout. Any other
            // root class throws a ClassCastException here.
            return new DialogFragmentMenuBinding((LinearLayout) rootView, menuHomeHelp,
                    menuHomeSetting, menuRecyclerView);
        }
        // The id becomes a name such as package:id/menu_recycler_view for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
