/*
 * Drives the Front Door and Rear Door screens through the linked app and checks what they show and
 * what the Controller receives. Each test links a device and selects a door, then opens a screen
 * with a function button. It waits with Controller.pass for the replies, then reads the fragments'
 * static views and the Controller's recorded values and setup log. Screens are closed before a
 * test ends, and one test checks that each screen can be left by its Close button, the Back key or
 * a swipe.
 */
package com.torneno.cslaud.freedomware_dmc1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import controller.Controller;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The Front Door and Rear Door screens against the controller stand-in. */
public class DoorScreensTest extends LinkedAppTest {

    /**
     * Links the app to the Controller and selects the front door once its presence flag is up,
     * which is where most tests here start.
     */
    private void frontDoor() throws Exception {
        chooseDevice();
        select(BluetoothCommFragment.mFrontDoorButton);
    }

    /**
     * Clicks a function button, then gives the Controller 300 ms to answer the screen's first
     * read, so the opened screen holds values before the test looks at it.
     */
    private void open(Button function) throws InterruptedException {
        function.performClick();
        Controller.pass(300);
    }

    /**
     * Checks the working, saved and preset fields as text. It also checks that the value picker
     * was set to the working value, so the picker and the field agree.
     */
    private static void assertAdjustShows(int working, int saved, int preset) {
        assertEquals(String.valueOf(working), text(FragmentAdjustFD.mfdAdjWV));
        assertEquals(String.valueOf(saved), text(FragmentAdjustFD.mfdAdjSV));
        assertEquals(String.valueOf(preset), text(FragmentAdjustFD.mfdAdjDV));
        assertEquals(working, FragmentAdjustFD.mFDAdjstValNumPicker.getValue());
    }

    /**
     * The first read shows three fault texts and leaves the fourth row blank. setFaults then
     * changes what the Controller reports, and a 5 s wait covers one refresh period. After it the
     * list holds a single text and the second row is cleared rather than keeping the old text.
     */
    @Test
    public void faultsListTheDoorsFaultTextsAndRefreshEveryFiveSeconds() throws Exception {
        frontDoor();
        BluetoothCommFragment.mFaultButton.performClick();
        Controller.pass(1000);
        assertEquals("150 Volts NOT Available at Door Operator", text(FragmentFaultsFD.mFault1));
        assertEquals("Motor Sensor Fault - Pulse Counts", text(FragmentFaultsFD.mFault2));
        assertEquals("Door operator components bad", text(FragmentFaultsFD.mFault3));
        assertEquals("", text(FragmentFaultsFD.mFault4));
        controller.setFaults(Controller.FD, 0x0C);
        Controller.pass(5000);
        assertEquals("Limit Fault - DCL/DOL Failed or Belt Slipped", text(FragmentFaultsFD.mFault1));
        assertEquals("", text(FragmentFaultsFD.mFault2));
        FragmentFaultsFD.mCloseButton.performClick();
    }

    /**
     * Walks the four Adjust buttons on the first adjustment, starting from 64/64/1. Enter puts 70
     * in working only. Restore copies saved 64 back into working. Preset copies preset 1 into
     * working, and Save copies working 1 into saved, giving 1/1/1.
     */
    @Test
    public void adjustReadsAndItsButtonsChangeSaveRestoreAndPreset() throws Exception {
        frontDoor();
        open(BluetoothCommFragment.mAdjustButton);
        assertAdjustShows(64, 64, 1);
        FragmentAdjustFD.mFDAdjstValNumPicker.setValue(70);
        FragmentAdjustFD.mfdEnterAdjButton.performClick();
        // Each button waits 800 ms for the Controller's reply before the three fields are checked.
        Controller.pass(800);
        assertAdjustShows(70, 64, 1);
        FragmentAdjustFD.mfdRestoreAdjButton.performClick();
        Controller.pass(800);
        assertAdjustShows(64, 64, 1);
        FragmentAdjustFD.mfdPresetAdjButton.performClick();
        Controller.pass(800);
        assertAdjustShows(1, 64, 1);
        FragmentAdjustFD.mfdSaveAdjButton.performClick();
        Controller.pass(800);
        assertAdjustShows(1, 1, 1);
        // The Controller's own record for group 0x03, code 0x01 also reads 1/1/1, so Save reached
        // the device and not only the screen.
        assertArrayEquals(new int[] {1, 1, 1}, controller.values(0x03, 0x01));
        FragmentAdjustFD.mfdCloseAdjButton.performClick();
    }

