/*
 * Shows a fixed table of 80 selector fault codes with their descriptions, and lets the user leave
 * the screen by the close button, the back key or a left-to-right swipe. onCreate fills the shared
 * static code and text arrays and raises BluetoothCommFragment.bSLFault. onCreateView inflates the
 * layout, keeps its buttons and fault text views in static fields, and wires the three exit paths.
 * Each exit path hides the close button, shows the five bottom buttons of BluetoothCommFragment
 * again, sets its system text to the SL label, clears bSLFault and pops the back stack, so
 * bSLFault is lowered whenever the screen is left by one of them.
 */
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

public class FragmentFaultsSL extends Fragment {

    /**
     * Log tag for the swipe handler; FragmentParamsFD uses the same string.
     */
    private static final String TAG = "worldMessage";

    public static boolean bSLCheckFaults = false;

    /**
     * Static, so other classes can reach the controls of the most recently built view; each call
     * to onCreateView overwrites them.
     */
    public static Button mCloseButton;
    public static Button mClearFltsButton;

    /**
     * Six fault text lines; only the first is forced visible here, and the other five keep the
     * visibility set in the layout.
     */
    public static TextView mFault1;
    public static TextView mFault2;
    public static TextView mFault3;
    public static TextView mFault4;
    public static TextView mFault5;
    public static TextView mFault6;

    private TextView mCloseSelect;

    /**
     * Parallel tables of 80 entries: slFaultCode[k] holds k + 1 and slFaultDscr[k] holds its text,
     * so fault code c is found at index c - 1. For example, code 24 sits at index 23, "Parity
     * Error at Floor 1".
     */
    public static int [] slFaultCode = new int[80];
    public static String [] slFaultDscr = new String[80];

    /**
     * Cleared when the fragment is created and when the close button is pressed; the back key and
     * swipe exits leave it as it is.
     */
    public static int nResetStsFlag = 0;

    /**
     * Shared static counter; the swipe exit is the only code here that writes it, setting it back
     * to 0.
     */
    public static int i = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        nResetStsFlag = 0;

        // Code equals index plus one for every entry, from 1 at index 0 to 80 at index 79. The
        // arrays are static, so each new instance rewrites the same values into the same storage.
        slFaultCode[0]=1;
        slFaultCode[1]=2;
        slFaultCode[2]=3;
        slFaultCode[3]=4;
        slFaultCode[4]=5;
        slFaultCode[5]=6;
        slFaultCode[6]=7;
        slFaultCode[7]=8;
        slFaultCode[8]=9;
        slFaultCode[9]=10;
        slFaultCode[10]=11;
        slFaultCode[11]=12;
        slFaultCode[12]=13;
        slFaultCode[13]=14;
        slFaultCode[14]=15;
        slFaultCode[15]=16;
        slFaultCode[16]=17;
        slFaultCode[17]=18;
        slFaultCode[18]=19;
        slFaultCode[19]=20;
        slFaultCode[20]=21;
        slFaultCode[21]=22;
        slFaultCode[22]=23;
        slFaultCode[23]=24;
        slFaultCode[24]=25;
        slFaultCode[25]=26;
        slFaultCode[26]=27;
        slFaultCode[27]=28;
        slFaultCode[28]=29;
        slFaultCode[29]=30;
        slFaultCode[30]=31;
        slFaultCode[31]=32;
        slFaultCode[32]=33;
        slFaultCode[33]=34;
        slFaultCode[34]=35;
        slFaultCode[35]=36;
        slFaultCode[36]=37;
        slFaultCode[37]=38;
        slFaultCode[38]=39;
        slFaultCode[39]=40;
        slFaultCode[40]=41;
        slFaultCode[41]=42;
        slFaultCode[42]=43;
        slFaultCode[43]=44;
        slFaultCode[44]=45;
        slFaultCode[45]=46;
        slFaultCode[46]=47;
        slFaultCode[47]=48;
        slFaultCode[48]=49;
        slFaultCode[49]=50;
        slFaultCode[50]=51;
        slFaultCode[51]=52;
        slFaultCode[52]=53;
        slFaultCode[53]=54;
        slFaultCode[54]=55;
        slFaultCode[55]=56;
        slFaultCode[56]=57;
        slFaultCode[57]=58;
        slFaultCode[58]=59;
        slFaultCode[59]=60;
        slFaultCode[60]=61;
        slFaultCode[61]=62;
        slFaultCode[62]=63;
        slFaultCode[63]=64;
        slFaultCode[64]=65;
        slFaultCode[65]=66;
        slFaultCode[66]=67;
        slFaultCode[67]=68;
        slFaultCode[68]=69;
        slFaultCode[69]=70;
        slFaultCode[70]=71;
        slFaultCode[71]=72;
        slFaultCode[72]=73;
        slFaultCode[73]=74;
        slFaultCode[74]=75;
        slFaultCode[75]=76;
        slFaultCode[76]=77;
        slFaultCode[77]=78;
        slFaultCode[78]=79;
        slFaultCode[79]=80;

