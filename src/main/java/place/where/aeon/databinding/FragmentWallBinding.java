/*
 * Wraps the wall layout: a CoordinatorLayout root with a SwipeRefreshLayout, a RelativeLayout
 * header, an ImageView, a LinearLayout and a Button, each found by id. The inflate overloads
 * inflate the layout without attaching it, optionally add it to the parent, and pass the root to
 * bind. bind looks up the five children in field order. It either builds the binding with all of
 * them or throws an exception naming the first one it could not find.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import place.where.aeon.R;

public final class FragmentWallBinding implements ViewBinding {
  @NotNull
  private final CoordinatorLayout rootView;

  @NotNull
  public final SwipeRefreshLayout swipeContainer;

  @NotNull
  public final RelativeLayout wallHeader;

  @NotNull
  public final ImageView wallNewPost;

  @NotNull
  public final LinearLayout wallNotify;

  @NotNull
  public final Button wallRetryButton;

  private FragmentWallBinding(@NotNull CoordinatorLayout rootView,
      @NotNull SwipeRefreshLayout swipeContainer, @NotNull RelativeLayout wallHeader,
      @NotNull ImageView wallNewPost, @NotNull LinearLayout wallNotify,
      @NotNull Button wallRetryButton) {
    this.rootView = rootView;
    this.swipeContainer = swipeContainer;
    this.wallHeader = wallHeader;
    this.wallNewPost = wallNewPost;
    this.wallNotify = wallNotify;
    this.wallRetryButton = wallRetryButton;
  }

  @NotNull
  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NotNull
  public static FragmentWallBinding inflate(@NotNull LayoutInflater inflater) {
    // No parent means no container layout params and no attaching; the caller adds getRoot()
    // wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NotNull
  public static FragmentWallBinding inflate(@NotNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root and not the parent; the parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.fragment_wall, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null or addView
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NotNull
  public static FragmentWallBinding bind(@NotNull View rootView) {
    // Each lookup stores its id so the error below can name the missing view.
    int id;
    // Each break skips straight to the throw with id holding the view that was not found. A layout
    // lacking wall_notify reports that id even though the first three lookups succeeded, and
    // wall_retry_button is never searched.
    missingId: {
      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.wall_header;
      RelativeLayout wallHeader = ViewBindings.findChildViewById(rootView, id);
      if (wallHeader == null) {
        break missingId;
      }

      id = R.id.wall_new_post;
      ImageView wallNewPost = ViewBindings.findChildViewById(rootView, id);
      if (wallNewPost == null) {
        break missingId;
      }

      id = R.id.wall_notify;
      LinearLayout wallNotify = ViewBindings.findChildViewById(rootView, id);
      if (wallNotify == null) {
        break missingId;
      }

      id = R.id.wall_retry_button;
      Button wallRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (wallRetryButton == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout root is not a CoordinatorLayout.
      return new FragmentWallBinding((CoordinatorLayout) rootView, swipeContainer, wallHeader,
          wallNewPost, wallNotify, wallRetryButton);
    }
    // Converts the stored id into its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
