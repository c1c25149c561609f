package com.peltavex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.peltavex.entity.notification.PushNotificationCategory;
import com.peltavex.service.ServiceManager;

import java.io.IOException;

/**
 * A Helper Class to register to the GCM and the backend
 */
public class PushNotificationHelper {

    public static final String TAG = PushNotificationHelper.class.getSimpleName();

    /**
     * This request code comes back to the Activity in onActivityResult after the user acts on the
     * error dialog.
     */
    private static final int PLAY_SERVICE_RESOLUTION_REQUEST = 9000;
    /**
     * These static fields are shared with the background task, which overwrites regId from its
     * worker thread.
     */
    static GoogleCloudMessaging gcm;
    static String regId;

    /**
     * Check the android device, if it has required Google Play Service. If yes, register the user
     * device ID. 
     * @param mActivity
     */
    public static void registerDeviceUerId(Activity mActivity) {
        
        // Without Play services nothing is registered and no error is reported to the caller.
        if(checkPlayService(mActivity)){
            gcm = GoogleCloudMessaging.getInstance(mActivity);
            
            /** get saved user registration ID, if it is available */
            regId = getRegisterId(mActivity);
            
            /** empty registration ID, if register the id again */
            if (regId.isEmpty()) {
                registerInBackground(mActivity);
            } else {
                // A cached ID is still sent to the backend on every call, which also refetches the
                // categories.
                sendRegistrationIdToBackend(mActivity, regId);
            }
        }
    }

    /**
     * Check Google Play service. If user device doesn't have Google Play Service, return false.
     * @param mActivity
     * @return
     */
    private static boolean checkPlayService(Activity mActivity) {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mActivity);

        // A recoverable error shows the resolution dialog but still returns false. Registration
        // then waits for the next call.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode,
                        mActivity,
                        PLAY_SERVICE_RESOLUTION_REQUEST).show();
            } else {
                return false;
            }
            return false;
        }

        return true;

    }

    /**
     * Check saved Registration ID and Application version. If user's application version is not
     * same with saved version ID, return empty string.
     * @param mActivity
     * @return
     */
    public static String getRegisterId(Activity mActivity) {
        String registrationId = ActivityHelper.getStringPreference(mActivity,
                Constants.PROPERTY_REG_ID);

        if (registrationId.isEmpty()) {
            registrationId = Constants.EMPTY_STRING;
        } else {
            // A missing version key reads as 0. Any mismatch forces a new registration, e.g.
            // stored 3 and installed 4 returns "".
            int registerVersion =
                    ActivityHelper.getIntPreference(mActivity, Constants.PROPERTY_APP_VERSION);
            int currentVersion = getAppVersion(mActivity);

            if (currentVersion != registerVersion) {
                registrationId = Constants.EMPTY_STRING;
            }

        }

        return registrationId;
    }

    /**
     * Obtain the application version
     * @param mContext
     * @return
     */
    private static int getAppVersion(Context mContext) {
        try {
            PackageInfo packageInfo = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0);

            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            // The app's own package should always be found, so this is wrapped as unchecked and
            // callers need no catch.
            throw new RuntimeException("Package Not Found : " + ex);
        } 
    }

    /**
     * Register in Background, if there is no saved registration ID.
     * @param mActivity
     */
    private static void registerInBackground(final Activity mActivity) {
        new AsyncTask<Void, String, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(mActivity);

                    }

                    /** register device user ID */
                    regId = gcm.register(Constants.SENDER_ID);

                } catch (IOException ex) {

                    // On IOException regId keeps its previous value, which is the empty string
                    // from getRegisterId.
                    ex.printStackTrace();
                }
                return regId;
            }

            @Override
            protected void onPostExecute(String registrationId) {

                // An empty or null ID means registration failed. Nothing is stored or sent, so the
                // next call retries.
                if (!TextUtils.isEmpty(registrationId)) {
                    sendRegistrationIdToBackend(mActivity, registrationId);
                }
            };
        }.execute(null, null, null);

    }

    /**
     * Register the Registration ID to the server using Service.
     * Also obtain the push notification categories and store them on the device.
     * @param mActivity
     * @param registrationId
     */
    private static void sendRegistrationIdToBackend(final Activity mActivity,
            String registrationId) {
        Log.d(Constants.EMPTY_STRING, "Sending registration ID to backend");
        /** Store the registration ID to the Shared Preference */
        storeRegistrationId(mActivity, registrationId);
        ServiceManager serviceManager = new ServiceManager();
        serviceManager.registerPushNotification(mActivity,
                registrationId,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                    }
                });

        /** Get Push Notification Category the user device has */
        getNotificationCategory(mActivity, registrationId);
    }

    /**
     * Obtain all push notification categories within the application.
     * @param mContext
     * @param deviceId
     */
    private static void getNotificationCategory(Context mContext, String deviceId) {
        ServiceManager serviceManager = new ServiceManager();
        serviceManager.getPushNotificationCategory(mContext,
                deviceId,
                new Response.Listener<PushNotificationCategory>() {

                    @Override
                    public void onResponse(PushNotificationCategory response) {
                        // This replaces the shared category instance with the latest server
                        // response.
                        PushNotificationCategory.setInstance(response);
                    }
                },
                new Response.ErrorListener() {

                    // Failures are ignored and the previous category instance stays in place.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

    }

    /**
     * Store the Registration ID to the local preference
     * @param mActivity
     * @param regId
     */
    private static void storeRegistrationId(Activity mActivity, String regId) {
        // The ID is paired with the current versionCode so that getRegisterId can detect an app
        // upgrade.
        int appVersion = getAppVersion(mActivity);

        ActivityHelper.setStringPreference(mActivity, Constants.PROPERTY_REG_ID, regId);
        ActivityHelper.setIntPreference(mActivity, Constants.PROPERTY_APP_VERSION, appVersion);
    }
}
