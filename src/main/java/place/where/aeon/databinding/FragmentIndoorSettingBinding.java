/*
 * Binds the indoor settings layout: a LinearLayout root wrapping one RecyclerView of settings.
 * inflate delegates to bind, which finds the recycler view once. If the layout lacks it, bind
 * fails with a NullPointerException naming setting_recycler_view.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;

public final class FragmentIndoorSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView settingRecyclerView;

  private FragmentIndoorSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView settingRecyclerView) {
    this.rootView = rootView;
    this.settingRecyclerView = settingRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndoorSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndoorSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides LayoutParams here; attaching is done by hand below so bind gets the
    // inflated root.
    View root = inflater.inflate(R.layout.fragment_indoor_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndoorSettingBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    // Only one child is required, so any failure message names setting_recycler_view.
    missingId: {
      id = R.id.setting_recycler_view;
      RecyclerView settingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (settingRecyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here.
      return new FragmentIndoorSettingBinding((LinearLayout) rootView, settingRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
