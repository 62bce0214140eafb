/*
 * Shows a screen for choosing one of eleven controller variables and sends a read request for the
 * chosen one over the Bluetooth output stream. It also holds lookup tables of signal names and
 * two-state bit texts for each variable's eight bits. onCreate fills the tables, raises
 * BluetoothCommFragment.bRDSubIO and requests variable 0 at once. onCreateView then binds the
 * static row views, and each picker change rebuilds and sends the same kind of command for the new
 * index: a copy of Constants.cget_rd_variable with a type byte at index 11, a code byte at index
 * 12 and an additive checksum in its last slot. The close button, the Back key and a left-to-right
 * fling each restore the five BluetoothCommFragment buttons, clear bRDSubIO and pop the back
 * stack.
 */
package com.torneno.cslaud.freedomware_dmc1;

import android.content.Context;
import android.os.Bundle;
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

import android.support.v4.app.Fragment;

import java.io.IOException;

/**
 * Nearly all state is static, so it is reachable without an instance, and a second instance of
 * this fragment would overwrite the tables and view references of the first.
 */
public class FragmentSubSysIORD extends Fragment {

    private static final String TAG = "worldMessage";
    /**
     * Value, signal and description views for the eight rows, bound again on every onCreateView so
     * they always point into the most recently inflated layout.
     */
    public static TextView mrdSubIoVal1;
    public static TextView mrdSubIoVal2;
    public static TextView mrdSubIoVal3;
    public static TextView mrdSubIoVal4;
    public static TextView mrdSubIoVal5;
    public static TextView mrdSubIoVal6;
    public static TextView mrdSubIoVal7;
    public static TextView mrdSubIoVal8;
    public static TextView mrdSubIoSig1;
    public static TextView mrdSubIoSig2;
    public static TextView mrdSubIoSig3;
    public static TextView mrdSubIoSig4;
    public static TextView mrdSubIoSig5;
    public static TextView mrdSubIoSig6;
    public static TextView mrdSubIoSig7;
    public static TextView mrdSubIoSig8;
    public static TextView mrdSubIoDesc1;
    public static TextView mrdSubIoDesc2;
    public static TextView mrdSubIoDesc3;
    public static TextView mrdSubIoDesc4;
    public static TextView mrdSubIoDesc5;
    public static TextView mrdSubIoDesc6;
    public static TextView mrdSubIoDesc7;
    public static TextView mrdSubIoDesc8;
    public static NumberPicker mrdSubIoNumPicker;
    public static Button mCloserdVblButton;
    /**
     * Code byte placed at command index 12, indexed by picker position 0..10, so it must keep
     * exactly 11 entries in the same order as nprdSubIOStringValues; it is filled in onCreate
     * rather than here.
     */
    public static char[] rdVblCode = new char[11];
    /**
     * Type byte placed at command index 11, indexed like rdVblCode; for example position 0 gives
     * 0x0A and position 2 gives 0x08.
     */
    public static char[] cdoor_vartype = { 0x0A, 0x0A, 0x08, 0x08, 0x08, 0x08, 0x08, 0x08, 0x08, 0x08, 0x0A };
    /**
     * Last picker position, 0..10, used as the index into both byte tables.
     */
    public static int spinnerPosition = 0;
    /**
     * Raised just before every read command is written and never cleared in this class; the catch
     * blocks leave it true even when the write throws.
     */
    public static boolean bRDmakeVbl = false;
    /**
     * Holds the code byte last written at index 12; the initial 0x81 is replaced in onCreate
     * before the first send.
     */
    public static char cParmNumber = 0x81;
    public static int i = 0;
    /**
     * Picker index of the variable last requested, updated together with cParmNumber.
     */
    public static int nVblNumber = 0;
    public static int nRDVarBit1;
    public static int nRDVarBit2;
    public static int nRDVarBit3;
    public static int nRDVarBit4;
    public static int nRDVarBit5;
    public static int nRDVarBit6;
    public static int nRDVarBit7;
    public static int nRDVarBit8;

    public static int nRDVblByteData = 0xFF;