        // Index k describes code k + 1; the "Not Used" entries fill the gaps so that lookup by
        // code - 1 stays direct for all 80 codes.
        slFaultDscr[0]="Door Zone Input Fault";
        slFaultDscr[1]="Door Zone Sequence Fault";
        slFaultDscr[2]="LU NOT True at bottom when expected";
        slFaultDscr[3]="LD NOT True at top when expected ";
        slFaultDscr[4]="DZR NOT True when expected";
        slFaultDscr[5]="DZR True when NOT expected";
        slFaultDscr[6]="Not Used";
        slFaultDscr[7]="Not Used";
        slFaultDscr[8]="Not Used";
        slFaultDscr[9]="Pulse Count indicates out of Door zone";
        slFaultDscr[10]="Pulse Count indicates out of Level Limit";
        slFaultDscr[11]="Car Passed Target going up and NO Door Zone";
        slFaultDscr[12]="Car Passed Target going down and NO Door Zone";
        slFaultDscr[13]="Pulse Count does not correspond to Target Number";
        slFaultDscr[14]="Pulse count does not correspond to Floor Number";
        slFaultDscr[15]="Not Used";
        slFaultDscr[16]="Not Used";
        slFaultDscr[17]="Not Used";
        slFaultDscr[18]="Not Used";
        slFaultDscr[19]="Target Number Fault: Floor Count and Floor Number Match";
        slFaultDscr[20]="Floor Number Fault: Target Number and Floor Count Match";
        slFaultDscr[21]="Target Number or Floor Number Fault: NO Match";
        slFaultDscr[22]="Target Number does not match Floor Number";
        slFaultDscr[23]="Parity Error at Floor 1";
        slFaultDscr[24]="Parity Error at Floor 2";
        slFaultDscr[25]="Parity Error at Floor 3";
        slFaultDscr[26]="Parity Error at Floor 4";
        slFaultDscr[27]="Parity Error at Floor 5";
        slFaultDscr[28]="Parity Error at Floor 6";
        slFaultDscr[29]="Parity Error at Floor 7";
        slFaultDscr[30]="Parity Error at Floor 8";
        slFaultDscr[31]="Not Used";
        slFaultDscr[32]="Not Used";
        slFaultDscr[33]="Not Used";
        slFaultDscr[34]="Not Used";
        slFaultDscr[35]="Not Used";
        slFaultDscr[36]="Not Used";
        slFaultDscr[37]="Not Used";
        slFaultDscr[38]="Not Used";
        slFaultDscr[39]="Not Used";
        slFaultDscr[40]="Not Used";
        slFaultDscr[41]="Not Used";
        slFaultDscr[42]="Not Used";
        slFaultDscr[43]="Not Used";
        slFaultDscr[44]="Not Used";
        slFaultDscr[45]="Not Used";
        slFaultDscr[46]="Not Used";
        slFaultDscr[47]="Not Used";
        slFaultDscr[48]="Not Used";
        slFaultDscr[49]="TDL - TSL - UTS Failed to activate during setup";
        slFaultDscr[50]="BDL - DTS Failed to activate during setup";
        slFaultDscr[51]="UTS not found when expected during setup";
        slFaultDscr[52]="Terminal Limit Fault";
        slFaultDscr[53]="Terminal Limit activated when NOT expected";
        slFaultDscr[54]="TSL - UTS NOT Activated when expected";
        slFaultDscr[55]="DTS NOT Activated when expected";
        slFaultDscr[56]="Not Used";
        slFaultDscr[57]="Not Used";
        slFaultDscr[58]="Not Used";
        slFaultDscr[59]="Incomplete Pulse count table";
        slFaultDscr[60]="Pulse Count larger than maximum allowed";
        slFaultDscr[61]="Pulse Count in Wrong Direction";
        slFaultDscr[62]="Maximum Number of Floors = 0 when checking table";
        slFaultDscr[63]="Defective Selector Micro Card";
        slFaultDscr[64]="Defective Selector Micro Card";
        slFaultDscr[65]="Not Used";
        slFaultDscr[66]="Not Used";
        slFaultDscr[67]="Not Used";
        slFaultDscr[68]="Not Used";
        slFaultDscr[69]="More than 1 GO command given by CLC";
        slFaultDscr[70]="GO command given when Selector NOT Ready";
        slFaultDscr[71]="Run Command Fault";
        slFaultDscr[72]="Not Used";
        slFaultDscr[73]="Not Used";
        slFaultDscr[74]="Not Used";
        slFaultDscr[75]="Not Used";
        slFaultDscr[76]="Not Used";
        slFaultDscr[77]="Not Used";
        slFaultDscr[78]="Not Used";
        slFaultDscr[79]="Temperature Fault";

