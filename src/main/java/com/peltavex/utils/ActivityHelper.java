package com.peltavex.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.inputmethod.InputMethodManager;

/**
 * A Helper class for common Activity function
 */
public class ActivityHelper {

    /**
     * Every helper below reads and writes this one private preference file, so renaming it makes
     * previously stored values unreachable.
     */
    private static final String MY_PREFERENCES = "PeltavexPreference";

    private static SharedPreferences getSharedPreference(Context mContext) {
        return mContext.getSharedPreferences(MY_PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Set string values to the local preference
     * @param mContext
     * @param key
     * @param values
     */
    public static void setStringPreference(Context mContext, String key, String values) {
        // apply() writes to disk asynchronously, but a read in the same process right after sees
        // the new value.
        getSharedPreference(mContext).edit().putString(key, values).apply();
    }

    /**
     * Retrieve string value from the local preference, default value ""
     * @param mContext
     * @param key
     * @return
     */
    public static String getStringPreference(Context mContext, String key) {
        // A missing key yields the empty string rather than null, so callers can call isEmpty()
        // directly.
        return getSharedPreference(mContext).getString(key, Constants.EMPTY_STRING);
    }

    /**
     * Set boolean values to the local preference
     * @param mContext
     * @param key
     * @param value
     */
    public static void setBooleanPreference(Context mContext, String key, boolean value) {
        getSharedPreference(mContext).edit().putBoolean(key, value).apply();
    }

    /**
     * Retrieve boolean value from the local preference, default value false
     * @param mContext
     * @param key
     * @return
     */
    public static boolean getBooleanPreference(Context mContext, String key) {
        return getSharedPreference(mContext).getBoolean(key, false);
    }

    /**
     * Set int values to the local preference
     * @param mContext
     * @param key
     * @param values
     */
    public static void setIntPreference(Context mContext, String key, int values) {
        getSharedPreference(mContext).edit().putInt(key, values).apply();
    }

    /**
     * Retrieve int value from the local preference, default value 0
     * @param mContext
     * @param key
     * @return
     */
    public static int getIntPreference(Context mContext, String key) {
        // A missing key yields 0, so a stored 0 cannot be told apart from no value.
        return getSharedPreference(mContext).getInt(key, 0);
    }

    /**
     * Create a dialog which contains user's option(Yes/No)
     * @param mContext
     * @param title
     * @param message
     * @param positiveListener
     */
    public static void createDialog(Context mContext, String title, String message,
            DialogInterface.OnClickListener positiveListener) {

        new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, positiveListener)
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The No button only closes the dialog, and the caller gets no callback
                        // for it.
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Close soft keyboard
     * @param activity
     */
    public static void closeSoftKeyboard(Activity activity) {
        InputMethodManager mgr =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mgr != null) {
            // The decor view's token is used so the keyboard closes whichever view holds focus.
            mgr.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
