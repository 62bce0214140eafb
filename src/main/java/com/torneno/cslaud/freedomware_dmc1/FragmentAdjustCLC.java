/*
 * Builds a screen that reads and changes 74 numbered settings (landings, doors, fire service and
 * the like) by sending checksummed request strings over the Bluetooth output stream held by
 * BluetoothCommService. Three parallel tables filled in onCreate map each position of the
 * parameter picker to a parameter code and to the bounds of the value picker. Choosing a parameter
 * sends a read request. Enter and Preset send a change request, and Save and Restore send fixed
 * requests. Public static fields and flags carry the selection and request state to other classes.
 * Close, Back or a rightward swipe restore the BluetoothCommFragment buttons and pop the back
 * stack.
 */
package com.torneno.cslaud.freedomware_dmc1;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.io.IOException;

/**
 * Every widget reference, table and flag is static, so other classes can reach them through the
 * class name, and they hold whatever the most recent instance wrote. onCreate must run before
 * onCreateView's handlers fire, because the handlers index the tables it fills.
 */
public class FragmentAdjustCLC extends Fragment {
    /**
     * Log tag shared by the write-error messages and the fling trace messages in this class.
     */
    private static final String TAG = "worldMessage";
    /**
     * The value views, buttons and pickers below are static so other classes can reach the widgets
     * of the most recently inflated view; onCreateView reassigns every one of them each time it
     * runs.
     */
    public static TextView mAdjWV;
    public static TextView mAdjSV;
    public static TextView mAdjDV;
    public static Button mCloseAdjButton;
    public static Button mSaveAdjButton;
    public static Button mRestoreAdjButton;
    public static Button mPresetAdjButton;
    public static Button mEnterAdjButton;
    public static Button mDefineAdjButton;
    /**
     * Parameter picker: its value 0..73 is the common index into npAdjStringValues, clcAdjCode,
     * clcAdjBlim and clcAdjUlim, so all four must keep 74 entries in the same order.
     */
    public static NumberPicker mAdjNumPicker;
    /**
     * Value picker, whose minimum and maximum are swapped to the bounds of the selected parameter
     * whenever the parameter picker moves.
     */
    public static NumberPicker mAdjValNumPicker;
    /**
     * Text color of the Enter button as inflated, saved so every action other than a value change
     * can undo the highlight that a value change applies.
     */
    public static  int nEnterAdjButtonColor;
    /**
     * Parameter code for each picker position, filled in onCreate; with 74 entries, index 73 is
     * the last valid position.
     */
    public static char[] clcAdjCode = new char[74];
    /**
     * Lower bound of the value for each picker position; it pairs with clcAdjUlim at the same
     * index to form an inclusive range.
     */
    public static int[] clcAdjBlim = new int[74];
    /**
     * Upper bound of the value for each picker position, used as the value picker's inclusive
     * maximum.
     */
    public static int[] clcAdjUlim = new int[74];
    /**
     * Byte placed just before the parameter code in read and change requests; Enter and Preset set
     * it to 0x0B again before building their messages.
     */
    public static char cParm = 0x0B;
    /**
     * Value most recently chosen by Enter or Preset, held both as an int and as the char that goes
     * into the message.
     */
    public static char cParmWV = 0x00;
    public static int nParmWV = 0;
    /**
     * Picker position of the most recent read request, set in onCreate and by the parameter
     * picker's change listener.
     */
    public  static int nAdjNumber = 0;
    /**
     * These value fields start at 0xFF. Of the four, this class reads only nCLCAdjDefaultValue, in
     * the Preset handler.
     */
    public static int nCLCAdjWorkingValue = 0xFF;
    public static int nCLCAdjWV0 = 0xFF;
    public static int nCLCAdjSavedValue = 0xFF;
    public static int nCLCAdjDefaultValue = 0xFF;
    /**
     * Current parameter picker position. Every handler uses it as a table index, so it must stay
     * within 0..73.
     */
    public static int spinnerPosition = 0;
    public static int ssAdjValNumPicker = 0;
    /**
     * Cleared just before each read request is written, and set only after a change request has
     * been written without an IOException.
     */
    public static boolean bCLCmakeADJ = false;
    /**
     * Code of the parameter in the most recent request, always copied from clcAdjCode at the
     * current position.
     */
    public static char cParmNumber = 0x00;
    public  static boolean bAdjCLC = false;
    /**
     * Save, restore and preset flags go true here only after their request is written without an
     * IOException, and this class never sets them back to false.
     */
    public  static boolean bCLCSaveAdj = false;
    public  static boolean bCLCRstAdj = false;
    public  static boolean bCLCPreAdj = false;
    /**
     * Counter that the left-to-right fling sets back to 0; no other code in this class touches it.
     */
    public static int i = 0;
    /**
     * Picker labels, one per position 0..73, in the same order as the parameter tables.
     * setDisplayedValues needs at least as many entries as the picker range holds.
     */
    final String[] npAdjStringValues = {"1. Number of Landings", "2. Primary Floor", "3. Primary Fire Return Floor",
            "4. Alternate Fire Return Floor", "5. Hall Lanterns/Car Lanterns", "6. Low Oil Return Floor",
            "7. Hospital Fire Service Override", "8. Emergency Return Floor", "9. Emergency Power Type",
            "10. Lower Parking(Great Britain)", "11. Car Call Lockout Override", "12. Selective Door Flag",
            "13. Limited Door Reopen", "14. Fire Service Door Operation", "15. ADA Service", "16. Canadian B44 Code",
            "17. Anti-Nuisance", "18. Landing Passing Tone Enable", "19. Fire Service Code", "20. Nudging Operation",
            "21. I/O Exp. Board (Loadweigher Bypass)", "22. Master/Slave", "23. Number of Cars in Group",
            "24. Fire Service - CA / 1989 ANSI", "25. Medical Operation - MA", "26. Parking Floor",
            "27. Car Call Disable A", "28. Car Call Disable B", "29. Car Call Disable C", "30. Car Call Disable D",
            "31. Car Call Disable E", "32. Car Stop Switch/Door Hold Switch", "33. Stop Switch Level Up Option",
            "34. First Car to Auto Lower", "35. Second Car to Auto Lower", "36. Third Car To Auto Lower",
            "37. Car Call Disable F", "38. Close Landing", "39. Car Call Tone Enable (Canada)",
            "40. Validate Front Doors 1-4 For Group", "41. Validate Front Doors 5-7 For Group",
            "42. Validate Rear Doors 1-4 For Group", "43. Validate Rear Doors 5-7 For Group",
            "44. Validate Front Doors 1-4 For Car", "45. Validate Front Doors 5-7 For Car",
            "46. Validate Rear Doors 1-4 For Car", "47. Validate Rear Doors 5-7 For Car", "48. Group Parking",
            "49. Telescoping Jack Function", "50. Force Re-Sync", "51. Front Code Blue Calls 1-4",
            "52. Front Code Blue Calls 5-7", "53. Rear Code Blue Calls 1-4", "54. Rear Code Blue Calls 5-7",
            "55. Enable Code Blue Calls", "56. Fire Service (Great Britain)", "57. 1st Landing Digital P.I.",
            "58. 2nd Landing Digital P.I.", "59. 3rd Landing Digital P.I.", "60. 4th Landing Digital P.I.",
            "61. 5th Landing Digital P.I.", "62. 6th Landing Digital P.I.", "63. 7th Landing Digital P.I.",
            "64. 8th Landing Digital P.I.", "65. Predictive Maintenance", "66. Floor Height 1-2",
            "67. Floor Height 2-3", "68. Security Door Open Button Operation", "69. Fire Service Door Type",
            "70. Emergency Power Door Type", "71. Low Oil Door Type", "72. Door Disconnect", "73. Register Car Calls",
            "74. Cycle Car Calls"};

