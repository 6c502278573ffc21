/*
 * Uploads the attendance rows stored on the device. uploadAttendance reads every row through
 * CapturedDatabase.loadThumbInfoAsync and turns each row into a JSON object with the nine
 * ThumbInfoModel fields. It wraps them as attData and posts the body with
 * Constant.getUrl().attendanceEntry. The three exit paths (answer, network failure, JSON error)
 * each call done once, and AttendanceUploadService relies on that to stop itself. saveToLocalFile
 * is independent of the upload and writes through whatever Context it is given, not the stored
 * one.
 */
package com.mirirex.aft.network;

import android.content.Context;
import android.util.Log;

import com.mirirex.aft.Constant;
import com.mirirex.aft.db.CapturedDatabase;
import com.mirirex.aft.db.ThumbInfoModel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the attendance rows stored on the device to the attendanceentry endpoint, and keeps text
 * files in the app's files folder.
 */
public class AttendanceUploader {

    private static final String TAG = "AttendanceUploader";

    /**
     * Used to open CapturedDatabase. saveToLocalFile ignores this field and uses its own
     * parameter.
     */
    private final Context context;

    public AttendanceUploader(Context context) {
        this.context = context;
    }

    /**
     * Writes text to fileName in the app's files folder, replacing an earlier file of that name.
     */
    public void saveToLocalFile(Context context, String fileName, String text) {
        // MODE_PRIVATE truncates an existing file of the same name. try-with-resources closes the
        // stream even when the write throws.
        try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Failures are only logged, and the caller gets no signal.
            Log.e(TAG, "Could not write " + fileName, e);
        }
    }

    /**
     * Loads every attendance row and posts them as {"attData":[...]}; done runs once the server
     * has answered or the upload has failed.
     */
    public void uploadAttendance(Runnable done) {
        // Nothing is needed when loading starts. All the work happens in onDatabaseLoadFinished.
        new CapturedDatabase(context).loadThumbInfoAsync(new CapturedDatabase.DatabaseLoadListener() {
            @Override
            public void onDatabaseLoadStarted() {
            }

            @Override
            public void onDatabaseLoadFinished(List<ThumbInfoModel> data) {
                try {
                    // With no stored rows, the body is still sent, as {"attData":[]}.
                    JSONArray rows = new JSONArray();
                    for (ThumbInfoModel row : data) {
                        // Keys are spelled exactly like the model fields, divce_id included. In
                        // org.json, put with a null String drops the key, so a row with a null
                        // att_lati is sent without that key.
                        rows.put(new JSONObject()
                                .put("id", row.id)
                                .put("user_att_id", row.user_att_id)
                                .put("thumbimage", row.thumbimage)
                                .put("att_lati", row.att_lati)
                                .put("att_long", row.att_long)
                                .put("user_face", row.user_face)
                                .put("divce_id", row.divce_id)
                                .put("att_date_time", row.att_date_time)
                                .put("device_serial_no", row.device_serial_no));
                    }
                    // The whole payload is built as one string in memory before it is sent.
                    RequestBody body = RequestBody.create(new JSONObject().put("attData", rows).toString(),
                            MediaType.parse("application/json"));
                    // enqueue returns at once, and done runs later from one of the two callbacks.
                    Constant.getUrl().attendanceEntry(body).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            // The HTTP status is not checked, so an error answer still counts as
                            // finished and done runs.
                            Constant.logPrint(TAG, response.body());
                            done.run();
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            Log.e(TAG, "Attendance upload failed: " + t.getMessage());
                            done.run();
                        }
                    });
                } catch (JSONException e) {
                    // Even on a JSON error, done runs so the service still stops.
                    Log.e(TAG, "Attendance upload failed", e);
                    done.run();
                }
            }
        });
    }
}
