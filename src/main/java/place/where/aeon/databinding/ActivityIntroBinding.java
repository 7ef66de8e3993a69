/*
 * Binds the activity_intro layout to typed final fields: a RelativeLayout root with two
 * ImageButtons, a ViewPager and a LinearLayout. Both inflate overloads end in bind. bind looks up
 * the four children in order and constructs the binding only when all are found; otherwise it
 * throws for the first absent id.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import place.where.aeon.R;

public final class ActivityIntroBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnFinish;

  @NonNull
  public final ImageButton btnSkip;

  @NonNull
  public final ViewPager pagerIntroduction;

  @NonNull
  public final LinearLayout viewPagerCountDots;

  private ActivityIntroBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnFinish,
      @NonNull ImageButton btnSkip, @NonNull ViewPager pagerIntroduction,
      @NonNull LinearLayout viewPagerCountDots) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.btnSkip = btnSkip;
    this.pagerIntroduction = pagerIntroduction;
    this.viewPagerCountDots = viewPagerCountDots;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that the layout root, not the parent, is what gets bound.
    // When asked, it is attached below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.btn_finish;
      // findChildViewById returns null when nothing below rootView has the id. A view of another
      // class fails this assignment with ClassCastException instead.
      ImageButton btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      ImageButton btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.pager_introduction;
      ViewPager pagerIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (pagerIntroduction == null) {
        break missingId;
      }

      id = R.id.viewPagerCountDots;
      LinearLayout viewPagerCountDots = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerCountDots == null) {
        break missingId;
      }

      // The root is cast only here. If all four children exist but the root is not a
      // RelativeLayout, ClassCastException is thrown at this point.
      return new ActivityIntroBinding((RelativeLayout) rootView, btnFinish, btnSkip, pagerIntroduction,
          viewPagerCountDots);
    }
    // Example: if btn_skip is missing, id was set to R.id.btn_skip just before the break, so the
    // message ends with its resource name. pager_introduction and viewPagerCountDots are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
