/*
 * Wraps the speakers layout: a RelativeLayout root holding a FloatingSearchView, a LinearLayout
 * header and a RecyclerView, each resolved by id in bind. Either inflate overload inflates the
 * layout unattached and hands the root to bind, and bind also accepts a root inflated elsewhere.
 * On any instance, every field is non-null, and fragmentSpeakerRoot and getRoot() return the same
 * object.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.arlib.floatingsearchview.FloatingSearchView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import place.where.aeon.R;

public final class FragmentSpeakersBinding implements ViewBinding {
  @NotNull
  private final RelativeLayout rootView;

  @NotNull
  public final FloatingSearchView floatingSearchViewSpeakers;

  @NotNull
  public final LinearLayout fragmentSpeakerHeader;

  /**
   * Holds the same object as rootView, not a separate child view.
   */
  @NotNull
  public final RelativeLayout fragmentSpeakerRoot;

  @NotNull
  public final RecyclerView speakersRecyclerView;

  private FragmentSpeakersBinding(@NotNull RelativeLayout rootView,
      @NotNull FloatingSearchView floatingSearchViewSpeakers,
      @NotNull LinearLayout fragmentSpeakerHeader, @NotNull RelativeLayout fragmentSpeakerRoot,
      @NotNull RecyclerView speakersRecyclerView) {
    this.rootView = rootView;
    this.floatingSearchViewSpeakers = floatingSearchViewSpeakers;
    this.fragmentSpeakerHeader = fragmentSpeakerHeader;
    this.fragmentSpeakerRoot = fragmentSpeakerRoot;
    this.speakersRecyclerView = speakersRecyclerView;
  }

  @NotNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NotNull
  public static FragmentSpeakersBinding inflate(@NotNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NotNull
  public static FragmentSpeakersBinding inflate(@NotNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself. A parent, if given, only supplies
    // layout params here, and attaching happens below.
    View root = inflater.inflate(R.layout.fragment_speakers, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NotNull
  public static FragmentSpeakersBinding bind(@NotNull View rootView) {
    // Each lookup stores its id so the error below can name the missing view.
    int id;
    // The first missing view breaks out with id still set to it. If fragment_speaker_header is
    // absent, the message names that id and the RecyclerView is never searched.
    missingId: {
      id = R.id.floating_search_view_speakers;
      FloatingSearchView floatingSearchViewSpeakers = ViewBindings.findChildViewById(rootView, id);
      if (floatingSearchViewSpeakers == null) {
        break missingId;
      }

      id = R.id.fragment_speaker_header;
      LinearLayout fragmentSpeakerHeader = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSpeakerHeader == null) {
        break missingId;
      }

      // The root is taken directly rather than searched for, so this step needs no id or null
      // check and leaves id unchanged.
      RelativeLayout fragmentSpeakerRoot = (RelativeLayout) rootView;

      id = R.id.speakers_recycler_view;
      RecyclerView speakersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (speakersRecyclerView == null) {
        break missingId;
      }

      return new FragmentSpeakersBinding((RelativeLayout) rootView, floatingSearchViewSpeakers,
          fragmentSpeakerHeader, fragmentSpeakerRoot, speakersRecyclerView);
    }
    // Maps the numeric id back to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