    /**
     * Indexed [variable][bit]; an empty string means that bit has no short label.
     */
    public static String[][] crdSignalName = new String [11][8];
    /**
     * Indexed [variable][bit][k], where the two k entries of a bit hold opposite wordings; for
     * variables 2 to 6 only bit 7 has text. These tables are filled here but not read in this
     * class.
     */
    public static String[][][] crdBitDescription = new String [11][8][2];

    /**
     * Labels for picker values 0..10; setDisplayedValues needs at least 11 entries for that range,
     * and entry n must describe the same variable as entry n of both byte tables.
     */
    final String []nprdSubIOStringValues = {
            "1. Port 1",
            "2. Port 3",
            "3. Door Close Limit",
            "4. Door Open Limit",
            "5. Adjusted Door Open Limit",
            "6. Open Door",
            "7. Close Door",
            "8. Input Flags 1 From CLC",
            "9. Input Flags 2 From CLC",
            "10. Door Internal Flags",
            "11. Pulser Port"
    };


    /**
     * Runs before onCreateView, which relies on rdVblCode being filled here; the request for
     * variable 0 goes out before any view exists.
     */
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        rdVblCode[0] = 2;
        rdVblCode[1] = 6;
        rdVblCode[2] = 0;
        rdVblCode[3] = 1;
        rdVblCode[4] = 2;
        rdVblCode[5] = 3;
        rdVblCode[6] = 4;
        rdVblCode[7] = 6;
        rdVblCode[8] = 0x0B;
        rdVblCode[9] = 0x14;
        rdVblCode[10] = 9;

        // READ PORT 1 bit meanings
        crdSignalName[0][7]  = "";
        crdSignalName[0][6]  = "";
        crdSignalName[0][5]  = "ADINT";
        crdSignalName[0][4]  = "ADRD";
        crdSignalName[0][3]  = "ADWR";
        crdSignalName[0][2]  = "";
        crdSignalName[0][1]  = "";
        crdSignalName[0][0]  = "";

        // Index 1 does not always hold the "active" wording: for bits 5 to 3 here it reads
        // Inactive and index 0 reads Active.
        crdBitDescription[0][7][1] = "Phase B Active";
        crdBitDescription[0][6][1] = "";
        crdBitDescription[0][5][1] = "AD Interrupt Line Inactive";
        crdBitDescription[0][4][1] = "AD Read Line Inactive";
        crdBitDescription[0][3][1] = "AD Write Line Inactive";
        crdBitDescription[0][2][1] = "Manual Door Open Input Active";
        crdBitDescription[0][1][1] = "Manual Door Close Input Active";
        crdBitDescription[0][0][1] = "Center of Travel Not Active";

        crdBitDescription[0][7][0] = "Phase B Inactive";
        crdBitDescription[0][6][0] = "";
        crdBitDescription[0][5][0] = "AD Interrupt Line Active";
        crdBitDescription[0][4][0] = "AD Read Line Active";
        crdBitDescription[0][3][0] = "AD Write Line Active";
        crdBitDescription[0][2][0] = "Manual Door Open Input Inactive";
        crdBitDescription[0][1][0] = "Manual Door Close Input Inactive";
        crdBitDescription[0][0][0] = "Center of Travel Active";

        // READ PORT 3 bit meanings
        crdSignalName[1][7]  = "";
        crdSignalName[1][6]  = "";
        crdSignalName[1][5]  = "DIR";
        crdSignalName[1][4]  = "";
        crdSignalName[1][3]  = "";
        crdSignalName[1][2]  = "";
        crdSignalName[1][1]  = "";
        crdSignalName[1][0]  = "";

        // Bits 7 and 6 carry the same text in both entries, so they show no state wording.
        crdBitDescription[1][7][1] = "Pulser Command";
        crdBitDescription[1][6][1] = "Pulser Command";
        crdBitDescription[1][5][1] = "Door Closing";
        crdBitDescription[1][4][1] = "";
        crdBitDescription[1][3][1] = "Address Jumper 1 Present";
        crdBitDescription[1][2][1] = "Address Jumper 2 Present";
        crdBitDescription[1][1][1] = "Address Jumper 3 Present";
        crdBitDescription[1][0][1] = "Address Jumper 4 Present";

