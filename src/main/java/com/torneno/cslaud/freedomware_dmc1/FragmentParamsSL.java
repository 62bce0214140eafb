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
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

/**
 * Parameter read-back for a lift. The user picks the number of landings (2 to 8), then Next sends
 * a single parameter request.
 */
public class FragmentParamsSL extends Fragment {

    private static final String TAG = "worldMessage";
    // Information Display GUI items
    public static TextView mSLParamMsg, mSLParamInfo, mSLParamWV, mSLParamInfoSV, mSLParamSV,
            mSLParamInfo12, mSLParamWV12, mSLParamInfoSV12, mSLParamSV12,
            mSLParamInfo23, mSLParamWV23, mSLParamInfoSV23, mSLParamSV23,
            mSLParamInfo34, mSLParamWV34, mSLParamInfoSV34, mSLParamSV34,
            mSLParamInfo45, mSLParamWV45, mSLParamInfoSV45, mSLParamSV45,
            mSLParamInfo56, mSLParamWV56, mSLParamInfoSV56, mSLParamSV56,
            mSLParamInfo67, mSLParamWV67, mSLParamInfoSV67, mSLParamSV67,
            mSLParamInfo78, mSLParamWV78, mSLParamInfoSV78, mSLParamSV78;
    public static Button mSLptNextButton, mSLptExitButton;
    public static GridLayout mglSLParamTable;
    public static NumberPicker mSLParamNumLand;
    public static LinearLayout mSLParamllNumLand;
    /**
     * nSLParamNumL holds the chosen number of landings. nSLParamLndCntr is reset to 0 each time
     * Next sends the request.
     */
    public static int nSLParamNumL = 0, nSLParamLndCntr = 0;
    /**
     * Parameter code written into position 11 of the request sent by Next.
     */
    public static char cParmSLParam = 0x02;
    /**
     * Together with the fields below, these evaluate to 0x81, 0x83, 0x85, 0x87, 0x89, 0x8B, 0x8D
     * and 0x8F, the odd values with bit 7 set. Next writes only this first one (0x81) into
     * position 12.
     */
    public static char cParmNumberSLParam = (char)(0x80|0x01);
    public static char cParmNumberSLParam12 = (char)(0x80|0x03);
    public static char cParmNumberSLParam23 = (char)(0x80|0x05);
    public static char cParmNumberSLParam34 = (char)(0x80|0x07);
    public static char cParmNumberSLParam45 = (char)(0x80|0x09);
    public static char cParmNumberSLParam56 = (char)(0x80|0x0B);
    public static char cParmNumberSLParam67 = (char)(0x80|0x0D);
    public static char cParmNumberSLParam78 = (char)(0x80|0x0F);

    public static int nSLPulseCountsMSB = 255, nSLPulseCountsLSB = 255;
    public static int nSLPulseCountsMSBsv = 255, nSLPulseCountsLSBsv = 255;

    int i;