        // Raised while this screen is being shown; each exit path in onCreateView lowers it again.
        BluetoothCommFragment.bSLFault = true;

    }

    /**
     * Builds the fault screen and ties all three exit paths to the same restore sequence; returns
     * the inflated view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_slfaults, container, false);

        mCloseButton = (Button) view.findViewById(R.id.btnCloseFlt);
        mCloseButton.setVisibility(View.VISIBLE);

        mClearFltsButton = (Button) view.findViewById(R.id.btnClearFaults);
        // The clear button starts hidden, and nothing in this class shows it.
        mClearFltsButton.setVisibility(View.INVISIBLE);

        mFault1 = (TextView) view.findViewById(R.id.tvFlt1);
        mFault1.setVisibility(View.VISIBLE);
        mFault2 = (TextView) view.findViewById(R.id.tvFlt2);
        mFault3 = (TextView) view.findViewById(R.id.tvFlt3);
        mFault4 = (TextView) view.findViewById(R.id.tvFlt4);
        mFault5 = (TextView) view.findViewById(R.id.tvFlt5);
        mFault6 = (TextView) view.findViewById(R.id.tvFlt6);

        // Close path; it is the only exit that also resets nResetStsFlag.
        mCloseButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mCloseButton.setVisibility(View.GONE);
                        nResetStsFlag = 0;

                        // Make the original fragment buttons visible
                        // Set Bottom buttons visible for main display
                        BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.mParamButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.mSetUpButton.setVisibility(View.VISIBLE);

                        //  Set the System Selected text field
                        BluetoothCommFragment.mSysSelect.setText(R.string.SYS_SEL_SL);

                        BluetoothCommFragment.bSLFault = false;

                        // Runs last, after the shared flag and the bottom buttons are restored, so
                        // the screen underneath comes back already in its main state.
                        getActivity().getSupportFragmentManager().popBackStack();

                    }
                });

        // The view must be focusable in touch mode and hold focus, or its key listener would not
        // receive the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-down of BACK is consumed; its key-up and every other key return
                // false and pass on to other handlers.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        // Repeats the close button's restore sequence but leaves nResetStsFlag
                        // unchanged.
                        case KeyEvent.KEYCODE_BACK:

                            // Make the original fragment buttons visible
                            // Set Bottom buttons visible for main display
                            mCloseButton.setVisibility(View.GONE);

                            BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                            BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                            BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                            BluetoothCommFragment.mParamButton.setVisibility(View.VISIBLE);
                            BluetoothCommFragment.mSetUpButton.setVisibility(View.VISIBLE);

                            //  Set the System Selected text field
                            BluetoothCommFragment.mSysSelect.setText(R.string.SYS_SEL_SL);

                            BluetoothCommFragment.bSLFault = false;

                            getActivity().getSupportFragmentManager().popBackStack();


                            return true;
                    }
                }

                return false;
            }

        });

        // Turns the view's raw touches into swipe detection; only a rightward fling makes the
        // screen act.
        final GestureDetector gesture = new GestureDetector(getActivity(),
            new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onDown(MotionEvent e) {
                    // Claiming the down event makes onTouch return true for ACTION_DOWN, so the
                    // view keeps receiving the rest of the gesture and onFling can fire.
                    return true;
                }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Log.i(TAG, "onFling has been called");
            // Distances are in pixels and speed in pixels per second: a swipe needs more than 120
            // px of horizontal travel, faster than 200 px/s, with no more than 250 px of vertical
            // drift.
            final int SWIPE_MIN_DISTANCE = 120;
            final int SWIPE_MAX_OFF_PATH = 250;
            final int SWIPE_THRESHOLD_VELOCITY = 200;
            try {
                // Too much vertical movement means no swipe, so false is returned without acting.
                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                    return false;
                // Example: down at x 300, up at x 100, velocityX -900 gives 200 > 120 and 900 >
                // 200, so it counts as a leftward swipe, which is only logged.
                if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    Log.i(TAG, "Right to Left");
                } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    // Example: down at x 100, up at x 300, 40 px drift, velocityX 800 passes every
                    // test, so the screen closes as it does for the back key, and i is reset to 0.
                    Log.i(TAG, "Left to Right");
                    // switch your fragment
                    i = 0;
                    // Make the original fragment buttons visible
                    // Set Bottom buttons visible for main display
                    mCloseButton.setVisibility(View.GONE);

                    BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                    BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                    BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                    BluetoothCommFragment.mParamButton.setVisibility(View.VISIBLE);
                    BluetoothCommFragment.mSetUpButton.setVisibility(View.VISIBLE);

                    //  Set the System Selected text field
                    BluetoothCommFragment.mSysSelect.setText(R.string.SYS_SEL_SL);

                    BluetoothCommFragment.bSLFault = false;

                    getActivity().getSupportFragmentManager().popBackStack();


                }
            } catch (Exception e) {
            }
            // Reached after either branch; the base SimpleOnGestureListener returns false here.
            return super.onFling(e1, e2, velocityX, velocityY);
        }
                }
            );

        // Every touch goes through the detector, and its result decides whether the view keeps the
        // event stream.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gesture.onTouchEvent(event);
            }
        });

        return view;

    }

}