        crdBitDescription[1][7][0] = "Pulser Command";
        crdBitDescription[1][6][0] = "Pulser Command";
        crdBitDescription[1][5][0] = "Door Opening";
        crdBitDescription[1][4][0] = "";
        crdBitDescription[1][3][0] = "Address Jumper 1 Not Present";
        crdBitDescription[1][2][0] = "Address Jumper 2 Not Present";
        crdBitDescription[1][1][0] = "Address Jumper 3 Not Present";
        crdBitDescription[1][0][0] = "Address Jumper 4 Not Present";

        // Door Limit Value
        crdSignalName[2][7]  = "";
        crdSignalName[2][6]  = "";
        crdSignalName[2][5]  = "";
        crdSignalName[2][4]  = "";
        crdSignalName[2][3]  = "";
        crdSignalName[2][2]  = "";
        crdSignalName[2][1]  = "";
        crdSignalName[2][0]  = "";

        crdBitDescription[2][7][1] = "Doors Fully Closed";
        crdBitDescription[2][6][1] = "";
        crdBitDescription[2][5][1] = "";
        crdBitDescription[2][4][1] = "";
        crdBitDescription[2][3][1] = "";
        crdBitDescription[2][2][1] = "";
        crdBitDescription[2][1][1] = "";
        crdBitDescription[2][0][1] = "";

        crdBitDescription[2][7][0] = "Doors Not Fully Closed";
        crdBitDescription[2][6][0] = "";
        crdBitDescription[2][5][0] = "";
        crdBitDescription[2][4][0] = "";
        crdBitDescription[2][3][0] = "";
        crdBitDescription[2][2][0] = "";
        crdBitDescription[2][1][0] = "";
        crdBitDescription[2][0][0] = "";

        // Open Door Limit Value
        crdSignalName[3][7]  = "";
        crdSignalName[3][6]  = "";
        crdSignalName[3][5]  = "";
        crdSignalName[3][4]  = "";
        crdSignalName[3][3]  = "";
        crdSignalName[3][2]  = "";
        crdSignalName[3][1]  = "";
        crdSignalName[3][0]  = "";

        crdBitDescription[3][7][1] = "Doors Fully Open";
        crdBitDescription[3][6][1] = "";
        crdBitDescription[3][5][1] = "";
        crdBitDescription[3][4][1] = "";
        crdBitDescription[3][3][1] = "";
        crdBitDescription[3][2][1] = "";
        crdBitDescription[3][1][1] = "";
        crdBitDescription[3][0][1] = "";

        crdBitDescription[3][7][0] = "Doors Not Fully Open";
        crdBitDescription[3][6][0] = "";
        crdBitDescription[3][5][0] = "";
        crdBitDescription[3][4][0] = "";
        crdBitDescription[3][3][0] = "";
        crdBitDescription[3][2][0] = "";
        crdBitDescription[3][1][0] = "";
        crdBitDescription[3][0][0] = "";

        // Adjusted Door Limit Value
        crdSignalName[4][7]  = "DOLX";
        crdSignalName[4][6]  = "";
        crdSignalName[4][5]  = "";
        crdSignalName[4][4]  = "";
        crdSignalName[4][3]  = "";
        crdSignalName[4][2]  = "";
        crdSignalName[4][1]  = "";
        crdSignalName[4][0]  = "";

        crdBitDescription[4][7][1] = "Doors Fully Open";
        crdBitDescription[4][6][1] = "";
        crdBitDescription[4][5][1] = "";
        crdBitDescription[4][4][1] = "";
        crdBitDescription[4][3][1] = "";
        crdBitDescription[4][2][1] = "";
        crdBitDescription[4][1][1] = "";
        crdBitDescription[4][0][1] = "";

        crdBitDescription[4][7][0] = "Doors Not Fully Open";
        crdBitDescription[4][6][0] = "";
        crdBitDescription[4][5][0] = "";
        crdBitDescription[4][4][0] = "";
        crdBitDescription[4][3][0] = "";
        crdBitDescription[4][2][0] = "";
        crdBitDescription[4][1][0] = "";
        crdBitDescription[4][0][0] = "";

