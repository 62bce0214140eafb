/*
 * Shows the live state of one door-controller variable as eight bit rows, each with a signal name
 * and a description, and lets the user pick which of 11 variables to request over Bluetooth.
 * onCreate fills static lookup tables, indexed by picker position and bit number, then sends a
 * request for entry 0. onCreateView binds the rows and the picker; each picker change builds and
 * sends a new request from the same template. Every request writes a type byte at index 11, a code
 * at index 12 and an additive checksum in the last slot. Leaving the screen by the close button,
 * the Back key or a left-to-right swipe restores the five BluetoothCommFragment buttons, clears
 * BluetoothCommFragment.bFDSubIO and pops the back stack.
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
 * Nearly all state here is public static, so it outlives any single instance and is shared with
 * the other classes that read or write these fields.
 */
public class FragmentSubSysIOFD extends Fragment {

    /**
     * Picker index (0..10) of the variable last selected. It indexes fdVblCode, cdoor_vartype and
     * the two text tables.
     */
    public static int spinnerPosition = 0;
    /**
     * Log tag used for write failures and swipe tracing in this fragment.
     */
    private static final String TAG = "worldMessage";

    /**
     * Value column for the eight bit rows. The field is reassigned on every onCreateView, so it
     * always points at the views of the newest layout.
     */
    public static TextView mfdSubIoVal1;
    public static TextView mfdSubIoVal2;
    public static TextView mfdSubIoVal3;
    public static TextView mfdSubIoVal4;
    public static TextView mfdSubIoVal5;
    public static TextView mfdSubIoVal6;
    public static TextView mfdSubIoVal7;
    public static TextView mfdSubIoVal8;

    /**
     * Signal-name column for the eight bit rows, bound from tvfdSig1..8.
     */
    public static TextView mfdSubIoSig1;
    public static TextView mfdSubIoSig2;
    public static TextView mfdSubIoSig3;
    public static TextView mfdSubIoSig4;
    public static TextView mfdSubIoSig5;
    public static TextView mfdSubIoSig6;
    public static TextView mfdSubIoSig7;
    public static TextView mfdSubIoSig8;

    /**
     * Description column for the eight bit rows, bound from tvfdDesc1..8.
     */
    public static TextView mfdSubIoDesc1;
    public static TextView mfdSubIoDesc2;
    public static TextView mfdSubIoDesc3;
    public static TextView mfdSubIoDesc4;
    public static TextView mfdSubIoDesc5;
    public static TextView mfdSubIoDesc6;
    public static TextView mfdSubIoDesc7;
    public static TextView mfdSubIoDesc8;

    public static int nFDVarBit1;
    public static int nFDVarBit2;
    public static int nFDVarBit3;
    public static int nFDVarBit4;
    public static int nFDVarBit5;
    public static int nFDVarBit6;
    public static int nFDVarBit7;
    public static int nFDVarBit8;

    /**
     * Variable selector. Its value 0..10 is the index into every 11-entry table in this class.
     */
    public static NumberPicker mfdSubIoNumPicker;
    /**
     * Labels shown by the picker. Their order must match fdVblCode and cdoor_vartype entry for
     * entry, because the picker value indexes all three arrays.
     */
    final String npfdSubIOStringValues[]={"1. Port 1","2. Port 3","3. Door Close Limit","4. Door Open Limit",
            "5. Adjusted Door Open Limit","6. Open Door","7. Close Door","8. Input Flags 1 From CLC",
            "9. Input Flags 2 From CLC","10. Door Internal Flags","11. Pulser Port"};

    /**
     * Per-entry code placed at request index 12, filled in onCreate. Codes repeat: entry 0 and
     * entry 4 both use 0x02, and entries 1 and 7 both use 0x06. The type byte from cdoor_vartype
     * must therefore travel with the code to tell these entries apart.
     */
    public static char fdVblCode[] = new char[11];

    /**
     * Per-entry type byte placed at request index 11. It holds 11 entries, one for each picker
     * position.
     */
    public static char cdoor_vartype[] = {0x0A, 0x0A, 0x08, 0x08, 0x08, 0x08, 0x08, 0x08, 0x08, 0x08, 0x0A};

