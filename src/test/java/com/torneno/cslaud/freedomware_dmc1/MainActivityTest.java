package com.torneno.cslaud.freedomware_dmc1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.graphics.Color;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheLicenceScreen() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView status = activity.findViewById(R.id.statusTextView);
        assertEquals("License MUST be activated.", status.getText().toString());
        assertEquals(Color.RED, status.getCurrentTextColor());
        for (int id : new int[] {R.id.activateOnlineButton, R.id.purchaseButton, R.id.exitButton}) {
            assertTrue(activity.findViewById(id).isShown());
            assertTrue(activity.findViewById(id).isEnabled());
        }
        for (int id : new int[] {R.id.refreshButton, R.id.deactivateButton}) {
            assertTrue(activity.findViewById(id).isShown());
            assertFalse(activity.findViewById(id).isEnabled());
        }
        for (View system : new View[] {BluetoothCommFragment.mCarLogicButton, BluetoothCommFragment.mFrontDoorButton,
                BluetoothCommFragment.mRearDoorButton, BluetoothCommFragment.mSelectorButton}) {
            assertFalse(system.isShown());
        }
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertFalse(menu.findItem(R.id.connect_scan).isVisible());
        assertFalse(menu.findItem(R.id.connect_bt).isVisible());
        assertFalse(menu.findItem(R.id.discoverable).isVisible());
        assertTrue(menu.findItem(R.id.Software_License).isVisible());
    }
}
