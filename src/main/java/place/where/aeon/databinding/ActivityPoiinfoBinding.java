/*
 * Binds the POI detail layout: a RelativeLayout root holding a container, an image and twelve text
 * views of an imported custom type. inflate turns the layout into views and passes the root to
 * bind, which can also wrap a tree inflated elsewhere. bind fetches all fourteen children by id in
 * declaration order and only then builds the object. If any child is absent, it throws a
 * NullPointerException that names the first absent id. The result only stores the views; filling
 * them with data is left to its callers.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;
import place.where.common.view.ui.AEONTextView;

public final class ActivityPoiinfoBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, the root is a RelativeLayout, and both getRoot and the cast in
   * bind use that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutExhibitorsDetail;

  @NonNull
  public final ImageView poiAds;

  /**
   * Twelve fields share this custom text type. findChildViewById is generic, so a view with this
   * id but an incompatible class fails with ClassCastException at the assignment in bind, not with
   * a null.
   */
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
  public final AEONTextView poiFromBtn;

  @NonNull
  public final AEONTextView poiMailingAddress;

  @NonNull
  public final AEONTextView poiPhone;

  @NonNull
  public final AEONTextView poiTime;

  @NonNull
  public final AEONTextView poiToBtn;

  @NonNull
  public final AEONTextView poiWebsite;

  @NonNull
  public final AEONTextView venueNotAvailableTv;

  /**
   * Only bind calls this, once all fourteen views are found, so no field is ever null.
   */
  private ActivityPoiinfoBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutExhibitorsDetail, @NonNull ImageView poiAds,
      @NonNull AEONTextView poiBoothNumber, @NonNull AEONTextView poiContactName,
      @NonNull AEONTextView poiDescription, @NonNull AEONTextView poiEmail,
      @NonNull AEONTextView poiFloor, @NonNull AEONTextView poiFromBtn,
      @NonNull AEONTextView poiMailingAddress, @NonNull AEONTextView poiPhone,
      @NonNull AEONTextView poiTime, @NonNull AEONTextView poiToBtn,
      @NonNull AEONTextView poiWebsite, @NonNull AEONTextView venueNotAvailableTv) {
    this.rootView = rootView;
    this.layoutExhibitorsDetail = layoutExhibitorsDetail;
    this.poiAds = poiAds;
    this.poiBoothNumber = poiBoothNumber;
    this.poiContactName = poiContactName;
    this.poiDescription = poiDescription;
    this.poiEmail = poiEmail;
    this.poiFloor = poiFloor;
    this.poiFromBtn = poiFromBtn;
    this.poiMailingAddress = poiMailingAddress;
    this.poiPhone = poiPhone;
    this.poiTime = poiTime;
    this.poiToBtn = poiToBtn;
    this.poiWebsite = poiWebsite;
    this.venueNotAvailableTv = venueNotAvailableTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPoiinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPoiinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only informs the root's layout parameters here. Attaching happens below
    // through addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_poiinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPoiinfoBinding bind(@NonNull View rootView) {
    // Carries the id of the view currently being sought. Breaking out of the labeled block leaves
    // it on the failed one, for use in the message after the block.
    int id;
    missingId: {
      // Fourteen lookups run in a fixed order, and each one ends the block on null. For example,
      // if poi_email and poi_website are both absent, the error names poi_email, the earlier of
      // the two.
      id = R.id.layout_exhibitors_detail;
      LinearLayout layoutExhibitorsDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutExhibitorsDetail == null) {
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

      id = R.id.poi_phone;
      AEONTextView poiPhone = ViewBindings.findChildViewById(rootView, id);
      if (poiPhone == null) {
        break missingId;
      }

      id = R.id.poi_time;
      AEONTextView poiTime = ViewBindings.findChildViewById(rootView, id);
      if (poiTime == null) {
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

      id = R.id.venue_not_available_tv;
      AEONTextView venueNotAvailableTv = ViewBindings.findChildViewById(rootView, id);
      if (venueNotAvailableTv == null) {
        break missingId;
      }

      // Casting here means a root that is not a RelativeLayout throws ClassCastException even
      // after every child was found.
      return new ActivityPoiinfoBinding((RelativeLayout) rootView, layoutExhibitorsDetail, poiAds,
          poiBoothNumber, poiContactName, poiDescription, poiEmail, poiFloor, poiFromBtn,
          poiMailingAddress, poiPhone, poiTime, poiToBtn, poiWebsite, venueNotAvailableTv);
    }
    // getResourceName maps the numeric id to its resource name, so the message shows which
    // required view is absent instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
