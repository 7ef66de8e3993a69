/*
 * Gives typed access to the base_header_with_back layout: a RelativeLayout root with a back
 * ImageButton, a title, a right-hand text button and a second ImageButton under left_margin.
 * inflate builds the tree and passes it to bind, which finds the four views in order and throws
 * NullPointerException naming the first one absent. Instances are built only in bind, so every
 * field is set once one exists.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;

/**
 * A view binding class for the layout: <code>base_header_with_back</code>
 */
public final class BaseHeaderWithBackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The view with ID <code>header_back</code>.
   */
  @NonNull
  public final ImageButton headerBack;

  /**
   * The view with ID <code>header_right_button</code>.
   */
  @NonNull
  public final TextView headerRightButton;

  /**
   * The view with ID <code>header_title</code>.
   */
  @NonNull
  public final TextView headerTitle;

  /**
   * The view with ID <code>left_margin</code>.
   */
  @NonNull
  public final ImageButton leftMargin;

  /**
   * Two ImageButtons and two TextViews share types here, so callers must keep this parameter
   * order; only bind calls it.
   */
  private BaseHeaderWithBackBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton headerBack, @NonNull TextView headerRightButton,
      @NonNull TextView headerTitle, @NonNull ImageButton leftMargin) {
    this.rootView = rootView;
    this.headerBack = headerBack;
    this.headerRightButton = headerRightButton;
    this.headerTitle = headerTitle;
    this.leftMargin = leftMargin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseHeaderWithBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseHeaderWithBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this layout's root, not the parent, reaches bind; attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.base_header_with_back, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or NullPointerException is
      // thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseHeaderWithBackBinding bind(@NonNull View rootView) {
    // Looks up each required view; a missing one breaks out with its ID.
    int id;
    // A failed lookup breaks to the throw after this block, with id naming the view that was not
    // found.
    missingId: {
      id = R.id.header_back;
      ImageButton headerBack = ViewBindings.findChildViewById(rootView, id);
      if (headerBack == null) {
        break missingId;
      }

      id = R.id.header_right_button;
      // header_right_button is held as a TextView, so any TextView subclass placed under that ID
      // passes the cast.
      TextView headerRightButton = ViewBindings.findChildViewById(rootView, id);
      if (headerRightButton == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.left_margin;
      // left_margin must be an ImageButton like header_back; a view of another class under this ID
      // throws ClassCastException at this assignment.
      ImageButton leftMargin = ViewBindings.findChildViewById(rootView, id);
      if (leftMargin == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout root is a RelativeLayout;
      // arguments follow the constructor order.
      return new BaseHeaderWithBackBinding((RelativeLayout) rootView, headerBack,
          headerRightButton, headerTitle, leftMargin);
    }
    // The message names the missing view by resource name, such as package:id/header_title, rather
    // than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
