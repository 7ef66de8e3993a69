// Stand-in for the React Native bridge (react-android is not served): a JavaScript callback handed to a native method.
package com.facebook.react.bridge;

public interface Callback {

  void invoke(Object... args);
}
