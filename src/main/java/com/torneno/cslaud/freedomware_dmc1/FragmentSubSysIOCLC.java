/*
 * Shows the eight bits of one controller variable at a time, picked from 33 entries on a wheel,
 * and asks the controller for that variable over the Bluetooth output stream. onCreate fills
 * static lookup tables (a code per entry, a name per bit, and a set or clear text per bit, each
 * for DMC-I and DMC-IA boards), then requests entry 0. onCreateView builds the screen, and each
 * picker change requests the new entry. Closing by button, back key or left-to-right fling
 * restores BluetoothCommFragment's buttons and clears its bCLCSubIO flag.
 */
package com.torneno.cslaud.freedomware_dmc1;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.TextView;

import java.io.IOException;

/**
 * Nearly all state is public static, so every instance shares the tables, flags and view
 * references. Each onCreateView overwrites the view references with the widgets of the newest
 * inflated layout, and each onCreate rewrites the same table contents, so creating the screen
 * again leaves the tables unchanged.
 */
public class FragmentSubSysIOCLC extends Fragment {

    /**
     * One log tag covers both the write-failure errors and the fling trace messages, so filtering
     * the log on it shows both.
     */
    private final static String TAG = "worldMessage";

    /**
     * Holds the picker from the current layout. Its value, 0 to 32, is the single index shared by
     * clcVblCode, npCLCsubIOStringValues and the first index of all four name and description
     * tables.
     */
    public static android.widget.NumberPicker mSubIoNumPicker;
    /**
     * These three buttons are the close button and the two board-type buttons. The board buttons
     * show the chosen board by colour and weight: blue bold for the chosen one, black normal for
     * the other.
     */
    public static Button mCloseVblButton, mMapToDMCIButton, mMapToDMCIaButton;
    /**
     * These are the eight description rows, bound to tvDesc1 to tvDesc8 in onCreateView. Nothing
     * in this class writes text into them; they are public static so that code outside the
     * fragment can fill them.
     */
    public static TextView mSubIoDesc1;
    public static TextView mSubIoDesc2;
    public static TextView mSubIoDesc3;
    public static TextView mSubIoDesc4;
    public static TextView mSubIoDesc5;
    public static TextView mSubIoDesc6;
    public static TextView mSubIoDesc7;
    public static TextView mSubIoDesc8;
    /**
     * These are the eight signal-name rows, bound to tvSig1 to tvSig8. Like the description and
     * value rows, they keep pointing at the widgets of the last inflated view until onCreateView
     * runs again.
     */
    public static TextView mSubIoSig1;
    public static TextView mSubIoSig2;
    public static TextView mSubIoSig3;
    public static TextView mSubIoSig4;
    public static TextView mSubIoSig5;
    public static TextView mSubIoSig6;
    public static TextView mSubIoSig7;
    public static TextView mSubIoSig8;
    /**
     * These are the eight value rows, bound to tvSubIo1 to tvSubIo8. Row n and the matching Sig
     * and Desc rows form one line on screen.
     */
    public static TextView mSubIoVal1;
    public static TextView mSubIoVal2;
    public static TextView mSubIoVal3;
    public static TextView mSubIoVal4;
    public static TextView mSubIoVal5;
    public static TextView mSubIoVal6;
    public static TextView mSubIoVal7;
    public static TextView mSubIoVal8;
    /**
     * These are eight public static per-bit integers. Java starts them at 0, and this class never
     * assigns them.
     */
    public static int nCLCVarBit1, nCLCVarBit2, nCLCVarBit3, nCLCVarBit4, nCLCVarBit5, nCLCVarBit6, nCLCVarBit7, nCLCVarBit8;
    /**
     * The array is sized 33 to match the 33 picker entries. Every slot holds char 0 until onCreate
     * runs, so a request built before then would carry a zero variable code.
     */
    public static char[] clcVblCode = new char[33];
    /**
     * This type char goes at position 11 of every request. It is included in the checksum, so
     * changing it changes the checksum byte of every request.
     */
    public static char cParm = 0x08;
    /**
     * Records the last picker value. It is updated before the code lookup, so it always equals the
     * index used for the most recent request built in onValueChange.
     */
    public static int spinnerPosition = 0;
    /**
     * Set to true just before each request is written. It is never reset in this class, and
     * because it is set before the write it is already true even when writeBytes throws.
     */
    public static boolean bCLCmakeVbl = false;
    /**
     * The default is false, so on the first run the DMC-I button is highlighted. Being static, the
     * choice outlives the fragment and is used to pick the highlight the next time the view is
     * created.
     */
    public static boolean bIsDMC1A = false;
    
    /**
     * Holds the variable code of the most recent request, copied from clcVblCode. It is the code
     * itself, not the picker index.
     */
    public static char cParmNumber = (char) 0;
    /**
     * onFling sets this shared counter back to 0. The checksum loops declare their own local i,
     * which shadows this field, so summing never changes it.
     */
    public static int i = 0;
    /**
     * Holds the picker index of the most recent request, next to cParmNumber, which holds its
     * code. For example, picking "10. Output Port 0" stores 9 here and 0x10 in cParmNumber.
     */
    public static int nVblNumber = 0;
	/**
	 * Starts at 255, that is 0xFF, with all eight bits set.
	 */
	public static int nCLCVblByteData = 255;

    /**
     * The picker shows label k for value k. The leading number in each label is k+1, so "1. Safety
     * Terms" is index 0 and "33. Preference" is index 32. Adding an entry means growing this
     * array, clcVblCode, the four tables and the picker maximum together.
     */
    final String[] npCLCsubIOStringValues = {
    		"1. Safety Terms",
    		"2. Registered Car Calls",
    		"3. Registered Rear Car Calls",
    		"4. Input Port 0",
    		"5. Input Port 1",
    		"6. Input Port 2",
    		"7. Input Port 3",
    		"8. Input Port 4",
    		"9. Input Port 5",
    		"10. Output Port 0",
    		"11. Output Port 1",
    		"12. Output Port 2",
    		"13. Output Port 3", 
    		"14. Output Port 4",
    		"15. Output Port 5",
    		"16. CLC Serial Outputs to Front Door Operator",
    		"17. Front Door Serial Inputs to CLC",
    		"18. CLC Serial Outputs to Rear Door Operator",
    		"19. Rear Door Serial Inputs to CLC",
    		"20. CLC Serial Outputs to Selector",
    		"21. Selector Serial Inputs to CLC, Set No. 1",
    		"22. Selector Serial Inputs to CLC, Set No. 2",
    		"23. Selector Serial Inputs to CLC, Set No. 3",
    		"24. Port 1 (Hardware Port on Micro)",
    		"25. Hall Fire Service No. 1",
    		"26. Hall Fire Service No. 2",
    		"27. Car Fire Service No. 1",
    		"28. Car Fire Service No. 2",
    		"29. Viscosity Control",
    		"30. Emergency Power",
    		"31. Power Unit I/O",
    		"32. Car Homing",
    		"33. Preference"
    };

    // ************************************ //
    // Fill an Array with names of bits, 8 bits for each clcVblCode number	//
    // ************************************ //
    public static String[][] cSignalName = new String[33][8];
    /**
     * The DMC-IA version of the bit-name table has the same layout: the first index is the picker
     * entry and the second is the bit number 0 to 7. Every slot stays null until onCreate fills
     * it.
     */
    public static String[][] cSignalName1A = new String[33][8];

    // ********************************************************* //
    // Fill an Array with descriptions of bits, 8 bits for each number and 2 types  //
    // ********************************************************* //
    public static String[][][] cBitDescription = new String[33][8][2];
    /**
     * The DMC-IA version of the description table has the same three indices as cBitDescription:
     * entry, bit, then 1 for the set text and 0 for the clear text.
     */
    public static String[][][] cBitDescription1A = new String[33][8][2];