        // Open Door Value
        crdSignalName[5][7]  = "";
        crdSignalName[5][6]  = "";
        crdSignalName[5][5]  = "";
        crdSignalName[5][4]  = "";
        crdSignalName[5][3]  = "";
        crdSignalName[5][2]  = "";
        crdSignalName[5][1]  = "";
        crdSignalName[5][0]  = "";

        crdBitDescription[5][7][1] = "Open Door Present";
        crdBitDescription[5][6][1] = "";
        crdBitDescription[5][5][1] = "";
        crdBitDescription[5][4][1] = "";
        crdBitDescription[5][3][1] = "";
        crdBitDescription[5][2][1] = "";
        crdBitDescription[5][1][1] = "";
        crdBitDescription[5][0][1] = "";

        crdBitDescription[5][7][0] = "Open Door Not Present";
        crdBitDescription[5][6][0] = "";
        crdBitDescription[5][5][0] = "";
        crdBitDescription[5][4][0] = "";
        crdBitDescription[5][3][0] = "";
        crdBitDescription[5][2][0] = "";
        crdBitDescription[5][1][0] = "";
        crdBitDescription[5][0][0] = "";

        // Close Door Value
        crdSignalName[6][7]  = "";
        crdSignalName[6][6]  = "";
        crdSignalName[6][5]  = "";
        crdSignalName[6][4]  = "";
        crdSignalName[6][3]  = "";
        crdSignalName[6][2]  = "";
        crdSignalName[6][1]  = "";
        crdSignalName[6][0]  = "";

        crdBitDescription[6][7][1] = "Close Door Present";
        crdBitDescription[6][6][1] = "";
        crdBitDescription[6][5][1] = "";
        crdBitDescription[6][4][1] = "";
        crdBitDescription[6][3][1] = "";
        crdBitDescription[6][2][1] = "";
        crdBitDescription[6][1][1] = "";
        crdBitDescription[6][0][1] = "";

        crdBitDescription[6][7][0] = "Close Door Not Present";
        crdBitDescription[6][6][0] = "";
        crdBitDescription[6][5][0] = "";
        crdBitDescription[6][4][0] = "";
        crdBitDescription[6][3][0] = "";
        crdBitDescription[6][2][0] = "";
        crdBitDescription[6][1][0] = "";
        crdBitDescription[6][0][0] = "";

        // Input Flags One Variable
        crdSignalName[7][7]  = "RERR";
        crdSignalName[7][6]  = "SETUP";
        crdSignalName[7][5]  = "LOCK";
        crdSignalName[7][4]  = "";
        crdSignalName[7][3]  = "NUDGE";
        crdSignalName[7][2]  = "LREV";
        crdSignalName[7][1]  = "";
        crdSignalName[7][0]  = "";

        crdBitDescription[7][7][1] = "Clear Faults Present";
        crdBitDescription[7][6][1] = "Parameters Not Found";
        crdBitDescription[7][5][1] = "Lock Door Present";
        crdBitDescription[7][4][1] = "CDA Present";
        crdBitDescription[7][3][1] = "Nudge Present";
        crdBitDescription[7][2][1] = "Limited Door Reopen Present";
        crdBitDescription[7][1][1] = "Close Door Present";
        crdBitDescription[7][0][1] = "Open Door Present";

        crdBitDescription[7][7][0] = "Clear Faults Not Present";
        crdBitDescription[7][6][0] = "Parameters Found";
        crdBitDescription[7][5][0] = "Lock Door Not Present";
        crdBitDescription[7][4][0] = "CDA Not Present";
        crdBitDescription[7][3][0] = "Nudge Not Present";
        crdBitDescription[7][2][0] = "Limited Door Reopen Not Present";
        crdBitDescription[7][1][0] = "Close Door Not Present";
        crdBitDescription[7][0][0] = "Open Door Not Present";

