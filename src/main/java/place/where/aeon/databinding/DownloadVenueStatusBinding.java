/*
 * Binds the download_venue_status layout, whose root is a LinearLayout, to the views of one
 * download status row: two nested LinearLayouts, two TextViews, an ImageView and a ProgressWheel
 * from the shared view module. A binding is built either from inflate, which inflates and then
 * calls bind, or from bind on an existing tree. bind checks the six children in a fixed order and
 * throws a NullPointerException naming the first id it cannot find.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;
import place.where.common.view.ui.ProgressWheel;

public final class DownloadVenueStatusBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * downloadProgressLayout and downloadVenueLayout are children found by id. They are distinct
     * from rootView, which is reached only through getRoot.
     */
    @NonNull
    public final LinearLayout downloadProgressLayout;

    @NonNull
    public final TextView downloadVenueCurrentStatus;

    @NonNull
    public final ImageView downloadVenueDownloadButton;

    @NonNull
    public final TextView downloadVenueFileSize;

    @NonNull
    public final LinearLayout downloadVenueLayout;

    /**
     * A custom view class. The lookup assigns it without a written cast, so a different view class
     * under this id fails with a ClassCastException inside bind.
     */
    @NonNull
    public final ProgressWheel downloadVenueProgress;

    /**
     * Only bind calls this. The three LinearLayout and two TextView parameters share types, so the
     * argument order in that call must match this list exactly.
     */
    private DownloadVenueStatusBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout downloadProgressLayout,
            @NonNull TextView downloadVenueCurrentStatus,
            @NonNull ImageView downloadVenueDownloadButton,
            @NonNull TextView downloadVenueFileSize, @NonNull LinearLayout downloadVenueLayout,
            @NonNull ProgressWheel downloadVenueProgress) {
        this.rootView = rootView;
        this.downloadProgressLayout = downloadProgressLayout;
        this.downloadVenueCurrentStatus = downloadVenueCurrentStatus;
        this.downloadVenueDownloadButton = downloadVenueDownloadButton;
        this.downloadVenueFileSize = downloadVenueFileSize;
        this.downloadVenueLayout = downloadVenueLayout;
        this.downloadVenueProgress = downloadVenueProgress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DownloadVenueStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DownloadVenueStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false so that the root is attached once, by addView. The parent is
        // still passed so the root gets layout params suited to it.
        View root = inflater.inflate(R.layout.download_venue_status, parent, false);
        // With attachToParent true and a null parent, addView is called on null, so callers must
        // pass a parent whenever they ask to attach.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DownloadVenueStatusBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in the same order as the constructor parameters. The first null stops
            // the chain, so later views are not searched.
            id = R.id.download_progress_layout;
            LinearLayout downloadProgressLayout = ViewBindings.findChildViewById(rootView, id);
            if (downloadProgressLayout == null) {
                break missingId;
            }

            id = R.id.download_venue_current_status;
            TextView downloadVenueCurrentStatus = ViewBindings.findChildViewById(rootView, id);
            if (downloadVenueCurrentStatus == null) {
                break missingId;
            }

            id = R.id.download_venue_download_button;
            ImageView downloadVenueDownloadButton = ViewBindings.findChildViewById(rootView, id);
            if (downloadVenueDownloadButton == null) {
                break missingId;
            }

            id = R.id.download_venue_file_size;
            TextView downloadVenueFileSize = ViewBindings.findChildViewById(rootView, id);
            if (downloadVenueFileSize == null) {
                break missingId;
            }

            id = R.id.download_venue_layout;
            LinearLayout downloadVenueLayout = ViewBindings.findChildViewById(rootView, id);
            if (downloadVenueLayout == null) {
                break missingId;
            }

            id = R.id.download_venue_progress;
            ProgressWheel downloadVenueProgress = ViewBindings.findChildViewById(rootView, id);
            if (downloadVenueProgress == null) {
                break missingId;
            }

            // All six children have been found by this point. The only remaining failure is the
            // cast, which throws a ClassCastException if the root is not a LinearLayout.
            return new DownloadVenueStatusBinding((LinearLayout) rootView, downloadProgressLayout,
                    downloadVenueCurrentStatus, downloadVenueDownloadButton, downloadVenueFileSize,
                    downloadVenueLayout, downloadVenueProgress);
        }
        // Converts the numeric id into a resource name such as package:id/download_venue_progress
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