    /**
     * Set to true just before each request is written.
     */
    public static boolean            bFDmakeVbl=false;
    /**
     * The starting value is overwritten with an fdVblCode entry before the first request is built.
     */
    public static char               cParmNumber=129;
    public static int                i = 0;
    /**
     * Picker index of the most recent request: 0 from onCreate, then newVal from each picker
     * change.
     */
    public static int                nVblNumber = 0;
    public static int				 nFDVblByteData=0xFF;
    public static Button             mClosefdVblButton;
    /**
     * Signal names indexed as [variable][bit], with bits 0..7. An empty string marks a bit that
     * has no name.
     */
    public static String             cfdSignalName[][] = new String[11][8];

    /**
     * Bit texts indexed as [variable][bit][k], where k is 0 or 1 and selects one of the two texts
     * given for each bit.
     */
    public static String             cfdBitDescription[][][]=new String[11][8][2];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Rebuilds every table on each creation, then immediately asks for entry 0 so the first
        // data matches the picker's starting value.
        super.onCreate(savedInstanceState);
        fdVblCode[0] = (char)0x02;  // Port 1
        fdVblCode[1] = (char)0x06;  // Port 3
        fdVblCode[2] = (char)0x00;  // Door Close Limit
        fdVblCode[3] = (char)0x01;  // Door Open Limit
        fdVblCode[4] = (char)0x02;  // Adjusted Door Open Limit
        fdVblCode[5] = (char)0x03;  // Open Door
        fdVblCode[6] = (char)0x04;  // Close Door
        fdVblCode[7] = (char)0x06;  // Input Flags 1 From CLC
        fdVblCode[8] = (char)0x0B;  // Input Flags 2 From CLC
        fdVblCode[9] = (char)0x14;  // Door Internal Flags
        fdVblCode[10] = (char)0x09; // Pulser Port

        /**************************************************************************************************/
        cfdSignalName[0][7]="";
        // Entry 0 (Port 1) names only bits 3, 4 and 5. The other bits have descriptions but no
        // signal name.
        cfdSignalName[0][6]="";
        cfdSignalName[0][5]="ADINT";
        cfdSignalName[0][4]="ADRD";
        cfdSignalName[0][3]="ADWR";
        cfdSignalName[0][2]="";
        cfdSignalName[0][1]="";
        cfdSignalName[0][0]="";

