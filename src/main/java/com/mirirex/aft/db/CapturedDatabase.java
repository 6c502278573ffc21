/*
 * Keeps a local SQLite store named Mythumb with two tables: attendance punches, and enrolled users
 * with fingerprint blobs and face data. Enrolment rows arrive one at a time through addUser, which
 * also sends a JSON copy of that user to the server, or in bulk from a server JSON array;
 * attendance rows arrive through addAttendance. Identifier lookups fill shared fields in Constant
 * for a later match, while the async loader and searcher map attendance rows into ThumbInfoModel
 * lists for listeners on the main thread. The whole enrolment table can be serialized and posted
 * with uploadDataToServer, and the database file can be replaced from an app asset. Background
 * work runs on AsyncTask or plain threads against the helper's shared database, and results reach
 * callers through the nested listener interfaces.
 */
package com.mirirex.aft.db;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mirirex.aft.Constant;
import com.mirirex.aft.network.AttendanceUploader;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CapturedDatabase extends SQLiteOpenHelper {

    /**
     * Used both as the SQLite file name and as the asset name that DatabaseCopyAsyncTask copies,
     * so the file and the asset must carry the same name.
     */
    public static final String DATABASE_NAME = "Mythumb";

    /**
     * Raising this value makes onUpgrade run on the next open, and onUpgrade drops every stored
     * row.
     */
    private static final int DB_VERSION = 1;

    private static final String TAG = "DatabaseHelper";

    /**
     * Kept for DatabaseCopyAsyncTask, which needs it to find the database path and to open the
     * asset.
     */
    private final Context context;

    /**
     * Holds the latest enrolment built by addUser; each call overwrites its keys in place, and
     * getJsonObject wraps this same object, so an upload carries the most recent addUser call on
     * this instance.
     */
    JSONObject emp = new JSONObject();

    public CapturedDatabase(Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION);
        this.context = context;
    }

    /**
     * Creates both tables on first open. The column names here must match the keys used by the
     * ContentValues and cursor reads below; attendance stores thumbimage as text, enrolment stores
     * it as a BLOB.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create Table UserAttendanceTable(id INTEGER PRIMARY KEY AUTOINCREMENT, user_att_id Text,thumbimage Text,att_lati Text, att_long Text, user_face Text, divce_id Text, att_date_time Text, device_serial_no Text)");
        db.execSQL("create Table UserEnrolmentTable(id INTEGER PRIMARY KEY AUTOINCREMENT, user_batch_Id Text, user_att_id Text, user_name Text, user_aadhaar Text,thumbimage BLOB,face_image Text, date_time Text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops both tables, which discards every enrolment and attendance row stored on the
        // device, then creates them again empty.
        db.execSQL("drop Table if exists UserAttendanceTable");
        db.execSQL("drop Table if exists UserEnrolmentTable");
        onCreate(db);
    }

    //for user Attendance

    public Boolean addAttendance(Context context, String user_att_id, String thumbimage, String att_lati, String att_long, String user_face, String divce_id, String att_date_time, String device_serial_no) {

        // Stores one attendance punch. insert returns -1 on failure and a row id from 1 upward on
        // success, so result <= 0 means nothing was saved; only a success sets
        // Constant.isDataSaved.
        SQLiteDatabase DB = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("user_att_id", user_att_id);
        contentValues.put("thumbimage", thumbimage);
        contentValues.put("att_lati", att_lati);
        contentValues.put("att_long", att_long);
        contentValues.put("user_face", user_face);
        contentValues.put("divce_id", divce_id);
        contentValues.put("att_date_time", att_date_time);
        contentValues.put("device_serial_no", device_serial_no);

        long result = DB.insert("UserAttendanceTable", null, contentValues);

        if (result <= 0) {

            return false;
        } else {
            Constant.isDataSaved = true;
            return true;
        }
    }

    //for user Enrolment
    public Boolean addUser(final Context context, String user_batch_Id, String deviceId,  String user_att_id, String user_name, String user_aadhaar, byte[] thumbimage, String face_image, String date_time) throws JSONException {
        // Replaces any earlier enrolment of the same person, inserts the new row, then refreshes
        // enrolledIds and sends this one user to the server. Example: a stored row with
        // user_att_id "E7" and a new call for "E7" with a different Aadhaar deletes the old row
        // and inserts the new one, leaving one row for "E7".
        SQLiteDatabase DB = this.getWritableDatabase();

        String query = "SELECT * FROM UserEnrolmentTable WHERE user_att_id=? OR user_aadhaar=?";
        Cursor cursor = DB.rawQuery(query, new String[]{user_att_id, user_aadhaar});

        // The match is on either user_att_id or Aadhaar; rows with this user_att_id, and rows with
        // this Aadhaar when it is not empty, are removed.
        if (cursor.getCount() > 0) {
            // Delete existing records with the same user_att_id or the same Aadhaar
            deleteStudentDetails(user_att_id);
            DB.delete("UserEnrolmentTable", "user_aadhaar=? AND user_aadhaar<>''", new String[]{user_aadhaar});
        }
        cursor.close();

        // Insert the new record
        ContentValues contentValues = new ContentValues();
        contentValues.put("user_batch_Id", user_batch_Id);
        contentValues.put("user_att_id", user_att_id);
        contentValues.put("user_name", user_name);
        contentValues.put("user_aadhaar", user_aadhaar);
        contentValues.put("thumbimage", thumbimage);
        contentValues.put("face_image", face_image);
        contentValues.put("date_time", date_time);

        long result = DB.insert("UserEnrolmentTable", null, contentValues);


        // The server copy is built from the arguments, not read back from the table: id is fixed
        // at 1 and the thumbnail bytes are sent as Base64. deviceId goes only into this JSON and
        // is not stored in the row.
        emp.put("id",1);
        emp.put("user_att_id", user_att_id);
        emp.put("user_name", user_name);
        emp.put("user_aadhaar", user_aadhaar);
        emp.put("device_id", deviceId);
        emp.put("date_time", date_time);
        emp.put("thumbimage", Constant.byteArrayToBase64(thumbimage));
        emp.put("face_image", face_image);

        // Both calls run whatever insert returned, so a failed insert still refreshes the set and
        // starts an upload.
        loadEnrolledIds();
        uploadEmployee(context);


        if (result <= 0) {
            // Toasts are posted to the main looper, so they show even when addUser runs on a
            // worker thread.
            new Handler(Looper.getMainLooper()).post(() -> Constant.setToast(context, "Failed to save data"));
            return false;
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Constant.setToast(context, "User saved successfully in your device"));
            Constant.isDataSaved = true;
            return true;
        }

    }
    /**
     * Wraps the shared emp object as the only element of empData with type "1"; prepareUploadData
     * builds the same shape with type "0" and every stored row.
     */
    private JSONObject getJsonObject() throws JSONException {

        // Create empData array and empData object and add to empdata

        JSONArray empDataArray = new JSONArray();
        empDataArray.put(emp);


        // Create main JSON object
        JSONObject mainObject = new JSONObject();
        mainObject.put("type", "1");
        mainObject.put("empData", empDataArray);


        return mainObject;
    }

    /**
     * Sends the latest enrolment asynchronously through the Retrofit service from
     * Constant.getUrl(). The outcome reaches the user only as a toast, never as a return value to
     * addUser.
     */
    private void uploadEmployee(Context context) {
        try {
            JSONObject mainObject = getJsonObject();


                RequestBody bodyRequest =RequestBody.create(mainObject.toString(),
                        MediaType.parse("application/json"));

                AttendanceUploader attendanceUploader =new AttendanceUploader(context);

                // Writes a text copy of the request to SampleUpload.txt through AttendanceUploader
                // before the call is queued.
                attendanceUploader.saveToLocalFile(context,"SampleUpload.txt", bodyRequest +"\n\n\n\n"+ mainObject );
                Call<String> call = Constant.getUrl().addEmployeeData(bodyRequest);
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> retrofitResponse) {
                        String response = retrofitResponse.body();
                        Constant.logPrint("dkdddd12",response);

                        // Retrofit leaves body() null for non-2xx responses; those, and replies
                        // without a status and message, show "Server Not Responding".
                        if (response != null) {

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.getString("status");
                                String message = jsonObject.getString("message");

                                // Only the exact text "success" counts as success. The server's
                                // message is shown in either case, unless it is the text "null".
                                if (status.equals("success")) {


                                    new Handler(Looper.getMainLooper()).post(() -> Constant.setToast(context, message));

                                } else {

                                    if (!message.isEmpty() && message.equals("null")){
                                        new Handler(Looper.getMainLooper()).post(() -> Constant.setToast(context, "Server Not Responding"));
                                    }else {

                                        new Handler(Looper.getMainLooper()).post(() -> Constant.setToast(context, message));
                                    }
                                }




                            } catch (Exception e) {
                                e.printStackTrace();
                                new Handler(Looper.getMainLooper()).post(() -> Constant.setToast(context, "Server Not Responding"));
                            }
                        } else {
                            new Handler(Looper.getMainLooper()).post(() -> Constant.setToast(context, "Server Not Responding"));
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // Transport failures such as no connection or a timeout arrive here;
                        // t.getMessage() can be null, which shows as "Network Error: null".
                        new Handler(Looper.getMainLooper()).post(() -> Constant.setToast(context,  "Network Error: " + t.getMessage()));

                    }
                });

        } catch (JSONException e) {
            e.printStackTrace();
            // Only a failure while building the JSON reaches this point, before any request is
            // sent.
            new Handler(Looper.getMainLooper()).post(() -> Constant.setToast(context,  "Network Error: " + e.getMessage()));
        }
    }

    /**
     * Cache of user_att_id values from the enrolment table. It changes only through
     * loadEnrolledIds, so it is stale until that runs; a row with a null user_att_id adds null to
     * the set.
     */
    public Set<String> enrolledIds = new HashSet<>();

    public void loadEnrolledIds() {
        // Clear the set before loading
        enrolledIds.clear();

        // Reads every row's user_att_id; duplicates collapse in the set, and an empty table leaves
        // the set empty.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT user_att_id FROM UserEnrolmentTable", null);

        if (cursor.moveToFirst()) {
            do {
                enrolledIds.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }

        cursor.close();

    }

    /**
     * Removes enrolments whose batch is absent from the given set, which must not be null.
     * Example: rows in batches "A", "A", "B" with apiBatchIds {"A"} keep both "A" rows and delete
     * the "B" row. A batch id shared by several rows is deleted on its first visit, and later
     * deletes for it remove nothing.
     */
    public void syncUserTableWithApiBatches(Set<String> apiBatchIds) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Get all user_batch_Id values currently in the database
        Cursor cursor = db.rawQuery("SELECT user_batch_Id FROM UserEnrolmentTable", null);

        if (cursor.moveToFirst()) {
            do {
                String userBatchId = cursor.getString(0);
                // If this batch ID is not present in the API response set, delete it
                if (!apiBatchIds.contains(userBatchId)) {
                    db.delete("UserEnrolmentTable", "user_batch_Id=?", new String[]{userBatchId});
                }
            } while (cursor.moveToNext());
        }

        // Close the cursor
        cursor.close();
    }


    // Callback interface for handling the result of the network request
    public interface UploadCallback {
        /**
         * Receives the parsed body of an HTTP 200 reply; onFailure gets the HTTP code text or an
         * exception message, and that message can be null.
         */
        void onSuccess(JSONObject response);
        void onFailure(String errorMessage);
    }

    /**
     * Shows a progress dialog, builds the full enrolment payload and posts it on an AsyncTask
     * worker, then dismisses the dialog and reports to the callback on the main thread. It must be
     * called from the main thread, as AsyncTask.execute requires.
     */
    public void uploadDataToServer(Context context, String deviceId, UploadCallback callback) {

        ProgressDialog progressDialog = Constant.getProgressBar(context);
        progressDialog.setMessage("Uploading data...");
        progressDialog.show();
        new AsyncTask<Void, Void, Boolean>() {
            private String errorMessage = "";
            private JSONObject responseJson;

            @Override
            protected Boolean doInBackground(Void... voids) {
                try {
                    // Prepare the JSON data
                    JSONObject uploadData = prepareUploadData(context, deviceId);
                    // Null means prepareUploadData caught an exception, so no request is
                    // attempted.
                    if (uploadData == null) {
                        errorMessage = "Failed to prepare upload data";
                        return false;
                    }

                    // Send POST request
                    URL url = new URL(System.getProperty("aft.api.url", "https://attendance.example/api/apiv1/") + "addEmployeeData");
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setDoOutput(true);

                    // Write data to the connection
                    OutputStream os = connection.getOutputStream();
                    os.write(uploadData.toString().getBytes("UTF-8"));
                    os.close();

                    int responseCode = connection.getResponseCode();
                    // Only 200 counts as success; any other code, including other 2xx codes, fails
                    // with "Server returned HTTP n".
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        // Read response
                        BufferedReader in = new BufferedReader(
                                new InputStreamReader(connection.getInputStream()));
                        StringBuilder response = new StringBuilder();
                        String inputLine;

                        // readLine drops line breaks, so a multi-line reply is joined into one
                        // string before parsing. A body that is not a JSON object throws and is
                        // reported through errorMessage.
                        while ((inputLine = in.readLine()) != null) {
                            response.append(inputLine);
                        }
                        in.close();

                        // Parse response
                        responseJson = new JSONObject(response.toString());
                        return true;
                    } else {
                        errorMessage = "Server returned HTTP " + responseCode;
                        return false;
                    }

                } catch (Exception e) {
                    // Connection, I/O and JSON parse errors all end here with their message, which
                    // may be null.
                    errorMessage = e.getMessage();
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean success) {
                progressDialog.dismiss();
                // With a null callback the dialog is still dismissed, and the result is dropped.
                if (callback != null) {
                    if (success) {
                        callback.onSuccess(responseJson);
                    } else {
                        callback.onFailure(errorMessage);
                    }
                }
            }
        }.execute();
    }

    /**
     * Serializes every enrolment row into an object with type "0" and an empData array. An empty
     * table yields an empty array, and any failure returns null, which uploadDataToServer reports
     * as a failed preparation.
     */
    public JSONObject prepareUploadData(Context context,String deviceId) {
        SQLiteDatabase db = this.getReadableDatabase();
        db.acquireReference();

        JSONObject mainObject = new JSONObject();
        JSONArray empDataArray = new JSONArray();

        try {
            // Add type field
            mainObject.put("type", "0");

            // Query all enrollment data
            Cursor cursor = db.rawQuery("SELECT * FROM UserEnrolmentTable", null);

            if (cursor.moveToFirst()) {
                do {
                    JSONObject empObject = new JSONObject();

                    // Get values from cursor
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    String userAttId = cursor.getString(cursor.getColumnIndex("user_att_id"));
                    String userName = cursor.getString(cursor.getColumnIndex("user_name"));
                    String userAadhaar = cursor.getString(cursor.getColumnIndex("user_aadhaar"));
                    byte[] thumbImage = cursor.getBlob(cursor.getColumnIndex("thumbimage"));
                    String faceImage = cursor.getString(cursor.getColumnIndex("face_image"));
                    String dateTime = cursor.getString(cursor.getColumnIndex("date_time"));

                    // Convert byte array to base64 string if needed
                    String thumbImageBase64 = thumbImage != null ? Constant.byteArrayToBase64(thumbImage) : "";

                    // Add values to empObject
                    empObject.put("id", id);
                    empObject.put("user_att_id", userAttId);
                    empObject.put("user_name", userName);
                    empObject.put("user_aadhaar", userAadhaar);
                    empObject.put("device_id", deviceId); // Using passed deviceId
                    empObject.put("date_time", dateTime);
                    empObject.put("thumbimage", thumbImageBase64);
                    empObject.put("face_image", faceImage);

                    // Add the employee object to the array
                    empDataArray.put(empObject);
                } while (cursor.moveToNext());
            }

            cursor.close();

            // Add the empData array to the main object
            mainObject.put("empData", empDataArray);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Releases the reference taken above on every path; the helper's shared database
            // stays open for other threads.
            db.close();
        }

        return mainObject;
    }

    /**
     * Looks up by exact Aadhaar first, then by user_att_id. A hit on Aadhaar returns the cursor
     * already on its first row; the fallback returns an unpositioned cursor, possibly empty. The
     * caller must close the returned cursor. The identifier is written to the error log.
     */
    public Cursor getUserByIdOrAadhaar12(String identifier) {
    Log.e("identifierr",identifier);
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM UserEnrolmentTable WHERE user_aadhaar = ?";
        Cursor cursor = db.rawQuery(query, new String[]{identifier});

        if (cursor != null && cursor.moveToFirst()) {
            return cursor;
        } else {
            if (cursor != null) cursor.close();
            // If not found by aadhaar, try by user_att_id
            query = "SELECT * FROM UserEnrolmentTable WHERE user_att_id = ?";
            cursor = db.rawQuery(query, new String[]{identifier});
            return cursor;
        }
    }

    /**
     * Runs the same two-step lookup, but the first step compares only the last 8 characters of the
     * stored Aadhaar. Example: a stored "123456789012" matches the identifier "56789012"; if
     * nothing matches, "56789012" is then tried as a user_att_id. An identifier longer than 8
     * characters can only match in the second step.
     */
    public Cursor getUserByIdOrAadhaar(String identifier) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM UserEnrolmentTable WHERE substr(user_aadhaar, -8) = ?";
        Cursor cursor = db.rawQuery(query, new String[]{identifier});

        if (cursor != null && cursor.moveToFirst()) {
            return cursor;
        } else {
            if (cursor != null) cursor.close();
            // If not found by aadhaar, try by user_att_id
            query = "SELECT * FROM UserEnrolmentTable WHERE user_att_id = ?";
            cursor = db.rawQuery(query, new String[]{identifier});
            return cursor;
        }
    }



    // Callback interface to handle the result asynchronously
    public interface UserCheckCallback {
        void onResult(boolean exists);
    }

    /**
     * Clears the Constant fields first, so after a miss they are empty rather than holding the
     * previous user's data. The lookup runs on a new thread, fills the fields from the first
     * matching row, and then posts the result to the main thread.
     */
    public void checkUserExistsAsync(Context context, String identifier, UserCheckCallback callback) {
        Constant.savedUserFingerBase64 = null;
        Constant.savedUserFace = "";
        Constant.savedUserAttId = "";
        Constant.savedUserAadhaarNo = "";

        new Thread(() -> {
            boolean exists = false;
            Cursor cursor = getUserByIdOrAadhaar(identifier);

            // moveToFirst is called again here because getUserByIdOrAadhaar returns its fallback
            // cursor unpositioned.
            if (cursor != null && cursor.moveToFirst()) {
                exists = true;
                Constant.savedUserFingerBase64 = cursor.getBlob(cursor.getColumnIndexOrThrow("thumbimage"));
                Constant.savedUserFace = cursor.getString(cursor.getColumnIndexOrThrow("face_image"));
                Constant.savedUserAttId = cursor.getString(cursor.getColumnIndexOrThrow("user_att_id"));
                Constant.savedUserAadhaarNo = cursor.getString(cursor.getColumnIndexOrThrow("user_aadhaar"));
            }
            if (cursor != null) cursor.close();

            boolean finalResult = exists;

            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(finalResult));

        }).start();
    }

    /**
     * Deletes one enrolment by primary key and returns true only when a row with that id existed;
     * an unknown id returns false without deleting. On the delete path it also closes the database
     * object.
     */
    public Boolean deleteThumbDetails(int id) {
        SQLiteDatabase DB = this.getWritableDatabase();

        Cursor cursor = DB.rawQuery("Select * from UserEnrolmentTable where id=" + id, null);
        if (cursor.getCount() > 0) {
            cursor.close();
            long result = DB.delete("UserEnrolmentTable", "id=?", new String[]{String.valueOf(id)});
            DB.close();
            if (result == -1)
                return false;
            else
                return true;
        } else {
            cursor.close();
            return false;
        }

    }

    /**
     * Removes every enrolment row with this user_att_id. It returns false for null or when no row
     * matches. addUser calls it to clear an earlier enrolment before inserting.
     */
    public Boolean deleteStudentDetails(String userAttId) {
        SQLiteDatabase DB = this.getWritableDatabase();

        if (userAttId == null) {
            return false;
        }
        Cursor cursor = DB.rawQuery("Select * from UserEnrolmentTable where user_att_id=?", new String[]{userAttId});
        if (cursor.getCount() > 0) {
            cursor.close();
            long result = DB.delete("UserEnrolmentTable", "user_att_id=?", new String[]{userAttId});
            if (result == -1) {
                return false;
            } else {
                return true;
            }
        } else {
            cursor.close();
            return false;
        }


    }

    /**
     * Bulk-imports enrolments from a server JSON array in one transaction. An element is inserted
     * only if neither its eet_user_id nor its eet_user_aadhar is already stored. Rows inserted
     * earlier in the same loop count as stored, so a repeated id in the array keeps only its first
     * element. user_batch_Id is left unset for these rows.
     */
    public void insertUserEnrolmentsFromJson(Context context, final JSONArray jsonArray, final OnCompleteListener listener) {


        ProgressDialog progressDialog = Constant.getProgressBar(context);
        progressDialog.show();

        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                SQLiteDatabase db = getWritableDatabase();
                db.acquireReference();
                boolean succes = false;



                try {
                    db.beginTransaction();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // getString throws on a missing key. The throw skips
                        // setTransactionSuccessful, so endTransaction rolls back every insert of
                        // this call and the listener gets false.
                        String userId = jsonObject.getString("eet_user_id");
                        String aadhaar = jsonObject.getString("eet_user_aadhar");

                        // Check if user_att_id or aadhaar already exists
                        String query = "SELECT * FROM UserEnrolmentTable WHERE user_att_id = ? OR user_aadhaar = ?";
                        Cursor cursor = db.rawQuery(query, new String[]{userId, aadhaar});

                        if (cursor.getCount() == 0) { // Only insert if not exists
                            ContentValues values = new ContentValues();
                            values.put("user_att_id", userId);
                            values.put("user_name", jsonObject.getString("eet_user_name"));
                            values.put("user_aadhaar", aadhaar);

                            // Convert base64 to byte[] before inserting
                            String base64Image = jsonObject.getString("eet_thumb_image");
                            // The Base64 text is stored as bytes, so these rows take the same BLOB
                            // form that addUser writes.
                            byte[] imageBytes = Constant.base64ToByteArray(base64Image);
                            values.put("thumbimage", imageBytes);

                            values.put("face_image", jsonObject.getString("eet_face_image"));
                            values.put("date_time", jsonObject.getString("eet_date_time"));

                            // A failed insert returns -1 without throwing and does not stop the
                            // import.
                            db.insert("UserEnrolmentTable", null, values);
                        }

                        cursor.close();
                    }

                    // Reached only after every element is processed; an empty array commits
                    // nothing and still reports success.
                    db.setTransactionSuccessful();
                    succes = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                    // Releases the reference taken above after the transaction ends; the helper's
                    // shared database stays open for other threads.
                    db.close();
                }

                return succes;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                progressDialog.dismiss();
                if (listener != null) {
                    // Runs on the main thread, after the dialog is dismissed.
                    listener.onComplete(result); // Send back success/failure
                }
            }
        }.execute();
    }

    public interface OnCompleteListener {
        void onComplete(boolean success);
    }

    /**
     * Overwrites the database file with the asset of the same name; the listener hears of the
     * start and the end on the main thread.
     */
    public void copyDatabaseFromAssetsAsync(DatabaseCopyListener listener) {
        new DatabaseCopyAsyncTask(listener).execute();
    }

    private class DatabaseCopyAsyncTask extends AsyncTask<Void, Void, Boolean> {

        private final DatabaseCopyListener listener;

        public DatabaseCopyAsyncTask(DatabaseCopyListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (listener != null) {
                listener.onDatabaseCopyStarted();
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Path to the output file (where you want to save the database)
            String outFileName = context.getDatabasePath(DATABASE_NAME).getPath();

            // Open the input stream (your database from the assets folder) and the output stream;
            // both are closed when the copy ends, also when it throws.
            try (InputStream inputStream = context.getAssets().open(DATABASE_NAME);
                 OutputStream outputStream = new FileOutputStream(outFileName)) {

                // Copies in 1 KB chunks, and read returns -1 at end of stream, which ends the
                // loop. A missing asset fails before the output file is opened, so the file stays
                // as it was; a failure mid-copy leaves the file partly written.
                byte[] buffer = new byte[1024];
                int length;

                // Copy the content of the input stream to the output stream
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }

                // Flush the output stream
                outputStream.flush();

                return true; // Copy success
            } catch (IOException e) {
                Log.e(TAG, "Error copying database", e);
                return false; // Copy failed
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            if (listener != null) {
                listener.onDatabaseCopyFinished(success);
            }
        }
    }

    public interface DatabaseCopyListener {
        void onDatabaseCopyStarted();
        void onDatabaseCopyFinished(boolean success);
    }


    public void searchThumbInfoAsync(DatabaseSearchListener listener, String searchText) {
        new SearchDatabaseAsyncTask(listener, searchText).execute();
    }

    private class SearchDatabaseAsyncTask extends AsyncTask<Void, Void, List<ThumbInfoModel>> {

        private final DatabaseSearchListener listener;
        private final String searchText;

        public SearchDatabaseAsyncTask(DatabaseSearchListener listener, String searchText) {
            this.listener = listener;
            this.searchText = searchText;
        }

        @Override
        protected List<ThumbInfoModel> doInBackground(Void... voids) {
            SQLiteDatabase DB = getWritableDatabase();
            // Matches user_att_id as a substring: % and _ in searchText act as LIKE wildcards, and
            // an empty searchText matches every row with a non-null user_att_id.
            Cursor cursor = DB.rawQuery("SELECT * FROM UserAttendanceTable WHERE user_att_id LIKE ?", new String[]{"%" + searchText + "%"});
            List<ThumbInfoModel> data = new ArrayList<ThumbInfoModel>();
            ThumbInfoModel rawdata;
            // moveToNext on a fresh cursor moves to the first row, so the loop covers every row
            // and ends at once when nothing matches.
            while (cursor.moveToNext()) {

                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String user_att_id = cursor.getString(cursor.getColumnIndex("user_att_id"));
                // thumbimage is read as text here, matching the Text column of the attendance
                // table.
                String thumbimage = cursor.getString(cursor.getColumnIndex("thumbimage"));
                String att_lati = cursor.getString(cursor.getColumnIndex("att_lati"));
                String att_long = cursor.getString(cursor.getColumnIndex("att_long"));
                String user_face = cursor.getString(cursor.getColumnIndex("user_face"));
                String divce_id = cursor.getString(cursor.getColumnIndex("divce_id"));
                String att_date_time = cursor.getString(cursor.getColumnIndex("att_date_time"));
                String device_serial_no = cursor.getString(cursor.getColumnIndex("device_serial_no"));

                rawdata = new ThumbInfoModel();
                rawdata.id = id;
                rawdata.user_att_id = user_att_id;
                rawdata.thumbimage = thumbimage;
                rawdata.att_lati = att_lati;
                rawdata.att_long = att_long;
                rawdata.user_face = user_face;
                rawdata.divce_id = divce_id;
                rawdata.att_date_time = att_date_time;
                rawdata.device_serial_no = device_serial_no;

                data.add(rawdata);
            }
            cursor.close();
            return data;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (listener != null) {
                listener.onDatabaseSearchStarted();
            }
        }

        @Override
        protected void onPostExecute(List<ThumbInfoModel> data) {
            super.onPostExecute(data);
            if (listener != null) {
                listener.onDatabaseSearchFinished(data);
            }
        }
    }

    public interface DatabaseSearchListener {
        /**
         * Called on the main thread before the query; the finished call gets the list after it,
         * and that list is empty when nothing matches.
         */
        void onDatabaseSearchStarted();
        void onDatabaseSearchFinished(List<ThumbInfoModel> searchResults);
    }


    public void loadThumbInfoAsync(DatabaseLoadListener listener) {
        new DatabaseAsyncTask(listener).execute();
    }

    private class DatabaseAsyncTask extends AsyncTask<Void, Void, List<ThumbInfoModel>> {

        private final DatabaseLoadListener listener;

        public DatabaseAsyncTask(DatabaseLoadListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (listener != null) {
                listener.onDatabaseLoadStarted();
            }
        }

        @Override
        protected List<ThumbInfoModel> doInBackground(Void... voids) {
            SQLiteDatabase sql = getWritableDatabase();
            // Loads every attendance row with no filter or ordering, mapped into ThumbInfoModel
            // the same way as the search task.
            Cursor cursor = sql.rawQuery("select * from UserAttendanceTable", null);
            List<ThumbInfoModel> data = new ArrayList<ThumbInfoModel>();
            ThumbInfoModel rawdata;
            while (cursor.moveToNext()) {

                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String user_att_id = cursor.getString(cursor.getColumnIndex("user_att_id"));
                String thumbimage = cursor.getString(cursor.getColumnIndex("thumbimage"));
                String att_lati = cursor.getString(cursor.getColumnIndex("att_lati"));
                String att_long = cursor.getString(cursor.getColumnIndex("att_long"));
                String user_face = cursor.getString(cursor.getColumnIndex("user_face"));
                String divce_id = cursor.getString(cursor.getColumnIndex("divce_id"));
                String att_date_time = cursor.getString(cursor.getColumnIndex("att_date_time"));
                String device_serial_no = cursor.getString(cursor.getColumnIndex("device_serial_no"));

                rawdata = new ThumbInfoModel();
                rawdata.id = id;
                rawdata.user_att_id = user_att_id;
                rawdata.thumbimage = thumbimage;
                rawdata.att_lati = att_lati;
                rawdata.att_long = att_long;
                rawdata.user_face = user_face;
                rawdata.divce_id = divce_id;
                rawdata.att_date_time = att_date_time;
                rawdata.device_serial_no = device_serial_no;

                data.add(rawdata);
            }
            cursor.close();
            return data;
        }

        @Override
        protected void onPostExecute(List<ThumbInfoModel> data) {
            super.onPostExecute(data);
            if (listener != null) {
                listener.onDatabaseLoadFinished(data);
            }
        }
    }

    public interface DatabaseLoadListener {
        /**
         * Both calls run on the main thread, before and after the background read.
         */
        void onDatabaseLoadStarted();

        void onDatabaseLoadFinished(List<ThumbInfoModel> data);
    }


    /**
     * Same two-call shape as DatabaseLoadListener, but carrying EnrolmentModel items.
     */
    public interface DatabaseEnrollListener {
        void onDatabaseLoadStarted();

        void onDatabaseLoadFinished(List<EnrolmentModel> data);

    }

}
