/*
 * Binds the dialog_notity_custom_view layout, whose root is a ConstraintLayout, to a title and a
 * content TextView, two Buttons and a spacer view. The inflate methods produce the tree and
 * delegate to bind. bind resolves the five children by id and hands them to the private
 * constructor. A NullPointerException with the resource name is thrown for the first child it
 * cannot find.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;

public final class DialogNotityCustomViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView contentNotifyTv;

    @NonNull
    public final Button noBtn;

    /**
     * Typed as plain View, so any view class under the space id satisfies the lookup and no cast
     * on it can fail.
     */
    @NonNull
    public final View space;

    @NonNull
    public final TextView titleNotityTv;

    @NonNull
    public final Button yesBtn;

    /**
     * The two TextView parameters and the two Button parameters each share a type. The call in
     * bind must keep title versus content and yes versus no in this exact order, or the fields
     * would point at the wrong views.
     */
    private DialogNotityCustomViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView contentNotifyTv, @NonNull Button noBtn, @NonNull View space,
            @NonNull TextView titleNotityTv, @NonNull Button yesBtn) {
        this.rootView = rootView;
        this.contentNotifyTv = contentNotifyTv;
        this.noBtn = noBtn;
        this.space = space;
        this.titleNotityTv = titleNotityTv;
        this.yesBtn = yesBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNotityCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNotityCustomViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent provides layout params only. Attachment happens through addView, which needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_notity_custom_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNotityCustomViewBinding bind(@NonNull View rootView) {
        int id;
        // After a break, id still holds the failed lookup. For example, if no_btn is absent, the
        // exception names no_btn and the later lookups for space, title and yes button never run.
        missingId: {
            id = R.id.content_notify_tv;
            TextView contentNotifyTv = ViewBindings.findChildViewById(rootView, id);
            if (contentNotifyTv == null) {
                break missingId;
            }

            id = R.id.no_btn;
            Button noBtn = ViewBindings.findChildViewById(rootView, id);
            if (noBtn == null) {
                break missingId;
            }

            id = R.id.space;
            View space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            id = R.id.title_notity_tv;
            TextView titleNotityTv = ViewBindings.findChildViewById(rootView, id);
            if (titleNotityTv == null) {
                break missingId;
            }

            id = R.id.yes_btn;
            Button yesBtn = ViewBindings.findChildViewById(rootView, id);
            if (yesBtn == null) {
                break missingId;
            }

            // Reached only when all five children exist. The root must be a ConstraintLayout, or
            // this cast throws a ClassCastException.
            return new DialogNotityCustomViewBinding((ConstraintLayout) rootView, contentNotifyTv,
                    noBtn, space, titleNotityTv, yesBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