    /**
     * Fills the three parameter tables, marks the adjust screen as open on BluetoothCommFragment
     * and sends a read request for position 0, the position where the parameter picker starts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base call must come first so the fragment's own state is restored before this
        // screen's tables and message are built.
        super.onCreate(savedInstanceState);

        // Load parameter codes
        clcAdjCode[0] = 0x02; clcAdjCode[1] = 0x03; clcAdjCode[2] = 0x04; clcAdjCode[3] = 0x05;
        // The codes are not contiguous: position 3 is 0x05 but position 4 is 0x0B, and position 13
        // is 0x14 but position 14 is 0x16. A code must therefore always be looked up by position
        // and never computed from it. Every code in the table is below 0x80.
        clcAdjCode[4] = 0x0B; clcAdjCode[5] = 0x0C; clcAdjCode[6] = 0x0D; clcAdjCode[7] = 0x0E;
        clcAdjCode[8] = 0x0F; clcAdjCode[9] = 0x10; clcAdjCode[10] = 0x11; clcAdjCode[11] = 0x12;
        clcAdjCode[12] = 0x13; clcAdjCode[13] = 0x14; clcAdjCode[14] = 0x16; clcAdjCode[15] = 0x17;
        clcAdjCode[16] = 0x19; clcAdjCode[17] = 0x1A; clcAdjCode[18] = 0x1B; clcAdjCode[19] = 0x1C;
        clcAdjCode[20] = 0x1E; clcAdjCode[21] = 0x1F; clcAdjCode[22] = 0x20; clcAdjCode[23] = 0x21;
        clcAdjCode[24] = 0x22; clcAdjCode[25] = 0x23; clcAdjCode[26] = 0x24; clcAdjCode[27] = 0x25;
        clcAdjCode[28] = 0x26; clcAdjCode[29] = 0x27; clcAdjCode[30] = 0x28; clcAdjCode[31] = 0x29;
        clcAdjCode[32] = 0x2C; clcAdjCode[33] = 0x2D; clcAdjCode[34] = 0x2E; clcAdjCode[35] = 0x2F;
        clcAdjCode[36] = 0x30; clcAdjCode[37] = 0x31; clcAdjCode[38] = 0x33; clcAdjCode[39] = 0x34;
        clcAdjCode[40] = 0x35; clcAdjCode[41] = 0x36; clcAdjCode[42] = 0x37; clcAdjCode[43] = 0x38;
        clcAdjCode[44] = 0x39; clcAdjCode[45] = 0x3A; clcAdjCode[46] = 0x3B; clcAdjCode[47] = 0x3C;
        clcAdjCode[48] = 0x3D; clcAdjCode[49] = 0x3E; clcAdjCode[50] = 0x3F; clcAdjCode[51] = 0x40;
        clcAdjCode[52] = 0x41; clcAdjCode[53] = 0x42; clcAdjCode[54] = 0x43; clcAdjCode[55] = 0x44;
        clcAdjCode[56] = 0x45; clcAdjCode[57] = 0x46; clcAdjCode[58] = 0x47; clcAdjCode[59] = 0x48;
        clcAdjCode[60] = 0x49; clcAdjCode[61] = 0x4A; clcAdjCode[62] = 0x4B; clcAdjCode[63] = 0x4C;
        clcAdjCode[64] = 0x4D; clcAdjCode[65] = 0x4E; clcAdjCode[66] = 0x4F; clcAdjCode[67] = 0x50;
        clcAdjCode[68] = 0x51; clcAdjCode[69] = 0x52; clcAdjCode[70] = 0x53; clcAdjCode[71] = 0x54;
        clcAdjCode[72] = 0x55; clcAdjCode[73] = 0x56;

        // Load Lower Limit value
        clcAdjBlim[0] = 2; clcAdjBlim[1] = 1; clcAdjBlim[2] = 1; clcAdjBlim[3] = 1;
        // Together with the upper bounds, these give the value picker's inclusive range; for
        // example, position 0 allows 2..8 and position 8 allows 1..2.
        clcAdjBlim[4] = 0; clcAdjBlim[5] = 1; clcAdjBlim[6] = 0; clcAdjBlim[7] = 1;
        clcAdjBlim[8] = 1; clcAdjBlim[9] = 0; clcAdjBlim[10] = 0; clcAdjBlim[11] = 0;
        clcAdjBlim[12] = 0; clcAdjBlim[13] = 0; clcAdjBlim[14] = 0; clcAdjBlim[15] = 0;
        clcAdjBlim[16] = 0; clcAdjBlim[17] = 0; clcAdjBlim[18] = 0; clcAdjBlim[19] = 0;
        clcAdjBlim[20] = 0; clcAdjBlim[21] = 1; clcAdjBlim[22] = 1; clcAdjBlim[23] = 0;
        clcAdjBlim[24] = 0; clcAdjBlim[25] = 0; clcAdjBlim[26] = 0; clcAdjBlim[27] = 0;
        clcAdjBlim[28] = 0; clcAdjBlim[29] = 0; clcAdjBlim[30] = 0; clcAdjBlim[31] = 0;
        clcAdjBlim[32] = 0; clcAdjBlim[33] = 1; clcAdjBlim[34] = 1; clcAdjBlim[35] = 1;
        clcAdjBlim[36] = 0; clcAdjBlim[37] = 0; clcAdjBlim[38] = 0; clcAdjBlim[39] = 0;
        clcAdjBlim[40] = 0; clcAdjBlim[41] = 0; clcAdjBlim[42] = 0; clcAdjBlim[43] = 0;
        clcAdjBlim[44] = 0; clcAdjBlim[45] = 0; clcAdjBlim[46] = 0; clcAdjBlim[47] = 0;
        clcAdjBlim[48] = 0; clcAdjBlim[49] = 0; clcAdjBlim[50] = 0; clcAdjBlim[51] = 0;
        clcAdjBlim[52] = 0; clcAdjBlim[53] = 0; clcAdjBlim[54] = 0; clcAdjBlim[55] = 0;
        clcAdjBlim[56] = 0; clcAdjBlim[57] = 0; clcAdjBlim[58] = 0; clcAdjBlim[59] = 0;
        clcAdjBlim[60] = 0; clcAdjBlim[61] = 0; clcAdjBlim[62] = 0; clcAdjBlim[63] = 0;
        clcAdjBlim[64] = 0; clcAdjBlim[65] = 0; clcAdjBlim[66] = 0; clcAdjBlim[67] = 0;
        clcAdjBlim[68] = 0; clcAdjBlim[69] = 0; clcAdjBlim[70] = 0; clcAdjBlim[71] = 0;
        clcAdjBlim[72] = 0; clcAdjBlim[73] = 0;

        // Load Upper Limit value
        clcAdjUlim[0] = 8; clcAdjUlim[1] = 7; clcAdjUlim[2] = 7; clcAdjUlim[3] = 7;
        // Positions 56..66 reach 255, the largest value one byte holds. Positions 39..46 reach 15;
        // their definitions treat the value as four landing bits, so 5 (binary 0101) means the 1st
        // and 3rd landings.
        clcAdjUlim[4] = 1; clcAdjUlim[5] = 7; clcAdjUlim[6] = 1; clcAdjUlim[7] = 7;
        clcAdjUlim[8] = 2; clcAdjUlim[9] = 8; clcAdjUlim[10] = 1; clcAdjUlim[11] = 1;
        clcAdjUlim[12] = 1; clcAdjUlim[13] = 5; clcAdjUlim[14] = 1; clcAdjUlim[15] = 1;
        clcAdjUlim[16] = 2; clcAdjUlim[17] = 1; clcAdjUlim[18] = 12; clcAdjUlim[19] = 1;
        clcAdjUlim[20] = 1; clcAdjUlim[21] = 3; clcAdjUlim[22] = 3; clcAdjUlim[23] = 1;
        clcAdjUlim[24] = 7; clcAdjUlim[25] = 8; clcAdjUlim[26] = 17; clcAdjUlim[27] = 17;
        clcAdjUlim[28] = 17; clcAdjUlim[29] = 17; clcAdjUlim[30] = 17; clcAdjUlim[31] = 2;
        clcAdjUlim[32] = 1; clcAdjUlim[33] = 3; clcAdjUlim[34] = 3; clcAdjUlim[35] = 3;
        clcAdjUlim[36] = 17; clcAdjUlim[37] = 8; clcAdjUlim[38] = 1; clcAdjUlim[39] = 15;
        clcAdjUlim[40] = 15; clcAdjUlim[41] = 15; clcAdjUlim[42] = 15; clcAdjUlim[43] = 15;
        clcAdjUlim[44] = 15; clcAdjUlim[45] = 15; clcAdjUlim[46] = 15; clcAdjUlim[47] = 2;
        clcAdjUlim[48] = 2; clcAdjUlim[49] = 1; clcAdjUlim[50] = 15; clcAdjUlim[51] = 15;
        clcAdjUlim[52] = 15; clcAdjUlim[53] = 15; clcAdjUlim[54] = 15; clcAdjUlim[55] = 1;
        clcAdjUlim[56] = 255; clcAdjUlim[57] = 255; clcAdjUlim[58] = 255; clcAdjUlim[59] = 255;
        clcAdjUlim[60] = 255; clcAdjUlim[61] = 255; clcAdjUlim[62] = 255; clcAdjUlim[63] = 255;
        clcAdjUlim[64] = 255; clcAdjUlim[65] = 255; clcAdjUlim[66] = 255; clcAdjUlim[67] = 1;
        clcAdjUlim[68] = 1; clcAdjUlim[69] = 1; clcAdjUlim[70] = 1; clcAdjUlim[71] = 1;
        clcAdjUlim[72] = 17; clcAdjUlim[73] = 17;

        // Set here and cleared by Close, Back and the left-to-right swipe, this tells
        // BluetoothCommFragment that the adjust screen is open.
        BluetoothCommFragment.bCLCAdjust = true;
        // The request starts as a copy of the Constants template, whose length fixes where the
        // checksum goes: the sum covers indexes 4 through length-2, and the last char is
        // overwritten.
        String adjMessage = new String(Constants.cget_parm_rqst);
        StringBuilder adjSB = new StringBuilder(adjMessage);
        // The checksum starts at zero for each message; a value carried over from an earlier
        // message would corrupt it.
        int nCheckSum = 0, adjMessageLen;
        adjMessageLen = adjMessage.length() - 1;
        char CKSM;
        // In a read request, byte 11 takes cParm and byte 12 takes the parameter code. Change
        // requests put the same two values at 12 and 13, so the two templates have different
        // layouts.
        adjSB.setCharAt(11, cParm);
        // Position 0 gives code 0x02, and nAdjNumber records position 0 for the reply side.
        cParmNumber = clcAdjCode[0];
        nAdjNumber = 0;
        adjSB.setCharAt(12, cParmNumber);
        // Checksum over bytes 4 .. length-2, stored in the last byte; 0xFE is bumped to 0xFF
        for (int nMsgStart = 4; nMsgStart < adjMessageLen; nMsgStart++) {
            // Each char adds as an unsigned 16-bit value into an int, so the sum grows past 0xFF
            // without wrapping, and the loop ends before the checksum slot.
            nCheckSum = nCheckSum + adjSB.charAt(nMsgStart);
        }
        // The comparison uses the low byte of the sum, the byte that goes out, so 0xFE and 0x1FE
        // both go out as 0xFF.
        if ((nCheckSum & 0xFF) == 0xFE) nCheckSum = nCheckSum + 1;
        // The cast keeps the low 16 bits of the sum. A sum of 0x2FE has already become 0x2FF
        // through the check above, while 0x2FD passes through unchanged.
        CKSM = (char) nCheckSum;
        // Writing the checksum into the last slot must come after the summing loop, because the
        // loop stops one char short of that slot.
        adjSB.setCharAt(adjSB.length() - 1, CKSM);
        adjMessage = adjSB.toString();
        try {
            // The flag is cleared before the write, so it reads false even when the write throws.
            bCLCmakeADJ = false;
            // A failed write is only logged; no retry is made, and the fragment goes on to create
            // its view.
            BluetoothCommService.mmOutStream.writeBytes(adjMessage);
        } catch (IOException e) {
            Log.e(TAG, "Exception during write - FragmentAdjustCLC.java", e);
        }
    }

    /**
     * Inflates the layout, stores the widgets in the static fields, sets both pickers to position
     * 0 and wires up every handler. The handlers share spinnerPosition and the tables filled in
     * onCreate.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The last argument is false so the inflated view is not attached to the container here;
        // the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_adjust, container, false);
        //R.layout.? is the layout XML to inflate
        //container is who the parent will be
        //savedInstanceState is our bundle
        mAdjWV = (TextView) view.findViewById(R.id.tvActualValue);
        mAdjSV = (TextView) view.findViewById(R.id.tvStoredValue);
        mAdjDV = (TextView) view.findViewById(R.id.tvDefaultValue);
        mCloseAdjButton = (Button) view.findViewById(R.id.btnCloseAdjst);
        mSaveAdjButton = (Button) view.findViewById(R.id.btnSaveAdj);
        mRestoreAdjButton = (Button) view.findViewById(R.id.btnRestoreAdj);
        mPresetAdjButton = (Button) view.findViewById(R.id.btnPresetAdj);
        mEnterAdjButton = (Button) view.findViewById(R.id.btnEnterAdj);
        mDefineAdjButton = (Button) view.findViewById(R.id.btnDefinition);
        mAdjNumPicker = (NumberPicker) view.findViewById(R.id.npCLCAdjst);
        // FOCUS_BLOCK_DESCENDANTS keeps the picker's inner text field from taking focus, so the
        // soft keyboard does not open for typed entry.
        mAdjNumPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mAdjNumPicker.setMinValue(0);
        // Range 0..73 matches the 74 labels and the table sizes; changing one without the others
        // breaks the index mapping.
        mAdjNumPicker.setMaxValue(73);
        // Wrapping lets the wheel step from the last entry, 74, straight back to the first.
        mAdjNumPicker.setWrapSelectorWheel(true);
        mAdjNumPicker.setDisplayedValues(npAdjStringValues);
        // On a freshly inflated picker with a minimum of 0, this reads position 0, which agrees
        // with the read request sent in onCreate.
        spinnerPosition = mAdjNumPicker.getValue();
        mAdjValNumPicker = (NumberPicker) view.findViewById(R.id.npCLCAdjVal);
        mAdjValNumPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // The value picker starts with position 0's bounds, 2..8, so it matches the parameter
        // shown at start.
        mAdjValNumPicker.setMinValue(clcAdjBlim[0]);
        mAdjValNumPicker.setMaxValue(clcAdjUlim[0]);
        mAdjValNumPicker.setWrapSelectorWheel(true);
        // Captured once after inflation, before any handler can recolor the button.
        nEnterAdjButtonColor = mEnterAdjButton.getCurrentTextColor();
        // Moving the parameter picker retargets the value picker and asks for the new parameter's
        // current value.
        mAdjNumPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Any pending Enter highlight is dropped, since the value picker now belongs to
                // another parameter.
                mEnterAdjButton.setTextColor(nEnterAdjButtonColor);
                spinnerPosition = newVal;
                // NumberPicker pulls its current value into the new range. For example, moving
                // from position 18 (0..12) with 12 showing to position 4 (0..1) leaves 1 showing.
                mAdjValNumPicker.setMaxValue(clcAdjUlim[spinnerPosition]);
                mAdjValNumPicker.setMinValue(clcAdjBlim[spinnerPosition]);
                mAdjValNumPicker.setWrapSelectorWheel(true);
                // This is the same read request as in onCreate, now built for the new position.
                // Each call creates a fresh builder from the template, so no bytes carry over from
                // an earlier request.
                String adjMessage = new String(Constants.cget_parm_rqst);
                StringBuilder adjSB = new StringBuilder(adjMessage);
                int nCheckSum = 0, adjMessageLen;
                adjMessageLen = adjMessage.length() - 1;
                char CKSM;
                adjSB.setCharAt(11, cParm);
                // cParmNumber and nAdjNumber are updated before the write, so they describe the
                // request even when the write fails.
                cParmNumber = clcAdjCode[spinnerPosition];
                nAdjNumber = spinnerPosition;
                adjSB.setCharAt(12, cParmNumber);
                for (int nMsgStart = 4; nMsgStart < adjMessageLen; nMsgStart++) {
                    nCheckSum = nCheckSum + adjSB.charAt(nMsgStart);
                }
                // The check is the same as in onCreate: a low byte of 0xFE moves up to 0xFF, and
                // any other sum is left as it is.
                if ((nCheckSum & 0xFF) == 0xFE) nCheckSum = nCheckSum + 1;
                CKSM = (char) nCheckSum;
                adjSB.setCharAt(adjSB.length() - 1, CKSM);
                adjMessage = adjSB.toString();
                try {
                    // The flag is cleared before the write, as in onCreate, so a read request in
                    // flight is never marked as a change.
                    bCLCmakeADJ = false;
                    BluetoothCommService.mmOutStream.writeBytes(adjMessage);
                } catch (IOException e) {
                    Log.e(TAG, "Exception during write - FragmentAdjustCLC.java", e);
                }
            }
        });

        // Leaves the screen. It drops the Enter highlight, hides the keyboard and the close
        // button, and restores the BluetoothCommFragment buttons before popping the back stack.
        mCloseAdjButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEnterAdjButton.setTextColor(nEnterAdjButtonColor);
                // Hide the key board
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                // Only the close button is hidden here; the other buttons of this screen go away
                // with the view when the fragment is popped.
                mCloseAdjButton.setVisibility(View.GONE);
                BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mTimerButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                // The header text goes back to the SYS_SEL_CL string resource, and the flag below
                // tells BluetoothCommFragment the adjust screen is closed.
                BluetoothCommFragment.mSysSelect.setText(R.string.SYS_SEL_CL);
                BluetoothCommFragment.bCLCAdjust = false;
                // The bits of nBtnStatus choose which system buttons reappear: bit 1 is the
                // selector, bit 0 car logic, bit 2 front door and bit 3 rear door. With nBtnStatus
                // = 5, car logic and front door are shown. A clear bit leaves that button's
                // visibility as it was rather than hiding it.
                if ((BluetoothCommFragment.nBtnStatus & 2) == 2) BluetoothCommFragment.mSelectorButton.setVisibility(View.VISIBLE);
                if ((BluetoothCommFragment.nBtnStatus & 1) == 1) BluetoothCommFragment.mCarLogicButton.setVisibility(View.VISIBLE);
                if ((BluetoothCommFragment.nBtnStatus & 4) == 4) BluetoothCommFragment.mFrontDoorButton.setVisibility(View.VISIBLE);
                if ((BluetoothCommFragment.nBtnStatus & 8) == 8) BluetoothCommFragment.mRearDoorButton.setVisibility(View.VISIBLE);
                // popBackStack is asynchronous, so the pop runs after this click handler returns.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        // Clicking the parameter picker opens a dialog explaining the values of the parameter at
        // spinnerPosition.
        mAdjNumPicker.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StringBuilder adjDefText = new StringBuilder();
                StringBuilder adjDefTitle = new StringBuilder();
                // A new dialog is built on each click. Its title and message come from the switch
                // on spinnerPosition.
                AlertDialog adjDefAlert = new AlertDialog.Builder(getActivity()).create();
                // The cases 0..73 cover the whole picker range, so every reachable position sets a
                // title.
                switch (spinnerPosition) {
                    case 0:
                        adjDefTitle.append(" 1. Number of Landings");
                        adjDefText.append("2 = 2 Landings\n3 = 3 Landings\n4 = 4 Landings\n5 = 5 Landings\n6 = 6 Landings\n7 = 7 Landings\n8 = 8 Landings\n");
                        break;
                    case 1:
                        adjDefTitle.append(" 2. Primary Floor");
                        adjDefText.append("1 = 1st Landing\n2 = 2nd Landing\n3 = 3rd Landing\n4 = 4th Landing\n5 = 5th Landing\n6 = 6th Landing\n7 = 7th Landing\n");
                        break;
                    case 2:
                        adjDefTitle.append(" 3. Primary Fire Return Floor");
                        adjDefText.append("1 = 1st Landing\n2 = 2nd Landing\n3 = 3rd Landing\n4 = 4th Landing\n5 = 5th Landing\n6 = 6th Landing\n7 = 7th Landing\n");
                        break;
                    case 3:
                        adjDefTitle.append(" 4. Alternate Fire Return Floor");
                        adjDefText.append("1 = 1st Landing\n2 = 2nd Landing\n3 = 3rd Landing\n4 = 4th Landing\n5 = 5th Landing\n6 = 6th Landing\n7 = 7th Landing\n");
                        break;
                    case 4:
                        adjDefTitle.append(" 5. Hall Lanterns/Car Lanterns");
                        // Two-value parameters map 0 and 1 directly onto the value picker's range,
                        // 0..1.
                        adjDefText.append("0 = Hall Lanterns\n1 = Car Lanterns\n");
                        break;
                    case 5:
                        adjDefTitle.append(" 6. Viscosity Landing");
                        adjDefText.append("1 = 1st Landing\n2 = 2nd Landing\n3 = 3rd Landing\n4 = 4th Landing\n5 = 5th Landing\n6 = 6th Landing\n7 = 7th Landing\n");
                        break;
                    case 6:
                        adjDefTitle.append(" 7. Hospital Fire Service Override");
                        adjDefText.append("0 = Hospital Override Disabled\n1 = Hospital Override Enabled");
                        break;
                    case 7:
                        adjDefTitle.append(" 8. Emergency Return Floor");
                        adjDefText.append("1 = 1st Landing\n2 = 2nd Landing\n3 = 3rd Landing\n4 = 4th Landing\n5 = 5th Landing\n6 = 6th Landing\n7 = 7th Landing\n");
                        break;
                    case 8:
                        adjDefTitle.append(" 9. Emergency Power Type");
                        // Position 8's range in the tables is 1..2, so exactly these two listed
                        // values can be sent.
                        adjDefText.append("1 = Emergency Power Not Available\n2 = Emergency Return w/ Manual Override\n");
                        break;
                    case 9:
                        adjDefTitle.append("10. Lower Parking (Great Britain)");
                        adjDefText.append("0 = Disabled\n1 = 1st Landing\n2 = 2nd Landing\n3 = 3rd Landing\n4 = 4th Landing\n5 = 5th Landing\n6 = 6th Landing\n7 = 7th Landing\n8 = 8th Landing\n");
                        break;
                    case 10:
                        adjDefTitle.append("11. Car Call Lockout Override");
                        adjDefText.append("0 = Independent Service Override Disabled\n1 = Independent Service Override Enabled\n");
                        break;
                    case 11:
                        adjDefTitle.append("12. Selective Door Flag");
                        adjDefText.append("0 = Front Doors Only\n1 = Front And Rear Doors\n");
                        break;
                    case 12:
                        adjDefTitle.append("13. Limited Door Reopen");
                        adjDefText.append("0 = Disabled\n1 = Enabled");
                        break;
                    case 13:
                        adjDefTitle.append("14. Fire Service Door Operation");
                        // A single value sets both phases. For example, 3 gives PH1 enabled and
                        // regular speed, and PH2 disabled and slow speed.
                        adjDefText.append("PH1 Safety Edge/Door Speed\n0 = Enabled / Regular\n1 = Disabled / Slow\n2 = Enabled / Regular\n3 = Enabled / Regular\n4 = Disabled / Slow\n5 = Disabled / Slow\n\nPH2 Safety Edge/Door Speed\n0 = Enabled / Regular\n1 = Enabled / Regular\n2 = Disabled / Regular\n3 = Disabled / Slow\n4 = Disabled / Regular\n5 = Disabled / Slow");
                        break;
                    case 14:
                        adjDefTitle.append("15. ADA Service");
                        adjDefText.append("0 = Disabled\n1 = Enabled\n");
                        break;
                    case 15:
                        adjDefTitle.append("16. Canadian B44 Code");
                        adjDefText.append("0 = Disabled\n1 = Enabled\n");
                        break;
                    case 16:
                        adjDefTitle.append("17. Anti-Nuisance");
                        // The picker allows 0..2 here, since clcAdjUlim[16] is 2.
                        adjDefText.append("0 = Disabled\n1 = Enabled(Before 1994)\n2 = Enabled(After 1994)\n");
                        break;
                    case 17:
                        adjDefTitle.append("18. Landing Passing Tone Enable");
                        adjDefText.append("0 = Disabled\n1 = Enabled");
                        break;
                    case 18:
                        adjDefTitle.append("19. Fire Service Code");
                        // The values 0..12 line up with clcAdjUlim[18] = 12, so each listed code
                        // can be chosen.
                        adjDefText.append("0 = None\n1 = ANSI/MA after 1987\n2 = Chicago\n3 = New York - 1985\n4 = California\n5 = ANSI/MA before 1987\n6 = ANSI 1987\n7 = New York - 1989\n8 = Great Britain\n9 = Australian\n10 = Singapore\n11 = Taiwan\n12 = Canadian");
                        break;
                    case 19:
                        adjDefTitle.append("20. Nudging Operation");
                        adjDefText.append("0 = Disabled\n1 = Enabled");
                        break;
                    case 20:
                        adjDefTitle.append("21. I/O Exp. Board (Loadweigher Bypass)");
                        adjDefText.append("0 = Disabled\n1 = Enabled");
                        break;
                    case 21:
                        adjDefTitle.append("22. Master/Slave");
                        // Positions 21 and 22 allow 1..3, so 0 cannot be chosen for them.
                        adjDefText.append("1 = Master\n2 = Slave #1\n3 = Slave #2");
                        break;
                    case 22:
                        adjDefTitle.append("23. Number of Cars in Group");
                        adjDefText.append("1 = 1 Car\n2 = 2 Cars\n3 = 3 Cars");
                        break;
                    case 23:
                        adjDefTitle.append("24. Fire Service - CA / 1989 ANSI");
                        adjDefText.append(" 0 = Single Hall Switch\n1 = Dual Hall Switch");
                        break;
                    case 24:
                        adjDefTitle.append("25. Medical Operation - MA");
                        // The value picker for position 24 runs 0..7, one value per listed option.
                        adjDefText.append("0 = Disabled\n1 = Homing Landing 1\n2 = Homing Landing 2\n3 = Homing Landing 3\n4 = Homing Landing 4\n5 = Homing Landing 5\n6 = Homing Landing 6\n7 = Homing Landing 7");
                        break;
                    case 25:
                        adjDefTitle.append("26. Parking Floor");
                        adjDefText.append("0 = Disabled\n1 = 1st Landing\n2 = 2nd Landing\n3 = 3rd Landing\n4 = 4th Landing\n5 = 5th Landing\n6 = 6th Landing\n7 = 7th Landing\n8 = 8th Landing");
                        break;
                    case 26:
                        adjDefTitle.append("27. Car Call Lockout - Switch A");
                        // The picker runs 0..17 here. Values 1..8 are front openings and 11..17
                        // rear ones, and adding 10 to a front value gives the rear door at the
                        // same landing: 3 is front 3rd, 13 is rear 3rd.
                        adjDefText.append("0 = Disabled\n1 = Front Door 1st Landing\n2 = Front Door 2nd Landing\n3 = Front Door 3rd Landing\n4 = Front Door 4th Landing\n5 = Front Door 5th Landing\n6 = Front Door 6th Landing\n7 = Front Door 7th Landing\n8 = Front Door 8th Landing\n11 = Rear Door 1st Landing\n12 = Rear Door 2nd Landing\n13 = Rear Door 3rd Landing\n14 = Rear Door 4th Landing\n15 = Rear Door 5th Landing\n16 = Rear Door 6th Landing\n17 = Rear Door 7th Landing");
                        break;
                    case 27:
                        adjDefTitle.append("28. Car Call Disable - Switch B");
                        adjDefText.append("0 = Disabled\n1 = Front Door 1st Landing\n2 = Front Door 2nd Landing\n3 = Front Door 3rd Landing\n4 = Front Door 4th Landing\n5 = Front Door 5th Landing\n6 = Front Door 6th Landing\n7 = Front Door 7th Landing\n8 = Front Door 8th Landing\n11 = Rear Door 1st Landing\n12 = Rear Door 2nd Landing\n13 = Rear Door 3rd Landing\n14 = Rear Door 4th Landing\n15 = Rear Door 5th Landing\n16 = Rear Door 6th Landing\n17 = Rear Door 7th Landing");
                        break;
                    case 28:
                        adjDefTitle.append("29. Car Call Disable - Switch C");
                        adjDefText.append("0 = Disabled\n1 = Front Door 1st Landing\n2 = Front Door 2nd Landing\n3 = Front Door 3rd Landing\n4 = Front Door 4th Landing\n5 = Front Door 5th Landing\n6 = Front Door 6th Landing\n7 = Front Door 7th Landing\n8 = Front Door 8th Landing\n11 = Rear Door 1st Landing\n12 = Rear Door 2nd Landing\n13 = Rear Door 3rd Landing\n14 = Rear Door 4th Landing\n15 = Rear Door 5th Landing\n16 = Rear Door 6th Landing\n17 = Rear Door 7th Landing");
                        break;
                    case 29:
                        adjDefTitle.append("30. Car Call Disable - Switch D");
                        adjDefText.append("0 = Disabled\n1 = Front Door 1st Landing\n2 = Front Door 2nd Landing\n3 = Front Door 3rd Landing\n4 = Front Door 4th Landing\n5 = Front Door 5th Landing\n6 = Front Door 6th Landing\n7 = Front Door 7th Landing\n8 = Front Door 8th Landing\n11 = Rear Door 1st Landing\n12 = Rear Door 2nd Landing\n13 = Rear Door 3rd Landing\n14 = Rear Door 4th Landing\n15 = Rear Door 5th Landing\n16 = Rear Door 6th Landing\n17 = Rear Door 7th Landing");
                        break;
                    case 30:
                        adjDefTitle.append("31. Car Call Disable - Switch E");
                        adjDefText.append("0 = Disabled\n1 = Front Door 1st Landing\n2 = Front Door 2nd Landing\n3 = Front Door 3rd Landing\n4 = Front Door 4th Landing\n5 = Front Door 5th Landing\n6 = Front Door 6th Landing\n7 = Front Door 7th Landing\n8 = Front Door 8th Landing\n11 = Rear Door 1st Landing\n12 = Rear Door 2nd Landing\n13 = Rear Door 3rd Landing\n14 = Rear Door 4th Landing\n15 = Rear Door 5th Landing\n16 = Rear Door 6th Landing\n17 = Rear Door 7th Landing");
                        break;
                    case 31:
                        adjDefTitle.append("32. Car Stop Switch / Door Hold Switch");
                        adjDefText.append("0 = Car Stop Switch\n1 = Hold Door Open Switch\n2 = Car Stop Key Switch");
                        break;
                    case 32:
                        adjDefTitle.append("33. Stop Switch Level Up Option");
                        adjDefText.append("0 = Up Level Disabled w/ Car Stop Switch\n1 = Up Level Enabled w/ Car Stop Switch\n\nThis Adjustment is used w/ J1, J2, J7, and J8 on the POWER RELAY board.");
                        break;
                    case 33:
                        adjDefTitle.append("34. First Car to Auto Lower/Auto Select (Type IV Emergency Pwr)");
                        // Positions 33..35 each allow 1..3, naming one of three cars.
                        adjDefText.append("1 = Master Car\n2 = Slave Car #1\n3 = Slave Car #2");
                        break;
                    case 34:
                        adjDefTitle.append("35. Second Car to Auto Lower/Auto Select (Type IV Emergency Pwr)");
                        adjDefText.append("1 = Master Car\n2 = Slave Car #1\n3 = Slave Car #2");
                        break;
                    case 35:
                        adjDefTitle.append("36. Third Car to Auto Lower/Auto Select (Type IV Emergency Pwr)");
                        adjDefText.append("1 = Master Car\n2 = Slave Car #1\n3 = Slave Car #2");
                        break;
                    case 36:
                        adjDefTitle.append("37. Car Call Disable - Switch F");
                        adjDefText.append("0 = Disabled\n1 = Front Door 1st Landing\n2 = Front Door 2nd Landing\n3 = Front Door 3rd Landing\n4 = Front Door 4th Landing\n5 = Front Door 5th Landing\n6 = Front Door 6th Landing\n7 = Front Door 7th Landing\n8 = Front Door 8th Landing\n11 = Rear Door 1st Landing\n12 = Rear Door 2nd Landing\n13 = Rear Door 3rd Landing\n14 = Rear Door 4th Landing\n15 = Rear Door 5th Landing\n16 = Rear Door 6th Landing\n17 = Rear Door 7th Landing");
                        break;
                    case 37:
                        adjDefTitle.append("38. Close Landing");
                        // The picker runs 0..8 here (clcAdjUlim[37] = 8), one value per listed
                        // choice.
                        adjDefText.append("0 = No Close Landings\n1 = 1st Landing is Bottom\n2 = 2nd Landing is Bottom\n3 = 3rd Landing is Bottom\n4 = 4th Landing is Bottom\n5 = 5th Landing is Bottom\n6 = 6th Landing is Bottom\n7 = 7th Landing is Bottom\n8 = 8th Landing is Bottom");
                        break;
                    case 38:
                        adjDefTitle.append("39. Car Call Tone Enable (Canada)");
                        adjDefText.append("0 = Disabled\n1 = Enabled");
                        break;
                    case 39:
                        adjDefTitle.append("40. Validate Front Doors 1-4 for Group");
                        // Each value is a sum of landing bits: 1st = 1, 2nd = 2, 3rd = 4, 4th = 8.
                        // So 11 = 1 + 2 + 8 means the 1st, 2nd and 4th landings.
                        adjDefText.append("0 = No Openings\n1 = 1st Landing ONLY\n2 = 2nd  Landing ONLY\n3 = 1st and 2nd Landings\n4 = 3rd Landing ONLY\n5 = 1st and 3rd Landings\n6 = 2nd and 3rd Landings\n7 = 1st, 2nd, and 3rd\n8 = 4th Landing ONLY\n9 = 1st and 4th Landings\n10 = 2nd and 4th Landings\n11 = 1st, 2nd, and 4th\n12 = 3rd and 4th Landings\n13 = 1st, 3rd, and 4th\n14 = 2nd, 3rd, and 4th\n15 = 1st, 2nd, 3rd, and 4th");
                        break;
                    case 40:
                        adjDefTitle.append("41. Validate Front Doors 5-8 for Group");
                        // The same bit sums apply with the 5th landing as 1, the 6th as 2, the 7th
                        // as 4 and the 8th as 8; 6 = 2 + 4 means the 6th and 7th.
                        adjDefText.append("0 = No Openings\n1 = 5th Landing ONLY\n2 = 6th Landing ONLY\n3 = 5th and 6th Landings\n4 = 7th Landing ONLY\n5 = 5th and 7th Landings\n6 = 6th and 7th Landings\n7 = 5th, 6th, and 7th\n8 = 8th Landing ONLY\n9 = 5th and 8th Landings\n10 = 6th and 8th Landings\n11 = 5th, 6th, and 8th\n12 = 7th and 8th Landings\n13 = 5th, 7th, and 8th\n14 = 6th, 7th, and 8th\n15 = 5th, 6th, 7th, and 8th");
                        break;
                    case 41:
                        adjDefTitle.append("42. Validate Rear Doors 1-4 for Group");
                        adjDefText.append("0 = No Openings\n1 = 1st Landing ONLY\n2 = 2nd  Landing ONLY\n3 = 1st and 2nd Landings\n4 = 3rd Landing ONLY\n5 = 1st and 3rd Landings\n6 = 2nd and 3rd Landings\n7 = 1st, 2nd, and 3rd\n8 = 4th Landing ONLY\n9 = 1st and 4th Landings\n10 = 2nd and 4th Landings\n11 = 1st, 2nd, and 4th\n12 = 3rd and 4th Landings\n13 = 1st, 3rd, and 4th\n14 = 2nd, 3rd, and 4th\n15 = 1st, 2nd, 3rd, and 4th");
                        break;
                    case 42:
                        adjDefTitle.append("43. Validate Rear Doors 5-8 for Group");
                        adjDefText.append("0 = No Openings\n1 = 5th Landing ONLY\n2 = 6th Landing ONLY\n3 = 5th and 6th Landings\n4 = 7th Landing ONLY\n5 = 5th and 7th Landings\n6 = 6th and 7th Landings\n7 = 5th, 6th, and 7th\n8 = 8th Landing ONLY\n9 = 5th and 8th Landings\n10 = 6th and 8th Landings\n11 = 5th, 6th, and 8th\n12 = 7th and 8th Landings\n13 = 5th, 7th, and 8th\n14 = 6th, 7th, and 8th\n15 = 5th, 6th, 7th, and 8th");
                        break;
                    case 43:
                        adjDefTitle.append("44. Validate Front Doors 1-4 for Car");
                        adjDefText.append("0 = No Openings\n1 = 1st Landing ONLY\n2 = 2nd  Landing ONLY\n3 = 1st and 2nd Landings\n4 = 3rd Landing ONLY\n5 = 1st and 3rd Landings\n6 = 2nd and 3rd Landings\n7 = 1st, 2nd, and 3rd\n8 = 4th Landing ONLY\n9 = 1st and 4th Landings\n10 = 2nd and 4th Landings\n11 = 1st, 2nd, and 4th\n12 = 3rd and 4th Landings\n13 = 1st, 3rd, and 4th\n14 = 2nd, 3rd, and 4th\n15 = 1st, 2nd, 3rd, and 4th");
                        break;
                    case 44:
                        adjDefTitle.append("45. Validate Front Doors 5-8 for Car");
                        adjDefText.append("0 = No Openings\n1 = 5th Landing ONLY\n2 = 6th Landing ONLY\n3 = 5th and 6th Landings\n4 = 7th Landing ONLY\n5 = 5th and 7th Landings\n6 = 6th and 7th Landings\n7 = 5th, 6th, and 7th\n8 = 8th Landing ONLY\n9 = 5th and 8th Landings\n10 = 6th and 8th Landings\n11 = 5th, 6th, and 8th\n12 = 7th and 8th Landings\n13 = 5th, 7th, and 8th\n14 = 6th, 7th, and 8th\n15 = 5th, 6th, 7th, and 8th");
                        break;
                    case 45:
                        adjDefTitle.append("46. Validate Rear Doors 1-4 for Car");
                        adjDefText.append("0 = No Openings\n1 = 1st Landing ONLY\n2 = 2nd  Landing ONLY\n3 = 1st and 2nd Landings\n4 = 3rd Landing ONLY\n5 = 1st and 3rd Landings\n6 = 2nd and 3rd Landings\n7 = 1st, 2nd, and 3rd\n8 = 4th Landing ONLY\n9 = 1st and 4th Landings\n10 = 2nd and 4th Landings\n11 = 1st, 2nd, and 4th\n12 = 3rd and 4th Landings\n13 = 1st, 3rd, and 4th\n14 = 2nd, 3rd, and 4th\n15 = 1st, 2nd, 3rd, and 4th");
                        break;
                    case 46:
                        adjDefTitle.append("47. Validate Rear Doors 5-8 for Car");
                        adjDefText.append("0 = No Openings\n1 = 5th Landing ONLY\n2 = 6th Landing ONLY\n3 = 5th and 6th Landings\n4 = 7th Landing ONLY\n5 = 5th and 7th Landings\n6 = 6th and 7th Landings\n7 = 5th, 6th, and 7th\n8 = 8th Landing ONLY\n9 = 5th and 8th Landings\n10 = 6th and 8th Landings\n11 = 5th, 6th, and 8th\n12 = 7th and 8th Landings\n13 = 5th, 7th, and 8th\n14 = 6th, 7th, and 8th\n15 = 5th, 6th, 7th, and 8th");
                        break;
                    case 47:
                        adjDefTitle.append("48. Group Parking");
                        adjDefText.append("0 = Disabled\n1 = Closest Car\n2 = Pre-assigned");
                        break;
                    case 48:
                        adjDefTitle.append("49. Telescoping Jack Function");
                        // The picker allows 0..2 here, since clcAdjUlim[48] is 2.
                        adjDefText.append("0 = Disabled\n1 = Single Post Enabled\n2 = Dual Post Enabled");
                        break;
                    case 49:
                        adjDefTitle.append("50. Force Re-Sync");
                        adjDefText.append("0 = Disable\n1 = Enable");
                        break;
                    case 50:
                        adjDefTitle.append("51. Front Code Blue Calls 1-4");
                        // This uses the same bit sums as the door validation entries, with the 1st
                        // landing as bit value 1.
                        adjDefText.append("0 = No Openings\n1 = 1st Landing ONLY\n2 = 2nd  Landing ONLY\n3 = 1st and 2nd Landings\n4 = 3rd Landing ONLY\n5 = 1st and 3rd Landings\n6 = 2nd and 3rd Landings\n7 = 1st, 2nd, and 3rd\n8 = 4th Landing ONLY\n9 = 1st and 4th Landings\n10 = 2nd and 4th Landings\n11 = 1st, 2nd, and 4th\n12 = 3rd and 4th Landings\n13 = 1st, 3rd, and 4th\n14 = 2nd, 3rd, and 4th\n15 = 1st, 2nd, 3rd, and 4th");
                        break;
                    case 51:
                        adjDefTitle.append("52. Front Code Blue Calls 5-7");
                        adjDefText.append("0 = No Openings\n1 = 5th Landing ONLY\n2 = 6th Landing ONLY\n3 = 5th and 6th Landings\n4 = 7th Landing ONLY\n5 = 5th and 7th Landings\n6 = 6th and 7th Landings\n7 = 5th, 6th, and 7th");
                        break;
                    case 52:
                        adjDefTitle.append("53. Rear Code Blue Calls 1-4");
                        adjDefText.append("0 = No Openings\n1 = 1st Landing ONLY\n2 = 2nd  Landing ONLY\n3 = 1st and 2nd Landings\n4 = 3rd Landing ONLY\n5 = 1st and 3rd Landings\n6 = 2nd and 3rd Landings\n7 = 1st, 2nd, and 3rd\n8 = 4th Landing ONLY\n9 = 1st and 4th Landings\n10 = 2nd and 4th Landings\n11 = 1st, 2nd, and 4th\n12 = 3rd and 4th Landings\n13 = 1st, 3rd, and 4th\n14 = 2nd, 3rd, and 4th\n15 = 1st, 2nd, 3rd, and 4th");
                        break;
                    case 53:
                        adjDefTitle.append("54. Rear Code Blue Calls 5-7");
                        adjDefText.append("0 = No Openings\n1 = 5th Landing ONLY\n2 = 6th Landing ONLY\n3 = 5th and 6th Landings\n4 = 7th Landing ONLY\n5 = 5th and 7th Landings\n6 = 6th and 7th Landings\n7 = 5th, 6th, and 7th");
                        break;
                    case 54:
                        adjDefTitle.append("55. Enable Code Blue Calls");
                        // Here 0 means enabled and 1 disabled, the reverse of most on/off entries
                        // in this list.
                        adjDefText.append("0 = Enabled\n1 = Disabled");
                        break;
                    case 55:
                        adjDefTitle.append("56. Fire Service (Great Britain)");
                        adjDefText.append("0 = Disabled\n1 = Enabled");
                        break;
                    case 56:
                        // Positions 56..63 set only a title; no message text is appended, so the
                        // dialog shows a title alone.
                        adjDefTitle.append("57. 1st Landing Digital P.I.");
                        break;
                    case 57:
                        adjDefTitle.append("58. 2nd Landing Digital P.I.");
                        break;
                    case 58:
                        adjDefTitle.append("59. 3rd Landing Digital P.I.");
                        break;
                    case 59:
                        adjDefTitle.append("60. 4th Landing Digital P.I.");
                        break;
                    case 60:
                        adjDefTitle.append("61. 5th Landing Digital P.I.");
                        break;
                    case 61:
                        adjDefTitle.append("62. 6th Landing Digital P.I.");
                        break;
                    case 62:
                        adjDefTitle.append("63. 7th Landing Digital P.I.");
                        break;
                    case 63:
                        adjDefTitle.append("64. 8th Landing Digital P.I.");
                        break;
                    case 64:
                        adjDefTitle.append("65. Predictive Maintenance");
                        // Positions 64..66 run 0..255, the full range a single value byte holds.
                        adjDefText.append("0 = Lower Limit\n255 = Upper Limit\n\nDAYS");
                        break;
                    case 65:
                        adjDefTitle.append("66. Floor Height 1-2");
                        adjDefText.append("0 = Lower Limit\n255 = Upper Limit\n\nPULSES");
                        break;
                    case 66:
                        adjDefTitle.append("67. Floor Height 2-3");
                        adjDefText.append("0 = Lower Limit\n255 = Upper Limit\n\nPULSES");
                        break;
                    case 67:
                        adjDefTitle.append("68. Security Door Open Button Operation");
                        adjDefText.append("0 = Disabled\n1 = Enabled");
                        break;
                    case 68:
                        adjDefTitle.append("69. Fire Service Door Type");
                        adjDefText.append("0 = Front Door\n1 = Rear Door");
                        break;
                    case 69:
                        adjDefTitle.append("70. Emergency Power Door Type");
                        adjDefText.append("0 = Front Door\n1 = Rear Door");
                        break;
                    case 70:
                        adjDefTitle.append("71. Low Oil Door Type");
                        adjDefText.append("0 = Front Door\n1 = Rear Door");
                        break;
                    case 71:
                        adjDefTitle.append("72. Door Disconnect");
                        adjDefText.append("0 = Normal Operation\n1 = Disconnect Enabled");
                        break;
                    case 72:
                        adjDefTitle.append("73. Register Car Calls");
                        // Front landings use 1..7 and rear landings 11..17, within the picker
                        // range 0..17.
                        adjDefText.append("0 = Disabled \n1 = 1st Front Landing\n2 = 2nd Front Landing\n3 = 3rd Front Landing\n4 = 4th Front Landing\n5 = 5th Front Landing\n6 = 6th Front Landing\n7 = 7th Front Landing\n\n11 = 1st Rear Landing\n12 = 2nd Rear Landing\n13 = 3rd Rear Landing\n14 = 4th Rear Landing\n15 = 5th Rear Landing\n16 = 6th Rear Landing\n17 = 7th Rear Landing");
                        break;
                    case 73:
                        adjDefTitle.append("74. Cycle Car Calls");
                        adjDefText.append("0 = Disabled \n1 = 1st Front Landing\n2 = 2nd Front Landing\n3 = 3rd Front Landing\n4 = 4th Front Landing\n5 = 5th Front Landing\n6 = 6th Front Landing\n7 = 7th Front Landing\n\n11 = 1st Rear Landing\n12 = 2nd Rear Landing\n13 = 3rd Rear Landing\n14 = 4th Rear Landing\n15 = 5th Rear Landing\n16 = 6th Rear Landing\n17 = 7th Rear Landing");
                        break;
                }
                // setTitle and setMessage accept the builders as CharSequence, so no toString call
                // is needed.
                adjDefAlert.setTitle(adjDefTitle);
                adjDefAlert.setMessage(adjDefText);
                // An AlertDialog closes itself after a button click, so the empty listener only
                // supplies the button label.
                adjDefAlert.setButton("Continue..", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                // show() displays the dialog without blocking; the click handler returns at once.
                adjDefAlert.show();
            }
        });

        // The Define button shows the same title and text for each position as the picker's click
        // dialog; when an entry's wording changes, both switches need the change.
        mDefineAdjButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                StringBuilder adjDefText = new StringBuilder();
                StringBuilder adjDefTitle = new StringBuilder();
                // The dialog is declared final so the anonymous button listener below could refer
                // to it.
                final AlertDialog adjDefAlert = new AlertDialog.Builder(getActivity()).create();
                // The switch covers the same 0..73 cases as the picker's dialog above and keys on
                // the shared spinnerPosition.
                switch (spinnerPosition) {
                    case 0:
                        adjDefTitle.append(" 1. Number of Landings");
                        adjDefText.append("2 = 2 Landings\n3 = 3 Landings\n4 = 4 Landings\n5 = 5 Landings\n6 = 6 Landings\n7 = 7 Landings\n8 = 8 Landings\n");
                        break;
                    case 1:
                        adjDefTitle.append(" 2. Primary Floor");
                        adjDefText.append("1 = 1st Landing\n2 = 2nd Landing\n3 = 3rd Landing\n4 = 4th Landing\n5 = 5th Landing\n6 = 6th Landing\n7 = 7th Landing\n");
                        break;
                    case 2:
                        adjDefTitle.append(" 3. Primary Fire Return Floor");
                        adjDefText.append("1 = 1st Landing\n2 = 2nd Landing\n3 = 3rd Landing\n4 = 4th Landing\n5 = 5th Landing\n6 = 6th Landing\n7 = 7th Landing\n");
                        break;
                    case 3:
                        adjDefTitle.append(" 4. Alternate Fire Return Floor");
                        adjDefText.append("1 = 1st Landing\n2 = 2nd Landing\n3 = 3rd Landing\n4 = 4th Landing\n5 = 5th Landing\n6 = 6th Landing\n7 = 7th Landing\n");
                        break;
                    case 4:
                        adjDefTitle.append(" 5. Hall Lanterns/Car Lanterns");
                        adjDefText.append("0 = Hall Lanterns\n1 = Car Lanterns\n");
                        break;
                    case 5:
                        adjDefTitle.append(" 6. Viscosity Landing");
                        adjDefText.append("1 = 1st Landing\n2 = 2nd Landing\n3 = 3rd Landing\n4 = 4th Landing\n5 = 5th Landing\n6 = 6th Landing\n7 = 7th Landing\n");
                        break;
                    case 6:
                        adjDefTitle.append(" 7. Hospital Fire Service Override");
                        adjDefText.append("0 = Hospital Override Disabled\n1 = Hospital Override Enabled");
                        break;
                    case 7:
                        adjDefTitle.append(" 8. Emergency Return Floor");
                        adjDefText.append("1 = 1st Landing\n2 = 2nd Landing\n3 = 3rd Landing\n4 = 4th Landing\n5 = 5th Landing\n6 = 6th Landing\n7 = 7th Landing\n");
                        break;
                    case 8:
                        adjDefTitle.append(" 9. Emergency Power Type");
                        adjDefText.append("1 = Emergency Power Not Available\n2 = Emergency Return w/ Manual Override\n");
                        break;
                    case 9:
                        adjDefTitle.append("10. Lower Parking (Great Britain)");
                        adjDefText.append("0 = Disabled\n1 = 1st Landing\n2 = 2nd Landing\n3 = 3rd Landing\n4 = 4th Landing\n5 = 5th Landing\n6 = 6th Landing\n7 = 7th Landing\n8 = 8th Landing\n");
                        break;
                    case 10:
                        adjDefTitle.append("11. Car Call Lockout Override");
                        adjDefText.append("0 = Independent Service Override Disabled\n1 = Independent Service Override Enabled\n");
                        break;
                    case 11:
                        adjDefTitle.append("12. Selective Door Flag");
                        adjDefText.append("0 = Front Doors Only\n1 = Front And Rear Doors\n");
                        break;
                    case 12:
                        adjDefTitle.append("13. Limited Door Reopen");
                        adjDefText.append("0 = Disabled\n1 = Enabled");
                        break;
                    case 13:
                        adjDefTitle.append("14. Fire Service Door Operation");
                        // One value sets both phases here too; 5 gives disabled and slow speed in
                        // both PH1 and PH2.
                        adjDefText.append("PH1 Safety Edge/Door Speed\n0 = Enabled / Regular\n1 = Disabled / Slow\n2 = Enabled / Regular\n3 = Enabled / Regular\n4 = Disabled / Slow\n5 = Disabled / Slow\n\nPH2 Safety Edge/Door Speed\n0 = Enabled / Regular\n1 = Enabled / Regular\n2 = Disabled / Regular\n3 = Disabled / Slow\n4 = Disabled / Regular\n5 = Disabled / Slow");
                        break;
                    case 14:
                        adjDefTitle.append("15. ADA Service");
                        adjDefText.append("0 = Disabled\n1 = Enabled\n");
                        break;
                    case 15:
                        adjDefTitle.append("16. Canadian B44 Code");
                        adjDefText.append("0 = Disabled\n1 = Enabled\n");
                        break;
                    case 16:
                        adjDefTitle.append("17. Anti-Nuisance");
                        adjDefText.append("0 = Disabled\n1 = Enabled(Before 1994)\n2 = Enabled(After 1994)\n");
                        break;
                    case 17:
                        adjDefTitle.append("18. Landing Passing Tone Enable");
                        adjDefText.append("0 = Disabled\n1 = Enabled");
                        break;
                    case 18:
                        adjDefTitle.append("19. Fire Service Code");
                        adjDefText.append("0 = None\n1 = ANSI/MA after 1987\n2 = Chicago\n3 = New York - 1985\n4 = California\n5 = ANSI/MA before 1987\n6 = ANSI 1987\n7 = New York - 1989\n8 = Great Britain\n9 = Australian\n10 = Singapore\n11 = Taiwan\n12 = Canadian");
                        break;
                    case 19:
                        adjDefTitle.append("20. Nudging Operation");
                        adjDefText.append("0 = Disabled\n1 = Enabled");
                        break;
                    case 20:
                        adjDefTitle.append("21. I/O Exp. Board (Loadweigher Bypass)");
                        adjDefText.append("0 = Disabled\n1 = Enabled");
                        break;
                    case 21:
                        adjDefTitle.append("22. Master/Slave");
                        adjDefText.append("1 = Master\n2 = Slave #1\n3 = Slave #2");
                        break;
                    case 22:
                        adjDefTitle.append("23. Number of Cars in Group");
                        adjDefText.append("1 = 1 Car\n2 = 2 Cars\n3 = 3 Cars");
                        break;
                    case 23:
                        adjDefTitle.append("24. Fire Service - CA / 1989 ANSI");
                        adjDefText.append(" 0 = Single Hall Switch\n1 = Dual Hall Switch");
                        break;
                    case 24:
                        adjDefTitle.append("25. Medical Operation - MA");
                        adjDefText.append("0 = Disabled\n1 = Homing Landing 1\n2 = Homing Landing 2\n3 = Homing Landing 3\n4 = Homing Landing 4\n5 = Homing Landing 5\n6 = Homing Landing 6\n7 = Homing Landing 7");
                        break;
                    case 25:
                        adjDefTitle.append("26. Parking Floor");
                        adjDefText.append("0 = Disabled\n1 = 1st Landing\n2 = 2nd Landing\n3 = 3rd Landing\n4 = 4th Landing\n5 = 5th Landing\n6 = 6th Landing\n7 = 7th Landing\n8 = 8th Landing");
                        break;
                    case 26:
                        adjDefTitle.append("27. Car Call Lockout - Switch A");
                        adjDefText.append("0 = Disabled\n1 = Front Door 1st Landing\n2 = Front Door 2nd Landing\n3 = Front Door 3rd Landing\n4 = Front Door 4th Landing\n5 = Front Door 5th Landing\n6 = Front Door 6th Landing\n7 = Front Door 7th Landing\n8 = Front Door 8th Landing\n11 = Rear Door 1st Landing\n12 = Rear Door 2nd Landing\n13 = Rear Door 3rd Landing\n14 = Rear Door 4th Landing\n15 = Rear Door 5th Landing\n16 = Rear Door 6th Landing\n17 = Rear Door 7th Landing");
                        break;
                    case 27:
                        adjDefTitle.append("28. Car Call Disable - Switch B");
                        adjDefText.append("0 = Disabled\n1 = Front Door 1st Landing\n2 = Front Door 2nd Landing\n3 = Front Door 3rd Landing\n4 = Front Door 4th Landing\n5 = Front Door 5th Landing\n6 = Front Door 6th Landing\n7 = Front Door 7th Landing\n8 = Front Door 8th Landing\n11 = Rear Door 1st Landing\n12 = Rear Door 2nd Landing\n13 = Rear Door 3rd Landing\n14 = Rear Door 4th Landing\n15 = Rear Door 5th Landing\n16 = Rear Door 6th Landing\n17 = Rear Door 7th Landing");
                        break;
                    case 28:
                        adjDefTitle.append("29. Car Call Disable - Switch C");
                        adjDefText.append("0 = Disabled\n1 = Front Door 1st Landing\n2 = Front Door 2nd Landing\n3 = Front Door 3rd Landing\n4 = Front Door 4th Landing\n5 = Front Door 5th Landing\n6 = Front Door 6th Landing\n7 = Front Door 7th Landing\n8 = Front Door 8th Landing\n11 = Rear Door 1st Landing\n12 = Rear Door 2nd Landing\n13 = Rear Door 3rd Landing\n14 = Rear Door 4th Landing\n15 = Rear Door 5th Landing\n16 = Rear Door 6th Landing\n17 = Rear Door 7th Landing");
                        break;
                    case 29:
                        adjDefTitle.append("30. Car Call Disable - Switch D");
                        adjDefText.append("0 = Disabled\n1 = Front Door 1st Landing\n2 = Front Door 2nd Landing\n3 = Front Door 3rd Landing\n4 = Front Door 4th Landing\n5 = Front Door 5th Landing\n6 = Front Door 6th Landing\n7 = Front Door 7th Landing\n8 = Front Door 8th Landing\n11 = Rear Door 1st Landing\n12 = Rear Door 2nd Landing\n13 = Rear Door 3rd Landing\n14 = Rear Door 4th Landing\n15 = Rear Door 5th Landing\n16 = Rear Door 6th Landing\n17 = Rear Door 7th Landing");
                        break;
                    case 30:
                        adjDefTitle.append("31. Car Call Disable - Switch E");
                        adjDefText.append("0 = Disabled\n1 = Front Door 1st Landing\n2 = Front Door 2nd Landing\n3 = Front Door 3rd Landing\n4 = Front Door 4th Landing\n5 = Front Door 5th Landing\n6 = Front Door 6th Landing\n7 = Front Door 7th Landing\n8 = Front Door 8th Landing\n11 = Rear Door 1st Landing\n12 = Rear Door 2nd Landing\n13 = Rear Door 3rd Landing\n14 = Rear Door 4th Landing\n15 = Rear Door 5th Landing\n16 = Rear Door 6th Landing\n17 = Rear Door 7th Landing");
                        break;
                    case 31:
                        adjDefTitle.append("32. Car Stop Switch / Door Hold Switch");
                        adjDefText.append("0 = Car Stop Switch\n1 = Hold Door Open Switch\n2 = Car Stop Key Switch");
                        break;
                    case 32:
                        adjDefTitle.append("33. Stop Switch Level Up Option");
                        adjDefText.append("0 = Up Level Disabled w/ Car Stop Switch\n1 = Up Level Enabled w/ Car Stop Switch\n\nThis Adjustment is used w/ J1, J2, J7, and J8 on the POWER RELAY board.");
                        break;
                    case 33:
                        adjDefTitle.append("34. First Car to Auto Lower/Auto Select (Type IV Emergency Pwr)");
                        adjDefText.append("1 = Master Car\n2 = Slave Car #1\n3 = Slave Car #2");
                        break;
                    case 34:
                        adjDefTitle.append("35. Second Car to Auto Lower/Auto Select (Type IV Emergency Pwr)");
                        adjDefText.append("1 = Master Car\n2 = Slave Car #1\n3 = Slave Car #2");
                        break;
                    case 35:
                        adjDefTitle.append("36. Third Car to Auto Lower/Auto Select (Type IV Emergency Pwr)");
                        adjDefText.append("1 = Master Car\n2 = Slave Car #1\n3 = Slave Car #2");
                        break;
                    case 36:
                        adjDefTitle.append("37. Car Call Disable - Switch F");
                        adjDefText.append("0 = Disabled\n1 = Front Door 1st Landing\n2 = Front Door 2nd Landing\n3 = Front Door 3rd Landing\n4 = Front Door 4th Landing\n5 = Front Door 5th Landing\n6 = Front Door 6th Landing\n7 = Front Door 7th Landing\n8 = Front Door 8th Landing\n11 = Rear Door 1st Landing\n12 = Rear Door 2nd Landing\n13 = Rear Door 3rd Landing\n14 = Rear Door 4th Landing\n15 = Rear Door 5th Landing\n16 = Rear Door 6th Landing\n17 = Rear Door 7th Landing");
                        break;
                    case 37:
                        adjDefTitle.append("38. Close Landing");
                        adjDefText.append("0 = No Close Landings\n1 = 1st Landing is Bottom\n2 = 2nd Landing is Bottom\n3 = 3rd Landing is Bottom\n4 = 4th Landing is Bottom\n5 = 5th Landing is Bottom\n6 = 6th Landing is Bottom\n7 = 7th Landing is Bottom\n8 = 8th Landing is Bottom");
                        break;
                    case 38:
                        adjDefTitle.append("39. Car Call Tone Enable (Canada)");
                        adjDefText.append("0 = Disabled\n1 = Enabled");
                        break;
                    case 39:
                        adjDefTitle.append("40. Validate Front Doors 1-4 for Group");
                        // Bit sums again: 1st = 1, 2nd = 2, 3rd = 4, 4th = 8, so 15 selects all
                        // four landings.
                        adjDefText.append("0 = No Openings\n1 = 1st Landing ONLY\n2 = 2nd  Landing ONLY\n3 = 1st and 2nd Landings\n4 = 3rd Landing ONLY\n5 = 1st and 3rd Landings\n6 = 2nd and 3rd Landings\n7 = 1st, 2nd, and 3rd\n8 = 4th Landing ONLY\n9 = 1st and 4th Landings\n10 = 2nd and 4th Landings\n11 = 1st, 2nd, and 4th\n12 = 3rd and 4th Landings\n13 = 1st, 3rd, and 4th\n14 = 2nd, 3rd, and 4th\n15 = 1st, 2nd, 3rd, and 4th");
                        break;
                    case 40:
                        adjDefTitle.append("41. Validate Front Doors 5-8 for Group");
                        adjDefText.append("0 = No Openings\n1 = 5th Landing ONLY\n2 = 6th Landing ONLY\n3 = 5th and 6th Landings\n4 = 7th Landing ONLY\n5 = 5th and 7th Landings\n6 = 6th and 7th Landings\n7 = 5th, 6th, and 7th\n8 = 8th Landing ONLY\n9 = 5th and 8th Landings\n10 = 6th and 8th Landings\n11 = 5th, 6th, and 8th\n12 = 7th and 8th Landings\n13 = 5th, 7th, and 8th\n14 = 6th, 7th, and 8th\n15 = 5th, 6th, 7th, and 8th");
                        break;
                    case 41:
                        adjDefTitle.append("42. Validate Rear Doors 1-4 for Group");
                        adjDefText.append("0 = No Openings\n1 = 1st Landing ONLY\n2 = 2nd  Landing ONLY\n3 = 1st and 2nd Landings\n4 = 3rd Landing ONLY\n5 = 1st and 3rd Landings\n6 = 2nd and 3rd Landings\n7 = 1st, 2nd, and 3rd\n8 = 4th Landing ONLY\n9 = 1st and 4th Landings\n10 = 2nd and 4th Landings\n11 = 1st, 2nd, and 4th\n12 = 3rd and 4th Landings\n13 = 1st, 3rd, and 4th\n14 = 2nd, 3rd, and 4th\n15 = 1st, 2nd, 3rd, and 4th");
                        break;
                    case 42:
                        adjDefTitle.append("43. Validate Rear Doors 5-8 for Group");
                        adjDefText.append("0 = No Openings\n1 = 5th Landing ONLY\n2 = 6th Landing ONLY\n3 = 5th and 6th Landings\n4 = 7th Landing ONLY\n5 = 5th and 7th Landings\n6 = 6th and 7th Landings\n7 = 5th, 6th, and 7th\n8 = 8th Landing ONLY\n9 = 5th and 8th Landings\n10 = 6th and 8th Landings\n11 = 5th, 6th, and 8th\n12 = 7th and 8th Landings\n13 = 5th, 7th, and 8th\n14 = 6th, 7th, and 8th\n15 = 5th, 6th, 7th, and 8th");
                        break;
                    case 43:
                        adjDefTitle.append("44. Validate Front Doors 1-4 for Car");
                        adjDefText.append("0 = No Openings\n1 = 1st Landing ONLY\n2 = 2nd  Landing ONLY\n3 = 1st and 2nd Landings\n4 = 3rd Landing ONLY\n5 = 1st and 3rd Landings\n6 = 2nd and 3rd Landings\n7 = 1st, 2nd, and 3rd\n8 = 4th Landing ONLY\n9 = 1st and 4th Landings\n10 = 2nd and 4th Landings\n11 = 1st, 2nd, and 4th\n12 = 3rd and 4th Landings\n13 = 1st, 3rd, and 4th\n14 = 2nd, 3rd, and 4th\n15 = 1st, 2nd, 3rd, and 4th");
                        break;
                    case 44:
                        adjDefTitle.append("45. Validate Front Doors 5-8 for Car");
                        adjDefText.append("0 = No Openings\n1 = 5th Landing ONLY\n2 = 6th Landing ONLY\n3 = 5th and 6th Landings\n4 = 7th Landing ONLY\n5 = 5th and 7th Landings\n6 = 6th and 7th Landings\n7 = 5th, 6th, and 7th\n8 = 8th Landing ONLY\n9 = 5th and 8th Landings\n10 = 6th and 8th Landings\n11 = 5th, 6th, and 8th\n12 = 7th and 8th Landings\n13 = 5th, 7th, and 8th\n14 = 6th, 7th, and 8th\n15 = 5th, 6th, 7th, and 8th");
                        break;
                    case 45:
                        adjDefTitle.append("46. Validate Rear Doors 1-4 for Car");
                        adjDefText.append("0 = No Openings\n1 = 1st Landing ONLY\n2 = 2nd  Landing ONLY\n3 = 1st and 2nd Landings\n4 = 3rd Landing ONLY\n5 = 1st and 3rd Landings\n6 = 2nd and 3rd Landings\n7 = 1st, 2nd, and 3rd\n8 = 4th Landing ONLY\n9 = 1st and 4th Landings\n10 = 2nd and 4th Landings\n11 = 1st, 2nd, and 4th\n12 = 3rd and 4th Landings\n13 = 1st, 3rd, and 4th\n14 = 2nd, 3rd, and 4th\n15 = 1st, 2nd, 3rd, and 4th");
                        break;
                    case 46:
                        adjDefTitle.append("47. Validate Rear Doors 5-8 for Car");
                        adjDefText.append("0 = No Openings\n1 = 5th Landing ONLY\n2 = 6th Landing ONLY\n3 = 5th and 6th Landings\n4 = 7th Landing ONLY\n5 = 5th and 7th Landings\n6 = 6th and 7th Landings\n7 = 5th, 6th, and 7th\n8 = 8th Landing ONLY\n9 = 5th and 8th Landings\n10 = 6th and 8th Landings\n11 = 5th, 6th, and 8th\n12 = 7th and 8th Landings\n13 = 5th, 7th, and 8th\n14 = 6th, 7th, and 8th\n15 = 5th, 6th, 7th, and 8th");
                        break;
                    case 47:
                        adjDefTitle.append("48. Group Parking");
                        adjDefText.append("0 = Disabled\n1 = Closest Car\n2 = Pre-assigned");
                        break;
                    case 48:
                        adjDefTitle.append("49. Telescoping Jack Function");
                        adjDefText.append("0 = Disabled\n1 = Single Post Enabled\n2 = Dual Post Enabled");
                        break;
                    case 49:
                        adjDefTitle.append("50. Force Re-Sync");
                        adjDefText.append("0 = Disable\n1 = Enable");
                        break;
                    case 50:
                        adjDefTitle.append("51. Front Code Blue Calls 1-4");
                        adjDefText.append("0 = No Openings\n1 = 1st Landing ONLY\n2 = 2nd  Landing ONLY\n3 = 1st and 2nd Landings\n4 = 3rd Landing ONLY\n5 = 1st and 3rd Landings\n6 = 2nd and 3rd Landings\n7 = 1st, 2nd, and 3rd\n8 = 4th Landing ONLY\n9 = 1st and 4th Landings\n10 = 2nd and 4th Landings\n11 = 1st, 2nd, and 4th\n12 = 3rd and 4th Landings\n13 = 1st, 3rd, and 4th\n14 = 2nd, 3rd, and 4th\n15 = 1st, 2nd, 3rd, and 4th");
                        break;
                    case 51:
                        adjDefTitle.append("52. Front Code Blue Calls 5-7");
                        adjDefText.append("0 = No Openings\n1 = 5th Landing ONLY\n2 = 6th Landing ONLY\n3 = 5th and 6th Landings\n4 = 7th Landing ONLY\n5 = 5th and 7th Landings\n6 = 6th and 7th Landings\n7 = 5th, 6th, and 7th");
                        break;
                    case 52:
                        adjDefTitle.append("53. Rear Code Blue Calls 1-4");
                        adjDefText.append("0 = No Openings\n1 = 1st Landing ONLY\n2 = 2nd  Landing ONLY\n3 = 1st and 2nd Landings\n4 = 3rd Landing ONLY\n5 = 1st and 3rd Landings\n6 = 2nd and 3rd Landings\n7 = 1st, 2nd, and 3rd\n8 = 4th Landing ONLY\n9 = 1st and 4th Landings\n10 = 2nd and 4th Landings\n11 = 1st, 2nd, and 4th\n12 = 3rd and 4th Landings\n13 = 1st, 3rd, and 4th\n14 = 2nd, 3rd, and 4th\n15 = 1st, 2nd, 3rd, and 4th");
                        break;
                    case 53:
                        adjDefTitle.append("54. Rear Code Blue Calls 5-7");
                        adjDefText.append("0 = No Openings\n1 = 5th Landing ONLY\n2 = 6th Landing ONLY\n3 = 5th and 6th Landings\n4 = 7th Landing ONLY\n5 = 5th and 7th Landings\n6 = 6th and 7th Landings\n7 = 5th, 6th, and 7th");
                        break;
                    case 54:
                        adjDefTitle.append("55. Enable Code Blue Calls");
                        adjDefText.append("0 = Enabled\n1 = Disabled");
                        break;
                    case 55:
                        adjDefTitle.append("56. Fire Service (Great Britain)");
                        adjDefText.append("0 = Disabled\n1 = Enabled");
                        break;
                    case 56:
                        // As in the picker's dialog, positions 56..63 get a title and no message.
                        adjDefTitle.append("57. 1st Landing Digital P.I.");
                        break;
                    case 57:
                        adjDefTitle.append("58. 2nd Landing Digital P.I.");
                        break;
                    case 58:
                        adjDefTitle.append("59. 3rd Landing Digital P.I.");
                        break;
                    case 59:
                        adjDefTitle.append("60. 4th Landing Digital P.I.");
                        break;
                    case 60:
                        adjDefTitle.append("61. 5th Landing Digital P.I.");
                        break;
                    case 61:
                        adjDefTitle.append("62. 6th Landing Digital P.I.");
                        break;
                    case 62:
                        adjDefTitle.append("63. 7th Landing Digital P.I.");
                        break;
                    case 63:
                        adjDefTitle.append("64. 8th Landing Digital P.I.");
                        break;
                    case 64:
                        adjDefTitle.append("65. Predictive Maintenance");
                        // The unit shown under the limits is days here and pulses for the two
                        // floor-height entries that follow.
                        adjDefText.append("0 = Lower Limit\n255 = Upper Limit\n\nDAYS");
                        break;
                    case 65:
                        adjDefTitle.append("66. Floor Height 1-2");
                        adjDefText.append("0 = Lower Limit\n255 = Upper Limit\n\nPULSES");
                        break;
                    case 66:
                        adjDefTitle.append("67. Floor Height 2-3");
                        adjDefText.append("0 = Lower Limit\n255 = Upper Limit\n\nPULSES");
                        break;
                    case 67:
                        adjDefTitle.append("68. Security Door Open Button Operation");
                        adjDefText.append("0 = Disabled\n1 = Enabled");
                        break;
                    case 68:
                        adjDefTitle.append("69. Fire Service Door Type");
                        adjDefText.append("0 = Front Door\n1 = Rear Door");
                        break;
                    case 69:
                        adjDefTitle.append("70. Emergency Power Door Type");
                        adjDefText.append("0 = Front Door\n1 = Rear Door");
                        break;
                    case 70:
                        adjDefTitle.append("71. Low Oil Door Type");
                        adjDefText.append("0 = Front Door\n1 = Rear Door");
                        break;
                    case 71:
                        adjDefTitle.append("72. Door Disconnect");
                        adjDefText.append("0 = Normal Operation\n1 = Disconnect Enabled");
                        break;
                    case 72:
                        adjDefTitle.append("73. Register Car Calls");
                        adjDefText.append("0 = Disabled \n1 = 1st Front Landing\n2 = 2nd Front Landing\n3 = 3rd Front Landing\n4 = 4th Front Landing\n5 = 5th Front Landing\n6 = 6th Front Landing\n7 = 7th Front Landing\n\n11 = 1st Rear Landing\n12 = 2nd Rear Landing\n13 = 3rd Rear Landing\n14 = 4th Rear Landing\n15 = 5th Rear Landing\n16 = 6th Rear Landing\n17 = 7th Rear Landing");
                        break;
                    case 73:
                        adjDefTitle.append("74. Cycle Car Calls");
                        adjDefText.append("0 = Disabled \n1 = 1st Front Landing\n2 = 2nd Front Landing\n3 = 3rd Front Landing\n4 = 4th Front Landing\n5 = 5th Front Landing\n6 = 6th Front Landing\n7 = 7th Front Landing\n\n11 = 1st Rear Landing\n12 = 2nd Rear Landing\n13 = 3rd Rear Landing\n14 = 4th Rear Landing\n15 = 5th Rear Landing\n16 = 6th Rear Landing\n17 = 7th Rear Landing");
                        break;
                }
                // Both builders are passed after the switch, so a case that appends only a title
                // leaves the message builder empty.
                adjDefAlert.setTitle(adjDefTitle);
                adjDefAlert.setMessage(adjDefText);
                adjDefAlert.setButton("Continue..", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Returning does nothing beyond what the dialog already does on its own.
                        return;
                    }
                });
                // Each press builds and shows a new dialog; earlier ones are not reused.
                adjDefAlert.show();
            }
        });

        // Sends a change request that sets the selected parameter to the value picker's value. The
        // code and value are stored in the shared static fields first.
        mEnterAdjButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mEnterAdjButton.setTextColor(nEnterAdjButtonColor);
                // The value lies within the selected parameter's bounds, which never exceed 255,
                // so it fits the single char slot it is sent in.
                int nAdjWV = mAdjValNumPicker.getValue();
                String adjMessage;
                StringBuilder adjSB;
                int nCheckSum = 0, adjMessageLen;
                char CKSM;
                cParm = 0x0B;
                cParmNumber = clcAdjCode[spinnerPosition];
                nParmWV = nAdjWV;
                cParmWV = (char) nParmWV;
                // Codes below 0x80 use the single-byte change template and others the word
                // template. Every code in clcAdjCode is below 0x80, so with the current table the
                // first branch is the one taken.
                if (cParmNumber < 0x80) {
                    adjMessage = new String(Constants.cchng_parm_rqst);
                    adjSB = new StringBuilder(adjMessage);
                    // Change-template layout: cParm at 12, code at 13, value at 14, checksum in
                    // the last slot. For example, position 0 with value 4 puts 0x02 at 13 and 4 at
                    // 14.
                    adjSB.setCharAt(12, cParm);
                    adjSB.setCharAt(13, cParmNumber);
                    adjSB.setCharAt(14, cParmWV);
                    // The length is taken from the template actually chosen, since the single-byte
                    // and word templates can differ in size.
                    adjMessageLen = adjMessage.length() - 1;
                    for (int nMsgStart = 4; nMsgStart < adjMessageLen; nMsgStart++) {
                        nCheckSum = nCheckSum + adjSB.charAt(nMsgStart);
                    }
                    // The same checksum rule as the read request applies: a low byte of 0xFE
                    // becomes 0xFF.
                    if ((nCheckSum & 0xFF) == 0xFE) nCheckSum = nCheckSum + 1;
                    CKSM = (char) nCheckSum;
                    adjSB.setCharAt(adjSB.length() - 1, CKSM);
                    adjMessage = adjSB.toString();
                } else {
                    adjMessage = new String(Constants.cchng_parm_rqst_word);
                    adjSB = new StringBuilder(adjMessage);
                    adjSB.setCharAt(12, cParm);
                    adjSB.setCharAt(13, cParmNumber);
                    // Word form: a zero byte at 14, then the value at 15. This works because the
                    // picker never yields more than 255.
                    adjSB.setCharAt(14, (char) 0);
                    adjSB.setCharAt(15, cParmWV);
                    adjMessageLen = adjMessage.length() - 1;
                    for (int nMsgStart = 4; nMsgStart < adjMessageLen; nMsgStart++) {
                        nCheckSum = nCheckSum + adjSB.charAt(nMsgStart);
                    }
                    if ((nCheckSum & 0xFF) == 0xFE) nCheckSum = nCheckSum + 1;
                    CKSM = (char) nCheckSum;
                    adjSB.setCharAt(adjSB.length() - 1, CKSM);
                    adjMessage = adjSB.toString();
                }
                try {
                    // The write happens after either branch has finished, so both message forms
                    // reach the stream the same way.
                    BluetoothCommService.mmOutStream.writeBytes(adjMessage);
                    // The flag is set only after the write returns, so an IOException leaves it
                    // unchanged.
                    bCLCmakeADJ = true;
                } catch (IOException e) {
                    Log.e(TAG, "Exception during write - FragmentAdjustCLC.java", e);
                }
            }
        });

        // Any move of the value picker highlights Enter until the value is sent or another action
        // restores the saved color.
        mAdjValNumPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int nOldVal, int nNewVal) {
                // The literal is a fixed ARGB highlight color; the saved color in
                // nEnterAdjButtonColor undoes it.
                mEnterAdjButton.setTextColor(0xFF46ADFF);
            }
        });

        // Sends the save request. Its only variable bytes are index 12, set to 0x0B (the same
        // value as cParm), and the checksum.
        mSaveAdjButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEnterAdjButton.setTextColor(nEnterAdjButtonColor);
                String adjMessage = new String(Constants.csav_rqst);
                StringBuilder adjSB = new StringBuilder(adjMessage);
                int nCheckSum = 0, adjMessageLen;
                // The checksum bound comes from this template's own length, not from the read or
                // change templates.
                adjMessageLen = adjMessage.length() - 1;
                char cParmSaveAdj = 0x0B;
                char CKSM;
                // This writes index 12, the same slot the change request uses for cParm.
                adjSB.setCharAt(12, cParmSaveAdj);
                for (int nMsgStart = 4; nMsgStart < adjMessageLen; nMsgStart++) {
                    nCheckSum = nCheckSum + adjSB.charAt(nMsgStart);
                }
                if ((nCheckSum & 0xFF) == 0xFE) nCheckSum = nCheckSum + 1;
                CKSM = (char) nCheckSum;
                adjSB.setCharAt(adjSB.length() - 1, CKSM);
                adjMessage = adjSB.toString();
                try {
                    BluetoothCommService.mmOutStream.writeBytes(adjMessage);
                    // Set only when the write returns normally; this class never clears it
                    // afterwards.
                    bCLCSaveAdj = true;
                } catch (IOException e) {
                    Log.e(TAG, "Exception during write - mSaveAdjButton - FragmentAdjustCLC.java", e);
                }

            }
        });

        // Sends the restore request, laid out like the save request: 0x0B at index 12, then the
        // checksum in the last slot.
        mRestoreAdjButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEnterAdjButton.setTextColor(nEnterAdjButtonColor);
                String adjMessage = new String(Constants.crst_rqst);
                StringBuilder adjSB = new StringBuilder(adjMessage);
                int nCheckSum = 0, adjMessageLen;
                adjMessageLen = adjMessage.length() - 1;
                char cParmRstAdj = 0x0B;
                char CKSM;
                // The restore template takes 0x0B at index 12, as the save template does.
                adjSB.setCharAt(12, cParmRstAdj);
                for (int nMsgStart = 4; nMsgStart < adjMessageLen; nMsgStart++) {
                    nCheckSum = nCheckSum + adjSB.charAt(nMsgStart);
                }
                if ((nCheckSum & 0xFF) == 0xFE) nCheckSum = nCheckSum + 1;
                CKSM = (char) nCheckSum;
                adjSB.setCharAt(adjSB.length() - 1, CKSM);
                adjMessage = adjSB.toString();
                try {
                    BluetoothCommService.mmOutStream.writeBytes(adjMessage);
                    // As with save, the flag becomes true only after a successful write.
                    bCLCRstAdj = true;
                } catch (IOException e) {
                    Log.e(TAG, "Exception during write - mRstAdjButton - FragmentAdjustCLC.java", e);
                }
            }
        });

        // Works like Enter, but the value comes from nCLCAdjDefaultValue, read when the button is
        // clicked, instead of from the value picker. In this class that field only holds its
        // initial 0xFF, so any other value has to be written by another class.
        mPresetAdjButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEnterAdjButton.setTextColor(nEnterAdjButtonColor);
                String adjMessage;
                StringBuilder adjSB;
                int nCheckSum = 0, adjMessageLen;
                char CKSM;
                cParm = 0x0B;
                cParmNumber = clcAdjCode[spinnerPosition];
                // The value is cast straight to char and placed in one slot, so it is sent as it
                // stands, with no check against the parameter's bounds.
                nParmWV = nCLCAdjDefaultValue;
                cParmWV = (char) nParmWV;
                // Branching on the code works as in Enter; every code in the table takes the
                // single-byte form.
                if (cParmNumber < 0x80) {
                    adjMessage = new String(Constants.cchng_parm_rqst);
                    adjSB = new StringBuilder(adjMessage);
                    adjSB.setCharAt(12, cParm);
                    adjSB.setCharAt(13, cParmNumber);
                    // The value slot is the same index 14 used by Enter for the single-byte form.
                    adjSB.setCharAt(14, cParmWV);
                    adjMessageLen = adjMessage.length() - 1;
                    for (int nMsgStart = 4; nMsgStart < adjMessageLen; nMsgStart++) {
                        nCheckSum = nCheckSum + adjSB.charAt(nMsgStart);
                    }
                    if ((nCheckSum & 0xFF) == 0xFE) nCheckSum = nCheckSum + 1;
                    CKSM = (char) nCheckSum;
                    adjSB.setCharAt(adjSB.length() - 1, CKSM);
                    adjMessage = adjSB.toString();
                } else {
                    adjMessage = new String(Constants.cchng_parm_rqst_word);
                    adjSB = new StringBuilder(adjMessage);
                    adjSB.setCharAt(12, cParm);
                    adjSB.setCharAt(13, cParmNumber);
                    adjSB.setCharAt(14, (char) 0);
                    // In the word form the value goes to index 15, after a zero at 14, as in
                    // Enter.
                    adjSB.setCharAt(15, cParmWV);
                    adjMessageLen = adjMessage.length() - 1;
                    for (int nMsgStart = 4; nMsgStart < adjMessageLen; nMsgStart++) {
                        nCheckSum = nCheckSum + adjSB.charAt(nMsgStart);
                    }
                    if ((nCheckSum & 0xFF) == 0xFE) nCheckSum = nCheckSum + 1;
                    CKSM = (char) nCheckSum;
                    adjSB.setCharAt(adjSB.length() - 1, CKSM);
                    adjMessage = adjSB.toString();
                }
                try {
                    BluetoothCommService.mmOutStream.writeBytes(adjMessage);
                    // Set only after the write returns; an IOException leaves it as it was and
                    // logs the error instead.
                    bCLCPreAdj = true;
                } catch (IOException e) {
                    Log.e(TAG, "Exception during write - mPreAdjButton - FragmentAdjustCLC.java", e);
                }
            }
        });
        // The root view must be focusable and focused to receive key events; without this, the key
        // listener below never sees Back.
        view.setFocusableInTouchMode(true);
        view.requestFocus();


        // Handles the hardware Back key while the root view has focus.
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                // Acting only on ACTION_DOWN stops one press from running the close steps twice,
                // and the matching ACTION_UP returns false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        // Back repeats Close's steps, except for hiding the keyboard, and returns
                        // true so the event counts as handled.
                        case KeyEvent.KEYCODE_BACK:
                            mEnterAdjButton.setTextColor(nEnterAdjButtonColor);
                            mCloseAdjButton.setVisibility(View.GONE);
                            BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                            BluetoothCommFragment.mTimerButton.setVisibility(View.VISIBLE);
                            BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                            BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                            BluetoothCommFragment.mSysSelect.setText(R.string.SYS_SEL_CL);
                            BluetoothCommFragment.bCLCAdjust = false;
                            // As Close does, the system buttons come back from their bits in nBtnStatus.
                            if ((BluetoothCommFragment.nBtnStatus & 2) == 2) BluetoothCommFragment.mSelectorButton.setVisibility(View.VISIBLE);
                            if ((BluetoothCommFragment.nBtnStatus & 1) == 1) BluetoothCommFragment.mCarLogicButton.setVisibility(View.VISIBLE);
                            if ((BluetoothCommFragment.nBtnStatus & 4) == 4) BluetoothCommFragment.mFrontDoorButton.setVisibility(View.VISIBLE);
                            if ((BluetoothCommFragment.nBtnStatus & 8) == 8) BluetoothCommFragment.mRearDoorButton.setVisibility(View.VISIBLE);
                            // The pop is queued on the fragment manager and runs after this
                            // handler returns.
                            getActivity().getSupportFragmentManager().popBackStack();
                            result = true;
                            break;
                    }
                }

                // Keys other than Back, and every key release, return false so normal key handling
                // goes on.
                return result;
            }
        });

        // The detector turns raw touches on the root view into fling events, and a fling to the
        // right closes the screen.
        final GestureDetector gesture = new GestureDetector(getActivity(),
                new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onDown(MotionEvent e) {
                        // Returning true for the first touch lets the touch listener consume
                        // ACTION_DOWN. Without that, the view gets no later events of the gesture
                        // and onFling is never called.
                        return true;
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2,
                                           float velocityX, float velocityY) {
                        Log.i(TAG, "onFling has been called");
                        // Distances are in pixels and the velocity is in pixels per second, as
                        // GestureDetector reports them.
                        final int SWIPE_MIN_DISTANCE = 120;
                        final int SWIPE_THRESHOLD_VELOCITY = 200;

                        try {
                            // A swipe that drifts more than 250 pixels vertically is ignored. For
                            // example, moving from (100,100) to (400,380) is rejected by its
                            // vertical travel of 280.
                            if (Math.abs(e1.getY() - e2.getY()) > 250)
                                return false;
                            // Right to left means the start X minus the end X is above 120 and the
                            // horizontal speed is above 200; this direction is only logged.
                            if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                                Log.i(TAG, "Right to Left");
                            } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                                Log.i(TAG, "Left to Right");
                                i = 0;
                                mEnterAdjButton.setTextColor(nEnterAdjButtonColor);
                                mCloseAdjButton.setVisibility(View.GONE);
                                BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mTimerButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mSysSelect.setText(R.string.SYS_SEL_CL);
                                BluetoothCommFragment.bCLCAdjust = false;
                                // As Close does, the system buttons come back from their bits in nBtnStatus.
                                if ((BluetoothCommFragment.nBtnStatus & 2) == 2) BluetoothCommFragment.mSelectorButton.setVisibility(View.VISIBLE);
                                if ((BluetoothCommFragment.nBtnStatus & 1) == 1) BluetoothCommFragment.mCarLogicButton.setVisibility(View.VISIBLE);
                                if ((BluetoothCommFragment.nBtnStatus & 4) == 4) BluetoothCommFragment.mFrontDoorButton.setVisibility(View.VISIBLE);
                                if ((BluetoothCommFragment.nBtnStatus & 8) == 8) BluetoothCommFragment.mRearDoorButton.setVisibility(View.VISIBLE);
                                getActivity().getSupportFragmentManager().popBackStack();

                            }
                        } catch (Exception e) {
                        }
                        // SimpleOnGestureListener.onFling returns false, so every fling is
                        // reported as unhandled, even one that has just closed the screen.
                        return super.onFling(e1, e2, velocityX, velocityY);
                    }
                });

        // Only touches that reach the root view feed the detector; touches consumed by the pickers
        // or buttons never get here.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // For the first touch this returns onDown's true, which keeps the rest of the
                // gesture coming to this listener.
                if (gesture.onTouchEvent(event)) {
                    return true;
                }
                return false;
            }
        });


        // The returned view is what the fragment manager attaches to the container that was passed
        // in.
        return view;
    }
}