        // Input Flags Two Variable
        crdSignalName[8][7]  = "";
        crdSignalName[8][6]  = "";
        crdSignalName[8][5]  = "";
        crdSignalName[8][4]  = "";
        crdSignalName[8][3]  = "";
        crdSignalName[8][2]  = "";
        crdSignalName[8][1]  = "";
        crdSignalName[8][0]  = "";

        crdBitDescription[8][7][1] = "Inhibit Safety Edge Full Return Present";
        crdBitDescription[8][6][1] = "Ignore Safety Edge Present";
        crdBitDescription[8][5][1] = "EE Inhibit Not Present";
        crdBitDescription[8][4][1] = "Car is on Inspection";
        crdBitDescription[8][3][1] = "";
        crdBitDescription[8][2][1] = "";
        crdBitDescription[8][1][1] = "";
        crdBitDescription[8][0][1] = "";

        crdBitDescription[8][7][0] = "Inhibit Safety Edge Full Return Not Present";
        crdBitDescription[8][6][0] = "Ignore Safety Edge Not Present";
        crdBitDescription[8][5][0] = "EE Inhibit Present";
        crdBitDescription[8][4][0] = "Car is on Automatic";
        crdBitDescription[8][3][0] = "";
        crdBitDescription[8][2][0] = "";
        crdBitDescription[8][1][0] = "";
        crdBitDescription[8][0][0] = "";

        // Internal Flags
        crdSignalName[9][7]  = "INC";
        crdSignalName[9][6]  = "";
        crdSignalName[9][5]  = "";
        crdSignalName[9][4]  = "DST";
        crdSignalName[9][3]  = "";
        crdSignalName[9][2]  = "INSF";
        crdSignalName[9][1]  = "INST";
        crdSignalName[9][0]  = "";

        crdBitDescription[9][7][1] = "Increment Duty Cycle Present";
        crdBitDescription[9][6][1] = "";
        crdBitDescription[9][5][1] = "Doors Ready";
        crdBitDescription[9][4][1] = "Destination is Door Open Limit";
        crdBitDescription[9][3][1] = "High Speed Operation Not Active";
        crdBitDescription[9][2][1] = "Safety Edge Active";
        crdBitDescription[9][1][1] = "Set Up";
        crdBitDescription[9][0][1] = "Internal Fault";

        crdBitDescription[9][7][0] = "Increment Duty Cycle Not Present";
        crdBitDescription[9][6][0] = "";
        crdBitDescription[9][5][0] = "Doors Not Ready";
        crdBitDescription[9][4][0] = "Destination is Door Closed Limit";
        crdBitDescription[9][3][0] = "High Speed Operation Active";
        crdBitDescription[9][2][0] = "Safety Edge Not Active";
        crdBitDescription[9][1][0] = "Not in Setup Mode";
        crdBitDescription[9][0][0] = "No Faults";

        // Port 11 Pulser Port
        crdSignalName[10][7]  = "";
        crdSignalName[10][6]  = "";
        crdSignalName[10][5]  = "";
        crdSignalName[10][4]  = "";
        crdSignalName[10][3]  = "";
        crdSignalName[10][2]  = "";
        crdSignalName[10][1]  = "";
        crdSignalName[10][0]  = "";

        crdBitDescription[10][7][1] = "EE Not Active";
        crdBitDescription[10][6][1] = "SE Not Active";
        crdBitDescription[10][5][1] = "OC8 Active";
        crdBitDescription[10][4][1] = "OC9 Active";
        crdBitDescription[10][3][1] = "150 Volts Present";
        crdBitDescription[10][2][1] = "Door is Closed";
        // As with variable 0, the index 1 texts for bits 1 and 0 use the negative wording ("Not
        // Fully"), and index 0 holds the positive one.
        crdBitDescription[10][1][1] = "Door Not Fully Closed";
        crdBitDescription[10][0][1] = "Door Not Fully Open";

        crdBitDescription[10][7][0] = "EE Active";
        crdBitDescription[10][6][0] = "SE Active";
        crdBitDescription[10][5][0] = "OC8 Not Active";
        crdBitDescription[10][4][0] = "OC9 Not Active";
        crdBitDescription[10][3][0] = "150 Volts Not Present";
        crdBitDescription[10][2][0] = "Door is Not Closed";
        crdBitDescription[10][1][0] = "Door Fully Closed";
        crdBitDescription[10][0][0] = "Door Fully Open";

