/*
 * Drives the licence functions of a MainActivity started without setting the licence flag that
 * LinkedAppTest sets: online activation, refresh, deactivation, purchase and the Software License
 * screen. Each web call is expected to fail with SK_ERROR_WEBSERVICE_CALL_FAILED. A test first
 * checks the progress dialog's message, then polls with resultDialog until the worker's result
 * dialog appears and checks its title and text. The last test checks that the hidden connect menu
 * items refuse with the licence message.
 */
package com.torneno.cslaud.freedomware_dmc1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LicenceScreenTest {

    /**
     * Enables the Bluetooth adapter before the activity is built, then idles the main looper so
     * work posted during start-up has run.
     */
    private static MainActivity start() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Waits, for 5 s at most, for the worker thread's result dialog after the progress dialog. */
    private static ShadowAlertDialog resultDialog() throws InterruptedException {
        // The worker posts its dialog to the main looper, so each pass idles the looper. The loop
        // stops once a second dialog, the result after the progress one, has been shown.
        for (int i = 0; i < 100 && ShadowDialog.getShownDialogs().size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * The click only starts ActivateOnlineActivity, so the test builds that activity from the
     * captured intent and fills both fields before Activate.
     */
    @Test
    public void activateOnlineShowsTheServersRefusal() throws InterruptedException {
        MainActivity main = start();
        main.findViewById(R.id.activateOnlineButton).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivateOnlineActivity.class.getName(), intent.getComponent().getClassName());

        ActivateOnlineActivity online = Robolectric.buildActivity(ActivateOnlineActivity.class, intent).setup().get();
        ((TextView) online.findViewById(R.id.online_licenseIdEdit)).setText("12345");
        ((TextView) online.findViewById(R.id.online_passwordEdit)).setText("secret");
        online.findViewById(R.id.online_activateButton).performClick();
        assertEquals("Processing...", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog dialog = resultDialog();
        assertEquals("Online Activation", dialog.getTitle().toString());
        assertTrue(dialog.getMessage().toString().contains("SK_ERROR_WEBSERVICE_CALL_FAILED"));
        // Dialog 0 is the Processing progress dialog, which must be closed once the result is up.
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
        online.findViewById(R.id.online_backButton).performClick();
        assertTrue(online.isFinishing());
    }

    /**
     * Activate is enabled only while both fields hold text. The id alone keeps it off, adding the
     * password turns it on, and clearing the id turns it off again.
     */
    @Test
    public void activateIsEnabledOnlyWithLicenceIdAndPassword() {
        start();
        ActivateOnlineActivity online = Robolectric.buildActivity(ActivateOnlineActivity.class).setup().get();
        TextView id = online.findViewById(R.id.online_licenseIdEdit);
        TextView password = online.findViewById(R.id.online_passwordEdit);
        assertFalse(online.findViewById(R.id.online_activateButton).isEnabled());
        id.setText("12345");
        assertFalse(online.findViewById(R.id.online_activateButton).isEnabled());
        password.setText("secret");
        assertTrue(online.findViewById(R.id.online_activateButton).isEnabled());
        id.setText("");
        assertFalse(online.findViewById(R.id.online_activateButton).isEnabled());
    }

    /**
     * Refresh's failure message also ends with a blank line and a Wi-Fi hint.
     */
    @Test
    public void refreshShowsTheRefusalWithTheWifiHint() throws InterruptedException {
        MainActivity main = start();
        main.findViewById(R.id.refreshButton).performClick();
        assertEquals("Refreshing...", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog dialog = resultDialog();
        assertEquals("License Refresh", dialog.getTitle().toString());
        assertTrue(dialog.getMessage().toString().contains("SK_ERROR_WEBSERVICE_CALL_FAILED"));
        assertTrue(dialog.getMessage().toString().endsWith("\n\nCheck WI-FI Status."));
    }

    @Test
    public void deactivateShowsTheRefusal() throws InterruptedException {
        MainActivity main = start();
        main.findViewById(R.id.deactivateButton).performClick();
        assertEquals("Deactivating...", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog dialog = resultDialog();
        assertEquals("License Deactivation", dialog.getTitle().toString());
        assertTrue(dialog.getMessage().toString().contains("SK_ERROR_WEBSERVICE_CALL_FAILED"));
    }

    /**
     * Purchase hands the system a view intent carrying the product page's URI.
     */
    @Test
    public void purchaseOpensThePurchasePage() {
        MainActivity main = start();
        main.findViewById(R.id.purchaseButton).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://www.vendor.example/product-app"), intent.getData());
    }

    /**
     * Exit first hides the licence views that start-up shows. The Software_License menu item
     * brings back all five buttons and hides the system prompt. Exit again restores the prompt
     * with its instruction and keeps the Car Logic button hidden.
     */
    @Test
    public void softwareLicenseOpensTheLicenceScreenAndExitClosesIt() {
        MainActivity main = start();
        main.findViewById(R.id.exitButton).performClick();
        assertFalse(main.findViewById(R.id.activateOnlineButton).isShown());

        shadowOf(main).clickMenuItem(R.id.Software_License);
        for (int id : new int[] {R.id.activateOnlineButton, R.id.refreshButton, R.id.deactivateButton,
                R.id.purchaseButton, R.id.exitButton}) {
            assertTrue(main.findViewById(id).isShown());
        }
        assertFalse(main.findViewById(R.id.tvSystemSelect).isShown());

        main.findViewById(R.id.exitButton).performClick();
        TextView select = main.findViewById(R.id.tvSystemSelect);
        assertTrue(select.isShown());
        assertEquals("Select Software License from System Menu.", select.getText().toString());
        assertFalse(main.findViewById(R.id.activateOnlineButton).isShown());
        assertFalse(main.findViewById(R.id.btnCarLogic).isShown());
    }

    /**
     * The three connect menu items are hidden, yet clickMenuItem still sends each one. Every click
     * must put the licence message in the status line and start no activity.
     */
    @Test
    public void connectAndDiscoverableStayHiddenAndOpenNothing() {
        MainActivity main = start();
        Menu menu = shadowOf(main).getOptionsMenu();
        TextView status = main.findViewById(R.id.statusTextView);
        for (int id : new int[] {R.id.connect_scan, R.id.connect_bt, R.id.discoverable}) {
            assertFalse(menu.findItem(id).isVisible());
            // Cleared first, so each pass proves that its own click wrote the message.
            status.setText("");
            shadowOf(main).clickMenuItem(id);
            assertEquals("License MUST be activated.", status.getText().toString());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }
}
