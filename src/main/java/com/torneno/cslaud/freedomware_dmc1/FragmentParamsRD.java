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

// Information Display fragment - read back of motor parameters
public class FragmentParamsRD extends Fragment {

    private static final String TAG = "worldMessage";
    // Information Display GUI items
    public static TextView mRDParamInfo, mRDParamWV, mRDParamSV;
    public static Button mRDptNextButton, mRDptExitButton;
    public static GridLayout mRDParamTable;

    public static char cParmRDParam = 0x06;
    /**
     * Evaluates to 0x81 (129). Next writes it into position 12 of the request, right after the
     * parameter code that goes into position 11.
     */
    public static char cParmNumberRDParam = (char)(0x80|0x01);

    public static int nRDPulseCountsMSB = 255, nRDPulseCountsLSB = 255;
    public static int nRDPulseCountsMSBsv = 255, nRDPulseCountsLSBsv = 255;

    int i;

    /**
     * Runs once per fragment instance. The flag it sets stays true until one of the three exit
     * paths clears it: the Exit button, the Back key or a left-to-right fling.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set boolean for knowing which layout to create on return
        BluetoothCommFragment.bRDParamTable = true;
    }

    /**
     * The static view fields are reassigned on every inflation, so the listeners below always act
     * on the most recently created view. The three exit paths below must stay identical. Each
     * hides Next and Exit, restores the five main menu buttons, clears bRDParamTable and pops the
     * back stack.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_rdparms, container, false);

        // Information Display fragment GUI instantiations
        mRDptNextButton = (Button) view.findViewById(R.id.btnNext);
        mRDptNextButton.setVisibility(View.VISIBLE);

        mRDptExitButton = (Button) view.findViewById(R.id.btnExit);
        mRDptExitButton.setVisibility(View.VISIBLE);

        mRDParamTable = (GridLayout) view.findViewById(R.id.glRDParamTable);
        mRDParamTable.setVisibility(View.GONE);

        mRDParamInfo = (TextView) view.findViewById(R.id.tvRDParamInfo);
        mRDParamInfo.setVisibility(View.VISIBLE);
        mRDParamWV = (TextView) view.findViewById(R.id.tvWVrdParam);
        mRDParamWV.setVisibility(View.INVISIBLE);
        mRDParamSV = (TextView) view.findViewById(R.id.tvSVrdParam);
        mRDParamSV.setVisibility(View.INVISIBLE);

        // Set up click listener for the Exit button
        mRDptExitButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                // Remove the Exit button from the view
                mRDptExitButton.setVisibility(View.GONE);
                // Remove the Next button from the view
                mRDptNextButton.setVisibility(View.GONE);

                // Put main menu buttons back
                BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mParamButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mSetUpButton.setVisibility(View.VISIBLE);

                // Going back so get out of this layout
                BluetoothCommFragment.bRDParamTable = false;

                // Return to previous fragment
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        // Set up click listener for the Next button
        mRDptNextButton.setOnClickListener(new View.OnClickListener() {

            // Next stays visible after sending, so each press builds and sends a fresh request.
            @Override
            public void onClick(View v) {

                // Set new display and prepare the request motor parameters message to send
                mRDParamInfo.setText(R.string.RD_PARAM2);
                // update the message to send
                String message = new String(Constants.cget_parm_rqst);
                // The request template must be at least 14 chars long. Positions 11 and 12 are
                // overwritten and the last char holds the checksum. With exactly 13 chars the
                // checksum lands on the parameter number; with fewer, setCharAt throws.
                StringBuilder sbMessage = new StringBuilder(message);
                int nAsciChecksum, i;
                // find the max location or end of the string to send
                final int nString_Length = message.length() - 1;
                // Start position of message to calculate
                int nMsgStart = 4;
                // Place in position the corresponding motor parameter to send for display
                sbMessage.setCharAt(11, cParmRDParam);
                sbMessage.setCharAt(12, cParmNumberRDParam);
                //Calculate the data checksum
                nAsciChecksum = 0;
                // The sum covers index 4 up to length-2, leaving out the first four chars and the
                // checksum slot. The parameter bytes are placed first so that they are counted.
                // For example, in a 14-char message indices 4 to 12 are summed, including 0x06 and
                // 0x81.
                for (i = nMsgStart; i < nString_Length; i++) {
                    nAsciChecksum += sbMessage.charAt(i);
                }
                // Adjust if prohibited checksum value
                if ((nAsciChecksum & 0xFF) == 0xFE)
                    nAsciChecksum += 0x01;
                // place new checksum
                char cCheckSum = (char) (nAsciChecksum);
                // The cast keeps the low 16 bits of the sum. The comparison with 0xFE above is
                // made on its low byte, the byte that is sent.
                sbMessage.setCharAt(sbMessage.length() - 1, cCheckSum);
                // prepare the new string for output
                message = sbMessage.toString();

                // Send the message using method in BluetoothCommService.java
                try {
                    // The info text has already changed to RD_PARAM2; a failed write is told.
                    BluetoothCommService.mmOutStream.writeBytes(message);
                }
                catch (IOException e) {
                    Log.e(TAG, "Exception during write - FragmentParamsRD.java", e);
                    // Not sent, so no reading comes.
                    Toast.makeText(getActivity(), R.string.not_connected, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Following code necessary to catch when the Back button on phone is pressed
        view.setFocusableInTouchMode(true);
        // The key listener below only receives events while this view holds focus. Being focusable
        // in touch mode lets it keep focus after a tap.
        view.requestFocus();
        view.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Only the key-down of Back is consumed. The key-up and all other keys return
                // false and are passed on.
                if( event.getAction() == KeyEvent.ACTION_DOWN )
                {
                    if( keyCode == KeyEvent.KEYCODE_BACK )
                    {
                        // Remove the Exit button from the view
                        mRDptExitButton.setVisibility(View.GONE);
                        // Remove the Next button from the view
                        mRDptNextButton.setVisibility(View.GONE);

                        // Put main menu buttons back
                        BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.mParamButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.mSetUpButton.setVisibility(View.VISIBLE);

                        // Going back so get out of this layout
                        BluetoothCommFragment.bRDParamTable = false;

                        // Return to previous fragment
                        getActivity().getSupportFragmentManager().popBackStack();
                        return true;
                    }
                }
                return false;
            }
        } );

        // Get the gesture detector
        GestureDetector gesture = new GestureDetector(getActivity(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        // Returning true for the down event lets the touch listener report it as
                        // handled. The view then keeps receiving the rest of the gesture, and
                        // onFling can fire.
                        return true;
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                           float velocityY) {
                        Log.i(TAG, "onFling has been called");
                        // Distances are in pixels and velocity in pixels per second.
                        final int SWIPE_MIN_DISTANCE = 120;
                        final int SWIPE_MAX_OFF_PATH = 250;
                        final int SWIPE_THRESHOLD_VELOCITY = 200;
                        try {
                            // A vertical drift over 250 px rejects the fling before either
                            // direction is checked.
                            if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                                return false;
                            if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
                                    && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)  {
                                // A right-to-left swipe is only logged and leaves this screen as
                                // it is.
                                Log.i(TAG, "Right to Left");
                            } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
                                    && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                                Log.i(TAG, "Left to Right");
                                // Go back to the previous fragment
                                // Do the same as what the "Exit" button does
                                i = 0;

                                // Remove Exit button from the view
                                mRDptExitButton.setVisibility(View.GONE);
                                // Remove Next button from the view
                                mRDptNextButton.setVisibility(View.GONE);

                                // Put main menu buttons back
                                BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mParamButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mSetUpButton.setVisibility(View.VISIBLE);

                                // Going back so get out of this layout
                                BluetoothCommFragment.bRDParamTable = false;

                                // Go back to previous fragment
                                getActivity().getSupportFragmentManager().popBackStack();

                            }

                        } catch (Exception e) {
                            // nothing
                        }
                        // This is reached after a handled swipe too, and after any exception
                        // swallowed above. The default SimpleOnGestureListener result is false.
                        return super.onFling(e1, e2, velocityX, velocityY);
                    }
                });

        // Get the movement detector
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gesture.onTouchEvent(event);
            }
        });

        return view;
    }
}
