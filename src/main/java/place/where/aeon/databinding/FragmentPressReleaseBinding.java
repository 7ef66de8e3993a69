/*
 * Wraps the inflated press-release layout, a LinearLayout root with three LinearLayout children
 * found by id, so callers reach them through fields instead of repeated lookups. Either inflate
 * overload inflates the layout and hands its root to bind, and bind can also be called on a root
 * that was inflated elsewhere. bind resolves every child before the constructor runs, so any
 * instance it returns has all fields non-null.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import place.where.aeon.R;

public final class FragmentPressReleaseBinding implements ViewBinding {
  @NotNull
  private final LinearLayout rootView;

  @NotNull
  public final LinearLayout fairProgramItem;

  @NotNull
  public final LinearLayout pressReleaseItem;

  @NotNull
  public final LinearLayout scheduleItem;

  private FragmentPressReleaseBinding(@NotNull LinearLayout rootView,
      @NotNull LinearLayout fairProgramItem, @NotNull LinearLayout pressReleaseItem,
      @NotNull LinearLayout scheduleItem) {
    this.rootView = rootView;
    this.fairProgramItem = fairProgramItem;
    this.pressReleaseItem = pressReleaseItem;
    this.scheduleItem = scheduleItem;
  }

  @NotNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NotNull
  public static FragmentPressReleaseBinding inflate(@NotNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached; the
    // caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NotNull
  public static FragmentPressReleaseBinding inflate(@NotNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent. A given parent
    // still supplies layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_press_release, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must be non-null despite its
      // annotation, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NotNull
  public static FragmentPressReleaseBinding bind(@NotNull View rootView) {
    // Each lookup stores its id so the error below can name the missing view.
    int id;
    // Lookups run in field order, and the first null breaks out of the block. If
    // press_release_item is absent, id still holds R.id.press_release_item at the throw, and
    // schedule_item is never searched.
    missingId: {
      id = R.id.fair_program_item;
      LinearLayout fairProgramItem = ViewBindings.findChildViewById(rootView, id);
      if (fairProgramItem == null) {
        break missingId;
      }

      id = R.id.press_release_item;
      LinearLayout pressReleaseItem = ViewBindings.findChildViewById(rootView, id);
      if (pressReleaseItem == null) {
        break missingId;
      }

      id = R.id.schedule_item;
      LinearLayout scheduleItem = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItem == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new FragmentPressReleaseBinding((LinearLayout) rootView, fairProgramItem,
          pressReleaseItem, scheduleItem);
    }
    // Turns the failing id back into its resource name so the message shows which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
