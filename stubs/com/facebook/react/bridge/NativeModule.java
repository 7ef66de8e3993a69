// Stand-in for the React Native bridge (react-android is not served): a module known to JavaScript by its name.
package com.facebook.react.bridge;

public interface NativeModule {

  String getName();
}