        cfdBitDescription[0][7][1]="Phase B Active";
        cfdBitDescription[0][6][1]="";
        cfdBitDescription[0][5][1]="AD Interrupt Line Inactive";
        cfdBitDescription[0][4][1]="AD Read Line Inactive";
        cfdBitDescription[0][3][1]="AD Write Line Inactive";
        cfdBitDescription[0][2][1]="Manual Door Open Input Active";
        cfdBitDescription[0][1][1]="Manual Door Close Input Active";
        cfdBitDescription[0][0][1]="Center of Travel Not Active";
        cfdBitDescription[0][7][0]="Phase B Inactive";
        cfdBitDescription[0][6][0]="";
        cfdBitDescription[0][5][0]="AD Interrupt Line Active";
        cfdBitDescription[0][4][0]="AD Read Line Active";
        cfdBitDescription[0][3][0]="AD Write Line Active";
        cfdBitDescription[0][2][0]="Manual Door Open Input Inactive";
        cfdBitDescription[0][1][0]="Manual Door Close Input Inactive";
        cfdBitDescription[0][0][0]="Center of Travel Active";
        /**************************************************************************************************/
        cfdSignalName[1][7]="";
        cfdSignalName[1][6]="";
        cfdSignalName[1][5]="DIR";
        cfdSignalName[1][4]="";
        cfdSignalName[1][3]="";
        cfdSignalName[1][2]="";
        cfdSignalName[1][1]="";
        cfdSignalName[1][0]="";
        // Bits 6 and 7 of entry 1 carry the same text for both k values, so those rows read the
        // same whichever k is chosen.
        cfdBitDescription[1][7][1]="Pulser Command";
        cfdBitDescription[1][6][1]="Pulser Command";
        cfdBitDescription[1][5][1]="Door Closing";
        cfdBitDescription[1][4][1]="";
        cfdBitDescription[1][3][1]="Address Jumper 1 Not Present";
        cfdBitDescription[1][2][1]="Address Jumper 2 Not Present";
        cfdBitDescription[1][1][1]="Address Jumper 3 Not Present";
        cfdBitDescription[1][0][1]="Address Jumper 4 Not Present";
        cfdBitDescription[1][7][0]="Pulser Command";
        cfdBitDescription[1][6][0]="Pulser Command";
        cfdBitDescription[1][5][0]="Door Opening";
        cfdBitDescription[1][4][0]="";
        cfdBitDescription[1][3][0]="Address Jumper 1 Present";
        cfdBitDescription[1][2][0]="Address Jumper 2 Present";
        cfdBitDescription[1][1][0]="Address Jumper 3 Present";
        cfdBitDescription[1][0][0]="Address Jumper 4 Present";
        /**************************************************************************************************/
        cfdSignalName[2][7]="";
        cfdSignalName[2][6]="";
        cfdSignalName[2][5]="";
        cfdSignalName[2][4]="";
        cfdSignalName[2][3]="";
        cfdSignalName[2][2]="";
        cfdSignalName[2][1]="";
        cfdSignalName[2][0]="";
        // Entries 2 through 6 each describe only bit 7. Their remaining rows hold empty strings.
        cfdBitDescription[2][7][1]="Doors Fully Closed";
        cfdBitDescription[2][6][1]="";
        cfdBitDescription[2][5][1]="";
        cfdBitDescription[2][4][1]="";
        cfdBitDescription[2][3][1]="";
        cfdBitDescription[2][2][1]="";
        cfdBitDescription[2][1][1]="";
        cfdBitDescription[2][0][1]="";
        cfdBitDescription[2][7][0]="Doors Not Fully Closed";
        cfdBitDescription[2][6][0]="";
        cfdBitDescription[2][5][0]="";
        cfdBitDescription[2][4][0]="";
        cfdBitDescription[2][3][0]="";
        cfdBitDescription[2][2][0]="";
        cfdBitDescription[2][1][0]="";
        cfdBitDescription[2][0][0]="";
        /**************************************************************************************************/
        cfdSignalName[3][7]="";
        cfdSignalName[3][6]="";
        cfdSignalName[3][5]="";
        cfdSignalName[3][4]="";
        cfdSignalName[3][3]="";
        cfdSignalName[3][2]="";
        cfdSignalName[3][1]="";
        cfdSignalName[3][0]="";
        cfdBitDescription[3][7][1]="Doors Fully Open";
        cfdBitDescription[3][6][1]="";
        cfdBitDescription[3][5][1]="";
        cfdBitDescription[3][4][1]="";
        cfdBitDescription[3][3][1]="";
        cfdBitDescription[3][2][1]="";
        cfdBitDescription[3][1][1]="";
        cfdBitDescription[3][0][1]="";
        cfdBitDescription[3][7][0]="Doors Not Fully Open";
        cfdBitDescription[3][6][0]="";
        cfdBitDescription[3][5][0]="";
        cfdBitDescription[3][4][0]="";
        cfdBitDescription[3][3][0]="";
        cfdBitDescription[3][2][0]="";
        cfdBitDescription[3][1][0]="";
        cfdBitDescription[3][0][0]="";
        /**************************************************************************************************/
        cfdSignalName[4][7]="DOLX";
        cfdSignalName[4][6]="";
        cfdSignalName[4][5]="";
        cfdSignalName[4][4]="";
        cfdSignalName[4][3]="";
        cfdSignalName[4][2]="";
        cfdSignalName[4][1]="";
        cfdSignalName[4][0]="";
        cfdBitDescription[4][7][1]="Doors Fully Open";
        cfdBitDescription[4][6][1]="";
        cfdBitDescription[4][5][1]="";
        cfdBitDescription[4][4][1]="";
        cfdBitDescription[4][3][1]="";
        cfdBitDescription[4][2][1]="";
        cfdBitDescription[4][1][1]="";
        cfdBitDescription[4][0][1]="";
        cfdBitDescription[4][7][0]="Doors Not Fully Open";
        cfdBitDescription[4][6][0]="";
        cfdBitDescription[4][5][0]="";
        cfdBitDescription[4][4][0]="";
        cfdBitDescription[4][3][0]="";
        cfdBitDescription[4][2][0]="";
        cfdBitDescription[4][1][0]="";
        cfdBitDescription[4][0][0]="";
        /**************************************************************************************************/
        cfdSignalName[5][7]="";
        cfdSignalName[5][6]="";
        cfdSignalName[5][5]="";
        cfdSignalName[5][4]="";
        cfdSignalName[5][3]="";
        cfdSignalName[5][2]="";
        cfdSignalName[5][1]="";
        cfdSignalName[5][0]="";
        cfdBitDescription[5][7][1]="Open Door Present";
        cfdBitDescription[5][6][1]="";
        cfdBitDescription[5][5][1]="";
        cfdBitDescription[5][4][1]="";
        cfdBitDescription[5][3][1]="";
        cfdBitDescription[5][2][1]="";
        cfdBitDescription[5][1][1]="";
        cfdBitDescription[5][0][1]="";
        cfdBitDescription[5][7][0]="Open Door Not Present";
        cfdBitDescription[5][6][0]="";
        cfdBitDescription[5][5][0]="";
        cfdBitDescription[5][4][0]="";
        cfdBitDescription[5][3][0]="";
        cfdBitDescription[5][2][0]="";
        cfdBitDescription[5][1][0]="";
        cfdBitDescription[5][0][0]="";
        /**************************************************************************************************/
        cfdSignalName[6][7]="";
        cfdSignalName[6][6]="";
        cfdSignalName[6][5]="";
        cfdSignalName[6][4]="";
        cfdSignalName[6][3]="";
        cfdSignalName[6][2]="";
        cfdSignalName[6][1]="";
        cfdSignalName[6][0]="";
        cfdBitDescription[6][7][1]="Close Door Present";
        cfdBitDescription[6][6][1]="";
        cfdBitDescription[6][5][1]="";
        cfdBitDescription[6][4][1]="";
        cfdBitDescription[6][3][1]="";
        cfdBitDescription[6][2][1]="";
        cfdBitDescription[6][1][1]="";
        cfdBitDescription[6][0][1]="";
        cfdBitDescription[6][7][0]="Close Door Not Present";
        cfdBitDescription[6][6][0]="";
        cfdBitDescription[6][5][0]="";
        cfdBitDescription[6][4][0]="";
        cfdBitDescription[6][3][0]="";
        cfdBitDescription[6][2][0]="";
        cfdBitDescription[6][1][0]="";
        cfdBitDescription[6][0][0]="";
        /**************************************************************************************************/
        cfdSignalName[7][7]="RERR";
        // Entry 7 is the densest table: five named signals, with texts on all eight bits.
        cfdSignalName[7][6]="SETUP";
        cfdSignalName[7][5]="LOCK";
        cfdSignalName[7][4]="";
        cfdSignalName[7][3]="NUDGE";
        cfdSignalName[7][2]="LREV";
        cfdSignalName[7][1]="";
        cfdSignalName[7][0]="";
        cfdBitDescription[7][7][1]="Clear Faults Present";
        cfdBitDescription[7][6][1]="Parameters Not Found";
        cfdBitDescription[7][5][1]="Lock Door Present";
        cfdBitDescription[7][4][1]="CDA Present";
        cfdBitDescription[7][3][1]="Nudge Present";
        cfdBitDescription[7][2][1]="Limited Door Reopen Present";
        cfdBitDescription[7][1][1]="Close Door Present";
        cfdBitDescription[7][0][1]="Open Door Present";
        cfdBitDescription[7][7][0]="Clear Faults Not Present";
        cfdBitDescription[7][6][0]="Parameters Found";
        cfdBitDescription[7][5][0]="Lock Door Not Present";
        cfdBitDescription[7][4][0]="CDA Not Present";
        cfdBitDescription[7][3][0]="Nudge Not Present";
        cfdBitDescription[7][2][0]="Limited Door Reopen Not Present";
        cfdBitDescription[7][1][0]="Close Door Not Present";
        cfdBitDescription[7][0][0]="Open Door Not Present";
        /**************************************************************************************************/
        cfdSignalName[8][7]="";
        cfdSignalName[8][6]="";
        cfdSignalName[8][5]="";
        cfdSignalName[8][4]="";
        cfdSignalName[8][3]="";
        cfdSignalName[8][2]="";
        cfdSignalName[8][1]="";
        cfdSignalName[8][0]="";
        // Entry 8 describes only bits 4 to 7 and names no signals.
        cfdBitDescription[8][7][1]="Inhibit Safety Edge Full Return Present";
        cfdBitDescription[8][6][1]="Ignore Safety Edge Present";
        cfdBitDescription[8][5][1]="EE Inhibit Not Present";
        cfdBitDescription[8][4][1]="Car is on Inspection";
        cfdBitDescription[8][3][1]="";
        cfdBitDescription[8][2][1]="";
        cfdBitDescription[8][1][1]="";
        cfdBitDescription[8][0][1]="";
        cfdBitDescription[8][7][0]="Inhibit Safety Edge Full Return Not Present";
        cfdBitDescription[8][6][0]="Ignore Safety Edge Not Present";
        cfdBitDescription[8][5][0]="EE Inhibit Present";
        cfdBitDescription[8][4][0]="Car is on Automatic";
        cfdBitDescription[8][3][0]="";
        cfdBitDescription[8][2][0]="";
        cfdBitDescription[8][1][0]="";
        cfdBitDescription[8][0][0]="";
        /**************************************************************************************************/
        cfdSignalName[9][7]="INC";
        // Entry 9 names bits 1, 2, 4 and 7. Bit 6 is blank in every table.
        cfdSignalName[9][6]="";
        cfdSignalName[9][5]="";
        cfdSignalName[9][4]="DST";
        cfdSignalName[9][3]="";
        cfdSignalName[9][2]="INSF";
        cfdSignalName[9][1]="INST";
        cfdSignalName[9][0]="";
        cfdBitDescription[9][7][1]="Increment Duty Cycle Present";
        cfdBitDescription[9][6][1]="";
        cfdBitDescription[9][5][1]="Doors Ready";
        cfdBitDescription[9][4][1]="Destination is Door Open Limit";
        cfdBitDescription[9][3][1]="High Speed Operation Not Active";
        cfdBitDescription[9][2][1]="Safety Edge Active";
        cfdBitDescription[9][1][1]="Set Up";
        cfdBitDescription[9][0][1]="Internal Fault";
        cfdBitDescription[9][7][0]="Increment Duty Cycle Not Present";
        cfdBitDescription[9][6][0]="";
        cfdBitDescription[9][5][0]="Doors Not Ready";
        cfdBitDescription[9][4][0]="Destination is Door Closed Limit";
        cfdBitDescription[9][3][0]="High Speed Operation Active";
        cfdBitDescription[9][2][0]="Safety Edge Not Active";
        cfdBitDescription[9][1][0]="Not in Setup Mode";
        cfdBitDescription[9][0][0]="No Faults";
        /**************************************************************************************************/
        cfdSignalName[10][7]="";
        cfdSignalName[10][6]="";
        cfdSignalName[10][5]="";
        cfdSignalName[10][4]="";
        cfdSignalName[10][3]="";
        cfdSignalName[10][2]="";
        cfdSignalName[10][1]="";
        cfdSignalName[10][0]="";
        // Entry 10 has texts on all eight bits but no signal names.
        cfdBitDescription[10][7][1]="EE Not Active";
        cfdBitDescription[10][6][1]="SE Not Active";
        cfdBitDescription[10][5][1]="OC8 Active";
        cfdBitDescription[10][4][1]="OC9 Active";
        cfdBitDescription[10][3][1]="150 Volts Present";
        cfdBitDescription[10][2][1]="Door is Closed";
        cfdBitDescription[10][1][1]="Door Not Fully Closed";
        cfdBitDescription[10][0][1]="Door Not Fully Open";
        cfdBitDescription[10][7][0]="EE Active";
        cfdBitDescription[10][6][0]="SE Active";
        cfdBitDescription[10][5][0]="OC8 Not Active";
        cfdBitDescription[10][4][0]="OC9 Not Active";
        cfdBitDescription[10][3][0]="150 Volts Not Present";
        cfdBitDescription[10][2][0]="Door is Not Closed";
        cfdBitDescription[10][1][0]="Door Fully Closed";
        cfdBitDescription[10][0][0]="Door Fully Open";

