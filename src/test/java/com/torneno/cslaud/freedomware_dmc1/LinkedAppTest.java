package com.torneno.cslaud.freedomware_dmc1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import controller.Controller;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Starts the app as the program does, sets the fragment's licence flag behind the check, and
 * readies the controller stand-in; chooseDevice() links the two.
 * The tests set only the licence flag, so the licence views stay on the main screen: a taller
 * screen leaves the sub-screens' container room, as a zero-size view can't hold the focus that
 * Back goes to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public abstract class LinkedAppTest {

    protected ActivityController<MainActivity> app;
    protected MainActivity activity;
    protected BluetoothCommFragment fragment;
    protected BluetoothDevice device;
    protected Controller controller;

    @Before
    public void start() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        app = Robolectric.buildActivity(MainActivity.class).setup().visible();
        activity = app.get();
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

    /**
     * Selects a system once its presence flag is up (3 s at most): the app clears the flags every
     * 500 ms and the next status frame sets them again, and a click in between does nothing.
     */
    protected static void select(Button system) throws InterruptedException {
        for (int t = 0; t < 3000 && !(system == BluetoothCommFragment.mCarLogicButton ? BluetoothCommFragment.clc_detect_flag
                : system == BluetoothCommFragment.mFrontDoorButton ? BluetoothCommFragment.fd_detect_flag
                : system == BluetoothCommFragment.mRearDoorButton ? BluetoothCommFragment.rd_detect_flag
                : BluetoothCommFragment.sl_detect_flag); t += 10) {
            Controller.pass(10);
        }
        system.performClick();
    }

    /** The root view of the screen shown in the sub-screens' container. */
    protected View screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.layout_container).getView();
    }

    protected static String text(TextView view) {
        return view.getText().toString();
    }

    /** Turns a picker to value as the user's scroll does, so that its change listener hears it. */
    protected static void pick(NumberPicker picker, int value) {
        int old = picker.getValue();
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    /** A left-to-right fling along the bottom of a screen's root, clear of its buttons and pickers. */
    protected static void swipe(View root) {
        long t = SystemClock.uptimeMillis();
        float y = root.getHeight() - 1;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + 20 * i, actions[i], 20 + 80 * i, y, 0);
            root.dispatchTouchEvent(e);
            e.recycle();
        }
    }
}
