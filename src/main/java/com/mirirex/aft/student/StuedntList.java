/*
 * Lets a trainer enrol and check the fingerprints of one batch's students. onCreate parses the
 * batch from the "batchData" extra and connects the USB scanner through MorfinAuth, with this
 * activity as its callback. It then loads two lists through fetchData: the batch's students, and
 * enrolments made elsewhere. Tapping a row opens the scanner panel and sets currentStudent.
 * Capture starts an asynchronous capture, and CompleteCallback later pulls the image and template.
 * attendanceTab, read at that moment, decides whether the template is stored with addUser or
 * matched and stored as attendance. The row marks come from db.enrolledIds.
 */
package com.mirirex.aft.student;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.mirirex.aft.Constant;
import com.mirirex.aft.R;
import com.mirirex.aft.databinding.ActivityStuedntListBinding;
import com.mirirex.aft.databinding.StudentRowItemLayoutBinding;
import com.mirirex.aft.db.CapturedDatabase;
import com.rentevan.morfinauth.DeviceInfo;
import com.rentevan.morfinauth.DeviceList;
import com.rentevan.morfinauth.MorfinAuth;
import com.rentevan.morfinauth.MorfinAuthNative;

import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Students of the batch passed as the "batchData" extra. The enrol tab stores a student's
 * fingerprint from the USB scanner; the attendance tab matches a capture against it and stores
 * the attendance row.
 */
public class StuedntList extends AppCompatActivity implements MorfinAuthNative.Callback {

    /** Match scores at or above this are the enrolled finger. */
    public static final int MATCH_THRESHOLD = 60;
    /**
     * The same value is passed to Init and to every StartCapture.
     */
    private static final int CAPTURE_TIMEOUT = 10000;
    /**
     * One template type is shared by GetTemplate and MatchTemplate, so the enrolled and probe
     * templates are in the same format.
     */
    private static final int TEMPLATE_ISO = 0;
    private static final int IMAGE_BMP = 0;
    /**
     * These sizes go in as buffer capacity through the one-element arrays. The SDK writes the real
     * length back into the same slot, and the code reads it from there.
     */
    private static final int MAX_IMAGE_SIZE = 1024 * 1024;
    private static final int MAX_TEMPLATE_SIZE = 2048;

    StudentListAdapter recyclerAdapt;
    ActivityStuedntListBinding binding;
    CapturedDatabase db;
    private JSONArray studentListArray;
    /**
     * Stays empty if the extra is missing or invalid, and requests are then sent with an empty
     * batch id.
     */
    private String batchId = "";
    /**
     * The device's ANDROID_ID, stored with every enrolment and attendance row.
     */
    private String deviceId;
    /**
     * false means the enrol tab, which is the tab shown at start.
     */
    private boolean attendanceTab = false;
    /**
     * Null until the first row tap. enrol and markAttendance read it when a capture completes.
     */
    private JSONObject currentStudent;

