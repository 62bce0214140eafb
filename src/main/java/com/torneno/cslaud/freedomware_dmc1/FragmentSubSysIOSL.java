/*
 * Shows one of eight selector variables bit by bit and lets the user leave the screen. onCreate
 * fills neutral signal and meaning labels, sets BluetoothCommFragment.bSLSubIO and sends the read
 * command for variable 0. onCreateView binds the rows into static fields that other code writes,
 * and each number-picker change sends the read command for the picked variable. Close, the Back
 * key and a left-to-right fling all go through leave, which shows the main buttons again, clears
 * bSLSubIO and pops the back stack. The fields are static, so a new instance overwrites what an
 * earlier one set.
 */
package com.torneno.cslaud.freedomware_dmc1;

import android.content.Context;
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
import android.widget.NumberPicker;
import android.widget.TextView;

import java.io.IOException;

public class FragmentSubSysIOSL extends Fragment {

    private static final String TAG = "worldMessage";

    // Filled by the handler (MESSAGE_DISPLAY_SL_VARIABLE): row n shows data bit 8-n
    public static TextView mslSubIoVal1, mslSubIoVal2, mslSubIoVal3, mslSubIoVal4, mslSubIoVal5, mslSubIoVal6, mslSubIoVal7, mslSubIoVal8;
    /**
     * Signal-name and meaning rows, bound in onCreateView beside the value rows and static like
     * them.
     */
    public static TextView mslSubIoSig1, mslSubIoSig2, mslSubIoSig3, mslSubIoSig4, mslSubIoSig5, mslSubIoSig6, mslSubIoSig7, mslSubIoSig8;
    public static TextView mslSubIoDesc1, mslSubIoDesc2, mslSubIoDesc3, mslSubIoDesc4, mslSubIoDesc5, mslSubIoDesc6, mslSubIoDesc7, mslSubIoDesc8;
    public static int nSLVarBit1, nSLVarBit2, nSLVarBit3, nSLVarBit4, nSLVarBit5, nSLVarBit6, nSLVarBit7, nSLVarBit8;

    public static NumberPicker mslSubIoNumPicker;
    public static Button mCloseslVblButton;
    // The selector's variables are known only by their codes; they are named by them
    public static char[] slVblCode = { 0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07 };
    /**
     * Picker index, set from the picker in onCreateView and on each change.
     */
    public static int spinnerPosition = 0;
    public static boolean bSLmakeVbl = false;
    /**
     * Index of the variable whose read command was built last.
     */
    public static int nVblNumber = 0;
    public static int nSLVblByteData = 0xFF;

    /**
     * NumberPicker needs at least max - min + 1 labels, here 8, matching slVblCode.
     */
    final String []npslSubIOStringValues = { "1. Variable 0x00", "2. Variable 0x01", "3. Variable 0x02",
            "4. Variable 0x03", "5. Variable 0x04", "6. Variable 0x05", "7. Variable 0x06", "8. Variable 0x07" };

    // [variable][column][bit value]; column c is shown for data bit 7-c
    public static String[][] cslSignalName = new String[8][8];
    public static String[][][] cslBitDescription = new String[8][8][2];

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        // neutral labels: the bit number and its value
        for( int v = 0; v < slVblCode.length; v++ ) {
            for( int c = 0; c < 8; c++ ) {
                cslSignalName[v][c] = "Bit " + (7 - c);
                cslBitDescription[v][c][0] = "0";
                cslBitDescription[v][c][1] = "1";
            }
        }

        // Set before the first request goes out; only leave clears it.
        BluetoothCommFragment.bSLSubIO = true;