    /**
     * Picker index 4 selects item 5, whose code 0x85 is at or above 0x80, and it starts at
     * 127/127/0. Entering 200 must reach the Controller as working 200, while saved and preset
     * stay 127 and 0.
     */
    @Test
    public void adjustCodesFrom0x80UseTheTwoByteChangeAndReply() throws Exception {
        frontDoor();
        open(BluetoothCommFragment.mAdjustButton);
        pick(FragmentAdjustFD.mFDAdjstNumPicker, 4);        // 5. Open Slowdown Distance, code 0x85
        // Picking only changes the selection; the 300 ms wait lets the new adjustment be read
        // before its fields are checked.
        Controller.pass(300);
        assertAdjustShows(127, 127, 0);
        FragmentAdjustFD.mFDAdjstValNumPicker.setValue(200);
        FragmentAdjustFD.mfdEnterAdjButton.performClick();
        Controller.pass(800);
        assertArrayEquals(new int[] {200, 127, 0}, controller.values(0x03, 0x85));
        assertAdjustShows(200, 127, 0);
        // Preset on this code sets working to the preset 0, while saved keeps 127.
        FragmentAdjustFD.mfdPresetAdjButton.performClick();
        Controller.pass(800);
        assertAdjustShows(0, 127, 0);
        FragmentAdjustFD.mfdCloseAdjButton.performClick();
    }

