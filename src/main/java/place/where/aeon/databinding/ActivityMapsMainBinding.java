/*
 * Holds typed references to the required children of the main screen layout under a
 * CoordinatorLayout root: two text inputs, a spinner, a fragment container and several buttons.
 * inflate turns the layout into views and hands the root to bind. bind looks up each child by id
 * and calls the private constructor only when all of them are found, so every public field is
 * non-null once an instance exists. The fields are final and set once, so the binding keeps
 * pointing at the views it was bound to.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skydoves.powerspinner.PowerSpinnerView;

import place.where.aeon.R;

public final class ActivityMapsMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EditText airportCodeEdt;

  @NonNull
  public final Button clickBtn;

  @NonNull
  public final PowerSpinnerView destinationPickerPanel;

  @NonNull
  public final Button enLanguage;

  @NonNull
  public final FrameLayout fragmentPlace;

  @NonNull
  public final EditText languageCodeEdt;

  @NonNull
  public final Button openMapBtn;

  @NonNull
  public final Button openMapWithCodeBtn;

  @NonNull
  public final Button viLanguage;

  private ActivityMapsMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EditText airportCodeEdt, @NonNull Button clickBtn,
      @NonNull PowerSpinnerView destinationPickerPanel, @NonNull Button enLanguage,
      @NonNull FrameLayout fragmentPlace, @NonNull EditText languageCodeEdt,
      @NonNull Button openMapBtn, @NonNull Button openMapWithCodeBtn, @NonNull Button viLanguage) {
    this.rootView = rootView;
    this.airportCodeEdt = airportCodeEdt;
    this.clickBtn = clickBtn;
    this.destinationPickerPanel = destinationPickerPanel;
    this.enLanguage = enLanguage;
    this.fragmentPlace = fragmentPlace;
    this.languageCodeEdt = languageCodeEdt;
    this.openMapBtn = openMapBtn;
    this.openMapWithCodeBtn = openMapWithCodeBtn;
    this.viLanguage = viLanguage;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapsMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the returned root is detached and left
    // for the caller to add to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below means the root is attached at most once. A
    // non-null parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_maps_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapsMainBinding bind(@NonNull View rootView) {
    // Holds the id under lookup. A failed lookup leaves the labeled block with id still naming
    // that view, which the code after the block then reports.
    int id;
    missingId: {
      // Nine lookups run in this order and stop at the first null. For example, if click_btn and
      // vi_language are both absent, only click_btn is reported because the later lookups never
      // run.
      id = R.id.airport_code_edt;
      EditText airportCodeEdt = ViewBindings.findChildViewById(rootView, id);
      if (airportCodeEdt == null) {
        break missingId;
      }

      id = R.id.click_btn;
      Button clickBtn = ViewBindings.findChildViewById(rootView, id);
      if (clickBtn == null) {
        break missingId;
      }

      id = R.id.destination_picker_panel;
      PowerSpinnerView destinationPickerPanel = ViewBindings.findChildViewById(rootView, id);
      if (destinationPickerPanel == null) {
        break missingId;
      }

      id = R.id.en_language;
      Button enLanguage = ViewBindings.findChildViewById(rootView, id);
      if (enLanguage == null) {
        break missingId;
      }

      id = R.id.fragment_place;
      FrameLayout fragmentPlace = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlace == null) {
        break missingId;
      }

      id = R.id.language_code_edt;
      EditText languageCodeEdt = ViewBindings.findChildViewById(rootView, id);
      if (languageCodeEdt == null) {
        break missingId;
      }

      id = R.id.open_map_btn;
      Button openMapBtn = ViewBindings.findChildViewById(rootView, id);
      if (openMapBtn == null) {
        break missingId;
      }

      id = R.id.open_map_with_code_btn;
      Button openMapWithCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (openMapWithCodeBtn == null) {
        break missingId;
      }

      id = R.id.vi_language;
      Button viLanguage = ViewBindings.findChildViewById(rootView, id);
      if (viLanguage == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only here, after all lookups succeed. A layout with
      // a different root type therefore fails with ClassCastException rather than the absent-view
      // error.
      return new ActivityMapsMainBinding((CoordinatorLayout) rootView, airportCodeEdt, clickBtn,
          destinationPickerPanel, enLanguage, fragmentPlace, languageCodeEdt, openMapBtn,
          openMapWithCodeBtn, viLanguage);
    }
    // getResourceName turns the numeric id into its resource name, so the NullPointerException
    // message says which required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
