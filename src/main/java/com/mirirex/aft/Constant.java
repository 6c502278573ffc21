/*
 * Holds app-wide static state and helpers that screens call directly: loading dialogs, toasts,
 * logging, date strings, Base64 conversion, keyboard and status-bar tweaks, and the HTTP client.
 * getUrl builds the Retrofit service that callers use to make a Call<String>. The Call then goes
 * to callAnApi or callMostApi, which enqueue it and pass the outcome to the caller's own callback.
 * The static fields are shared by every screen for as long as the process lives, and any of them
 * can overwrite the values.
 */
package com.mirirex.aft;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mirirex.aft.api.GetResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class Constant {

    /**
     * Only hideLoading reads this field. getProgressBar returns a new dialog and does not store it
     * here, so a caller must assign it before hideLoading can dismiss it.
     */
    public static ProgressDialog progressDialog;
    /**
     * These static holders start empty or false, and savedUserFingerBase64 starts as null. They
     * keep their values until something reassigns them or the process ends.
     */
    public static Boolean isDataSaved = false;
    public static byte[] savedUserFingerBase64;
    public static String savedUserFace = "";
    public static String savedUserAttId = "";
    public static String savedUserAadhaarNo = "";

     public static final String LOGIN = "tplogin";
    public static final String GETBATCHDATA = "batchdata";
    public static final String STUDENTDATA = "studentdata";
    public static final String ATTENDANCEENTRY = "attendanceentry";
    public static final String ADDEMPLOYEEDATA = "addEmployeeData";
    public static final String GETEMPENDROLLDATA = "getempendrolldata";
    /**
     * Retrofit requires a base URL that ends in "/", otherwise building the client throws
     * IllegalArgumentException. The system property aft.api.url, when set, replaces it.
     */
    public static final String YOUR_API_URL_LIVE = System.getProperty("aft.api.url", "https://backend.example/api/apiv1/");

    /**
     * Sets the light-status-bar flag, so status icons draw dark, and paints the bar white. The
     * theme-aware getColor overload needs API 23 or later.
     */
    public static void setStatusBar(AppCompatActivity act){
        act.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        act.getWindow().setStatusBarColor(act.getResources().getColor(R.color.white,act.getTheme()));
    }

    /**
     * Acts only when the shared field is set and currently shown, so calling it with no dialog or
     * twice does nothing.
     */
    public static void hideLoading() {
        if (progressDialog!= null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * The dialog is non-cancelable, so back presses and outside taps cannot close it. Only
     * dismiss() closes it.
     */
    public static ProgressDialog getProgressBar(Context context) {
        ProgressDialog loading = new ProgressDialog(context);
        loading.setIndeterminate(true);
        loading.setCancelable(false);
        loading.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.loader));
        return loading;
    }

    /**
     * NO_WRAP gives one line with no newlines. Any exception during encoding is printed and the
     * method returns null, so callers must handle a null result.
     */
    public static String byteArrayToBase64(byte[] data) {
        try {
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

 /**
  * Shows its own local loading dialog, not the shared field, and dismisses it in both callbacks
  * before handing control to the caller. The dialog therefore closes whether the request succeeds
  * or fails.
  */
 public static void  callAnApi(Context context, Call<String> call, final Callback<String> callback){
        final Dialog pDialog = getProgressBar(context);
        pDialog.show();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                pDialog.dismiss();
                // The caller always receives a success Response built from the body alone. For a
                // non-2xx reply Retrofit's body() is null, so the caller sees success with a null
                // body and must check for null.
                callback.onResponse(call, Response.success(response.body()));

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                pDialog.dismiss();
                t.printStackTrace(); // Log the error
                callback.onFailure(call, t);
            }
        });
    }


/**
 * Same forwarding as callAnApi but with no dialog, for background or quiet requests. A network
 * failure still reaches the caller's onFailure after the stack trace is printed.
 */
