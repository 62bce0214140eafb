/*
 * Shows an Android screen for reading and changing 19 numbered settings on a controller reached
 * through BluetoothCommService.mmOutStream. onCreate fills three parallel 19-entry tables
 * (protocol code, lower limit, upper limit) and sends a read request for entry 0. onCreateView
 * wires a parameter picker whose position indexes those tables, a value picker bounded by them,
 * help dialogs, and buttons that send change, save, restore and preset messages. Every message
 * copies a Constants template, patches fixed char positions and writes a checksum into its last
 * char. State is kept in public static fields, shared with BluetoothCommFragment through bFDAdjust
 * and the flags that record what was sent.
 */
package com.torneno.cslaud.freedomware_dmc1;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.TextView;

import java.io.IOException;

/**
 * All state lives in static fields, so a second instance of this fragment shares and overwrites
 * the tables, view references and flags of the first.
 */
public class FragmentAdjustFD extends Fragment {
    private static final String TAG = "worldMessage";
    /**
     * Protocol code for each parameter, indexed by picker position 0..18, and placed into every
     * read and change request. Three entries (positions 4, 10 and 17) are 128 or above, which
     * sends their change requests through the word-sized template.
     */
    public static char[] fdAdjCode = new char[19];
    /**
     * Lowest value the value picker allows for each position; paired index by index with
     * fdAdjUlim.
     */
    public static int[] fdAdjBlim = new int[19];
    /**
     * Highest value the value picker allows for each position; none exceeds 255, so a chosen value
     * fits in the single char slot of a change request.
     */
    public static int[] fdAdjUlim = new int[19];
    /**
     * Value placed just before the parameter code in read and change requests. It starts at 3, and
     * enter and preset reassign 3, so this file never gives it another value.
     */
    public static char cParm = (char) 3;
    /**
     * Last value sent by enter or preset, kept both as int and as the char written into the
     * message.
     */
    public static char cParmWV = (char) 0;
    public static int nParmWV = 0;
    /**
     * Picker position of the parameter last requested for reading; set to 0 by onCreate and
     * updated only by the parameter picker, not by enter or preset.
     */
    public static int nfdAdjNumber = 0;
    /**
     * These four start at 255. Within this file only nfdAdjDefaultValue is read (by preset), and
     * none of them is assigned again.
     */
    public static int nfdAdjWorkingValue = 255;
    public static int nfdAdjWV0 = 255;
    public static int nfdAdjSavedValue = 255;
    public static int nfdAdjDefaultValue = 255;
    /**
     * Text views for the working, stored and default values, reachable from other classes through
     * the class name. Each onCreateView replaces them with the new view's text views; this file
     * never writes to them.
     */
    public static TextView mfdAdjWV, mfdAdjSV, mfdAdjDV;
    /**
     * Current parameter picker position; every handler reads it to pick the code, limits and help
     * text.
     */
    public static int fdspinnerPosition = 0;
    /**
     * Cleared just before each read request is written, and set only after a change request from
     * enter is written without an exception.
     */
    public static boolean bFDmakeADJ = false;
    /**
     * Code of the parameter in the last read or change request.
     */
    public static char cParmNumber = 0;
    /**
     * Each is set true after its message is written without an exception; this file never sets
     * them back to false.
     */
    public static boolean bAdjFD = false, bFDSaveAdj = false, bFDRstAdj = false,  bFDPreAdj = false;
    public static Button mfdDefineAdjButton, mfdCloseAdjButton, mfdSaveAdjButton, mfdRestoreAdjButton, mfdPresetAdjButton, mfdEnterAdjButton;
    public static android.widget.NumberPicker mFDAdjstNumPicker, mFDAdjstValNumPicker;
    /**
     * Enter button's text color as inflated, used to clear the highlight the value picker puts on
     * that button.
     */
    public static int nfdEnterAdjButtonColor;
    /**
     * Shared counter reset by a left-to-right swipe; each checksum loop declares its own local i,
     * which hides this field.
     */
    public static int i = 0;
    /**
     * Fills the tables before onCreateView needs them, marks BluetoothCommFragment as in adjust
     * mode, then asks the controller for parameter 0, which matches the picker's starting
     * position.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order must match npFDAdjStringValues and both help switches: entry n is the code for
        // label n+1.
        fdAdjCode[0] = (char) 0x01;
        fdAdjCode[1] = (char) 0x02;
        fdAdjCode[2] = (char) 0x03;
        fdAdjCode[3] = (char) 0x04;
        fdAdjCode[4] = (char) 0x85;
        fdAdjCode[5] = (char) 0x07;
        fdAdjCode[6] = (char) 0x08;
        fdAdjCode[7] = (char) 0x09;
        fdAdjCode[8] = (char) 0x0A;
        fdAdjCode[9] = (char) 0x0B;
        fdAdjCode[10] = (char) 0x8C;
        fdAdjCode[11] = (char) 0x0E;
        fdAdjCode[12] = (char) 0x0F;
        fdAdjCode[13] = (char) 0x10;
        fdAdjCode[14] = (char) 0x11;
        fdAdjCode[15] = (char) 0x15;
        fdAdjCode[16] = (char) 0x16;
        fdAdjCode[17] = (char) 0x92;
        fdAdjCode[18] = (char) 0x14;

        // Lower limits; positions 1, 4, 7, 8, 10 to 12 and 15 to 17 allow 0, the rest start at 1.
        fdAdjBlim[0] = 1;
        fdAdjBlim[1] = 0;
        fdAdjBlim[2] = 1;
        fdAdjBlim[3] = 1;
        fdAdjBlim[4] = 0;
        fdAdjBlim[5] = 1;
        fdAdjBlim[6] = 1;
        fdAdjBlim[7] = 0;
        fdAdjBlim[8] = 0;
        fdAdjBlim[9] = 1;
        fdAdjBlim[10] = 0;
        fdAdjBlim[11] = 0;
        fdAdjBlim[12] = 0;
        fdAdjBlim[13] = 1;
        fdAdjBlim[14] = 1;
        fdAdjBlim[15] = 0;
        fdAdjBlim[16] = 0;
        fdAdjBlim[17] = 0;
        fdAdjBlim[18] = 1;

        // Upper limits; positions 15 and 16 allow only 0 or 1, and several allow the full 255.
        fdAdjUlim[0] = 127;
        fdAdjUlim[1] = 128;
        fdAdjUlim[2] = 70;
        fdAdjUlim[3] = 30;
        fdAdjUlim[4] = 255;
        fdAdjUlim[5] = 255;
        fdAdjUlim[6] = 127;
        fdAdjUlim[7] = 128;
        fdAdjUlim[8] = 70;
        fdAdjUlim[9] = 30;
        fdAdjUlim[10] = 255;
        fdAdjUlim[11] = 255;
        fdAdjUlim[12] = 255;
        fdAdjUlim[13] = 255;
        fdAdjUlim[14] = 60;
        fdAdjUlim[15] = 1;
        fdAdjUlim[16] = 1;
        fdAdjUlim[17] = 255;
        fdAdjUlim[18] = 255;

        // Set before the request goes out, and cleared again by each of the three exit paths in
        // onCreateView.
        BluetoothCommFragment.bFDAdjust = true;
        String message;
        // Read template: positions 11 and 12 get cParm and the parameter code, and the last char
        // is replaced by the checksum.
        message = new String(Constants.cget_parm_rqst);
        StringBuilder sbMessage = new StringBuilder(message);
        // The checksum covers chars from index 4 up to, but not including, the last char, which is
        // where the sum is stored.
        int nString_Length = message.length() - 1;
        int nMsgStart = 4;
        sbMessage.setCharAt(11, cParm);
        cParmNumber = fdAdjCode[0];
        nfdAdjNumber = 0;
        sbMessage.setCharAt(12, cParmNumber);

        int nCheckSum = 0;
        for (int i = nMsgStart; i < nString_Length; i++) {
            nCheckSum = nCheckSum + sbMessage.charAt(i);
        }
        // A sum whose low byte is 254 is raised by one, so it is sent as 255. Every other sum is
        // used as is.
        if ((nCheckSum & 0xFF) == 254) {
            nCheckSum++;
        }
        // The sum is not masked before the cast, so chars adding to 0x3A5 produce the char 0x03A5.
        char cCheckSum = (char) nCheckSum;
        // Overwrites the template's final char; that char is outside the summed range, so its old
        // value never affects the sum.
        sbMessage.setCharAt(sbMessage.length() - 1, cCheckSum);
        message = sbMessage.toString();
        try {
            // Cleared before writing, so a read request leaves the flag false whether or not the
            // write succeeds.
            bFDmakeADJ = false;
            BluetoothCommService.mmOutStream.writeBytes(message);
        } catch (IOException e) {
            // A failed write is only logged and not retried, so the screen still opens although no
            // read request was sent.
            Log.e(TAG, "Exception during write - FragmentAdjustFD.java", e);
        }
    }

    /**
     * Labels for positions 0..18; the parameter picker's range 0..18 must stay equal to this
     * array's 19 entries, or setDisplayedValues will not line up.
     */
    final String[] npFDAdjStringValues = new String[] {"1. Open High Speed", "2. Open Deceleration", "3. Open Speed - Manual Operation", "4. Open Acceleration", "5. Open Slowdown Distance", "6. Open Final Slowdown Distance",
            "7. Close High Speed", "8. Close Deceleration", "9. Close Speed - Manual Operation", "10. Close Acceleration", "11. Close Slowdown Distance", "12. Close Final Slowdown Distance", "13. Initial/Final Close Force",
            "14. Mid-Travel Close Force", "15. Nudging Speed", "16. Test Mode", "17. Manual Speed Mode", "18. Open Backlash Speed", "19. Backlash Time"};
    /**
     * Inflates the layout, stores the views in the static fields and attaches every listener; all
     * actions read fdspinnerPosition and the tables filled in onCreate, which the fragment
     * lifecycle runs first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_adjustfd, container, false);
        mfdAdjWV = (TextView) v.findViewById(R.id.tvActualValueFD);
        mfdAdjSV = (TextView) v.findViewById(R.id.tvStoredValueFD);
        mfdAdjDV = (TextView) v.findViewById(R.id.tvDefaultValueFD);
        mfdCloseAdjButton = (Button) v.findViewById(R.id.btnCloseAdjstFD);
        mfdSaveAdjButton = (Button) v.findViewById(R.id.btnSaveAdjFD);
        mfdRestoreAdjButton = (Button) v.findViewById(R.id.btnRestoreAdjFD);
        mfdPresetAdjButton = (Button) v.findViewById(R.id.btnPresetAdjFD);
        mfdEnterAdjButton = (Button) v.findViewById(R.id.btnEnterAdjFD);
        mfdDefineAdjButton = (Button) v.findViewById(R.id.btnDefinition);
        mFDAdjstNumPicker = (android.widget.NumberPicker) v.findViewById(R.id.npFDAdjst);
        // Blocking descendant focus stops the picker's inner text field from getting focus, so
        // values change by scrolling rather than by typing.
        mFDAdjstNumPicker.setDescendantFocusability(android.widget.NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mFDAdjstNumPicker.setMinValue(0);
        mFDAdjstNumPicker.setMaxValue(18);
        mFDAdjstNumPicker.setWrapSelectorWheel(true);
        mFDAdjstNumPicker.setDisplayedValues(npFDAdjStringValues);
        // The picker starts at 0, so the value picker's first range is 1..127 from fdAdjBlim[0]
        // and fdAdjUlim[0].
        fdspinnerPosition = mFDAdjstNumPicker.getValue();
        mFDAdjstValNumPicker = (android.widget.NumberPicker) v.findViewById(R.id.npFDAdjVal);
        mFDAdjstValNumPicker.setDescendantFocusability(android.widget.NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mFDAdjstValNumPicker.setMinValue(fdAdjBlim[fdspinnerPosition]);
        mFDAdjstValNumPicker.setMaxValue(fdAdjUlim[fdspinnerPosition]);
        mFDAdjstValNumPicker.setWrapSelectorWheel(true);
        // Captured before any listener changes the color, so it holds the layout's own color.
        nfdEnterAdjButtonColor = mfdEnterAdjButton.getCurrentTextColor();
        // Changing parameter clears the enter highlight, gives the value picker the new position's
        // limits and sends a read request for the new code, built the same way as in onCreate.
        mFDAdjstNumPicker.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal){
                mfdEnterAdjButton.setTextColor(nfdEnterAdjButtonColor);
                fdspinnerPosition = newVal;
                // For example, moving to position 15 gives a range of 0..1, and moving back to 0
                // gives 1..127.
                mFDAdjstValNumPicker.setMaxValue(fdAdjUlim[fdspinnerPosition]);
                mFDAdjstValNumPicker.setMinValue(fdAdjBlim[fdspinnerPosition]);
                mFDAdjstValNumPicker.setWrapSelectorWheel(true);
                //Request the value of the newly selected parameter
                String message;
                message = new String(Constants.cget_parm_rqst);
                StringBuilder sbMessage = new StringBuilder(message);
                int nString_Length = message.length() - 1;
                int nMsgStart = 4;
                sbMessage.setCharAt(11, cParm);
                cParmNumber = fdAdjCode[fdspinnerPosition];
                // Only the read paths update nfdAdjNumber; enter and preset leave it as it is.
                nfdAdjNumber = fdspinnerPosition;
                sbMessage.setCharAt(12, cParmNumber);

                int nCheckSum = 0;
                for (int i = nMsgStart; i < nString_Length; i++) {
                    nCheckSum = nCheckSum + sbMessage.charAt(i);
                }
                if ((nCheckSum & 0xFF) == 254) {
                    nCheckSum++;
                }
                char cCheckSum = (char) nCheckSum;
                sbMessage.setCharAt(sbMessage.length() - 1, cCheckSum);
                message = sbMessage.toString();
                try {
                    // Marks the last message as a read request, as onCreate does.
                    bFDmakeADJ = false;
                    BluetoothCommService.mmOutStream.writeBytes(message);
                } catch (IOException e) {
                    Log.e(TAG, "Exception during write - FragmentAdjustCLC.java", e);
                }
            }
        });
        // One of three exit paths, along with the back key and the left-to-right swipe. All three
        // restore the same five BluetoothCommFragment buttons, reset the title, clear bFDAdjust
        // and pop the back stack, so a change to one should be made to all three.
        mfdCloseAdjButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mfdEnterAdjButton.setTextColor(nfdEnterAdjButtonColor);
                // Only this exit path hides the soft keyboard, using the window token of the
                // fragment's root view.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                mfdCloseAdjButton.setVisibility(View.GONE);
                BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mParamButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mSetUpButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mSysSelect.setText(R.string.SYS_SEL_FD);
                BluetoothCommFragment.bFDAdjust = false;
                // popBackStack is queued rather than run at once, so the fragment is removed after
                // this handler returns.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        // Tapping the parameter picker shows the same help dialog as the definition button. Its
        // content is chosen by fdspinnerPosition, not by anything in the tapped view.
        mFDAdjstNumPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder adjustFDText = new StringBuilder();
                StringBuilder adjustFDNameText = new StringBuilder();
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                // Cases 0..18 match the picker positions; any other value would leave both the
                // title and the text empty.
                switch (fdspinnerPosition){
                    case 0:
                        adjustFDNameText.append("1. Open High Speed");
                        adjustFDText.append("Lower Limit: 1 = Slowest\n\n" + "Upper Limit: 127 = Fastest");
                        break;
                    case 1:
                        adjustFDNameText.append("2. Open Deceleration");
                        adjustFDText.append("Lower Limit: 0 = Longest Slowdown\n\n" + "Upper Limit: 33 = Shortest Slowdown");
                        break;
                    case 2:
                        adjustFDNameText.append("3. Open Speed - Manual Operation");
                        adjustFDText.append("Lower Limit: 1 = Slowest\n\n" + "Upper Limit: 70 = Fastest");
                        break;
                    case 3:
                        adjustFDNameText.append("4. Open Acceleration");
                        adjustFDText.append("Lower Limit: 1 = Slowest\n\n" + "Upper Limit: 10 = Fastest");
                        break;
                    case 4:
                        adjustFDNameText.append("5. Open Slowdown Distance");
                        adjustFDText.append("Lower Limit: 0 = Latest Slowdown\n\n" + "Upper Limit: 255 = Earliest Slowdown");
                        break;
                    case 5:
                        // This text covers two meanings of one parameter, told apart only by the
                        // default value shown to the user.
                        adjustFDNameText.append("6. Open Final Slowdown Distance\naka. Smooth Turnaround");
                        adjustFDText.append("If Default = 100:\nOpen Final Slowdown Distance\n\n" + "Lower Limit: 0 = Later Slowdown\n\n" + "Upper Limit: 255 = Earlier Slowdown\n\n"
                                + "If Default = 12:\nSmooth Turnaround\n\n" + "Lower Limit: 0 = Softer Reopen\n\n" + "Upper Limit: 40 = Harder Reopen");
                        break;
                    case 6:
                        adjustFDNameText.append("7. Close High Speed");
                        adjustFDText.append("Lower Limit: 1 = Slowest\n\n" + "Upper Limit: 127 = Fastest");
                        break;
                    case 7:
                        adjustFDNameText.append("8. Close Deceleration");
                        adjustFDText.append("Lower Limit: 0 = Longest Slowdown\n\n" + "Upper Limit: 33 = Shortest Slowdown");
                        break;
                    case 8:
                        adjustFDNameText.append("9. Close Speed - Manual Operation");
                        adjustFDText.append("Lower Limit: 1 = Slowest\n\n" + "Upper Limit: 70 = Fastest");
                        break;
                    case 9:
                        adjustFDNameText.append("10. Close Acceleration");
                        adjustFDText.append("Lower Limit: 1 = Slowest\n\n" + "Upper Limit: 70 = Fastest");
                        break;
                    case 10:
                        adjustFDNameText.append("11. Close Slowdown Distance");
                        adjustFDText.append("Lower Limit: 0 = Latest Slowdown\n\n" + "Upper Limit: 255 = Earliest Slowdown");
                        break;
                    case 11:
                        adjustFDNameText.append("12. Close Final Slowdown Distance");
                        adjustFDText.append("Lower Limit: 0 = Smoothest Close\n\n" + "Upper Limit: 255 = Roughest Close");
                        break;
                    case 12:
                        adjustFDNameText.append("13. Initial/Final Close Force");
                        adjustFDText.append("Lower Limit: 0 = Lowest\n\n" + "Upper Limit: 65 = Highest");
                        break;
                    case 13:
                        adjustFDNameText.append("14. Mid-Travel Close Force");
                        adjustFDText.append("Lower Limit: 1 = Least Torque\n\n" + "Upper Limit: 255 = Greatest Torque");
                        break;
                    case 14:
                        adjustFDNameText.append("15. Nudging Speed");
                        adjustFDText.append("Lower Limit: 1 = Slowest\n\n" + "Upper Limit: 60 = Fastest");
                        break;
                    case 15:
                        adjustFDNameText.append("16. Test Mode");
                        adjustFDText.append("0 = Normal Door Operation\n\n" + "1 = Cycle Doors Continuously\n\n\n\nAdjustment will return to a 0 after setting to a 1.");
                        break;
                    case 16:
                        adjustFDNameText.append("17. Manual Speed Mode");
                        adjustFDText.append("0 = Normal Door Operation\n\n" + "1 = Manual Speed Door Operation\n\n\n\nAdjustment will return to a 0 after setting to a 1.");
                        break;
                    case 17:
                        adjustFDNameText.append("18. Open Backlash Speed");
                        adjustFDText.append("Lower Limit: 0 = Slowest\n\n" + "Upper Limit: 70 = Fastest\n\n\n\nA 0 will disable the doors.");
                        break;
                    case 18:
                        adjustFDNameText.append("19. Backlash Time");
                        adjustFDText.append("Lower Limit: 1 = Least Time\n\n" + "Upper Limit: 100 = Longest Time");
                        break;
                }
                alertDialog.setTitle(adjustFDNameText);
                alertDialog.setMessage(adjustFDText);
                // The button listener is empty; pressing it only closes the dialog, which is what
                // alert dialog buttons do by default.
                alertDialog.setButton("Continue..", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //Continue...
                    }
                });
                alertDialog.show();
            }
        });
        // Shows the same dialog as the parameter picker's click handler; the two switches are
        // copies and must be edited together.
        mfdDefineAdjButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder adjustFDText = new StringBuilder();
                StringBuilder adjustFDNameText = new StringBuilder();
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                switch (fdspinnerPosition){
                    case 0:
                        adjustFDNameText.append("1. Open High Speed");
                        adjustFDText.append("Lower Limit: 1 = Slowest\n\n" + "Upper Limit: 127 = Fastest");
                        break;
                    case 1:
                        adjustFDNameText.append("2. Open Deceleration");
                        adjustFDText.append("Lower Limit: 0 = Longest Slowdown\n\n" + "Upper Limit: 33 = Shortest Slowdown");
                        break;
                    case 2:
                        adjustFDNameText.append("3. Open Speed - Manual Operation");
                        adjustFDText.append("Lower Limit: 1 = Slowest\n\n" + "Upper Limit: 70 = Fastest");
                        break;
                    case 3:
                        adjustFDNameText.append("4. Open Acceleration");
                        adjustFDText.append("Lower Limit: 1 = Slowest\n\n" + "Upper Limit: 10 = Fastest");
                        break;
                    case 4:
                        adjustFDNameText.append("5. Open Slowdown Distance");
                        adjustFDText.append("Lower Limit: 0 = Latest Slowdown\n\n" + "Upper Limit: 255 = Earliest Slowdown");
                        break;
                    case 5:
                        adjustFDNameText.append("6. Open Final Slowdown Distance\naka. Smooth Turnaround");
                        adjustFDText.append("If Default = 100:\nOpen Final Slowdown Distance\n\n" + "Lower Limit: 0 = Later Slowdown\n\n" + "Upper Limit: 255 = Earlier Slowdown\n\n"
                                + "If Default = 12:\nSmooth Turnaround\n\n" + "Lower Limit: 0 = Softer Reopen\n\n" + "Upper Limit: 40 = Harder Reopen");
                        break;
                    case 6:
                        adjustFDNameText.append("7. Close High Speed");
                        adjustFDText.append("Lower Limit: 1 = Slowest\n\n" + "Upper Limit: 127 = Fastest");
                        break;
                    case 7:
                        adjustFDNameText.append("8. Close Deceleration");
                        adjustFDText.append("Lower Limit: 0 = Longest Slowdown\n\n" + "Upper Limit: 33 = Shortest Slowdown");
                        break;
                    case 8:
                        adjustFDNameText.append("9. Close Speed - Manual Operation");
                        adjustFDText.append("Lower Limit: 1 = Slowest\n\n" + "Upper Limit: 70 = Fastest");
                        break;
                    case 9:
                        adjustFDNameText.append("10. Close Acceleration");
                        adjustFDText.append("Lower Limit: 1 = Slowest\n\n" + "Upper Limit: 70 = Fastest");
                        break;
                    case 10:
                        adjustFDNameText.append("11. Close Slowdown Distance");
                        adjustFDText.append("Lower Limit: 0 = Latest Slowdown\n\n" + "Upper Limit: 255 = Earliest Slowdown");
                        break;
                    case 11:
                        adjustFDNameText.append("12. Close Final Slowdown Distance");
                        adjustFDText.append("Lower Limit: 0 = Smoothest Close\n\n" + "Upper Limit: 255 = Roughest Close");
                        break;
                    case 12:
                        adjustFDNameText.append("13. Initial/Final Close Force");
                        adjustFDText.append("Lower Limit: 0 = Lowest\n\n" + "Upper Limit: 65 = Highest");
                        break;
                    case 13:
                        adjustFDNameText.append("14. Mid-Travel Close Force");
                        adjustFDText.append("Lower Limit: 1 = Least Torque\n\n" + "Upper Limit: 255 = Greatest Torque");
                        break;
                    case 14:
                        adjustFDNameText.append("15. Nudging Speed");
                        adjustFDText.append("Lower Limit: 1 = Slowest\n\n" + "Upper Limit: 60 = Fastest");
                        break;
                    case 15:
                        adjustFDNameText.append("16. Test Mode");
                        adjustFDText.append("0 = Normal Door Operation\n\n" + "1 = Cycle Doors Continuously\n\n\n\nAdjustment will return to a 0 after setting to a 1.");
                        break;
                    case 16:
                        adjustFDNameText.append("17. Manual Speed Mode");
                        adjustFDText.append("0 = Normal Door Operation\n\n" + "1 = Manual Speed Door Operation\n\n\n\nAdjustment will return to a 0 after setting to a 1.");
                        break;
                    case 17:
                        adjustFDNameText.append("18. Open Backlash Speed");
                        adjustFDText.append("Lower Limit: 0 = Slowest\n\n" + "Upper Limit: 70 = Fastest\n\n\n\nA 0 will disable the doors.");
                        break;
                    case 18:
                        adjustFDNameText.append("19. Backlash Time");
                        adjustFDText.append("Lower Limit: 1 = Least Time\n\n" + "Upper Limit: 100 = Longest Time");
                        break;
                }
                alertDialog.setTitle(adjustFDNameText);
                alertDialog.setMessage(adjustFDText);
                alertDialog.setButton("Continue..", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //Continue...
                    }
                });
                alertDialog.show();
            }
        });
        // Sends the value picker's current value for the selected parameter. Codes below 128 use
        // the single-value template and higher codes use the word template; both are checksummed
        // like a read request.
        mfdEnterAdjButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mfdEnterAdjButton.setTextColor(nfdEnterAdjButtonColor);
                // Read at click time, so the value that is highlighted but not yet sent is the one
                // that goes out.
                int nfdAdjWV = mFDAdjstValNumPicker.getValue();
                cParm = (char) 0x03;
                cParmNumber = fdAdjCode[fdspinnerPosition];
                nParmWV = nfdAdjWV;
                cParmWV = (char) nParmWV;
                String message;
                // For example, position 0 (code 1) takes this byte branch, while position 4 takes
                // the word branch.
                if (cParmNumber < (char) 128) {
                    message = new String(Constants.cchng_parm_rqst);
                    StringBuilder sbMessage = new StringBuilder(message);
                    // Change template layout: index 12 gets cParm, 13 the code and 14 the value,
                    // each one place later than in the read template.
                    sbMessage.setCharAt(12, cParm);
                    sbMessage.setCharAt(13, cParmNumber);
                    sbMessage.setCharAt(14, cParmWV);
                    // Length is taken after the edits, but setCharAt never changes length, so this
                    // still equals the template length minus one.
                    int nString_Length = sbMessage.length() - 1;
                    int nMsgStart = 4;
                    int nCheckSum = 0;
                    for (int i = nMsgStart; i < nString_Length; i++) {
                        nCheckSum = nCheckSum + sbMessage.charAt(i);
                    }
                    if ((nCheckSum & 0xFF) == 254) {
                        nCheckSum++;
                    }
                    char cCheckSum = (char) nCheckSum;
                    sbMessage.setCharAt(sbMessage.length() - 1, cCheckSum);
                    message = sbMessage.toString();
                } else {
                    message = new String(Constants.cchng_parm_rqst_word);
                    StringBuilder sbMessage = new StringBuilder(message);
                    sbMessage.setCharAt(12, cParm);
                    sbMessage.setCharAt(13, cParmNumber);
                    // The word form puts a zero before the value, so the value (at most 255) fills
                    // the second of two slots. For example, 200 at position 4 gives index 13 =
                    // code, 14 = 0 and 15 = 200.
                    char cParmWordFill = (char) 0;
                    sbMessage.setCharAt(14, cParmWordFill);
                    sbMessage.setCharAt(15, cParmWV);
                    int nString_Length = sbMessage.length() - 1;
                    int nMsgStart = 4;
                    int nCheckSum = 0;
                    for (int i = nMsgStart; i < nString_Length; i++) {
                        nCheckSum = nCheckSum + sbMessage.charAt(i);
                    }
                    if ((nCheckSum & 0xFF) == 254) {
                        nCheckSum++;
                    }
                    char cCheckSum = (char) nCheckSum;
                    sbMessage.setCharAt(sbMessage.length() - 1, cCheckSum);
                    message = sbMessage.toString();
                }
                try {
                    // Unlike the read paths, bFDmakeADJ is left as it was if this write throws.
                    BluetoothCommService.mmOutStream.writeBytes(message);
                    bFDmakeADJ = true;
                } catch (IOException e) {
                    Log.e(TAG, "Exception during write - FragmentAdjustCLC.java", e);
                }
            }
        });
        // Any scroll of the value picker colors the enter text 0xff46adff (fully opaque). Enter
        // and every other button restore the saved color, so this color marks a value that has
        // been chosen but not sent.
        mFDAdjstValNumPicker.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal){
                mfdEnterAdjButton.setTextColor(0xff46adff);
            }
        });
        // Sends the save template with 0x03 at index 12. No parameter code or value is included,
        // so the message is the same for every picker position.
        mfdSaveAdjButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mfdEnterAdjButton.setTextColor(nfdEnterAdjButtonColor);
                String message;
                message = new String(Constants.csav_rqst);
                StringBuilder sbMessage = new StringBuilder(message);
                // Taken from the unedited template; it equals the builder's length because only
                // setCharAt is used.
                int nString_Length = message.length() - 1;
                int nMsgStart = 4;
                char cParmSaveAdj = (char) 0x03;
                sbMessage.setCharAt(12, cParmSaveAdj);
                int nCheckSum = 0;
                for (int i = nMsgStart; i < nString_Length; i++) {
                    nCheckSum = nCheckSum + sbMessage.charAt(i);
                }
                if ((nCheckSum & 0xFF) == 254) {
                    nCheckSum++;
                }
                char cCheckSum = (char) nCheckSum;
                sbMessage.setCharAt(sbMessage.length() - 1, cCheckSum);
                message = sbMessage.toString();
                try {
                    BluetoothCommService.mmOutStream.writeBytes(message);
                    //Show that a save was sent
                    bFDSaveAdj = true;
                } catch (IOException e) {
                    Log.e(TAG, "Exception during write - mSaveAdjButton - FragmentAdjustCLC.java", e);
                }
            }
        });
        // Same layout and checksum as save, built from the restore template instead.
        mfdRestoreAdjButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mfdEnterAdjButton.setTextColor(nfdEnterAdjButtonColor);
                String message;
                message = new String(Constants.crst_rqst);
                StringBuilder sbMessage = new StringBuilder(message);
                int nString_Length = message.length() - 1;
                int nMsgStart = 4;
                char cParmRstAdj = (char) 0x03;
                sbMessage.setCharAt(12, cParmRstAdj);
                int nCheckSum = 0;
                for (int i = nMsgStart; i < nString_Length; i++) {
                    nCheckSum = nCheckSum + sbMessage.charAt(i);
                }
                if ((nCheckSum & 0xFF) == 254) {
                    nCheckSum++;
                }
                char cCheckSum = (char) nCheckSum;
                sbMessage.setCharAt(sbMessage.length() - 1, cCheckSum);
                message = sbMessage.toString();
                try {
                    BluetoothCommService.mmOutStream.writeBytes(message);
                    //Show that a restore was sent
                    bFDRstAdj = true;
                } catch (IOException e) {
                    Log.e(TAG, "Exception during write - mRstAdjButton - FragmentAdjustCLC.java", e);
                }
            }
        });
        // Builds the same two message forms as enter, but sends nfdAdjDefaultValue instead of the
        // picker's value.
        mfdPresetAdjButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mfdEnterAdjButton.setTextColor(nfdEnterAdjButtonColor);
                cParm = (char) 0x03;
                cParmNumber = fdAdjCode[fdspinnerPosition];
                // Within this file nfdAdjDefaultValue is only ever 255, its initial value.
                nParmWV = nfdAdjDefaultValue;
                cParmWV = (char) nParmWV;
                String message;
                if (cParmNumber < (char) 128) {
                    message = new String(Constants.cchng_parm_rqst);
                    StringBuilder sbMessage = new StringBuilder(message);
                    sbMessage.setCharAt(12, cParm);
                    sbMessage.setCharAt(13, cParmNumber);
                    sbMessage.setCharAt(14, cParmWV);
                    int nString_Length = sbMessage.length() - 1;
                    int nMsgStart = 4;
                    int nCheckSum = 0;
                    for (int i = nMsgStart; i < nString_Length; i++) {
                        nCheckSum = nCheckSum + sbMessage.charAt(i);
                    }
                    if ((nCheckSum & 0xFF) == 254) {
                        nCheckSum++;
                    }
                    char cCheckSum = (char) nCheckSum;
                    sbMessage.setCharAt(sbMessage.length() - 1, cCheckSum);
                    message = sbMessage.toString();
                } else {
                    message = new String(Constants.cchng_parm_rqst_word);
                    StringBuilder sbMessage = new StringBuilder(message);
                    sbMessage.setCharAt(12, cParm);
                    sbMessage.setCharAt(13, cParmNumber);
                    char cParmWordFill = (char) 0;
                    sbMessage.setCharAt(14, cParmWordFill);
                    sbMessage.setCharAt(15, cParmWV);
                    int nString_Length = sbMessage.length() - 1;
                    int nMsgStart = 4;
                    int nCheckSum = 0;
                    for (int i = nMsgStart; i < nString_Length; i++) {
                        nCheckSum = nCheckSum + sbMessage.charAt(i);
                    }
                    if ((nCheckSum & 0xFF) == 254) {
                        nCheckSum++;
                    }
                    char cCheckSum = (char) nCheckSum;
                    sbMessage.setCharAt(sbMessage.length() - 1, cCheckSum);
                    message = sbMessage.toString();
                }
                try {
                    BluetoothCommService.mmOutStream.writeBytes(message);
                    bFDPreAdj = true;
                } catch (IOException e) {
                    Log.e(TAG, "Exception during write - mPreAdjButton - FragmentAdjustCLC.java", e);
                }
            }
        });
        // The root view must be focusable and focused for its key listener to receive the back
        // key.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener( new View.OnKeyListener(){
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {
                // Only the key-down of back is acted on, and returning true consumes it. The
                // matching key-up and every other key return false and are passed on.
                if( (event.getAction() == KeyEvent.ACTION_DOWN) &&  (keyCode == KeyEvent.KEYCODE_BACK )) {

                    mfdEnterAdjButton.setTextColor(nfdEnterAdjButtonColor);
                    mfdCloseAdjButton.setVisibility(View.GONE);
                    BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                    BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                    BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                    BluetoothCommFragment.mParamButton.setVisibility(View.VISIBLE);
                    BluetoothCommFragment.mSetUpButton.setVisibility(View.VISIBLE);
                    BluetoothCommFragment.mSysSelect.setText(R.string.SYS_SEL_FD);
                    BluetoothCommFragment.bFDAdjust = false;
                    getActivity().getSupportFragmentManager().popBackStack();
                    return true;
                } else {
                    return false;
                }

            }

        });
        // Detects horizontal flings across the root view. A left-to-right fling leaves the screen
        // the same way the close button does; a right-to-left fling is only logged.
        GestureDetector gesture = new GestureDetector(getActivity(),
                new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        Log.i(TAG, "onFling has been called");
                        final float SWIPE_MIN_DISTANCE = 120;
                        final float SWIPE_MAX_OFF_PATH = 250;
                        final float SWIPE_THRESHOLD_VELOCITY = 200;
                        try {
                            // A fling that drifts more than 250 px vertically is not treated as a
                            // swipe. For example, a start x of 100, an end x of 300, a vertical
                            // drift of 40 and an x speed of 900 pass all three tests as left to
                            // right and close the screen.
                            if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                                return false;
                            if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                                Log.i(TAG, "Right to Left");
                            } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                                Log.i(TAG, "Left to Right");
                                i = 0;
                                mfdEnterAdjButton.setTextColor(nfdEnterAdjButtonColor);
                                mfdCloseAdjButton.setVisibility(View.GONE);
                                BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mParamButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mSetUpButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mSysSelect.setText(R.string.SYS_SEL_FD);
                                BluetoothCommFragment.bFDAdjust = false;
                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                        } catch (Exception e) {
                            // ignore malformed gesture events
                        }
                        // Returns the base class result whichever branch ran, so this handler
                        // never reports the fling as consumed.
                        return super.onFling(e1, e2, velocityX, velocityY);
                    }
                });

        // Every touch that reaches the root view goes to the detector; touches that child views
        // such as buttons and pickers consume are handled there and do not reach it.
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gesture.onTouchEvent(event);
            }
        });
        return v;
    }
}
