/*
 * Holds the three TextViews of one post_comment_item view (content, time and user name) under a
 * LinearLayout root. inflate creates the tree and hands its root to bind. bind resolves the
 * children by id and returns a binding only when all three exist; otherwise it throws with the
 * missing id.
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

public final class PostCommentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commentItemContent;

  @NonNull
  public final TextView commentItemTime;

  @NonNull
  public final TextView commentItemUserName;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private PostCommentItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commentItemContent, @NonNull TextView commentItemTime,
      @NonNull TextView commentItemUserName) {
    this.rootView = rootView;
    this.commentItemContent = commentItemContent;
    this.commentItemTime = commentItemTime;
    this.commentItemUserName = commentItemUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view with no parent, leaving its root detached and without container
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams; keeping attachToRoot false makes inflate return
    // this layout's root for bind.
    View root = inflater.inflate(R.layout.post_comment_item, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostCommentItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // The order is content, time, user name; a layout missing both the time and the name views
      // reports comment_item_time.
      id = R.id.comment_item_content;
      TextView commentItemContent = ViewBindings.findChildViewById(rootView, id);
      if (commentItemContent == null) {
        break missingId;
      }

      id = R.id.comment_item_time;
      TextView commentItemTime = ViewBindings.findChildViewById(rootView, id);
      if (commentItemTime == null) {
        break missingId;
      }

      id = R.id.comment_item_user_name;
      TextView commentItemUserName = ViewBindings.findChildViewById(rootView, id);
      if (commentItemUserName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws here.
      return new PostCommentItemBinding((LinearLayout) rootView, commentItemContent, commentItemTime,
          commentItemUserName);
    }
    // The resource name gives the message readable package:id/entry text instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
