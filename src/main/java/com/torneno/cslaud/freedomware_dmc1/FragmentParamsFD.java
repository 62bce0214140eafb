/*
 * Shows the FD parameter screen and, when Next is pressed, sends one parameter read request over
 * the Bluetooth output stream. onCreate raises BluetoothCommFragment.bFDParamTable. onCreateView
 * inflates the layout, stores its controls in static fields with the table hidden and the two
 * value fields invisible, and wires the buttons. Next copies the request template from Constants,
 * writes the group and number into it, appends a checksum and writes it. Exit, the back key and a
 * left-to-right swipe each hide both buttons, show BluetoothCommFragment's five bottom buttons
 * again, clear bFDParamTable and pop the back stack.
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
import android.widget.GridLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

public class FragmentParamsFD extends Fragment {

    private static final String TAG = "worldMessage";

    /**
     * Static, so other classes can reach the controls of the latest view; each call to
     * onCreateView replaces them.
     */
    public static Button mFDptNextButton;
    public static Button mFDptExitButton;

    public static GridLayout mFDParamTable;

    public static TextView mFDParamInfo;

    /**
     * These two value fields start invisible, and nothing in this class shows them.
     */
    public static TextView mFDParamWV;
    public static TextView mFDParamSV;

    /**
     * Written into the request at character positions 11 and 12 as the parameter group and number;
     * 129 is stored as the char with that code.
     */
    public static char cParmFDParam = 5;
    public static char cParmNumberFDParam = 129;

    /**
     * Instance field; the only code here that sets it is the swipe exit, which sets it to 0.
     */
    int i;

    public static int nFDPulseCountsMSB = 255;
    public static int nFDPulseCountsLSB = 255;
    public static int nFDPulseCountsMSBsv = 255;
    public static int nFDPulseCountsLSBsv = 255;

    public FragmentParamsFD() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stays true until one of the three exit paths clears it.
        BluetoothCommFragment.bFDParamTable = true;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fdparms, container, false);

        mFDptNextButton = (Button) view.findViewById(R.id.btnNext);
        mFDptNextButton.setVisibility(View.VISIBLE);

        mFDptExitButton = (Button) view.findViewById(R.id.btnExit);
        mFDptExitButton.setVisibility(View.VISIBLE);

        mFDParamTable = (GridLayout) view.findViewById(R.id.glFDParamTable);
        mFDParamTable.setVisibility(View.GONE);

        mFDParamInfo = (TextView) view.findViewById(R.id.tvFDParamInfo);
        mFDParamInfo.setVisibility(View.VISIBLE);

        mFDParamWV = (TextView) view.findViewById(R.id.tvWVfdParam);
        mFDParamWV.setVisibility(View.INVISIBLE);
        mFDParamSV = (TextView) view.findViewById(R.id.tvSVfdParam);
        mFDParamSV.setVisibility(View.INVISIBLE);

        // Unlike the fault screen in FragmentFaultsSL, none of the exits here change the
        // mSysSelect text.
        mFDptExitButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mFDptExitButton.setVisibility(View.GONE);
                        mFDptNextButton.setVisibility(View.GONE);


                        // Make the original fragment buttons visible
                        // Set Bottom buttons visible for main display
                        BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.mParamButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.mSetUpButton.setVisibility(View.VISIBLE);

                        BluetoothCommFragment.bFDParamTable = false;

                        // Pop the current fragment from the backstack and return to previous fragment
                        getActivity().getSupportFragmentManager().popBackStack();

                    }
                });

        mFDptNextButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String request;

                        // The info text changes before the write, so it stays changed even if the
                        // write fails.
                        mFDParamInfo.setText(R.string.FD_PARAM2);

                        // create the request string from the parameter request template
                        request = new String(com.torneno.cslaud.freedomware_dmc1.Constants.cget_parm_rqst);

                        // The template must hold positions 11 and 12 and a checksum slot in its
                        // last char, or setCharAt throws.
                        StringBuilder rqst = new StringBuilder(request);

                        int nRequest_Length;
                        // Index of the last char; that char receives the checksum and is left out
                        // of the sum.
                        nRequest_Length = request.length() - 1;

                        // set the parameter group and parameter number
                        rqst.setCharAt(11, cParmFDParam);
                        rqst.setCharAt(12, cParmNumberFDParam);

                        // Sums the char codes from index 4 up to, but not including, the last
                        // char, so the first four chars never count. For a 16-char request,
                        // indices 4 to 14 are added and the result goes to index 15.
                        int m;
                        int n = 0;
                        int checksum = n;
                        // start at the 5th character position of cget_param_rqst
                        for (m=4; m < nRequest_Length; m++) {

                            n = n + rqst.charAt(m);
                            checksum = n;

                        }

                        // A total whose low byte is 0xFE, such as 0xFE or 0x1FE, is bumped by
                        // one, so 0xFF is sent.
                        if ((checksum & 0xFF) == 0xFE) {
                            checksum = checksum + 1;
                        }

                        // The cast keeps the low 16 bits of the sum; for example, a sum of 0x1FF
                        // stays 0x1FF.
                        char wChecksum = (char)checksum;

                        // Set the checksum value
                        rqst.setCharAt(rqst.length() - 1, wChecksum);

                        request = rqst.toString();

                        // A failed write is logged and told; the screen stays as already updated.
                        try {
                            // start request
                            BluetoothCommService.mmOutStream.writeBytes(request);
                        } catch (IOException e) {
                            Log.e(TAG, "Exception during write - FragmentParamsFD.java", e);
                            // Not sent, so no reading comes.
                            Toast.makeText(getActivity(), R.string.not_connected, Toast.LENGTH_SHORT).show();
                        }


                    }
                });

        // The view must be focusable in touch mode and hold focus, or the back key never reaches
        // its key listener.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-down of BACK is consumed; its key-up and every other key return
                // false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:

                            mFDptExitButton.setVisibility(View.GONE);
                            mFDptNextButton.setVisibility(View.GONE);


                            // Make the original fragment buttons visible
                            // Set Bottom buttons visible for main display
                            BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                            BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                            BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                            BluetoothCommFragment.mParamButton.setVisibility(View.VISIBLE);
                            BluetoothCommFragment.mSetUpButton.setVisibility(View.VISIBLE);

                            BluetoothCommFragment.bFDParamTable = false;

                            // Pop the current fragment from the backstack and return to previous fragment
                            getActivity().getSupportFragmentManager().popBackStack();


                            return true;
                    }
                }

                return false;
            }

        });

        // Same swipe rules as the fault screen: only a rightward fling acts, and it runs the exit
        // sequence.
        final GestureDetector gesture = new GestureDetector(getActivity(),
                new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onDown(MotionEvent e) {
                        // Returning true on down keeps the rest of the gesture coming to this
                        // view, which onFling needs.
                        return true;
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        Log.i(TAG, "onFling has been called");
                        // Pixel and pixels-per-second limits: more than 120 px sideways, faster
                        // than 200 px/s, at most 250 px of vertical drift.
                        final int SWIPE_MIN_DISTANCE = 120;
                        final int SWIPE_MAX_OFF_PATH = 250;
                        final int SWIPE_THRESHOLD_VELOCITY = 200;
                        try {
                            if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                                return false;
                            if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
                                    && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                                Log.i(TAG, "Right to Left");
                            } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
                                    && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                                // Example: down at x 50, up at x 260, 30 px drift, velocityX 600
                                // passes every test, so the screen closes and i is set to 0.
                                Log.i(TAG, "Left to Right");
                                // switch your fragment
                                i = 0;
                                mFDptExitButton.setVisibility(View.GONE);
                                mFDptNextButton.setVisibility(View.GONE);
                                // Make the original fragment buttons visible
                                // Set Bottom buttons visible for main display

                                BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mParamButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mSetUpButton.setVisibility(View.VISIBLE);

                                BluetoothCommFragment.bFDParamTable = false;

                                // Pop the current fragment from the backstack and return to previous fragment
                                getActivity().getSupportFragmentManager().popBackStack();

                            }
                        } catch (Exception e) {
                        }
                        // Reached after either branch; the base SimpleOnGestureListener returns
                        // false.
                        return super.onFling(e1, e2, velocityX, velocityY);
                    }
                }
        );

        // Every touch is fed to the detector, and its result tells the view whether to keep the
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
