package com.torneno.cslaud.freedomware_dmc1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import java.util.Arrays;

import controller.Controller;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Selector's screens (faults, adjustments, I/O, parameter table, hardware setup) against the controller stand-in. */
public class SelectorScreensTest extends LinkedAppTest {

    private void selectSelector() throws Exception {
        chooseDevice();
        select(BluetoothCommFragment.mSelectorButton);
    }

    private static boolean[] screenFlags() {
        return new boolean[] {BluetoothCommFragment.bSLFault, BluetoothCommFragment.bSLAdjust, BluetoothCommFragment.bSLSubIO,
                BluetoothCommFragment.bSLParamTable, BluetoothCommFragment.bSetupSL};
    }

    /** The app's statics outlive a test: a screen left open must not keep its flag for the next one. */
    @After
    public void forgetOpenScreens() {
        BluetoothCommFragment.bSLFault = BluetoothCommFragment.bSLAdjust = BluetoothCommFragment.bSLSubIO = false;
        BluetoothCommFragment.bSLParamTable = BluetoothCommFragment.bSetupSL = false;
    }

    @Test
    public void faultsAreListedAndRefreshedEveryFiveSeconds() throws Exception {
        selectSelector();
        BluetoothCommFragment.mFaultButton.performClick();
        Controller.pass(1000);
        assertEquals("Door Zone Input Fault", text(FragmentFaultsSL.mFault1));
        assertEquals("Temperature Fault", text(FragmentFaultsSL.mFault2));
        controller.setFaults(Controller.SL, 0x02);
        Controller.pass(5000);
        assertEquals("Door Zone Sequence Fault", text(FragmentFaultsSL.mFault1));
        assertEquals("", text(FragmentFaultsSL.mFault2));
    }

    private static void assertAdjust(String working, String saved, String preset) {
        assertEquals(working, text(FragmentAdjustSL.mslAdjWV));
        assertEquals(saved, text(FragmentAdjustSL.mslAdjSV));
        assertEquals(preset, text(FragmentAdjustSL.mslAdjDV));
    }

    @Test
    public void adjustReadsTheChosenSlowdownDistance() throws Exception {
        selectSelector();
        BluetoothCommFragment.mAdjustButton.performClick();
        Controller.pass(300);
        assertAdjust("137", "137", "20");
        assertEquals(137, FragmentAdjustSL.mslAdjstValNumPicker.getValue());
        pick(FragmentAdjustSL.mslAdjstNumPicker, 1);
        Controller.pass(300);
        assertAdjust("96", "100", "20");
    }

    @Test
    public void adjustEnterSaveRestoreAndPresetAreReadBack() throws Exception {
        selectSelector();
        BluetoothCommFragment.mAdjustButton.performClick();
        Controller.pass(300);
        FragmentAdjustSL.mslAdjstValNumPicker.setValue(150);
        FragmentAdjustSL.mslEnterAdjButton.performClick();
        Controller.pass(900);
        assertArrayEquals(new int[] {150, 137, 20}, controller.values(0x01, 0x02));
        assertAdjust("150", "137", "20");
        FragmentAdjustSL.mslSaveAdjButton.performClick();
        Controller.pass(900);
        assertAdjust("150", "150", "20");
        FragmentAdjustSL.mslPresetAdjButton.performClick();
        Controller.pass(900);
        assertAdjust("20", "150", "20");
        FragmentAdjustSL.mslRestoreAdjButton.performClick();
        Controller.pass(900);
        assertAdjust("150", "150", "20");
    }

