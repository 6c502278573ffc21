/*
 * Robolectric tests of SessionManager storage and the Constant helpers. The session test checks
 * that a fresh store returns null rather than "false", that flags are stored as the text "true",
 * that a details update replaces the name, that an unset phone stays null, that a blank name falls
 * back to a greeting, and that logout clears the login flag. The helper test pins the discount
 * arithmetic, Base64 round trips, and the date formats.
 */
package com.mirirex.aft;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mirirex.aft.session.SessionManager;

import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /** Constant reads aft.api.url once, so the stand-in runs before the first test touches it. */
    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    @Test
    public void sessionKeepsFlagsProfileAndPermissions() throws Exception {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // Before any sign-in, nothing is stored, so both flags read back as null.
        assertNull(session.getIsLogin());
        assertNull(session.getIsHideAmount());
        TestSupport.signIn("7", "Asha Rao");
        session.hideMyAmount(true);
        assertEquals("true", session.getIsLogin());
        assertEquals("true", session.getIsHideAmount());

        HashMap<String, String> details = new HashMap<>();
        details.put("user_name", "Asha R");
        session.updateUserDetails(details);
        session.savePermissionsData("{\"attendance\":true}");
        assertEquals("Asha R", session.getUserName());
        // updateUserDetails was given no phone, so none is stored.
        assertNull(session.getUserPhone());
        assertEquals("{\"attendance\":true}", session.getAllServicePermissions());

        // A name made only of spaces reads back as the default "Hello Buddy".
        TestSupport.signIn("7", "  ");
        assertEquals("Hello Buddy", session.getUserName());
        session.logoutUser();
        assertNull(session.getIsLogin());
    }

    @Test
    public void discountBase64AndDateHelpers() {
        // (200 − 150) / 200 gives 25 percent, "25.00". A price above the MRP gives "0.00", never a
        // negative value.
        assertEquals("25.00", Constant.getdiscount("200", "150"));
        assertEquals("0.00", Constant.getdiscount("100", "150"));
        // The plain difference, 200 − 150 = "50.0", uses different formatting from getdiscount,
        // and equal prices give "0".
        assertEquals("50.0", Constant.getdiscountPrice("200", "150"));
        assertEquals("0", Constant.getdiscountPrice("100", "100"));

        // Bytes 1, 2, 3 encode to "AQID". Invalid input decodes to null instead of throwing.
        assertEquals("AQID", Constant.byteArrayToBase64(new byte[]{1, 2, 3}));
        assertArrayEquals(new byte[]{1, 2, 3}, Constant.base64ToByteArray("AQID"));
        assertNull(Constant.base64ToByteArray("not base64!"));

        // Only the pattern is checked, because the values change with the clock.
        assertTrue(Constant.getCurrentDateFormatted().matches("\\d{4}-\\d{2}-\\d{2}"));
        assertTrue(Constant.getCurrentDateTime().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}\\.\\d{3}"));
    }
}
