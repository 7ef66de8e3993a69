/*
 * Binds the dialog_loading layout, whose root is a RelativeLayout, to its single image child. The
 * root itself is exposed both through getRoot and as dialogLoadingLayout. Inflating and binding
 * follow the same path as the other bindings: inflate, optionally attach to a parent, then bind.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;

public final class DialogLoadingBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView dialogLoadingImage;

    @NonNull
    public final RelativeLayout dialogLoadingLayout;

    private DialogLoadingBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView dialogLoadingImage, @NonNull RelativeLayout dialogLoadingLayout) {
        this.rootView = rootView;
        this.dialogLoadingImage = dialogLoadingImage;
        this.dialogLoadingLayout = dialogLoadingLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that attaching is done only by addView below. With
        // attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.dialog_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Makes only one child lookup, for the image. The layout field needs no search because it is
     * the root view itself.
     */
    @NonNull
    public static DialogLoadingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.dialog_loading_image;
            ImageView dialogLoadingImage = ViewBindings.findChildViewById(rootView, id);
            if (dialogLoadingImage == null) {
                break missingId;
            }

            // The root view itself is the loading layout
            RelativeLayout dialogLoadingLayout = (RelativeLayout) rootView;

            // dialogLoadingLayout and the root are the same object here. Any change made through
            // one field shows through the other, and both casts fail together if the root is not a
            // RelativeLayout.
            return new DialogLoadingBinding((RelativeLayout) rootView, dialogLoadingImage,
                    dialogLoadingLayout);
        }
        // Only dialog_loading_image can be missing at this point, so the message always names that
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
