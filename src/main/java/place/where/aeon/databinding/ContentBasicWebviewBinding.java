/*
 * Binds the layout whose RelativeLayout root holds one WebView and exposes it as contentWebview.
 * Either inflate overload inflates the layout and hands the root to bind, which fails at once with
 * the missing ID's resource name when the WebView cannot be found.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;

/**
 * It inflates a webview in the layout.
 */
public final class ContentBasicWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView contentWebview;

  private ContentBasicWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView contentWebview) {
    this.rootView = rootView;
    this.contentWebview = contentWebview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentBasicWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentBasicWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent so its layout params fit, but attached only when attachToParent is
    // true; parent must then be non-null.
    View root = inflater.inflate(R.layout.content_basic_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentBasicWebviewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.content_webview;
      // Returns null when no view below rootView carries this ID, which sends control to the error
      // path after the block.
      WebView contentWebview = ViewBindings.findChildViewById(rootView, id);
      if (contentWebview == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new ContentBasicWebviewBinding((RelativeLayout) rootView, contentWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