    @Test
    public void definitionDialogExplainsTheChosenDistance() throws Exception {
        selectSelector();
        BluetoothCommFragment.mAdjustButton.performClick();
        Controller.pass(100);
        FragmentAdjustSL.mslDefineAdjButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1. Slowdown Distance Up Direction", shadowOf(dialog).getTitle().toString());
        assertEquals("Value = Pulse Counts\n\n1 Pulse = approx 3/8in.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        pick(FragmentAdjustSL.mslAdjstNumPicker, 1);
        FragmentAdjustSL.mslAdjstNumPicker.performClick();
        assertEquals("2. Slowdown Distance Down Direction", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /** The eight bit rows, top (data bit 7) to bottom (data bit 0). */
    private static String bits() {
        StringBuilder s = new StringBuilder();
        for (TextView row : new TextView[] {FragmentSubSysIOSL.mslSubIoVal1, FragmentSubSysIOSL.mslSubIoVal2, FragmentSubSysIOSL.mslSubIoVal3,
                FragmentSubSysIOSL.mslSubIoVal4, FragmentSubSysIOSL.mslSubIoVal5, FragmentSubSysIOSL.mslSubIoVal6,
                FragmentSubSysIOSL.mslSubIoVal7, FragmentSubSysIOSL.mslSubIoVal8}) s.append(text(row));
        return s.toString();
    }

    @Test
    public void ioShowsTheChosenVariablesBitsRefreshedEveryQuarterSecond() throws Exception {
        selectSelector();
        BluetoothCommFragment.mSubIOButton.performClick();
        Controller.pass(300);
        assertEquals("11000011", bits());
        assertEquals("Bit 7", text(FragmentSubSysIOSL.mslSubIoSig1));
        assertEquals("Bit 0", text(FragmentSubSysIOSL.mslSubIoSig8));
        pick(FragmentSubSysIOSL.mslSubIoNumPicker, 3);
        Controller.pass(300);
        assertEquals("10000001", bits());
        controller.setIo(Controller.SL, 0x08, 0x03, 0x42);
        Controller.pass(400);
        assertEquals("01000010", bits());
    }

    private static TextView[][] landingRows() {
        return new TextView[][] {{FragmentParamsSL.mSLParamWV, FragmentParamsSL.mSLParamSV},
                {FragmentParamsSL.mSLParamWV12, FragmentParamsSL.mSLParamSV12}, {FragmentParamsSL.mSLParamWV23, FragmentParamsSL.mSLParamSV23},
                {FragmentParamsSL.mSLParamWV34, FragmentParamsSL.mSLParamSV34}, {FragmentParamsSL.mSLParamWV45, FragmentParamsSL.mSLParamSV45},
                {FragmentParamsSL.mSLParamWV56, FragmentParamsSL.mSLParamSV56}, {FragmentParamsSL.mSLParamWV67, FragmentParamsSL.mSLParamSV67},
                {FragmentParamsSL.mSLParamWV78, FragmentParamsSL.mSLParamSV78}};
    }

    private void readLandings(int landings) throws Exception {
        selectSelector();
        BluetoothCommFragment.mParamButton.performClick();
        Controller.pass(100);
        FragmentParamsSL.mSLParamNumLand.setValue(landings);
        FragmentParamsSL.mSLptNextButton.performClick();
        Controller.pass(500);
    }

    @Test
    public void paramsTableShowsEachLandingsWorkingAndSavedCounts() throws Exception {
        readLandings(8);
        assertFalse(FragmentParamsSL.mSLptNextButton.isShown());
        assertTrue(FragmentParamsSL.mglSLParamTable.isShown());
        TextView[][] rows = landingRows();
        for (int row = 0; row < 8; row++) {
            assertTrue(rows[row][0].isShown());
            assertEquals(String.valueOf(1000 * (row + 1)), text(rows[row][0]));
            assertEquals(String.valueOf(1001 * (row + 1)), text(rows[row][1]));
        }
    }

    @Test
    public void landingChainAsksRowByRowUpToTheChosenNumber() throws Exception {
        readLandings(3);
        TextView[][] rows = landingRows();
        assertEquals("3003", text(rows[2][1]));
        assertFalse(rows[3][0].isShown());
    }

    /** Left by Exit after the reset step, setup opens again at its first step. */
    @Test
    public void setupWalksItsSixStepsAndSavesAtTheEnd() throws Exception {
        selectSelector();
        BluetoothCommFragment.mSetUpButton.performClick();
        Controller.pass(100);
        for (int step = 0; step < 3; step++) FragmentSetupSL.mSetupSLNextButton.performClick();
        FragmentSetupSL.mSetupSLExitButton.performClick();
        BluetoothCommFragment.mSetUpButton.performClick();
        Controller.pass(100);
        for (int step : new int[] {R.string.HW_SETUP1, R.string.HW_SETUP2, R.string.HW_SETUP3, R.string.HW_SETUP4, R.string.HW_SETUP5}) {
            FragmentSetupSL.mSetupSLNextButton.performClick();
            assertEquals(activity.getString(step), text(FragmentSetupSL.mSetupSLMsg));
        }
        assertEquals(activity.getString(R.string.Save_Button), text(FragmentSetupSL.mSetupSLNextButton));
        FragmentSetupSL.mSetupSLNextButton.performClick();
        Controller.pass(200);
        assertEquals(Arrays.asList("SL reset 1", "SL reset 1", "SL save 1"), controller.setupLog());
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(BluetoothCommFragment.mSetUpButton.isShown());
    }

    /** Steps 1 and 2 take their checksums from clcFltResetRqst and the unchanged template: the controller still accepts both. */
    @Test
    public void setupClearFlagStepsCarryChecksumsTheControllerAccepts() throws Exception {
        selectSelector();
        BluetoothCommFragment.mSetUpButton.performClick();
        Controller.pass(100);
        FragmentSetupSL.mSetupSLNextButton.performClick();
        Controller.pass(100);
        assertEquals(1, controller.values(0x0B, 0x01)[0]);
        FragmentSetupSL.mSetupSLNextButton.performClick();
        Controller.pass(100);
        assertEquals(0, controller.values(0x0B, 0x01)[0]);
    }

    private static Button closeButton(int screen) {
        return new Button[] {FragmentFaultsSL.mCloseButton, FragmentAdjustSL.mslCloseAdjButton, FragmentSubSysIOSL.mCloseslVblButton,
                FragmentParamsSL.mSLptExitButton, FragmentSetupSL.mSetupSLExitButton}[screen];
    }

    @Test
    public void eachScreenLeavesByCloseBackOrSwipeAndClearsItsFlag() throws Exception {
        selectSelector();
        Button[] functions = {BluetoothCommFragment.mFaultButton, BluetoothCommFragment.mAdjustButton, BluetoothCommFragment.mSubIOButton,
                BluetoothCommFragment.mParamButton, BluetoothCommFragment.mSetUpButton};
        for (int exit = 0; exit < 3; exit++) {
            for (int screen = 0; screen < functions.length; screen++) {
                functions[screen].performClick();
                Controller.pass(100);
                boolean[] open = new boolean[5];
                open[screen] = true;
                assertArrayEquals(open, screenFlags());
                if (exit == 0) closeButton(screen).performClick();
                if (exit == 1) activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                if (exit == 2) swipe(screen());
                Controller.pass(100);
                assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
                assertArrayEquals(new boolean[5], screenFlags());
                for (Button function : functions) assertTrue(function.isShown());
            }
        }
    }
}
