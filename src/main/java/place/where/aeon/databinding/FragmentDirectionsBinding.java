/*
 * Binds the directions screen: a RelativeLayout root with from and to text fields, clear, swap and
 * delete buttons, my-location and choose-on-map rows, a header with separator, a POI RecyclerView
 * and a circular avatar image. inflate builds the tree and calls bind, which resolves all twelve
 * children once, in field order, and passes them to the private constructor. A layout missing any
 * of them is rejected as a whole, so a binding never holds a partial set of views.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import place.where.aeon.R;

public final class FragmentDirectionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout directionChooseOnMap;

  @NonNull
  public final ImageButton directionDelete;

  /**
   * Start-point input; as an EditText its getText returns an Editable that can be read or changed
   * in place.
   */
  @NonNull
  public final EditText directionFrom;

  @NonNull
  public final ImageButton directionFromClear;

  @NonNull
  public final RelativeLayout directionHeader;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View directionHeaderSeparator;

  @NonNull
  public final RecyclerView directionListPoi;

  @NonNull
  public final LinearLayout directionMyLocation;

  @NonNull
  public final ImageButton directionSwap;

  @NonNull
  public final EditText directionTo;

  @NonNull
  public final ImageButton directionToClear;

  /**
   * CircleImageView comes from the hdodenhof circleimageview library and is an ImageView subclass
   * that draws its image clipped to a circle.
   */
  @NonNull
  public final CircleImageView poiItemAvatar;

  private FragmentDirectionsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout directionChooseOnMap, @NonNull ImageButton directionDelete,
      @NonNull EditText directionFrom, @NonNull ImageButton directionFromClear,
      @NonNull RelativeLayout directionHeader, @NonNull View directionHeaderSeparator,
      @NonNull RecyclerView directionListPoi, @NonNull LinearLayout directionMyLocation,
      @NonNull ImageButton directionSwap, @NonNull EditText directionTo,
      @NonNull ImageButton directionToClear, @NonNull CircleImageView poiItemAvatar) {
    this.rootView = rootView;
    this.directionChooseOnMap = directionChooseOnMap;
    this.directionDelete = directionDelete;
    this.directionFrom = directionFrom;
    this.directionFromClear = directionFromClear;
    this.directionHeader = directionHeader;
    this.directionHeaderSeparator = directionHeaderSeparator;
    this.directionListPoi = directionListPoi;
    this.directionMyLocation = directionMyLocation;
    this.directionSwap = directionSwap;
    this.directionTo = directionTo;
    this.directionToClear = directionToClear;
    this.poiItemAvatar = poiItemAvatar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDirectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDirectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so bind always receives the inflated root; the parent
    // argument only shapes its LayoutParams.
    View root = inflater.inflate(R.layout.fragment_directions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDirectionsBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    // With twelve checks in sequence, the message reports only the first absent id. If both
    // direction_swap and poi_item_avatar are missing, id is R.id.direction_swap at the break and
    // poi_item_avatar is never looked up.
    missingId: {
      id = R.id.direction_choose_on_map;
      LinearLayout directionChooseOnMap = ViewBindings.findChildViewById(rootView, id);
      if (directionChooseOnMap == null) {
        break missingId;
      }

      id = R.id.direction_delete;
      ImageButton directionDelete = ViewBindings.findChildViewById(rootView, id);
      if (directionDelete == null) {
        break missingId;
      }

      id = R.id.direction_from;
      EditText directionFrom = ViewBindings.findChildViewById(rootView, id);
      if (directionFrom == null) {
        break missingId;
      }

      id = R.id.direction_from_clear;
      ImageButton directionFromClear = ViewBindings.findChildViewById(rootView, id);
      if (directionFromClear == null) {
        break missingId;
      }

      id = R.id.direction_header;
      RelativeLayout directionHeader = ViewBindings.findChildViewById(rootView, id);
      if (directionHeader == null) {
        break missingId;
      }

      id = R.id.direction_header_separator;
      // Looked up as a plain View, so any widget type with this id satisfies the check.
      View directionHeaderSeparator = ViewBindings.findChildViewById(rootView, id);
      if (directionHeaderSeparator == null) {
        break missingId;
      }

      id = R.id.direction_list_poi;
      RecyclerView directionListPoi = ViewBindings.findChildViewById(rootView, id);
      if (directionListPoi == null) {
        break missingId;
      }

      id = R.id.direction_my_location;
      LinearLayout directionMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (directionMyLocation == null) {
        break missingId;
      }

      id = R.id.direction_swap;
      ImageButton directionSwap = ViewBindings.findChildViewById(rootView, id);
      if (directionSwap == null) {
        break missingId;
      }

      id = R.id.direction_to;
      EditText directionTo = ViewBindings.findChildViewById(rootView, id);
      if (directionTo == null) {
        break missingId;
      }

      id = R.id.direction_to_clear;
      ImageButton directionToClear = ViewBindings.findChildViewById(rootView, id);
      if (directionToClear == null) {
        break missingId;
      }

      id = R.id.poi_item_avatar;
      // This is the last check; reaching the constructor means all twelve children were found.
      CircleImageView poiItemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (poiItemAvatar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all
      // lookups have succeeded.
      return new FragmentDirectionsBinding((RelativeLayout) rootView, directionChooseOnMap,
          directionDelete, directionFrom, directionFromClear, directionHeader,
          directionHeaderSeparator, directionListPoi, directionMyLocation, directionSwap,
          directionTo, directionToClear, poiItemAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
