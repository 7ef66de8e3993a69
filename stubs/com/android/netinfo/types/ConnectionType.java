// Stand-in for the netinfo library's connection type (missing beside its NetworkChangeListener): the kind of network the device is on.
package com.android.netinfo.types;

public enum ConnectionType {
    NONE, WIFI, CELLULAR, ETHERNET, UNKNOWN
}