        // Raised here and cleared only by the three exit handlers in onCreateView; leaving the
        // fragment any other way leaves it true.
        BluetoothCommFragment.bRDSubIO = true;

        // build the read variable command string

        String strgRDFcmd = new String( Constants.cget_rd_variable );
        // Edits go into the builder, so the shared template in Constants keeps its bytes for the
        // next request.
        StringBuilder sbRDcommand = new StringBuilder( strgRDFcmd );

        // Index of the checksum slot. The loop below stops before it, so the old checksum byte
        // never feeds into the new sum. The template must be longer than 13 chars so that indices
        // 11 and 12 fall before this slot.
        int nRDcmdLength = strgRDFcmd.length() - 1;

        // Type and code for entry 0, the same variable the picker starts on.
        sbRDcommand.setCharAt( 11, cdoor_vartype[0] );
        cParmNumber = rdVblCode[0];
        nVblNumber = 0;
        sbRDcommand.setCharAt( 12, cParmNumber );

        int loop = 0;
        int checksum = 0;

        // Sums every char from index 4 up to, but not including, the checksum slot after the type
        // and code are in place; the first four chars are left out of the sum.
        for( loop = 4; loop < nRDcmdLength; loop++ ) {
            char ch = sbRDcommand.charAt( loop );

            checksum = checksum + ch;
        }

        // Only the low byte is tested: a sum of 0x2FE ends in 0xFE and becomes 0x2FF, while a sum
        // of 0x1FD is left as is.
        if( (checksum & 0xFF) == 0xFE )
            checksum++;

        // The cast keeps the low 16 bits, so a sum of 0x2FF is stored as the char 0x2FF, not 0xFF.
        char checksumchar = (char) checksum;

        sbRDcommand.setCharAt( sbRDcommand.length()-1, checksumchar );

        String strgCommandString = sbRDcommand.toString();

