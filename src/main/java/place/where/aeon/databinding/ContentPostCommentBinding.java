/*
 * Binds the content_post_comment layout, rooted at a RelativeLayout, to typed fields for a
 * RelativeLayout, an EditText, a RecyclerView and a Button. inflate builds the layout and passes
 * its root to bind, which finds the four children by id and throws a NullPointerException naming
 * the first one missing.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;

public final class ContentPostCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout commentBottomLayout;

  @NonNull
  public final EditText commentEditText;

  @NonNull
  public final RecyclerView commentRecyclerView;

  @NonNull
  public final Button commentSend;

  /**
   * Private so every instance has passed the checks in bind.
   */
  private ContentPostCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout commentBottomLayout, @NonNull EditText commentEditText,
      @NonNull RecyclerView commentRecyclerView, @NonNull Button commentSend) {
    this.rootView = rootView;
    this.commentBottomLayout = commentBottomLayout;
    this.commentEditText = commentEditText;
    this.commentRecyclerView = commentRecyclerView;
    this.commentSend = commentSend;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPostCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPostCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout root, not the parent; passing the parent
    // still gives the root matching layout params.
    View root = inflater.inflate(R.layout.content_post_comment, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPostCommentBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Lookups run in order and the first null one leaves the block, so later ids are not checked.
    missingId: {
      id = R.id.comment_bottom_layout;
      RelativeLayout commentBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentBottomLayout == null) {
        break missingId;
      }

      id = R.id.comment_edit_text;
      EditText commentEditText = ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }

      id = R.id.comment_recycler_view;
      RecyclerView commentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (commentRecyclerView == null) {
        break missingId;
      }

      id = R.id.comment_send;
      Button commentSend = ViewBindings.findChildViewById(rootView, id);
      if (commentSend == null) {
        break missingId;
      }

      // Casting rootView requires the layout root to be a RelativeLayout; otherwise
      // ClassCastException is thrown.
      return new ContentPostCommentBinding((RelativeLayout) rootView, commentBottomLayout,
          commentEditText, commentRecyclerView, commentSend);
    }
    // For example, a missing comment_send leaves id at R.id.comment_send, which the message
    // reports under its package:id/comment_send name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
