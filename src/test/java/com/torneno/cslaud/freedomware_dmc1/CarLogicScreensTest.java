/*
 * Drives the Car Logic screens while Controller answers the app, and checks both what the screens
 * show and what the controller holds. Each test opens a screen through open, which links to a
 * device, selects Car Logic and clicks a function button. Time moves only through Controller.pass,
 * and until polls a value in 10 ms steps so replies can arrive. leaveScreens resets the static
 * screen flags after every test, because they live in BluetoothCommFragment and
 * FragmentSubSysIOCLC and would otherwise still be set in the next test.
 */
package com.torneno.cslaud.freedomware_dmc1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.function.Supplier;

import controller.Controller;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Car Logic screens (timers, adjustments, faults, clearing faults, sub-system I/O) against the controller stand-in. */
public class CarLogicScreensTest extends LinkedAppTest {

    /**
     * Table codes for controller.values; each call gives [working, saved, default], e.g.
     * values(TIMER, 0x23) is [20, 5, 5] after 20 is entered on timer 21.
     */
    private static final int TIMER = 0x07, ADJUST = 0x0B;

    /** Links, selects Car Logic and opens the screen behind button. */
    private void open(Button button) throws Exception {
        chooseDevice();
        select(BluetoothCommFragment.mCarLogicButton);
        button.performClick();
        // Runs the work the click queued on the main looper, so the opened screen exists before
        // the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass until actual gives expected (at most 6 s), then checks it. */
    private static void until(Object expected, Supplier<Object> actual) throws InterruptedException {
        // Checks after each 10 ms of Controller time, up to 600 steps. The final assert then
        // reports the last value. equals compares boxed values, so an Integer expected matches
        // only an Integer supplier: 10 against getValue, but "5" against text.
        for (int t = 0; t < 6000 && !expected.equals(actual.get()); t += 10) Controller.pass(10);
        assertEquals(expected, actual.get());
    }

    private static void assertDialog(String title, String message) {
        // Only the most recent dialog is checked, and it is dismissed so the next step starts
        // without it.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.dismiss();
    }

    @After
    public void leaveScreens() {
        // The flags are static, so without this reset a screen left open by a failed test would
        // still be flagged in the next one.
        BluetoothCommFragment.bCLCTimer = BluetoothCommFragment.bCLCAdjust = false;
        BluetoothCommFragment.bCLCFault = BluetoothCommFragment.bCLCSubIO = false;
        FragmentSubSysIOCLC.bIsDMC1A = false;
    }

    @Test
    public void timersReadEnterSaveRestoreAndPreset() throws Exception {
        open(BluetoothCommFragment.mTimerButton);
        until(10, FragmentTimerCLC.mTmrValNumPicker::getValue);       // timer 1: 10/10/1
        assertEquals("10", text(FragmentTimerCLC.mTmrSV));
        assertEquals("1", text(FragmentTimerCLC.mTmrDV));

        pick(FragmentTimerCLC.mTmrNumPicker, 20);                       // timer 21 (code 23): 5/5/5, 5..30 s
        until(5, FragmentTimerCLC.mTmrValNumPicker::getValue);
        assertEquals(30, FragmentTimerCLC.mTmrValNumPicker.getMaxValue());
        // The Define button and a click on the timer picker both show the same limits dialog.
        FragmentTimerCLC.mDefineTmrButton.performClick();
        assertDialog("21. Jack Re-Synchronization Time", "Lower Limit - 5 Seconds\n\nUpper Limit - 30 Seconds");
        FragmentTimerCLC.mTmrNumPicker.performClick();
        assertDialog("21. Jack Re-Synchronization Time", "Lower Limit - 5 Seconds\n\nUpper Limit - 30 Seconds");

        pick(FragmentTimerCLC.mTmrValNumPicker, 20);
        FragmentTimerCLC.mEnterTmrButton.performClick();
        until(20, () -> FragmentTimerCLC.nCLCTmrWorkingValue);
        // Enter changes only the working value; saved and default stay 5.
        assertEquals("[20, 5, 5]", Arrays.toString(controller.values(TIMER, 0x23)));
        FragmentTimerCLC.mSaveTmrButton.performClick();
        // Save copies the working 20 into saved, which SV then shows.
        until("20", () -> text(FragmentTimerCLC.mTmrSV));

        pick(FragmentTimerCLC.mTmrValNumPicker, 25);
        FragmentTimerCLC.mEnterTmrButton.performClick();
        until(25, () -> controller.values(TIMER, 0x23)[0]);
        // Restore puts the saved 20 back over the entered 25.
        FragmentTimerCLC.mRestoreTmrButton.performClick();
        until(20, FragmentTimerCLC.mTmrValNumPicker::getValue);
        FragmentTimerCLC.mPresetTmrButton.performClick();
        until(5, FragmentTimerCLC.mTmrValNumPicker::getValue);
        // Preset loads the default 5 as working while saved keeps 20.
        assertEquals("[5, 20, 5]", Arrays.toString(controller.values(TIMER, 0x23)));
    }

    @Test
    public void adjustmentsReadEnterSaveRestoreAndPreset() throws Exception {
        open(BluetoothCommFragment.mAdjustButton);
        until("5", () -> text(FragmentAdjustCLC.mAdjWV));               // 1. Number of Landings (02): 5/5/2
        assertEquals(5, FragmentAdjustCLC.mAdjValNumPicker.getValue());
        assertEquals("5", text(FragmentAdjustCLC.mAdjSV));
        assertEquals("2", text(FragmentAdjustCLC.mAdjDV));

        pick(FragmentAdjustCLC.mAdjNumPicker, 1);                       // 2. Primary Floor (03): 4/4/1, 1..7
        until("4", () -> text(FragmentAdjustCLC.mAdjWV));
        assertEquals("1", text(FragmentAdjustCLC.mAdjDV));
        assertEquals(7, FragmentAdjustCLC.mAdjValNumPicker.getMaxValue());
        FragmentAdjustCLC.mDefineAdjButton.performClick();
        assertDialog(" 2. Primary Floor", "1 = 1st Landing\n2 = 2nd Landing\n3 = 3rd Landing\n4 = 4th Landing\n"
                + "5 = 5th Landing\n6 = 6th Landing\n7 = 7th Landing\n");
        FragmentAdjustCLC.mAdjNumPicker.performClick();
        // A click on the picker opens the same dialog; only its title is checked, and it stays
        // open.
        assertEquals(" 2. Primary Floor", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        pick(FragmentAdjustCLC.mAdjValNumPicker, 6);
        FragmentAdjustCLC.mEnterAdjButton.performClick();
        until("6", () -> text(FragmentAdjustCLC.mAdjWV));
        FragmentAdjustCLC.mSaveAdjButton.performClick();
        until("6", () -> text(FragmentAdjustCLC.mAdjSV));
        pick(FragmentAdjustCLC.mAdjValNumPicker, 3);
        FragmentAdjustCLC.mEnterAdjButton.performClick();
        until("3", () -> text(FragmentAdjustCLC.mAdjWV));
        FragmentAdjustCLC.mRestoreAdjButton.performClick();
        until("6", () -> text(FragmentAdjustCLC.mAdjWV));
        FragmentAdjustCLC.mPresetAdjButton.performClick();
        until("1", () -> text(FragmentAdjustCLC.mAdjWV));
        assertEquals(1, FragmentAdjustCLC.mAdjValNumPicker.getValue());
        assertEquals("[1, 6, 1]", Arrays.toString(controller.values(ADJUST, 0x03)));

        // Index 72 is the 73rd entry, as the picker labels start at 1.
        pick(FragmentAdjustCLC.mAdjNumPicker, 72);                      // 73. Register Car Calls (55): 9/9/1, 0 = Disabled
        until("9", () -> text(FragmentAdjustCLC.mAdjWV));
        pick(FragmentAdjustCLC.mAdjValNumPicker, 0);
        FragmentAdjustCLC.mEnterAdjButton.performClick();
        // 0 is stored as it is; the comment above calls it Disabled.
        until(0, () -> controller.values(ADJUST, 0x55)[0]);
    }

    @Test
    public void faultsAreListedAndRefreshedEveryFiveSeconds() throws Exception {
        open(BluetoothCommFragment.mFaultButton);                       // the controller has 001 and 103
        Controller.pass(800);                                           // the 5 s reading starts 0.5 s after the button
        assertEquals("Saved Value Table Data Bad", text(FragmentFaultsCLC.mFault1));
        assertEquals("Front Door Communications Bad", text(FragmentFaultsCLC.mFault2));
        assertEquals("", text(FragmentFaultsCLC.mFault3));
        assertEquals("-", text(FragmentFaultsCLC.mFltNum1));

        controller.setFaults(Controller.CLC, 0x002);
        // At 4.8 s after the button the list from the 0.5 s read still shows; the read due at 5.5
        // s falls within the next 1.5 s.
        Controller.pass(4000);
        assertEquals("Saved Value Table Data Bad", text(FragmentFaultsCLC.mFault1));
        Controller.pass(1500);
        assertEquals("Working Value Table Data Bad", text(FragmentFaultsCLC.mFault1));
        // A shorter list empties the rows it no longer fills.
        assertEquals("", text(FragmentFaultsCLC.mFault2));
    }

    @Test
    public void moreThanSixFaultsComeInTwoReplies() throws Exception {
        // Eight faults: six fill one reply and two come in the follow-up.
        controller.setFaults(Controller.CLC, 0x001, 0x002, 0x103, 0x203, 0x303, 0x004, 0x105, 0x205);
        open(BluetoothCommFragment.mFaultButton);
        until("Firmware Fault", () -> text(FragmentFaultsCLC.mFault8));  // 0x205, from the follow-up reply
        assertEquals("Saved Value Table Data Bad", text(FragmentFaultsCLC.mFault1));
        assertEquals("Firmware Fault", text(FragmentFaultsCLC.mFault6));
        assertEquals("", text(FragmentFaultsCLC.mFault9));

        // Six fill one reply; the follow-up request gets the list from its start, which ends the reading.
        controller.setFaults(Controller.CLC, 0x001, 0x002, 0x103, 0x203, 0x303, 0x004);
        until("", () -> text(FragmentFaultsCLC.mFault8));
        // Rows 7 and 8 empty again, while rows 1 to 6 keep the six faults.
        assertEquals("", text(FragmentFaultsCLC.mFault7));
        assertEquals("Firmware Fault", text(FragmentFaultsCLC.mFault6));
        assertEquals("Saved Value Table Data Bad", text(FragmentFaultsCLC.mFault1));
    }

    @Test
    public void clearFaultsClearsConfirmsAndVerifies() throws Exception {
        open(BluetoothCommFragment.mFaultButton);
        until("Saved Value Table Data Bad", () -> text(FragmentFaultsCLC.mFault1));

        FragmentFaultsCLC.mClearFltsButton.performClick();              // writes 1 to (0B, 01)
        until(1, () -> controller.values(ADJUST, 0x01)[0]);
        // The controller empties its fault list as soon as 1 is written.
        assertEquals("[]", controller.faults(Controller.CLC).toString());
        // Message 22 reads 1 back, so message 24 writes 0; message 23 then reads 0 and shows the reset.
        until(0, () -> controller.values(ADJUST, 0x01)[0]);
        // The first fault description held by BluetoothCommService is emptied as well.
        assertEquals("", BluetoothCommService.sFaultDescription1);
        until("CLC Faults Reset", () -> text(FragmentFaultsCLC.mFault1));
        assertEquals("", text(FragmentFaultsCLC.mFault2));
        assertEquals("[]", controller.faults(Controller.CLC).toString());
    }

    @Test
    public void subSystemIoShowsBitsNamesAndMeaningsEvery250ms() throws Exception {
        open(BluetoothCommFragment.mSubIOButton);                       // 1. Safety Terms (01) = 0x25
        until("Front Door Gate switch is Closed", () -> text(FragmentSubSysIOCLC.mSubIoDesc3));
        // 0x25 is 00100101; the asserts match rows read from the high bit down, so row 1 (bit 7)
        // is 0 and row 3 (bit 5) is 1.
        assertEquals("1", text(FragmentSubSysIOCLC.mSubIoVal3));
        assertEquals("DR", text(FragmentSubSysIOCLC.mSubIoSig3));
        assertEquals("0", text(FragmentSubSysIOCLC.mSubIoVal1));
        assertEquals("CST", text(FragmentSubSysIOCLC.mSubIoSig1));
        assertEquals("Car Stop Switch is Closed (RUN)", text(FragmentSubSysIOCLC.mSubIoDesc1));

        pick(FragmentSubSysIOCLC.mSubIoNumPicker, 3);                   // 4. Input Port 0 (08) = 0x28
        until("SPI3", () -> text(FragmentSubSysIOCLC.mSubIoSig1));
        assertEquals("24V Not Present", text(FragmentSubSysIOCLC.mSubIoDesc1));
        // 0x28 is 00101000, so row 5 (bit 3) is 1.
        assertEquals("1", text(FragmentSubSysIOCLC.mSubIoVal5));
        controller.setIo(Controller.CLC, 0x08, 0x08, 0xA8);
        // 0xA8 is 10101000 and adds bit 7, so row 1 turns to 1; 400 ms holds at least one 250 ms
        // refresh.
        Controller.pass(400);
        assertEquals("1", text(FragmentSubSysIOCLC.mSubIoVal1));
        assertEquals("24V Present", text(FragmentSubSysIOCLC.mSubIoDesc1));

        // The map buttons change the signal names for the same bits, and switching back brings the
        // first names back.
        FragmentSubSysIOCLC.mMapToDMCIaButton.performClick();
        until("OTS2", () -> text(FragmentSubSysIOCLC.mSubIoSig1));
        assertEquals("OTS1", text(FragmentSubSysIOCLC.mSubIoSig2));
        FragmentSubSysIOCLC.mMapToDMCIButton.performClick();
        until("SPI3", () -> text(FragmentSubSysIOCLC.mSubIoSig1));
        assertEquals("CIS", text(FragmentSubSysIOCLC.mSubIoSig2));
    }

    @Test
    public void closeBackAndSwipeLeaveEachScreen() throws Exception {
        chooseDevice();
        // The licence screen notes the system buttons showing; every exit of Adjust, which hides them, shows them again.
        fragment.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(R.id.Software_License));
        BluetoothCommFragment.mexitButton.performClick();
        select(BluetoothCommFragment.mCarLogicButton);
        Button[] functions = {BluetoothCommFragment.mTimerButton, BluetoothCommFragment.mAdjustButton,
                BluetoothCommFragment.mFaultButton, BluetoothCommFragment.mSubIOButton};
        int[] closes = {R.id.btnCloseTimer, R.id.btnCloseAdjst, R.id.btnCloseFlt, R.id.btnCloseVariable};
        // Each of the four screens is opened three times, once for each exit, and every exit must
        // bring back the selector, an empty back stack, the Car Logic title and all function
        // buttons.
        for (int i = 0; i < functions.length; i++) {
            for (int exit = 0; exit < 3; exit++) {
                functions[i].performClick();
                shadowOf(Looper.getMainLooper()).idle();
                Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.layout_container);
                // The function buttons are hidden while a screen is open.
                assertFalse(functions[i].isShown());
                leave(screen.getView(), closes[i], exit);
                assertEquals(View.VISIBLE, BluetoothCommFragment.mSelectorButton.getVisibility());
                // popBackStack is asynchronous, so the main looper must run the pop before the
                // back stack is counted.
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
                assertEquals(activity.getString(R.string.SYS_SEL_CL), BluetoothCommFragment.mSysSelect.getText().toString());
                for (Button shown : functions) assertTrue(shown.isShown());
            }
        }
        // Each exit also cleared its screen's flag.
        assertFalse(BluetoothCommFragment.bCLCTimer || BluetoothCommFragment.bCLCAdjust
                || BluetoothCommFragment.bCLCFault || BluetoothCommFragment.bCLCSubIO);
    }

