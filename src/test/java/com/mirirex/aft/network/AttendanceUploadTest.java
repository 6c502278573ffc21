/*
 * Checks two upload paths against the test server. In the first, attendance stored locally is sent
 * by AttendanceUploadService once MainActivity has started it. In the second, addUser saves its
 * upload payload as text in the app's files folder.
 */
package com.mirirex.aft.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.mirirex.aft.MainActivity;
import com.mirirex.aft.R;
import com.mirirex.aft.TestSupport;
import com.mirirex.aft.db.CapturedDatabase;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AttendanceUploadTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    /**
     * Wraps checked exceptions in AssertionError because it runs inside a BooleanSupplier passed
     * to waitFor.
     */
    private static boolean serverHasAttendance(String userAttId) {
        try {
            JSONArray rows = TestSupport.serverState().getJSONArray("attendance");
            for (int i = 0; i < rows.length(); i++) {
                if (rows.getJSONObject(i).getString("user_att_id").equals(userAttId)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void storedAttendanceReachesTheServerOnceMainActivityStartsTheService() throws Exception {
        // nanoTime makes the id unique, so a row left on the server by another test cannot satisfy
        // the check.
        String userAttId = "UP" + System.nanoTime();
        new CapturedDatabase(app).addAttendance(app, userAttId, "AQID", "12.9", "77.5", "", "dev-1",
                "2026-12-16 10:00:00.000", "STUB00001");
        // The permission and the session are set before MainActivity is created, and the test then
        // expects a service start to have been recorded.
        shadowOf(app).grantPermissions(Manifest.permission.FOREGROUND_SERVICE_DATA_SYNC);
        TestSupport.signIn("1", "Asha Rao");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView batches = activity.findViewById(R.id.recycler_sett_bank_list);
        // The test waits until the batch list has its adapter before looking for the service
        // start.
        TestSupport.waitFor(() -> batches.getAdapter() != null);

        // Robolectric only records startService, so the test builds the service itself and calls
        // onStartCommand to run the upload.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AttendanceUploadService.class.getName(), started.getComponent().getClassName());
        AttendanceUploadService service = Robolectric.buildService(AttendanceUploadService.class, started).create().get();
        service.onStartCommand(started, 0, 1);
        TestSupport.waitFor(() -> serverHasAttendance(userAttId));
        // After the row reaches the server, the service must stop itself.
        TestSupport.waitFor(() -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void addUserSavesItsUploadToTheFilesFolder() throws Exception {
        new CapturedDatabase(app).addUser(app, "B1", "dev-1", "S900", "Test Student", "999988887777",
                new byte[]{1, 2, 3}, "", "2026-12-16 10:00:00.000");
        // Counts from zero, so this relies on no toast having shown earlier in this test; the
        // second toast marks the upload's answer.
        TestSupport.waitForToasts(0, 2);
        String text = new String(Files.readAllBytes(new File(app.getFilesDir(), "SampleUpload.txt").toPath()));
        // The saved text has content before the JSON, so parsing starts at the first brace.
        // addUser's payload carries type "1" and one empData entry holding the template as text.
        JSONObject upload = new JSONObject(text.substring(text.indexOf("{")));
        assertEquals("1", upload.getString("type"));
        JSONObject emp = upload.getJSONArray("empData").getJSONObject(0);
        assertEquals("S900", emp.getString("user_att_id"));
        assertEquals("AQID", emp.getString("thumbimage"));
    }
}
