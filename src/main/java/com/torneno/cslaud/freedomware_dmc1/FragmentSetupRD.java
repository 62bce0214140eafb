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
 * Walks a fixed sequence, one step per Next press: steps 0 to 3 each send one request, and step 3
 * also closes. Exit, the back key and a left-to-right swipe leave the same way. They reset the
 * step, hide this fragment's buttons, re-show the five host buttons, clear bSetupRD and pop the
 * back stack.
 */
public class FragmentSetupRD extends Fragment {

    private static final String TAG = "worldMessage";
    /**
     * Static so other classes can reach them. Each onCreateView overwrites them with the newest
     * inflated views.
     */
    public static TextView mSetupRDMsg;
    public static TextView mSetupRDInfo;
    public static Button mSetupRDNextButton;
    public static Button mSetupRDExitButton;
    /**
     * Static; onCreate sets it to 0, so each visit starts at step 0.
     */
    public static int nSetupRDCntr = 0;

    int index;

    public FragmentSetupRD()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set on every creation; each exit clears it.
        BluetoothCommFragment.bSetupRD = true;
        nSetupRDCntr = 0;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rdsetup, container, false);

        mSetupRDNextButton = (Button) view.findViewById(R.id.btnNext);
        mSetupRDNextButton.setVisibility(View.VISIBLE);
        mSetupRDExitButton = (Button) view.findViewById(R.id.btnExit);
        mSetupRDExitButton.setVisibility(View.VISIBLE);
        mSetupRDMsg = (TextView) view.findViewById(R.id.tvRDSetupInfo);
        mSetupRDMsg.setVisibility(View.VISIBLE);


        //Exit Button Handler
        mSetupRDExitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nSetupRDCntr = 0;

                mSetupRDExitButton.setVisibility(View.GONE);
                mSetupRDNextButton.setVisibility(View.GONE);
                BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mParamButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mSetUpButton.setVisibility(View.VISIBLE);

                BluetoothCommFragment.bSetupRD = false;

                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        //Next Button Handler
        mSetupRDNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                char cCheckSum;
                int nString_Length, nMsgStart, nCheckSum;
                StringBuilder sbMessage;
                String message;

                // The step and the text advance before the request is written. A failed write
                // puts the step back and says so, and the next press sends it again.
                switch (nSetupRDCntr){
                    case 0:
                    mSetupRDMsg.setText(R.string.RD_SETUP1);
                    nSetupRDCntr = 1;

                    //Create the msg string
                    message = new String(Constants.crstrdoor1_rqst);
                    // The copy is changed in place: its last character is overwritten by the
                    // checksum computed below.
                    sbMessage = new StringBuilder(message);

                    //Get the length of the string
                    nString_Length = message.length() - 1;

                    //Calculate the Message checksum
                    for (nMsgStart = 4, nCheckSum = 0; (nMsgStart < nString_Length); nMsgStart++) {
                        // Adds characters from index 4 up to, but not including, the last one. For
                        // an 8-character request, indices 4, 5 and 6 are summed and index 7
                        // receives the result. For example, 0x10 + 0x20 + 0xCE = 0xFE, which the
                        // next check turns into 0xFF.
                        nCheckSum += Constants.crstrdoor1_rqst[nMsgStart];
                    }
                    // The low 8 bits of the sum are compared, as only they are sent.
                    if ((nCheckSum & 0xFF) == 0xFE) {
                        nCheckSum++;
                    }   //0xFE is not allowed as the checksum - increment the checksum to 0xFF instead.

                    // The cast keeps the low 16 bits of the sum.
                    cCheckSum = (char)nCheckSum;

                    sbMessage.setCharAt(sbMessage.length() - 1, cCheckSum);
                    message = sbMessage.toString();

                    // Get the bytes from Message and write to BluetoothService
                    try{
                        BluetoothCommService.mmOutStream.writeBytes(message);
                    } catch (IOException e) {
                        Log.e(TAG, "Exception during write - FragmentSetupRD - crstrdoor1_rqst", e);
                        // Not sent: the step stays, so that the next press sends it again.
                        Toast.makeText(getActivity(), R.string.not_connected, Toast.LENGTH_SHORT).show();
                        nSetupRDCntr = 0;
                    }

                        break;
                    case 1:
                    mSetupRDMsg.setText(R.string.RD_SETUP2);
                    nSetupRDCntr = 2;
                    //Create the msg string
                    message = new String(Constants.crstrdoor3_rqst);
                    sbMessage = new StringBuilder(message);

                    //Get the length of the string
                    nString_Length = message.length() - 1;

                    //Calculate the Message checksum
                    for (nMsgStart = 4, nCheckSum = 0; (nMsgStart < nString_Length); nMsgStart++) {
                        nCheckSum += Constants.crstrdoor3_rqst[nMsgStart];
                    }
                    if ((nCheckSum & 0xFF) == 0xFE) {
                        nCheckSum++;
                    }   //0xFE is not allowed as the checksum - increment the checksum to 0xFF instead.

                    cCheckSum = (char)nCheckSum;

                    sbMessage.setCharAt(sbMessage.length() - 1, cCheckSum);
                    message = sbMessage.toString();

                    // Get the bytes from Message and write to BluetoothService
                    try{
                        BluetoothCommService.mmOutStream.writeBytes(message);
                    } catch (IOException e){
                        Log.e(TAG, "Exception during write - FragmentSetupRD - crstrdoor3_rqst", e);
                        // Not sent: the step stays, so that the next press sends it again.
                        Toast.makeText(getActivity(), R.string.not_connected, Toast.LENGTH_SHORT).show();
                        nSetupRDCntr = 1;
                    }

                        break;
                    case 2:
                    mSetupRDMsg.setText(R.string.RD_SETUP3);
                    nSetupRDCntr = 3;
                    //Create the msg string
                    message = new String(Constants.csavrdoor1_rqst);
                    sbMessage = new StringBuilder(message);

                    //Get the length of the string
                    nString_Length = message.length() - 1;

                    //Calculate the Message checksum
                    for (nMsgStart = 4, nCheckSum = 0; (nMsgStart < nString_Length); nMsgStart++) {
                        nCheckSum += Constants.csavrdoor1_rqst[nMsgStart];
                    }
                    if ((nCheckSum & 0xFF) == 0xFE) {
                        nCheckSum++;
                    }   //0xFE is not allowed as the checksum - increment the checksum to 0xFF instead.

                    cCheckSum = (char)nCheckSum;

                    sbMessage.setCharAt(sbMessage.length() - 1, cCheckSum);
                    message = sbMessage.toString();

                    // Get the bytes from Message and write to BluetoothService
                    try{
                        BluetoothCommService.mmOutStream.writeBytes(message);
                    } catch (IOException e){
                        Log.e(TAG, "Exception during write - FragmentSetupRD - csavrdoor1_rqst", e);
                        // Not sent: the step stays, so that the next press sends it again.
                        Toast.makeText(getActivity(), R.string.not_connected, Toast.LENGTH_SHORT).show();
                        nSetupRDCntr = 2;
                    }
                        // Relabelled after the third request; the next press sends the final
                        // request and then closes.
                        mSetupRDNextButton.setText(R.string.Save_Button);
                        break;
                    case 3:

                        //Create the msg string
                        message = new String(Constants.csavrdoor3_rqst);
                        sbMessage = new StringBuilder(message);

                        //Get the length of the string
                        nString_Length = message.length() - 1;

                        //Calculate the Message checksum
                        for (nMsgStart = 4, nCheckSum = 0; (nMsgStart < nString_Length); nMsgStart++) {
                            // Same checksum rule as the other steps: indices 4 to length-2 are
                            // summed into the last slot.
                            nCheckSum += Constants.csavrdoor3_rqst[nMsgStart];
                        }
                        if ((nCheckSum & 0xFF) == 0xFE) {
                            nCheckSum++;
                        }   //0xFE is not allowed as the checksum - increment the checksum to 0xFF instead.

                        cCheckSum = (char) nCheckSum;

                        sbMessage.setCharAt(sbMessage.length() - 1, cCheckSum);
                        message = sbMessage.toString();

                        // Get the bytes from Message and write to BluetoothService
                        try{
                            BluetoothCommService.mmOutStream.writeBytes(message);
                        } catch (IOException e) {
                            Log.e(TAG, "Exception during write - FragmentSetupRD - csavrdoor3_rqst", e);
                            // Not sent: the step stays, so that the next press sends it again.
                            Toast.makeText(getActivity(), R.string.not_connected, Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // Same exit sequence as the Exit button, the back key and the swipe, but
                        // it runs only after the final request has been sent.
                        nSetupRDCntr = 0;
                        index = 0;

                        mSetupRDExitButton.setVisibility(View.GONE);
                        mSetupRDNextButton.setVisibility(View.GONE);
                        BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.mParamButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.mSetUpButton.setVisibility(View.VISIBLE);

                        BluetoothCommFragment.bSetupRD = false;

                        getActivity().getSupportFragmentManager().popBackStack();

                        break;

                    }

                }
        });

        // The view must be focusable in touch mode and hold focus, or its key listener never sees
        // the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {
                // Only the key-down of Back closes and is consumed; every other key event is
                // returned unhandled.
                if( event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    nSetupRDCntr = 0;

                    mSetupRDExitButton.setVisibility(View.GONE);
                    mSetupRDNextButton.setVisibility(View.GONE);
                    BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                    BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                    BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                    BluetoothCommFragment.mParamButton.setVisibility(View.VISIBLE);
                    BluetoothCommFragment.mSetUpButton.setVisibility(View.VISIBLE);

                    BluetoothCommFragment.bSetupRD = false;

                    getActivity().getSupportFragmentManager().popBackStack();
                    return( true );
                }
                return( false );
            }
        });

        //Add Swipe Handler for Swipe Left to Right and Swipe Right to Left
        final GestureDetector gesture = new GestureDetector(getActivity(),
                new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2,
                                           float velocityX, float velocityY) {
                        // Raw pixels and pixels per second, not scaled for screen density.
                        final int SWIPE_MIN_DISTANCE = 120;
                        final int SWIPE_THRESHOLD_VELOCITY = 200;

                        Log.i(TAG, "onFling has been called");
                        try {
                            // A fling with more than 250 px of vertical travel counts as
                            // non-horizontal and is ignored.
                            if (Math.abs(e1.getY() - e2.getY()) > 250)
                                return false;
                            // A right-to-left fling is only logged; just left-to-right leaves the
                            // setup.
                            if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
                                    && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                                Log.i(TAG, "Right to Left");
                            }

                            else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
                                    && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                                Log.i(TAG, "Left to Right");

                                // Leaves without sending any pending request, unlike the Next path
                                // at step 3.
                                index = 0;
                                nSetupRDCntr = 0;
                                mSetupRDExitButton.setVisibility(View.GONE);
                                mSetupRDNextButton.setVisibility(View.GONE);
                                BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mParamButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mSetUpButton.setVisibility(View.VISIBLE);

                                BluetoothCommFragment.bSetupRD = false;

                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                        } catch (Exception e) {
                            // nothing
                        }
                        // Any exception from the block above is swallowed and the default fling
                        // result is returned.
                        return super.onFling(e1, e2, velocityX, velocityY);
                    }
                });

        // Every touch goes to the detector; its return value decides whether the view keeps
        // receiving the gesture.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gesture.onTouchEvent(event);
            }
        });
        return view;
    }

}
