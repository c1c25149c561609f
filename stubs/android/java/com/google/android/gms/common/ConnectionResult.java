/*
 * Stand-in for Google Play services' ConnectionResult (play-services is not served, and Play
 * services is a service of the device that Robolectric lacks): the one result code the app reads.
 */
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}
