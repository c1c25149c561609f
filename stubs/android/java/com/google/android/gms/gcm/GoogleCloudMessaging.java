/*
 * Stand-in for play-services-gcm's GoogleCloudMessaging (not served; the messaging service behind it
 * is Play services on the device, which Robolectric lacks): register hands back a new registration id.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    public String register(String... senderIds) throws IOException {
        return "reg-" + UUID.randomUUID();
    }
}
