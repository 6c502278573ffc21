/*
 * Robolectric tests that run MainActivity against the local test server from TestSupport. The
 * signed-in trainer id picks the server's answer: two batches, an empty list, or a refusal. The
 * tests check that opening a row starts StuedntList with that batch's JSON, that an empty list
 * shows the empty view, that a refusal shows a toast, and how the logout dialog's two buttons
 * affect the session. Each test waits with TestSupport.waitFor, because the batch request
 * completes asynchronously.
 */
package com.mirirex.aft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.mirirex.aft.login.LoginActivity;
import com.mirirex.aft.session.SessionManager;
import com.mirirex.aft.student.StuedntList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    @Before
    public void grant() {
        // Granted before every test, since each test launches MainActivity and MainActivity starts
        // the upload service.
        shadowOf(app).grantPermissions(Manifest.permission.FOREGROUND_SERVICE_DATA_SYNC);
    }

    @Test
    public void showsTheTrainersBatchesAndOpensOne() throws Exception {
        TestSupport.signIn("1", "Asha Rao");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The header is the signed-in name followed by a line reading "Batch List".
        assertEquals("Asha Rao\nBatch List", activity.binding.tvHeader.getText().toString());
        // The adapter only exists once the batch reply has arrived.
        TestSupport.waitFor(() -> activity.recyclerAdapt != null);
        assertEquals(2, activity.recyclerAdapt.getItemCount());

        // Forces a layout pass so the RecyclerView creates child rows that getChildAt can return.
        TestSupport.layout(activity.binding.recyclerSettBankList);
        // Child 1 is the second batch, which the server sends as B2.
        View row = activity.binding.recyclerSettBankList.getChildAt(1);
        row.findViewById(R.id.parent).performClick();
        Intent opened;
        // Skips other started activities until StuedntList. If the queue runs out, opened becomes
        // null and the test fails with a NullPointerException.
        do {
            opened = shadowOf(app).getNextStartedActivity();
        } while (!StuedntList.class.getName().equals(opened.getComponent().getClassName()));
        JSONObject batch = new JSONObject(opened.getStringExtra("batchData"));
        assertEquals("B2", batch.getString("batch_id"));
        assertEquals("Evening Batch", batch.getString("batch_name"));
    }

    @Test
    public void noBatchesShowsTheEmptyViewAndRefusalATost() throws Exception {
        // Trainer id 2 gets an empty batch list.
        TestSupport.signIn("2", "Vikram Das");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TestSupport.waitFor(() -> activity.binding.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.binding.recyclerSettBankList.getVisibility());

        // Trainer id 99 gets a status-false answer, which shows up as a toast.
        TestSupport.signIn("99", "Nobody");
        Robolectric.setupActivity(MainActivity.class);
        TestSupport.waitFor(() -> "No Batch Data found!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logoutDialogYesClearsTheSessionAndNoKeepsIt() throws Exception {
        TestSupport.signIn("1", "Asha Rao");
        SessionManager session = new SessionManager(app);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TestSupport.waitFor(() -> activity.recyclerAdapt != null);

        // Tapping the header opens the logout dialog.
        activity.binding.tvHeader.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // "No" only dismisses the dialog and leaves the session in place.
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(session.isLoggedIn());

        activity.binding.tvHeader.performClick();
        // "Yes" clears the session, starts LoginActivity, and finishes MainActivity, which the
        // checks below confirm.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertFalse(session.isLoggedIn());
        Intent opened;
        do {
            opened = shadowOf(app).getNextStartedActivity();
        } while (!LoginActivity.class.getName().equals(opened.getComponent().getClassName()));
        assertTrue(activity.isFinishing());
    }
}