        // Marks the FD sub-I/O screen as active. Every exit path in onCreateView sets it back to
        // false.
        BluetoothCommFragment.bFDSubIO = true;

        // Works on a copy of the shared request template, so the constant itself is never
        // modified. The template must be long enough that index 12 exists and that its last slot
        // lies beyond index 12.
        String strg = new String(Constants.cget_fd_variable);

        // convert string to characters
        StringBuilder str = new StringBuilder(strg);

        // Index of the checksum slot. The sum loop stops just before it, so the old checksum byte
        // is never summed.
        int charCount = strg.length()-1;

        // Insert the variable type and number to request
        str.setCharAt(11, FragmentSubSysIOFD.cdoor_vartype[0]);
        // The code and type are written before summing, so both bytes count toward the checksum.
        cParmNumber = FragmentSubSysIOFD.fdVblCode[0];
        // Records entry 0 to match the code just chosen.
        nVblNumber = 0;
        str.setCharAt(12, cParmNumber);
        int nTemp;
        // Plain sum of every character from index 4 up to, but not including, the last slot. The
        // loop's local i hides the static field i.
        int checksum = 0;
        // Compute Checksum
        for (int i = 4; i < charCount; i++) {
            nTemp = str.charAt(i);
            checksum = checksum + nTemp;
        }
        // When the low byte of the sum is 254 it is bumped to 255, so the stored checksum never
        // ends in 254. For example, 766 (0x2FE) becomes 767 (0x2FF), while 300 stays 300. The sum
        // is not masked to 8 bits. The char cast keeps the low 16 bits.
        if( (checksum & 0xFF) == 254 )
        {
            checksum = checksum + 1;
            checksum = (char) checksum;
        }
        // The last template character is replaced by the checksum, so the request length stays the
        // same.
        str.setCharAt((str.length()-1), (char) checksum);
        // convert string builder to string
        String askstrg = str.toString();


