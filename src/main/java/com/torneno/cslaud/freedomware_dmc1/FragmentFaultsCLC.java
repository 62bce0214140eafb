package com.torneno.cslaud.freedomware_dmc1;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

/**
 * This screen shows and clears CLC faults. It holds the code-to-description tables and sends a
 * parameter change request over the Bluetooth link to clear the faults.
 */
public class FragmentFaultsCLC extends Fragment {
    private static final String TAG = "worldMessage";

    private TextView mCloseSelect;

    /**
     * Being static, these fields point at the views of the most recently inflated fault screen,
     * not at a particular fragment instance.
     */
    public static Button mCloseButton, mClearFltsButton;
    public static TextView mFault1, mFault2, mFault3, mFault4, mFault5, mFault6,
            mFault7, mFault8, mFault9, mFault10, mFault11, mFault12,
            mFltNum1, mFltNum2, mFltNum3, mFltNum4, mFltNum5, mFltNum6,
            mFltNum7, mFltNum8, mFltNum9, mFltNum10, mFltNum11, mFltNum12;
    public static boolean bCLCCheckFaults = false, bCLCClearFaults1 = false,
            bCLCClearFaults0 = false;
    /**
     * The two arrays are paired by index: clcFaultDscr[n] is the text for clcFaultCode[n]. Both
     * hold 285 entries (indices 0 to 284). Adding a fault means growing both sizes and filling the
     * same index in each. Until onCreate has run at least once, codes read 0 and descriptions read
     * null.
     */
    public static int[] clcFaultCode = new int[285];
    public static String[] clcFaultDscr = new String[285];
    public static int nResetStsFlag = 0, i = 0;
    /**
     * This is written into character 12 of the clear-faults request.
     */
    public static char cParmFlt = 11;
    /**
     * This fills the shared fault-code and description tables and marks the CLC fault screen as
     * active. Because the tables are static, every onCreate rewrites them with the same values,
     * and any other class reading them sees the same data.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        nResetStsFlag = 0;

            //Freedomware Processor Board Faults
        clcFaultCode[0] = 0x01;
        clcFaultCode[1] = 0x02;
        clcFaultCode[2] = 0x103;
        clcFaultCode[3] = 0x203;
        clcFaultCode[4] = 0x303;
            //Firmware faults
        clcFaultCode[5] = 0x04;
        clcFaultCode[6] = 0x105;
        clcFaultCode[7] = 0x205;
        clcFaultCode[8] = 0x305;
        clcFaultCode[9] = 0x06;
        clcFaultCode[10] = 0x07;
            //Selector Board faults
        clcFaultCode[11] = 0x108;
        clcFaultCode[12] = 0x208;
        clcFaultCode[13] = 0x308;
        clcFaultCode[14] = 0x408;
        clcFaultCode[15] = 0x508;
        clcFaultCode[16] = 0x608;
        clcFaultCode[17] = 0x708;
        clcFaultCode[18] = 0x808;
        clcFaultCode[19] = 0x109;
        clcFaultCode[20] = 0x209;
            //Front Door board faults
        clcFaultCode[21] = 0x10A;
        clcFaultCode[22] = 0x20A;
        clcFaultCode[23] = 0x30A;
        clcFaultCode[24] = 0x40A;
        clcFaultCode[25] = 0x50A;
        clcFaultCode[26] = 0x60A;
        clcFaultCode[27] = 0x70A;
        clcFaultCode[28] = 0x80A;
            //Rear Door board faults
        clcFaultCode[29] = 0x10B;
        clcFaultCode[30] = 0x20B;
        clcFaultCode[31] = 0x30B;
        clcFaultCode[32] = 0x40B;
        clcFaultCode[33] = 0x50B;
        clcFaultCode[34] = 0x60B;
        clcFaultCode[35] = 0x70B;
        clcFaultCode[36] = 0x80B;
        // Per-floor groups follow one layout: the low byte is the group and the next digit is the
        // floor, 1 to 8. A code with a zero floor digit, like 0x0C here, is the group-wide entry.
        // For example, 0x53B is group 0x3B at floor 5, matching "Hoistway Interlock Error at Floor
        // 5" at index 212.
        clcFaultCode[37] = 0x0C;
        clcFaultCode[38] = 0x10C;
        clcFaultCode[39] = 0x20C;
        clcFaultCode[40] = 0x30C;
        clcFaultCode[41] = 0x40C;
        clcFaultCode[42] = 0x50C;
        clcFaultCode[43] = 0x60C;
        clcFaultCode[44] = 0x70C;
        clcFaultCode[45] = 0x80C;
        clcFaultCode[46] = 0x10D;
        clcFaultCode[47] = 0x20D;
        clcFaultCode[48] = 0x30D;
        clcFaultCode[49] = 0x40D;
        clcFaultCode[50] = 0x50D;
        clcFaultCode[51] = 0x60D;
        clcFaultCode[52] = 0x70D;
        clcFaultCode[53] = 0x80D;
        clcFaultCode[54] = 0x20E;
        clcFaultCode[55] = 0x50E;
        clcFaultCode[56] = 0x60E;
            //Processor Board faults
        clcFaultCode[57] = 0x0F;
        clcFaultCode[58] = 0x10;
        clcFaultCode[59] = 0x11;
        clcFaultCode[60] = 0x12;
        clcFaultCode[61] = 0x113;
        clcFaultCode[62] = 0x213;
            //Slowdown Fault codes
        clcFaultCode[63] = 0x114;
        clcFaultCode[64] = 0x214;
        clcFaultCode[65] = 0x314;
            //Front Door faults
        clcFaultCode[66] = 0x15;
        clcFaultCode[67] = 0x115;
        clcFaultCode[68] = 0x215;
        clcFaultCode[69] = 0x315;
        clcFaultCode[70] = 0x415;
        clcFaultCode[71] = 0x515;
        clcFaultCode[72] = 0x615;
        clcFaultCode[73] = 0x715;
        clcFaultCode[74] = 0x815;
            //Rear Door faults
        clcFaultCode[75] = 0x16;
        clcFaultCode[76] = 0x116;
        clcFaultCode[77] = 0x216;
        clcFaultCode[78] = 0x316;
        clcFaultCode[79] = 0x416;
        clcFaultCode[80] = 0x516;
        clcFaultCode[81] = 0x616;
        clcFaultCode[82] = 0x716;
        clcFaultCode[83] = 0x816;
        clcFaultCode[84] = 0x17;

            // Parameter Fault Codes
        clcFaultCode[85] = 0x18;
        clcFaultCode[86] = 0x119;
        clcFaultCode[87] = 0x219;
        clcFaultCode[88] = 0x319;
            //Electric Eye / Safety Edge Stuck
        clcFaultCode[89] = 0x11A;
        clcFaultCode[90] = 0x21A;

        clcFaultCode[91] = 0x31A;
        clcFaultCode[92] = 0x41A;

        clcFaultCode[93] = 0x1B;
        clcFaultCode[94] = 0x1C;
            //Door Close Button Stuck
        clcFaultCode[95] = 0x1D;
        clcFaultCode[96] = 0x1E;
            //DR Opened while running Fault Codes
        clcFaultCode[97] = 0x11F;
        clcFaultCode[98] = 0x21F;
        clcFaultCode[99] = 0x31F;
        clcFaultCode[100] = 0x41F;
        clcFaultCode[101] = 0x51F;
        clcFaultCode[102] = 0x61F;
        clcFaultCode[103] = 0x71F;
        clcFaultCode[104] = 0x81F;
            //HW Opened while running Fault Codes
        clcFaultCode[105] = 0x120;
        clcFaultCode[106] = 0x220;
        clcFaultCode[107] = 0x320;
        clcFaultCode[108] = 0x420;
        clcFaultCode[109] = 0x520;
        clcFaultCode[110] = 0x620;
        clcFaultCode[111] = 0x720;
        clcFaultCode[112] = 0x820;
            //RDY Lost while running Fault Codes
        clcFaultCode[113] = 0x121;
        clcFaultCode[114] = 0x221;
        clcFaultCode[115] = 0x321;
        clcFaultCode[116] = 0x421;
        clcFaultCode[117] = 0x521;
        clcFaultCode[118] = 0x621;
        clcFaultCode[119] = 0x721;
        clcFaultCode[120] = 0x821;
            //Switch Tree Signals Lost Fault Codes
        clcFaultCode[121] = 0x122;
        clcFaultCode[122] = 0x222;
        clcFaultCode[123] = 0x322;
        clcFaultCode[124] = 0x422;
        clcFaultCode[125] = 0x522;
        clcFaultCode[126] = 0x622;
        clcFaultCode[127] = 0x722;
        clcFaultCode[128] = 0x822;
            //GP Comms Error
        clcFaultCode[129] = 0x23;
            //Viscosity Control Override
        clcFaultCode[130] = 0x24;
            //RDR Opened while running Fault Codes
        clcFaultCode[131] = 0x125;
        clcFaultCode[132] = 0x225;
        clcFaultCode[133] = 0x325;
        clcFaultCode[134] = 0x425;
        clcFaultCode[135] = 0x525;
        clcFaultCode[136] = 0x625;
        clcFaultCode[137] = 0x725;
        clcFaultCode[138] = 0x825;
            //Group Validation
        clcFaultCode[139] = 0x128;
            //Car Floor Validation
        clcFaultCode[140] = 0x228;
            //Hoistway Door / Gate Switch Error
        clcFaultCode[141] = 0x2A;
        clcFaultCode[142] = 0x12A;
        clcFaultCode[143] = 0x22A;
        clcFaultCode[144] = 0x32A;
        clcFaultCode[145] = 0x42A;
        clcFaultCode[146] = 0x52A;
        clcFaultCode[147] = 0x62A;
        clcFaultCode[148] = 0x72A;
        clcFaultCode[149] = 0x82A;

        //Maintenance Jack Fault Codes
        clcFaultCode[150] = 0x2B;           //Communications Error to Tool
        clcFaultCode[151] = 0x132;          //DZ Received too early
        clcFaultCode[152] = 0x232;          //DZ not received when expected
        clcFaultCode[153] = 0x332;          //DZ Received too early
        clcFaultCode[154] = 0x432;          //DZ not received when expected
        clcFaultCode[155] = 0x133;          //Running Error, LU and LD at same time

        //Check for invalid Slowdown, UTS/DTS, IFSL Fault Codes
        clcFaultCode[156] = 0x134;          //Slowdown NOT Active when expected
        clcFaultCode[157] = 0x234;          //UTS/DTS NOT Active when expected
        clcFaultCode[158] = 0x334;          //IFSL Input NOT Active when expected
        clcFaultCode[159] = 0x434;          //IFSL Interrupt NOT Active when expected

        //Front Gates active errors
        clcFaultCode[160] = 0x135;          //Front Gates input Floor 1
        clcFaultCode[161] = 0x235;          //Front Gates input Floor 2
        clcFaultCode[162] = 0x335;          //Front Gates input Floor 3
        clcFaultCode[163] = 0x435;          //Front Gates input Floor 4
        clcFaultCode[164] = 0x535;          //Front Gates input Floor 5
        clcFaultCode[165] = 0x635;          //Front Gates input Floor 6
        clcFaultCode[166] = 0x735;          //Front Gates input Floor 7
        clcFaultCode[167] = 0x835;          //Front Gates input Floor 8

        //Rear Gates active errors
        clcFaultCode[168] = 0x136;          //Rear Gates input Floor 1
        clcFaultCode[169] = 0x236;          //Rear Gates input Floor 2
        clcFaultCode[170] = 0x336;          //Rear Gates input Floor 3
        clcFaultCode[171] = 0x436;          //Rear Gates input Floor 4
        clcFaultCode[172] = 0x536;          //Rear Gates input Floor 5
        clcFaultCode[173] = 0x636;          //Rear Gates input Floor 6
        clcFaultCode[174] = 0x736;          //Rear Gates input Floor 7
        clcFaultCode[175] = 0x836;          //Rear Gates input Floor 8

        //Hoistway Gate active errors - Front
        clcFaultCode[176] = 0x137;          //Hoistway Gate input Front Floor 1
        clcFaultCode[177] = 0x237;          //Hoistway Gate input Front Floor 2
        clcFaultCode[178] = 0x337;          //Hoistway Gate input Front Floor 3
        clcFaultCode[179] = 0x437;          //Hoistway Gate input Front Floor 4
        clcFaultCode[180] = 0x537;          //Hoistway Gate input Front Floor 5
        clcFaultCode[181] = 0x637;          //Hoistway Gate input Front Floor 6
        clcFaultCode[182] = 0x737;          //Hoistway Gate input Front Floor 7
        clcFaultCode[183] = 0x837;          //Hoistway Gate input Front Floor 8

        //Hoistway Gate active errors - Rear
        clcFaultCode[184] = 0x138;          //Hoistway Gate input Rear Floor 1
        clcFaultCode[185] = 0x238;          //Hoistway Gate input Rear Floor 2
        clcFaultCode[186] = 0x338;          //Hoistway Gate input Rear Floor 3
        clcFaultCode[187] = 0x438;          //Hoistway Gate input Rear Floor 4
        clcFaultCode[188] = 0x538;          //Hoistway Gate input Rear Floor 5
        clcFaultCode[189] = 0x638;          //Hoistway Gate input Rear Floor 6
        clcFaultCode[190] = 0x738;          //Hoistway Gate input Rear Floor 7
        clcFaultCode[191] = 0x838;          //Hoistway Gate input Rear Floor 8

        //Run Circuit Errors
        clcFaultCode[192] = 0x139;          //Run CKT active Input Floor 1
        clcFaultCode[193] = 0x239;          //Run CKT active Input Floor 2
        clcFaultCode[194] = 0x339;          //Run CKT active Input Floor 3
        clcFaultCode[195] = 0x439;          //Run CKT active Input Floor 4
        clcFaultCode[196] = 0x539;          //Run CKT active Input Floor 5
        clcFaultCode[197] = 0x639;          //Run CKT active Input Floor 6
        clcFaultCode[198] = 0x739;          //Run CKT active Input Floor 7
        clcFaultCode[199] = 0x839;          //Run CKT active Input Floor 8

        //Car Stop Switch Errors
        clcFaultCode[200] = 0x13A;          //Car Stop Switch active input Floor 1
        clcFaultCode[201] = 0x23A;          //Car Stop Switch active input Floor 2
        clcFaultCode[202] = 0x33A;          //Car Stop Switch active input Floor 3
        clcFaultCode[203] = 0x43A;          //Car Stop Switch active input Floor 4
        clcFaultCode[204] = 0x53A;          //Car Stop Switch active input Floor 5
        clcFaultCode[205] = 0x63A;          //Car Stop Switch active input Floor 6
        clcFaultCode[206] = 0x73A;          //Car Stop Switch active input Floor 7
        clcFaultCode[207] = 0x83A;          //Car Stop Switch active input Floor 8

        //Hoistway Interlock Errors
        clcFaultCode[208] = 0x13B;          //Hoistway Interlock Input Floor 1
        clcFaultCode[209] = 0x23B;          //Hoistway Interlock Input Floor 2
        clcFaultCode[210] = 0x33B;          //Hoistway Interlock Input Floor 3
        clcFaultCode[211] = 0x43B;          //Hoistway Interlock Input Floor 4
        clcFaultCode[212] = 0x53B;          //Hoistway Interlock Input Floor 5
        clcFaultCode[213] = 0x63B;          //Hoistway Interlock Input Floor 6
        clcFaultCode[214] = 0x73B;          //Hoistway Interlock Input Floor 7
        clcFaultCode[215] = 0x83B;          //Hoistway Interlock Input Floor 8

        //Pressure Switch Errors
        clcFaultCode[216] = 0x13C;          //Pressure Switch Error Floor 1
        clcFaultCode[217] = 0x23C;          //Pressure Switch Error Floor 2
        clcFaultCode[218] = 0x33C;          //Pressure Switch Error Floor 3
        clcFaultCode[219] = 0x43C;          //Pressure Switch Error Floor 4
        clcFaultCode[220] = 0x53C;          //Pressure Switch Error Floor 5
        clcFaultCode[221] = 0x63C;          //Pressure Switch Error Floor 6
        clcFaultCode[222] = 0x73C;          //Pressure Switch Error Floor 7
        clcFaultCode[223] = 0x83C;          //Pressure Switch Error Floor 8

        //Run Circuit Errors
        clcFaultCode[224] = 0x13D;          //Run CKT active Input Floor 1
        clcFaultCode[225] = 0x23D;          //Run CKT active Input Floor 2
        clcFaultCode[226] = 0x33D;          //Run CKT active Input Floor 3
        clcFaultCode[227] = 0x43D;          //Run CKT active Input Floor 4
        clcFaultCode[228] = 0x53D;          //Run CKT active Input Floor 5
        clcFaultCode[229] = 0x63D;          //Run CKT active Input Floor 6
        clcFaultCode[230] = 0x73D;          //Run CKT active Input Floor 7
        clcFaultCode[231] = 0x83D;          //Run CKT active Input Floor 8

        //Hoistway Interlock Faults
        clcFaultCode[232] = 0x13E;          //Hoistway Interlock Input Floor 1
        clcFaultCode[233] = 0x23E;          //Hoistway Interlock Input Floor 2
        clcFaultCode[234] = 0x33E;          //Hoistway Interlock Input Floor 3
        clcFaultCode[235] = 0x43E;          //Hoistway Interlock Input Floor 4
        clcFaultCode[236] = 0x53E;          //Hoistway Interlock Input Floor 5
        clcFaultCode[237] = 0x63E;          //Hoistway Interlock Input Floor 6
        clcFaultCode[238] = 0x73E;          //Hoistway Interlock Input Floor 7
        clcFaultCode[239] = 0x83E;          //Hoistway Interlock Input Floor 8

        //Incompatible Selector Software
        clcFaultCode[240] = 0x3F;

        //Telescoping Jack - Resynch Relay Errors
        clcFaultCode[241] = 0x40;
        clcFaultCode[242] = 0x140;
        clcFaultCode[243] = 0x240;
        clcFaultCode[244] = 0x340;
        clcFaultCode[245] = 0x440;
        clcFaultCode[246] = 0x540;
        clcFaultCode[247] = 0x640;
        clcFaultCode[248] = 0x740;
        clcFaultCode[249] = 0x840;

        //Telescoping Jack - Static Sensor Errors
        clcFaultCode[250] = 0x41;
        clcFaultCode[251] = 0x141;
        clcFaultCode[252] = 0x241;
        clcFaultCode[253] = 0x341;
        clcFaultCode[254] = 0x441;
        clcFaultCode[255] = 0x541;
        clcFaultCode[256] = 0x641;
        clcFaultCode[257] = 0x741;
        clcFaultCode[258] = 0x841;

        //Jack - Dynamic Sensor Errors
        clcFaultCode[259] = 0x42;
        clcFaultCode[260] = 0x142;
        clcFaultCode[261] = 0x242;
        clcFaultCode[262] = 0x342;
        clcFaultCode[263] = 0x442;
        clcFaultCode[264] = 0x542;
        clcFaultCode[265] = 0x642;
        clcFaultCode[266] = 0x742;
        clcFaultCode[267] = 0x842;
        clcFaultCode[268] = 0x143;
        clcFaultCode[269] = 0x243;
        clcFaultCode[270] = 0x343;
        clcFaultCode[271] = 0x443;
        clcFaultCode[272] = 0x543;
        clcFaultCode[273] = 0x643;
        clcFaultCode[274] = 0x743;
        clcFaultCode[275] = 0x843;

        //Firmware Fault
        clcFaultCode[276] = 0x44;

        //Hall Call Stuck Active Errors
        clcFaultCode[277] = 0x166;          //Hall Call At Floor 1 is Stuck Active
        clcFaultCode[278] = 0x266;          //Hall Call At Floor 2 is Stuck Active
        clcFaultCode[279] = 0x366;          //Hall Call At Floor 3 is Stuck Active
        clcFaultCode[280] = 0x466;          //Hall Call At Floor 4 is Stuck Active
        clcFaultCode[281] = 0x566;          //Hall Call At Floor 5 is Stuck Active
        clcFaultCode[282] = 0x666;          //Hall Call At Floor 6 is Stuck Active
        clcFaultCode[283] = 0x766;          //Hall Call At Floor 7 is Stuck Active
        clcFaultCode[284] = 0x866;          //Hall Call At Floor 8 is Stuck Active






        // Each description must stay at the same index as its code above. Shifting one entry moves
        // the text of every later fault onto the wrong code.
        clcFaultDscr[0] = "Saved Value Table Data Bad";
        clcFaultDscr[1] = "Working Value Table Data Bad";
        clcFaultDscr[2] = "Front Door Communications Bad";
        clcFaultDscr[3] = "Selector Communications Bad";
        clcFaultDscr[4] = "Rear Door Communications Bad";
        clcFaultDscr[5] = "Firmware Fault";
        clcFaultDscr[6] = "Firmware Fault";
        clcFaultDscr[7] = "Firmware Fault";
        clcFaultDscr[8] = "Firmware Fault";
        clcFaultDscr[9] = "CLC Watchdog Failure";
        clcFaultDscr[10] = "Target Floor Signal Sequence Bad";

            //Selector Board Fault Descriptions
        clcFaultDscr[11] = "Run not acknowledged by Selector, Floor 1";
        clcFaultDscr[12] = "Run not acknowledged by Selector, Floor 2";
        clcFaultDscr[13] = "Run not acknowledged by Selector, Floor 3";
        clcFaultDscr[14] = "Run not acknowledged by Selector, Floor 4";
        clcFaultDscr[15] = "Run not acknowledged by Selector, Floor 5";
        clcFaultDscr[16] = "Run not acknowledged by Selector, Floor 6";
        clcFaultDscr[17] = "Run not acknowledged by Selector, Floor 7";
        clcFaultDscr[18] = "Run not acknowledged by Selector, Floor 8";

        clcFaultDscr[19] = "Front Door Open P.B. Stuck";
        clcFaultDscr[20] = "Rear Door Open P.B. Stuck";

            //Front Door Board Fault Descriptions
        clcFaultDscr[21] = "Front Doors Stuck, Floor 1";
        clcFaultDscr[22] = "Front Doors Stuck, Floor 2";
        clcFaultDscr[23] = "Front Doors Stuck, Floor 3";
        clcFaultDscr[24] = "Front Doors Stuck, Floor 4";
        clcFaultDscr[25] = "Front Doors Stuck, Floor 5";
        clcFaultDscr[26] = "Front Doors Stuck, Floor 6";
        clcFaultDscr[27] = "Front Doors Stuck, Floor 7";
        clcFaultDscr[28] = "Front Doors Stuck, Floor 8";
            //Rear Door Board Fault Descriptions
        clcFaultDscr[29] = "Rear Doors Stuck, Floor 1";
        clcFaultDscr[30] = "Rear Doors Stuck, Floor 2";
        clcFaultDscr[31] = "Rear Doors Stuck, Floor 3";
        clcFaultDscr[32] = "Rear Doors Stuck, Floor 4";
        clcFaultDscr[33] = "Rear Doors Stuck, Floor 5";
        clcFaultDscr[34] = "Rear Doors Stuck, Floor 6";
        clcFaultDscr[35] = "Rear Doors Stuck, Floor 7";
        clcFaultDscr[36] = "Rear Doors Stuck, Floor 8";
            //Selector Board Fault Descriptions
        clcFaultDscr[37] = "Selector has a fault";
        clcFaultDscr[38] = "Selector Fault, Floor 1";
        clcFaultDscr[39] = "Selector Fault, Floor 2";
        clcFaultDscr[40] = "Selector Fault, Floor 3";
        clcFaultDscr[41] = "Selector Fault, Floor 4";
        clcFaultDscr[42] = "Selector Fault, Floor 5";
        clcFaultDscr[43] = "Selector Fault, Floor 6";
        clcFaultDscr[44] = "Selector Fault, Floor 7";
        clcFaultDscr[45] = "Selector Fault, Floor 8";
            // Low Oil Fault Descriptions
        clcFaultDscr[46] = "Low Oil Above Floor 1";
        clcFaultDscr[47] = "Low Oil Above Floor 2";
        clcFaultDscr[48] = "Low Oil Above Floor 3";
        clcFaultDscr[49] = "Low Oil Above Floor 4";
        clcFaultDscr[50] = "Low Oil Above Floor 5";
        clcFaultDscr[51] = "Low Oil Above Floor 6";
        clcFaultDscr[52] = "Low Oil Above Floor 7";
        clcFaultDscr[53] = "Low Oil Above Floor 8";
        clcFaultDscr[54] = "Selector Parameter Table Empty";
            //Front Door Parameter Table Empty
        clcFaultDscr[55] = "Front Door Parameter Table Empty";
            //Rear Door Parameter Table Empty
        clcFaultDscr[56] = "Rear Door Parameter Table Empty";
            //COLD START
        clcFaultDscr[57] = "COLD START! All Data Lost";
        clcFaultDscr[58] = "Firmware Fault";
        clcFaultDscr[59] = "Firmware Fault";
        clcFaultDscr[60] = "Interrupt Rate Fault";
        clcFaultDscr[61] = "Power Loss detected, but NO Power loss to System";
        clcFaultDscr[62] = "Actual Power Loss to System not detected";

            // Slowdown Fault Descriptions
        clcFaultDscr[63] = "Slowdown Signal Cannot be Cleared";
        clcFaultDscr[64] = "No Slowdown Signal";
        clcFaultDscr[65] = "Slowdown Signal Occurs at Improper Time";

            //Front Door Board Fault Descriptions
        clcFaultDscr[66] = "Front Door Internal Error";
        clcFaultDscr[67] = "Front Door Faulted at  Floor 1";
        clcFaultDscr[68] = "Front Door Faulted at  Floor 2";
        clcFaultDscr[69] = "Front Door Faulted at  Floor 3";
        clcFaultDscr[70] = "Front Door Faulted at  Floor 4";
        clcFaultDscr[71] = "Front Door Faulted at  Floor 5";
        clcFaultDscr[72] = "Front Door Faulted at  Floor 6";
        clcFaultDscr[73] = "Front Door Faulted at  Floor 7";
        clcFaultDscr[74] = "Front Door Faulted at  Floor 8";

            //Rear Door Board Fault Descriptions
        clcFaultDscr[75] = "Rear Door Internal Error";
        clcFaultDscr[76] = "Rear Door Faulted at  Floor 1";
        clcFaultDscr[77] = "Rear Door Faulted at  Floor 2";
        clcFaultDscr[78] = "Rear Door Faulted at  Floor 3";
        clcFaultDscr[79] = "Rear Door Faulted at  Floor 4";
        clcFaultDscr[80] = "Rear Door Faulted at  Floor 5";
        clcFaultDscr[81] = "Rear Door Faulted at  Floor 6";
        clcFaultDscr[82] = "Rear Door Faulted at  Floor 7";
        clcFaultDscr[83] = "Rear Door Faulted at  Floor 8";
        clcFaultDscr[84] = "C";

            // Parameter Faults
        clcFaultDscr[85] = "Parameter Fault";
        clcFaultDscr[86] = "Attempt to Save Incorrect Selector Data";
        clcFaultDscr[87] = "Attempt to Save Incorrect Front Door Data";
        clcFaultDscr[88] = "Attempt to Save Incorrect Rear Door Data";

            //Front and Rear Door Board Fault Descriptions
        clcFaultDscr[89] = "Front Door Electric Eye Stuck";
        clcFaultDscr[90] = "Front Door Safety Edge Stuck";
        clcFaultDscr[91] = "Rear Door Electric Eye Stuck";
        clcFaultDscr[92] = "Rear Door Safety Edge Stuck";

            //Car Call Fault Description
        clcFaultDscr[93] = "Car Call Stuck in Activated State";
        clcFaultDscr[94] = "D";

            //Front and Rear Door Board Fault Descriptions
        clcFaultDscr[95] = "Front Door Close Button Stuck";
        clcFaultDscr[96] = "Rear Door Close Button Stuck";

        //DR Opened while running Fault Descriptions
        clcFaultDscr[97] = "DR Opened while Car was running to Floor 1";
        clcFaultDscr[98] = "DR Opened while Car was running to Floor 2";
        clcFaultDscr[99] = "DR Opened while Car was running to Floor 3";
        clcFaultDscr[100] = "DR Opened while Car was running to Floor 4";
        clcFaultDscr[101] = "DR Opened while Car was running to Floor 5";
        clcFaultDscr[102] = "DR Opened while Car was running to Floor 6";
        clcFaultDscr[103] = "DR Opened while Car was running to Floor 7";
        clcFaultDscr[104] = "DR Opened while Car was running to Floor 8";

        //HW Opened while running Fault Descriptions
        clcFaultDscr[105] = "HW Opened while Car was running to Floor 1";
        clcFaultDscr[106] = "HW Opened while Car was running to Floor 2";
        clcFaultDscr[107] = "HW Opened while Car was running to Floor 3";
        clcFaultDscr[108] = "HW Opened while Car was running to Floor 4";
        clcFaultDscr[109] = "HW Opened while Car was running to Floor 5";
        clcFaultDscr[110] = "HW Opened while Car was running to Floor 6";
        clcFaultDscr[111] = "HW Opened while Car was running to Floor 7";
        clcFaultDscr[112] = "HW Opened while Car was running to Floor 8";

        //RDY Lost while running Fault Descriptions
        clcFaultDscr[113] = "RDY Lost while Car was running to Floor 1";
        clcFaultDscr[114] = "RDY Lost while Car was running to Floor 2";
        clcFaultDscr[115] = "RDY Lost while Car was running to Floor 3";
        clcFaultDscr[116] = "RDY Lost while Car was running to Floor 4";
        clcFaultDscr[117] = "RDY Lost while Car was running to Floor 5";
        clcFaultDscr[118] = "RDY Lost while Car was running to Floor 6";
        clcFaultDscr[119] = "RDY Lost while Car was running to Floor 7";
        clcFaultDscr[120] = "RDY Lost while Car was running to Floor 8";

        //Switch Tree Signals Lost Fault Descriptions
        clcFaultDscr[121] = "Switch Tree Signals Lost while Car was running to Floor 1";
        clcFaultDscr[122] = "Switch Tree Signals Lost while Car was running to Floor 2";
        clcFaultDscr[123] = "Switch Tree Signals Lost while Car was running to Floor 3";
        clcFaultDscr[124] = "Switch Tree Signals Lost while Car was running to Floor 4";
        clcFaultDscr[125] = "Switch Tree Signals Lost while Car was running to Floor 5";
        clcFaultDscr[126] = "Switch Tree Signals Lost while Car was running to Floor 6";
        clcFaultDscr[127] = "Switch Tree Signals Lost while Car was running to Floor 7";
        clcFaultDscr[128] = "Switch Tree Signals Lost while Car was running to Floor 8";

        //Group Communications Fault Description
        clcFaultDscr[129] = "Group Communications Failure";

        //Viscosity Control Fault Description
        clcFaultDscr[130] = "Viscosity Control Overide";

        //RDR Opened while running Fault Descriptions
        clcFaultDscr[131] = "RDR Opened while Car was running to Floor 1";
        clcFaultDscr[132] = "RDR Opened while Car was running to Floor 2";
        clcFaultDscr[133] = "RDR Opened while Car was running to Floor 3";
        clcFaultDscr[134] = "RDR Opened while Car was running to Floor 4";
        clcFaultDscr[135] = "RDR Opened while Car was running to Floor 5";
        clcFaultDscr[136] = "RDR Opened while Car was running to Floor 6";
        clcFaultDscr[137] = "RDR Opened while Car was running to Floor 7";
        clcFaultDscr[138] = "RDR Opened while Car was running to Floor 8";
        //Floor Validation Fault Descriptions
        clcFaultDscr[139] = "Group Floor Validation Incorrect";
        clcFaultDscr[140] = "Car Floor Validation Incorrect";

        //Hoistway Door / Gate Switch Fault Descriptions
        clcFaultDscr[141] = "Hoistway Door / Gate Switch Error";
        clcFaultDscr[142] = "Hoistway Door / Gate Switch Error Floor 1";
        clcFaultDscr[143] = "Hoistway Door / Gate Switch Error Floor 2";
        clcFaultDscr[144] = "Hoistway Door / Gate Switch Error Floor 3";
        clcFaultDscr[145] = "Hoistway Door / Gate Switch Error Floor 4";
        clcFaultDscr[146] = "Hoistway Door / Gate Switch Error Floor 5";
        clcFaultDscr[147] = "Hoistway Door / Gate Switch Error Floor 6";
        clcFaultDscr[148] = "Hoistway Door / Gate Switch Error Floor 7";
        clcFaultDscr[149] = "Hoistway Door / Gate Switch Error Floor 8";

            //Maintenance Jack Fault Descriptions
        clcFaultDscr[150] = "Communications Error to Tool";
        clcFaultDscr[151] = "Running Leveling Error: DZ received before expected";
        clcFaultDscr[152] = "Running Leveling Error: DZ not received";
        clcFaultDscr[153] = "Finding Leveling Error: DZ received before expected";
        clcFaultDscr[154] = "Finding Leveling Error: DZ not received";
        clcFaultDscr[155] = "LU and LD active at the same time";

        clcFaultDscr[156] = "Slowdown NOT Active when expected";
        clcFaultDscr[157] = "UTS/DTS NOT Active when expected";
        clcFaultDscr[158] = "IFSL Input NOT Active when expected";
        clcFaultDscr[159] = "IFSL Interrupt NOT Active when epected";

            //Front Car Gate Error Descriptions

        clcFaultDscr[160] = "Front Car Gate active when not expected at Floor 1 (Canada B44)";
        clcFaultDscr[161] = "Front Car Gate active when not expected at Floor 2 (Canada B44)";
        clcFaultDscr[162] = "Front Car Gate active when not expected at Floor 3 (Canada B44)";
        clcFaultDscr[163] = "Front Car Gate active when not expected at Floor 4 (Canada B44)";
        clcFaultDscr[164] = "Front Car Gate active when not expected at Floor 5 (Canada B44)";
        clcFaultDscr[165] = "Front Car Gate active when not expected at Floor 6 (Canada B44)";
        clcFaultDscr[166] = "Front Car Gate active when not expected at Floor 7 (Canada B44)";
        clcFaultDscr[167] = "Front Car Gate active when not expected at Floor 8 (Canada B44)";

            //Rear Car Gate Error Descriptions

        clcFaultDscr[168] = "Rear Car Gate active when not expected at Floor 1 (Canada B44)";
        clcFaultDscr[169] = "Rear Car Gate active when not expected at Floor 2 (Canada B44)";
        clcFaultDscr[170] = "Rear Car Gate active when not expected at Floor 3 (Canada B44)";
        clcFaultDscr[171] = "Rear Car Gate active when not expected at Floor 4 (Canada B44)";
        clcFaultDscr[172] = "Rear Car Gate active when not expected at Floor 5 (Canada B44)";
        clcFaultDscr[173] = "Rear Car Gate active when not expected at Floor 6 (Canada B44)";
        clcFaultDscr[174] = "Rear Car Gate active when not expected at Floor 7 (Canada B44)";
        clcFaultDscr[175] = "Rear Car Gate active when not expected at Floor 8 (Canada B44)";

            //Gate Error Descriptions Front
        clcFaultDscr[176] = "Hoistway Gate active when not expected at Front Floor 1 (Canada B44)";
        clcFaultDscr[177] = "Hoistway Gate active when not expected at Front Floor 2 (Canada B44)";
        clcFaultDscr[178] = "Hoistway Gate active when not expected at Front Floor 3 (Canada B44)";
        clcFaultDscr[179] = "Hoistway Gate active when not expected at Front Floor 4 (Canada B44)";
        clcFaultDscr[180] = "Hoistway Gate active when not expected at Front Floor 5 (Canada B44)";
        clcFaultDscr[181] = "Hoistway Gate active when not expected at Front Floor 6 (Canada B44)";
        clcFaultDscr[182] = "Hoistway Gate active when not expected at Front Floor 7 (Canada B44)";
        clcFaultDscr[183] = "Hoistway Gate active when not expected at Front Floor 8 (Canada B44)";

            //Gate Error Descriptions Rear
        clcFaultDscr[184] = "Hoistway Gate active when not expected at Rear Floor 1 (Canada B44)";
        clcFaultDscr[185] = "Hoistway Gate active when not expected at Rear Floor 2 (Canada B44)";
        clcFaultDscr[186] = "Hoistway Gate active when not expected at Rear Floor 3 (Canada B44)";
        clcFaultDscr[187] = "Hoistway Gate active when not expected at Rear Floor 4 (Canada B44)";
        clcFaultDscr[188] = "Hoistway Gate active when not expected at Rear Floor 5 (Canada B44)";
        clcFaultDscr[189] = "Hoistway Gate active when not expected at Rear Floor 6 (Canada B44)";
        clcFaultDscr[190] = "Hoistway Gate active when not expected at Rear Floor 7 (Canada B44)";
        clcFaultDscr[191] = "Hoistway Gate active when not expected at Rear Floor 8 (Canada B44)";

            //Run Circuit Errors
        clcFaultDscr[192] = "Run Circuit Error at Floor 1 (Canada B44)";
        clcFaultDscr[193] = "Run Circuit Error at Floor 2 (Canada B44)";
        clcFaultDscr[194] = "Run Circuit Error at Floor 3 (Canada B44)";
        clcFaultDscr[195] = "Run Circuit Error at Floor 4 (Canada B44)";
        clcFaultDscr[196] = "Run Circuit Error at Floor 5 (Canada B44)";
        clcFaultDscr[197] = "Run Circuit Error at Floor 6 (Canada B44)";
        clcFaultDscr[198] = "Run Circuit Error at Floor 7 (Canada B44)";
        clcFaultDscr[199] = "Run Circuit Error at Floor 8 (Canada B44)";

            //Car Stop Switch Errors
        clcFaultDscr[200] = "Car Stop Switch Error at Floor 1 (Canada B44)";
        clcFaultDscr[201] = "Car Stop Switch Error at Floor 2 (Canada B44)";
        clcFaultDscr[202] = "Car Stop Switch Error at Floor 3 (Canada B44)";
        clcFaultDscr[203] = "Car Stop Switch Error at Floor 4 (Canada B44)";
        clcFaultDscr[204] = "Car Stop Switch Error at Floor 5 (Canada B44)";
        clcFaultDscr[205] = "Car Stop Switch Error at Floor 6 (Canada B44)";
        clcFaultDscr[206] = "Car Stop Switch Error at Floor 7 (Canada B44)";
        clcFaultDscr[207] = "Car Stop Switch Error at Floor 8 (Canada B44)";

            //Hoistway Interlock Error

        clcFaultDscr[208] = "Hoistway Interlock Error at Floor 1 (Canada B44)";
        clcFaultDscr[209] = "Hoistway Interlock Error at Floor 2 (Canada B44)";
        clcFaultDscr[210] = "Hoistway Interlock Error at Floor 3 (Canada B44)";
        clcFaultDscr[211] = "Hoistway Interlock Error at Floor 4 (Canada B44)";
        clcFaultDscr[212] = "Hoistway Interlock Error at Floor 5 (Canada B44)";
        clcFaultDscr[213] = "Hoistway Interlock Error at Floor 6 (Canada B44)";
        clcFaultDscr[214] = "Hoistway Interlock Error at Floor 7 (Canada B44)";
        clcFaultDscr[215] = "Hoistway Interlock Error at Floor 8 (Canada B44)";

            //Pressure Switch Error
        clcFaultDscr[216] = "Pressure Switch Error at Floor 1 (Canada B44)";
        clcFaultDscr[217] = "Pressure Switch Error at Floor 2 (Canada B44)";
        clcFaultDscr[218] = "Pressure Switch Error at Floor 3 (Canada B44)";
        clcFaultDscr[219] = "Pressure Switch Error at Floor 4 (Canada B44)";
        clcFaultDscr[220] = "Pressure Switch Error at Floor 5 (Canada B44)";
        clcFaultDscr[221] = "Pressure Switch Error at Floor 6 (Canada B44)";
        clcFaultDscr[222] = "Pressure Switch Error at Floor 7 (Canada B44)";
        clcFaultDscr[223] = "Pressure Switch Error at Floor 8 (Canada B44)";

            //Run Circuit Errors
        clcFaultDscr[224] = "Run Circuit Error at Floor 1 (Canada B44)";
        clcFaultDscr[225] = "Run Circuit Error at Floor 2 (Canada B44)";
        clcFaultDscr[226] = "Run Circuit Error at Floor 3 (Canada B44)";
        clcFaultDscr[227] = "Run Circuit Error at Floor 4 (Canada B44)";
        clcFaultDscr[228] = "Run Circuit Error at Floor 5 (Canada B44)";
        clcFaultDscr[229] = "Run Circuit Error at Floor 6 (Canada B44)";
        clcFaultDscr[230] = "Run Circuit Error at Floor 7 (Canada B44)";
        clcFaultDscr[231] = "Run Circuit Error at Floor 8 (Canada B44)";

            //Hoistway Interlock Fault
        clcFaultDscr[232] = "Hoistway Interlock Fault at Floor 1 (Canada B44)";
        clcFaultDscr[233] = "Hoistway Interlock Fault at Floor 2 (Canada B44)";
        clcFaultDscr[234] = "Hoistway Interlock Fault at Floor 3 (Canada B44)";
        clcFaultDscr[235] = "Hoistway Interlock Fault at Floor 4 (Canada B44)";
        clcFaultDscr[236] = "Hoistway Interlock Fault at Floor 5 (Canada B44)";
        clcFaultDscr[237] = "Hoistway Interlock Fault at Floor 6 (Canada B44)";
        clcFaultDscr[238] = "Hoistway Interlock Fault at Floor 7 (Canada B44)";
        clcFaultDscr[239] = "Hoistway Interlock Fault at Floor 8 (Canada B44)";

        //Incompatible Selector Software
        clcFaultDscr[240] = "Incompatible Selector Software";

        //Fault Codes for Telescoping Jacks - Resynch Relay Error
        clcFaultDscr[241] = "Telescoping Jack - Resynch Relay Error";
        clcFaultDscr[242] = "Telescoping Jack - Resynch Relay Error Floor 1";
        clcFaultDscr[243] = "Telescoping Jack - Resynch Relay Error Floor 2";
        clcFaultDscr[244] = "Telescoping Jack - Resynch Relay Error Floor 3";
        clcFaultDscr[245] = "Telescoping Jack - Resynch Relay Error Floor 4";
        clcFaultDscr[246] = "Telescoping Jack - Resynch Relay Error Floor 5";
        clcFaultDscr[247] = "Telescoping Jack - Resynch Relay Error Floor 6";
        clcFaultDscr[248] = "Telescoping Jack - Resynch Relay Error Floor 7";
        clcFaultDscr[249] = "Telescoping Jack - Resynch Relay Error Floor 8";

        //Fault Codes for Telescoping Jacks - Static Sensor Error
        clcFaultDscr[250] = "Telescoping Jack - Static Sensor Error";
        clcFaultDscr[251] = "Telescoping Jack - Static Sensor Error Floor 1";
        clcFaultDscr[252] = "Telescoping Jack - Static Sensor Error Floor 2";
        clcFaultDscr[253] = "Telescoping Jack - Static Sensor Error Floor 3";
        clcFaultDscr[254] = "Telescoping Jack - Static Sensor Error Floor 4";
        clcFaultDscr[255] = "Telescoping Jack - Static Sensor Error Floor 5";
        clcFaultDscr[256] = "Telescoping Jack - Static Sensor Error Floor 6";
        clcFaultDscr[257] = "Telescoping Jack - Static Sensor Error Floor 7";
        clcFaultDscr[258] = "Telescoping Jack - Static Sensor Error Floor 8";

        //Fault Codes for Jacks - Dynamic Sensor Error

        clcFaultDscr[259] = "Jack - Dynamic Sensor Error";
        clcFaultDscr[260] = "Jack - Dynamic Sensor Error Floor 1";
        clcFaultDscr[261] = "Jack - Dynamic Sensor Error Floor 2";
        clcFaultDscr[262] = "Jack - Dynamic Sensor Error Floor 3";
        clcFaultDscr[263] = "Jack - Dynamic Sensor Error Floor 4";
        clcFaultDscr[264] = "Jack - Dynamic Sensor Error Floor 5";
        clcFaultDscr[265] = "Jack - Dynamic Sensor Error Floor 6";
        clcFaultDscr[266] = "Jack - Dynamic Sensor Error Floor 7";
        clcFaultDscr[267] = "Jack - Dynamic Sensor Error Floor 8";
        clcFaultDscr[268] = "Jack - Dynamic Sensor Error Floor 1";
        clcFaultDscr[269] = "Jack - Dynamic Sensor Error Floor 2";
        clcFaultDscr[270] = "Jack - Dynamic Sensor Error Floor 3";
        clcFaultDscr[271] = "Jack - Dynamic Sensor Error Floor 4";
        clcFaultDscr[272] = "Jack - Dynamic Sensor Error Floor 5";
        clcFaultDscr[273] = "Jack - Dynamic Sensor Error Floor 6";
        clcFaultDscr[274] = "Jack - Dynamic Sensor Error Floor 7";
        clcFaultDscr[275] = "Jack - Dynamic Sensor Error Floor 8";
        clcFaultDscr[276] = "Firmware Fault";

        //Fault Codes for Stuck Active Hall Calls
        clcFaultDscr[277] = "Hall Call is Stuck Active at Floor 1";
        clcFaultDscr[278] = "Hall Call is Stuck Active at Floor 2";
        clcFaultDscr[279] = "Hall Call is Stuck Active at Floor 3";
        clcFaultDscr[280] = "Hall Call is Stuck Active at Floor 4";
        clcFaultDscr[281] = "Hall Call is Stuck Active at Floor 5";
        clcFaultDscr[282] = "Hall Call is Stuck Active at Floor 6";
        clcFaultDscr[283] = "Hall Call is Stuck Active at Floor 7";
        clcFaultDscr[284] = "Hall Call is Stuck Active at Floor 8";

        // This stays true while the fragment is up. The close button, the back key and a
        // left-to-right swipe each set it back to false.
        BluetoothCommFragment.bCLCFault = true;


    }
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,

                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        // Attaching it here as well would add it to the container twice.
        View view = inflater.inflate(R.layout.fragment_faults, container, false);

        mCloseButton = (Button)view.findViewById(R.id.btnCloseFlt);
        mClearFltsButton = (Button)view.findViewById(R.id.btnClearFaults);

        mFault1 = (TextView)view.findViewById(R.id.tvFlt1);
            mFault1.setVisibility(View.VISIBLE);
        mFault2 = (TextView)view.findViewById(R.id.tvFlt2);
        mFault3 = (TextView)view.findViewById(R.id.tvFlt3);
        mFault4 = (TextView)view.findViewById(R.id.tvFlt4);
        mFault5 = (TextView)view.findViewById(R.id.tvFlt5);
        mFault6 = (TextView)view.findViewById(R.id.tvFlt6);
        mFault7 = (TextView)view.findViewById(R.id.tvFlt7);
        mFault8 = (TextView)view.findViewById(R.id.tvFlt8);
        mFault9 = (TextView)view.findViewById(R.id.tvFlt9);
        mFault10 = (TextView)view.findViewById(R.id.tvFlt10);
        mFault11 = (TextView)view.findViewById(R.id.tvFlt11);
        mFault12 = (TextView)view.findViewById(R.id.tvFlt12);
        mFltNum1 = (TextView)view.findViewById(R.id.tvFltNum1);
        mFltNum2 = (TextView)view.findViewById(R.id.tvFltNum2);
        mFltNum3 = (TextView)view.findViewById(R.id.tvFltNum3);
        mFltNum4 = (TextView)view.findViewById(R.id.tvFltNum4);
        mFltNum5 = (TextView)view.findViewById(R.id.tvFltNum5);
        mFltNum6 = (TextView)view.findViewById(R.id.tvFltNum6);
        mFltNum7 = (TextView)view.findViewById(R.id.tvFltNum7);
        mFltNum8 = (TextView)view.findViewById(R.id.tvFltNum8);
        mFltNum9 = (TextView)view.findViewById(R.id.tvFltNum9);
        mFltNum10 = (TextView)view.findViewById(R.id.tvFltNum10);
        mFltNum11 = (TextView)view.findViewById(R.id.tvFltNum11);
        mFltNum12 = (TextView)view.findViewById(R.id.tvFltNum12);

        mCloseButton.setVisibility(View.VISIBLE);
        // The close button, the back key and a left-to-right swipe each restore the main screen's
        // buttons and caption, clear bCLCFault and pop the back stack. A change to one exit path
        // should be made to the other two as well.
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the close path resets nResetStsFlag. The back key leaves it untouched, and
                // the swipe resets i instead.
                mCloseButton.setVisibility(View.GONE);
                nResetStsFlag = 0;
                BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mTimerButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mSysSelect.setText(R.string.SYS_SEL_CL);
                BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.bCLCFault = false;
                getActivity().getSupportFragmentManager().popBackStack();
            }

        });
        // The clear button blanks the fault numbers and the service's cached descriptions, then
        // sends a parameter change request to clear the faults. The blanking happens first, so the
        // display stays empty even if the write fails.
        mClearFltsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mFltNum1.setText("");
                mFltNum2.setText("");
                mFltNum3.setText("");
                mFltNum4.setText("");
                mFltNum5.setText("");
                mFltNum6.setText("");
                mFltNum7.setText("");
                mFltNum8.setText("");
                mFltNum9.setText("");
                mFltNum10.setText("");
                mFltNum11.setText("");
                mFltNum12.setText("");

                BluetoothCommService.sFaultDescription1 = "";
                BluetoothCommService.sFaultDescription2 = "";
                BluetoothCommService.sFaultDescription3 = "";
                BluetoothCommService.sFaultDescription4 = "";
                BluetoothCommService.sFaultDescription5 = "";
                BluetoothCommService.sFaultDescription6 = "";
                BluetoothCommService.sFaultDescription7 = "";
                BluetoothCommService.sFaultDescription8 = "";
                BluetoothCommService.sFaultDescription9 = "";
                BluetoothCommService.sFaultDescription10 = "";
                BluetoothCommService.sFaultDescription11 = "";
                BluetoothCommService.sFaultDescription12 = "";

                //build a parameter change request that clears the CLC faults
                String message = new String(Constants.cchng_parm_rqst);

                // Edits go into a StringBuilder copy, so the shared request template stays
                // unchanged for the next click.
                StringBuilder sbMessage = new StringBuilder(message);

                // This is the index of the last character, the checksum slot. The loop below uses
                // it as an exclusive bound, so that slot is never summed.
                int nString_Length = message.length() - 1;

                // The first four characters of the request are left out of the checksum.
                int nMsgStart = 4;

                char cParmNumberFlt = 0x01;
                // The template must be at least 15 characters long or these setCharAt calls throw
                // StringIndexOutOfBoundsException. It needs more than 15 characters, or index 14
                // and the checksum slot would be the same character. The request is built as
                // cParmFlt at index 12, parameter number 1 at index 13 and value 1 at index 14.
                sbMessage.setCharAt(12,cParmFlt);
                sbMessage.setCharAt(13,cParmNumberFlt);

                char cParmWVFlt = 0x01;
                sbMessage.setCharAt(14,cParmWVFlt);
                int nCheckSum = 0;

                // The checksum covers characters 4 up to, but not including, the last one, which
                // is the checksum slot itself. Indices 12 to 14 are already written by this point,
                // so they are part of the total. Any change to the message must happen before this
                // loop, or the sent checksum no longer matches.
                for(; nMsgStart < nString_Length; nMsgStart++) {
                    nCheckSum += sbMessage.charAt(nMsgStart);
                }
                // A total whose low byte is 0xFE is bumped by one, so 0xFE is never sent. For
                // example, if characters 4 through length-2 add up to 254, the checksum written
                // is 255.
                if ((nCheckSum & 0xFF) == 0x00FE) {
                    nCheckSum++;
                }
                // The cast to char keeps the low 16 bits of the sum, not just the low byte. A
                // total of 0x0312 is stored as the single char 0x0312.
                char cCheckSum = (char) nCheckSum;
                sbMessage.setCharAt(sbMessage.length() - 1, cCheckSum);
                message = sbMessage.toString();

                try {
                    // The flag is raised before the write; a failed write lowers it again.
                    bCLCClearFaults1 = true;
                    BluetoothCommService.mmOutStream.writeBytes(message);
                } catch (IOException e) {
                    Log.e(TAG, "Exception during write - FragmentFaultsCLC.java", e);
                    // Not sent, so the faults were not cleared.
                    bCLCClearFaults1 = false;
                    Toast.makeText(getActivity(), R.string.not_connected, Toast.LENGTH_SHORT).show();
                } // End try/catch
            }
        });

        // The root view must be focusable in touch mode and hold focus, or the key listener below
        // never receives the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down event is acted on, so the matching key-up falls through and
                // returns false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        mCloseButton.setVisibility(View.GONE);
                        BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.mTimerButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.mSysSelect.setText(R.string.SYS_SEL_CL);
                        BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.bCLCFault = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                        // Returning true consumes the back key, so the activity does not also run
                        // its own back handling after this pop.
                        return true;
                    }
                }
                return false;
            }
        });

        final GestureDetector gesture = new GestureDetector(getActivity(),
                new GestureDetector.SimpleOnGestureListener() {

                    // onDown must return true. Otherwise the GestureDetector stops following the
                    // gesture and onFling is never called.
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2,
                                           float velocityX, float velocityY) {

                        // Distances are in pixels and velocity in pixels per second. For example,
                        // a fling from x=100 to x=300 with 40 px of vertical travel at 800 px/s
                        // counts as left to right and closes the screen.
                        final int SWIPE_MIN_DISTANCE = 120;
                        final int SWIPE_MAX_OFF_PATH = 250;
                        final int SWIPE_THRESHOLD_VELOCITY = 200;

                        Log.i(TAG, "onFling has been called");
                        try {
                            // A fling that drifts more than 250 px vertically is rejected before
                            // either horizontal direction is tested.
                            if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                                return false;
                            // A right-to-left swipe is only logged. Only the opposite direction
                            // leaves the screen.
                            if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                                Log.i(TAG, "Right to Left");
                            }  else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                                Log.i(TAG, "Left to Right");
                                i = 0;
                                // This is the same exit sequence as the close button. It hides the
                                // close button, restores the main screen, clears bCLCFault and
                                // pops the back stack.
                                mCloseButton.setVisibility(View.GONE);
                                BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mTimerButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mSysSelect.setText(R.string.SYS_SEL_CL);
                                BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.bCLCFault = false;
                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                        } catch (Exception e) {
                            // ignore a fling that cannot be evaluated
                        }
                        // SimpleOnGestureListener.onFling returns false, so the fling is reported
                        // as unhandled even after the screen has been closed.
                        return super.onFling(e1, e2, velocityX, velocityY);
                    }
                });

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // onDown always returns true, so the detector claims every touch that starts on
                // this view.
                return gesture.onTouchEvent(event);
            }
        });

        return view;
    }
}
