/*
 * Binds the new-post layout: a CoordinatorLayout root holding image views, an edit text, two text
 * views and two containers, all found by id. inflate inflates the layout and forwards the root to
 * bind, and bind can also wrap a tree the caller already inflated. bind fetches all ten children
 * first and builds the object only when every one is present. Otherwise it throws a
 * NullPointerException naming the first absent id. The finished object is immutable and only hands
 * out the stored views.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;

public final class ActivityNewPost2Binding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout layoutPostChooseSource;

  @NonNull
  public final RelativeLayout layoutPostImageContent;

  @NonNull
  public final ImageView newPostBack;

  @NonNull
  public final ImageView newPostCamera;

  @NonNull
  public final ImageView newPostClearImage;

  @NonNull
  public final EditText newPostEditText;

  @NonNull
  public final ImageView newPostGallery;

  @NonNull
  public final ImageView newPostImage;

  /**
   * This is held as a TextView, so any TextView subclass with this id binds; nothing here sets a
   * click handler on it.
   */
  @NonNull
  public final TextView newPostSubmit;

  @NonNull
  public final TextView newPostVenueName;

  private ActivityNewPost2Binding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout layoutPostChooseSource,
      @NonNull RelativeLayout layoutPostImageContent, @NonNull ImageView newPostBack,
      @NonNull ImageView newPostCamera, @NonNull ImageView newPostClearImage,
      @NonNull EditText newPostEditText, @NonNull ImageView newPostGallery,
      @NonNull ImageView newPostImage, @NonNull TextView newPostSubmit,
      @NonNull TextView newPostVenueName) {
    this.rootView = rootView;
    this.layoutPostChooseSource = layoutPostChooseSource;
    this.layoutPostImageContent = layoutPostImageContent;
    this.newPostBack = newPostBack;
    this.newPostCamera = newPostCamera;
    this.newPostClearImage = newPostClearImage;
    this.newPostEditText = newPostEditText;
    this.newPostGallery = newPostGallery;
    this.newPostImage = newPostImage;
    this.newPostSubmit = newPostSubmit;
    this.newPostVenueName = newPostVenueName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewPost2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewPost2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Setting attachToParent to true needs a non-null parent, because the root is attached below
    // by calling addView on it.
    View root = inflater.inflate(R.layout.activity_new_post2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewPost2Binding bind(@NonNull View rootView) {
    // Records which id is being fetched, so the error path after the labeled block knows which
    // view was absent.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared. For example, if new_post_camera is
      // absent, the six views after it are never searched and the message names new_post_camera.
      id = R.id.layout_post_choose_source;
      LinearLayout layoutPostChooseSource = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostChooseSource == null) {
        break missingId;
      }

      id = R.id.layout_post_image_content;
      RelativeLayout layoutPostImageContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostImageContent == null) {
        break missingId;
      }

      id = R.id.new_post_back;
      ImageView newPostBack = ViewBindings.findChildViewById(rootView, id);
      if (newPostBack == null) {
        break missingId;
      }

      id = R.id.new_post_camera;
      ImageView newPostCamera = ViewBindings.findChildViewById(rootView, id);
      if (newPostCamera == null) {
        break missingId;
      }

      id = R.id.new_post_clear_image;
      ImageView newPostClearImage = ViewBindings.findChildViewById(rootView, id);
      if (newPostClearImage == null) {
        break missingId;
      }

      id = R.id.new_post_edit_text;
      EditText newPostEditText = ViewBindings.findChildViewById(rootView, id);
      if (newPostEditText == null) {
        break missingId;
      }

      id = R.id.new_post_gallery;
      ImageView newPostGallery = ViewBindings.findChildViewById(rootView, id);
      if (newPostGallery == null) {
        break missingId;
      }

      id = R.id.new_post_image;
      ImageView newPostImage = ViewBindings.findChildViewById(rootView, id);
      if (newPostImage == null) {
        break missingId;
      }

      id = R.id.new_post_submit;
      TextView newPostSubmit = ViewBindings.findChildViewById(rootView, id);
      if (newPostSubmit == null) {
        break missingId;
      }

      id = R.id.new_post_venue_name;
      TextView newPostVenueName = ViewBindings.findChildViewById(rootView, id);
      if (newPostVenueName == null) {
        break missingId;
      }

      // The fields go to the constructor in declaration order. The root is cast to
      // CoordinatorLayout here, so any other root type throws ClassCastException.
      return new ActivityNewPost2Binding((CoordinatorLayout) rootView, layoutPostChooseSource,
          layoutPostImageContent, newPostBack, newPostCamera, newPostClearImage, newPostEditText,
          newPostGallery, newPostImage, newPostSubmit, newPostVenueName);
    }
    // getResourceName turns the failing numeric id into a readable resource name, so the
    // NullPointerException says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