        try {
            // Send the request over Bluetooth
            FragmentSubSysIOFD.bFDmakeVbl = true;
            BluetoothCommService.mmOutStream.writeBytes(askstrg);
        }  catch (IOException e) {
            // A failed write is only logged. The flag stays set and nothing is resent.
            Log.e(TAG, "Exception during write - FragmentSubSysIOFD.java", e);
        }

    }

    /**
     * Inflates the layout, rebinds every static view field, configures the picker, and installs
     * the three exit paths plus the request sender.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fdsubsysio, container, false);

        // These lookups assume the layout defines all 25 IDs. A missing ID would give null, and
        // later calls on that field would throw.
        mfdSubIoVal1= view.findViewById(R.id.tvfdSubIo1);
        mfdSubIoVal2= view.findViewById(R.id.tvfdSubIo2);
        mfdSubIoVal3= view.findViewById(R.id.tvfdSubIo3);
        mfdSubIoVal4= view.findViewById(R.id.tvfdSubIo4);
        mfdSubIoVal5= view.findViewById(R.id.tvfdSubIo5);
        mfdSubIoVal6= view.findViewById(R.id.tvfdSubIo6);
        mfdSubIoVal7= view.findViewById(R.id.tvfdSubIo7);
        mfdSubIoVal8= view.findViewById(R.id.tvfdSubIo8);

        mfdSubIoSig1= view.findViewById(R.id.tvfdSig1);
        mfdSubIoSig2= view.findViewById(R.id.tvfdSig2);
        mfdSubIoSig3= view.findViewById(R.id.tvfdSig3);
        mfdSubIoSig4= view.findViewById(R.id.tvfdSig4);
        mfdSubIoSig5= view.findViewById(R.id.tvfdSig5);
        mfdSubIoSig6= view.findViewById(R.id.tvfdSig6);
        mfdSubIoSig7= view.findViewById(R.id.tvfdSig7);
        mfdSubIoSig8= view.findViewById(R.id.tvfdSig8);

        mfdSubIoDesc1= view.findViewById(R.id.tvfdDesc1);
        mfdSubIoDesc2= view.findViewById(R.id.tvfdDesc2);
        mfdSubIoDesc3= view.findViewById(R.id.tvfdDesc3);
        mfdSubIoDesc4= view.findViewById(R.id.tvfdDesc4);
        mfdSubIoDesc5= view.findViewById(R.id.tvfdDesc5);
        mfdSubIoDesc6= view.findViewById(R.id.tvfdDesc6);
        mfdSubIoDesc7= view.findViewById(R.id.tvfdDesc7);
        mfdSubIoDesc8= view.findViewById(R.id.tvfdDesc8);

        mfdSubIoNumPicker= view.findViewById(R.id.npfdVariable);

        // Blocks focus on the picker's inner text field, so the wheel can only be scrolled, not
        // typed into.
        mfdSubIoNumPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // The range 0..10 gives exactly 11 positions, matching the 11 labels and both 11-entry
        // code tables.
        mfdSubIoNumPicker.setMinValue(0);
        mfdSubIoNumPicker.setMaxValue(10);
        mfdSubIoNumPicker.setWrapSelectorWheel(true);
        mfdSubIoNumPicker.setDisplayedValues(npfdSubIOStringValues);
        // The picker's starting value is 0, which lines up with the entry 0 request sent in
        // onCreate.
        spinnerPosition= mfdSubIoNumPicker.getValue();

        // Each wheel move sends one request, so scrolling across several entries sends one request
        // per step.
        mfdSubIoNumPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The new value is stored first, because the lines below read it back through the
                // static field.
                FragmentSubSysIOFD.spinnerPosition = newVal;
                // Same build as in onCreate. The only difference is that the type and code come
                // from the new position instead of entry 0.
                String fdstrg = new String(Constants.cget_fd_variable);

                // convert string to characters
                StringBuilder fdstr = new StringBuilder(fdstrg);

                int charCount = fdstrg.length()-1;

                // For example, newVal 8 puts type 0x08 at index 11 and code 0x0B at index 12.
                fdstr.setCharAt(11, FragmentSubSysIOFD.cdoor_vartype[FragmentSubSysIOFD.spinnerPosition]);
                cParmNumber = FragmentSubSysIOFD.fdVblCode[FragmentSubSysIOFD.spinnerPosition];
                nVblNumber = FragmentSubSysIOFD.spinnerPosition;
                fdstr.setCharAt(12, cParmNumber);
                int checksum = 0;
                int nTemp = 0;
                // Compute Checksum
                for (int i = 4; i < charCount; i++) {
                    nTemp = fdstr.charAt(i);
                    checksum = checksum + nTemp;
                }
                // Same 254-to-255 bump as in onCreate. Both copies must change together or the two
                // senders would disagree.
                if( (checksum & 0xFF) == 254 )
                {
                    checksum = checksum + 1;
                    checksum = (char)checksum;
                }
                fdstr.setCharAt((fdstr.length()-1), (char) checksum);

                // convert string builder to string
                String fdaskstrg = fdstr.toString();

                try {
                    // Send the request over Bluetooth
                    bFDmakeVbl = true;
                    // Write errors are logged and the picker keeps its new value.
                    BluetoothCommService.mmOutStream.writeBytes(fdaskstrg);
                }  catch (IOException e) {
                    Log.e(TAG, "Exception during write - FragmentSubSysIOFD.java", e);
                }
            }
        });

        mClosefdVblButton= view.findViewById(R.id.btnfdCloseVariable);
        // First of three exit paths that perform the same steps. A change to one should be
        // mirrored in the back-key handler and the swipe handler.
        mClosefdVblButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Hides any open soft keyboard using this fragment's window token before the view
                // is removed.
                InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.hideSoftInputFromWindow(getView().getWindowToken(), 0);

                // The close button is hidden here and the main screen's five buttons are shown
                // again.
                mClosefdVblButton.setVisibility(v.GONE);
                BluetoothCommFragment.mAdjustButton.setVisibility(v.VISIBLE);
                BluetoothCommFragment.mSubIOButton.setVisibility(v.VISIBLE);
                BluetoothCommFragment.mFaultButton.setVisibility(v.VISIBLE);
                BluetoothCommFragment.mParamButton.setVisibility(v.VISIBLE);
                BluetoothCommFragment.mSetUpButton.setVisibility(v.VISIBLE);

                // Clearing the flag before popping the back stack marks the sub-I/O screen as
                // inactive.
                BluetoothCommFragment.bFDSubIO = false;

                // Removes the top back-stack entry to return to the previous screen.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });


        // The root view has to be focusable and focused to receive key events, which the Back
        // handler below depends on.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Only ACTION_DOWN is handled, so one Back press runs the exit once rather than
                // again on key-up.
                if( event.getAction() == KeyEvent.ACTION_DOWN )
                {
                    switch( keyCode )
                    {
                        case KeyEvent.KEYCODE_BACK:
                            // restore the main buttons and leave this screen
                            mClosefdVblButton.setVisibility(v.GONE);
                            BluetoothCommFragment.mAdjustButton.setVisibility(v.VISIBLE);
                            BluetoothCommFragment.mSubIOButton.setVisibility(v.VISIBLE);
                            BluetoothCommFragment.mFaultButton.setVisibility(v.VISIBLE);
                            BluetoothCommFragment.mParamButton.setVisibility(v.VISIBLE);
                            BluetoothCommFragment.mSetUpButton.setVisibility(v.VISIBLE);
                            BluetoothCommFragment.bFDSubIO = false;
                            getActivity().getSupportFragmentManager().popBackStack();
                            // Returning true consumes the Back press, so the default back handling
                            // does not pop a second time.
                            return true;
                    }
                }
                // Every other key, and the Back key-up, is passed on unhandled.
                return false;
            }
        } );


        // Use the GestureDetector, mygesture, to handle the onTouch Event.
        final GestureDetector mygesture = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Logs every fling before any threshold is checked.
                Log.i(TAG, "onFling has been called");
                // Thresholds in pixels and pixels per second: a swipe needs more than 120
                // horizontally, at most 250 of vertical drift, and a horizontal speed above 200.
                final int SWIPE_MIN_DISTANCE = 120;
                final int SWIPE_MAX_OFF_PATH = 250;
                final int SWIPE_THRESHOLD_VELOCITY = 200;
                try {
                    // A fling that drifts vertically by more than 250 px is rejected before either
                    // direction is checked.
                    if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                        return false;
                    // A right-to-left fling is only logged and does nothing else.
                    if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                        Log.i(TAG, "Right to Left");

                    }  else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                        Log.i(TAG, "Left to Right");
                        // A left-to-right fling resets the static field i to 0, then runs the same
                        // exit steps as the close button.
                        FragmentSubSysIOFD.i = 0;

                        mClosefdVblButton.setVisibility(View.GONE);
                        BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.mParamButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.mSetUpButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.bFDSubIO = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                } catch (Exception e) {

                }
                // Any exception from the checks or exit steps is swallowed. The result then comes
                // from the base listener's onFling.
                return super.onFling(e1, e2, velocityX, velocityY);
            }
            @Override
            public boolean onDown(MotionEvent e) {
                    // Returning true on down tells the detector, and through the touch listener
                    // the view, to keep receiving the rest of the gesture, without which no fling
                    // would be seen.
                    return true;
            }
        });
        /*
         * Passes touch events to the GestureDetector so that it can detect the user's gesture.
         */
        view.setOnTouchListener(new View.OnTouchListener() {
            // Every touch on the root view goes to the gesture detector, and the detector's result
            // decides whether the event is consumed.
            public boolean onTouch(View view, MotionEvent e) {
                return mygesture.onTouchEvent(e);
            }

        });

        // The inflated view is returned with all listeners attached.
        return view;
    }
}
