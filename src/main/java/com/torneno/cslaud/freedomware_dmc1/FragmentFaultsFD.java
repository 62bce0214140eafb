/*
 * Shows the FD fault page and holds a lookup table from fault code to description. onCreate fills
 * two parallel 33-entry tables and raises BluetoothCommFragment.bFDFault. onCreateView inflates
 * the page, binds the Close button, the Clear button and six fault text views to public static
 * fields, and wires three ways out. The Close button, the device Back key and a left-to-right
 * swipe each make the five function buttons on BluetoothCommFragment visible, set its system label
 * to the FD string, clear bFDFault and pop the back stack. The widgets are static, so each new
 * view replaces the ones held from any earlier instance.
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

public class FragmentFaultsFD extends Fragment {

    private static final String TAG = "worldMessage";          //Used for Log.i testing

    /**
     * Static so code outside this class can reach the page's widgets; onCreateView reassigns them,
     * so they always point at the most recently inflated view.
     */
    public static Button mCloseButton;
    public static Button mClearFltsButton;
    public static TextView mFault1, mFault2, mFault3, mFault4, mFault5, mFault6;
    private TextView mCloseSelect;

    public static boolean bFDCheckFaults = false;

    public static boolean bFDClearFaults1 = false;
    public static boolean bFDClearFaults0 = false;

    /**
     * Parallel to fdFaultDscr: entry n holds fault code n+1, so code 0x0c sits at index 11 and its
     * text is fdFaultDscr[11], "Limit Fault - DCL/DOL Failed or Belt Slipped".
     */
    public static int[] fdFaultCode = new int[33];                  //Used to hold the FD Fault Codes
    public static String[] fdFaultDscr = new String[33];            //Used to hold the FD Fault Descriptions
    /**
     * Set to 0 when the fragment is created and when Close is pressed; the Back key and swipe
     * exits leave it as it is.
     */
    public static int nResetStsFlag = 0;
    /**
     * Set to 0 by the left-to-right swipe exit; nothing else in this class changes it.
     */
    public static int i = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The field is static, so it is cleared on each creation to keep a value left by an
        // earlier instance from carrying over.
        nResetStsFlag = 0;

        //===============   FD FAULT CODES   =======================================================

        fdFaultCode[0]  = 0x01;
        // Codes run from 0x01 to 0x21 with no gaps, so a code c in that range is at index c - 1; a
        // code outside it has no entry in these tables.
        fdFaultCode[1]  = 0x02;
        fdFaultCode[2]  = 0x03;
        fdFaultCode[3]  = 0x04;
        fdFaultCode[4]  = 0x05;
        fdFaultCode[5]  = 0x06;
        fdFaultCode[6]  = 0x07;
        fdFaultCode[7]  = 0x08;
        fdFaultCode[8]  = 0x09;
        fdFaultCode[9]  = 0x0a;
        fdFaultCode[10] = 0x0b;
        fdFaultCode[11] = 0x0c;
        fdFaultCode[12] = 0x0d;
        fdFaultCode[13] = 0x0e;
        fdFaultCode[14] = 0x0f;
        fdFaultCode[15] = 0x10;
        fdFaultCode[16] = 0x11;
        fdFaultCode[17] = 0x12;
        fdFaultCode[18] = 0x13;
        fdFaultCode[19] = 0x14;
        fdFaultCode[20] = 0x15;
        fdFaultCode[21] = 0x16;
        fdFaultCode[22] = 0x17;
        fdFaultCode[23] = 0x18;
        fdFaultCode[24] = 0x19;
        fdFaultCode[25] = 0x1a;
        fdFaultCode[26] = 0x1b;
        fdFaultCode[27] = 0x1c;
        fdFaultCode[28] = 0x1d;
        fdFaultCode[29] = 0x1e;
        fdFaultCode[30] = 0x1f;
        fdFaultCode[31] = 0x20;
        fdFaultCode[32] = 0x21;

        //===============   FD FAULT DESCRIPTION TEXT STRINGS   ===================================

        fdFaultDscr[0]  = "Defective Components on Door Operator Card";
        // Several codes share one description, and the "Not Used" entries keep their slots so each
        // index still matches fdFaultCode.
        fdFaultDscr[1]  = "Defective Components on Door Operator Card";
        fdFaultDscr[2]  = "Not Used";
        fdFaultDscr[3]  = "Defective Components on Door Operator Card";
        fdFaultDscr[4]  = "Defective Components on Door Operator Card";
        fdFaultDscr[5]  = "150 Volts NOT Available at Door Operator";
        fdFaultDscr[6]  = "Motor Sensor Fault - Pulse Counts";
        fdFaultDscr[7]  = "Motor Direction Fault";
        fdFaultDscr[8]  = "Motor Sensor Fault - Phase";
        fdFaultDscr[9]  = "Both Manual Push Buttons are enabled";
        fdFaultDscr[10] = "Not Used";
        fdFaultDscr[11] = "Limit Fault - DCL/DOL Failed or Belt Slipped";
        fdFaultDscr[12] = "DR Failed to De-activate";
        fdFaultDscr[13] = "DR Failed to Activate";
        fdFaultDscr[14] = "Not Used";
        fdFaultDscr[15] = "Not Used";
        fdFaultDscr[16] = "Pulse Count did NOT reach expected value";
        fdFaultDscr[17] = "Defective Control Board or Control Board NOT Present";
        fdFaultDscr[18] = "Defective Control Board or Control Board NOT Present";
        fdFaultDscr[19] = "Defective Control Board or Control Board NOT Present";
        fdFaultDscr[20] = "Defective Control Board or Control Board NOT Present";
        fdFaultDscr[21] = "Defective Control Board or Control Board NOT Present";
        fdFaultDscr[22] = "Defective Control Board or Control Board NOT Present";
        fdFaultDscr[23] = "Motor Circuit NOT Continuous";
        fdFaultDscr[24] = "Grounded or Shorted Armature";
        fdFaultDscr[25] = "Open Door Speed exceeded Init./Final Door Close Force";
        fdFaultDscr[26] = "Close Door Speed exceeded Init./Final Door Close Force";
        fdFaultDscr[27] = "Door operator components bad";
        fdFaultDscr[28] = "Door operator components bad";
        fdFaultDscr[29] = "Door operator components bad";
        fdFaultDscr[30] = "Door operator components bad";
        fdFaultDscr[31] = "Door operator components bad";
        fdFaultDscr[32] = "Door operator components bad";

        // Marks on BluetoothCommFragment that the FD fault page is open; each exit path below sets
        // it back to false before leaving.
        BluetoothCommFragment.bFDFault = true;
    }

    //Handle the inflating, assigning, and displaying of the FD fault page.

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_fdfaults, container, false);

        //Assign the Close button and make it visible; hide the Clear button
        mCloseButton = (Button) view.findViewById(R.id.btnCloseFlt);  //Declare the close button
        mCloseButton.setVisibility(View.VISIBLE);

        mClearFltsButton = (Button) view.findViewById(R.id.btnClearFaults);
        // INVISIBLE rather than GONE keeps the Clear button's space in the layout, so the views
        // around it do not shift; this class never shows it again.
        mClearFltsButton.setVisibility(View.INVISIBLE);

        //Assign and display the highest priority fault text
        mFault1 = (TextView) view.findViewById(R.id.tvFlt1);
        mFault1.setVisibility(View.VISIBLE);

        //Set up the other 5 faults in descending order - if any
        mFault2 = (TextView) view.findViewById(R.id.tvFlt2);
        // These five are bound but neither shown nor given text here, so they stay as the layout
        // defines them unless other code sets them.
        mFault3 = (TextView) view.findViewById(R.id.tvFlt3);
        mFault4 = (TextView) view.findViewById(R.id.tvFlt4);
        mFault5 = (TextView) view.findViewById(R.id.tvFlt5);
        mFault6 = (TextView) view.findViewById(R.id.tvFlt6);

        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides Close, then restores the F1 to F5 buttons and the FD system label before
                // this page is removed.
                mCloseButton.setVisibility(View.GONE);
                nResetStsFlag = 0;

                BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);   //Make "F1" Button visible
                BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);    //Make "F2" Button visible
                BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);    //Make "F3" Button visible
                BluetoothCommFragment.mParamButton.setVisibility(View.VISIBLE);    //Make "F4" Button visible
                BluetoothCommFragment.mSetUpButton.setVisibility(View.VISIBLE);    //Make "F5" Button visible

                BluetoothCommFragment.mSysSelect.setText(R.string.SYS_SEL_FD);

                BluetoothCommFragment.bFDFault = false;
                // Pops the top back-stack entry, which returns to the previous screen when this
                // fragment was added with addToBackStack.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        //If the user has pressed the "Device Back" key at the bottom of the device, return to the top level menu
        view.setFocusableInTouchMode(true);
        // The view must be focusable in touch mode and hold focus, or the key listener below never
        // receives the Back key.
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN acts, so one press runs the exit once and not again on
                // ACTION_UP. Returning true consumes Back so the activity's default handling does
                // not also run; any other key returns false and is passed on.
                if( event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_BACK)
                {
                    mCloseButton.setVisibility(View.GONE);

                    BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);   //Make "F1" Button visible
                    BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);    //Make "F2" Button visible
                    BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);    //Make "F3" Button visible
                    BluetoothCommFragment.mParamButton.setVisibility(View.VISIBLE);    //Make "F4" Button visible
                    BluetoothCommFragment.mSetUpButton.setVisibility(View.VISIBLE);    //Make "F5" Button visible

                    BluetoothCommFragment.mSysSelect.setText(R.string.SYS_SEL_FD);

                    BluetoothCommFragment.bFDFault = false;
                    getActivity().getSupportFragmentManager().popBackStack();   //Return to top level
                    return true;
                }
                else
                    return false;
            }
        });

        //Gesture Section *******************************************
        final GestureDetector gesture = new GestureDetector(getActivity(),
                new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onDown(MotionEvent e) {
                        // Returning true claims ACTION_DOWN, so the detector's onTouchEvent
                        // returns true and the view keeps receiving the move and up events it
                        // needs to report a fling.
                        return true;
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                           float velocityY) {
                        Log.i(TAG, "onFling has been called");
                        // Distances are in pixels and the velocity is in pixels per second, as
                        // MotionEvent and GestureDetector report them.
                        final int SWIPE_MIN_DISTANCE = 120;
                        final int SWIPE_MAX_OFF_PATH = 250;
                        final int SWIPE_THRESHOLD_VELOCITY = 200;
                        try {
                            // A fling that drifts more than 250 px vertically is rejected; for
                            // example, from (100,300) to (350,600) moves 300 px down and returns
                            // false.
                            if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                                return false;
                            // Right to left means the start x minus the end x is over 120 px and
                            // the horizontal speed is over 200 px/s; for example, x=400 to x=200
                            // is 200 px. This branch only logs.
                            if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
                                    && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                                Log.i(TAG, "Right to Left");
                                // ******* nothing happens here ********
                            }   else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
                                    && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                                // Left to right, for example from x=100 to x=300 at 500 px/s, runs
                                // the same exit as Close, but it resets i instead of
                                // nResetStsFlag.
                                Log.i(TAG, "Left to Right");
                                //=========================================
                                i = 0;
                                mCloseButton.setVisibility(View.GONE);

                                BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);   //Make "F1" Button visible
                                BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);    //Make "F2" Button visible
                                BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);    //Make "F3" Button visible
                                BluetoothCommFragment.mParamButton.setVisibility(View.VISIBLE);    //Make "F4" Button visible
                                BluetoothCommFragment.mSetUpButton.setVisibility(View.VISIBLE);    //Make "F5" Button visible

                                BluetoothCommFragment.mSysSelect.setText(R.string.SYS_SEL_FD);

                                BluetoothCommFragment.bFDFault = false;
                                getActivity().getSupportFragmentManager().popBackStack();
                                //==========================================
                            }
                        } catch (Exception e) {
                        }
                        // Any exception in the checks above is caught and ignored. The method then
                        // returns the base listener's result, which is false for
                        // SimpleOnGestureListener, even after a matched swipe.
                        return super.onFling(e1, e2, velocityX, velocityY);
                    }
                });

        //Establish a logic listener to look for a "swipe" occurrence - somewhat like the KeyListener
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event){
                // Passes every touch to the detector and returns its result, so the detector
                // decides whether the view consumes the event.
                return gesture.onTouchEvent(event);
            }
        });



        return view;
    }
}