public static void  callMostApi(Context context, Call<String> call, final Callback<String> callback){
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                callback.onResponse(call, Response.success(response.body()));
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace(); // Log the error
                callback.onFailure(call, t);
            }
        });
    }


    /**
     * Uses the device's default time zone, with Locale.US so the digits stay ASCII whatever the
     * device language is.
     */
    public static String getCurrentDateFormatted() {
        // Define the date format
        Date currentDate = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        // Format the current date
        return dateFormat.format(currentDate);
    }



    /**
     * Each fade lasts 700 ms after a 20 ms start offset, then plays in reverse, looping forever
     * until the view's animation is cleared.
     */
    public static void setBlinkAnim(View view){
        Animation anim = new AlphaAnimation(0.0f, 3.0f);
        anim.setDuration(700); //You can manage the blinking time with this parameter
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        view.startAnimation(anim);
    }

    /**
     * Same non-cancelable loader as getProgressBar, but it also carries an upload message.
     */
    public static ProgressDialog pfdUploadProgressBar(Context context) {
        ProgressDialog loading = new ProgressDialog(context);
        loading.setMessage("Assignment uploading please wait...");
        loading.setIndeterminate(true);
        loading.setCancelable(false);
        loading.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.loader));
        return loading;
    }

    /**
     * Both toast helpers use LENGTH_LONG, so they show for the same length of time.
     */
    public static void setToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void setToastLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * The "" + concatenation turns a null message into the text "null" rather than throwing.
     */
    public static void logPrint(String title, String message){
        Log.d(title, "" + message);
    }

    /**
     * Builds a new OkHttpClient and Retrofit instance on every call, with 10 s connect and write
     * timeouts and a 20 s read timeout. The scalars converter hands each response body back as a
     * raw String, which callers then parse as JSON themselves.
     */
    public static GetResponse getUrl() {
        OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YOUR_API_URL_LIVE)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        return retrofit.create(GetResponse.class);
    }

    /**
     * Returns the percentage drop from actualprice to newprice. For example, "200" and "150" give
     * a difference of 50, then 50/200*100 = 25.0, which is returned as "25.00". Input that cannot
     * be parsed throws NumberFormatException.
     */
    public static String getdiscount(String actualprice,String newprice) {
        String discount = "0";

        Double actualpriced = Double.parseDouble(actualprice);
        Double newpriced = Double.parseDouble(newprice);
        Double difference = actualpriced - newpriced;
        logPrint("" + difference, "differencedifferencedifferencedifferencedifferencedifference" + actualpriced);
        // When newprice is equal to or above actualprice, discount stays "0" and the method
        // returns "0.00".
        if (difference > 0) {
            Double differeperc = (difference / actualpriced) * 100;
            logPrint("" + differeperc, "differepercdifferepercdifferepercdiffereperc");
            discount = "" + differeperc;
        }
        // String.format uses the default locale, so the decimal separator can be a comma on some
        // devices.
        return String.format("%.2f", Double.parseDouble(discount));
    }

    /**
     * Returns the absolute drop as Double text, for example "200" and "150" give "50.0". When
     * there is no drop it returns the plain string "0", not a formatted number.
     */
    public static String getdiscountPrice(String actualprice, String newprice) {
        String discount = "0";

        Double actualpriced = Double.parseDouble(actualprice);
        Double newpriced = Double.parseDouble(newprice);
        Double difference = actualpriced - newpriced;
        logPrint("" + difference, "differencedifferencedifferencedifferencedifferencedifference" + actualpriced);
        if (difference > 0) {
            logPrint("" + difference, "differepercdifferepercdifferepercdiffereperc");
            discount = "" + difference;
        }

        return discount;
    }

    /**
     * Hides the soft keyboard for the window that holds the given EditText. It does nothing when
     * the input service is unavailable.
     */
    public static void hideKeyBoard(Context ctx, EditText name){
        InputMethodManager imm = (InputMethodManager)ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(name.getWindowToken(), 0);
        }
    }


    /**
     * Base64.decode throws IllegalArgumentException on malformed input. That exception is caught
     * here, so the method returns null instead.
     */
    public static byte[] base64ToByteArray(String base64String) {
        try {
            return Base64.decode(base64String, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Uses the device's default locale and time zone and includes milliseconds. Each call builds a
     * new formatter, so no shared SimpleDateFormat crosses threads.
     */
    public static String getCurrentDateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(new Date());
    }
}