        try {
            // The flag is set before the write, so it is already raised by the time the command is
            // on the stream.
            bRDmakeVbl = true;
            BluetoothCommService.mmOutStream.writeBytes( strgCommandString );
        } catch (IOException e)
        {
            // A failed write is only logged: nothing is retried and bRDSubIO stays raised.
            Log.e( TAG, "Exception during write - FragmentSubSysIORD.java", e);
        }

    } // end of onCreate

    /**
     * Inflates the layout, rebinds every static view, configures the picker, and wires up the
     * three exit paths and the swipe detector.
     */
    @Override   public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        View view = inflater.inflate(R.layout.fragment_rdsubsysio, container, false);

        mrdSubIoVal1 = (TextView) view.findViewById( R.id.tvrdSubIo1 );
        mrdSubIoVal2 = (TextView) view.findViewById( R.id.tvrdSubIo2 );
        mrdSubIoVal3 = (TextView) view.findViewById( R.id.tvrdSubIo3 );
        mrdSubIoVal4 = (TextView) view.findViewById( R.id.tvrdSubIo4 );
        mrdSubIoVal5 = (TextView) view.findViewById( R.id.tvrdSubIo5 );
        mrdSubIoVal6 = (TextView) view.findViewById( R.id.tvrdSubIo6 );
        mrdSubIoVal7 = (TextView) view.findViewById( R.id.tvrdSubIo7 );
        mrdSubIoVal8 = (TextView) view.findViewById( R.id.tvrdSubIo8 );

        mrdSubIoSig1 = (TextView) view.findViewById( R.id.tvrdSig1 );
        mrdSubIoSig2 = (TextView) view.findViewById( R.id.tvrdSig2 );
        mrdSubIoSig3 = (TextView) view.findViewById( R.id.tvrdSig3 );
        mrdSubIoSig4 = (TextView) view.findViewById( R.id.tvrdSig4 );
        mrdSubIoSig5 = (TextView) view.findViewById( R.id.tvrdSig5 );
        mrdSubIoSig6 = (TextView) view.findViewById( R.id.tvrdSig6 );
        mrdSubIoSig7 = (TextView) view.findViewById( R.id.tvrdSig7 );
        mrdSubIoSig8 = (TextView) view.findViewById( R.id.tvrdSig8 );

        mrdSubIoDesc1 = (TextView) view.findViewById( R.id.tvrdDesc1 );
        mrdSubIoDesc2 = (TextView) view.findViewById( R.id.tvrdDesc2 );
        mrdSubIoDesc3 = (TextView) view.findViewById( R.id.tvrdDesc3 );
        mrdSubIoDesc4 = (TextView) view.findViewById( R.id.tvrdDesc4 );
        mrdSubIoDesc5 = (TextView) view.findViewById( R.id.tvrdDesc5 );
        mrdSubIoDesc6 = (TextView) view.findViewById( R.id.tvrdDesc6 );
        mrdSubIoDesc7 = (TextView) view.findViewById( R.id.tvrdDesc7 );
        mrdSubIoDesc8 = (TextView) view.findViewById( R.id.tvrdDesc8 );

        mrdSubIoNumPicker = view.findViewById( R.id.nprdVariable );

        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // raising the keyboard, so values change only by scrolling.
        mrdSubIoNumPicker.setDescendantFocusability( NumberPicker.FOCUS_BLOCK_DESCENDANTS );
        mrdSubIoNumPicker.setMinValue( 0 );
        mrdSubIoNumPicker.setMaxValue( 10 );
        // Wrapping lets a scroll past "11. Pulser Port" land on "1. Port 1"; a change from 10 to 0
        // is an ordinary value change and sends a request.
        mrdSubIoNumPicker.setWrapSelectorWheel( true );
        mrdSubIoNumPicker.setDisplayedValues( nprdSubIOStringValues );

        // Reads the picker's starting value. The listener is attached after this, so no request is
        // sent here; the onCreate request already covers entry 0.
        spinnerPosition = mrdSubIoNumPicker.getValue();

        mrdSubIoNumPicker.setOnValueChangedListener( new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                // Each value change sends one request, so scrolling quickly through several
                // entries sends one command per value passed.
                spinnerPosition = newVal;

                // Rebuilds from the template each time, so no bytes from an earlier request carry
                // over; these steps mirror onCreate and must stay in step with it.
                String strgRDFcmd = new String( Constants.cget_rd_variable );
                StringBuilder sbRDcommand = new StringBuilder( strgRDFcmd );

                int nRDcmdLength = strgRDFcmd.length() - 1;

                // Example: newVal 2 puts cdoor_vartype[2], 0x08, at index 11 and rdVblCode[2], 0,
                // at index 12.
                sbRDcommand.setCharAt( 11, cdoor_vartype[spinnerPosition] );
                cParmNumber = rdVblCode[spinnerPosition];
                nVblNumber = spinnerPosition;
                sbRDcommand.setCharAt( 12, cParmNumber );

                int loop = 0;
                int checksum = 0;

                for( loop = 4; loop < nRDcmdLength; loop++ ) {
                    char ch = sbRDcommand.charAt( loop );

                    checksum = checksum + ch;
                }

                // Same low-byte rule as in onCreate, applied to the sum for the newly chosen
                // variable.
                if( (checksum & 0xFF) == 0xFE )
                    checksum++;

                char checksumchar = (char) checksum;

                sbRDcommand.setCharAt( sbRDcommand.length()-1, checksumchar );

                String strgCommandString = sbRDcommand.toString();

                try {
                    bRDmakeVbl = true;
                    // As in onCreate, the flag is already true if this write fails.
                    BluetoothCommService.mmOutStream.writeBytes( strgCommandString );
                } catch( IOException e ) {
                    Log.e( TAG, "Exception during write - FragmentSubSysIORD.java", e );
                }

            } // end of onValueChange
        }); // end of setOnValueChangedListener


        mCloserdVblButton = (Button) view.findViewById( R.id.btnrdCloseVariable );

        mCloserdVblButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Hides the soft keyboard before leaving; of the three exit paths, only this one
                // does so.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

                // Makes the parent screen's five buttons visible again. The same sequence appears
                // in the Back and fling handlers, and all three must change together.
                mCloserdVblButton.setVisibility( View.GONE );

                BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mParamButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mSetUpButton.setVisibility( View.VISIBLE );

                // Clears the read mode raised in onCreate.
                BluetoothCommFragment.bRDSubIO = false;

                // Returns to the previous fragment; getActivity() is non-null only while this
                // fragment is attached.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        // The root view must be focusable and focused for the key listener below to receive the
        // Back key.
        view.setFocusableInTouchMode( true );
        view.requestFocus();

        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the down event is handled, so the matching up event cannot pop a second
                // time; returning true consumes Back so it is not handled again elsewhere.
                if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN ) {

                    mCloserdVblButton.setVisibility( View.GONE );

                    BluetoothCommFragment.mAdjustButton.setVisibility( View.VISIBLE );
                    BluetoothCommFragment.mSubIOButton.setVisibility( View.VISIBLE );
                    BluetoothCommFragment.mFaultButton.setVisibility( View.VISIBLE );
                    BluetoothCommFragment.mParamButton.setVisibility( View.VISIBLE );
                    BluetoothCommFragment.mSetUpButton.setVisibility( View.VISIBLE );

                    BluetoothCommFragment.bRDSubIO = false;

                    getActivity().getSupportFragmentManager().popBackStack();

                    return  true;
                } else {
                    // Other keys, and the Back key's up event, are passed on untouched.
                    return false;
                }
            }
        });

        // Detect Right/Left slide

        final GestureDetector gesture = new GestureDetector( getActivity(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDown( MotionEvent event ) {
                // Returning true from onDown lets the detector keep tracking the gesture so it can
                // later report onFling.
                return true;
            }

            @Override
            public boolean onFling( MotionEvent e1, MotionEvent e2, float velocityX, float velocityY ) {

                Log.i( TAG, "onFling has been called" );

                try {
                    // A gesture that drifts more than 250 px vertically is ignored as a swipe.
                    if (Math.abs( e1.getY() - e2.getY() ) > 250 )
                        return false;

                    // A swipe counts when horizontal travel exceeds 120 px and horizontal speed
                    // exceeds 200 px per second. For example, x going from 400 to 600 at 500 px/s
                    // is a left-to-right swipe, while 400 to 500 is too short.
                    if( e1.getX() - e2.getX() > 120 && Math.abs( velocityX ) > 200 ) {
                        // A right-to-left swipe is only logged and changes nothing.
                        Log.i( TAG, "Right to Left" );
                    } else if ( e2.getX() - e1.getX() > 120 && Math.abs( velocityX ) > 200 ) {
                        Log.i( TAG, "Left to Right" );
                        // Resets the shared counter i before leaving; the rest of this branch
                        // matches the close button's exit steps.
                        i = 0;

                        mCloserdVblButton.setVisibility( View.GONE );

                        BluetoothCommFragment.mAdjustButton.setVisibility( View.VISIBLE );
                        BluetoothCommFragment.mSubIOButton.setVisibility( View.VISIBLE );
                        BluetoothCommFragment.mFaultButton.setVisibility( View.VISIBLE );
                        BluetoothCommFragment.mParamButton.setVisibility( View.VISIBLE );
                        BluetoothCommFragment.mSetUpButton.setVisibility( View.VISIBLE );

                        BluetoothCommFragment.bRDSubIO = false;

                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                } catch( Exception e ) {
                }
                // Any exception raised while handling the fling is caught and ignored, and the
                // base class result is returned in every case.
                return super.onFling( e1, e2, velocityX, velocityY);
            }
        });

        View.OnTouchListener gestureListener = new View.OnTouchListener() {

            @Override
            public boolean onTouch( View v, MotionEvent event ) {
                // Every touch on the root view is fed to the detector, and its result, true from
                // onDown, keeps the view receiving the rest of the gesture.
                return gesture.onTouchEvent( event );
            }
        };

        // The listener is attached to the root view only.
        view.setOnTouchListener( gestureListener );

        // This is the view whose children the static fields now reference.
        return view;

    } // end of onCreateView

} // end of class
