/*
 * Binds the event_item layout, whose root is a LinearLayout, to six TextViews that show one
 * event's title, date, time, location, address and info. inflate inflates the layout, optionally
 * attaches it to a parent, and then calls bind. bind looks up each TextView by id and builds the
 * immutable binding, or throws a NullPointerException that names the first id it cannot find.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;

public final class EventItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView eventItemAddress;

    @NonNull
    public final TextView eventItemInfo;

    @NonNull
    public final TextView eventItemLocation;

    /**
     * The start date and start time are separate TextViews, so they are filled independently.
     */
    @NonNull
    public final TextView eventItemStartDate;

    @NonNull
    public final TextView eventItemStartTime;

    @NonNull
    public final TextView eventItemTitle;

    /**
     * All six view parameters are TextView. The call in bind must list them in exactly this order,
     * since a swapped pair would compile and show text in the wrong place.
     */
    private EventItemBinding(@NonNull LinearLayout rootView, @NonNull TextView eventItemAddress,
            @NonNull TextView eventItemInfo, @NonNull TextView eventItemLocation,
            @NonNull TextView eventItemStartDate, @NonNull TextView eventItemStartTime,
            @NonNull TextView eventItemTitle) {
        this.rootView = rootView;
        this.eventItemAddress = eventItemAddress;
        this.eventItemInfo = eventItemInfo;
        this.eventItemLocation = eventItemLocation;
        this.eventItemStartDate = eventItemStartDate;
        this.eventItemStartTime = eventItemStartTime;
        this.eventItemTitle = eventItemTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EventItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EventItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When a parent is given, it shapes the root's layout params. Actual attachment is left to
        // addView, and a null parent with attachToParent true fails there.
        View root = inflater.inflate(R.layout.event_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EventItemBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so a break always carries the id of the view that was
        // missing.
        missingId: {
            // The lookups run alphabetically by id, the same order as the constructor parameters,
            // and stop at the first absent view.
            id = R.id.event_item_address;
            TextView eventItemAddress = ViewBindings.findChildViewById(rootView, id);
            if (eventItemAddress == null) {
                break missingId;
            }

            id = R.id.event_item_info;
            TextView eventItemInfo = ViewBindings.findChildViewById(rootView, id);
            if (eventItemInfo == null) {
                break missingId;
            }

            id = R.id.event_item_location;
            TextView eventItemLocation = ViewBindings.findChildViewById(rootView, id);
            if (eventItemLocation == null) {
                break missingId;
            }

            id = R.id.event_item_start_date;
            TextView eventItemStartDate = ViewBindings.findChildViewById(rootView, id);
            if (eventItemStartDate == null) {
                break missingId;
            }

            id = R.id.event_item_start_time;
            TextView eventItemStartTime = ViewBindings.findChildViewById(rootView, id);
            if (eventItemStartTime == null) {
                break missingId;
            }

            id = R.id.event_item_title;
            TextView eventItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (eventItemTitle == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed. A root that is not a LinearLayout makes
            // this cast throw a ClassCastException.
            return new EventItemBinding((LinearLayout) rootView, eventItemAddress, eventItemInfo,
                    eventItemLocation, eventItemStartDate, eventItemStartTime, eventItemTitle);
        }
        // For example, if event_item_start_time is absent, the name ends in
        // id/event_item_start_time and the lookup for the title never runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