    /**
     * Runs once per fragment instance. The flag it sets stays true until the Exit button, the Back
     * key or a left-to-right fling clears it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set boolean for knowing which layout to create on return
        BluetoothCommFragment.bSLParamTable = true;
    }

    /**
     * The static view fields are reassigned on every inflation, so the listeners below always act
     * on the most recently created view. The three exit paths below must stay identical. Each
     * hides Next and Exit, restores the five main menu buttons, clears bSLParamTable and pops the
     * back stack.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_slparms, container, false);

        // Setup fragment page to display information to the user
        mSLptNextButton = (Button) view.findViewById(R.id.btnNext);
        mSLptNextButton.setVisibility(View.VISIBLE);
        mSLptExitButton = (Button) view.findViewById(R.id.btnExit);
        mSLptExitButton.setVisibility(View.VISIBLE);

        mglSLParamTable = (GridLayout) view.findViewById(R.id.glSLParamTable);
        mglSLParamTable.setVisibility(View.GONE);

        mSLParamMsg = (TextView) view.findViewById(R.id.tvSLParamInfo);
        mSLParamMsg.setVisibility(View.VISIBLE);
        mSLParamllNumLand = (LinearLayout) view.findViewById(R.id.llSLParamNumLand);
        mSLParamllNumLand.setVisibility(View.VISIBLE);

        mSLParamNumLand = (NumberPicker) view.findViewById(R.id.npNumLandings);
        // Blocking descendant focus keeps the picker's text field from taking focus, so the value
        // can only be changed by scrolling.
        mSLParamNumLand.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mSLParamNumLand.setMaxValue(8);
        // Max is set before min. The picker's default value 0 is raised to the new minimum, so the
        // value read below is 2.
        mSLParamNumLand.setMinValue(2);
        // With wrapping on, scrolling past 8 returns to 2 and scrolling below 2 returns to 8.
        mSLParamNumLand.setWrapSelectorWheel(true);
        // This is only a starting copy; Next re-reads the picker when it is pressed.
        nSLParamNumL = mSLParamNumLand.getValue();

        mSLParamInfo = (TextView) view.findViewById(R.id.tvSLParmTable);
        mSLParamWV = (TextView) view.findViewById(R.id.tvWVslParam);
        mSLParamInfoSV = (TextView) view.findViewById(R.id.tvSLParamSV);
        mSLParamSV = (TextView) view.findViewById(R.id.tvSVslParam);
        // The first two landing rows start INVISIBLE and keep their layout space. Rows 23 to 78
        // below start GONE and take no space until shown.
        mSLParamInfo.setVisibility(View.INVISIBLE);
        mSLParamWV.setVisibility(View.INVISIBLE);
        mSLParamInfoSV.setVisibility(View.INVISIBLE);
        mSLParamSV.setVisibility(View.INVISIBLE);

        mSLParamInfo12 = (TextView) view.findViewById(R.id.tvSLParmTable12);
        mSLParamWV12 = (TextView) view.findViewById(R.id.tvWVslParam12);
        mSLParamInfoSV12 = (TextView) view.findViewById(R.id.tvSLParamSV12);
        mSLParamSV12 = (TextView) view.findViewById(R.id.tvSVslParam12);
        mSLParamInfo12.setVisibility(View.INVISIBLE);
        mSLParamWV12.setVisibility(View.INVISIBLE);
        mSLParamInfoSV12.setVisibility(View.INVISIBLE);
        mSLParamSV12.setVisibility(View.INVISIBLE);

        mSLParamInfo23 = (TextView) view.findViewById(R.id.tvSLParmTable23);
        mSLParamWV23 = (TextView) view.findViewById(R.id.tvWVslParam23);
        mSLParamInfoSV23 = (TextView) view.findViewById(R.id.tvSLParamSV23);
        mSLParamSV23 = (TextView) view.findViewById(R.id.tvSVslParam23);
        mSLParamInfo23.setVisibility(View.GONE);
        mSLParamWV23.setVisibility(View.GONE);
        mSLParamInfoSV23.setVisibility(View.GONE);
        mSLParamSV23.setVisibility(View.GONE);

        mSLParamInfo34 = (TextView) view.findViewById(R.id.tvSLParmTable34);
        mSLParamWV34 = (TextView) view.findViewById(R.id.tvWVslParam34);
        mSLParamInfoSV34 = (TextView) view.findViewById(R.id.tvSLParamSV34);
        mSLParamSV34 = (TextView) view.findViewById(R.id.tvSVslParam34);
        mSLParamInfo34.setVisibility(View.GONE);
        mSLParamWV34.setVisibility(View.GONE);
        mSLParamInfoSV34.setVisibility(View.GONE);
        mSLParamSV34.setVisibility(View.GONE);

        mSLParamInfo45 = (TextView) view.findViewById(R.id.tvSLParmTable45);
        mSLParamWV45 = (TextView) view.findViewById(R.id.tvWVslParam45);
        mSLParamInfoSV45 = (TextView) view.findViewById(R.id.tvSLParamSV45);
        mSLParamSV45 = (TextView) view.findViewById(R.id.tvSVslParam45);
        mSLParamInfo45.setVisibility(View.GONE);
        mSLParamWV45.setVisibility(View.GONE);
        mSLParamInfoSV45.setVisibility(View.GONE);
        mSLParamSV45.setVisibility(View.GONE);

        mSLParamInfo56 = (TextView) view.findViewById(R.id.tvSLParmTable56);
        mSLParamWV56 = (TextView) view.findViewById(R.id.tvWVslParam56);
        mSLParamInfoSV56 = (TextView) view.findViewById(R.id.tvSLParamSV56);
        mSLParamSV56 = (TextView) view.findViewById(R.id.tvSVslParam56);
        mSLParamInfo56.setVisibility(View.GONE);
        mSLParamWV56.setVisibility(View.GONE);
        mSLParamInfoSV56.setVisibility(View.GONE);
        mSLParamSV56.setVisibility(View.GONE);

        mSLParamInfo67 = (TextView) view.findViewById(R.id.tvSLParmTable67);
        mSLParamWV67 = (TextView) view.findViewById(R.id.tvWVslParam67);
        mSLParamInfoSV67 = (TextView) view.findViewById(R.id.tvSLParamSV67);
        mSLParamSV67 = (TextView) view.findViewById(R.id.tvSVslParam67);
        mSLParamInfo67.setVisibility(View.GONE);
        mSLParamWV67.setVisibility(View.GONE);
        mSLParamInfoSV67.setVisibility(View.GONE);
        mSLParamSV67.setVisibility(View.GONE);

        mSLParamInfo78 = (TextView) view.findViewById(R.id.tvSLParmTable78);
        mSLParamWV78 = (TextView) view.findViewById(R.id.tvWVslParam78);
        mSLParamInfoSV78 = (TextView) view.findViewById(R.id.tvSLParamSV78);
        mSLParamSV78 = (TextView) view.findViewById(R.id.tvSVslParam78);
        mSLParamInfo78.setVisibility(View.GONE);
        mSLParamWV78.setVisibility(View.GONE);
        mSLParamInfoSV78.setVisibility(View.GONE);
        mSLParamSV78.setVisibility(View.GONE);

        mSLParamNumLand.setOnValueChangedListener( new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

            }
        });

        mSLptExitButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Remove the Exit button from the view
                mSLptExitButton.setVisibility(View.GONE);
                // Remove the Next button from the view
                mSLptNextButton.setVisibility(View.GONE);

                // Put main menu buttons back
                BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mParamButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mSetUpButton.setVisibility(View.VISIBLE);

                // Going back so get out of this layout
                BluetoothCommFragment.bSLParamTable = false;

                // Return to previous fragment
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        // The number of landings is read at click time, not through the change listener. Next
        // hides itself and the selector, so the request goes out only once per view. After that,
        // only Exit, Back or a fling remain.
        mSLptNextButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Number of landings on the lift
                nSLParamNumL = mSLParamNumLand.getValue();
                // hide the next button
                mSLptNextButton.setVisibility(View.GONE);
                // and the landings selector
                mSLParamllNumLand.setVisibility(View.GONE);
                //display the proper message to the user
                mSLParamMsg.setText(R.string.SL_PARAM2);

                // keep track of how many columns of landings to be displayed on the screen
                nSLParamLndCntr = 0;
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
                sbMessage.setCharAt(11, cParmSLParam);
                sbMessage.setCharAt(12, cParmNumberSLParam);
                //Calculate the data checksum
                nAsciChecksum = 0;
                // The sum covers index 4 up to length-2, leaving out the first four chars and the
                // checksum slot. The parameter bytes are placed first so that they are counted.
                // For example, in a 14-char message indices 4 to 12 are summed, including 0x02 and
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
                    // By this point Next and the landings selector are already hidden and the
                    // message text has changed to SL_PARAM2; a failed write shows them again.
                    BluetoothCommService.mmOutStream.writeBytes(message);
                }
                catch (IOException e) {
                    Log.e(TAG, "Exception during write - FragmentParamsSL.java", e);
                    // Not sent: Next and the landings selector come back, so that it can be sent again.
                    mSLptNextButton.setVisibility(View.VISIBLE);
                    mSLParamllNumLand.setVisibility(View.VISIBLE);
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
                        mSLptExitButton.setVisibility(View.GONE);
                        // Remove the Next button from the view
                        mSLptNextButton.setVisibility(View.GONE);

                        // Put main menu buttons back
                        BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.mParamButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.mSetUpButton.setVisibility(View.VISIBLE);

                        // Going back so get out of this layout
                        BluetoothCommFragment.bSLParamTable = false;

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

                                // Remove the Exit button from the view
                                mSLptExitButton.setVisibility(View.GONE);
                                // Remove the Next button from the view
                                mSLptNextButton.setVisibility(View.GONE);

                                // Put main menu buttons back
                                BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mParamButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mSetUpButton.setVisibility(View.VISIBLE);

                                // Going back so get out of this layout
                                BluetoothCommFragment.bSLParamTable = false;

                                // Return to previous fragment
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