    /** Leaves a screen by its Close button (0), the Back key (1) or a left-to-right swipe on it (2). */
    private void leave(View screen, int close, int exit) {
        switch (exit) {
            case 0:
                screen.findViewById(close).performClick();
                break;
            case 1:
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                break;
            case 2:
                swipe(screen);
                break;
        }
    }

    @Test
    public void requestChecksumIsTheLowByteOfTheSumAndFEGoesOutAsFF() throws Exception {
        open(BluetoothCommFragment.mTimerButton);
        until(10, FragmentTimerCLC.mTmrValNumPicker::getValue);
        pick(FragmentTimerCLC.mTmrNumPicker, 4);                        // 5. Nudging Time (05): 15..255
        // Nudging Time reads 135 here, and its 15..255 range allows the values 222 and 250 picked
        // below.
        until(135, FragmentTimerCLC.mTmrValNumPicker::getValue);
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        // The app's own stream keeps getting every byte, so the controller still sees each request
        // while wire records a copy.
        DataOutputStream app = BluetoothCommService.mmOutStream;
        BluetoothCommService.mmOutStream = new DataOutputStream(new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                wire.write(b);
                app.write(b);
            }
        });
        // bytes 4..14 of the change request, 09 01 08 00 00 00 02 00 07 05 v, sum to 0x20 + v; byte 15 is the checksum
        pick(FragmentTimerCLC.mTmrValNumPicker, 222);                   // sum 0xFE, sent as FF
        FragmentTimerCLC.mEnterTmrButton.performClick();
        // Byte 15 is the checksum; & 0xFF turns Java's signed byte back into 0..255.
        assertEquals(0xFF, wire.toByteArray()[15] & 0xFF);
        until(222, () -> controller.values(TIMER, 0x05)[0]);
        // Cleared so that the second request again starts at index 0.
        wire.reset();
        pick(FragmentTimerCLC.mTmrValNumPicker, 250);                   // sum 0x11A, sent as its low byte
        FragmentTimerCLC.mEnterTmrButton.performClick();
        assertEquals(0x1A, wire.toByteArray()[15] & 0xFF);
        until(250, () -> controller.values(TIMER, 0x05)[0]);
    }
}
