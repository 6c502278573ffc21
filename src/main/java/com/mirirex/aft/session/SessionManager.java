/*
 * Keeps the signed-in user's profile, login flag, amount-visibility choice and permission data in
 * one private SharedPreferences file, and routes the user to the main or login screen.
 * `createLoginSession` fills the store from a login JSON response, later setters change single
 * values, the getters read them back, and `logoutUser` wipes everything. Every write is committed
 * synchronously, so values are readable as soon as a setter returns.
 */
package com.mirirex.aft.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.mirirex.aft.MainActivity;
import com.mirirex.aft.login.LoginActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance opens its own editors, so edits staged on one instance are not visible to another
 * until committed.
 */
public class SessionManager {
    // Shared Preferences
    private SharedPreferences pref;

    // Editor for Shared preferences
    private SharedPreferences.Editor sessionEditor;
    // context Context
    private static Context _context;

    /**
     * `AUTO_PREF_NAME` equals `PREF_NAME`, so this reads and writes the same preferences file as
     * `pref`.
     */
    private SharedPreferences autocompletepref;
    // Editor for Shared preferences
    private SharedPreferences.Editor autocompeditor;
    // Shared pref mode
    private int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Sharedpref file name
    public static final String PREF_NAME = "BQCSPref";

    public static final String AUTO_PREF_NAME = "BQCSPref";

    /**
     * Stored as a boolean, unlike the user fields, which are all stored as strings.
     */
    public static final String IS_LOGIN = "IsLoggedIn";

    public static final String USER_ID = "user_id";

    public static final String USER_NAME = "user_name";
    public static final String USER_PHONE = "user_phone";
    public static final String USER_EMAIL = "user_email";
    public static final String USER_IMAGE = "user_image";
    public static final String USER_UNIQUE_CODE = "user_unique_id";
    public static final String ISHIDEAMOUNT = "isHideAmount";
    public static final String FIRST_NAME = "first_name";
    public static final String LAST_NAME = "last_name";
    public static final String PERMISSIONDATA = "permissionData";

    public static final String SHOWCASE = "showcase";

    public static final String USER_DOB = "user_dob";

    public static final String LATITUDE = "latitude";

    public static final String LONGITUDE = "longitude";
    public static final String IMAGEURL = "imageurl";


    /**
     * Set only by the Activity constructor and stays null when the Context constructor is used.
     */
    private Activity activity = null;

    public SessionManager(Activity activity) {
        this.activity = activity;
        this._context = activity.getApplicationContext();
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        sessionEditor = pref.edit();

        autocompletepref = _context.getSharedPreferences(AUTO_PREF_NAME, PRIVATE_MODE);
        autocompeditor = autocompletepref.edit();

    }

    public SessionManager(Context _activity) {

        this._context = _activity.getApplicationContext();
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        sessionEditor = pref.edit();

        autocompletepref = _context.getSharedPreferences(AUTO_PREF_NAME, PRIVATE_MODE);
        autocompeditor = autocompletepref.edit();

    }

    public void setShowcase(String s) {
        sessionEditor.putString(SHOWCASE, s);
        sessionEditor.commit();
    }
    /**
     * Returns null when the flag was never stored, and otherwise "true" or "false"; `isLoggedIn`
     * instead treats a missing flag as false.
     */
    public String getIsLogin() {
        return pref.contains(IS_LOGIN) ? String.valueOf(pref.getBoolean(IS_LOGIN, false)) : null;
    }

    public String getUserId() {
        return pref.getString(USER_ID, null);
    }

    public String getUserName() {
        return pref.getString(USER_NAME, null);
    }

    public String getFirstName() {
        return pref.getString(FIRST_NAME, null);
    }

    public String getLastName() {
        return pref.getString(LAST_NAME, null);
    }


    public String getUserPhone() {
        return pref.getString(USER_PHONE, null);
    }

    public String getUserEmail() {
        return pref.getString(USER_EMAIL, null);
    }

    public String getUserUniqueCode() {
        return pref.getString(USER_UNIQUE_CODE, null);
    }


    public String getImageurl() {
        return pref.getString(IMAGEURL, null);
    }

    public String getUserImage() {
        return pref.getString(USER_IMAGE, null);
    }

    public String getUserDob() {
        return pref.getString(USER_DOB, null);
    }

    public String getUserLatitude() {
        return pref.getString(LATITUDE, null);
    }

    public String getUserLongitude() {
        return pref.getString(LONGITUDE, null);
    }

    //Hide amount setting
    public String getIsHideAmount() {
        // Same tri-state form as `getIsLogin`: null when unset, otherwise "true" or "false".
        return pref.contains(ISHIDEAMOUNT) ? String.valueOf(pref.getBoolean(ISHIDEAMOUNT, false)) : null;
    }

