/*
 * Shows the RD fault page and holds a table of RD fault codes with their descriptions. onCreate
 * resets the shared reset flag, fills the first 33 slots of two parallel 285-entry tables and
 * raises BluetoothCommFragment.bRDFault. onCreateView inflates the RD layout, publishes its Close
 * button, Clear button and six fault text views through static fields, and sets up three exits:
 * the Close button, the device Back key and a left-to-right fling. Each exit hides Close, shows
 * the F1 to F5 buttons on BluetoothCommFragment again, sets its system label to the RD string,
 * clears bRDFault and pops the back stack.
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

public class FragmentFaultsRD extends Fragment {

    private static final String TAG = "worldMessage";          //Used for Log.i testing

    /**
     * Public static so other classes can reach the current page's widgets; each onCreateView
     * overwrites them with the newly inflated view's widgets.
     */
    public static Button mCloseButton;
    public static Button mClearFltsButton;
    public static TextView mFault1, mFault2, mFault3, mFault4, mFault5, mFault6; //For up to 6 faults
    private TextView mCloseSelect;
    public static boolean bRDCheckFaults = false;

    /**
     * Only indices 0 to 32 are filled in onCreate, each holding code index+1; slots 33 to 284 keep
     * the default 0 here, and the matching rdFaultDscr slots stay null.
     */
    public static int[] rdFaultCode = new int[285];        //Used to hold the RD Fault Codes
    public static String[] rdFaultDscr = new String[285];  //Used to hold the RD Fault Descriptions

    /**
     * Cleared on creation and by the Close button; the Back key and swipe exits do not touch it.
     */
    public static int nResetStsFlag = 0;
    /**
     * Reset to 0 by the left-to-right swipe exit and not otherwise changed in this class.
     */
    public static int i = 0;

    public static char cParmFlt = 0x0b;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The field is static and outlives the fragment, so it is zeroed here to drop any value
        // left from a previous RD page.
        nResetStsFlag = 0;

        //***************************************************************************
        //*************   RD FAULT CODE ARRAY ENTRIES   *****************************
        //***************************************************************************

        rdFaultCode[0]  = 0x01;
        // Codes 0x01 to 0x21 follow each other with no gaps, so code c maps to index c - 1; for
        // example, 0x1a is at index 25.
        rdFaultCode[1]  = 0x02;
        rdFaultCode[2]  = 0x03;
        rdFaultCode[3]  = 0x04;
        rdFaultCode[4]  = 0x05;
        rdFaultCode[5]  = 0x06;
        rdFaultCode[6]  = 0x07;
        rdFaultCode[7]  = 0x08;
        rdFaultCode[8]  = 0x09;
        rdFaultCode[9]  = 0x0a;
        rdFaultCode[10] = 0x0b;
        rdFaultCode[11] = 0x0c;
        rdFaultCode[12] = 0x0d;
        rdFaultCode[13] = 0x0e;
        rdFaultCode[14] = 0x0f;
        rdFaultCode[15] = 0x10;
        rdFaultCode[16] = 0x11;
        rdFaultCode[17] = 0x12;
        rdFaultCode[18] = 0x13;
        rdFaultCode[19] = 0x14;
        rdFaultCode[20] = 0x15;
        rdFaultCode[21] = 0x16;
        rdFaultCode[22] = 0x17;
        rdFaultCode[23] = 0x18;
        rdFaultCode[24] = 0x19;
        rdFaultCode[25] = 0x1a;
        rdFaultCode[26] = 0x1b;
        rdFaultCode[27] = 0x1c;
        rdFaultCode[28] = 0x1d;
        rdFaultCode[29] = 0x1e;
        rdFaultCode[30] = 0x1f;
        rdFaultCode[31] = 0x20;
        rdFaultCode[32] = 0x21;

        //***************************************************************************
        //*************   RD FAULT DESCRIPTION ARRAY ENTRIES   **********************
        //***************************************************************************

        rdFaultDscr[0]  = "Defective Components on Door Operator Card";
        // The same index links a code to its text: code 0x1a (index 25) reads "Open Door Speed
        // exceeded Init./Final Door Close Force". "Not Used" keeps a slot so later indices stay
        // aligned.
        rdFaultDscr[1]  = "Defective Components on Door Operator Card";
        rdFaultDscr[2]  = "Not Used";
        rdFaultDscr[3]  = "Defective Components on Door Operator Card";
        rdFaultDscr[4]  = "Defective Components on Door Operator Card";
        rdFaultDscr[5]  = "150 Volts NOT Available at Door Operator";
        rdFaultDscr[6]  = "Motor Sensor Fault - Pulse Counts";
        rdFaultDscr[7]  = "Motor Direction Fault";
        rdFaultDscr[8]  = "Motor Sensor Fault - Phase";
        rdFaultDscr[9]  = "Both Manual Push Buttons are enabled";
        rdFaultDscr[10] = "Not Used";
        rdFaultDscr[11] = "Limit Fault - DCL/DOL Failed or Belt Slipped";
        rdFaultDscr[12] = "DR Failed to De-activate";
        rdFaultDscr[13] = "DR Failed to Activate";
        rdFaultDscr[14] = "Not Used";
        rdFaultDscr[15] = "Not Used";
        rdFaultDscr[16] = "Pulse Count did NOT reach expected value";
        rdFaultDscr[17] = "Defective Control Board or Control Board NOT Present";
        rdFaultDscr[18] = "Defective Control Board or Control Board NOT Present";
        rdFaultDscr[19] = "Defective Control Board or Control Board NOT Present";
        rdFaultDscr[20] = "Defective Control Board or Control Board NOT Present";
        rdFaultDscr[21] = "Defective Control Board or Control Board NOT Present";
        rdFaultDscr[22] = "Defective Control Board or Control Board NOT Present";
        rdFaultDscr[23] = "Motor Circuit NOT Continuous";
        rdFaultDscr[24] = "Grounded or Shorted Armature";
        rdFaultDscr[25] = "Open Door Speed exceeded Init./Final Door Close Force";
        rdFaultDscr[26] = "Close Door Speed exceeded Init./Final Door Close Force";
        rdFaultDscr[27] = "Door operator components bad";
        rdFaultDscr[28] = "Door operator components bad";
        rdFaultDscr[29] = "Door operator components bad";
        rdFaultDscr[30] = "Door operator components bad";
        rdFaultDscr[31] = "Door operator components bad";
        rdFaultDscr[32] = "Door operator components bad";

        // Tells BluetoothCommFragment that the RD fault page is active; the Close, Back and swipe
        // exits each clear it again.
        BluetoothCommFragment.bRDFault = true;
    }

    //-------------------------------------------------------------------------------------------------
    //Handle the inflating, assigning, and displaying of the RD fault page.
    //-------------------------------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, since the fragment manager places the returned view in the
        // container.
        View view = inflater.inflate(R.layout.fragment_rdfaults, container, false);

        //Assign the Close button and make it visible; hide the Clear button
        mCloseButton = (Button) view.findViewById(R.id.btnCloseFlt);  //Declare the close button
        mCloseButton.setVisibility(View.VISIBLE);                     //Make button visible

        mClearFltsButton = (Button) view.findViewById(R.id.btnClearFaults);
        // INVISIBLE keeps the Clear button's layout space, unlike GONE, so the other views keep
        // their positions; nothing here makes it visible.
        mClearFltsButton.setVisibility(View.INVISIBLE);

        //Assign and display the highest priority fault text
        mFault1 = (TextView) view.findViewById(R.id.tvFlt1);
        mFault1.setVisibility(View.VISIBLE);

        //Set up the other 5 faults in descending order - if any
        mFault2 = (TextView) view.findViewById(R.id.tvFlt2);
        // Bound to static fields only; this method neither shows these four nor the fifth one nor
        // sets their text.
        mFault3 = (TextView) view.findViewById(R.id.tvFlt3);
        mFault4 = (TextView) view.findViewById(R.id.tvFlt4);
        mFault5 = (TextView) view.findViewById(R.id.tvFlt5);
        mFault6 = (TextView) view.findViewById(R.id.tvFlt6);

        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding Close and restoring the function buttons and the RD label returns the
                // top-level screen to its normal state before the fragment is popped.
                mCloseButton.setVisibility(View.GONE);
                nResetStsFlag = 0;

                BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);   //Make "F1" Button visible
                BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);    //Make "F2" Button visible
                BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);    //Make "F3" Button visible
                BluetoothCommFragment.mParamButton.setVisibility(View.VISIBLE);    //Make "F4" Button visible
                BluetoothCommFragment.mSetUpButton.setVisibility(View.VISIBLE);    //Make "F5" Button visible

                BluetoothCommFragment.mSysSelect.setText(R.string.SYS_SEL_RD);

                BluetoothCommFragment.bRDFault = false;
                // popBackStack removes the most recent back-stack entry, taking the user back to
                // the previous screen when this page was shown with addToBackStack.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        //If the user has pressed the "Device Back" key at the bottom of the device, return to the top level menu
        view.setFocusableInTouchMode(true);
        // Focus is needed for setOnKeyListener to see hardware keys, and focusable-in-touch-mode
        // lets the view take focus on a touch screen.
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN makes one Back press run the exit once. Returning
                // true stops the activity from also handling Back, while other keys return false
                // and continue to other handlers.
                if( event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_BACK)
                {
                    mCloseButton.setVisibility(View.GONE);

                    BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);   //Make "F1" Button visible
                    BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);    //Make "F2" Button visible
                    BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);    //Make "F3" Button visible
                    BluetoothCommFragment.mParamButton.setVisibility(View.VISIBLE);    //Make "F4" Button visible
                    BluetoothCommFragment.mSetUpButton.setVisibility(View.VISIBLE);    //Make "F5" Button visible

                    BluetoothCommFragment.mSysSelect.setText(R.string.SYS_SEL_RD);

                    BluetoothCommFragment.bRDFault = false;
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
                        // Claiming the down event is what lets the rest of the gesture reach the
                        // detector; if it returned false, the view would not get the later events
                        // and onFling would not fire.
                        return true;
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                           float velocityY) {
                        Log.i(TAG, "onFling has been called");
                        // These limits are in pixels, and the velocity limit is in pixels per
                        // second.
                        final int SWIPE_MIN_DISTANCE = 120;
                        final int SWIPE_MAX_OFF_PATH = 250;
                        final int SWIPE_THRESHOLD_VELOCITY = 200;
                        try {
                            // Too much vertical travel means the gesture is not treated as a
                            // horizontal swipe; for example, a y change from 200 to 500 is 300 px,
                            // which is over 250, so it returns false.
                            if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                                return false;
                            // A leftward move of over 120 px at over 200 px/s matches here; for
                            // example, from x=500 to x=300 at -600 px/s. It only writes a log
                            // line.
                            if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
                                    && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                                Log.i(TAG, "Right to Left");
                                // ******* nothing happens here ********
                            }   else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
                                    && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                                // A rightward move, for example from x=50 to x=250 at 400 px/s
                                // (200 px), leaves the page the same way Close does, except that
                                // it clears i rather than nResetStsFlag.
                                Log.i(TAG, "Left to Right");
                                //=========================================
                                i = 0;
                                mCloseButton.setVisibility(View.GONE);

                                BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);   //Make "F1" Button visible
                                BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);    //Make "F2" Button visible
                                BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);    //Make "F3" Button visible
                                BluetoothCommFragment.mParamButton.setVisibility(View.VISIBLE);    //Make "F4" Button visible
                                BluetoothCommFragment.mSetUpButton.setVisibility(View.VISIBLE);    //Make "F5" Button visible

                                BluetoothCommFragment.mSysSelect.setText(R.string.SYS_SEL_RD);

                                BluetoothCommFragment.bRDFault = false;
                                getActivity().getSupportFragmentManager().popBackStack();
                                //==========================================
                            }
                        } catch (Exception e) {
                        }
                        // Exceptions from the checks or the exit steps are swallowed by the empty
                        // catch. The result comes from SimpleOnGestureListener, which returns
                        // false, whether or not a swipe matched.
                        return super.onFling(e1, e2, velocityX, velocityY);
                    }
                });

        //Establish a logic listener to look for a "swipe" occurrence - somewhat like the KeyListener
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event){
                // Every touch goes to the detector, and its return value tells the view whether
                // the event was consumed.
                return gesture.onTouchEvent(event);
            }
        });

        return view;
    }

}
