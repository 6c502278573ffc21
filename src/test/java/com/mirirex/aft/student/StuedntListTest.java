/*
 * Drives the StuedntList screen for a batch under Robolectric, with the finger reader controlled
 * through the morfin.finger system property. When the property is unset, a capture reports that no
 * finger is placed; when it is set to one of the two files, that finger is placed. The tests cover
 * the student list with enrolled marks, enrolling a finger and its upload, attendance stored only
 * for the matching finger, and the enrol and attendance tabs. Rows are found by laying out the
 * RecyclerView and matching the id text in each row.
 */
package com.mirirex.aft.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirirex.aft.Constant;
import com.mirirex.aft.R;
import com.mirirex.aft.TestSupport;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StuedntListTest {

    /**
     * Two files with different contents act as two different fingers: after enrolling with A, a
     * capture with B must not match.
     */
    private static File fingerA;
    private static File fingerB;

    @BeforeClass
    public static void setUp() throws Exception {
        TestSupport.startServer();
        fingerA = File.createTempFile("finger-a", ".bin");
        fingerB = File.createTempFile("finger-b", ".bin");
        Files.write(fingerA.toPath(), "ridges of finger A".getBytes());
        Files.write(fingerB.toPath(), "ridges of finger B".getBytes());
    }

    @After
    public void liftFinger() {
        // Cleared after each test so the next one starts with no finger placed.
        System.clearProperty("morfin.finger");
    }

    private static StuedntList open(String batchId, String batchName) throws Exception {
        // The screen reads its batch from the batchData extra, a JSON string with batch_id and
        // batch_name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StuedntList.class)
                .putExtra("batchData", new JSONObject().put("batch_id", batchId).put("batch_name", batchName).toString());
        // Counted before the activity starts so that the wait below sees the import dialog appear
        // and close, not merely that no new dialog has opened yet.
        int dialogs = ShadowDialog.getShownDialogs().size();
        StuedntList activity = Robolectric.buildActivity(StuedntList.class, intent).setup().get();
        // Students shown, and the import of enrolments made elsewhere done (its dialog closed).
        TestSupport.waitFor(() -> (activity.recyclerAdapt.getItemCount() > 0
                || activity.binding.emptyView.getVisibility() == View.VISIBLE)
                && ShadowDialog.getShownDialogs().size() > dialogs && !ShadowDialog.getLatestDialog().isShowing());
        // Laid out so that rows exist as views before any test looks for them.
        TestSupport.layout(activity.binding.recyclerSettBankList);
        return activity;
    }

    /** Row views of the student with this id. */
    private static View row(StuedntList activity, String studentId) {
        // Laid out again on each lookup because changes such as a tab switch or a new mark reach
        // the row views only after a layout pass.
        TestSupport.layout(activity.binding.recyclerSettBankList);
        for (int i = 0; i < activity.binding.recyclerSettBankList.getChildCount(); i++) {
            View row = activity.binding.recyclerSettBankList.getChildAt(i);
            if (studentId.equals(((TextView) row.findViewById(R.id.regId)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row for " + studentId);
    }

    private static int statusMark(StuedntList activity, String studentId) {
        // Returns the resource id the status image was created from, such as R.drawable.fgreen for
        // an enrolled student, so marks can be compared by id.
        return shadowOf(((ImageView) row(activity, studentId).findViewById(R.id.status)).getDrawable())
                .getCreatedFromResId();
    }

    private static int attendanceRows(StuedntList activity) {
        // Counts attendance rows straight from the table, independent of what the screen shows.
        try (Cursor cursor = activity.db.getReadableDatabase().rawQuery("SELECT * FROM UserAttendanceTable", null)) {
            return cursor.getCount();
        }
    }

    private static void enrolS101(StuedntList activity) throws Exception {
        System.setProperty("morfin.finger", fingerA.getPath());
        row(activity, "S101").findViewById(R.id.enroll).performClick();
        // Read just before the capture so that the wait covers the two toasts that follow it.
        int toasts = ShadowToast.shownToastCount();
        activity.binding.fCapture.performClick();
        // The capture result shows synchronously; only the upload's answer has to be awaited.
        assertEquals(View.VISIBLE, activity.binding.success.getVisibility());
        TestSupport.waitForToasts(toasts, 2);
    }

    @Test
    public void listShowsStudentsWithTheirEnrolledMarks() throws Exception {
        StuedntList activity = open("B1", "Morning Batch");
        assertEquals("Morning Batch", activity.binding.tvHeader.getText().toString());
        assertEquals(3, activity.recyclerAdapt.getItemCount());
        assertEquals("Meena Devi", ((TextView) row(activity, "S102").findViewById(R.id.titleName)).getText().toString());
        // S102 is not enrolled and shows frad. S103 is enrolled through the import that open
        // waited for, and shows fgreen.
        assertEquals(R.drawable.frad, statusMark(activity, "S102"));
        assertTrue(activity.db.enrolledIds.contains("S103"));
        assertEquals(R.drawable.fgreen, statusMark(activity, "S103"));
        // The reader's model and serial appear in the header labels with their prefixes.
        assertEquals("Model: FPS-STUB-1", activity.binding.modelNo.getText().toString());
        assertEquals("Serial No: STUB00001", activity.binding.serialNo.getText().toString());

        // B2 has no students, so the empty view shows and the adapter has no items.
        StuedntList empty = open("B2", "Evening Batch");
        assertEquals(View.VISIBLE, empty.binding.emptyView.getVisibility());
        assertEquals(0, empty.recyclerAdapt.getItemCount());
    }

    @Test
    public void enrolStoresTheTemplateAndUploadsIt() throws Exception {
        StuedntList activity = open("B1", "Morning Batch");
        row(activity, "S101").findViewById(R.id.enroll).performClick();
        assertEquals(View.VISIBLE, activity.binding.fLayout.getVisibility());

        // No finger property is set yet, so the capture fails with its no-finger message.
        activity.binding.fCapture.performClick();
        assertEquals(View.VISIBLE, activity.binding.failed.getVisibility());
        assertEquals("Finger is not placed", activity.binding.txtCaptureStatus.getText().toString());

        enrolS101(activity);
        assertEquals(R.drawable.fgreen, statusMark(activity, "S101"));
        Cursor cursor = activity.db.getUserByIdOrAadhaar("S101");
        assertTrue(cursor.moveToFirst());
        // The stored template is turned into Base64 so it can be compared with the text the server
        // stored.
        String template = Constant.byteArrayToBase64(cursor.getBlob(cursor.getColumnIndexOrThrow("thumbimage")));
        assertEquals("B1", cursor.getString(cursor.getColumnIndexOrThrow("user_batch_Id")));
        // The upload is asynchronous, so the server state is polled until it holds S101 with this
        // exact template.
        TestSupport.waitFor(() -> {
            try {
                JSONArray enrolments = TestSupport.serverState().getJSONArray("enrolments");
                for (int i = 0; i < enrolments.length(); i++) {
                    JSONObject emp = enrolments.getJSONObject(i);
                    if (emp.getString("user_att_id").equals("S101") && emp.getString("thumbimage").equals(template)) {
                        return true;
                    }
                }
                return false;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // Closing hides the capture panel again.
        activity.binding.close.performClick();
        assertEquals(View.GONE, activity.binding.fLayout.getVisibility());
    }

    @Test
    public void attendanceIsStoredOnlyForTheEnrolledFinger() throws Exception {
        StuedntList activity = open("B1", "Morning Batch");
        enrolS101(activity);
        // Switches to the attendance tab so that rows show their attendance buttons.
        activity.binding.llAtt.performClick();

        // S102 has no enrolment, so tapping it gives a toast and stores nothing.
        row(activity, "S102").findViewById(R.id.attendance).performClick();
        TestSupport.waitFor(() -> "Student is not enrolled".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, attendanceRows(activity));

        row(activity, "S101").findViewById(R.id.attendance).performClick();
        // The capture panel and its attendance prompt appear asynchronously, so the test waits for
        // both.
        TestSupport.waitFor(() -> activity.binding.fLayout.getVisibility() == View.VISIBLE
                && activity.binding.txtCaptureStatus.getText().toString().startsWith("Attendance"));
        // Finger A is still placed and matches the enrolled template, so exactly one row is stored
        // with the id and the reader's serial.
        activity.binding.fCapture.performClick();
        assertEquals(View.VISIBLE, activity.binding.success.getVisibility());
        assertEquals(1, attendanceRows(activity));
        try (Cursor cursor = activity.db.getReadableDatabase().rawQuery("SELECT * FROM UserAttendanceTable", null)) {
            cursor.moveToFirst();
            assertEquals("S101", cursor.getString(cursor.getColumnIndexOrThrow("user_att_id")));
            assertEquals("STUB00001", cursor.getString(cursor.getColumnIndexOrThrow("device_serial_no")));
        }

        // Finger B does not match the enrolled template, so the capture fails and the count stays
        // at one.
        System.setProperty("morfin.finger", fingerB.getPath());
        activity.binding.fCapture.performClick();
        assertEquals(View.VISIBLE, activity.binding.failed.getVisibility());
        assertEquals(1, attendanceRows(activity));
    }

    @Test
    public void tabsSwitchTheRowsBetweenEnrolAndAttendance() throws Exception {
        StuedntList activity = open("B1", "Morning Batch");
        // The attendance tab shows its selected marker and hides the enrol one, and each row swaps
        // its enrol button for an attendance button.
        activity.binding.llAtt.performClick();
        assertEquals(View.VISIBLE, activity.binding.attSel.getVisibility());
        assertEquals(View.GONE, activity.binding.attUns.getVisibility());
        assertEquals(View.GONE, activity.binding.enrollSel.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.enrollUns.getVisibility());
        assertEquals(View.VISIBLE, row(activity, "S101").findViewById(R.id.attendance).getVisibility());
        assertEquals(View.GONE, row(activity, "S101").findViewById(R.id.enroll).getVisibility());

        // Returning to the enrol tab reverses both the markers and the row buttons.
        activity.binding.llEnroll.performClick();
        assertEquals(View.VISIBLE, activity.binding.enrollSel.getVisibility());
        assertEquals(View.GONE, activity.binding.attSel.getVisibility());
        assertEquals(View.VISIBLE, row(activity, "S101").findViewById(R.id.enroll).getVisibility());
    }
}