    private MorfinAuth morfinAuth;
    /**
     * Filled by Init. SerialNo is shown on screen and also stored with each attendance row.
     */
    private final DeviceInfo deviceInfo = new DeviceInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStuedntListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Constant.setStatusBar(this);
        db = new CapturedDatabase(this);
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // If parsing fails, only the stack trace is printed. The header keeps its layout text and
        // batchId stays empty.
        try {
            JSONObject batch = new JSONObject(getIntent().getStringExtra("batchData"));
            batchId = batch.getString("batch_id");
            binding.tvHeader.setText(batch.getString("batch_name"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        recyclerAdapt = new StudentListAdapter();
        binding.recyclerSettBankList.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerSettBankList.setAdapter(recyclerAdapt);

        binding.llEnroll.setOnClickListener(view -> showTab(false));
        binding.llAtt.setOnClickListener(view -> showTab(true));
        binding.close.setOnClickListener(view -> binding.fLayout.setVisibility(View.GONE));
        binding.fCapture.setOnClickListener(view -> capture());

        // The grant result is not handled here. lastKnownLocation checks the permission again each
        // time, so a later grant applies to the next attendance.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
        // Both loads are asynchronous and their replies can arrive in either order. Each one
        // refreshes the adapter on its own.
        initScanner();
        getStudentData();
        getEnrolledElsewhere();
    }

    @Override
    protected void onDestroy() {
        // morfinAuth is always created in initScanner, even when no scanner is found, so it is set
        // here. The native session is released before the activity goes.
        morfinAuth.Uninit();
        super.onDestroy();
    }

    private void initScanner() {
        morfinAuth = new MorfinAuth(this);
        // One-element arrays act as out-parameters. Only the first listed device is used, and a
        // count of zero is reported as DEVICE_NOT_CONNECTED.
        DeviceList[] deviceList = new DeviceList[1];
        int[] deviceCount = new int[1];
        int ret = morfinAuth.GetDeviceList(deviceList, deviceCount);
        if (ret == MorfinAuthNative.MORFIN_AUTH_SUCCESS) {
            ret = deviceCount[0] > 0 ? morfinAuth.Init(CAPTURE_TIMEOUT, deviceList[0].name, null, deviceInfo)
                    : MorfinAuthNative.DEVICE_NOT_CONNECTED;
        }
        if (ret == MorfinAuthNative.MORFIN_AUTH_SUCCESS) {
            binding.txtStatusMessage.setText("Scanner connected");
            binding.modelNo.setText(getString(R.string.model) + deviceInfo.Model);
            binding.serialNo.setText(getString(R.string.serial_no) + deviceInfo.SerialNo);
        } else {
            binding.txtStatusMessage.setText(morfinAuth.GetErrorMessage(ret));
        }
    }

    private void showTab(boolean attendance) {
        attendanceTab = attendance;
        binding.enrollSel.setVisibility(attendance ? View.GONE : View.VISIBLE);
        binding.enrollUns.setVisibility(attendance ? View.VISIBLE : View.GONE);
        binding.attSel.setVisibility(attendance ? View.VISIBLE : View.GONE);
        binding.attUns.setVisibility(attendance ? View.GONE : View.VISIBLE);
        // Re-binds every row so each one swaps its enrol or attendance button for the new tab.
        recyclerAdapt.notifyDataSetChanged();
    }

    private void getStudentData() {
        fetchData(Constant.getUrl().getStudentData(batchId), data -> {
            studentListArray = data;
            // Refreshes db.enrolledIds, the set onBindViewHolder reads to colour each row's mark.
            db.loadEnrolledIds();
            // For example, an empty "data" array shows emptyView and hides the list.
            boolean empty = data.length() == 0;
            binding.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            binding.recyclerSettBankList.setVisibility(empty ? View.GONE : View.VISIBLE);
            recyclerAdapt.notifyDataSetChanged();
        });
    }

    /**
     * Stores the batch's enrolments made on other devices, then refreshes the enrolled marks.
     */
    private void getEnrolledElsewhere() {
        // quote escapes the id, so batch B2 gives {"batch_id":"B2"}.
        String json = "{\"batch_id\":" + JSONObject.quote(batchId) + "}";
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        // The returned array is written into the local enrolment table. The refresh then runs
        // whatever the success flag says.
        fetchData(Constant.getUrl().getEmpendRollData(body), data ->
                db.insertUserEnrolmentsFromJson(this, data, success -> {
                    db.loadEnrolledIds();
                    recyclerAdapt.notifyDataSetChanged();
                }));
    }

    /**
     * Lets handlers call throwing getters. fetchData's catch deals with the exception.
     */
    interface DataHandler {
        void onData(JSONArray data) throws JSONException;
    }

    /**
     * Runs call through Constant.callMostApi and hands the "data" array of a status-true answer to
     * handler; a status-false answer shows its message.
     */
    private void fetchData(Call<String> call, DataHandler handler) {
        Constant.callMostApi(this, call, new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response1) {
                // A null body, such as on an HTTP error answer, is skipped with no message shown.
                String response = response1.body();
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A missing "status" or "data", or an exception thrown by the handler, is
                        // only printed.
                        if (jsonObject.getBoolean("status")) {
                            handler.onData(jsonObject.getJSONArray("data"));
                        } else {
                            Constant.setToast(getApplicationContext(), jsonObject.optString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                // A failure is only logged, and the list keeps what it had.
                Log.e("errorGK", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Clears the result animations and images so the previous student's outcome is not shown for
     * this one.
     */
    private void openScannerPanel(JSONObject student) {
        currentStudent = student;
        binding.success.setVisibility(View.GONE);
        binding.failed.setVisibility(View.GONE);
        binding.ivStatusFp.setImageDrawable(null);
        binding.imgFinger.setImageDrawable(null);
        binding.txtCaptureStatus.setText((attendanceTab ? "Attendance: " : "Enrol: ")
                + student.optString("student_name") + "\nPlace the finger and tap Capture");
        binding.fLayout.setVisibility(View.VISIBLE);
    }

    private void capture() {
        binding.success.setVisibility(View.GONE);
        binding.failed.setVisibility(View.GONE);
        binding.txtCaptureStatus.setText("Capturing...");
        // The 0 turns off the quality score. A success here only means the capture started; the
        // result arrives later through CompleteCallback.
        int ret = morfinAuth.StartCapture(0, CAPTURE_TIMEOUT);
        if (ret != MorfinAuthNative.MORFIN_AUTH_SUCCESS) {
            showResult(false, morfinAuth.GetErrorMessage(ret));
        }
    }

    @Override
    public void PreviewCallback(int ImageStatus, int ImageQuality, byte[] PreviewImage) {
        // SDK callbacks are passed to the UI thread before any view is touched.
        runOnUiThread(() -> {
            // decodeByteArray returns null for undecodable bytes, and setImageBitmap(null) simply
            // clears the preview.
            binding.imgFinger.setImageBitmap(BitmapFactory.decodeByteArray(PreviewImage, 0, PreviewImage.length));
            binding.txtCaptureStatus.setText("Quality: " + ImageQuality);
        });
    }

    @Override
    public void CompleteCallback(int ImageStatus, int ImageQuality, int NfiqScore) {
        runOnUiThread(() -> onCaptureComplete(ImageStatus));
    }

    @Override
    public void FingerPositionCallback(int LightStatus, int LightState) {
    }

    private void onCaptureComplete(int imageStatus) {
        // imageStatus carries the SDK result code of the finished capture.
        if (imageStatus != MorfinAuthNative.MORFIN_AUTH_SUCCESS) {
            showResult(false, morfinAuth.GetErrorMessage(imageStatus));
            return;
        }
        byte[] image = new byte[MAX_IMAGE_SIZE];
        int[] imageSize = new int[]{MAX_IMAGE_SIZE};
        // A failed image fetch only skips the final picture. The template is still requested.
        if (morfinAuth.GetImage(image, imageSize, 0, IMAGE_BMP) == MorfinAuthNative.MORFIN_AUTH_SUCCESS) {
            binding.imgFinger.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, imageSize[0]));
        }
        byte[] template = new byte[MAX_TEMPLATE_SIZE];
        int[] templateSize = new int[]{MAX_TEMPLATE_SIZE};
        int ret = morfinAuth.GetTemplate(template, templateSize, TEMPLATE_ISO);
        if (ret != MorfinAuthNative.MORFIN_AUTH_SUCCESS) {
            showResult(false, morfinAuth.GetErrorMessage(ret));
            return;
        }
        // Trims the buffer to the reported length. If 600 bytes are reported, the template is 600
        // bytes long, not 2048.
        template = Arrays.copyOf(template, templateSize[0]);
        // The tab is read when the capture completes, not when the panel opened, so switching tabs
        // in between changes what is done.
        if (attendanceTab) {
            markAttendance(template);
        } else {
            enrol(template);
        }
    }

    private void enrol(byte[] template) {
        try {
            // A missing student_id or student_name throws, which leads to the failure message. A
            // missing aadhar_no becomes an empty string.
            boolean saved = db.addUser(this, batchId, deviceId, currentStudent.getString("student_id"),
                    currentStudent.getString("student_name"), currentStudent.optString("aadhar_no"),
                    template, "", Constant.getCurrentDateTime());
            showResult(saved, saved ? "Fingerprint enrolled" : "Enrolment failed");
        } catch (JSONException e) {
            showResult(false, "Enrolment failed: " + e.getMessage());
        }
        // Re-binds the rows after every attempt, whether it worked or not.
        recyclerAdapt.notifyDataSetChanged();
    }

    private void markAttendance(byte[] probe) {
        int[] score = new int[1];
        // The reference template comes from Constant.savedUserFingerBase64, not from
        // currentStudent. It must already hold that student's template bytes when the capture
        // completes.
        int ret = morfinAuth.MatchTemplate(Constant.savedUserFingerBase64, probe, score, TEMPLATE_ISO);
        // With a threshold of 60, a score of 59 reports "does not match" and 60 passes. An SDK
        // error shows the SDK's own message instead.
        if (ret != MorfinAuthNative.MORFIN_AUTH_SUCCESS || score[0] < MATCH_THRESHOLD) {
            showResult(false, ret == MorfinAuthNative.MORFIN_AUTH_SUCCESS ? "Fingerprint does not match" : morfinAuth.GetErrorMessage(ret));
            return;
        }
        String[] location = lastKnownLocation();
        // The probe template is stored as Base64, together with the face value held in Constant
        // and the scanner's serial number.
        boolean saved = db.addAttendance(this, currentStudent.optString("student_id"), Constant.byteArrayToBase64(probe),
                location[0], location[1], Constant.savedUserFace, deviceId, Constant.getCurrentDateTime(), deviceInfo.SerialNo);
        showResult(saved, saved ? "Attendance marked" : "Attendance not saved");
    }

    /**
     * Latitude and longitude of the last known location, or empty texts without the location
     * permission or a fix.
     */
    private String[] lastKnownLocation() {
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Only enabled providers are checked. The first provider, in the order returned, that
            // has a non-null fix supplies both values.
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    return new String[]{String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude())};
                }
            }
        }
        return new String[]{"", ""};
    }

    private void showResult(boolean success, String message) {
        binding.txtCaptureStatus.setText(message);
        binding.ivStatusFp.setImageResource(success ? R.drawable.fgreen : R.drawable.frad);
        // Only one of the two animations is made visible. The other was hidden by capture or
        // openScannerPanel.
        LottieAnimationView animation = success ? binding.success : binding.failed;
        animation.setVisibility(View.VISIBLE);
        animation.playAnimation();
    }

    class StudentListAdapter extends RecyclerView.Adapter<StudentListAdapter.RecyclerViewHolder> {

        @NonNull
        @Override
        public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerViewHolder(StudentRowItemLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
            try {
                // item and studentId are captured by the click lambdas, so each button acts on its
                // own row's student.
                JSONObject item = studentListArray.getJSONObject(position);
                String studentId = item.getString("student_id");
                holder.binding.titleName.setText(item.getString("student_name"));
                holder.binding.regId.setText(studentId);
                // Green when the id is in db.enrolledIds, red otherwise.
                holder.binding.status.setImageResource(db.enrolledIds.contains(studentId) ? R.drawable.fgreen : R.drawable.frad);
                holder.binding.enroll.setVisibility(attendanceTab ? View.GONE : View.VISIBLE);
                holder.binding.attendance.setVisibility(attendanceTab ? View.VISIBLE : View.GONE);
                holder.binding.enroll.setOnClickListener(view -> openScannerPanel(item));
                // The panel opens only after the database confirms this student is enrolled.
                // Otherwise a toast is shown.
                holder.binding.attendance.setOnClickListener(view -> db.checkUserExistsAsync(StuedntList.this, studentId, exists -> {
                    if (exists) {
                        openScannerPanel(item);
                    } else {
                        Constant.setToast(getApplicationContext(), "Student is not enrolled");
                    }
                }));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // Null until the first successful load, which gives zero rows.
            return studentListArray != null ? studentListArray.length() : 0;
        }

        class RecyclerViewHolder extends RecyclerView.ViewHolder {
            StudentRowItemLayoutBinding binding;

            RecyclerViewHolder(@NonNull StudentRowItemLayoutBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
