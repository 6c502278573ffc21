/*
 * Exercises CapturedDatabase against a real SQLite file under Robolectric and the test server
 * started by TestSupport. It covers replacing enrolments by id or Aadhaar, lookup, deletion,
 * schema upgrade, batch sync, JSON import with rollback, attendance search, copying from assets
 * and upload. Enrolments go in through addUser, and the test waits for its upload through the
 * toasts it shows. Asynchronous calls report through callbacks, which the tests poll with
 * TestSupport.waitFor; it runs the main looper between checks so callbacks posted there can fire.
 */
package com.mirirex.aft.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mirirex.aft.TestSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CapturedDatabaseTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own CapturedDatabase
     * on the application Robolectric provides for that test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final CapturedDatabase db = new CapturedDatabase(app);

    @BeforeClass
    public static void server() throws Exception {
        // Only the first call in the JVM starts the server; later calls see aft.api.url already
        // set and return at once.
        TestSupport.startServer();
    }

    /**
     * The toast count is read before addUser so that only the toasts this call shows are counted.
     */
    private void enrol(String batchId, String id, String aadhaar, byte[] template) throws Exception {
        int toasts = ShadowToast.shownToastCount();
        db.addUser(app, batchId, "dev-1", id, "Student " + id, aadhaar, template, "", "2026-12-16 09:00:00.000");
        TestSupport.waitForToasts(toasts, 2);
    }

    /**
     * Reads the batch column of every enrolment row in id order; a NULL batch comes back as null,
     * which the sync test relies on.
     */
    private List<String> enrolledBatches() {
        List<String> batches = new ArrayList<>();
        try (Cursor cursor = db.getReadableDatabase().rawQuery("SELECT user_batch_Id FROM UserEnrolmentTable ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                batches.add(cursor.getString(0));
            }
        }
        return batches;
    }

    /**
     * Builds one element in the eet_ shape that insertUserEnrolmentsFromJson reads, with every
     * field present, so removing a field yields an element the import rejects.
     */
    private static JSONObject remote(String id, String aadhaar) throws Exception {
        return new JSONObject().put("eet_user_id", id).put("eet_user_name", "Remote " + id).put("eet_user_aadhar", aadhaar)
                .put("eet_thumb_image", "CQk=").put("eet_face_image", "").put("eet_date_time", "2026-12-01 09:00:00.000");
    }

    private Boolean importRemote(JSONArray rows) throws Exception {
        // Stays null until the callback fires, so waitFor can tell "no answer yet" apart from a
        // false result.
        AtomicReference<Boolean> result = new AtomicReference<>();
        db.insertUserEnrolmentsFromJson(app, rows, result::set);
        TestSupport.waitFor(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void addUserReplacesAnEarlierEnrolmentOfTheSameId() throws Exception {
        // Same id twice: exactly one row must remain, and it holds the second template.
        enrol("B1", "S1", "111122223333", new byte[]{1});
        enrol("B1", "S1", "111122223333", new byte[]{2});
        Cursor cursor = db.getUserByIdOrAadhaar("S1");
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertArrayEquals(new byte[]{2}, cursor.getBlob(cursor.getColumnIndexOrThrow("thumbimage")));
        assertTrue(db.enrolledIds.contains("S1"));

        // A different id with the same Aadhaar also replaces the earlier row, so searching by the
        // Aadhaar tail finds only S9.
        enrol("B1", "S9", "111122223333", new byte[]{3});
        Cursor byAadhaar = db.getUserByIdOrAadhaar("22223333");
        assertEquals(1, byAadhaar.getCount());
        assertEquals("S9", byAadhaar.getString(byAadhaar.getColumnIndexOrThrow("user_att_id")));
    }

    @Test
    public void upgradeRecreatesBothTables() throws Exception {
        enrol("B1", "S1", "111100000001", new byte[]{1});
        // Calls onUpgrade directly; afterwards the enrolment is gone and addAttendance still
        // returns true, showing both tables exist again after being recreated.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertEquals(0, db.getUserByIdOrAadhaar("S1").getCount());
        assertTrue(db.addAttendance(app, "S1", "AQID", "", "", "", "dev-1", "2026-12-16 10:00:00.000", "STUB00001"));
    }

    @Test
    public void deletesRemoveEnrolmentsByRowIdOrStudentId() throws Exception {
        enrol("B1", "S1", "111100000001", new byte[]{1});
        enrol("B1", "S2", "111100000002", new byte[]{2});
        Cursor first = db.getUserByIdOrAadhaar("S1");
        first.moveToFirst();
        int rowId = first.getInt(first.getColumnIndexOrThrow("id"));
        // Each delete returns true only when a row was removed, so a second delete of the same
        // row, or a null student id, returns false.
        assertTrue(db.deleteThumbDetails(rowId));
        assertFalse(db.deleteThumbDetails(rowId));
        assertTrue(db.deleteStudentDetails("S2"));
        assertFalse(db.deleteStudentDetails("S2"));
        assertFalse(db.deleteStudentDetails(null));
        assertEquals(0, enrolledBatches().size());
    }

    @Test
    public void syncKeepsListedBatchesAndImportedRowsAndDropsTheRest() throws Exception {
        // One row in B1, two in B9, then one imported row whose batch column the import leaves
        // null.
        enrol("B1", "S1", "111100000001", new byte[]{1});
        enrol("B9", "S2", "111100000002", new byte[]{2});
        enrol("B9", "S3", "111100000003", new byte[]{3});
        assertTrue(importRemote(new JSONArray().put(remote("S4", "111100000004"))));
        // B1 rows stay, B9 rows go because B9 is not listed, and the imported null-batch row
        // stays. B2 adds nothing because it has no local rows, so the batches in id order are B1
        // then null.
        db.syncUserTableWithApiBatches(new HashSet<>(Arrays.asList("B1", "B2")));
        assertEquals(Arrays.asList("B1", null), enrolledBatches());
    }

    @Test
    public void usersAreFoundByAadhaarTailOrId() throws Exception {
        enrol("B1", "S1", "123456789012", new byte[]{1});
        // The last eight digits of the Aadhaar find the user, and so does the id, while the full
        // twelve digits find nothing.
        Cursor byTail = db.getUserByIdOrAadhaar("56789012");
        assertTrue(byTail.moveToFirst());
        assertEquals("S1", byTail.getString(byTail.getColumnIndexOrThrow("user_att_id")));
        Cursor byId = db.getUserByIdOrAadhaar("S1");
        assertTrue(byId.moveToFirst());
        assertEquals(0, db.getUserByIdOrAadhaar("123456789012").getCount());
    }

    @Test
    public void importSkipsExistingUsersAndRollsBackOnABadElement() throws Exception {
        enrol("B1", "S1", "111100000001", new byte[]{1});
        // Opened before the import so the test can check afterwards that the import leaves this
        // shared connection open.
        SQLiteDatabase shared = db.getReadableDatabase();
        // S1 already exists, so the import keeps its template {1}, adds only S5 and still reports
        // true.
        assertTrue(importRemote(new JSONArray().put(remote("S1", "111100000001")).put(remote("S5", "111100000005"))));
        assertTrue(shared.isOpen());
        Cursor existing = db.getUserByIdOrAadhaar("S1");
        existing.moveToFirst();
        assertArrayEquals(new byte[]{1}, existing.getBlob(existing.getColumnIndexOrThrow("thumbimage")));
        Cursor imported = db.getUserByIdOrAadhaar("S5");
        imported.moveToFirst();
        assertArrayEquals(new byte[]{9, 9}, imported.getBlob(imported.getColumnIndexOrThrow("thumbimage")));

        // Dropping eet_user_name makes the second element fail. The import then reports false, and
        // S6, which came first and was valid, is absent too, so the whole array is rolled back.
        JSONObject bad = remote("S7", "111100000007");
        bad.remove("eet_user_name");
        assertFalse(importRemote(new JSONArray().put(remote("S6", "111100000006")).put(bad)));
        assertEquals(0, db.getUserByIdOrAadhaar("S6").getCount());
    }

    @Test
    public void searchFindsAttendanceByPartOfTheId() throws Exception {
        // No enrolment is needed here: attendance rows are added directly for three ids.
        for (String id : new String[]{"S1", "S2", "S10"}) {
            db.addAttendance(app, id, "AQID", "", "", "", "dev-1", "2026-12-16 10:00:00.000", "STUB00001");
        }
        AtomicReference<List<ThumbInfoModel>> found = new AtomicReference<>();
        db.searchThumbInfoAsync(new CapturedDatabase.DatabaseSearchListener() {
            @Override
            public void onDatabaseSearchStarted() {
            }

            @Override
            public void onDatabaseSearchFinished(List<ThumbInfoModel> searchResults) {
                found.set(searchResults);
            }
        }, "S1");
        TestSupport.waitFor(() -> found.get() != null);
        // Searching "S1" matches part of the id, so S1 and S10 are found but not S2; S10 comes
        // second and carries the device serial given to addAttendance.
        assertEquals(2, found.get().size());
        assertEquals("S10", found.get().get(1).user_att_id);
        assertEquals("STUB00001", found.get().get(1).device_serial_no);
    }

    @Test
    public void copyFromAssetsReplacesTheDatabaseWithAnEmptyOne() throws Exception {
        enrol("B1", "S1", "111100000001", new byte[]{1});
        // The helper is closed first; the copy then replaces the database file, and the next
        // getReadableDatabase opens the copied one.
        db.close();
        AtomicReference<Boolean> copied = new AtomicReference<>();
        db.copyDatabaseFromAssetsAsync(new CapturedDatabase.DatabaseCopyListener() {
            @Override
            public void onDatabaseCopyStarted() {
            }

            @Override
            public void onDatabaseCopyFinished(boolean success) {
                copied.set(success);
            }
        });
        TestSupport.waitFor(() -> copied.get() != null);
        assertTrue(copied.get());
        // The copied database reports version 1 and holds no enrolments, so S1 from before the
        // copy is gone.
        assertEquals(1, db.getReadableDatabase().getVersion());
        assertEquals(0, db.getUserByIdOrAadhaar("S1").getCount());
    }

    @Test
    public void uploadSendsEveryEnrolmentAndReportsAnUnreachableServer() throws Exception {
        // nanoTime keeps these ids unique, since the server's stored state lasts for the whole JVM
        // and other tests add to it.
        enrol("B1", "U1" + System.nanoTime(), "222200000001", new byte[]{1});
        enrol("B1", "U2" + System.nanoTime(), "222200000002", new byte[]{2});
        SQLiteDatabase shared = db.getReadableDatabase();
        // prepareUploadData gathers every local enrolment into one payload of type "0". Both
        // enrolments must be in empData, and the shared connection must stay open afterwards.
        JSONObject prepared = db.prepareUploadData(app, "dev-9");
        assertTrue(shared.isOpen());
        assertEquals("0", prepared.getString("type"));
        assertEquals(2, prepared.getJSONArray("empData").length());

        AtomicReference<String> outcome = new AtomicReference<>();
        CapturedDatabase.UploadCallback callback = new CapturedDatabase.UploadCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                outcome.set(response.optString("status"));
            }

            @Override
            public void onFailure(String errorMessage) {
                outcome.set("failure: " + errorMessage);
            }
        };
        db.uploadDataToServer(app, "dev-9", callback);
        TestSupport.waitFor(() -> outcome.get() != null);
        assertEquals("success", outcome.get());
        // At least two rows from dev-9, not exactly two, because the server state file keeps rows
        // from every upload made earlier in the JVM.
        JSONArray stored = TestSupport.serverState().getJSONArray("enrolments");
        int fromDev9 = 0;
        for (int i = 0; i < stored.length(); i++) {
            fromDev9 += "dev-9".equals(stored.getJSONObject(i).optString("device_id")) ? 1 : 0;
        }
        assertTrue(fromDev9 >= 2);

        String url = System.getProperty("aft.api.url");
        // Pointing aft.api.url at an address where nothing is expected to listen makes the upload
        // fail, and the callback's message then gets the "failure: " prefix.
        System.setProperty("aft.api.url", "http://127.0.0.1:1/api/apiv1/");
        try {
            // Cleared first so that the wait sees the new outcome rather than the earlier
            // "success".
            outcome.set(null);
            db.uploadDataToServer(app, "dev-9", callback);
            TestSupport.waitFor(() -> outcome.get() != null);
            assertTrue(outcome.get().startsWith("failure: "));
        } finally {
            // Restored in finally because startServer returns early once the property is set, so a
            // leftover bad address would break every later test in the JVM.
            System.setProperty("aft.api.url", url);
        }
    }
}