    /**
     * Picker values start at 0 while the titles are numbered from 1, so index 17 shows item 18.
     * The Define button and a click on the adjustment picker itself must both open the definition
     * dialog with that title.
     */
    @Test
    public void adjustDefinitionExplainsTheChosenAdjustment() throws Exception {
        frontDoor();
        open(BluetoothCommFragment.mAdjustButton);
        pick(FragmentAdjustFD.mFDAdjstNumPicker, 17);
        FragmentAdjustFD.mfdDefineAdjButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("18. Open Backlash Speed", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().endsWith("A 0 will disable the doors."));
        // Dismissing the Define dialog leaves the screen clear before the picker click opens the
        // second one.
        dialog.dismiss();
        FragmentAdjustFD.mFDAdjstNumPicker.performClick();
        assertEquals("18. Open Backlash Speed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        FragmentAdjustFD.mfdCloseAdjButton.performClick();
    }

    /**
     * The I/O screen opens on Port 1. setIo changes the bytes the Controller reports for it, and
     * after a 500 ms refresh the last row's bit reads 0 and the sixth row's description turns to
     * Active.
     */
    @Test
    public void ioShowsTheChosenVariablesBitsAndRefreshesThem() throws Exception {
        frontDoor();
        open(BluetoothCommFragment.mSubIOButton);
        // Port 1 is A5: bit 0 fills the last row, bit 2 the sixth.
        assertEquals("1", text(FragmentSubSysIOFD.mfdSubIoVal8));
        assertEquals("Phase B Active", text(FragmentSubSysIOFD.mfdSubIoDesc8));
        assertEquals("ADINT", text(FragmentSubSysIOFD.mfdSubIoSig6));
        assertEquals("AD Interrupt Line Inactive", text(FragmentSubSysIOFD.mfdSubIoDesc6));
        controller.setIo(Controller.FD, 0x0A, 0x02, 0x00);
        Controller.pass(500);
        assertEquals("0", text(FragmentSubSysIOFD.mfdSubIoVal8));
        assertEquals("AD Interrupt Line Active", text(FragmentSubSysIOFD.mfdSubIoDesc6));
        // Adjusted Door Open Limit has Port 1's code 02 under another type: 3A, bit 0 clear.
        pick(FragmentSubSysIOFD.mfdSubIoNumPicker, 4);
        Controller.pass(500);
        assertEquals("DOLX", text(FragmentSubSysIOFD.mfdSubIoSig8));
        assertEquals("Doors Not Fully Open", text(FragmentSubSysIOFD.mfdSubIoDesc8));
        // The sixth row is emptied rather than keeping Port 1's ADINT, so rows the chosen variable
        // does not use are cleared.
        assertEquals("", text(FragmentSubSysIOFD.mfdSubIoSig6));
        FragmentSubSysIOFD.mClosefdVblButton.performClick();
    }

    /**
     * The parameter table stays hidden until Next. The click first shows the FD_PARAM2 text. Once
     * the Controller answers within 300 ms, the text and the Next button hide and the table shows
     * working and saved counts of 1200 each.
     */
    @Test
    public void paramsNextShowsTheWorkingAndSavedPulseCounts() throws Exception {
        frontDoor();
        open(BluetoothCommFragment.mParamButton);
        assertFalse(FragmentParamsFD.mFDParamTable.isShown());
        FragmentParamsFD.mFDptNextButton.performClick();
        // Checked before the wait, so this is the text shown while the request is still
        // outstanding.
        assertEquals(activity.getString(R.string.FD_PARAM2), text(FragmentParamsFD.mFDParamInfo));
        Controller.pass(300);
        assertFalse(FragmentParamsFD.mFDParamInfo.isShown());
        assertFalse(FragmentParamsFD.mFDptNextButton.isShown());
        assertTrue(FragmentParamsFD.mFDParamTable.isShown());
        assertEquals("1200", text(FragmentParamsFD.mFDParamWV));
        assertEquals("1200", text(FragmentParamsFD.mFDParamSV));
        FragmentParamsFD.mFDptExitButton.performClick();
    }

    /**
     * Builds the Controller from a temporary state file so the counts can be chosen. 61605 is 0xF0
     * * 256 + 0xA5 = 61440 + 165, and 4660 is 0x12 * 256 + 0x34 = 4608 + 52.
     */
    @Test
    public void pulseCountsAreDecodedFromTheirHighAndLowBytes() throws Exception {
        File state = File.createTempFile("doors", ".txt");
        // Deleted when the JVM exits, so test runs leave no files behind.
        state.deleteOnExit();
        Files.write(state.toPath(), Arrays.asList("present CLC FD", "group 05 81=61605/4660/1000"));
        // Replaces the Controller made before the test; the After hook hangs up whichever one this
        // field holds.
        controller = new Controller(state.getPath());
        frontDoor();
        open(BluetoothCommFragment.mParamButton);
        FragmentParamsFD.mFDptNextButton.performClick();
        Controller.pass(300);
        // 0xF0 has its top bit set, so 61605 shows only if the high byte is combined as an
        // unsigned value; a sign-extended byte would give another number.
        assertEquals("61605", text(FragmentParamsFD.mFDParamWV));      // F0 A5
        assertEquals("4660", text(FragmentParamsFD.mFDParamSV));       // 12 34
        FragmentParamsFD.mFDptExitButton.performClick();
    }

    /**
     * A failed send must leave the step where it was, so the first real Next still shows step one.
     * After three steps the button reads Save. Save sends its requests, empties the back stack and
     * shows the function buttons again.
     */
    @Test
    public void setupNextWalksTheStepsAndSaveCloses() throws Exception {
        frontDoor();
        open(BluetoothCommFragment.mSetUpButton);
        DataOutputStream link = BluetoothCommService.mmOutStream;
        // Swaps the service's output stream for one whose every write throws IOException, so the
        // Next click cannot be sent.
        BluetoothCommService.mmOutStream = new DataOutputStream(new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("link down");
            }
        });
        FragmentSetupFD.mSetupFDNextButton.performClick();              // not sent, so the step stays
        // Restored right after the click and before any assertion can fail, so the remaining
        // clicks write to the real link.
        BluetoothCommService.mmOutStream = link;
        assertEquals(activity.getString(R.string.not_connected), ShadowToast.getTextOfLatestToast());
        String[] steps = {activity.getString(R.string.FD_SETUP1), activity.getString(R.string.FD_SETUP2), activity.getString(R.string.FD_SETUP3)};
        for (String step : steps) {
            FragmentSetupFD.mSetupFDNextButton.performClick();
            assertEquals(step, text(FragmentSetupFD.mSetupFDMsg));
        }
        assertEquals(activity.getString(R.string.Save_Button), text(FragmentSetupFD.mSetupFDNextButton));
        FragmentSetupFD.mSetupFDNextButton.performClick();
        Controller.pass(300);
        // The Controller logs each setup request it receives; the front door's log ends with a
        // single save request.
        assertEquals(Arrays.asList("FD reset 1", "FD reset 3", "FD save 1"), controller.setupLog());
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(BluetoothCommFragment.mSetUpButton.isShown());
    }

    /**
     * The rear door takes the same three steps and Save, four clicks in all. Its Save adds a
     * second save request, so the log holds four entries.
     */
    @Test
    public void rearDoorSetupSendsAFourthRequestOnSave() throws Exception {
        chooseDevice();
        select(BluetoothCommFragment.mRearDoorButton);
        open(BluetoothCommFragment.mSetUpButton);
        for (int step = 0; step < 4; step++) FragmentSetupRD.mSetupRDNextButton.performClick();
        Controller.pass(300);
        assertEquals(Arrays.asList("RD reset 1", "RD reset 3", "RD save 1", "RD save 3"), controller.setupLog());
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    /**
     * Each rear screen reads the rear door: its own fault text, Adjust group 0x04 in place of the
     * front's 0x03, Port 1's phase text, and a working count of 1180 in place of 1200.
     */
    @Test
    public void rearDoorScreensReadTheRearDoor() throws Exception {
        chooseDevice();
        select(BluetoothCommFragment.mRearDoorButton);
        open(BluetoothCommFragment.mFaultButton);
        Controller.pass(700);
        assertEquals("Motor Direction Fault", text(FragmentFaultsRD.mFault1));
        FragmentFaultsRD.mCloseButton.performClick();
        open(BluetoothCommFragment.mAdjustButton);
        // Picker index 10 selects item 11, the rear counterpart of the code above 0x80 tested on
        // the front door.
        pick(FragmentAdjustRD.mRDAdjstNumPicker, 10);       // 11. Close Slowdown Distance, code 0x8C
        FragmentAdjustRD.mRDAdjstValNumPicker.setValue(201);
        FragmentAdjustRD.mrdEnterAdjButton.performClick();
        Controller.pass(800);
        assertEquals("201", text(FragmentAdjustRD.mrdAdjWV));
        assertArrayEquals(new int[] {201, 127, 0}, controller.values(0x04, 0x8C));
        FragmentAdjustRD.mrdCloseAdjButton.performClick();
        open(BluetoothCommFragment.mSubIOButton);
        assertEquals("Phase B Inactive", text(FragmentSubSysIORD.mrdSubIoDesc8));     // Port 1 is B4
        FragmentSubSysIORD.mCloserdVblButton.performClick();
        open(BluetoothCommFragment.mParamButton);
        FragmentParamsRD.mRDptNextButton.performClick();
        Controller.pass(300);
        assertEquals("1180", text(FragmentParamsRD.mRDParamWV));
        FragmentParamsRD.mRDptExitButton.performClick();
    }

    /**
     * For each door, function and way out (0 the Close button, 1 the Back key, 2 a swipe), leaving
     * must empty the back stack, show the function buttons again and clear all ten screen flags.
     */
    @Test
    public void closeBackAndSwipeLeaveEveryDoorScreen() throws Exception {
        chooseDevice();
        Button[] functions = {BluetoothCommFragment.mFaultButton, BluetoothCommFragment.mAdjustButton,
                BluetoothCommFragment.mSubIOButton, BluetoothCommFragment.mParamButton, BluetoothCommFragment.mSetUpButton};
        // One row of close-button ids per door, in the order of functions; Params and Setup share
        // btnExit on both doors.
        int[][] closes = {{R.id.btnCloseFlt, R.id.btnCloseAdjstFD, R.id.btnfdCloseVariable, R.id.btnExit, R.id.btnExit},
                {R.id.btnCloseFlt, R.id.btnCloseAdjstRD, R.id.btnrdCloseVariable, R.id.btnExit, R.id.btnExit}};
        for (int door = 0; door < 2; door++) {
            select(door == 0 ? BluetoothCommFragment.mFrontDoorButton : BluetoothCommFragment.mRearDoorButton);
            for (int f = 0; f < functions.length; f++) {
                for (int exit = 0; exit < 3; exit++) {
                    functions[f].performClick();
                    // Idling runs the pending fragment transaction, so the screen is attached
                    // before screen() looks it up.
                    shadowOf(Looper.getMainLooper()).idle();
                    View root = screen();
                    if (exit == 0) root.findViewById(closes[door][f]).performClick();
                    if (exit == 1) root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    if (exit == 2) swipe(root);
                    shadowOf(Looper.getMainLooper()).idle();
                    // Labels a failure as door/function/exit, for example 1/3/2 for the rear
                    // door's Params screen left by a swipe.
                    String where = door + "/" + f + "/" + exit;
                    assertEquals(where, 0, activity.getSupportFragmentManager().getBackStackEntryCount());
                    assertTrue(where, functions[f].isShown());
                    assertFalse(where, BluetoothCommFragment.bFDFault || BluetoothCommFragment.bFDAdjust || BluetoothCommFragment.bFDSubIO
                            || BluetoothCommFragment.bFDParamTable || BluetoothCommFragment.bSetupFD || BluetoothCommFragment.bRDFault
                            || BluetoothCommFragment.bRDAdjust || BluetoothCommFragment.bRDSubIO || BluetoothCommFragment.bRDParamTable
                            || BluetoothCommFragment.bSetupRD);
                }
            }
        }
    }

    /** Setup left part-way by choosing another system opens again at its first step. */
    @Test
    public void switchingSystemsClosesTheSetupScreen() throws Exception {
        // Two steps in, switching to the rear door closes the front setup. The rear setup opened
        // and left unstepped adds nothing to the log. Front setup reopened takes one Next back to
        // FD_SETUP1 and logs reset 1 again.
        frontDoor();
        open(BluetoothCommFragment.mSetUpButton);
        assertTrue(BluetoothCommFragment.bSetupFD);
        for (int step = 0; step < 2; step++) FragmentSetupFD.mSetupFDNextButton.performClick();
        select(BluetoothCommFragment.mRearDoorButton);
        // Idling lets the close caused by the switch run before the back stack is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(BluetoothCommFragment.bSetupFD);
        open(BluetoothCommFragment.mSetUpButton);
        select(BluetoothCommFragment.mFrontDoorButton);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(BluetoothCommFragment.bSetupRD);
        open(BluetoothCommFragment.mSetUpButton);
        FragmentSetupFD.mSetupFDNextButton.performClick();
        Controller.pass(300);
        assertEquals(activity.getString(R.string.FD_SETUP1), text(FragmentSetupFD.mSetupFDMsg));
        assertEquals(Arrays.asList("FD reset 1", "FD reset 3", "FD reset 1"), controller.setupLog());
    }
}
