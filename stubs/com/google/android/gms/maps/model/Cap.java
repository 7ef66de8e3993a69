// Stand-in for the Google Maps SDK: keeps state and draws nothing.
package com.google.android.gms.maps.model;

/** How a polyline's end looks. */
public class Cap {
}