    //Stored service permissions
    public String getAllServicePermissions() {
        return pref.getString(PERMISSIONDATA, null);
    }

    /**
     * Create login session from the login response
     */
    public void createLoginSession(JSONObject responseJSONObject) {
        // All required fields are read before any put. A missing key therefore throws
        // `JSONException` and leaves the stored session untouched.
        try {
            String user_name = responseJSONObject.getString("tc_name");
            String user_phone = responseJSONObject.getString("tc_contactnumber");
            String user_email = responseJSONObject.getString("tc_email");
            String user_id = responseJSONObject.getString("tc_id");
            String user_unique_id = responseJSONObject.getString("tc_unique_id");
            String imageurl = "";



            // The optional image URL is stored only when present. Without it, any URL left from an
            // earlier session stays in place.
            if (responseJSONObject.has("imageurl")) {
                imageurl = responseJSONObject.getString("imageurl");
            }

            // Storing login value as TRUE
            sessionEditor.putBoolean(IS_LOGIN, true);

            sessionEditor.putString(USER_ID, user_id);
            // A blank or whitespace-only name stores the greeting "Hello Buddy" and empties both
            // name parts. For example, " " becomes USER_NAME "Hello Buddy", FIRST_NAME "".
            if (user_name.trim().equals("")) {
                sessionEditor.putString(USER_NAME, "Hello Buddy");
                sessionEditor.putString(FIRST_NAME, "");
                sessionEditor.putString(LAST_NAME, "");

            } else {
                // The full name goes into FIRST_NAME too, while LAST_NAME is left as it was stored
                // before.
                sessionEditor.putString(USER_NAME, user_name);
                sessionEditor.putString(FIRST_NAME, user_name);
            }

            sessionEditor.putString(USER_PHONE, user_phone);
            sessionEditor.putString(USER_EMAIL, user_email);
            sessionEditor.putString(USER_UNIQUE_CODE, user_unique_id);


            if (responseJSONObject.has("imageurl")) {
                sessionEditor.putString(IMAGEURL, imageurl);
            }
            sessionEditor.commit();

        } catch (JSONException | NullPointerException e) {
            // Failures are only logged; the caller gets no signal that the session was not
            // created.
            e.printStackTrace();
        }
    }

    //Store service permissions
    public void savePermissionsData(String permissionData){
        try {
            sessionEditor.putString(PERMISSIONDATA, permissionData);
            sessionEditor.commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //Show or hide amount
    public void hideMyAmount(boolean isHideAmt) {
        try {
            sessionEditor.putBoolean(ISHIDEAMOUNT, isHideAmt);
            sessionEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void updateUserDetails(HashMap<String, String> updateUserData) {

        // A key missing from the map yields null, and putting a null string removes that
        // preference rather than storing an empty value.
        sessionEditor.putString(USER_NAME, updateUserData.get("user_name"));
        sessionEditor.putString(FIRST_NAME, updateUserData.get("first_name"));
        sessionEditor.putString(LAST_NAME, updateUserData.get("last_name"));
        sessionEditor.putString(USER_PHONE, updateUserData.get("user_phone"));
        sessionEditor.putString(USER_EMAIL, updateUserData.get("user_email"));

        sessionEditor.commit();

    }

    /**
     * Check login method will check user login status. If logged in it opens
     * the main screen, else it redirects user to login page
     */

    public void checkLogin() {
        // Check login status
        if (isLoggedIn()) {
            // user is logged in, open Main Activity
            Intent iLogin = new Intent(_context, MainActivity.class);

            // Both branches start a fresh task that clears any matching activities above it.
            iLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // `NEW_TASK` is required because the intent is started from the application context,
            // not from an Activity.
            iLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            _context.startActivity(iLogin);

        } else {
            // user is not logged in redirect him to Login Activity
            Intent iLogin = new Intent(_context, LoginActivity.class);
            iLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            iLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            _context.startActivity(iLogin);

        }

    }

    /**
     * Clear session details
     */
    public void logoutUser() {
        // Clearing all data from Shared Preferences

        sessionEditor.clear();
        // `clear()` removes every key in the shared file, not just the user fields. That includes
        // the permissions, the hide-amount flag and the showcase value.
        sessionEditor.commit();


    }

    /**
     * Quick check for login
     **/
    // Get Login State
    public boolean isLoggedIn() {
        // A missing flag counts as logged out, so a cleared store routes `checkLogin` to the login
        // screen.
        return pref.getBoolean(IS_LOGIN, false);
    }


}
