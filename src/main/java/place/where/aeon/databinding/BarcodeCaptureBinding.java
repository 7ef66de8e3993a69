/*
 * Gives typed access to the barcode_capture layout: a LinearLayout root holding a camera preview
 * and a graphic overlay, both custom views from the app's common UI package. inflate builds the
 * tree and hands it to bind, which finds the overlay, then the preview, and throws
 * NullPointerException naming the first one absent. Each instance therefore holds both views
 * non-null.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;
import place.where.common.view.ui.CameraSourcePreview;
import place.where.common.view.ui.GraphicOverlay;

/**
 * A view binding class for the layout: <code>barcode_capture</code>
 */
public final class BarcodeCaptureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with ID <code>graphicOverlay</code>.
   */
  @NonNull
  public final GraphicOverlay graphicOverlay;

  /**
   * The view with ID <code>preview</code>.
   */
  @NonNull
  public final CameraSourcePreview preview;

  /**
   * Private, so instances come only from bind once both views have been found.
   */
  private BarcodeCaptureBinding(@NonNull LinearLayout rootView,
      @NonNull GraphicOverlay graphicOverlay, @NonNull CameraSourcePreview preview) {
    this.rootView = rootView;
    this.graphicOverlay = graphicOverlay;
    this.preview = preview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarcodeCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarcodeCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets this layout's root; a non-null parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.barcode_capture, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarcodeCaptureBinding bind(@NonNull View rootView) {
    // Looks up each required view; a missing one breaks out with its ID.
    int id;
    missingId: {
      // The overlay is looked up first, so if both views are missing the exception names
      // graphicOverlay.
      id = R.id.graphicOverlay;
      GraphicOverlay graphicOverlay = ViewBindings.findChildViewById(rootView, id);
      if (graphicOverlay == null) {
        break missingId;
      }

      id = R.id.preview;
      // The lookup's result is cast to CameraSourcePreview here, so a view of another class under
      // preview throws ClassCastException.
      CameraSourcePreview preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout, or the cast throws ClassCastException.
      return new BarcodeCaptureBinding((LinearLayout) rootView, graphicOverlay, preview);
    }
    // Converts the numeric ID to its resource name, such as package:id/preview, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
