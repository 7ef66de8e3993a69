/*
 * Binds a LinearLayout row from the speaker_item layout to typed fields for a circular avatar
 * image and a name TextView. The inflate overloads create the view tree and pass its root to bind.
 * bind resolves both children by id before the private constructor stores them. Callers that hold
 * a view already inflated can call bind directly.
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

import de.hdodenhof.circleimageview.CircleImageView;

import place.where.aeon.R;

public final class SpeakerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView speakerItemAvatar;

  @NonNull
  public final TextView speakerItemName;

  private SpeakerItemBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView speakerItemAvatar, @NonNull TextView speakerItemName) {
    this.rootView = rootView;
    this.speakerItemAvatar = speakerItemAvatar;
    this.speakerItemName = speakerItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpeakerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a parent and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeakerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.speaker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeakerItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The avatar is checked before the name. The first one missing leaves the block with id set to
    // it, and getResourceName turns that id into the text of the NullPointerException.
    missingId: {
      id = R.id.speaker_item_avatar;
      CircleImageView speakerItemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (speakerItemAvatar == null) {
        break missingId;
      }

      id = R.id.speaker_item_name;
      TextView speakerItemName = ViewBindings.findChildViewById(rootView, id);
      if (speakerItemName == null) {
        break missingId;
      }

      // Casting the root needs the layout's top view to be a LinearLayout.
      return new SpeakerItemBinding((LinearLayout) rootView, speakerItemAvatar, speakerItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
