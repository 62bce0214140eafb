/*
 * Tests the Bluetooth link between the app and the Controller and what the link drives: the action
 * bar subtitle, the connect icon, and the presence colours of the four system buttons. It also
 * covers selecting a system and Back, and the ends of a link by cancel, hang-up, silence, a second
 * device or the app closing. Most tests start from chooseDevice, which has the Controller answer
 * and hands the app a device address as the device list would. They then wait with Controller.pass
 * for the link's threads to act.
 */
package com.torneno.cslaud.freedomware_dmc1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.Collections;

import controller.Controller;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

/** Connecting to the controller stand-in, presence of its subsystems, selecting a system. */
public class LinkTest extends LinkedAppTest {

    /**
     * Reads the resource id that the connect menu item's icon was created from, which tells the
     * green and red Bluetooth icons apart.
     */
    private int icon() {
        return shadowOf(shadowOf(activity).getOptionsMenu().findItem(R.id.connect_scan).getIcon()).getCreatedFromResId();
    }

    @Test
    public void connectsToTheChosenDevice() throws Exception {
        chooseDevice();
        assertEquals("Connected to Lift controller", activity.getActionBar().getSubtitle().toString());
        assertEquals(R.drawable.grn_bluetooth, icon());
    }

    /**
     * One device is paired and one is found by a scan broadcast, giving two list rows. Clicking
     * row 1 must return the found device's address with RESULT_OK.
     */
    @Test
    public void deviceListReturnsThePairedOrFoundDeviceChosen() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        list.findViewById(R.id.button_scan).performClick();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
        BluetoothDevice found = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("66:77:88:99:AA:BB");
        list.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        // Idling delivers the broadcast to the list's receiver before the rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        ListView devices = list.findViewById(R.id.devices);
        // Builds the list's item views so that the item click below can be performed.
        shadowOf(devices).populateItems();
        assertEquals(2, devices.getCount());
        shadowOf(devices).performItemClick(1);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals(found.getAddress(), shadowOf(list).getResultIntent().getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS));
    }

    /**
     * The Controller answers, but a cancelled result with no intent must start no connection, so
     * after 1 s the system buttons stay hidden.
     */
    @Test
    public void noDeviceChosenConnectsNothing() throws Exception {
        controller.answer(device);
        fragment.onActivityResult(1, Activity.RESULT_CANCELED, null);
        Controller.pass(1000);
        assertFalse(BluetoothCommFragment.mCarLogicButton.isShown());
        // String.valueOf turns a missing subtitle into text instead of throwing.
        assertFalse(String.valueOf(activity.getActionBar().getSubtitle()).startsWith("Connected"));
    }

    /**
     * In the reverse direction, the Controller dials the app's listening side, and the app must
     * show the same connected state as after choosing a device.
     */
    @Test
    public void controllerConnectsToTheListeningApp() throws Exception {
        controller.dial(fragment, device);
        Controller.pass(1000);
        assertEquals("Connected to Lift controller", activity.getActionBar().getSubtitle().toString());
        assertEquals(R.drawable.grn_bluetooth, icon());
    }

    /**
     * Hanging up from the Controller's end must give a toast, a Not connected subtitle and the red
     * icon within 100 ms.
     */
    @Test
    public void lostLinkShowsNotConnected() throws Exception {
        chooseDevice();
        controller.hangUp();
        Controller.pass(100);
        assertEquals("Device connection was lost", ShadowToast.getTextOfLatestToast());
        assertEquals("Not connected", activity.getActionBar().getSubtitle().toString());
        assertEquals(R.drawable.redbluetooth, icon());
    }

    /**
     * Every system the Controller reports as present must show the same colour, compared as an
     * ARGB int.
     */
    @Test
    public void answeringSystemsTurnGreen() throws Exception {
        chooseDevice();
        for (Button system : new Button[] {BluetoothCommFragment.mCarLogicButton, BluetoothCommFragment.mFrontDoorButton,
                BluetoothCommFragment.mRearDoorButton, BluetoothCommFragment.mSelectorButton}) {
            assertTrue(system.isShown());
            assertEquals(0xff10ab12, system.getCurrentTextColor());
        }
    }

    /**
     * Silencing only the front door for 6 s turns its button opaque red while the rear door keeps
     * the present colour. The open Faults screen must close and take the function buttons with it.
     */
    @Test
    public void silentSelectedSystemTurnsRedAndItsScreensClose() throws Exception {
        chooseDevice();
        select(BluetoothCommFragment.mFrontDoorButton);
        BluetoothCommFragment.mFaultButton.performClick();
        Controller.pass(500);
        controller.stop(Controller.FD);
        Controller.pass(6000);
        assertEquals(0xffff0000, BluetoothCommFragment.mFrontDoorButton.getCurrentTextColor());
        assertEquals(0xff10ab12, BluetoothCommFragment.mRearDoorButton.getCurrentTextColor());
        assertFalse(BluetoothCommFragment.mFaultButton.isShown());
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    /**
     * Car Logic shows Timer but not Setup, and the selector the reverse. Back on the main screen
     * returns the prompt to SYS_SEL_SYS and hides the function buttons.
     */
    @Test
    public void selectingASystemShowsItsFunctionsAndBackReturns() throws Exception {
        chooseDevice();
        select(BluetoothCommFragment.mCarLogicButton);
        assertEquals(activity.getString(R.string.SYS_SEL_CL), BluetoothCommFragment.mSysSelect.getText().toString());
        assertTrue(BluetoothCommFragment.mTimerButton.isShown());
        assertFalse(BluetoothCommFragment.mSetUpButton.isShown());
        select(BluetoothCommFragment.mSelectorButton);
        assertEquals(activity.getString(R.string.SYS_SEL_SL), BluetoothCommFragment.mSysSelect.getText().toString());
        assertTrue(BluetoothCommFragment.mSetUpButton.isShown());
        assertFalse(BluetoothCommFragment.mTimerButton.isShown());
        fragment.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(activity.getString(R.string.SYS_SEL_SYS), BluetoothCommFragment.mSysSelect.getText().toString());
        assertFalse(BluetoothCommFragment.mFaultButton.isShown());
    }

    /** A second connection is not undone by the end of the first. */
    @Test
    public void choosingAnotherDeviceKeepsTheNewLink() throws Exception {
        chooseDevice();
        BluetoothDevice other = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("66:77:88:99:AA:BB");
        shadowOf(other).setName("Second controller");
        ShadowBluetoothDevice.reset();                                  // the shadow keeps one socket for all devices
        // A second Controller answers for the other device. Hanging it up in finally stops it even
        // when an assertion fails, since the After hook hangs up only the first.
        Controller second = new Controller().answer(other);
        try {
            fragment.onActivityResult(1, Activity.RESULT_OK,
                    new Intent().putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, other.getAddress()));
            Controller.pass(3000);                                      // the first link's reader ends within a second or two
            assertEquals("Connected to Second controller", activity.getActionBar().getSubtitle().toString());
            // The state must still read 3 after the first link's reader has ended, so ending the
            // old link did not reset the service for the new one.
            assertEquals(3, service().getState());
        } finally {
            second.hangUp();
        }
    }

    /** Closing the app stops the link for good, and its loops end with the screen. */
    @Test
    public void closingTheAppWhileConnectedStopsTheLinkAndItsLoops() throws Exception {
        chooseDevice();
        select(BluetoothCommFragment.mCarLogicButton);
        // Captured before destroy, so the same service object is checked once the activity is
        // gone.
        BluetoothCommService service = service();
        app.pause().stop().destroy();
        controller.stop(Controller.CLC);
        Controller.pass(6000);                                          // past the tenth missed ping
        assertEquals(0, service.getState());
    }

    /** Back on the main screen leaves the selection while a screen is open. */
    @Test
    public void backOnTheMainScreenWhileAScreenIsOpenKeepsTheSelection() throws Exception {
        chooseDevice();
        select(BluetoothCommFragment.mSelectorButton);
        BluetoothCommFragment.mAdjustButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        fragment.getView().requestFocus();                              // the Adjust screen takes none, the main screen has it
        fragment.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // 4 is the number held after selecting the Selector, and it is unchanged because Back went
        // to the main screen while Adjust stayed open.
        assertEquals(4, BluetoothCommFragment.nSystemSelected);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        // Closing Adjust leaves no screen open when the test ends.
        FragmentAdjustSL.mslCloseAdjButton.performClick();
    }

    /**
     * Reads the fragment's private mCommService by reflection so that tests can check the
     * service's state directly.
     */
    private BluetoothCommService service() throws ReflectiveOperationException {
        Field service = BluetoothCommFragment.class.getDeclaredField("mCommService");
        service.setAccessible(true);
        return (BluetoothCommService) service.get(fragment);
    }
}
