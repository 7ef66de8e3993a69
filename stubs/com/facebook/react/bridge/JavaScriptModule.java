// Stand-in for the React Native bridge (react-android is not served): marks an interface implemented in JavaScript.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
