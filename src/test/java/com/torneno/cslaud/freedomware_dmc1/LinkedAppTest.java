package com.torneno.cslaud.freedomware_dmc1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import controller.Controller;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the program does, sets the fragment's licence flag behind the check, and
 * readies the controller stand-in; chooseDevice() links the two.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LinkedAppTest {

    protected MainActivity activity;
    protected BluetoothCommFragment fragment;
    protected BluetoothDevice device;
    protected Controller controller;

    @Before
    public void start() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (BluetoothCommFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        BluetoothCommFragment.bLicenseStatus = true;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("Lift controller");
        controller = new Controller();
    }

    @After
    public void hangUp() throws Exception {
        controller.hangUp();
    }

    protected void chooseDevice() throws Exception {
        controller.answer(device);
        fragment.onActivityResult(1, Activity.RESULT_OK,
                new Intent().putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, device.getAddress()));
        Controller.pass(1000);
    }
}