    /**
     * Fills every table before anything can look them up, then sends the first request. Because
     * onCreate runs before onCreateView, the request for entry 0 goes out before the picker
     * exists, and the picker's starting value of 0 matches it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //************************************************************************************ //
        // Corresponding number that Freedomware uses for the #.**** items (Fill CODE Array) //
        //************************************************************************************ //
        clcVblCode[0] = 0x01;
        // Index k is picker value k, and the value is the code placed at request position 12. The
        // codes are not consecutive, for example 0x02 then 0x05 and 0x0d then 0x10, so an entry's
        // code must be read from this array and cannot be computed. Position 15 sends 0x19.
        clcVblCode[1] = 0x02;
        clcVblCode[2] = 0x05;
        clcVblCode[3] = 0x08;
        clcVblCode[4] = 0x09;
        clcVblCode[5] = 0x0a;
        clcVblCode[6] = 0x0b;
        clcVblCode[7] = 0x0c;
        clcVblCode[8] = 0x0d;
        clcVblCode[9] = 0x10;
        clcVblCode[10] = 0x11;
        clcVblCode[11] = 0x12;
        clcVblCode[12] = 0x13;
        clcVblCode[13] = 0x14;
        clcVblCode[14] = 0x15;
        clcVblCode[15] = 0x19;
        clcVblCode[16] = 0x1a;
        clcVblCode[17] = 0x1b;
        clcVblCode[18] = 0x1c;
        clcVblCode[19] = 0x1d;
        clcVblCode[20] = 0x1e;
        clcVblCode[21] = 0x1f;
        clcVblCode[22] = 0x20;
        clcVblCode[23] = 0x21;
        clcVblCode[24] = 0x22;
        clcVblCode[25] = 0x24;
        clcVblCode[26] = 0x25;
        clcVblCode[27] = 0x26;
        clcVblCode[28] = 0x27;
        clcVblCode[29] = 0x28;
        clcVblCode[30] = 0x29;
        clcVblCode[31] = 0x2c;
        // The last slot, index 32, is what "33. Preference" sends. The array length of 33 must
        // match the picker maximum of 32 plus one.
        clcVblCode[32] = 0x33;

        // *************** //
        // cSignalName[X][0] - Holds bit0 name	//
        // cSignalName[X][1] - Holds bit1 name	//
        // cSignalName[X][2] - Holds bit2 name	//
        // cSignalName[X][3] - Holds bit3 name	//
        // cSignalName[X][4] - Holds bit4 name	//
        // cSignalName[X][5] - Holds bit5 name	//
        // cSignalName[X][6] - Holds bit6 name	//
        // cSignalName[X][7] - Holds bit7 name	//
        // *************** //
        // For cParameter #.00, the one originating the item	//
        // *************** //
        cSignalName[ 0][0] = "CST";
        // Row 0 is written starting from bit 0, while later rows start from bit 7, but the second
        // index is the bit number either way. Here bit 0 is CST and bit 5 is RDR, matching
        // descriptions [0][0] and [0][5] further down.
        cSignalName[ 0][1] = "HW";
        cSignalName[ 0][2] = "DR";
        cSignalName[ 0][3] = "IN";
        cSignalName[ 0][4] = " ";
        cSignalName[ 0][5] = "RDR";
        cSignalName[ 0][6] = " ";
        cSignalName[ 0][7] = " ";
        // Floor order runs from the top bit down: bit 7 is 1C and bit 0 is 8C. A byte of 0xA0 has
        // bits 7 and 5 set, so its names are 1C and 3C.
        cSignalName[ 1][7] = "1C";      // Car Calls
        cSignalName[ 1][6] = "2C";
        cSignalName[ 1][5] = "3C";
        cSignalName[ 1][4] = "4C";
        cSignalName[ 1][3] = "5C";
        cSignalName[ 1][2] = "6C";
        cSignalName[ 1][1] = "7C";
        cSignalName[ 1][0] = "8C";
        // The rear car-call row uses the same bit order as row 1, with an R suffix on each name.
        cSignalName[ 2][7] = "1CR";     // Rear Car Calls
        cSignalName[ 2][6] = "2CR";
        cSignalName[ 2][5] = "3CR";
        cSignalName[ 2][4] = "4CR";
        cSignalName[ 2][3] = "5CR";
        cSignalName[ 2][2] = "6CR";
        cSignalName[ 2][1] = "7CR";
        cSignalName[ 2][0] = "8CR";
        // Rows 3 to 8 are the input ports 0 to 5. Their names differ from the DMC-IA rows at the
        // same indices, so bIsDMC1A decides which label a given bit gets.
        cSignalName[ 3][7] = "IN";      // Port 0
        cSignalName[ 3][6] = "XI3";     // Port 0
        cSignalName[ 3][5] = "HWP";     // Port0 from hardware Port
        cSignalName[ 3][4] = "CST";     // Port 0
        cSignalName[ 3][3] = "DOB";     // Port 0
        cSignalName[ 3][2] = "DCB";     // Port 0
        cSignalName[ 3][1] = "CIS";     // Port0 from hardware Port
        cSignalName[ 3][0] = "SPI3";    // Port0 from hardware Port
        // In DMC-I, port 1 carries car calls 1C to 4C on bits 7 to 4. DMC-IA row 4 puts LU, LD, DZ
        // and IFSL on those same bits.
        cSignalName[ 4][7] = "1C";      // Port 1
        cSignalName[ 4][6] = "2C";      // Port 1
        cSignalName[ 4][5] = "3C";      // Port 1
        cSignalName[ 4][4] = "4C";      // Port 1
        cSignalName[ 4][3] = "CFS1";    // Port 1
        cSignalName[ 4][2] = "CFS2";    // Port 1
        cSignalName[ 4][1] = "XI5";     // Port 1
        cSignalName[ 4][0] = "MSEL";    // Port 1
        // Port 2 mixes hall-call style names on bits 7 to 2 with NP and EPW on bits 1 and 0.
        cSignalName[ 5][7] = "1U";      // Port 2
        cSignalName[ 5][6] = "2D";      // Port 2
        cSignalName[ 5][5] = "2U";      // Port 2
        cSignalName[ 5][4] = "3D";      // Port 2
        cSignalName[ 5][3] = "3U";      // Port 2
        cSignalName[ 5][2] = "4D";      // Port 2
        cSignalName[ 5][1] = "NP";      // Port 2
        cSignalName[ 5][0] = "EPW";     // Port 2
        cSignalName[ 6][7] = "HFS1";    // Port 3
        cSignalName[ 6][6] = "HFS2";    // Port 3
        cSignalName[ 6][5] = "SPI1";    // Port 3
        cSignalName[ 6][4] = "SPI2";    // Port 3
        cSignalName[ 6][3] = "FSM";     // Port 3
        cSignalName[ 6][2] = "FSX";     // Port 3
        cSignalName[ 6][1] = "OTS1";    // Port 3
        cSignalName[ 6][0] = "OTS2";    // Port 3
        cSignalName[ 7][7] = "5C";      // Port 4
        cSignalName[ 7][6] = "6C";      // Port 4
        cSignalName[ 7][5] = "7C";      // Port 4
        cSignalName[ 7][4] = "XI1";     // Port 4
        cSignalName[ 7][3] = "XI28";    // Port 4
        cSignalName[ 7][2] = "SPI5";    // Port 4
        cSignalName[ 7][1] = "SPI6";    // Port 4
        cSignalName[ 7][0] = "XI2";     // Port 4
        cSignalName[ 8][7] = "4U";      // Port 5
        cSignalName[ 8][6] = "5D";      // Port 5
        cSignalName[ 8][5] = "5U";      // Port 5
        cSignalName[ 8][4] = "6D";      // Port 5
        cSignalName[ 8][3] = "6U";      // Port 5
        cSignalName[ 8][2] = "7D";      // Port 5
        cSignalName[ 8][1] = "DOBR";    // Port 5
        cSignalName[ 8][0] = "DCBR";    // Port 5
        // Rows 9 to 14 are output ports 0 to 5. The trailing port comments repeat the input-port
        // wording, but the row index is what selects the entry.
        cSignalName[ 9][7] = "RHS";     // Port 0
        cSignalName[ 9][6] = "LE";      // Port 0
        cSignalName[ 9][5] = "RUM";     // Port0 from hardware Port
        cSignalName[ 9][4] = "RDM";     // Port 0
        cSignalName[ 9][3] = "UMD";     // Port 0
        cSignalName[ 9][2] = "UHL";     // Port 0
        cSignalName[ 9][1] = "DHL";     // Port 0
        cSignalName[ 9][0] = "XO3";     // Port0 from hardware Port
        cSignalName[10][7] = "1C";      // Port 1
        cSignalName[10][6] = "2C";      // Port 1
        cSignalName[10][5] = "3C";      // Port 1
        cSignalName[10][4] = "4C";      // Port 1
        cSignalName[10][3] = "I1";      // Port 1
        cSignalName[10][2] = "I2";      // Port 1
        cSignalName[10][1] = "I3";      // Port 1
        cSignalName[10][0] = "I4";      // Port 1
        // A single space marks a bit with no name, so the signal row shows as blank rather than
        // null. Here only bits 1 and 0 of output port 2 are named.
        cSignalName[11][7] = " ";       // Port 2
        cSignalName[11][6] = " ";       // Port 2
        cSignalName[11][5] = " ";       // Port 2
        cSignalName[11][4] = " ";       // Port 2
        cSignalName[11][3] = " ";       // Port 2
        cSignalName[11][2] = " ";       // Port 2
        cSignalName[11][1] = "FHS";     // Port 2
        cSignalName[11][0] = "XO1";     // Port 2
        cSignalName[12][7] = "RET";     // Port 3
        cSignalName[12][6] = "CSTO";    // Port 3
        cSignalName[12][5] = "BUZ";     // Port 3
        cSignalName[12][4] = "XO2";     // Port 3
        cSignalName[12][3] = "VMR";     // Port 3
        cSignalName[12][2] = "XO6";     // Port 3
        cSignalName[12][1] = "UDA";     // Port 3
        cSignalName[12][0] = "DDA";     // Port 3
        cSignalName[13][7] = "5C";      // Port 4
        cSignalName[13][6] = "6C";      // Port 4
        cSignalName[13][5] = "7C";      // Port 4
        cSignalName[13][4] = "XO4";     // Port 4
        cSignalName[13][3] = "I5";      // Port 4
        cSignalName[13][2] = "I6";      // Port 4
        cSignalName[13][1] = "I7";      // Port 4
        cSignalName[13][0] = "XO5";     // Port 4
        cSignalName[14][7] = "4U";      // Port 5
        cSignalName[14][6] = "5D";      // Port 5
        cSignalName[14][5] = "5U";      // Port 5
        cSignalName[14][4] = "6D";      // Port 5
        cSignalName[14][3] = "6U";      // Port 5
        cSignalName[14][2] = "7D";      // Port 5
        cSignalName[14][1] = "7U";      // Port 5
        cSignalName[14][0] = "8D";      // Port 5
        // Rows 15 and 16 are the front door serial outputs and inputs. Rows 17 and 18 repeat them
        // bit for bit with an "R " prefix for the rear door.
        cSignalName[15][7] = "CLRFLT";  // FRONT DOOR
        cSignalName[15][6] = "SETUP";   // FRONT DOOR
        cSignalName[15][5] = "LOK";     // FRONT DOOR
        cSignalName[15][4] = "CDA";     // FRONT DOOR
        cSignalName[15][3] = "NUDGE";   // FRONT DOOR
        cSignalName[15][2] = "LIMREV";  // FRONT DOOR
        cSignalName[15][1] = "CD";      // FRONT DOOR
        cSignalName[15][0] = "OD";      // FRONT DOOR
        cSignalName[16][7] = "EE";      // FRONT DOOR
        cSignalName[16][6] = "SE";      // FRONT DOOR
        cSignalName[16][5] = "READY";   // FRONT DOOR
        cSignalName[16][4] = " ";       // FRONT DOOR
        cSignalName[16][3] = "FAULT";   // FRONT DOOR
        cSignalName[16][2] = "DR";      // FRONT DOOR
        cSignalName[16][1] = "DCL";     // FRONT DOOR
        cSignalName[16][0] = "DOLX";    // FRONT DOOR
        cSignalName[17][7] = "R CLRFLT";// REAR DOOR
        cSignalName[17][6] = "R SETUP";	// REAR DOOR
        cSignalName[17][5] = "R LOK";   // REAR DOOR
        cSignalName[17][4] = "R CDA";   // REAR DOOR
        cSignalName[17][3] = "R NUDGE"; // REAR DOOR
        cSignalName[17][2] = "R LIMREV";// REAR DOOR
        cSignalName[17][1] = "R CD";    // REAR DOOR
        cSignalName[17][0] = "R OD";	// REAR DOOR
        cSignalName[18][7] = "R EE";    // REAR DOOR
        cSignalName[18][6] = "R SE";    // REAR DOOR
        cSignalName[18][5] = "R READY"; // REAR DOOR
        cSignalName[18][4] = " ";       // REAR DOOR
        cSignalName[18][3] = "R FAULT"; // REAR DOOR
        cSignalName[18][2] = "R DR";    // REAR DOOR
        cSignalName[18][1] = "R DCL";   // REAR DOOR
        cSignalName[18][0] = "R DOLX";  // REAR DOOR
        // The selector output row keeps bits 3 and 2 blank. DMC-IA also blanks bits 6 and 5 here.
        cSignalName[19][7] = "IN";      // SELECTOR
        cSignalName[19][6] = "CLRFLT";  // SELECTOR
        cSignalName[19][5] = "SETUP";   // SELECTOR
        cSignalName[19][4] = "SYNC";    // SELECTOR
        cSignalName[19][3] = " ";       // SELECTOR
        cSignalName[19][2] = " ";       // SELECTOR
        cSignalName[19][1] = "GD";      // SELECTOR
        cSignalName[19][0] = "GU";      // SELECTOR
        // Bits 7 to 4 together form a four-bit target floor, with bit 7 as the high bit according
        // to the per-line comments. A byte of 0x53 gives target 5 in the top nibble, and its set
        // bits 1 and 0 name LCR and FAULT.
        cSignalName[20][7] = "TARGET";  // FLOOR (BIT 3)
        cSignalName[20][6] = "TARGET";  // FLOOR (BIT 2)
        cSignalName[20][5] = "TARGET";  // FLOOR (BIT 1)
        cSignalName[20][4] = "TARGET";  // FLOOR (BIT 0)
        cSignalName[20][3] = "READY";   // SELECTOR
        cSignalName[20][2] = "LEVEL";   // SELECTOR
        cSignalName[20][1] = "LCR";     // SELECTOR
        cSignalName[20][0] = "FAULT";   // SELECTOR
        // Selector input set 1 is identical in both board tables.
        cSignalName[21][7] = "DNS";     // SELECTOR
        cSignalName[21][6] = "DN";      // SELECTOR
        cSignalName[21][5] = "UPS";     // SELECTOR
        cSignalName[21][4] = "UP";      // SELECTOR
        cSignalName[21][3] = "FAST";    // SELECTOR
        cSignalName[21][2] = "RUN";     // SELECTOR
        cSignalName[21][1] = "FATL";    // SELECTOR
        cSignalName[21][0] = "SLIMIT";  // SELECTOR
        // In DMC-I, bits 7 and 6 are two door-zone names. DMC-IA blanks bit 7 and uses one DZ name
        // on bit 6.
        cSignalName[22][7] = "DZU";     // SELECTOR
        cSignalName[22][6] = "DZD";     // SELECTOR
        cSignalName[22][5] = "LD";      // SELECTOR
        cSignalName[22][4] = "LU";      // SELECTOR
        // Bits 3 to 0 all carry the same J3X name, with bit 3 as the high bit. They read as one
        // four-bit number, so a low nibble of 1010 in binary gives 10.
        cSignalName[22][3] = "J3X";     // SELECTOR (BIT 3)
        cSignalName[22][2] = "J3X";     // SELECTOR (BIT 2)
        cSignalName[22][1] = "J3X";     // SELECTOR (BIT 1)
        cSignalName[22][0] = "J3X";     // SELECTOR (BIT 0)
        // Selector input set 3 names all eight bits in DMC-I. DMC-IA keeps only UTS, DTS and IFSL
        // on bits 4 to 2.
        cSignalName[23][7] = "BDL";     // SELECTOR
        cSignalName[23][6] = "TDL";     // SELECTOR
        cSignalName[23][5] = "TSL";     // SELECTOR
        cSignalName[23][4] = "UTS";     // SELECTOR
        cSignalName[23][3] = "DTS";     // SELECTOR
        cSignalName[23][2] = "SI";      // SELECTOR
        cSignalName[23][1] = "DZR";     // SELECTOR
        cSignalName[23][0] = "PHB";     // SELECTOR
        // Hall and car fire rows 24 to 27 use the same names in both board tables. Only the
        // trailing comments differ.
        cSignalName[24][7] = "EEINHB";  // HALL FIRE
        cSignalName[24][6] = "SINHB";   // HALL FIRE
        cSignalName[24][5] = "FSM";     // HALL FIRE
        cSignalName[24][4] = "FSX";     // HALL FIRE
        cSignalName[24][3] = "HFS2";    // HALL FIRE
        cSignalName[24][2] = "HFS1";    // HALL FIRE
        cSignalName[24][1] = "CPDF";    // HALL FIRE
        cSignalName[24][0] = "AHFS";    // HALL FIRE
        cSignalName[25][7] = "FIRDTO";  // HALL FIRE RESPONSE TWO
        cSignalName[25][6] = "FIRTO";   // HALL FIRE RESPONSE TWO
        cSignalName[25][5] = "FIROVR";  // HALL FIRE RESPONSE TWO
        cSignalName[25][4] = "CSTO";    // HALL FIRE RESPONSE TWO
        cSignalName[25][3] = "FSI";     // HALL FIRE RESPONSE TWO
        cSignalName[25][2] = "NB";      // HALL FIRE RESPONSE TWO
        cSignalName[25][1] = "RET";     // HALL FIRE RESPONSE TWO
        cSignalName[25][0] = "AHFS";    // HALL FIRE RESPONSE TWO
        cSignalName[26][7] = "RDOPB";   // CAR FIRE RESPONSE ONE
        cSignalName[26][6] = "RDCPB";   // CAR FIRE RESPONSE ONE
        cSignalName[26][5] = "DOPB";    // CAR FIRE RESPONSE ONE
        cSignalName[26][4] = "DCPB";    // CAR FIRE RESPONSE ONE
        cSignalName[26][3] = "CFS2";    // CAR FIRE RESPONSE ONE
        cSignalName[26][2] = "CFS1";    // CAR FIRE RESPONSE ONE
        cSignalName[26][1] = "CPDF";    // CAR FIRE RESPONSE ONE
        cSignalName[26][0] = "ACFS";    // CAR FIRE RESPONSE ONE
        cSignalName[27][7] = "FSRCL";   // CAR FIRE RESPONSE TWO
        cSignalName[27][6] = "RDOL";    // CAR FIRE RESPONSE TWO
        cSignalName[27][5] = "RCD";     // CAR FIRE RESPONSE TWO
        cSignalName[27][4] = "ROD";     // CAR FIRE RESPONSE TWO
        cSignalName[27][3] = "DOL";     // CAR FIRE RESPONSE TWO
        cSignalName[27][2] = "CD";      // CAR FIRE RESPONSE TWO
        cSignalName[27][1] = "OD";      // CAR FIRE RESPONSE TWO
        cSignalName[27][0] = "ACFS";    // CAR FIRE RESPONSE TWO
        // From the viscosity row to the end, each row is the same in both board tables, so a board
        // switch changes none of these labels.
        cSignalName[28][7] = "DLEVEL";  // VISCOSITY
        cSignalName[28][6] = "LEVEL";   // VISCOSITY
        cSignalName[28][5] = "ONLINE";  // VISCOSITY
        cSignalName[28][4] = "VMR";     // VISCOSITY
        cSignalName[28][3] = "OTS2";    // VISCOSITY
        cSignalName[28][2] = "OTS1";    // VISCOSITY
        cSignalName[28][1] = "CPVF";    // VISCOSITY
        cSignalName[28][0] = "COVO";    // VISCOSITY
        cSignalName[29][7] = "CCALL1";  // EPower
        cSignalName[29][6] = "CPDF";    // EPower
        cSignalName[29][5] = "AHFS";    // EPower
        cSignalName[29][4] = "LEVEL";   // EPower
        cSignalName[29][3] = "UMD";     // EPower
        cSignalName[29][2] = " ";       // EPower
        cSignalName[29][1] = "EPW";     // EPower
        cSignalName[29][0] = "NP";      // EPower
        cSignalName[30][7] = "DR";      // POWER UNIT
        cSignalName[30][6] = "HW";      // POWER UNIT
        cSignalName[30][5] = "IN";      // POWER UNIT
        cSignalName[30][4] = "LE";      // POWER UNIT
        cSignalName[30][3] = "UMD";     // POWER UNIT
        cSignalName[30][2] = "RHS";     // POWER UNIT
        cSignalName[30][1] = "RDM";     // POWER UNIT
        cSignalName[30][0] = "RUM";     // POWER UNIT
        // Homing names only bit 5, CCINH.
        cSignalName[31][7] = "";        // HOMING
        cSignalName[31][6] = " ";       // HOMING
        cSignalName[31][5] = "CCINH";   // HOMING
        cSignalName[31][4] = " ";       // HOMING
        cSignalName[31][3] = " ";       // HOMING
        cSignalName[31][2] = " ";       // HOMING
        cSignalName[31][1] = " ";       // HOMING
        cSignalName[31][0] = " ";       // HOMING
        cSignalName[32][7] = " ";       // PREFERENCE
        cSignalName[32][6] = " ";       // PREFERENCE
        cSignalName[32][5] = " ";       // PREFERENCE
        cSignalName[32][4] = " ";       // PREFERENCE
        cSignalName[32][3] = " ";       // PREFERENCE
        cSignalName[32][2] = " ";       // PREFERENCE
        // Preference names only the two lowest bits: bit 1 is DPREF and bit 0 is UPREF.
        cSignalName[32][1] = "DPREF";   // PREFERENCE
        cSignalName[32][0] = "UPREF";   // PREFERENCE

        // *************** //
        // cSignalName1A[][] - Same function but for boards with DMC-IA		//
        // *************** //
        // cSignalName1A[X][0] - Holds bit0 name	//
        // cSignalName1A[X][1] - Holds bit1 name	//
        // cSignalName1A[X][2] - Holds bit2 name	//
        // cSignalName1A[X][3] - Holds bit3 name	//
        // cSignalName1A[X][4] - Holds bit4 name	//
        // cSignalName1A[X][5] - Holds bit5 name	//
        // cSignalName1A[X][6] - Holds bit6 name	//
        // cSignalName1A[X][7] - Holds bit7 name	//
        // *************** //
        // For cParameter #.00, the one originating the item	//
        // *************** //
        cSignalName1A[ 0][0] = "CST";
        // Row 0 of the DMC-IA table is identical to DMC-I, starting with bit 0 as CST.
        cSignalName1A[ 0][1] = "HW";
        cSignalName1A[ 0][2] = "DR";
        cSignalName1A[ 0][3] = "IN";
        cSignalName1A[ 0][4] = " ";
        cSignalName1A[ 0][5] = "RDR";
        cSignalName1A[ 0][6] = " ";
        cSignalName1A[ 0][7] = " ";
        cSignalName1A[ 1][7] = "1C";     // Car Calls
        cSignalName1A[ 1][6] = "2C";
        cSignalName1A[ 1][5] = "3C";
        cSignalName1A[ 1][4] = "4C";
        cSignalName1A[ 1][3] = "5C";
        cSignalName1A[ 1][2] = "6C";
        cSignalName1A[ 1][1] = "7C";
        cSignalName1A[ 1][0] = "8C";
        cSignalName1A[ 2][7] = "1CR";    // Rear Car Calls
        cSignalName1A[ 2][6] = "2CR";
        cSignalName1A[ 2][5] = "3CR";
        cSignalName1A[ 2][4] = "4CR";
        cSignalName1A[ 2][3] = "5CR";
        cSignalName1A[ 2][2] = "6CR";
        cSignalName1A[ 2][1] = "7CR";
        cSignalName1A[ 2][0] = "8CR";
        cSignalName1A[ 3][7] = "IN";     // Port 0
        cSignalName1A[ 3][6] = "XI3";    // Port 0
        cSignalName1A[ 3][5] = "HWP";    // Port0 from hardware Port
        cSignalName1A[ 3][4] = "CST";    // Port 0
        cSignalName1A[ 3][3] = "DOB";    // Port 0
        cSignalName1A[ 3][2] = "DCB";    // Port 0
        // In DMC-IA, port 0 moves OTS1 and OTS2 to bits 1 and 0, where DMC-I has CIS and SPI3.
        cSignalName1A[ 3][1] = "OTS1";   // Port0 from hardware Port
        cSignalName1A[ 3][0] = "OTS2";   // Port0 from hardware Port
        // DMC-IA port 1 is laid out completely differently from DMC-I, so the same input byte
        // reads as different signals depending on the board chosen.
        cSignalName1A[ 4][7] = "LU";     // Port 1
        cSignalName1A[ 4][6] = "LD";     // Port 1
        cSignalName1A[ 4][5] = "DZ";     // Port 1
        cSignalName1A[ 4][4] = "IFSL";   // Port 1
        cSignalName1A[ 4][3] = "UTS";    // Port 1
        cSignalName1A[ 4][2] = "DTS";    // Port 1
        cSignalName1A[ 4][1] = "NP";     // Port 1
        cSignalName1A[ 4][0] = "LOKA";   // Port 1
        // DMC-IA port 2 puts car calls 1C to 3C on bits 3 to 1 and LOKB on bit 0.
        cSignalName1A[ 5][7] = "1U";     // Port 2
        cSignalName1A[ 5][6] = "2D";     // Port 2
        cSignalName1A[ 5][5] = "2U";     // Port 2
        cSignalName1A[ 5][4] = "3D";     // Port 2
        cSignalName1A[ 5][3] = "1C";     // Port 2
        cSignalName1A[ 5][2] = "2C";     // Port 2
        cSignalName1A[ 5][1] = "3C";     // Port 2
        cSignalName1A[ 5][0] = "LOKB";   // Port 2
        cSignalName1A[ 6][7] = "HFS1";   // Port 3
        cSignalName1A[ 6][6] = "HFS2";   // Port 3
        cSignalName1A[ 6][5] = "FSM";    // Port 3
        cSignalName1A[ 6][4] = "FSX";    // Port 3
        cSignalName1A[ 6][3] = "CFS1";   // Port 3
        cSignalName1A[ 6][2] = "CFS2";   // Port 3
        cSignalName1A[ 6][1] = "FCC";    // Port 3
        cSignalName1A[ 6][0] = "CIS";    // Port 3
        // DMC-IA port 4 names bits 7 to 2 and leaves bits 1 and 0 blank.
        cSignalName1A[ 7][7] = "XI1";    // Port 4
        cSignalName1A[ 7][6] = "XI2";    // Port 4
        cSignalName1A[ 7][5] = "RCK";    // Port 4
        cSignalName1A[ 7][4] = "HWCK";   // Port 4
        cSignalName1A[ 7][3] = "CSTCK";  // Port 4
        cSignalName1A[ 7][2] = "PSCK";   // Port 4
        cSignalName1A[ 7][1] = " ";      // Port 4
        cSignalName1A[ 7][0] = " ";      // Port 4
        // DMC-IA port 5 names only bits 1 and 0, DOBR and DCBR.
        cSignalName1A[ 8][7] = " ";      // Port 5
        cSignalName1A[ 8][6] = " ";      // Port 5
        cSignalName1A[ 8][5] = " ";      // Port 5
        cSignalName1A[ 8][4] = " ";      // Port 5
        cSignalName1A[ 8][3] = " ";      // Port 5
        cSignalName1A[ 8][2] = " ";      // Port 5
        cSignalName1A[ 8][1] = "DOBR";   // Port 5
        cSignalName1A[ 8][0] = "DCBR";   // Port 5
        cSignalName1A[ 9][7] = "RHS";    // Port 0
        cSignalName1A[ 9][6] = "LE";     // Port 0
        cSignalName1A[ 9][5] = "RUM";    // Port0 from hardware Port
        cSignalName1A[ 9][4] = "RDM";    // Port 0
        cSignalName1A[ 9][3] = "UMD";    // Port 0
        cSignalName1A[ 9][2] = "UHL";    // Port 0
        cSignalName1A[ 9][1] = "DHL";    // Port 0
        cSignalName1A[ 9][0] = "VMR";    // Port0 from hardware Port
        // DMC-IA output port 1 names only bits 7 to 5. The other five bits are single spaces.
        cSignalName1A[10][7] = "11";     // Port 1
        cSignalName1A[10][6] = "12";     // Port 1
        cSignalName1A[10][5] = "13";     // Port 1
        cSignalName1A[10][4] = " ";      // Port 1
        cSignalName1A[10][3] = " ";      // Port 1
        cSignalName1A[10][2] = " ";      // Port 1
        cSignalName1A[10][1] = " ";      // Port 1
        cSignalName1A[10][0] = " ";      // Port 1
        cSignalName1A[11][7] = " ";      // Port 2
        cSignalName1A[11][6] = " ";      // Port 2
        cSignalName1A[11][5] = " ";      // Port 2
        cSignalName1A[11][4] = " ";      // Port 2
        cSignalName1A[11][3] = "1C";     // Port 2
        cSignalName1A[11][2] = "2C";     // Port 2
        cSignalName1A[11][1] = "3C";     // Port 2
        cSignalName1A[11][0] = " ";      // Port 2
        // DMC-IA output port 3 shifts XO3, XO1, XO2 and FHS onto bits 4 to 1, unlike the DMC-I
        // row.
        cSignalName1A[12][7] = "RET";    // Port 3
        cSignalName1A[12][6] = "CSTO";   // Port 3
        cSignalName1A[12][5] = "BUZ";    // Port 3
        cSignalName1A[12][4] = "XO3";    // Port 3
        cSignalName1A[12][3] = "XO1";    // Port 3
        cSignalName1A[12][2] = "XO2";    // Port 3
        cSignalName1A[12][1] = "FHS";    // Port 3
        cSignalName1A[12][0] = " ";      // Port 3
        // DMC-IA output port 4 names only bits 7 and 6, and output port 5 below names none.
        cSignalName1A[13][7] = "RCE";    // Port 4
        cSignalName1A[13][6] = "CSTO2";  // Port 4
        cSignalName1A[13][5] = " ";      // Port 4
        cSignalName1A[13][4] = " ";      // Port 4
        cSignalName1A[13][3] = " ";      // Port 4
        cSignalName1A[13][2] = " ";      // Port 4
        cSignalName1A[13][1] = " ";      // Port 4
        cSignalName1A[13][0] = " ";      // Port 4
        cSignalName1A[14][7] = " ";      // Port 5
        cSignalName1A[14][6] = " ";      // Port 5
        cSignalName1A[14][5] = " ";      // Port 5
        cSignalName1A[14][4] = " ";      // Port 5
        cSignalName1A[14][3] = " ";      // Port 5
        cSignalName1A[14][2] = " ";      // Port 5
        cSignalName1A[14][1] = " ";      // Port 5
        cSignalName1A[14][0] = " ";      // Port 5
        cSignalName1A[15][7] = "CLRFLT"; // FRONT DOOR
        cSignalName1A[15][6] = "SETUP";  // FRONT DOOR
        cSignalName1A[15][5] = "LOK";    // FRONT DOOR
        cSignalName1A[15][4] = "CDA";    // FRONT DOOR
        cSignalName1A[15][3] = "NUDGE";  // FRONT DOOR
        cSignalName1A[15][2] = "LIMREV"; // FRONT DOOR
        cSignalName1A[15][1] = "CD";     // FRONT DOOR
        cSignalName1A[15][0] = "OD";     // FRONT DOOR
        cSignalName1A[16][7] = "EE";     // FRONT DOOR
        cSignalName1A[16][6] = "SE";     // FRONT DOOR
        cSignalName1A[16][5] = "READY";  // FRONT DOOR
        cSignalName1A[16][4] = " ";      // FRONT DOOR
        cSignalName1A[16][3] = "FAULT";  // FRONT DOOR
        cSignalName1A[16][2] = "DR";     // FRONT DOOR
        cSignalName1A[16][1] = "DCL";    // FRONT DOOR
        cSignalName1A[16][0] = "DOLX";   // FRONT DOOR
        cSignalName1A[17][7] = "R CLRFLT"; // REAR DOOR
        cSignalName1A[17][6] = "R SETUP";  // REAR DOOR
        cSignalName1A[17][5] = "R LOK";    // REAR DOOR
        cSignalName1A[17][4] = "R CDA";    // REAR DOOR
        cSignalName1A[17][3] = "R NUDGE";  // REAR DOOR
        cSignalName1A[17][2] = "R LIMREV"; // REAR DOOR
        cSignalName1A[17][1] = "R CD";     // REAR DOOR
        cSignalName1A[17][0] = "R OD";     // REAR DOOR
        cSignalName1A[18][7] = "R EE";     // REAR DOOR
        cSignalName1A[18][6] = "R SE";     // REAR DOOR
        cSignalName1A[18][5] = "R READY";  // REAR DOOR
        cSignalName1A[18][4] = " ";        // REAR DOOR
        cSignalName1A[18][3] = "R FAULT";
        cSignalName1A[18][2] = "R DR";
        cSignalName1A[18][1] = "R DCL";
        cSignalName1A[18][0] = "R DOLX";
        // The DMC-IA selector output row keeps IN, SYNC, GD and GU, with blank names for bits 6
        // and 5.
        cSignalName1A[19][7] = "IN";       // SELECTOR
        cSignalName1A[19][6] = " ";
        cSignalName1A[19][5] = " ";
        cSignalName1A[19][4] = "SYNC";
        cSignalName1A[19][3] = " ";
        cSignalName1A[19][2] = " ";
        cSignalName1A[19][1] = "GD";
        cSignalName1A[19][0] = "GU";
        cSignalName1A[20][7] = "TARGET";   // FLOOR (BIT 3)
        cSignalName1A[20][6] = "TARGET";   // FLOOR (BIT 2)
        cSignalName1A[20][5] = "TARGET";   // FLOOR (BIT 1)
        cSignalName1A[20][4] = "TARGET";   // FLOOR (BIT 0)
        cSignalName1A[20][3] = "READY";
        cSignalName1A[20][2] = "LEVEL";
        cSignalName1A[20][1] = "LCR";
        // Bit 0 of selector input set 1 is blank in DMC-IA, where DMC-I calls it FAULT. Its
        // description slots below are blank too.
        cSignalName1A[20][0] = " ";
        cSignalName1A[21][7] = "DNS";
        cSignalName1A[21][6] = "DN";
        cSignalName1A[21][5] = "UPS";
        cSignalName1A[21][4] = "UP";
        cSignalName1A[21][3] = "FAST";
        cSignalName1A[21][2] = "RUN";
        cSignalName1A[21][1] = "FATL";
        cSignalName1A[21][0] = "SLIMIT";
        // DMC-IA uses a single door-zone bit, 6, and blanks bit 7.
        cSignalName1A[22][7] = " ";
        cSignalName1A[22][6] = "DZ";
        cSignalName1A[22][5] = "LD";
        cSignalName1A[22][4] = "LU";
        cSignalName1A[22][3] = "J3X";      // SELECTOR (BIT 3)
        cSignalName1A[22][2] = "J3X";      // SELECTOR (BIT 2)
        cSignalName1A[22][1] = "J3X";      // SELECTOR (BIT 1)
        cSignalName1A[22][0] = "J3X";      // SELECTOR (BIT 0)
        // DMC-IA names only bits 4 to 2 of selector set 3.
        cSignalName1A[23][7] = " ";
        cSignalName1A[23][6] = " ";
        cSignalName1A[23][5] = " ";
        cSignalName1A[23][4] = "UTS";
        cSignalName1A[23][3] = "DTS";
        cSignalName1A[23][2] = "IFSL";
        cSignalName1A[23][1] = " ";
        cSignalName1A[23][0] = " ";
        cSignalName1A[24][7] = "EEINHB";   // FIRE
        cSignalName1A[24][6] = "SINHB";
        cSignalName1A[24][5] = "FSM";
        cSignalName1A[24][4] = "FSX";
        cSignalName1A[24][3] = "HFS2";
        cSignalName1A[24][2] = "HFS1";
        cSignalName1A[24][1] = "CPDF";
        cSignalName1A[24][0] = "AHFS";
        cSignalName1A[25][7] = "FIRDTO";   // FIRE PHASE_1
        cSignalName1A[25][6] = "FIRTO";
        cSignalName1A[25][5] = "FIROVR";
        cSignalName1A[25][4] = "CSTO";
        cSignalName1A[25][3] = "FSI";
        cSignalName1A[25][2] = "NB";
        cSignalName1A[25][1] = "RET";
        cSignalName1A[25][0] = "AHFS";
        cSignalName1A[26][7] = "RDOPB";    // FIRE PHASE_2
        cSignalName1A[26][6] = "RDCPB";
        cSignalName1A[26][5] = "DOPB";
        cSignalName1A[26][4] = "DCPB";
        cSignalName1A[26][3] = "CFS2";
        cSignalName1A[26][2] = "CFS1";
        cSignalName1A[26][1] = "CPDF";
        cSignalName1A[26][0] = "ACFS";
        cSignalName1A[27][7] = "FSRCL";    // FIRE PHASE_3
        cSignalName1A[27][6] = "RDOL";
        cSignalName1A[27][5] = "RCD";
        cSignalName1A[27][4] = "ROD";
        cSignalName1A[27][3] = "DOL";
        cSignalName1A[27][2] = "CD";
        cSignalName1A[27][1] = "OD";
        cSignalName1A[27][0] = "ACFS";
        cSignalName1A[28][7] = "DLEVEL";   // VISCOSITY
        cSignalName1A[28][6] = "LEVEL";
        cSignalName1A[28][5] = "ONLINE";
        cSignalName1A[28][4] = "VMR";
        cSignalName1A[28][3] = "OTS2";
        cSignalName1A[28][2] = "OTS1";
        cSignalName1A[28][1] = "CPVF";
        cSignalName1A[28][0] = "COVO";
        cSignalName1A[29][7] = "CCALL1";   // EPower
        cSignalName1A[29][6] = "CPDF";
        cSignalName1A[29][5] = "AHFS";
        cSignalName1A[29][4] = "LEVEL";
        cSignalName1A[29][3] = "UMD";
        cSignalName1A[29][2] = " ";
        cSignalName1A[29][1] = "EPW";
        cSignalName1A[29][0] = "NP";
        cSignalName1A[30][7] = "DR";      // POWER UNIT
        cSignalName1A[30][6] = "HW";
        cSignalName1A[30][5] = "IN";
        cSignalName1A[30][4] = "LE";
        cSignalName1A[30][3] = "UMD";
        cSignalName1A[30][2] = "RHS";
        cSignalName1A[30][1] = "RDM";
        cSignalName1A[30][0] = "RUM";
        cSignalName1A[31][7] = " ";        // HOMING
        cSignalName1A[31][6] = " ";
        cSignalName1A[31][5] = "CCINH";
        cSignalName1A[31][4] = " ";
        cSignalName1A[31][3] = " ";
        cSignalName1A[31][2] = " ";
        cSignalName1A[31][1] = " ";
        cSignalName1A[31][0] = " ";
        cSignalName1A[32][7] = " ";        // PREFERENCE
        cSignalName1A[32][6] = " ";
        cSignalName1A[32][5] = " ";
        cSignalName1A[32][4] = " ";
        cSignalName1A[32][3] = " ";
        cSignalName1A[32][2] = " ";
        cSignalName1A[32][1] = "DPREF";
        cSignalName1A[32][0] = "UPREF";

        // ****************************** //
        // Fill an Array with descriptions of bits here	//
        // First index is the item, second the bit, third has 1 for ACTIVE, 0 for not ACTIVE	//
        // ****************************** //
        //cParameter # 0
        cBitDescription[ 0][7][1] = " ";
        // The [..][..][1] slots are the texts for a set bit. With bit 0 of entry 0 set, the
        // description reads "Car Stop Switch is Open (STOP)"; its clear partner [0][0][0] is
        // filled further down.
        cBitDescription[ 0][6][1] = " ";
        cBitDescription[ 0][5][1] = "Rear Door Gate Switch is Closed";
        cBitDescription[ 0][4][1] = " ";
        cBitDescription[ 0][3][1] = "Car is on Inspection";
        cBitDescription[ 0][2][1] = "Front Door Gate switch is Closed";
        cBitDescription[ 0][1][1] = "Hoistway Door Contacts Closed";
        cBitDescription[ 0][0][1] = "Car Stop Switch is Open (STOP)";
        //cParameter # 1
        cBitDescription[ 1][7][1] = "1st Floor Car Call Registered";
        // Car-call descriptions follow the signal names: bit 7 is the 1st floor and bit 0 is the
        // 8th floor.
        cBitDescription[ 1][6][1] = "2nd Floor Car Call Registered";
        cBitDescription[ 1][5][1] = "3rd Floor Car Call Registered";
        cBitDescription[ 1][4][1] = "4th Floor Car Call Registered";
        cBitDescription[ 1][3][1] = "5th Floor Car Call Registered";
        cBitDescription[ 1][2][1] = "6th Floor Car Call Registered";
        cBitDescription[ 1][1][1] = "7th Floor Car Call Registered";
        cBitDescription[ 1][0][1] = "8th Floor Car Call Registered";
        //cParameter # 2
        cBitDescription[ 2][7][1] = "1st Floor Car Call Registered";
        cBitDescription[ 2][6][1] = "2nd Floor Car Call Registered";
        cBitDescription[ 2][5][1] = "3rd Floor Car Call Registered";
        cBitDescription[ 2][4][1] = "4th Floor Car Call Registered";
        cBitDescription[ 2][3][1] = "5th Floor Car Call Registered";
        cBitDescription[ 2][2][1] = "6th Floor Car Call Registered";
        cBitDescription[ 2][1][1] = "7th Floor Car Call Registered";
        cBitDescription[ 2][0][1] = "8th Floor Car Call Registered";
        //cParameter # 3
        cBitDescription[ 3][7][1] = "24V Present";
        // Every bit of the twelve port rows, 3 to 14, has the same set text. The signal-name row
        // is therefore what tells two port bits apart.
        cBitDescription[ 3][6][1] = "24V Present";
        cBitDescription[ 3][5][1] = "24V Present";
        cBitDescription[ 3][4][1] = "24V Present";
        cBitDescription[ 3][3][1] = "24V Present";
        cBitDescription[ 3][2][1] = "24V Present";
        cBitDescription[ 3][1][1] = "24V Present";
        cBitDescription[ 3][0][1] = "24V Present";
        //cParameter # 4
        cBitDescription[ 4][7][1] = "24V Present";
        cBitDescription[ 4][6][1] = "24V Present";
        cBitDescription[ 4][5][1] = "24V Present";
        cBitDescription[ 4][4][1] = "24V Present";
        cBitDescription[ 4][3][1] = "24V Present";
        cBitDescription[ 4][2][1] = "24V Present";
        cBitDescription[ 4][1][1] = "24V Present";
        cBitDescription[ 4][0][1] = "24V Present";
        //cParameter # 5
        cBitDescription[ 5][7][1] = "24V Present";
        cBitDescription[ 5][6][1] = "24V Present";
        cBitDescription[ 5][5][1] = "24V Present";
        cBitDescription[ 5][4][1] = "24V Present";
        cBitDescription[ 5][3][1] = "24V Present";
        cBitDescription[ 5][2][1] = "24V Present";
        cBitDescription[ 5][1][1] = "24V Present";
        cBitDescription[ 5][0][1] = "24V Present";
        //cParameter # 6
        cBitDescription[ 6][7][1] = "24V Present";
        cBitDescription[ 6][6][1] = "24V Present";
        cBitDescription[ 6][5][1] = "24V Present";
        cBitDescription[ 6][4][1] = "24V Present";
        cBitDescription[ 6][3][1] = "24V Present";
        cBitDescription[ 6][2][1] = "24V Present";
        cBitDescription[ 6][1][1] = "24V Present";
        cBitDescription[ 6][0][1] = "24V Present";
        //cParameter # 7
        cBitDescription[ 7][7][1] = "24V Present";
        cBitDescription[ 7][6][1] = "24V Present";
        cBitDescription[ 7][5][1] = "24V Present";
        cBitDescription[ 7][4][1] = "24V Present";
        cBitDescription[ 7][3][1] = "24V Present";
        cBitDescription[ 7][2][1] = "24V Present";
        cBitDescription[ 7][1][1] = "24V Present";
        cBitDescription[ 7][0][1] = "24V Present";
        //cParameter # 8
        cBitDescription[ 8][7][1] = "24V Present";
        cBitDescription[ 8][6][1] = "24V Present";
        cBitDescription[ 8][5][1] = "24V Present";
        cBitDescription[ 8][4][1] = "24V Present";
        cBitDescription[ 8][3][1] = "24V Present";
        cBitDescription[ 8][2][1] = "24V Present";
        cBitDescription[ 8][1][1] = "24V Present";
        cBitDescription[ 8][0][1] = "24V Present";
        //cParameter # 9
        cBitDescription[ 9][7][1] = "24V Present";
        cBitDescription[ 9][6][1] = "24V Present";
        cBitDescription[ 9][5][1] = "24V Present";
        cBitDescription[ 9][4][1] = "24V Present";
        cBitDescription[ 9][3][1] = "24V Present";
        cBitDescription[ 9][2][1] = "24V Present";
        cBitDescription[ 9][1][1] = "24V Present";
        cBitDescription[ 9][0][1] = "24V Present";
        //cParameter # 10
        cBitDescription[10][7][1] = "24V Present";
        cBitDescription[10][6][1] = "24V Present";
        cBitDescription[10][5][1] = "24V Present";
        cBitDescription[10][4][1] = "24V Present";
        cBitDescription[10][3][1] = "24V Present";
        cBitDescription[10][2][1] = "24V Present";
        cBitDescription[10][1][1] = "24V Present";
        cBitDescription[10][0][1] = "24V Present";
        //cParameter # 11
        cBitDescription[11][7][1] = "24V Present";
        cBitDescription[11][6][1] = "24V Present";
        cBitDescription[11][5][1] = "24V Present";
        cBitDescription[11][4][1] = "24V Present";
        cBitDescription[11][3][1] = "24V Present";
        cBitDescription[11][2][1] = "24V Present";
        cBitDescription[11][1][1] = "24V Present";
        cBitDescription[11][0][1] = "24V Present";
        //cParameter # 12
        cBitDescription[12][7][1] = "24V Present";
        cBitDescription[12][6][1] = "24V Present";
        cBitDescription[12][5][1] = "24V Present";
        cBitDescription[12][4][1] = "24V Present";
        cBitDescription[12][3][1] = "24V Present";
        cBitDescription[12][2][1] = "24V Present";
        cBitDescription[12][1][1] = "24V Present";
        cBitDescription[12][0][1] = "24V Present";
        //cParameter # 13
        cBitDescription[13][7][1] = "24V Present";
        cBitDescription[13][6][1] = "24V Present";
        cBitDescription[13][5][1] = "24V Present";
        cBitDescription[13][4][1] = "24V Present";
        cBitDescription[13][3][1] = "24V Present";
        cBitDescription[13][2][1] = "24V Present";
        cBitDescription[13][1][1] = "24V Present";
        cBitDescription[13][0][1] = "24V Present";
        //cParameter # 14
        cBitDescription[14][7][1] = "24V Present";
        cBitDescription[14][6][1] = "24V Present";
        cBitDescription[14][5][1] = "24V Present";
        cBitDescription[14][4][1] = "24V Present";
        cBitDescription[14][3][1] = "24V Present";
        cBitDescription[14][2][1] = "24V Present";
        cBitDescription[14][1][1] = "24V Present";
        cBitDescription[14][0][1] = "24V Present";
        //cParameter # 15
        cBitDescription[15][7][1] = "Command to clear Fault Flag Present";
        // Door command texts. Bit 6 reads as a fault when set: "not found at Power Up".
        cBitDescription[15][6][1] = "Door Parameters not found at Power Up";
        cBitDescription[15][5][1] = "Lock Door Command Present";
        cBitDescription[15][4][1] = "Close Door Assist Command Present";
        cBitDescription[15][3][1] = "Nudging Operation Command Present";
        cBitDescription[15][2][1] = "Command to use limited Door Reversal";
        cBitDescription[15][1][1] = "Close Front Door Command Present";
        cBitDescription[15][0][1] = "Open Front Door Command Present";
        //cParameter # 16
        cBitDescription[16][7][1] = "EE is active";
        // Bit 4 of the door status rows is blank in both name and description.
        cBitDescription[16][6][1] = "SE is active";
        cBitDescription[16][5][1] = "Door Ready";
        cBitDescription[16][4][1] = " ";
        cBitDescription[16][3][1] = "New Fault at Door";
        cBitDescription[16][2][1] = "Door Gate Contact is Closed";
        cBitDescription[16][1][1] = "Door is Fully Closed";
        cBitDescription[16][0][1] = "Door Open Limit";
        //cParameter # 17
        cBitDescription[17][7][1] = "Command to clear Fault Flag Present";
        cBitDescription[17][6][1] = "Door Parameters not found at Power Up";
        cBitDescription[17][5][1] = "Lock Door Command Present";
        cBitDescription[17][4][1] = "Close Door Assist Command Present";
        cBitDescription[17][3][1] = "Nudging Operation Command Present";
        cBitDescription[17][2][1] = "Command to use limited Door Reversal";
        cBitDescription[17][1][1] = "Close Rear Door Command Present";
        cBitDescription[17][0][1] = "Open Rear Door Command Present";
        //cParameter # 18
        cBitDescription[18][7][1] = "EE is active";
        cBitDescription[18][6][1] = "SE is active";
        cBitDescription[18][5][1] = "Door Ready";
        cBitDescription[18][4][1] = " ";
        cBitDescription[18][3][1] = "New Fault at Door";
        cBitDescription[18][2][1] = "Door Gate Contact is Closed";
        cBitDescription[18][1][1] = "Door is Fully Closed";
        cBitDescription[18][0][1] = "Door Open Limit";
        //cParameter # 19
        cBitDescription[19][7][1] = "Car on Inspection";
        // Selector output texts for DMC-I. Bits 3 and 2 are blank, matching their blank names.
        cBitDescription[19][6][1] = "Clear Fault is Present at Power Up";
        cBitDescription[19][5][1] = "Selector Parameters not found at Power Up";
        cBitDescription[19][4][1] = "Pulses do not match Floor magnets";
        cBitDescription[19][3][1] = " ";
        cBitDescription[19][2][1] = " ";
        cBitDescription[19][1][1] = "Run Down is present";
        cBitDescription[19][0][1] = "Run Up is present";
        //cParameter # 20
        cBitDescription[20][7][1] = "Binary for Target Floor";
        // All four target-floor bits share one text in both states, because the number they form
        // together carries the meaning.
        cBitDescription[20][6][1] = "Binary for Target Floor";
        cBitDescription[20][5][1] = "Binary for Target Floor";
        cBitDescription[20][4][1] = "Binary for Target Floor";
        cBitDescription[20][3][1] = "Selector Ready";
        cBitDescription[20][2][1] = "Car Level";
        cBitDescription[20][1][1] = "Late Car refusal Point";
        cBitDescription[20][0][1] = "New Fault";
        //cParameter # 21
        cBitDescription[21][7][1] = "Energize Down Solenoid Present";
        // Solenoid and motion texts for selector input set 1, with bit 0 described as TDL or BDL
        // active.
        cBitDescription[21][6][1] = "Down Motion Present";
        cBitDescription[21][5][1] = "Energize Up Solenoid Present";
        cBitDescription[21][4][1] = "Up Motion Present";
        cBitDescription[21][3][1] = "Energize Fast Solenoid Present";
        cBitDescription[21][2][1] = "Run Present";
        cBitDescription[21][1][1] = "Fatal Error";
        cBitDescription[21][0][1] = "TDL or BDL Active";
        //cParameter # 22
        cBitDescription[22][7][1] = "Upper Door Zone Active";
        // In DMC-I, bits 7 and 6 are two separate door zones. The jumper bits 3 to 0 share one
        // text.
        cBitDescription[22][6][1] = "Lower Door Zone Active";
        cBitDescription[22][5][1] = "Level Down Present";
        cBitDescription[22][4][1] = "Level Up Present";
        cBitDescription[22][3][1] = "Jumper Present";
        cBitDescription[22][2][1] = "Jumper Present";
        cBitDescription[22][1][1] = "Jumper Present";
        cBitDescription[22][0][1] = "Jumper Present";
        //cParameter # 23
        cBitDescription[23][7][1] = "Bottom Directional Limit Active";
        // Selector set 3 texts for DMC-I name all eight limit and slowdown bits.
        cBitDescription[23][6][1] = "Top Directional Limit Active";
        cBitDescription[23][5][1] = "Top Speed Limiting Switch Active";
        cBitDescription[23][4][1] = "Up Terminal Slowdown Active";
        cBitDescription[23][3][1] = "Down Terminal Slowdown Active";
        cBitDescription[23][2][1] = "Slowdown Interrupt Active";
        cBitDescription[23][1][1] = "DZ Relay Closed";
        cBitDescription[23][0][1] = "Phase B Active";
        //cParameter # 24
        cBitDescription[24][7][1] = "EE Inhibit Present";
        // Bits 3 and 2 describe the hall fire switch as Off and On when set. Their clear texts are
        // not plain negations.
        cBitDescription[24][6][1] = "Start Inhibit Present";
        cBitDescription[24][5][1] = "Fire Sensor Main Floor Is Active";
        cBitDescription[24][4][1] = "Other Fire Sensor Active";
        cBitDescription[24][3][1] = "Hall Fire Switch is Off";
        cBitDescription[24][2][1] = "Hall Fire Switch is On";
        cBitDescription[24][1][1] = "Car Present At Desired Floor";
        cBitDescription[24][0][1] = "Car on Hall Fire Service";
        //cParameter # 25
        cBitDescription[25][7][1] = "Delay before independent Service is Active";
        // Hall fire response texts.
        cBitDescription[25][6][1] = "Doors to go Off Fire T.O. Active";
        cBitDescription[25][5][1] = "Hall Fire Service Bypass is Active ";
        cBitDescription[25][4][1] = "Car Stop Switch Override is Active";
        cBitDescription[25][3][1] = "Fire Service Indicator is Active";
        cBitDescription[25][2][1] = "Nudging Buzzer Active";
        cBitDescription[25][1][1] = "Fire Service Return Active";
        cBitDescription[25][0][1] = "Car on Hall Fire Service";
        //cParameter # 26
        cBitDescription[26][7][1] = "Rear Door Open Button Active";
        // Car fire switch bits 3 and 2 mirror the hall fire pair: set reads Off for bit 3 and On
        // for bit 2.
        cBitDescription[26][6][1] = "Rear Door Close Button Active";
        cBitDescription[26][5][1] = "Door Open Button Active";
        cBitDescription[26][4][1] = "Door Close Button Active";
        cBitDescription[26][3][1] = "Car Fire Service Switch Off";
        cBitDescription[26][2][1] = "Car Fire Service Switch On";
        cBitDescription[26][1][1] = "Car Present At Floor";
        cBitDescription[26][0][1] = "Car on Fire Service";
        //cParameter # 27
        cBitDescription[27][7][1] = "Fire Service Recall Active";
        // Car fire response two texts cover door positions and recall.
        cBitDescription[27][6][1] = "Rear Door Fully Open";
        cBitDescription[27][5][1] = "Rear Door Close Present";
        cBitDescription[27][4][1] = "Rear Door Open Present";
        cBitDescription[27][3][1] = "Front Doors Fully Open";
        cBitDescription[27][2][1] = "Close Door Present";
        cBitDescription[27][1][1] = "Open Door Present";
        cBitDescription[27][0][1] = "Car on Fire Service";
        //cParameter # 28
        cBitDescription[28][7][1] = "Car Dead Level";
        // Viscosity texts, from dead level on bit 7 to viscosity operation on bit 0.
        cBitDescription[28][6][1] = "Car Level";
        cBitDescription[28][5][1] = "Car On Line";
        cBitDescription[28][4][1] = "Viscosity Motor Active";
        cBitDescription[28][3][1] = "Oil High Temperature Active";
        cBitDescription[28][2][1] = "Oil Low Temperature Active";
        cBitDescription[28][1][1] = "Car Present at Viscosity Floor";
        cBitDescription[28][0][1] = "Car on Viscosity Operation";
        //cParameter # 29
        cBitDescription[29][7][1] = "Cancel Car Calls Immediately";
        // Emergency power texts. Bit 0 set reads "Normal Power".
        cBitDescription[29][6][1] = "Car Present At Desired Floor";
        cBitDescription[29][5][1] = "Hall Fire Service Active";
        cBitDescription[29][4][1] = "Car Level";
        cBitDescription[29][3][1] = "Up Motion Disabled";
        cBitDescription[29][2][1] = " ";
        cBitDescription[29][1][1] = "Emergency Power Warning Present";
        cBitDescription[29][0][1] = "Normal Power";
        //cParameter # 30
        cBitDescription[30][7][1] = "Door Gate Switch Closed";
        // Power unit texts reuse the names DR, HW, IN, LE and UMD from other rows.
        cBitDescription[30][6][1] = "Hoistway Door Contacts Closed";
        cBitDescription[30][5][1] = "Car On Inspection";
        cBitDescription[30][4][1] = "Leveling Enabled";
        cBitDescription[30][3][1] = "Up Motion Disabled";
        cBitDescription[30][2][1] = "Run High Speed Active";
        cBitDescription[30][1][1] = "Run Down Micro Active";
        cBitDescription[30][0][1] = "Run Up Micro Active";
        //cParameter # 31
        cBitDescription[31][7][1] = " ";
        // Homing has text only for bit 5, and preference below only for bits 1 and 0.
        cBitDescription[31][6][1] = " ";
        cBitDescription[31][5][1] = "Car Call Inhibit Present";
        cBitDescription[31][4][1] = " ";
        cBitDescription[31][3][1] = " ";
        cBitDescription[31][2][1] = " ";
        cBitDescription[31][1][1] = " ";
        cBitDescription[31][0][1] = " ";
        //cParameter # 32
        cBitDescription[32][7][1] = " ";
        cBitDescription[32][6][1] = " ";
        cBitDescription[32][5][1] = " ";
        cBitDescription[32][4][1] = " ";
        cBitDescription[32][3][1] = " ";
        cBitDescription[32][2][1] = " ";
        cBitDescription[32][1][1] = "Down Preference Signal Present";
        cBitDescription[32][0][1] = "Up Preference Signal Present";

        //cParameter # 0
        cBitDescription[0][7][0] = " ";
        // The [..][..][0] slots are the texts for a clear bit and pair index for index with the
        // set slots above. For example, entry 0 bit 3 reads "Car is on Inspection" when set and
        // "Car is on Automatic" when clear.
        cBitDescription[0][6][0] = " ";
        cBitDescription[0][5][0] = "Rear Door Gate Switch is Open";
        cBitDescription[0][4][0] = " ";
        // Clear texts are states in their own right, not just the word Not added to the set text,
        // as shown here.
        cBitDescription[0][3][0] = "Car is on Automatic";
        cBitDescription[0][2][0] = "Front Door Gate switch is Open";
        cBitDescription[0][1][0] = "Hoistway Door Contacts Open";
        cBitDescription[0][0][0] = "Car Stop Switch is Closed (RUN)";
        //cParameter # 1
        cBitDescription[1][7][0] = "1st Floor Car Call Not Registered";
        cBitDescription[1][6][0] = "2nd Floor Car Call Not Registered";
        cBitDescription[1][5][0] = "3rd Floor Car Call Not Registered";
        cBitDescription[1][4][0] = "4th Floor Car Call Not Registered";
        cBitDescription[1][3][0] = "5th Floor Car Call Not Registered";
        cBitDescription[1][2][0] = "6th Floor Car Call Not Registered";
        cBitDescription[1][1][0] = "7th Floor Car Call Not Registered";
        cBitDescription[1][0][0] = "8th Floor Car Call Not Registered";
        //cParameter # 2
        cBitDescription[2][7][0] = "1st Floor Car Call Not Registered";
        cBitDescription[2][6][0] = "2nd Floor Car Call Not Registered";
        cBitDescription[2][5][0] = "3rd Floor Car Call Not Registered";
        cBitDescription[2][4][0] = "4th Floor Car Call Not Registered";
        cBitDescription[2][3][0] = "5th Floor Car Call Not Registered";
        cBitDescription[2][2][0] = "6th Floor Car Call Not Registered";
        cBitDescription[2][1][0] = "7th Floor Car Call Not Registered";
        cBitDescription[2][0][0] = "8th Floor Car Call Not Registered";
        //cParameter # 3
        cBitDescription[3][7][0] = "24V Not Present";
        cBitDescription[3][6][0] = "24V Not Present";
        cBitDescription[3][5][0] = "24V Not Present";
        cBitDescription[3][4][0] = "24V Not Present";
        cBitDescription[3][3][0] = "24V Not Present";
        cBitDescription[3][2][0] = "24V Not Present";
        cBitDescription[3][1][0] = "24V Not Present";
        cBitDescription[3][0][0] = "24V Not Present";
        //cParameter # 4
        cBitDescription[4][7][0] = "24V Not Present";
        cBitDescription[4][6][0] = "24V Not Present";
        cBitDescription[4][5][0] = "24V Not Present";
        cBitDescription[4][4][0] = "24V Not Present";
        cBitDescription[4][3][0] = "24V Not Present";
        cBitDescription[4][2][0] = "24V Not Present";
        cBitDescription[4][1][0] = "24V Not Present";
        cBitDescription[4][0][0] = "24V Not Present";
        //cParameter # 5
        cBitDescription[5][7][0] = "24V Not Present";
        cBitDescription[5][6][0] = "24V Not Present";
        cBitDescription[5][5][0] = "24V Not Present";
        cBitDescription[5][4][0] = "24V Not Present";
        cBitDescription[5][3][0] = "24V Not Present";
        cBitDescription[5][2][0] = "24V Not Present";
        cBitDescription[5][1][0] = "24V Not Present";
        cBitDescription[5][0][0] = "24V Not Present";
        //cParameter # 6
        cBitDescription[6][7][0] = "24V Not Present";
        cBitDescription[6][6][0] = "24V Not Present";
        cBitDescription[6][5][0] = "24V Not Present";
        cBitDescription[6][4][0] = "24V Not Present";
        cBitDescription[6][3][0] = "24V Not Present";
        cBitDescription[6][2][0] = "24V Not Present";
        cBitDescription[6][1][0] = "24V Not Present";
        cBitDescription[6][0][0] = "24V Not Present";
        //cParameter # 7
        cBitDescription[7][7][0] = "24V Not Present";
        cBitDescription[7][6][0] = "24V Not Present";
        cBitDescription[7][5][0] = "24V Not Present";
        cBitDescription[7][4][0] = "24V Not Present";
        cBitDescription[7][3][0] = "24V Not Present";
        cBitDescription[7][2][0] = "24V Not Present";
        cBitDescription[7][1][0] = "24V Not Present";
        cBitDescription[7][0][0] = "24V Not Present";
        //cParameter # 8
        cBitDescription[8][7][0] = "24V Not Present";
        cBitDescription[8][6][0] = "24V Not Present";
        cBitDescription[8][5][0] = "24V Not Present";
        cBitDescription[8][4][0] = "24V Not Present";
        cBitDescription[8][3][0] = "24V Not Present";
        cBitDescription[8][2][0] = "24V Not Present";
        cBitDescription[8][1][0] = "24V Not Present";
        cBitDescription[8][0][0] = "24V Not Present";
        //cParameter # 9
        cBitDescription[9][7][0] = "24V Not Present";
        cBitDescription[9][6][0] = "24V Not Present";
        cBitDescription[9][5][0] = "24V Not Present";
        cBitDescription[9][4][0] = "24V Not Present";
        cBitDescription[9][3][0] = "24V Not Present";
        cBitDescription[9][2][0] = "24V Not Present";
        cBitDescription[9][1][0] = "24V Not Present";
        cBitDescription[9][0][0] = "24V Not Present";
        //cParameter # 10
        cBitDescription[10][7][0] = "24V Not Present";
        cBitDescription[10][6][0] = "24V Not Present";
        cBitDescription[10][5][0] = "24V Not Present";
        cBitDescription[10][4][0] = "24V Not Present";
        cBitDescription[10][3][0] = "24V Not Present";
        cBitDescription[10][2][0] = "24V Not Present";
        cBitDescription[10][1][0] = "24V Not Present";
        cBitDescription[10][0][0] = "24V Not Present";
        //cParameter # 11
        cBitDescription[11][7][0] = "24V Not Present";
        cBitDescription[11][6][0] = "24V Not Present";
        cBitDescription[11][5][0] = "24V Not Present";
        cBitDescription[11][4][0] = "24V Not Present";
        cBitDescription[11][3][0] = "24V Not Present";
        cBitDescription[11][2][0] = "24V Not Present";
        cBitDescription[11][1][0] = "24V Not Present";
        cBitDescription[11][0][0] = "24V Not Present";
        //cParameter # 12
        cBitDescription[12][7][0] = "24V Not Present";
        cBitDescription[12][6][0] = "24V Not Present";
        cBitDescription[12][5][0] = "24V Not Present";
        cBitDescription[12][4][0] = "24V Not Present";
        cBitDescription[12][3][0] = "24V Not Present";
        cBitDescription[12][2][0] = "24V Not Present";
        cBitDescription[12][1][0] = "24V Not Present";
        cBitDescription[12][0][0] = "24V Not Present";
        //cParameter # 13
        cBitDescription[13][7][0] = "24V Not Present";
        cBitDescription[13][6][0] = "24V Not Present";
        cBitDescription[13][5][0] = "24V Not Present";
        cBitDescription[13][4][0] = "24V Not Present";
        cBitDescription[13][3][0] = "24V Not Present";
        cBitDescription[13][2][0] = "24V Not Present";
        cBitDescription[13][1][0] = "24V Not Present";
        cBitDescription[13][0][0] = "24V Not Present";
        //cParameter # 14
        cBitDescription[14][7][0] = "24V Not Present";
        cBitDescription[14][6][0] = "24V Not Present";
        cBitDescription[14][5][0] = "24V Not Present";
        cBitDescription[14][4][0] = "24V Not Present";
        cBitDescription[14][3][0] = "24V Not Present";
        cBitDescription[14][2][0] = "24V Not Present";
        cBitDescription[14][1][0] = "24V Not Present";
        cBitDescription[14][0][0] = "24V Not Present";
        //cParameter # 15
        cBitDescription[15][7][0] = "Command to clear Fault Flag Not Present";
        // Door command clear texts. For bit 2 the clear text names DOL, while the set text names
        // limited reversal.
        cBitDescription[15][6][0] = "Door Parameters found on Power Up";
        cBitDescription[15][5][0] = "Lock Door Command Not Present";
        cBitDescription[15][4][0] = "Close Door Assist Command Not Present";
        cBitDescription[15][3][0] = "Nudging Operation Command Not Present";
        cBitDescription[15][2][0] = "Command to use DOL";
        cBitDescription[15][1][0] = "Close Front Door Command Not Present";
        cBitDescription[15][0][0] = "Open Front Door Command Not Present";
        //cParameter # 16
        cBitDescription[16][7][0] = "EE is Not Active";
        cBitDescription[16][6][0] = "SE is Not Active";
        cBitDescription[16][5][0] = "Door is Not Ready";
        cBitDescription[16][4][0] = " ";
        cBitDescription[16][3][0] = "Door Has No New Faults";
        cBitDescription[16][2][0] = "Door Gate Contact is Open";
        cBitDescription[16][1][0] = "Door is not fully Closed";
        cBitDescription[16][0][0] = "Door is Not Open";
        //cParameter # 17
        cBitDescription[17][7][0] = "Command to clear Fault Flag Not Present";
        cBitDescription[17][6][0] = "Door Parameters found on Power Up";
        cBitDescription[17][5][0] = "Lock Door Command Not Present";
        cBitDescription[17][4][0] = "Close Door Assist Command Not Present";
        cBitDescription[17][3][0] = "Nudging Operation Command Not Present";
        cBitDescription[17][2][0] = "Command to use DOL";
        cBitDescription[17][1][0] = "Close Rear Door Command Not Present";
        cBitDescription[17][0][0] = "Open Rear Door Command Not Present";
        //cParameter # 18
        cBitDescription[18][7][0] = "EE is Not Active";
        cBitDescription[18][6][0] = "SE is Not Active";
        cBitDescription[18][5][0] = "Door is Not Ready";
        cBitDescription[18][4][0] = " ";
        cBitDescription[18][3][0] = "Door Has No New Faults";
        cBitDescription[18][2][0] = "Door Gate Contact is Open";
        cBitDescription[18][1][0] = "Door is not fully Closed";
        cBitDescription[18][0][0] = "Door is Not Open";
        //cParameter # 19
        cBitDescription[19][7][0] = "Car is on Automatic";
        // Selector output clear texts, ending with the periods written into the strings.
        cBitDescription[19][6][0] = "Clear Fault is not present at Power Up.";
        cBitDescription[19][5][0] = "Selector Parameters found at Power Up.";
        cBitDescription[19][4][0] = "Pulse counts agree with magnets";
        cBitDescription[19][3][0] = " ";
        cBitDescription[19][2][0] = " ";
        cBitDescription[19][1][0] = "Run Down Not Present";
        cBitDescription[19][0][0] = "Run Up Not Present";
        //cParameter # 20
        cBitDescription[20][7][0] = "Binary for Target Floor";
        cBitDescription[20][6][0] = "Binary for Target Floor";
        cBitDescription[20][5][0] = "Binary for Target Floor";
        cBitDescription[20][4][0] = "Binary for Target Floor";
        // Target-floor bits keep the same text when clear. Bits 3 to 0 get ordinary negations.
        cBitDescription[20][3][0] = "Selector Not Ready";
        cBitDescription[20][2][0] = "Car Not Level";
        cBitDescription[20][1][0] = "Never Made Late Car Refusal Point";
        cBitDescription[20][0][0] = "No New Faults";
        //cParameter # 21
        cBitDescription[21][7][0] = "Energize Down Solenoid Not Present";
        cBitDescription[21][6][0] = "Down Motion Not Present";
        cBitDescription[21][5][0] = "Energize Up Solenoid Not Present";
        cBitDescription[21][4][0] = "Up Motion Not Present";
        cBitDescription[21][3][0] = "Energize Fast Solenoid Not Present";
        cBitDescription[21][2][0] = "Run Not Present";
        cBitDescription[21][1][0] = "No Fatal Errors";
        cBitDescription[21][0][0] = "TDL or BDL Not Active";
        //cParameter # 22
        cBitDescription[22][7][0] = "Upper Door Zone Not Active";
        cBitDescription[22][6][0] = "Lower Door Zone Not Active";
        cBitDescription[22][5][0] = "Level Down Not Present";
        cBitDescription[22][4][0] = "Level Up Not Present";
        cBitDescription[22][3][0] = "Jumper Not Present";
        cBitDescription[22][2][0] = "Jumper Not Present";
        cBitDescription[22][1][0] = "Jumper Not Present";
        cBitDescription[22][0][0] = "Jumper Not Present";
        //cParameter # 23
        cBitDescription[23][7][0] = "Bottom Directional Limit Not Active";
        cBitDescription[23][6][0] = "Top Directional Limit Not Active";
        cBitDescription[23][5][0] = "Top Speed Limiting Switch Not Active";
        cBitDescription[23][4][0] = "Up Terminal Slowdown Not Active";
        cBitDescription[23][3][0] = "Down Terminal Slowdown Not Active";
        cBitDescription[23][2][0] = "Slowdown Interrupt Not Active";
        cBitDescription[23][1][0] = "DZ Relay Open";
        cBitDescription[23][0][0] = "Phase B Not Active";
        //cParameter # 24
        cBitDescription[24][7][0] = "EE Inhibit Not Present";
        cBitDescription[24][6][0] = "Start Inhibit Not Present";
        cBitDescription[24][5][0] = "Fire Sensor Main Floor is Not Active";
        cBitDescription[24][4][0] = "Other Fire Sensor Not Active";
        // For hall fire bits 3 and 2, the clear texts mention Bypass, so a clear bit does not
        // simply mean the opposite switch position.
        cBitDescription[24][3][0] = "Hall Fire Switch is in Bypass or On";
        cBitDescription[24][2][0] = "Hall Fire Switch is in Bypass or Off";
        cBitDescription[24][1][0] = "Car Not Present At Desired Floor";
        cBitDescription[24][0][0] = "Car Not on Hall Fire Service";
        //cParameter # 25
        cBitDescription[25][7][0] = "Delay before independent Service is Not Active";
        cBitDescription[25][6][0] = "Doors to go Off Fire T.O. Not Active";
        cBitDescription[25][5][0] = "Hall Fire Service Bypass Not Active";
        cBitDescription[25][4][0] = "Car Stop Switch Override Not Active";
        cBitDescription[25][3][0] = "Fire Service Indicator Not Active";
        cBitDescription[25][2][0] = "Nudging Buzzer Not Active";
        cBitDescription[25][1][0] = "Fire Service Return Not Active";
        cBitDescription[25][0][0] = "Car Not on Hall Fire Service";
        //cParameter # 26
        cBitDescription[26][7][0] = "Rear Door Open Button Not Active";
        cBitDescription[26][6][0] = "Rear Door Close Button Not Active";
        cBitDescription[26][5][0] = "Door Open Button Not Active";
        cBitDescription[26][4][0] = "Door Close Button Not Active";
        // Here the clear texts swap On and Off. Bit 3 clear reads "Switch On" and bit 2 clear
        // reads "Switch Off".
        cBitDescription[26][3][0] = "Car Fire Service Switch On";
        cBitDescription[26][2][0] = "Car Fire Service Switch Off";
        cBitDescription[26][1][0] = "Car Not Present at Floor";
        cBitDescription[26][0][0] = "Car Not on Fire Service";
        //cParameter # 27
        cBitDescription[27][7][0] = "Fire Service Recall Not Active";
        cBitDescription[27][6][0] = "Rear Door Not Fully Open";
        cBitDescription[27][5][0] = "Rear Door Close Not Present";
        cBitDescription[27][4][0] = "Rear Door Open Not Present";
        cBitDescription[27][3][0] = "Front Doors Not Fully Open";
        cBitDescription[27][2][0] = "Close Door Not Present";
        cBitDescription[27][1][0] = "Open Door Not Present";
        cBitDescription[27][0][0] = "Car Not on Fire Service";
        //cParameter # 28
        cBitDescription[28][7][0] = "Car Not Dead Level";
        cBitDescription[28][6][0] = "Car Not Level";
        cBitDescription[28][5][0] = "Car Not On Line";
        cBitDescription[28][4][0] = "Viscosity Motor Not Active";
        cBitDescription[28][3][0] = "Oil High Temperature Not Active";
        cBitDescription[28][2][0] = "Oil Low Temperature Not Active";
        cBitDescription[28][1][0] = "Car Not Present At Viscosity Floor";
        cBitDescription[28][0][0] = "Car Not On Viscosity Operation";
        //cParameter # 29
        cBitDescription[29][7][0] = "Car Calls Not Canceled";
        cBitDescription[29][6][0] = "Car Not Present at Desired Floor";
        cBitDescription[29][5][0] = "Hall Fire Service Not Active";
        cBitDescription[29][4][0] = "Car Not Level";
        cBitDescription[29][3][0] = "Up motion Enabled";
        cBitDescription[29][2][0] = " ";
        cBitDescription[29][1][0] = "Emergency Power Warning Not Present";
        // Bit 0 clear reads as normal power being unavailable.
        cBitDescription[29][0][0] = "Normal Power Not Available";
        //cParameter # 30
        cBitDescription[30][7][0] = "Door Gate Switch Open";
        cBitDescription[30][6][0] = "Hoistway Door Contacts Open";
        cBitDescription[30][5][0] = "Car on Automatic";
        cBitDescription[30][4][0] = "Leveling Disabled";
        cBitDescription[30][3][0] = "Up Motion Enabled";
        cBitDescription[30][2][0] = "Run High Speed Not Active";
        cBitDescription[30][1][0] = "Run Down Micro Not Active";
        cBitDescription[30][0][0] = "Run Up Micro Not Active";
        //cParameter # 31
        cBitDescription[31][7][0] = " ";
        cBitDescription[31][6][0] = " ";
        cBitDescription[31][5][0] = "Car Call Inhibit Not Present";
        cBitDescription[31][4][0] = " ";
        cBitDescription[31][3][0] = " ";
        cBitDescription[31][2][0] = " ";
        cBitDescription[31][1][0] = " ";
        cBitDescription[31][0][0] = " ";
        //cParameter # 32
        cBitDescription[32][7][0] = " ";
        cBitDescription[32][6][0] = " ";
        cBitDescription[32][5][0] = " ";
        cBitDescription[32][4][0] = " ";
        cBitDescription[32][3][0] = " ";
        cBitDescription[32][2][0] = " ";
        cBitDescription[32][1][0] = "Down Preference Signal Not Present";
        // This is the last DMC-I slot. All 33 × 8 × 2 slots of cBitDescription are now non-null.
        cBitDescription[32][0][0] = "Up Preference Signal Not present";
        // end DMC-I STRINGS
        // **************************** //
        // *** DMC-IA STRINGS *** ***** //
        // **************************** //
        // cParameter # 0
        cBitDescription1A[0][7][1] = " ";
        // Unlike the DMC-I block, the DMC-IA block writes each entry's set and clear texts
        // together. Most entries repeat the DMC-I strings word for word; entries 19, 20, 22 and 23
        // differ.
        cBitDescription1A[0][6][1] = " ";
        cBitDescription1A[0][5][1] = "Rear Door Gate Switch is Closed";
        cBitDescription1A[0][4][1] = " ";
        cBitDescription1A[0][3][1] = "Car is on Inspection";
        cBitDescription1A[0][2][1] = "Front Door Gate switch is Closed";
        cBitDescription1A[0][1][1] = "Hoistway Door Contacts Closed";
        cBitDescription1A[0][0][1] = "Car Stop Switch is Open (STOP)";
        cBitDescription1A[0][7][0] = " ";
        cBitDescription1A[0][6][0] = " ";
        cBitDescription1A[0][5][0] = "Rear Door Gate Switch is Open";
        cBitDescription1A[0][4][0] = " ";
        cBitDescription1A[0][3][0] = "Car is on Automatic";
        cBitDescription1A[0][2][0] = "Front Door Gate switch is Open";
        cBitDescription1A[0][1][0] = "Hoistway Door Contacts Open";
        cBitDescription1A[0][0][0] = "Car Stop Switch is Closed (RUN)";

        // cParameter # 1
        cBitDescription1A[1][7][1] = "1st Floor Car Call Registered";
        cBitDescription1A[1][6][1] = "2nd Floor Car Call Registered";
        cBitDescription1A[1][5][1] = "3rd Floor Car Call Registered";
        cBitDescription1A[1][4][1] = "4th Floor Car Call Registered";
        cBitDescription1A[1][3][1] = "5th Floor Car Call Registered";
        cBitDescription1A[1][2][1] = "6th Floor Car Call Registered";
        cBitDescription1A[1][1][1] = "7th Floor Car Call Registered";
        cBitDescription1A[1][0][1] = "8th Floor Car Call Registered";
        cBitDescription1A[1][7][0] = "1st Floor Car Call Not Registered";
        cBitDescription1A[1][6][0] = "2nd Floor Car Call Not Registered";
        cBitDescription1A[1][5][0] = "3rd Floor Car Call Not Registered";
        cBitDescription1A[1][4][0] = "4th Floor Car Call Not Registered";
        cBitDescription1A[1][3][0] = "5th Floor Car Call Not Registered";
        cBitDescription1A[1][2][0] = "6th Floor Car Call Not Registered";
        cBitDescription1A[1][1][0] = "7th Floor Car Call Not Registered";
        cBitDescription1A[1][0][0] = "8th Floor Car Call Not Registered";
        // cParameter # 2
        cBitDescription1A[2][7][1] = "1st Floor Car Call Registered";
        cBitDescription1A[2][6][1] = "2nd Floor Car Call Registered";
        cBitDescription1A[2][5][1] = "3rd Floor Car Call Registered";
        cBitDescription1A[2][4][1] = "4th Floor Car Call Registered";
        cBitDescription1A[2][3][1] = "5th Floor Car Call Registered";
        cBitDescription1A[2][2][1] = "6th Floor Car Call Registered";
        cBitDescription1A[2][1][1] = "7th Floor Car Call Registered";
        cBitDescription1A[2][0][1] = "8th Floor Car Call Registered";
        cBitDescription1A[2][7][0] = "1st Floor Car Call Not Registered";
        cBitDescription1A[2][6][0] = "2nd Floor Car Call Not Registered";
        cBitDescription1A[2][5][0] = "3rd Floor Car Call Not Registered";
        cBitDescription1A[2][4][0] = "4th Floor Car Call Not Registered";
        cBitDescription1A[2][3][0] = "5th Floor Car Call Not Registered";
        cBitDescription1A[2][2][0] = "6th Floor Car Call Not Registered";
        cBitDescription1A[2][1][0] = "7th Floor Car Call Not Registered";
        cBitDescription1A[2][0][0] = "8th Floor Car Call Not Registered";
        // cParameter # 3
        cBitDescription1A[3][7][1] = "24V Present";
        cBitDescription1A[3][6][1] = "24V Present";
        cBitDescription1A[3][5][1] = "24V Present";
        cBitDescription1A[3][4][1] = "24V Present";
        cBitDescription1A[3][3][1] = "24V Present";
        cBitDescription1A[3][2][1] = "24V Present";
        cBitDescription1A[3][1][1] = "24V Present";
        cBitDescription1A[3][0][1] = "24V Present";
        cBitDescription1A[3][7][0] = "24V Not Present";
        cBitDescription1A[3][6][0] = "24V Not Present";
        cBitDescription1A[3][5][0] = "24V Not Present";
        cBitDescription1A[3][4][0] = "24V Not Present";
        cBitDescription1A[3][3][0] = "24V Not Present";
        cBitDescription1A[3][2][0] = "24V Not Present";
        cBitDescription1A[3][1][0] = "24V Not Present";
        cBitDescription1A[3][0][0] = "24V Not Present";
        // cParameter # 4
        cBitDescription1A[4][7][1] = "24V Present";
        cBitDescription1A[4][6][1] = "24V Present";
        cBitDescription1A[4][5][1] = "24V Present";
        cBitDescription1A[4][4][1] = "24V Present";
        cBitDescription1A[4][3][1] = "24V Present";
        cBitDescription1A[4][2][1] = "24V Present";
        cBitDescription1A[4][1][1] = "24V Present";
        cBitDescription1A[4][0][1] = "24V Present";
        cBitDescription1A[4][7][0] = "24V Not Present";
        cBitDescription1A[4][6][0] = "24V Not Present";
        cBitDescription1A[4][5][0] = "24V Not Present";
        cBitDescription1A[4][4][0] = "24V Not Present";
        cBitDescription1A[4][3][0] = "24V Not Present";
        cBitDescription1A[4][2][0] = "24V Not Present";
        cBitDescription1A[4][1][0] = "24V Not Present";
        cBitDescription1A[4][0][0] = "24V Not Present";
        // cParameter # 5
        cBitDescription1A[5][7][1] = "24V Present";
        cBitDescription1A[5][6][1] = "24V Present";
        cBitDescription1A[5][5][1] = "24V Present";
        cBitDescription1A[5][4][1] = "24V Present";
        cBitDescription1A[5][3][1] = "24V Present";
        cBitDescription1A[5][2][1] = "24V Present";
        cBitDescription1A[5][1][1] = "24V Present";
        cBitDescription1A[5][0][1] = "24V Present";
        cBitDescription1A[5][7][0] = "24V Not Present";
        cBitDescription1A[5][6][0] = "24V Not Present";
        cBitDescription1A[5][5][0] = "24V Not Present";
        cBitDescription1A[5][4][0] = "24V Not Present";
        cBitDescription1A[5][3][0] = "24V Not Present";
        cBitDescription1A[5][2][0] = "24V Not Present";
        cBitDescription1A[5][1][0] = "24V Not Present";
        cBitDescription1A[5][0][0] = "24V Not Present";
        // cParameter # 6
        cBitDescription1A[6][7][1] = "24V Present";
        cBitDescription1A[6][6][1] = "24V Present";
        cBitDescription1A[6][5][1] = "24V Present";
        cBitDescription1A[6][4][1] = "24V Present";
        cBitDescription1A[6][3][1] = "24V Present";
        cBitDescription1A[6][2][1] = "24V Present";
        cBitDescription1A[6][1][1] = "24V Present";
        cBitDescription1A[6][0][1] = "24V Present";
        cBitDescription1A[6][7][0] = "24V Not Present";
        cBitDescription1A[6][6][0] = "24V Not Present";
        cBitDescription1A[6][5][0] = "24V Not Present";
        cBitDescription1A[6][4][0] = "24V Not Present";
        cBitDescription1A[6][3][0] = "24V Not Present";
        cBitDescription1A[6][2][0] = "24V Not Present";
        cBitDescription1A[6][1][0] = "24V Not Present";
        cBitDescription1A[6][0][0] = "24V Not Present";
        // cParameter # 7
        cBitDescription1A[7][7][1] = "24V Present";
        cBitDescription1A[7][6][1] = "24V Present";
        cBitDescription1A[7][5][1] = "24V Present";
        cBitDescription1A[7][4][1] = "24V Present";
        cBitDescription1A[7][3][1] = "24V Present";
        cBitDescription1A[7][2][1] = "24V Present";
        cBitDescription1A[7][1][1] = "24V Present";
        cBitDescription1A[7][0][1] = "24V Present";
        cBitDescription1A[7][7][0] = "24V Not Present";
        cBitDescription1A[7][6][0] = "24V Not Present";
        cBitDescription1A[7][5][0] = "24V Not Present";
        cBitDescription1A[7][4][0] = "24V Not Present";
        cBitDescription1A[7][3][0] = "24V Not Present";
        cBitDescription1A[7][2][0] = "24V Not Present";
        cBitDescription1A[7][1][0] = "24V Not Present";
        cBitDescription1A[7][0][0] = "24V Not Present";
        // cParameter # 8
        cBitDescription1A[8][7][1] = "24V Present";
        cBitDescription1A[8][6][1] = "24V Present";
        cBitDescription1A[8][5][1] = "24V Present";
        cBitDescription1A[8][4][1] = "24V Present";
        cBitDescription1A[8][3][1] = "24V Present";
        cBitDescription1A[8][2][1] = "24V Present";
        cBitDescription1A[8][1][1] = "24V Present";
        cBitDescription1A[8][0][1] = "24V Present";
        cBitDescription1A[8][7][0] = "24V Not Present";
        cBitDescription1A[8][6][0] = "24V Not Present";
        cBitDescription1A[8][5][0] = "24V Not Present";
        cBitDescription1A[8][4][0] = "24V Not Present";
        cBitDescription1A[8][3][0] = "24V Not Present";
        cBitDescription1A[8][2][0] = "24V Not Present";
        cBitDescription1A[8][1][0] = "24V Not Present";
        cBitDescription1A[8][0][0] = "24V Not Present";
        // cParameter # 9
        cBitDescription1A[9][7][1] = "24V Present";
        cBitDescription1A[9][6][1] = "24V Present";
        cBitDescription1A[9][5][1] = "24V Present";
        cBitDescription1A[9][4][1] = "24V Present";
        cBitDescription1A[9][3][1] = "24V Present";
        cBitDescription1A[9][2][1] = "24V Present";
        cBitDescription1A[9][1][1] = "24V Present";
        cBitDescription1A[9][0][1] = "24V Present";
        cBitDescription1A[9][7][0] = "24V Not Present";
        cBitDescription1A[9][6][0] = "24V Not Present";
        cBitDescription1A[9][5][0] = "24V Not Present";
        cBitDescription1A[9][4][0] = "24V Not Present";
        cBitDescription1A[9][3][0] = "24V Not Present";
        cBitDescription1A[9][2][0] = "24V Not Present";
        cBitDescription1A[9][1][0] = "24V Not Present";
        cBitDescription1A[9][0][0] = "24V Not Present";
        // cParameter # 10
        cBitDescription1A[10][7][1] = "24V Present";
        cBitDescription1A[10][6][1] = "24V Present";
        cBitDescription1A[10][5][1] = "24V Present";
        cBitDescription1A[10][4][1] = "24V Present";
        cBitDescription1A[10][3][1] = "24V Present";
        cBitDescription1A[10][2][1] = "24V Present";
        cBitDescription1A[10][1][1] = "24V Present";
        cBitDescription1A[10][0][1] = "24V Present";
        cBitDescription1A[10][7][0] = "24V Not Present";
        cBitDescription1A[10][6][0] = "24V Not Present";
        cBitDescription1A[10][5][0] = "24V Not Present";
        cBitDescription1A[10][4][0] = "24V Not Present";
        cBitDescription1A[10][3][0] = "24V Not Present";
        cBitDescription1A[10][2][0] = "24V Not Present";
        cBitDescription1A[10][1][0] = "24V Not Present";
        cBitDescription1A[10][0][0] = "24V Not Present";
        // cParameter # 11
        cBitDescription1A[11][7][1] = "24V Present";
        cBitDescription1A[11][6][1] = "24V Present";
        cBitDescription1A[11][5][1] = "24V Present";
        cBitDescription1A[11][4][1] = "24V Present";
        cBitDescription1A[11][3][1] = "24V Present";
        cBitDescription1A[11][2][1] = "24V Present";
        cBitDescription1A[11][1][1] = "24V Present";
        cBitDescription1A[11][0][1] = "24V Present";
        cBitDescription1A[11][7][0] = "24V Not Present";
        cBitDescription1A[11][6][0] = "24V Not Present";
        cBitDescription1A[11][5][0] = "24V Not Present";
        cBitDescription1A[11][4][0] = "24V Not Present";
        cBitDescription1A[11][3][0] = "24V Not Present";
        cBitDescription1A[11][2][0] = "24V Not Present";
        cBitDescription1A[11][1][0] = "24V Not Present";
        cBitDescription1A[11][0][0] = "24V Not Present";
        // cParameter # 12
        cBitDescription1A[12][7][1] = "24V Present";
        cBitDescription1A[12][6][1] = "24V Present";
        cBitDescription1A[12][5][1] = "24V Present";
        cBitDescription1A[12][4][1] = "24V Present";
        cBitDescription1A[12][3][1] = "24V Present";
        cBitDescription1A[12][2][1] = "24V Present";
        cBitDescription1A[12][1][1] = "24V Present";
        cBitDescription1A[12][0][1] = "24V Present";
        cBitDescription1A[12][7][0] = "24V Not Present";
        cBitDescription1A[12][6][0] = "24V Not Present";
        cBitDescription1A[12][5][0] = "24V Not Present";
        cBitDescription1A[12][4][0] = "24V Not Present";
        cBitDescription1A[12][3][0] = "24V Not Present";
        cBitDescription1A[12][2][0] = "24V Not Present";
        cBitDescription1A[12][1][0] = "24V Not Present";
        cBitDescription1A[12][0][0] = "24V Not Present";
        // cParameter # 13
        cBitDescription1A[13][7][1] = "24V Present";
        cBitDescription1A[13][6][1] = "24V Present";
        cBitDescription1A[13][5][1] = "24V Present";
        cBitDescription1A[13][4][1] = "24V Present";
        cBitDescription1A[13][3][1] = "24V Present";
        cBitDescription1A[13][2][1] = "24V Present";
        cBitDescription1A[13][1][1] = "24V Present";
        cBitDescription1A[13][0][1] = "24V Present";
        cBitDescription1A[13][7][0] = "24V Not Present";
        cBitDescription1A[13][6][0] = "24V Not Present";
        cBitDescription1A[13][5][0] = "24V Not Present";
        cBitDescription1A[13][4][0] = "24V Not Present";
        cBitDescription1A[13][3][0] = "24V Not Present";
        cBitDescription1A[13][2][0] = "24V Not Present";
        cBitDescription1A[13][1][0] = "24V Not Present";
        cBitDescription1A[13][0][0] = "24V Not Present";
        // cParameter # 14
        cBitDescription1A[14][7][1] = "24V Present";
        cBitDescription1A[14][6][1] = "24V Present";
        cBitDescription1A[14][5][1] = "24V Present";
        cBitDescription1A[14][4][1] = "24V Present";
        cBitDescription1A[14][3][1] = "24V Present";
        cBitDescription1A[14][2][1] = "24V Present";
        cBitDescription1A[14][1][1] = "24V Present";
        cBitDescription1A[14][0][1] = "24V Present";
        cBitDescription1A[14][7][0] = "24V Not Present";
        cBitDescription1A[14][6][0] = "24V Not Present";
        cBitDescription1A[14][5][0] = "24V Not Present";
        cBitDescription1A[14][4][0] = "24V Not Present";
        cBitDescription1A[14][3][0] = "24V Not Present";
        cBitDescription1A[14][2][0] = "24V Not Present";
        cBitDescription1A[14][1][0] = "24V Not Present";
        cBitDescription1A[14][0][0] = "24V Not Present";
        // cParameter # 15
        cBitDescription1A[15][7][1] = "Command to clear Fault Flag Present";
        cBitDescription1A[15][6][1] = "Door Parameters not found at Power Up";
        cBitDescription1A[15][5][1] = "Lock Door Command Present";
        cBitDescription1A[15][4][1] = "Close Door Assist Command Present";
        cBitDescription1A[15][3][1] = "Nudging Operation Command Present";
        cBitDescription1A[15][2][1] = "Command to use limited Door Reversal";
        cBitDescription1A[15][1][1] = "Close Front Door Command Present";
        cBitDescription1A[15][0][1] = "Open Front Door Command Present";
        cBitDescription1A[15][7][0] = "Command to clear Fault Flag Not Present";
        cBitDescription1A[15][6][0] = "Door Parameters found on Power Up";
        cBitDescription1A[15][5][0] = "Lock Door Command Not Present";
        cBitDescription1A[15][4][0] = "Close Door Assist Command Not Present";
        cBitDescription1A[15][3][0] = "Nudging Operation Command Not Present";
        cBitDescription1A[15][2][0] = "Command to use DOL";
        cBitDescription1A[15][1][0] = "Close Front Door Command Not Present";
        cBitDescription1A[15][0][0] = "Open Front Door Command Not Present";
        // cParameter # 16
        cBitDescription1A[16][7][1] = "EE is active";
        cBitDescription1A[16][6][1] = "SE is active";
        cBitDescription1A[16][5][1] = "Door Ready";
        cBitDescription1A[16][4][1] = " ";
        cBitDescription1A[16][3][1] = "New Fault at Door";
        cBitDescription1A[16][2][1] = "Door Gate Contact is Closed";
        cBitDescription1A[16][1][1] = "Door is Fully Closed";
        cBitDescription1A[16][0][1] = "Door Open Limit";
        cBitDescription1A[16][7][0] = "EE is Not Active";
        cBitDescription1A[16][6][0] = "SE is Not Active";
        cBitDescription1A[16][5][0] = "Door is Not Ready";
        cBitDescription1A[16][4][0] = " ";
        cBitDescription1A[16][3][0] = "Door Has No New Faults";
        cBitDescription1A[16][2][0] = "Door Gate Contact is Open";
        cBitDescription1A[16][1][0] = "Door is not fully Closed";
        cBitDescription1A[16][0][0] = "Door is Not Open";
        // cParameter # 17
        cBitDescription1A[17][7][1] = "Command to clear Fault Flag Present";
        cBitDescription1A[17][6][1] = "Door Parameters not found at Power Up";
        cBitDescription1A[17][5][1] = "Lock Door Command Present";
        cBitDescription1A[17][4][1] = "Close Door Assist Command Present";
        cBitDescription1A[17][3][1] = "Nudging Operation Command Present";
        cBitDescription1A[17][2][1] = "Command to use limited Door Reversal";
        cBitDescription1A[17][1][1] = "Close Rear Door Command Present";
        cBitDescription1A[17][0][1] = "Open Rear Door Command Present";
        cBitDescription1A[17][7][0] = "Command to clear Fault Flag Not Present";
        cBitDescription1A[17][6][0] = "Door Parameters found on Power Up";
        cBitDescription1A[17][5][0] = "Lock Door Command Not Present";
        cBitDescription1A[17][4][0] = "Close Door Assist Command Not Present";
        cBitDescription1A[17][3][0] = "Nudging Operation Command Not Present";
        cBitDescription1A[17][2][0] = "Command to use DOL";
        cBitDescription1A[17][1][0] = "Close Rear Door Command Not Present";
        cBitDescription1A[17][0][0] = "Open Rear Door Command Not Present";
        // cParameter # 18
        cBitDescription1A[18][7][1] = "EE is active";
        cBitDescription1A[18][6][1] = "SE is active";
        cBitDescription1A[18][5][1] = "Door Ready";
        cBitDescription1A[18][4][1] = " ";
        cBitDescription1A[18][3][1] = "New Fault at Door";
        cBitDescription1A[18][2][1] = "Door Gate Contact is Closed";
        cBitDescription1A[18][1][1] = "Door is Fully Closed";
        cBitDescription1A[18][0][1] = "Door Open Limit";
        cBitDescription1A[18][7][0] = "EE is Not Active";
        cBitDescription1A[18][6][0] = "SE is Not Active";
        cBitDescription1A[18][5][0] = "Door is Not Ready";
        cBitDescription1A[18][4][0] = " ";
        cBitDescription1A[18][3][0] = "Door Has No New Faults";
        cBitDescription1A[18][2][0] = "Door Gate Contact is Open";
        cBitDescription1A[18][1][0] = "Door is not fully Closed";
        cBitDescription1A[18][0][0] = "Door is Not Open";
        // cParameter # 19
        cBitDescription1A[19][7][1] = "Car on Inspection";
        // DMC-IA blanks bits 6 and 5 of the selector output row, matching its blank names.
        cBitDescription1A[19][6][1] = " ";
        cBitDescription1A[19][5][1] = " ";
        cBitDescription1A[19][4][1] = "Pulses do not match Floor magnets";
        cBitDescription1A[19][3][1] = " ";
        cBitDescription1A[19][2][1] = " ";
        cBitDescription1A[19][1][1] = "Run Down is present";
        cBitDescription1A[19][0][1] = "Run Up is present";
        cBitDescription1A[19][7][0] = "Car is on Automatic";
        cBitDescription1A[19][6][0] = "";
        cBitDescription1A[19][5][0] = "";
        cBitDescription1A[19][4][0] = "Pulse counts agree with magnets";
        cBitDescription1A[19][3][0] = " ";
        cBitDescription1A[19][2][0] = " ";
        cBitDescription1A[19][1][0] = "Run Down Not Present";
        cBitDescription1A[19][0][0] = "Run Up Not Present";
        // cParameter # 20
        cBitDescription1A[20][7][1] = "Binary for Target Floor";
        // The DMC-IA target-floor nibble is described the same way as in DMC-I.
        cBitDescription1A[20][6][1] = "Binary for Target Floor";
        cBitDescription1A[20][5][1] = "Binary for Target Floor";
        cBitDescription1A[20][4][1] = "Binary for Target Floor";
        cBitDescription1A[20][3][1] = "Selector Ready";
        cBitDescription1A[20][2][1] = "Car Level";
        cBitDescription1A[20][1][1] = "Late Car refusal Point";
        // Bit 0 of DMC-IA selector set 1 has no text in either state, matching its blank name.
        cBitDescription1A[20][0][1] = " ";
        cBitDescription1A[20][7][0] = "Binary for Target Floor";
        cBitDescription1A[20][6][0] = "Binary for Target Floor";
        cBitDescription1A[20][5][0] = "Binary for Target Floor";
        cBitDescription1A[20][4][0] = "Binary for Target Floor";
        cBitDescription1A[20][3][0] = "Selector Not Ready";
        cBitDescription1A[20][2][0] = "Car Not Level";
        cBitDescription1A[20][1][0] = "Never Made Late Car Refusal Point";
        cBitDescription1A[20][0][0] = " ";
        // cParameter # 21
        cBitDescription1A[21][7][1] = "Energize Down Solenoid Present";
        cBitDescription1A[21][6][1] = "Down Motion Present";
        cBitDescription1A[21][5][1] = "Energize Up Solenoid Present";
        cBitDescription1A[21][4][1] = "Up Motion Present";
        cBitDescription1A[21][3][1] = "Energize Fast Solenoid Present";
        cBitDescription1A[21][2][1] = "Run Present";
        cBitDescription1A[21][1][1] = "Fatal Error";
        cBitDescription1A[21][0][1] = "TDL or BDL Active";
        cBitDescription1A[21][7][0] = "Energize Down Solenoid Not Present";
        cBitDescription1A[21][6][0] = "Down Motion Not Present";
        cBitDescription1A[21][5][0] = "Energize Up Solenoid Not Present";
        cBitDescription1A[21][4][0] = "Up Motion Not Present";
        cBitDescription1A[21][3][0] = "Energize Fast Solenoid Not Present";
        cBitDescription1A[21][2][0] = "Run Not Present";
        cBitDescription1A[21][1][0] = "No Fatal Errors";
        cBitDescription1A[21][0][0] = "TDL or BDL Not Active";
        // cParameter # 22
        cBitDescription1A[22][7][1] = " ";
        // DMC-IA describes bit 6 as a single door zone.
        cBitDescription1A[22][6][1] = "Door Zone Active";
        cBitDescription1A[22][5][1] = "Level Down Present";
        cBitDescription1A[22][4][1] = "Level Up Present";
        cBitDescription1A[22][3][1] = "Jumper Present";
        cBitDescription1A[22][2][1] = "Jumper Present";
        cBitDescription1A[22][1][1] = "Jumper Present";
        cBitDescription1A[22][0][1] = "Jumper Present";
        cBitDescription1A[22][7][0] = "";
        cBitDescription1A[22][6][0] = "Door Zone NOT Active";
        cBitDescription1A[22][5][0] = "Level Down Not Present";
        cBitDescription1A[22][4][0] = "Level Up Not Present";
        cBitDescription1A[22][3][0] = "Jumper Not Present";
        cBitDescription1A[22][2][0] = "Jumper Not Present";
        cBitDescription1A[22][1][0] = "Jumper Not Present";
        cBitDescription1A[22][0][0] = "Jumper Not Present";
        // cParameter # 23
        cBitDescription1A[23][7][1] = " ";
        // DMC-IA describes only bits 4 to 2 of selector set 3; bit 2 is the intermediate floor
        // slowdown.
        cBitDescription1A[23][6][1] = " ";
        cBitDescription1A[23][5][1] = " ";
        cBitDescription1A[23][4][1] = "Up Terminal Slowdown Active";
        cBitDescription1A[23][3][1] = "Down Terminal Slowdown Active";
        cBitDescription1A[23][2][1] = "Int. Floor Slow Active";
        cBitDescription1A[23][1][1] = " ";
        cBitDescription1A[23][0][1] = " ";
        cBitDescription1A[23][7][0] = " ";
        cBitDescription1A[23][6][0] = " ";
        cBitDescription1A[23][5][0] = " ";
        cBitDescription1A[23][4][0] = "Up Terminal Slowdown Not Active";
        cBitDescription1A[23][3][0] = "Down Terminal Slowdown Not Active";
        cBitDescription1A[23][2][0] = "Int. Floor Slow NOT Active";
        cBitDescription1A[23][1][0] = " ";
        cBitDescription1A[23][0][0] = " ";
        // cParameter # 24
        cBitDescription1A[24][7][1] = "EE Inhibit Present";
        // From the fire rows onward, the DMC-IA texts equal the DMC-I texts at the same indices.
        cBitDescription1A[24][6][1] = "Start Inhibit Present";
        cBitDescription1A[24][5][1] = "Fire Sensor Main Floor Is Active";
        cBitDescription1A[24][4][1] = "Other Fire Sensor Active";
        cBitDescription1A[24][3][1] = "Hall Fire Switch is Off";
        cBitDescription1A[24][2][1] = "Hall Fire Switch is On";
        cBitDescription1A[24][1][1] = "Car Present At Desired Floor";
        cBitDescription1A[24][0][1] = "Car on Hall Fire Service";
        cBitDescription1A[24][7][0] = "EE Inhibit Not Present";
        cBitDescription1A[24][6][0] = "Start Inhibit Not Present";
        cBitDescription1A[24][5][0] = "Fire Sensor Main Floor is Not Active";
        cBitDescription1A[24][4][0] = "Other Fire Sensor Not Active";
        cBitDescription1A[24][3][0] = "Hall Fire Switch is in Bypass or On";
        cBitDescription1A[24][2][0] = "Hall Fire Switch is in Bypass or Off";
        cBitDescription1A[24][1][0] = "Car Not Present At Desired Floor";
        cBitDescription1A[24][0][0] = "Car Not on Hall Fire Service";
        // cParameter # 25
        cBitDescription1A[25][7][1] = "Delay before independent Service is Active";
        cBitDescription1A[25][6][1] = "Doors to go Off Fire T.O. Active";
        cBitDescription1A[25][5][1] = "Hall Fire Service Bypass is Active ";
        cBitDescription1A[25][4][1] = "Car Stop Switch Override is Active";
        cBitDescription1A[25][3][1] = "Fire Service Indicator is Active";
        cBitDescription1A[25][2][1] = "Nudging Buzzer Active";
        cBitDescription1A[25][1][1] = "Fire Service Return Active";
        cBitDescription1A[25][0][1] = "Car on Hall Fire Service";
        cBitDescription1A[25][7][0] = "Delay before independent Service is Not Active";
        cBitDescription1A[25][6][0] = "Doors to go Off Fire T.O. Not Active";
        cBitDescription1A[25][5][0] = "Hall Fire Service Bypass Not Active";
        cBitDescription1A[25][4][0] = "Car Stop Switch Override Not Active";
        cBitDescription1A[25][3][0] = "Fire Service Indicator Not Active";
        cBitDescription1A[25][2][0] = "Nudging Buzzer Not Active";
        cBitDescription1A[25][1][0] = "Fire Service Return Not Active";
        cBitDescription1A[25][0][0] = "Car Not on Hall Fire Service";
        // cParameter # 26
        cBitDescription1A[26][7][1] = "Rear Door Open Button Active";
        cBitDescription1A[26][6][1] = "Rear Door Close Button Active";
        cBitDescription1A[26][5][1] = "Door Open Button Active";
        cBitDescription1A[26][4][1] = "Door Close Button Active";
        cBitDescription1A[26][3][1] = "Car Fire Service Switch Off";
        cBitDescription1A[26][2][1] = "Car Fire Service Switch On";
        cBitDescription1A[26][1][1] = "Car Present At Floor";
        cBitDescription1A[26][0][1] = "Car on Fire Service";
        cBitDescription1A[26][7][0] = "Rear Door Open Button Not Active";
        cBitDescription1A[26][6][0] = "Rear Door Close Button Not Active";
        cBitDescription1A[26][5][0] = "Door Open Button Not Active";
        cBitDescription1A[26][4][0] = "Door Close Button Not Active";
        cBitDescription1A[26][3][0] = "Car Fire Service Switch On";
        cBitDescription1A[26][2][0] = "Car Fire Service Switch Off";
        cBitDescription1A[26][1][0] = "Car Not Present at Floor";
        cBitDescription1A[26][0][0] = "Car Not on Fire Service";
        // cParameter # 27
        cBitDescription1A[27][7][1] = "Fire Service Recall Active";
        cBitDescription1A[27][6][1] = "Rear Door Fully Open";
        cBitDescription1A[27][5][1] = "Rear Door Close Present";
        cBitDescription1A[27][4][1] = "Rear Door Open Present";
        cBitDescription1A[27][3][1] = "Front Doors Fully Open";
        cBitDescription1A[27][2][1] = "Close Door Present";
        cBitDescription1A[27][1][1] = "Open Door Present";
        cBitDescription1A[27][0][1] = "Car on Fire Service";
        cBitDescription1A[27][7][0] = "Fire Service Recall Not Active";
        cBitDescription1A[27][6][0] = "Rear Door Not Fully Open";
        cBitDescription1A[27][5][0] = "Rear Door Close Not Present";
        cBitDescription1A[27][4][0] = "Rear Door Open Not Present";
        cBitDescription1A[27][3][0] = "Front Doors Not Fully Open";
        cBitDescription1A[27][2][0] = "Close Door Not Present";
        cBitDescription1A[27][1][0] = "Open Door Not Present";
        cBitDescription1A[27][0][0] = "Car Not on Fire Service";
        // cParameter # 28
        cBitDescription1A[28][7][1] = "Car Dead Level";
        cBitDescription1A[28][6][1] = "Car Level";
        cBitDescription1A[28][5][1] = "Car On Line";
        cBitDescription1A[28][4][1] = "Viscosity Motor Active";
        cBitDescription1A[28][3][1] = "Oil High Temperature Active";
        cBitDescription1A[28][2][1] = "Oil Low Temperature Active";
        cBitDescription1A[28][1][1] = "Car Present at Viscosity Floor";
        cBitDescription1A[28][0][1] = "Car on Viscosity Operation";
        cBitDescription1A[28][7][0] = "Car Not Dead Level";
        cBitDescription1A[28][6][0] = "Car Not Level";
        cBitDescription1A[28][5][0] = "Car Not On Line";
        cBitDescription1A[28][4][0] = "Viscosity Motor Not Active";
        cBitDescription1A[28][3][0] = "Oil High Temperature Not Active";
        cBitDescription1A[28][2][0] = "Oil Low Temperature Not Active";
        cBitDescription1A[28][1][0] = "Car Not Present At Viscosity Floor";
        cBitDescription1A[28][0][0] = "Car Not On Viscosity Operation";
        // cParameter # 29
        cBitDescription1A[29][7][1] = "Cancel Car Calls Immediately";
        cBitDescription1A[29][6][1] = "Car Present At Desired Floor";
        cBitDescription1A[29][5][1] = "Hall Fire Service Active";
        cBitDescription1A[29][4][1] = "Car Level";
        cBitDescription1A[29][3][1] = "Up Motion Disabled";
        cBitDescription1A[29][2][1] = " ";
        cBitDescription1A[29][1][1] = "Emergency Power Warning Present";
        cBitDescription1A[29][0][1] = "Normal Power";
        cBitDescription1A[29][7][0] = "Car Calls Not Canceled";
        cBitDescription1A[29][6][0] = "Car Not Present at Desired Floor";
        cBitDescription1A[29][5][0] = "Hall Fire Service Not Active";
        cBitDescription1A[29][4][0] = "Car Not Level";
        cBitDescription1A[29][3][0] = "Up motion Enabled";
        cBitDescription1A[29][2][0] = " ";
        cBitDescription1A[29][1][0] = "Emergency Power Warning Not Present";
        cBitDescription1A[29][0][0] = "Normal Power Not Available";
        // cParameter # 30
        cBitDescription1A[30][7][1] = "Door Gate Switch Closed";
        cBitDescription1A[30][6][1] = "Hoistway Door Contacts Closed";
        cBitDescription1A[30][5][1] = "Car On Inspection";
        cBitDescription1A[30][4][1] = "Leveling Enabled";
        cBitDescription1A[30][3][1] = "Up Motion Disabled";
        cBitDescription1A[30][2][1] = "Run High Speed Active";
        cBitDescription1A[30][1][1] = "Run Down Micro Active";
        cBitDescription1A[30][0][1] = "Run Up Micro Active";
        cBitDescription1A[30][7][0] = "Door Gate Switch Open";
        cBitDescription1A[30][6][0] = "Hoistway Door Contacts Open";
        cBitDescription1A[30][5][0] = "Car on Automatic";
        cBitDescription1A[30][4][0] = "Leveling Disabled";
        cBitDescription1A[30][3][0] = "Up Motion Enabled";
        cBitDescription1A[30][2][0] = "Run High Speed Not Active";
        cBitDescription1A[30][1][0] = "Run Down Micro Not Active";
        cBitDescription1A[30][0][0] = "Run Up Micro Not Active";
        // cParameter # 31
        cBitDescription1A[31][7][1] = " ";
        cBitDescription1A[31][6][1] = " ";
        cBitDescription1A[31][5][1] = "Car Call Inhibit Present";
        cBitDescription1A[31][4][1] = " ";
        cBitDescription1A[31][3][1] = " ";
        cBitDescription1A[31][2][1] = " ";
        cBitDescription1A[31][1][1] = " ";
        cBitDescription1A[31][0][1] = " ";
        cBitDescription1A[31][7][0] = " ";
        cBitDescription1A[31][6][0] = " ";
        cBitDescription1A[31][5][0] = "Car Call Inhibit Not Present";
        cBitDescription1A[31][4][0] = " ";
        cBitDescription1A[31][3][0] = " ";
        cBitDescription1A[31][2][0] = " ";
        cBitDescription1A[31][1][0] = " ";
        cBitDescription1A[31][0][0] = " ";
        // cParameter # 32
        cBitDescription1A[32][7][1] = " ";
        cBitDescription1A[32][6][1] = " ";
        cBitDescription1A[32][5][1] = " ";
        cBitDescription1A[32][4][1] = " ";
        cBitDescription1A[32][3][1] = " ";
        cBitDescription1A[32][2][1] = " ";
        cBitDescription1A[32][1][1] = "Down Preference Signal Present";
        cBitDescription1A[32][0][1] = "Up Preference Signal Present";
        cBitDescription1A[32][7][0] = " ";
        cBitDescription1A[32][6][0] = " ";
        cBitDescription1A[32][5][0] = " ";
        cBitDescription1A[32][4][0] = " ";
        cBitDescription1A[32][3][0] = " ";
        cBitDescription1A[32][2][0] = " ";
        cBitDescription1A[32][1][0] = "Down Preference Signal Not Present";
        // This is the last DMC-IA slot. Together with the blocks above, all four tables are fully
        // populated.
        cBitDescription1A[32][0][0] = "Up Preference Signal Not present";

        // *************** //
        // end DMC-IA STRINGS
        // *************** //

        // *************** //
        // Send a Request for one of the Variables
        // *************** //
        BluetoothCommFragment.bCLCSubIO = true;
        // Raising BluetoothCommFragment's bCLCSubIO flag before the first request goes out marks
        // this screen as open. Each of the three close paths clears it. The message starts as a
        // copy of the shared template, so edits to the builder never change
        // Constants.cget_parm_rqst.
        String message = new String(Constants.cget_parm_rqst);
        StringBuilder lsbMessage = new StringBuilder(message);
        // The template must have at least 14 characters. Otherwise positions 11, 12 and the
        // checksum slot overlap or fall outside the string, and setCharAt throws.
        int nString_Length = message.length() - 1;   // Ignore last char (checksum)

        // This is written before the sum is taken because the sum covers position 11. Summing
        // first would leave a stale checksum.
        lsbMessage.setCharAt(11, cParm);    // Parameter type at position 11

        // The first request is for entry 0, whose code is 0x01. This matches the picker, which
        // starts at 0.
        cParmNumber = clcVblCode[0];
        nVblNumber = 0;
        // Position 12 also lies inside the summed range, so it too must be set before the loop.
        lsbMessage.setCharAt(12, cParmNumber);  // Variable code at position 12

        // Adds the char values from index 4 up to, but not including, the checksum slot. The first
        // four characters and the old checksum value are left out. If those characters add up to
        // 0x1C3, PChkSum is 0x1C3.
        int PChkSum = 0;
        // This loop's i is a local that shadows the static field i.
        for (int i = 4; i < nString_Length; i++) {
            PChkSum = PChkSum + lsbMessage.charAt(i);
        }

        // The low byte of the sum is compared, so a sum of 0xfe or 0x1fe is sent as 0xff. This
        // test must stay identical to the one in onValueChange.
        if ((PChkSum & 0xFF) == 0xfe) {  PChkSum = PChkSum + 1;  }
        // The char cast keeps the low 16 bits of the sum, so a sum of 0x1C3 is stored as char
        // 0x1C3, not as one byte.
        char cParmChkSum = (char) PChkSum;
        // The checksum always takes the final position, whatever the template held there.
        lsbMessage.setCharAt(lsbMessage.length()-1, cParmChkSum);

        // Only this finished string is written. The builder is not used again.
        message = lsbMessage.toString();

        // Send the message
        try {
            // The flag goes up even when the write then fails.
            bCLCmakeVbl = true;
            // The stream is a static field of BluetoothCommService shared by the whole app, so
            // this request travels on the same connection as any other traffic.
            BluetoothCommService.mmOutStream.writeBytes(message);
        } catch (IOException e) {
            // A failed write is only logged. No retry is made, and the screen stays open with the
            // flag set.
            Log.e(TAG, "Exception during write - FragmentSubSysIOCLC.java", e);
        }
    }

    /**
     * Inflates the layout, binds every static widget field to it, configures the picker, and wires
     * the picker, the three buttons, the back key and the swipe gesture.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_subsysio, container, false);

        // These static fields now point at this view's widgets. Any code holding the older ones
        // keeps updating detached views.
        mCloseVblButton = (Button) view.findViewById(R.id.btnCloseVariable);
        mMapToDMCIButton = (Button) view.findViewById(R.id.btnToDMCI);
        mMapToDMCIaButton = (Button) view.findViewById(R.id.btnToDMCIA);

        // Value row n is tvSubIon. The signal and description rows below use the same numbering,
        // so row n of all three describes one bit.
        mSubIoVal1 = (TextView) view.findViewById(R.id.tvSubIo1);
        mSubIoVal2 = (TextView) view.findViewById(R.id.tvSubIo2);
        mSubIoVal3 = (TextView) view.findViewById(R.id.tvSubIo3);
        mSubIoVal4 = (TextView) view.findViewById(R.id.tvSubIo4);
        mSubIoVal5 = (TextView) view.findViewById(R.id.tvSubIo5);
        mSubIoVal6 = (TextView) view.findViewById(R.id.tvSubIo6);
        mSubIoVal7 = (TextView) view.findViewById(R.id.tvSubIo7);
        mSubIoVal8 = (TextView) view.findViewById(R.id.tvSubIo8);

        mSubIoSig1 = (TextView) view.findViewById(R.id.tvSig1);
        mSubIoSig2 = (TextView) view.findViewById(R.id.tvSig2);
        mSubIoSig3 = (TextView) view.findViewById(R.id.tvSig3);
        mSubIoSig4 = (TextView) view.findViewById(R.id.tvSig4);
        mSubIoSig5 = (TextView) view.findViewById(R.id.tvSig5);
        mSubIoSig6 = (TextView) view.findViewById(R.id.tvSig6);
        mSubIoSig7 = (TextView) view.findViewById(R.id.tvSig7);
        mSubIoSig8 = (TextView) view.findViewById(R.id.tvSig8);

        mSubIoDesc1 = (TextView) view.findViewById(R.id.tvDesc1);
        mSubIoDesc2 = (TextView) view.findViewById(R.id.tvDesc2);
        mSubIoDesc3 = (TextView) view.findViewById(R.id.tvDesc3);
        mSubIoDesc4 = (TextView) view.findViewById(R.id.tvDesc4);
        mSubIoDesc5 = (TextView) view.findViewById(R.id.tvDesc5);
        mSubIoDesc6 = (TextView) view.findViewById(R.id.tvDesc6);
        mSubIoDesc7 = (TextView) view.findViewById(R.id.tvDesc7);
        mSubIoDesc8 = (TextView) view.findViewById(R.id.tvDesc8);

        // The picker is the only control that chooses the entry. Its value indexes every table.
        mSubIoNumPicker = (android.widget.NumberPicker) view.findViewById(R.id.npVariable);
        // Blocking descendant focus stops the picker's inner text field from taking focus, so the
        // wheel cannot be edited by typing and the root view can hold focus for the back-key
        // listener.
        mSubIoNumPicker.setDescendantFocusability(android.widget.NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mSubIoNumPicker.setMinValue(0);
        // 32 is the last valid index of clcVblCode and of the label array. A larger maximum would
        // make onValueChange read past the end of clcVblCode.
        mSubIoNumPicker.setMaxValue(32);
        // With wrapping on, scrolling past entry 33 goes back to entry 1, that is from value 32 to
        // 0, and that step still fires onValueChange.
        mSubIoNumPicker.setWrapSelectorWheel(true);
        mSubIoNumPicker.setDisplayedValues(npCLCsubIOStringValues);
        // A new picker whose range starts at 0 reports 0 here, the entry onCreate already
        // requested.
        spinnerPosition = mSubIoNumPicker.getValue();

        // The highlight is rebuilt from the static flag, so reopening the screen shows the board
        // chosen last time. 0xff8439FF is an ARGB colour with full alpha.
        if (bIsDMC1A) {                                 // If DMC-IA
            mMapToDMCIaButton.setTextColor(0xff8439FF);     // Blue
            mMapToDMCIaButton.setTypeface(null, Typeface.BOLD);
            mMapToDMCIButton.setTextColor(Color.BLACK);  // Black
            mMapToDMCIButton.setTypeface(null, Typeface.NORMAL);
        }
        else {                                          // Else DMC-I
            mMapToDMCIButton.setTextColor(0xff8439FF);
            mMapToDMCIButton.setTypeface(null, Typeface.BOLD);
            mMapToDMCIaButton.setTextColor(Color.BLACK);
            mMapToDMCIaButton.setTypeface(null, Typeface.NORMAL);
        }

        // ************* //
        // mSubIoNumPicker.setOnvalueChangedListener
        // ************* //
        mSubIoNumPicker.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {

            // Fires only when the value actually changes, so selecting the current entry again
            // sends nothing.
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                // The steps below must stay in step with the request built in onCreate, because
                // each copy builds the same message for a different entry.
                spinnerPosition = newVal;
                    String message = new String(Constants.cget_parm_rqst);
                    StringBuilder lsbMessage = new StringBuilder(message);
                    int nString_Length = message.length() - 1;   // Ignore last char (checksum)

                    lsbMessage.setCharAt(11, cParm);    // Parameter type at position 11

                    // Turns the picker value into the wire code. For example, value 24, "25. Hall
                    // Fire Service No. 1", gives clcVblCode[24] = 0x22.
                    cParmNumber = clcVblCode[spinnerPosition];
                    // Stores the index, not the code, next to cParmNumber.
                    nVblNumber = spinnerPosition;
                    lsbMessage.setCharAt(12, cParmNumber);  // Variable code at position 12

                    int PChkSum = 0;
                    // This is the same range as in onCreate: index 4 up to the checksum slot,
                    // which is excluded.
                    for (int i = 4; i < nString_Length; i++) {
                        PChkSum = PChkSum + lsbMessage.charAt(i);
                    }

                    // The low-byte test matches the one in onCreate.
                    if ((PChkSum & 0xFF) == 0xfe) {  PChkSum = PChkSum + 1;  }
                    char cParmChkSum = (char) PChkSum;
                    lsbMessage.setCharAt(lsbMessage.length() - 1, cParmChkSum);

                    message = lsbMessage.toString();

                    // Send the message
                    try {
                        // Set before the write, as in onCreate.
                        bCLCmakeVbl = true;
                        BluetoothCommService.mmOutStream.writeBytes(message);
                    } catch (IOException e) {
                        Log.e(TAG, "Exception during write - FragmentSubSysIOCLC.java", e);
                    }

            }

        });

        // Close button path. It is the only close path that also hides the soft keyboard.
        view.findViewById(R.id.btnCloseVariable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {								// Button Press
                // Uses the fragment's own window token to hide any open keyboard. It relies on
                // getActivity() and getView() being attached while the click is handled.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

                // Hides this screen's close button and shows BluetoothCommFragment's four function
                // buttons again. The back-key and fling paths repeat these same steps.
                mCloseVblButton.setVisibility(View.GONE);
                BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mTimerButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mSysSelect.setText(R.string.SYS_SEL_CL);

                // Clearing bCLCSubIO before the pop means the flag is already down when the
                // previous screen reappears.
                BluetoothCommFragment.bCLCSubIO = false;
                // The support fragment manager pops the back stack asynchronously, so this
                // fragment is removed after the click handler returns.
                getActivity().getSupportFragmentManager().popBackStack();
            }

        });

        // Choosing DMC-I only flips the static flag and the highlight. No request is sent and no
        // row text is changed here.
        view.findViewById(R.id.btnToDMCI).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {								// Button Press
                bIsDMC1A = false;
                mMapToDMCIButton.setTextColor(0xff8439FF);  // Blue
                mMapToDMCIButton.setTypeface(null, Typeface.BOLD);
                mMapToDMCIaButton.setTextColor(Color.BLACK); // Black
                mMapToDMCIaButton.setTypeface(null, Typeface.NORMAL);
            }

        });

        // The DMC-IA choice mirrors the DMC-I handler with the colours reversed.
        view.findViewById(R.id.btnToDMCIA).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {								// Button Press
                bIsDMC1A = true;
                mMapToDMCIaButton.setTextColor(0xff8439FF); // Blue
                mMapToDMCIaButton.setTypeface(null, Typeface.BOLD);
                mMapToDMCIButton.setTextColor(Color.BLACK);  // Black
                mMapToDMCIButton.setTypeface(null, Typeface.NORMAL);
            }
        });

        // Key events reach only the focused view. Making the root focusable in touch mode and
        // requesting focus lets the back-key listener below receive KEYCODE_BACK.
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        // Back-key close path. It restores the same buttons as the close button but does not hide
        // the keyboard.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting on ACTION_DOWN only closes the screen once per press instead of on both
                // down and up.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {    // Go back to Bluetooth Communication Fragment Screen
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        mCloseVblButton.setVisibility(View.GONE);   // Restore Original Layout
                        BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.mTimerButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.mSysSelect.setText(R.string.SYS_SEL_CL);
                        BluetoothCommFragment.bCLCSubIO = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                        // Returning true consumes the key, so the activity does not also handle
                        // back on its own.
                        return true;
                    }
                }
                // Any other key, and the up event of back, is left to default handling.
                return false;
            }
        });

        // Detects horizontal swipes on the root view. A left-to-right swipe is the third way to
        // close the screen.
        final GestureDetector gesture = new GestureDetector(getActivity(),
                new GestureDetector.SimpleOnGestureListener() {

                    // Returning true from onDown keeps the detector tracking the gesture. If the
                    // down event went unconsumed, the later moves would not be delivered and
                    // onFling would never fire.
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2,
                                           float velocityX, float velocityY) {
                        Log.i(TAG, "onFling has been called");
                        // The thresholds are in pixels and pixels per second, with no density
                        // scaling, so the same swipe counts differently on screens of different
                        // density.
                        final int SWIPE_MIN_DISTANCE = 120;
                        final int SWIPE_MAX_OFF_PATH = 250;
                        final int SWIPE_THRESHOLD_VELOCITY = 200;

                        try {
                            // Swipes drifting more than 250 px vertically are rejected. A start at
                            // y 100 and an end at y 400 differs by 300 and is ignored.
                            if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                                return false;
                            // A right-to-left swipe only logs. A start at x 500 and an end at x
                            // 300 with velocityX −800 qualifies, since 200 > 120 and 800 > 200.
                            if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE  &&
                                    Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                                Log.i(TAG, "Right to Left");
                            } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE   &&
                                    Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                                // Left to right swipe closes this screen
                                Log.i(TAG, "Left to Right");
                                // Resets the shared counter, then restores the same layout as the
                                // other two close paths.
                                i = 0;
                                mCloseVblButton.setVisibility(View.GONE);   // Restore Original Layout
                                BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mTimerButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mSysSelect.setText(R.string.SYS_SEL_CL);
                                // As in the other paths, the flag is cleared before the pop.
                                BluetoothCommFragment.bCLCSubIO = false;
                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                        } catch (Exception e) {
                        }
                        // Any exception in the checks, for example from a null e1, is swallowed.
                        // The call then falls through to the base class, which returns false.
                        return super.onFling(e1, e2, velocityX, velocityY);
                    }

                });

        // Every touch on the root goes to the detector. Its result decides whether the event is
        // consumed, and onDown's true keeps the rest of the gesture coming.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gesture.onTouchEvent(event);
            }
        });

        // The returned view carries every listener set above. The static widget fields stay bound
        // to it until the next onCreateView.
        return view;

    }

}