        // Sent in onCreate, before onCreateView has bound any rows, so variable 0 is read without
        // a picker change.
        requestVariable( 0 );

    } // end of onCreate

    // build and send the read variable command; as in the handler (MESSAGE_READ_SL_IO) only index 12 is set
    private void requestVariable( int position )
    {
        // The template is copied, so setting the code and checksum never changes
        // Constants.cget_sl_variable.
        String strgSLcmd = new String( Constants.cget_sl_variable );
        StringBuilder sbSLcommand = new StringBuilder( strgSLcmd );

        int nSLcmdLength = strgSLcmd.length() - 1;

        nVblNumber = position;
        sbSLcommand.setCharAt( 12, slVblCode[position] );

        int checksum = 0;

        // Sums the chars from index 4 up to, but not including, the last char, which is the
        // checksum slot.
        for( int loop = 4; loop < nSLcmdLength; loop++ ) {
            checksum = checksum + sbSLcommand.charAt( loop );
        }

        // A low byte of 0xFE is raised to 0xFF; for example, a sum of 0x1FE becomes 0x1FF.
        if( (checksum & 0xFF) == 0xFE )
            checksum++;

        // The whole sum is stored; writeBytes sends only each char's low byte, so 0x1FF goes out
        // as 0xFF.
        sbSLcommand.setCharAt( sbSLcommand.length()-1, (char) checksum );

        try {
            bSLmakeVbl = true;
            BluetoothCommService.mmOutStream.writeBytes( sbSLcommand.toString() );
        } catch( IOException e ) {
            Log.e( TAG, "Exception during write - FragmentSubSysIOSL.java", e );
        }
    }

    // restore the main buttons and leave this screen
    private void leave()
    {
        // The close button is hidden, the five main buttons are shown again and the flag is
        // cleared, all before the pop.
        mCloseslVblButton.setVisibility( View.GONE );

        BluetoothCommFragment.mAdjustButton.setVisibility( View.VISIBLE );
        BluetoothCommFragment.mSubIOButton.setVisibility( View.VISIBLE );
        BluetoothCommFragment.mFaultButton.setVisibility( View.VISIBLE );
        BluetoothCommFragment.mParamButton.setVisibility( View.VISIBLE );
        BluetoothCommFragment.mSetUpButton.setVisibility( View.VISIBLE );

        BluetoothCommFragment.bSLSubIO = false;

        // popBackStack is asynchronous; the fragment goes once the main looper runs the pop.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override   public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        View view = inflater.inflate(R.layout.fragment_slsubsysio, container, false);

        mslSubIoVal1 = (TextView) view.findViewById( R.id.tvslSubIo1 );
        mslSubIoVal2 = (TextView) view.findViewById( R.id.tvslSubIo2 );
        mslSubIoVal3 = (TextView) view.findViewById( R.id.tvslSubIo3 );
        mslSubIoVal4 = (TextView) view.findViewById( R.id.tvslSubIo4 );
        mslSubIoVal5 = (TextView) view.findViewById( R.id.tvslSubIo5 );
        mslSubIoVal6 = (TextView) view.findViewById( R.id.tvslSubIo6 );
        mslSubIoVal7 = (TextView) view.findViewById( R.id.tvslSubIo7 );
        mslSubIoVal8 = (TextView) view.findViewById( R.id.tvslSubIo8 );

        mslSubIoSig1 = (TextView) view.findViewById( R.id.tvslSig1 );
        mslSubIoSig2 = (TextView) view.findViewById( R.id.tvslSig2 );
        mslSubIoSig3 = (TextView) view.findViewById( R.id.tvslSig3 );
        mslSubIoSig4 = (TextView) view.findViewById( R.id.tvslSig4 );
        mslSubIoSig5 = (TextView) view.findViewById( R.id.tvslSig5 );
        mslSubIoSig6 = (TextView) view.findViewById( R.id.tvslSig6 );
        mslSubIoSig7 = (TextView) view.findViewById( R.id.tvslSig7 );
        mslSubIoSig8 = (TextView) view.findViewById( R.id.tvslSig8 );

        mslSubIoDesc1 = (TextView) view.findViewById( R.id.tvslDesc1 );
        mslSubIoDesc2 = (TextView) view.findViewById( R.id.tvslDesc2 );
        mslSubIoDesc3 = (TextView) view.findViewById( R.id.tvslDesc3 );
        mslSubIoDesc4 = (TextView) view.findViewById( R.id.tvslDesc4 );
        mslSubIoDesc5 = (TextView) view.findViewById( R.id.tvslDesc5 );
        mslSubIoDesc6 = (TextView) view.findViewById( R.id.tvslDesc6 );
        mslSubIoDesc7 = (TextView) view.findViewById( R.id.tvslDesc7 );
        mslSubIoDesc8 = (TextView) view.findViewById( R.id.tvslDesc8 );

        mslSubIoNumPicker = (NumberPicker) view.findViewById( R.id.npslVariable );

        // With descendant focus blocked the picker's text field can't take focus and raise the
        // keyboard, so values change only by scrolling.
        mslSubIoNumPicker.setDescendantFocusability( NumberPicker.FOCUS_BLOCK_DESCENDANTS );
        mslSubIoNumPicker.setMinValue( 0 );
        mslSubIoNumPicker.setMaxValue( slVblCode.length - 1 );
        // Wrapping lets the wheel run from the eighth label back to the first and the other way.
        mslSubIoNumPicker.setWrapSelectorWheel( true );
        mslSubIoNumPicker.setDisplayedValues( npslSubIOStringValues );

        spinnerPosition = mslSubIoNumPicker.getValue();

        mslSubIoNumPicker.setOnValueChangedListener( new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Every change, including each step passed while scrolling, sends a read command
                // for that index.
                spinnerPosition = newVal;
                requestVariable( spinnerPosition );
            }
        });

        mCloseslVblButton = (Button) view.findViewById( R.id.btnslCloseVariable );

        mCloseslVblButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The soft keyboard is hidden before leaving, so it isn't left over the previous
                // screen.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                leave();
            }
        });

        // The root view must hold focus for its key listener to get the Back key.
        view.setFocusableInTouchMode( true );
        view.requestFocus();

        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the press leaves; the release returns false.
                if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN ) {
                    leave();
                    return  true;
                } else {
                    return false;
                }
            }
        });

        // Detect Right/Left slide

        final GestureDetector gesture = new GestureDetector( getActivity(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDown( MotionEvent event ) {
                // Returning true claims the gesture, so the detector also gets the moves and the
                // lift that lead to onFling.
                return true;
            }

            @Override
            public boolean onFling( MotionEvent e1, MotionEvent e2, float velocityX, float velocityY ) {

                Log.i( TAG, "onFling has been called" );

                try {
                    // More than 250 px of vertical travel doesn't count as a sideways swipe.
                    if (Math.abs( e1.getY() - e2.getY() ) > 250 )
                        return false;

                    // A swipe needs more than 120 px of horizontal travel and more than 200 px/s;
                    // for example, x 300 to 100 at 800 px/s only logs, while x 100 to 300 leaves
                    // the screen.
                    if( e1.getX() - e2.getX() > 120 && Math.abs( velocityX ) > 200 ) {
                        Log.i( TAG, "Right to Left" );
                    } else if ( e2.getX() - e1.getX() > 120 && Math.abs( velocityX ) > 200 ) {
                        Log.i( TAG, "Left to Right" );
                        leave();
                    }
                } catch( Exception e ) {
                }
                // An exception from the checks is dropped, and the superclass result is still
                // returned.
                return super.onFling( e1, e2, velocityX, velocityY);
            }
        });

        view.setOnTouchListener( new View.OnTouchListener() {
            @Override
            public boolean onTouch( View v, MotionEvent event ) {
                return gesture.onTouchEvent( event );
            }
        });

        return view;

    } // end of onCreateView

} // end of class
