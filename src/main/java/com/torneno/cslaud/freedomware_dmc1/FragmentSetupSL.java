/*
 * Runs a six-step hardware setup wizard over an existing Bluetooth link. Each press of Next shows
 * the next instruction text, and at steps 0, 1, 2 and 5 it builds a command from a template in
 * Constants, fills in a checksum and writes it to BluetoothCommService.mmOutStream. The step lives
 * in the static nSetupSLCntr, which onCreate clears, and onCreateView stores the buttons and
 * message view in static fields. BluetoothCommFragment.bSetupSL is raised in onCreate. Every way
 * out (Exit, a completed Save, the Back key or a left-to-right fling) shows
 * BluetoothCommFragment's five main buttons again, clears that flag and pops the fragment back
 * stack, and all but Exit also set the step back to 0.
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
import android.widget.Toast;

import java.io.IOException;

public class FragmentSetupSL extends Fragment {
    // Debugging
    private static final String TAG = "worldMessage";
    /**
     * Set to 0 on a completed Save and on a left-to-right fling.
     */
    int i;
    /**
     * These view fields are static, so the listeners below and other classes reach them without an
     * instance; each onCreateView overwrites them with the newly inflated views.
     */
    public static TextView mSetupSLMsg;
    public static Button mSetupSLNextButton;
    public static Button mSetupSLExitButton;
    /**
     * Current step, 0 to 5. It is static; onCreate sets it to 0, so each visit starts at step 0.
     */
    public static int nSetupSLCntr = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Raised when the fragment is created, before any view exists; each exit path below lowers
        // it again.
        BluetoothCommFragment.bSetupSL = true;
        // Clearing here means a new instance starts at step 0 even if the previous visit left
        // through Exit, which does not touch the counter.
        nSetupSLCntr = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With attachToRoot false, the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_slsetup, container, false);
        mSetupSLNextButton = (Button) view.findViewById(R.id.btnNext);
        mSetupSLNextButton.setVisibility(View.VISIBLE);
        mSetupSLExitButton = (Button) view.findViewById(R.id.btnExit);
        mSetupSLExitButton.setVisibility(View.VISIBLE);
        mSetupSLMsg = (TextView) view.findViewById(R.id.tvSLSetupInfo);
        mSetupSLMsg.setVisibility(View.VISIBLE);
        mSetupSLExitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Restores the main buttons and clears bSetupSL like the other exit paths.
                mSetupSLExitButton.setVisibility(View.GONE);
                mSetupSLNextButton.setVisibility(View.GONE);
                // Unlike the other exit paths, this one leaves nSetupSLCntr unchanged; onCreate
                // resets it to 0 when the wizard is opened again.
                BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mParamButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mSetUpButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.bSetupSL = false;
                // popBackStack is asynchronous; the pop happens when the fragment manager next
                // runs its pending transactions.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        mSetupSLNextButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // message, sbMessage and the checksum variables are rebuilt in each case that
                // sends a command; cases 3 and 4 only change the text.
                String message = null;
                StringBuilder sbMessage=null;
                char cCheckSum;
                int nCheckSum = 0;
                int nString_Length;
                // Step flow: 0 sends parameter value 1, 1 sends value 0, 2 sends the reset
                // command, 3 and 4 only show text (4 also relabels Next as Save), and 5 sends the
                // save command and closes the wizard.
                switch (nSetupSLCntr) {
                    case 0:
                        // The instruction text is set before the write, so if the write fails,
                        // HW_SETUP1 stays on screen while the counter goes back to 0.
                        mSetupSLMsg.setText(R.string.HW_SETUP1);
                        nSetupSLCntr = 1;
                        // parameter change message
                        message = new String(Constants.cchng_parm_rqst);
                        // setup string
                        sbMessage = new StringBuilder(message);
                        // nString_Length is the index of the last character, the checksum slot, so
                        // the loop below stops just before it. Example: a 16-character template
                        // gives nString_Length 15, sums indices 4 to 14 and writes the checksum at
                        // 15.
                        nString_Length = message.length() - 1;
                        // Byte 12 - parameter group
                        sbMessage.setCharAt(12, FragmentFaultsCLC.cParmFlt);
                        // Byte 13 - parameter number
                        char cParmNumberFlt = (char)(1);
                        sbMessage.setCharAt(13, cParmNumberFlt);
                        // Byte 14 - parameter value
                        char cParmWVFlt = (char)(1);
                        sbMessage.setCharAt(14, cParmWVFlt);
                        // Checksum
                        for (int nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++){
                            // The sum is taken over the message built above, bytes 12 to 14
                            // included.
                            nCheckSum += sbMessage.charAt(nMsgStart);
                        }
                        // A sum whose low byte is 254, such as 254 or 510, is moved up by one.
                        if ((nCheckSum & 0xFF) == 254) {
                            nCheckSum = nCheckSum + 1;
                        }
                        // The cast keeps the low 16 bits of the sum, and this char replaces
                        // whatever the template held in its last position. Example: a sum of 766
                        // has low byte 254, becomes 767 and is stored as char 767.
                        cCheckSum = (char)(nCheckSum);
                        sbMessage.setCharAt((sbMessage.length() - 1), cCheckSum);
                        message = sbMessage.toString();
                        // The step text and counter have already advanced; a failed write puts
                        // the counter back.
                        try {
                            BluetoothCommService.mmOutStream.writeBytes(message);
                        } catch (IOException e) {
                            Log.e(TAG, "Exception during write - FragmentSetupSL.java - HW Setup0", e);
                            // Not sent: the step stays, so that the next press sends it again.
                            Toast.makeText(getActivity(), R.string.not_connected, Toast.LENGTH_SHORT).show();
                            nSetupSLCntr = 0;
                        }
                        break;
                    case 1:
                        // parameter change message
                        nCheckSum = 0;
                        message = new String(Constants.cchng_parm_rqst);
                        // setup string
                        sbMessage = new StringBuilder(message);
                        nString_Length = message.length() - 1;
                        // Byte 12 - parameter group
                        sbMessage.setCharAt(12, FragmentFaultsCLC.cParmFlt);
                        // Byte 13 - parameter number
                        cParmNumberFlt = (char)(1);
                        sbMessage.setCharAt(13, cParmNumberFlt);
                        // Byte 14 - parameter value
                        cParmWVFlt = (char)(0);
                        sbMessage.setCharAt(14, cParmWVFlt);
                        // Checksum
                        for (int nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++){
                            // The checksum comes from the message built above, byte 14 included.
                            nCheckSum += sbMessage.charAt(nMsgStart);
                        }
                        if ((nCheckSum & 0xFF) == 254) {
                            nCheckSum = nCheckSum + 1;
                        }
                        cCheckSum = (char)(nCheckSum);
                        sbMessage.setCharAt((sbMessage.length() - 1), cCheckSum);
                        message = sbMessage.toString();
                        try {
                            BluetoothCommService.mmOutStream.writeBytes(message);
                        } catch (IOException e) {
                            Log.e(TAG, "Exception during write - FragmentSetupSL.java - HW Setup1", e);
                            // Not sent: the step stays, so that the next press sends it again.
                            Toast.makeText(getActivity(), R.string.not_connected, Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // Unlike case 0, this case advances the text and counter only after a
                        // successful write.
                        mSetupSLMsg.setText(R.string.HW_SETUP2);
                        nSetupSLCntr = 2;
                        break;
                    case 2:
                        // reset SL parameters message
                        message = new String(Constants.creset_sl_parameters);
                        // setup string
                        sbMessage = new StringBuilder(message);
                        nString_Length = message.length() - 1;
                        // Checksum
                        nCheckSum = 0;
                        for (int nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++){
                            // Sums over the template array itself, indices 4 to the last but one,
                            // since no character of the message has been replaced at this step.
                            nCheckSum += Constants.creset_sl_parameters[nMsgStart];
                        }
                        if ((nCheckSum & 0xFF) == 254) {
                            nCheckSum = nCheckSum + 1;
                        }
                        cCheckSum = (char)(nCheckSum);
                        sbMessage.setCharAt((sbMessage.length() - 1), cCheckSum);
                        message = sbMessage.toString();
                        try {
                            BluetoothCommService.mmOutStream.writeBytes(message);
                        } catch (IOException e) {
                            Log.e(TAG, "Exception during write - FragmentSetupSL.java - HW Setup2", e);
                            // Not sent: the step stays, so that the next press sends it again.
                            Toast.makeText(getActivity(), R.string.not_connected, Toast.LENGTH_SHORT).show();
                            break;
                        }
                        mSetupSLMsg.setText(R.string.HW_SETUP3);
                        nSetupSLCntr = 3;
                        break;
                    case 3:
                        // Steps 3 and 4 send nothing and cannot fail; they only show the next
                        // instruction.
                        mSetupSLMsg.setText(R.string.HW_SETUP4);
                        nSetupSLCntr = 4;
                        break;
                    case 4:
                        nSetupSLCntr = 5;
                        mSetupSLMsg.setText(R.string.HW_SETUP5);
                        // The label is not restored in this class, because from step 5 a press
                        // either resends after a failed write or closes the fragment.
                        mSetupSLNextButton.setText(R.string.Save_Button);
                        break;
                    case 5:
                        // save SL parameters message
                        message = new String(Constants.csave_sl_parameters);
                        // setup string
                        sbMessage = new StringBuilder(message);
                        nString_Length = message.length() - 1;
                        // Checksum
                        nCheckSum = 0;
                        for (int nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++){
                            // As in case 2, the saved template is summed directly because only its
                            // checksum slot is replaced.
                            nCheckSum += Constants.csave_sl_parameters[nMsgStart];
                        }
                        if ((nCheckSum & 0xFF) == 254) {
                            nCheckSum = nCheckSum + 1;
                        }
                        cCheckSum = (char)(nCheckSum);
                        sbMessage.setCharAt((sbMessage.length() - 1), cCheckSum);
                        message = sbMessage.toString();
                        try {
                            BluetoothCommService.mmOutStream.writeBytes(message);
                        } catch (IOException e) {
                            Log.e(TAG, "Exception during write - FragmentSetupSL.java - HW Setup5", e);
                            // Not sent: the step stays, so that the next press sends it again.
                            Toast.makeText(getActivity(), R.string.not_connected, Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // Only after the save command is written does the wizard reset the step
                        // and close, with the same teardown as Back and fling.
                        nSetupSLCntr = 0;
                        i=0;
                        mSetupSLExitButton.setVisibility(View.GONE);
                        mSetupSLNextButton.setVisibility(View.GONE);
                        BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.mParamButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.mSetUpButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.bSetupSL = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                        break;
                }
            }
        });
        // Focusable in touch mode plus requestFocus let the root view hold focus and receive key
        // events, so the Back listener below fires.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener( new View.OnKeyListener() {
            public boolean onKey( View v, int keyCode, KeyEvent event ) {
                // Only the ACTION_DOWN of Back is acted on, so one press runs the teardown once;
                // returning true marks that event as handled.
                if( event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK ) {
                    nSetupSLCntr = 0;
                    mSetupSLExitButton.setVisibility(View.GONE);
                    mSetupSLNextButton.setVisibility(View.GONE);
                    BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                    BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                    BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                    BluetoothCommFragment.mParamButton.setVisibility(View.VISIBLE);
                    BluetoothCommFragment.mSetUpButton.setVisibility(View.VISIBLE);
                    BluetoothCommFragment.bSetupSL = false;
                    getActivity().getSupportFragmentManager().popBackStack();
                    return true;
                }
                return false;
            }
        });
        // The detector is built with the activity's context; its listener closes the wizard only
        // on a left-to-right swipe.
        GestureDetector gesture = new GestureDetector(getActivity(),
                new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onDown(MotionEvent e) {
                        // Returning true here lets the detector see the rest of the gesture: the
                        // touch listener returns this value for ACTION_DOWN, and a view whose
                        // touch listener returns false for the down event gets no further events
                        // of that gesture.
                        return true;
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        Log.i(TAG, "onFling has been called");
                        try {
                            // Swipes with more than 250 pixels of vertical travel are ignored.
                            // Example: start (100, 400), end (300, 420), velocityX 800 gives dy 20
                            // and dx 200 > 120 with speed above 200, so it counts as left to right
                            // and closes the wizard.
                            if (Math.abs(e1.getY() - e2.getY()) > 250) return false;
                            if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 200) {
                                // A right-to-left swipe is only logged.
                                Log.i(TAG, "Right to Left");

                            } else if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 200) {
                                Log.i(TAG, "Left to Right");
                                i=0;
                                nSetupSLCntr = 0;
                                mSetupSLExitButton.setVisibility(View.GONE);
                                mSetupSLNextButton.setVisibility(View.GONE);
                                BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mParamButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mSetUpButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.bSetupSL = false;
                                getActivity().getSupportFragmentManager().popBackStack();

                            }
                        } catch (Exception e) {}
                        // SimpleOnGestureListener's onFling returns false, so a fling is never
                        // reported as consumed, even when it closed the wizard. Any exception
                        // thrown in the block above is dropped and control falls through to here.
                        return super.onFling(e1, e2, velocityX, velocityY);
                    }
                });
        view.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // Every touch on the root view goes through the detector, and its result decides
                // whether the view keeps receiving the gesture.
                return gesture.onTouchEvent(event);
            }
        });
        return view;
    }
}
