/*
 * Holds typed references to the child views of the detail_info_poi_layout resource, whose root is
 * a ConstraintLayout. A caller either inflates the layout through one of the inflate methods or
 * passes an already inflated root to bind. Both paths end in bind, which looks up each of the
 * twenty-two child views by id and passes them to the private constructor. Every field is final
 * and set once, so a binding always refers to the tree it was built from. If any child is absent,
 * no binding is made and a NullPointerException naming the first missing id is thrown.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;
import place.where.common.view.ui.AEONTextView;

public final class DetailInfoPoiLayoutBinding implements ViewBinding {
    /**
     * The root of the bound tree, exposed only through getRoot. bind casts the given view to
     * ConstraintLayout, so a root of any other class fails there with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field is non-null once the object exists, because bind reaches the constructor
     * only after every lookup succeeds. Since the fields are final, pointing at a different view
     * means building a new binding.
     */
    @NonNull
    public final ImageView closePoiDetail;

    @NonNull
    public final LinearLayout layoutExhibitorsDetail;

    @NonNull
    public final ImageView logoPoiImg;

    @NonNull
    public final ImageView poiAds;

    @NonNull
    public final AEONTextView poiBoothNumber;

    @NonNull
    public final AEONTextView poiContactName;

    @NonNull
    public final AEONTextView poiDescription;

    @NonNull
    public final AEONTextView poiEmail;

    @NonNull
    public final AEONTextView poiFloor;

    @NonNull
    public final RelativeLayout poiFloorLayout;

    @NonNull
    public final AEONTextView poiFromBtn;

    @NonNull
    public final AEONTextView poiMailingAddress;

    @NonNull
    public final LinearLayout poiMode;

    @NonNull
    public final AEONTextView poiName;

    @NonNull
    public final AEONTextView poiPhone;

    @NonNull
    public final RelativeLayout poiPhoneLayout;

    @NonNull
    public final AEONTextView poiTime;

    @NonNull
    public final RelativeLayout poiTimeLayout;

    @NonNull
    public final AEONTextView poiToBtn;

    @NonNull
    public final AEONTextView poiWebsite;

    @NonNull
    public final RelativeLayout poiWebsiteLayout;

    @NonNull
    public final AEONTextView venueNotAvailableTv;

    /**
     * Private, so bind is the only way to create an instance. The argument order must match the
     * call in bind exactly, because many parameters share a type and a swapped pair would still
     * compile.
     */
    private DetailInfoPoiLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closePoiDetail,
            @NonNull LinearLayout layoutExhibitorsDetail, @NonNull ImageView logoPoiImg,
            @NonNull ImageView poiAds, @NonNull AEONTextView poiBoothNumber,
            @NonNull AEONTextView poiContactName, @NonNull AEONTextView poiDescription,
            @NonNull AEONTextView poiEmail, @NonNull AEONTextView poiFloor,
            @NonNull RelativeLayout poiFloorLayout, @NonNull AEONTextView poiFromBtn,
            @NonNull AEONTextView poiMailingAddress, @NonNull LinearLayout poiMode,
            @NonNull AEONTextView poiName, @NonNull AEONTextView poiPhone,
            @NonNull RelativeLayout poiPhoneLayout, @NonNull AEONTextView poiTime,
            @NonNull RelativeLayout poiTimeLayout, @NonNull AEONTextView poiToBtn,
            @NonNull AEONTextView poiWebsite, @NonNull RelativeLayout poiWebsiteLayout,
            @NonNull AEONTextView venueNotAvailableTv) {
        this.rootView = rootView;
        this.closePoiDetail = closePoiDetail;
        this.layoutExhibitorsDetail = layoutExhibitorsDetail;
        this.logoPoiImg = logoPoiImg;
        this.poiAds = poiAds;
        this.poiBoothNumber = poiBoothNumber;
        this.poiContactName = poiContactName;
        this.poiDescription = poiDescription;
        this.poiEmail = poiEmail;
        this.poiFloor = poiFloor;
        this.poiFloorLayout = poiFloorLayout;
        this.poiFromBtn = poiFromBtn;
        this.poiMailingAddress = poiMailingAddress;
        this.poiMode = poiMode;
        this.poiName = poiName;
        this.poiPhone = poiPhone;
        this.poiPhoneLayout = poiPhoneLayout;
        this.poiTime = poiTime;
        this.poiTimeLayout = poiTimeLayout;
        this.poiToBtn = poiToBtn;
        this.poiWebsite = poiWebsite;
        this.poiWebsiteLayout = poiWebsiteLayout;
        this.venueNotAvailableTv = venueNotAvailableTv;
    }

    /**
     * Returns the same ConstraintLayout instance on every call. This is the view a caller adds to
     * a container, while the children are reached through the fields.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached. The caller must add getRoot() somewhere itself.
     */
    @NonNull
    public static DetailInfoPoiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailInfoPoiLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed even though attachToRoot is false so that LayoutInflater can build
        // layout params for the root from it. Attaching is left to addView below, so the root is
        // added at most once.
        View root = inflater.inflate(R.layout.detail_info_poi_layout, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also works on a tree inflated elsewhere, provided it holds every required id. The lookups
     * run in a fixed order and stop at the first absent view.
     */
    @NonNull
    public static DetailInfoPoiLayoutBinding bind(@NonNull View rootView) {
        // Always holds the id of the lookup in progress, so after a break it names the view that
        // was not found.
        int id;
        // Any break leaves this labelled block and skips the return, landing on the error path
        // below. Falling through to the constructor happens only when all twenty-two views were
        // found.
        missingId: {
            id = R.id.close_poi_detail;
            // findChildViewById returns null when no matching view exists. Its generic return type
            // lets the result be assigned to ImageView without a written cast, so a view of the
            // wrong class under this id fails with a ClassCastException rather than a null.
            ImageView closePoiDetail = ViewBindings.findChildViewById(rootView, id);
            if (closePoiDetail == null) {
                break missingId;
            }

            id = R.id.layout_exhibitors_detail;
            LinearLayout layoutExhibitorsDetail = ViewBindings.findChildViewById(rootView, id);
            if (layoutExhibitorsDetail == null) {
                break missingId;
            }

            id = R.id.logo_poi_img;
            ImageView logoPoiImg = ViewBindings.findChildViewById(rootView, id);
            if (logoPoiImg == null) {
                break missingId;
            }

            id = R.id.poi_ads;
            ImageView poiAds = ViewBindings.findChildViewById(rootView, id);
            if (poiAds == null) {
                break missingId;
            }

            id = R.id.poi_booth_number;
            AEONTextView poiBoothNumber = ViewBindings.findChildViewById(rootView, id);
            if (poiBoothNumber == null) {
                break missingId;
            }

            id = R.id.poi_contact_name;
            AEONTextView poiContactName = ViewBindings.findChildViewById(rootView, id);
            if (poiContactName == null) {
                break missingId;
            }

            id = R.id.poi_description;
            AEONTextView poiDescription = ViewBindings.findChildViewById(rootView, id);
            if (poiDescription == null) {
                break missingId;
            }

            id = R.id.poi_email;
            AEONTextView poiEmail = ViewBindings.findChildViewById(rootView, id);
            if (poiEmail == null) {
                break missingId;
            }

            id = R.id.poi_floor;
            AEONTextView poiFloor = ViewBindings.findChildViewById(rootView, id);
            if (poiFloor == null) {
                break missingId;
            }

            id = R.id.poi_floor_layout;
            RelativeLayout poiFloorLayout = ViewBindings.findChildViewById(rootView, id);
            if (poiFloorLayout == null) {
                break missingId;
            }

            id = R.id.poi_from_btn;
            AEONTextView poiFromBtn = ViewBindings.findChildViewById(rootView, id);
            if (poiFromBtn == null) {
                break missingId;
            }

            id = R.id.poi_mailing_address;
            AEONTextView poiMailingAddress = ViewBindings.findChildViewById(rootView, id);
            if (poiMailingAddress == null) {
                break missingId;
            }

            id = R.id.poi_mode;
            LinearLayout poiMode = ViewBindings.findChildViewById(rootView, id);
            if (poiMode == null) {
                break missingId;
            }

            id = R.id.poi_name;
            AEONTextView poiName = ViewBindings.findChildViewById(rootView, id);
            if (poiName == null) {
                break missingId;
            }

            id = R.id.poi_phone;
            AEONTextView poiPhone = ViewBindings.findChildViewById(rootView, id);
            if (poiPhone == null) {
                break missingId;
            }

            id = R.id.poi_phone_layout;
            RelativeLayout poiPhoneLayout = ViewBindings.findChildViewById(rootView, id);
            if (poiPhoneLayout == null) {
                break missingId;
            }

            id = R.id.poi_time;
            AEONTextView poiTime = ViewBindings.findChildViewById(rootView, id);
            if (poiTime == null) {
                break missingId;
            }

            id = R.id.poi_time_layout;
            RelativeLayout poiTimeLayout = ViewBindings.findChildViewById(rootView, id);
            if (poiTimeLayout == null) {
                break missingId;
            }

            id = R.id.poi_to_btn;
            AEONTextView poiToBtn = ViewBindings.findChildViewById(rootView, id);
            if (poiToBtn == null) {
                break missingId;
            }

            id = R.id.poi_website;
            AEONTextView poiWebsite = ViewBindings.findChildViewById(rootView, id);
            if (poiWebsite == null) {
                break missingId;
            }

            id = R.id.poi_website_layout;
            RelativeLayout poiWebsiteLayout = ViewBindings.findChildViewById(rootView, id);
            if (poiWebsiteLayout == null) {
                break missingId;
            }

            id = R.id.venue_not_available_tv;
            AEONTextView venueNotAvailableTv = ViewBindings.findChildViewById(rootView, id);
            if (venueNotAvailableTv == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after every lookup has passed. So a
            // missing child is reported before a root of the wrong class is.
            return new DetailInfoPoiLayoutBinding((ConstraintLayout) rootView, closePoiDetail,
                    layoutExhibitorsDetail, logoPoiImg, poiAds, poiBoothNumber, poiContactName,
                    poiDescription, poiEmail, poiFloor, poiFloorLayout, poiFromBtn,
                    poiMailingAddress, poiMode, poiName, poiPhone, poiPhoneLayout, poiTime,
                    poiTimeLayout, poiToBtn, poiWebsite, poiWebsiteLayout, venueNotAvailableTv);
        }
        // getResourceName turns the numeric id into a readable name of the form package:id/entry.
        // For example, if poiAds was the first lookup to fail, the name ends in id/poi_ads.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly filled binding.
        // The message is the fixed prefix followed by the resource name found above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
