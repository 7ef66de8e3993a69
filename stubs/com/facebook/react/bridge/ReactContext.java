// Stand-in for the React Native bridge (react-android is not served): a context that knows the host's current activity.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.Nullable;

public class ReactContext extends ContextWrapper {

  private Activity mCurrentActivity;

  public ReactContext(Context base) {
    super(base);
  }

  /** The host calls this when its activity comes to the front. */
  public void onHostResume(@Nullable Activity activity) {
    mCurrentActivity = activity;
  }

  public @Nullable Activity getCurrentActivity() {
    return mCurrentActivity;
  }
}
