/*
 * Drives LoginActivity under Robolectric against the test server. It covers routing by stored
 * session, a login the server accepts (TR001 with pass123, which comes back as user id 1), field
 * validation, a refused login and the password eye. Started activities are read from the
 * application's shadow rather than being launched.
 */
package com.mirirex.aft.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;

import com.mirirex.aft.MainActivity;
import com.mirirex.aft.R;
import com.mirirex.aft.TestSupport;
import com.mirirex.aft.session.SessionManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    /**
     * Returns the next recorded start intent and consumes it, or null when no activity was
     * started.
     */
    private static Intent nextActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Each call builds a fresh activity and returns right after the click, so callers that need
     * the server's answer must wait for it themselves.
     */
    private static LoginActivity submit(String uniqueId, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        activity.binding.etEmail.setText(uniqueId);
        activity.binding.etPassword.setText(password);
        activity.binding.btnLogin.performClick();
        return activity;
    }

    @Test
    public void startOpensLoginWithoutSessionAndBatchListWithOne() throws Exception {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        assertFalse(activity.isFinishing());
        assertNull(nextActivity());

        // With a session stored, create() alone is enough: the activity finishes and starts
        // MainActivity without being shown.
        TestSupport.signIn("1", "Asha Rao");
        activity = Robolectric.buildActivity(LoginActivity.class).create().get();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void goodLoginStoresSessionAndOpensBatchList() throws Exception {
        LoginActivity activity = submit("TR001", "pass123");
        // Login completes asynchronously, so the test runs the main looper until the activity
        // finishes.
        TestSupport.waitFor(activity::isFinishing);
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        assertEquals("true", session.getIsLogin());
        assertEquals("1", session.getUserId());
        assertEquals("Asha Rao", session.getUserName());
        assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void emptyFieldsAndRefusedLoginShowTheirMessages() throws Exception {
        // Empty fields are rejected before any request is made, so the messages are checked
        // without waiting.
        LoginActivity activity = submit("", "pass123");
        assertEquals(activity.getString(R.string.invalid_username), activity.binding.errorMsg.getText().toString());
        activity = submit("TR001", "");
        assertEquals(activity.getString(R.string.invalid_password), activity.binding.errorMsg.getText().toString());

        LoginActivity refused = submit("TR001", "wrong");
        // The refusal message arrives asynchronously. No session is written, so getIsLogin stays
        // null.
        TestSupport.waitFor(() -> refused.binding.errorMsg.length() > 0);
        assertEquals("Invalid unique id or password", refused.binding.errorMsg.getText().toString());
        assertFalse(refused.isFinishing());
        assertNull(new SessionManager(RuntimeEnvironment.getApplication()).getIsLogin());
    }

    @Test
    public void eyeShowsAndHidesThePassword() {
        // The eye toggles the transformation method: the first click shows the password, the
        // second hides it again.
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        activity.binding.ivShowHide.performClick();
        assertFalse(activity.binding.etPassword.getTransformationMethod() instanceof PasswordTransformationMethod);
        activity.binding.ivShowHide.performClick();
        assertTrue(activity.binding.etPassword.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
