// Stand-in for the React Native bridge (react-android is not served): the context a host hands to its packages.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {

  public ReactApplicationContext(Context context) {
    super(context.getApplicationContext());
  }
}
