/*
 * Lets a user pick one of 19 numbered door adjustments, read its value, send a new value, and send
 * save, restore or preset requests, all as checksummed messages written to
 * BluetoothCommService.mmOutStream. onCreate fills three parallel 19-entry tables (code sent,
 * lowest value, highest value) and sends a read request for entry 0. onCreateView binds the two
 * pickers and the buttons and installs listeners, several of which copy a Constants template,
 * patch fixed character offsets, put a checksum in the last character and write it. State lives in
 * public static fields, so every instance shares it and other classes can reach it. The close
 * button, the back key and a left-to-right swipe each restore BluetoothCommFragment's buttons,
 * clear its bRDAdjust flag and pop the back stack.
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
import android.widget.NumberPicker;
import android.widget.TextView;

import java.io.IOException;

public class FragmentAdjustRD extends Fragment {

    /**
     * Views bound in onCreateView; being static, the listeners and other classes reach them
     * through the class rather than through an instance.
     */
    public static TextView mrdAdjWV,mrdAdjSV,mrdAdjDV;
    public static Button mrdCloseAdjButton,mrdEnterAdjButton,mrdSaveAdjButton,mrdRestoreAdjButton,mrdPresetAdjButton,mrdDefineAdjButton;
    public static NumberPicker mRDAdjstNumPicker, mRDAdjstValNumPicker;
    /**
     * Parallel tables indexed by the parameter picker position 0..18: rdAdjCode is the code placed
     * in each request, and rdAdjBlim and rdAdjUlim are the lowest and highest values the value
     * picker allows for that entry. A code of 0x80 or more makes the enter and preset buttons use
     * the word form of the change request; entry 4, for example, holds 0x85.
     */
    public static char[] rdAdjCode = new char[19];
    public static int[] rdAdjBlim = new int[19];
    public static int[] rdAdjUlim = new int[19];
    /**
     * Placed at offset 11 of read requests and offset 12 of change requests; every request built
     * here uses 0x04, and the listeners reassign it before building.
     */
    public static char cParm = 0x04;
    /**
     * Last value sent by the enter or preset button, as an int and as the char that goes into the
     * message.
     */
    public static char cParmWV = 0x00;
    public static int nParmWV = 0;
    /**
     * Table index of the entry last requested; onCreate sets it to 0 and the parameter picker
     * listener sets it to the new position.
     */
    public static int nrdAdjNumber = 0;
    /**
     * All four start at 0xFF and this class never assigns them; the preset button sends whatever
     * nrdAdjDefaultValue holds when it is tapped.
     */
    public static int nrdAdjWorkingValue = 0xFF;
    public static int nrdAdjWV0 = 0xFF;
    public static int nrdAdjSavedValue = 0xFF;
    public static int nrdAdjDefaultValue = 0xFF;
    /**
     * Text color of the enter button as inflated, saved so the highlight set by the value picker
     * can be undone.
     */
    public static int nrdEnterAdjButtonColor;
    /**
     * Current parameter picker position; the listeners use it to choose table entries and dialog
     * text.
     */
    public static int rdspinnerPosition = 0;
    /**
     * Cleared just before each read request is written, and set to true only after a change
     * request is written without an exception.
     */
    public static boolean bRDmakeADJ = false;
    public static char cParmNumber = 0x00;
    public static boolean bAdjRD = false;
    /**
     * Each is set to true after its save, restore or preset request is written; nothing in this
     * class clears them.
     */
    public static boolean bRDSaveAdj = false;
    public static boolean bRDRstAdj = false;
    public static boolean bRDPreAdj = false;
    private static final String TAG = "worldMessage";
    /**
     * The checksum loops declare their own local i, which hides this field; only the swipe handler
     * touches it, resetting it to 0.
     */
    public static int i = 0;

    /**
     * Labels for the parameter picker, in the same order as the three tables; setDisplayedValues
     * needs at least max - min + 1 entries, so 19 labels cover the range 0..18.
     */
    final String[] npRDAdjStringValues = {
            "1. Open High Speed",
            "2. Open Deceleration",
            "3. Open Speed - Manual Operation",
            "4. Open Acceleration",
            "5. Open Slowdown Distance",
            "6. Open Final Slowdown Distance",
            "7. Close High Speed",
            "8. Close Deceleration",
            "9. Close Speed - Manual Operation",
            "10. Close Acceleration",
            "11. Close Slowdown Distance",
            "12. Close Final Slowdown Distance",
            "13. Initial/Final Close Force",
            "14. Mid-Travel Close Force",
            "15. Nudging Speed",
            "16. Test Mode",
            "17. Manual Speed Mode",
            "18. Open Backlash Speed",
            "19. Backlash Time"
    };

    /**
     * The fragment runs onCreate before onCreateView, so the tables are filled before the pickers
     * read their limits.
     */
    @Override
    public void onCreate ( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rdAdjCode[0] = (char)0x01;
        rdAdjCode[1] = (char)0x02;
        rdAdjCode[2] = (char)0x03;
        rdAdjCode[3] = (char)0x04;
        rdAdjCode[4] = (char)0x85;
        rdAdjCode[5] = (char)0x07;
        rdAdjCode[6] = (char)0x08;
        rdAdjCode[7] = (char)0x09;
        rdAdjCode[8] = (char)0x0A;
        rdAdjCode[9] = (char)0x0B;
        rdAdjCode[10] = (char)0x8C;
        rdAdjCode[11] = (char)0x0E;
        rdAdjCode[12] = (char)0x0F;
        rdAdjCode[13] = (char)0x10;
        rdAdjCode[14] = (char)0x11;
        rdAdjCode[15] = (char)0x15;
        rdAdjCode[16] = (char)0x16;
        rdAdjCode[17] = (char)0x92;
        rdAdjCode[18] = (char)0x14;

        rdAdjBlim[0] = 1;
        rdAdjBlim[1] = 0;
        rdAdjBlim[2] = 1;
        rdAdjBlim[3] = 1;
        rdAdjBlim[4] = 0;
        rdAdjBlim[5] = 1;
        rdAdjBlim[6] = 1;
        rdAdjBlim[7] = 0;
        rdAdjBlim[8] = 0;
        rdAdjBlim[9] = 1;
        rdAdjBlim[10] = 0;
        rdAdjBlim[11] = 0;
        rdAdjBlim[12] = 0;
        rdAdjBlim[13] = 1;
        rdAdjBlim[14] = 1;
        rdAdjBlim[15] = 0;
        rdAdjBlim[16] = 0;
        rdAdjBlim[17] = 0;
        rdAdjBlim[18] = 1;

        rdAdjUlim[0] = 127;
        rdAdjUlim[1] = 128;
        rdAdjUlim[2] = 70;
        rdAdjUlim[3] = 30;
        rdAdjUlim[4] = 255;
        rdAdjUlim[5] = 255;
        rdAdjUlim[6] = 127;
        rdAdjUlim[7] = 128;
        rdAdjUlim[8] = 70;
        rdAdjUlim[9] = 30;
        rdAdjUlim[10] = 255;
        rdAdjUlim[11] = 255;
        rdAdjUlim[12] = 255;
        rdAdjUlim[13] = 255;
        rdAdjUlim[14] = 60;
        rdAdjUlim[15] = 1;
        rdAdjUlim[16] = 1;
        rdAdjUlim[17] = 255;
        rdAdjUlim[18] = 255;

        // Tells the host fragment the adjustment screen is open; each of the three exit paths sets
        // it back to false.
        BluetoothCommFragment.bRDAdjust = true;
        String message = new String(Constants.cget_parm_rqst);

        StringBuilder sbMessage = new StringBuilder(message);
        // Length minus one, so the checksum loop stops before the last character, which is the
        // checksum slot itself.
        int nString_Length = message.length()-1;

        sbMessage.setCharAt(11,cParm);

        // Starts with entry 0, which matches the parameter picker's starting position once it is
        // created with minimum 0.
        cParmNumber = rdAdjCode[0];
        nrdAdjNumber = 0;

        sbMessage.setCharAt(12,cParmNumber);

        char cCheckSum = 0x00;
        int nCheckSum = 0;

        // Adds every character from index 4 up to the one before the checksum slot; the first four
        // characters and the slot are left out.
        for (int i = 4; i < nString_Length; i++) {
            nCheckSum = nCheckSum + sbMessage.charAt(i);
        }
        // A sum whose low byte is 0xFE is raised by one, so the checksum is never 0xFE. For
        // example, a sum of 0xFE or 0x1FE sends 0xFF, while 0xFD is sent as is.
        if ((nCheckSum & 0xFF) == 0xFE) {
            nCheckSum++;
        }
        // The cast to char keeps the low 16 bits of the sum, so a total of 0x213 is stored as
        // 0x213.
        cCheckSum = (char) nCheckSum;
        sbMessage.setCharAt(sbMessage.length()-1,cCheckSum);
        message = sbMessage.toString();

        try {

            // Marks that no change is pending while a value is being read.
            bRDmakeADJ = false;
            BluetoothCommService.mmOutStream.writeBytes(message);

        } catch (IOException e) {
            // A failed write is only logged; no flag is changed and no retry is made.
            Log.e(TAG, "Exception during write - FragmentAdjustRD.java", e);
        }

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false, since the fragment manager adds the returned view to
        // the container.
        View view = inflater.inflate(R.layout.fragment_adjustrd,container,false);

        mrdAdjWV = (TextView) view.findViewById(R.id.tvActualValueRD);
        mrdAdjSV = (TextView) view.findViewById(R.id.tvStoredValueRD);
        mrdAdjDV = (TextView) view.findViewById(R.id.tvDefaultValueRD);

        mrdCloseAdjButton = (Button) view.findViewById(R.id.btnCloseAdjstRD);
        mrdSaveAdjButton = (Button) view.findViewById(R.id.btnSaveAdjRD);
        mrdRestoreAdjButton = (Button) view.findViewById(R.id.btnRestoreAdjRD);
        mrdPresetAdjButton = (Button) view.findViewById(R.id.btnPresetAdjRD);
        mrdEnterAdjButton = (Button) view.findViewById(R.id.btnEnterAdjRD);
        mrdDefineAdjButton = (Button) view.findViewById(R.id.btnDefinition);

        mRDAdjstNumPicker = (NumberPicker) view.findViewById(R.id.npRDAdjst);

        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values are chosen by scrolling, not typed.
        mRDAdjstNumPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mRDAdjstNumPicker.setMinValue(0);
        // Positions 0..18 index the three tables and the 19 labels directly.
        mRDAdjstNumPicker.setMaxValue(18);
        mRDAdjstNumPicker.setWrapSelectorWheel(true);

        mRDAdjstNumPicker.setDisplayedValues(npRDAdjStringValues);

        // The value picker's first range comes from this position; at entry 0 it is 1..127.
        rdspinnerPosition = mRDAdjstNumPicker.getValue();

        mRDAdjstValNumPicker = (NumberPicker) view.findViewById(R.id.npRDAdjVal);

        mRDAdjstValNumPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mRDAdjstValNumPicker.setMinValue(rdAdjBlim[rdspinnerPosition]);
        mRDAdjstValNumPicker.setMaxValue(rdAdjUlim[rdspinnerPosition]);
        mRDAdjstValNumPicker.setWrapSelectorWheel(true);

        // Captured before any highlight has been applied, so it holds the button's normal color.
        nrdEnterAdjButtonColor = mrdEnterAdjButton.getCurrentTextColor();

        // Choosing another parameter clears the highlight, sets the value picker's range from the
        // tables and sends a read request for the new entry.
        mRDAdjstNumPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                rdspinnerPosition = newVal;

                mrdEnterAdjButton.setTextColor(nrdEnterAdjButtonColor);

                // The range follows the chosen entry: moving to entry 15 gives 0..1, moving to
                // entry 14 gives 1..60.
                mRDAdjstValNumPicker.setMaxValue(rdAdjUlim[rdspinnerPosition]);
                mRDAdjstValNumPicker.setMinValue(rdAdjBlim[rdspinnerPosition]);
                mRDAdjstValNumPicker.setWrapSelectorWheel(true);

                // Same read request as in onCreate, only with the chosen entry's code at offset
                // 12.
                String message = new String(Constants.cget_parm_rqst);

                StringBuilder sbMessage = new StringBuilder(message);
                int nString_Length = message.length()-1;

                cParm = 0x04;
                sbMessage.setCharAt(11,cParm);

                cParmNumber = rdAdjCode[rdspinnerPosition];
                nrdAdjNumber = rdspinnerPosition;

                sbMessage.setCharAt(12,cParmNumber);

                char cCheckSum = 0x00;
                int nCheckSum = 0;

                for (int i = 4; i < nString_Length; i++) {
                    nCheckSum = nCheckSum + sbMessage.charAt(i);
                }
                // Applies the same rule as in onCreate, so this checksum is never 0xFE either.
                if ((nCheckSum & 0xFF) == 0xFE) {
                    nCheckSum++;
                }
                cCheckSum = (char) nCheckSum;
                sbMessage.setCharAt(sbMessage.length()-1,cCheckSum);
                message = sbMessage.toString();

                try {

                    bRDmakeADJ = false;
                    BluetoothCommService.mmOutStream.writeBytes(message);

                } catch (IOException e) {
                    Log.e(TAG, "Exception during write - FragmentAdjustRD.java", e);
                }

            }
        });

        // Closes the screen: clears the highlight, hides the soft keyboard, shows the host
        // fragment's buttons again, then pops the back stack.
        mrdCloseAdjButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                mrdEnterAdjButton.setTextColor(nrdEnterAdjButtonColor);

                // Hides the keyboard using this fragment's window token; getView() is not null
                // while this button's view exists.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

                // The back key and swipe handlers repeat these same steps, so a change here must
                // be made in all three places.
                mrdCloseAdjButton.setVisibility(View.GONE);
                BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mParamButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mSetUpButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mSysSelect.setText(R.string.SYS_SEL_RD);
                BluetoothCommFragment.bRDAdjust = false;

                // Returns to the previous back stack state, which removes this fragment's view.
                getActivity().getSupportFragmentManager().popBackStack();

            }});


        // Tapping the parameter picker shows a dialog describing the current entry; the Definition
        // button shows the same text from its own copy of the switch.
        mRDAdjstNumPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                StringBuilder adjustRDText = new StringBuilder();
                StringBuilder adjustRDNameText = new StringBuilder();

                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

                // Picks the title and text by position; rdspinnerPosition only holds 0..18, so one
                // case always matches. The limits in this text are typed separately from rdAdjBlim
                // and rdAdjUlim, which alone bound the value picker, so a range change needs both
                // edited.
                switch (rdspinnerPosition) {
                    case 0:
                        adjustRDNameText.append("1. Open High Speed");
                        adjustRDText.append("Lower Limit: 1 = Slowest");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("Upper Limit: 127 = Fastest");
                        break;
                    case 1:
                        adjustRDNameText.append("2. Open Deceleration");
                        adjustRDText.append("Lower Limit: 0 = Longest Slowdown");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("Upper Limit: 33 = Shortest Slowdown");
                        break;
                    case 2:
                        adjustRDNameText.append("3. Open Speed - Manual Operation");
                        adjustRDText.append("Lower Limit: 1 = Slowest");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("Upper Limit: 70 = Fastest");
                        break;
                    case 3:
                        adjustRDNameText.append("4. Open Acceleration");
                        adjustRDText.append("Lower Limit: 1 = Slowest");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("Upper Limit: 10 = Fastest");
                        break;
                    case 4:
                        adjustRDNameText.append("5. Open Slowdown Distance");
                        adjustRDText.append("Lower Limit: 0 = Latest Slowdown");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("Upper Limit: 255 = Earliest Slowdown");
                        break;
                    case 5:
                        adjustRDNameText.append("6. Open Final Slowdown Distance\naka. Smooth Turnaround");
                        adjustRDText.append("If Default = 100:\n");
                        adjustRDText.append("Open Final Slowdown Distance");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("Lower Limit: 0 = Later Slowdown");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("Upper Limit: 255 = Earlier Slowdown");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("If Default = 12:\n");
                        adjustRDText.append("Smooth Turnaround");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("Lower Limit: 0 = Softer Reopen");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("Upper Limit: 40 = Harder Reopen");
                        break;
                    case 6:
                        adjustRDNameText.append("7. Close High Speed");
                        adjustRDText.append("Lower Limit: 1 = Slowest");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("Upper Limit: 127 = Fastest");
                        break;
                    case 7:
                        adjustRDNameText.append(" 8. Close Deceleration");
                        adjustRDText.append("Lower Limit: 0 = Longest Slowdown");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("Upper Limit: 33 = Shortest Slowdown");
                        break;
                    case 8:
                        adjustRDNameText.append("9. Close Speed - Manual Operation");
                        adjustRDText.append("Lower Limit: 1 = Slowest");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("Upper Limit: 70 = Fastest");
                        break;
                    case 9:
                        adjustRDNameText.append("10. Close Acceleration");
                        adjustRDText.append("Lower Limit: 1 = Slowest");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("Upper Limit: 70 = Fastest");
                        break;
                    case 10:
                        adjustRDNameText.append("11. Close Slowdown Distance");
                        adjustRDText.append("Lower Limit: 0 = Latest Slowdown");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("Upper Limit: 255 = Earliest Slowdown");
                        break;
                    case 11:
                        adjustRDNameText.append("12. Close Final Slowdown Distance");
                        adjustRDText.append("Lower Limit: 0 = Smoothest Close");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("Upper Limit: 255 = Roughest Close");
                        break;
                    case 12:
                        adjustRDNameText.append("13. Initial/Final Close Force");
                        adjustRDText.append("Lower Limit: 0 = Lowest");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("Upper Limit: 65 = Highest");
                        break;
                    case 13:
                        adjustRDNameText.append("14. Mid-Travel Close Force");
                        adjustRDText.append("Lower Limit: 1 = Least Torque");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("Upper Limit: 255 = Greatest Torque");
                        break;
                    case 14:
                        adjustRDNameText.append("15. Nudging Speed");
                        adjustRDText.append("Lower Limit: 1 = Slowest");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("Upper Limit: 60 = Fastest");
                        break;
                    case 15:
                        adjustRDNameText.append("16. Test Mode");
                        adjustRDText.append("0 = Normal Door Operation");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("1 = Cycle Doors Continuously");
                        adjustRDText.append("\n\n\n\n");
                        adjustRDText.append("Adjustment will return to a 0 after setting to a 1.");
                        break;
                    case 16:
                        adjustRDNameText.append("17. Manual Speed Mode");
                        adjustRDText.append("0 = Normal Door Operation");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("1 = Manual Speed Door Operation");
                        adjustRDText.append("\n\n\n\n");
                        adjustRDText.append("Adjustment will return to a 0 after setting to a 1.");
                        break;
                    case 17:
                        adjustRDNameText.append("18. Open Backlash Speed");
                        adjustRDText.append("Lower Limit: 0 = Slowest");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("Upper Limit: 70 = Fastest");
                        adjustRDText.append("\n\n\n\n");
                        adjustRDText.append("A 0 will disable the doors.");
                        break;
                    case 18:
                        adjustRDNameText.append("19. Backlash Time");
                        adjustRDText.append("Lower Limit: 1 = Least Time");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("Upper Limit: 100 = Longest Time");
                        break;
                }

                alertDialog.setTitle(adjustRDNameText);
                alertDialog.setMessage(adjustRDText);
                // The listener is empty; tapping an AlertDialog button dismisses the dialog
                // anyway.
                alertDialog.setButton("Continue..", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                // Showing Alert Message
                alertDialog.show();

            }
        });

        // Shows the same dialog as tapping the parameter picker; the two switches must be kept
        // matching by hand.
        mrdDefineAdjButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                StringBuilder adjustRDText = new StringBuilder();
                StringBuilder adjustRDNameText = new StringBuilder();

                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

                // Same title and limit text per position as the parameter picker dialog.
                switch (rdspinnerPosition) {
                    case 0:
                        adjustRDNameText.append("1. Open High Speed");
                        adjustRDText.append("Lower Limit: 1 = Slowest");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("Upper Limit: 127 = Fastest");
                        break;
                    case 1:
                        adjustRDNameText.append("2. Open Deceleration");
                        adjustRDText.append("Lower Limit: 0 = Longest Slowdown");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("Upper Limit: 33 = Shortest Slowdown");
                        break;
                    case 2:
                        adjustRDNameText.append("3. Open Speed - Manual Operation");
                        adjustRDText.append("Lower Limit: 1 = Slowest");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("Upper Limit: 70 = Fastest");
                        break;
                    case 3:
                        adjustRDNameText.append("4. Open Acceleration");
                        adjustRDText.append("Lower Limit: 1 = Slowest");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("Upper Limit: 10 = Fastest");
                        break;
                    case 4:
                        adjustRDNameText.append("5. Open Slowdown Distance");
                        adjustRDText.append("Lower Limit: 0 = Latest Slowdown");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("Upper Limit: 255 = Earliest Slowdown");
                        break;
                    case 5:
                        adjustRDNameText.append(" 6. Open Final Slowdown Distance\naka. Smooth Turnaround");
                        adjustRDText.append("If Default = 100:\n");
                        adjustRDText.append("Open Final Slowdown Distance");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("Lower Limit: 0 = Later Slowdown");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("Upper Limit: 255 = Earlier Slowdown");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("If Default = 12:\n");
                        adjustRDText.append("Smooth Turnaround");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("Lower Limit: 0 = Softer Reopen");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("Upper Limit: 40 = Harder Reopen");
                        break;
                    case 6:
                        adjustRDNameText.append("7. Close High Speed");
                        adjustRDText.append("Lower Limit: 1 = Slowest");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("Upper Limit: 127 = Fastest");
                        break;
                    case 7:
                        adjustRDNameText.append("8. Close Deceleration");
                        adjustRDText.append("Lower Limit: 0 = Longest Slowdown");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("Upper Limit: 33 = Shortest Slowdown");
                        break;
                    case 8:
                        adjustRDNameText.append("9. Close Speed - Manual Operation");
                        adjustRDText.append("Lower Limit: 1 = Slowest");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("Upper Limit: 70 = Fastest");
                        break;
                    case 9:
                        adjustRDNameText.append("10. Close Acceleration");
                        adjustRDText.append("Lower Limit: 1 = Slowest");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("Upper Limit: 70 = Fastest");
                        break;
                    case 10:
                        adjustRDNameText.append("11. Close Slowdown Distance");
                        adjustRDText.append("Lower Limit: 0 = Latest Slowdown");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("Upper Limit: 255 = Earliest Slowdown");
                        break;
                    case 11:
                        adjustRDNameText.append("12. Close Final Slowdown Distance");
                        adjustRDText.append("Lower Limit: 0 = Smoothest Close");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("Upper Limit: 255 = Roughest Close");
                        break;
                    case 12:
                        adjustRDNameText.append("13. Initial/Final Close Force");
                        adjustRDText.append("Lower Limit: 0 = Lowest");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("Upper Limit: 65 = Highest");
                        break;
                    case 13:
                        adjustRDNameText.append("14. Mid-Travel Close Force");
                        adjustRDText.append("Lower Limit: 1 = Least Torque");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("Upper Limit: 255 = Greatest Torque");
                        break;
                    case 14:
                        adjustRDNameText.append("15. Nudging Speed");
                        adjustRDText.append("Lower Limit: 1 = Slowest");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("Upper Limit: 60 = Fastest");
                        break;
                    case 15:
                        adjustRDNameText.append("16. Test Mode");
                        adjustRDText.append("0 = Normal Door Operation");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("1 = Cycle Doors Continuously");
                        adjustRDText.append("\n\n\n\n");
                        adjustRDText.append("Adjustment will return to a 0 after setting to a 1.");
                        break;
                    case 16:
                        adjustRDNameText.append("17. Manual Speed Mode");
                        adjustRDText.append("0 = Normal Door Operation");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("1 = Manual Speed Door Operation");
                        adjustRDText.append("\n\n\n\n");
                        adjustRDText.append("Adjustment will return to a 0 after setting to a 1.");
                        break;
                    case 17:
                        adjustRDNameText.append("18. Open Backlash Speed");
                        adjustRDText.append("Lower Limit: 0 = Slowest");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("Upper Limit: 70 = Fastest");
                        adjustRDText.append("\n\n\n\n");
                        adjustRDText.append("A 0 will disable the doors.");
                        break;
                    case 18:
                        adjustRDNameText.append("19. Backlash Time");
                        adjustRDText.append("Lower Limit: 1 = Least Time");
                        adjustRDText.append("\n\n");
                        adjustRDText.append("Upper Limit: 100 = Longest Time");
                        break;
                }

                alertDialog.setTitle(adjustRDNameText);
                alertDialog.setMessage(adjustRDText);
                alertDialog.setButton("Continue..", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                // Showing Alert Message
                alertDialog.show();

            }
        });

        // Sends the value picker's value for the current entry as a change request, choosing the
        // byte or word form by the entry's code.
        mrdEnterAdjButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                mrdEnterAdjButton.setTextColor(nrdEnterAdjButtonColor);

                // Already inside the entry's range, since the picker's limits come from rdAdjBlim
                // and rdAdjUlim.
                int nrdAdjWV = mRDAdjstValNumPicker.getValue();

                cParm = 0x04;
                cParmNumber = rdAdjCode[rdspinnerPosition];
                nParmWV = nrdAdjWV;
                cParmWV = (char) nParmWV;

                String message;

                // Codes below 0x80 use the short form, with value at offset 14; others use the
                // word form, with 0 at offset 14 and value at 15. Entry 0 (code 0x01) with value
                // 50 sets 12, 13, 14 to 0x04, 0x01, 50; entry 10 (code 0x8C) with value 200 sets
                // 12..15 to 0x04, 0x8C, 0x00, 200.
                if(cParmNumber<0x80) {
                    message = new String(Constants.cchng_parm_rqst);
                    StringBuilder sbMessage = new StringBuilder(message);
                    // Taken from the builder here rather than the string, but both have the same
                    // length, so the loop still stops before the checksum slot.
                    int nString_Length = sbMessage.length() - 1;

                    sbMessage.setCharAt(12, cParm);
                    sbMessage.setCharAt(13, cParmNumber);
                    sbMessage.setCharAt(14, cParmWV);

                    char cCheckSum = 0x00;
                    int nCheckSum = 0;

                    for (int i = 4; i < nString_Length; i++) {
                        nCheckSum = nCheckSum + sbMessage.charAt(i);
                    }
                    if ((nCheckSum & 0xFF) == 0xFE) {
                        nCheckSum++;
                    }
                    cCheckSum = (char) nCheckSum;
                    sbMessage.setCharAt(sbMessage.length() - 1, cCheckSum);
                    message = sbMessage.toString();

                }else{
                    message = new String(Constants.cchng_parm_rqst_word);
                    StringBuilder sbMessage = new StringBuilder(message);
                    int nString_Length = sbMessage.length() - 1;

                    sbMessage.setCharAt(12, cParm);
                    sbMessage.setCharAt(13, cParmNumber);
                    // The upper character is always 0, because no entry allows a value above 255.
                    sbMessage.setCharAt(14, (char) 0x00);
                    sbMessage.setCharAt(15, cParmWV);

                    char cCheckSum = 0x00;
                    int nCheckSum = 0;

                    for (int i = 4; i < nString_Length; i++) {
                        nCheckSum = nCheckSum + sbMessage.charAt(i);
                    }
                    if ((nCheckSum & 0xFF) == 0xFE) {
                        nCheckSum++;
                    }
                    cCheckSum = (char) nCheckSum;
                    sbMessage.setCharAt(sbMessage.length() - 1, cCheckSum);
                    message = sbMessage.toString();
                }

                try {
                    BluetoothCommService.mmOutStream.writeBytes(message);

                    // Reached only when the write returns without throwing, so the flag means a
                    // change request went out.
                    bRDmakeADJ = true;

                }catch (IOException e) {
                    Log.e(TAG, "Exception during write - FragmentAdjustRD.java", e);
                }

            }
        });

        // Moving the value picker paints the enter button with a highlight color, showing a value
        // that has not been sent yet; enter, close, save, restore, preset and a parameter change
        // all restore the saved color.
        mRDAdjstValNumPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                mrdEnterAdjButton.setTextColor(0xFF46ADFF);

            }
        });

        // Sends a save request; it carries only 0x04 at offset 12 and no parameter code, so it
        // does not depend on the selected entry.
        mrdSaveAdjButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){

                mrdEnterAdjButton.setTextColor(nrdEnterAdjButtonColor);

                String message = new String(Constants.csav_rqst);

                StringBuilder sbMessage = new StringBuilder(message);
                int nString_Length = message.length()-1;

                char cParmSaveAdj = 0x04;
                sbMessage.setCharAt(12,cParmSaveAdj);

                char cCheckSum = 0x00;
                int nCheckSum = 0;

                for (int i = 4; i < nString_Length; i++) {
                    nCheckSum = nCheckSum + sbMessage.charAt(i);
                }
                // Same checksum rule as the read requests: a low byte of 0xFE is raised to 0xFF.
                if ((nCheckSum & 0xFF) == 0xFE) {
                    nCheckSum++;
                }
                cCheckSum = (char) nCheckSum;
                sbMessage.setCharAt(sbMessage.length()-1,cCheckSum);
                message = sbMessage.toString();

                try {
                    BluetoothCommService.mmOutStream.writeBytes(message);

                    bRDSaveAdj = true;

                }catch (IOException e) {
                    Log.e(TAG, "Exception during write - mSaveAdjButton - FragmentAdjustRD.java", e);
                }


            }
        });
        // Sends a restore request built the same way as the save request, from the crst_rqst
        // template.
        mrdRestoreAdjButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){

                mrdEnterAdjButton.setTextColor(nrdEnterAdjButtonColor);

                String message = new String(Constants.crst_rqst);

                StringBuilder sbMessage = new StringBuilder(message);
                int nString_Length = message.length()-1;

                char cParmRstAdj = 0x04;
                sbMessage.setCharAt(12,cParmRstAdj);

                char cCheckSum = 0x00;
                int nCheckSum = 0;

                for (int i = 4; i < nString_Length; i++) {
                    nCheckSum = nCheckSum + sbMessage.charAt(i);
                }
                if ((nCheckSum & 0xFF) == 0xFE) {
                    nCheckSum++;
                }
                cCheckSum = (char) nCheckSum;
                sbMessage.setCharAt(sbMessage.length()-1,cCheckSum);
                message = sbMessage.toString();

                try {
                    BluetoothCommService.mmOutStream.writeBytes(message);

                    bRDRstAdj = true;

                }catch (IOException e) {
                    Log.e(TAG, "Exception during write - mRstAdjButton - FragmentAdjustRD.java", e);
                }

            }
        });
        // Sends nrdAdjDefaultValue as the new value for the current entry, with the same byte or
        // word choice as the enter button; with the field at its start value this sends 0xFF.
        mrdPresetAdjButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){

                mrdEnterAdjButton.setTextColor(nrdEnterAdjButtonColor);

                cParm = 0x04;
                cParmNumber = rdAdjCode[rdspinnerPosition];
                nParmWV = nrdAdjDefaultValue;
                cParmWV = (char) nParmWV;

                String message;

                if(cParmNumber<0x80) {
                    message = new String(Constants.cchng_parm_rqst);
                    StringBuilder sbMessage = new StringBuilder(message);
                    int nString_Length = sbMessage.length() - 1;

                    sbMessage.setCharAt(12, cParm);
                    sbMessage.setCharAt(13, cParmNumber);
                    sbMessage.setCharAt(14, cParmWV);

                    char cCheckSum = 0x00;
                    int nCheckSum = 0;

                    for (int i = 4; i < nString_Length; i++) {
                        nCheckSum = nCheckSum + sbMessage.charAt(i);
                    }
                    if ((nCheckSum & 0xFF) == 0xFE) {
                        nCheckSum++;
                    }
                    cCheckSum = (char) nCheckSum;
                    sbMessage.setCharAt(sbMessage.length() - 1, cCheckSum);
                    message = sbMessage.toString();

                }else{
                    message = new String(Constants.cchng_parm_rqst_word);
                    StringBuilder sbMessage = new StringBuilder(message);
                    int nString_Length = sbMessage.length() - 1;

                    sbMessage.setCharAt(12, cParm);
                    sbMessage.setCharAt(13, cParmNumber);
                    sbMessage.setCharAt(14, (char) 0x00);
                    sbMessage.setCharAt(15, cParmWV);

                    char cCheckSum = 0x00;
                    int nCheckSum = 0;

                    for (int i = 4; i < nString_Length; i++) {
                        nCheckSum = nCheckSum + sbMessage.charAt(i);
                    }
                    if ((nCheckSum & 0xFF) == 0xFE) {
                        nCheckSum++;
                    }
                    cCheckSum = (char) nCheckSum;
                    sbMessage.setCharAt(sbMessage.length() - 1, cCheckSum);
                    message = sbMessage.toString();
                }

                try {
                    BluetoothCommService.mmOutStream.writeBytes(message);

                    bRDPreAdj = true;

                }catch (IOException e) {
                    Log.e(TAG, "Exception during write - mPreAdjButton - FragmentAdjustRD.java", e);
                }

            }
        });

        // The root view has to be focusable in touch mode and hold focus to receive key events
        // such as back.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener( new View.OnKeyListener(){

            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ){
                // Only ACTION_DOWN is handled, so one press pops the back stack once; the matching
                // ACTION_UP falls through and returns false.
                if( (event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK) ) {

                    mrdCloseAdjButton.setVisibility(View.GONE);
                    BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                    BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                    BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                    BluetoothCommFragment.mParamButton.setVisibility(View.VISIBLE);
                    BluetoothCommFragment.mSetUpButton.setVisibility(View.VISIBLE);
                    BluetoothCommFragment.mSysSelect.setText(R.string.SYS_SEL_RD);
                    BluetoothCommFragment.bRDAdjust = false;

                    getActivity().getSupportFragmentManager().popBackStack();
                    // Returning true consumes the key, so the activity does not handle the same
                    // back press as well.
                    return true;
                }

                return false;
            }
        } );

        // Detects a left-to-right swipe on the root view, which closes the screen the same way the
        // close button does.
        final GestureDetector gesture = new GestureDetector(getActivity(),
                new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onDown(MotionEvent e) {
                        // Accepting the down event makes the touch listener return true, so the
                        // view keeps receiving the rest of the gesture and a fling can be seen.
                        return true;
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2,
                                           float velocityX, float velocityY) {
                        // Distances are in pixels and the velocity in pixels per second, taken
                        // straight from the motion events.
                        final int SWIPE_MIN_DISTANCE = 120;
                        final int SWIPE_MAX_OFF_PATH = 250;
                        final int SWIPE_THRESHOLD_VELOCITY = 200;
                        Log.i(TAG, "onFling has been called");
                        try {
                            // A fling drifting more than 250 pixels vertically is ignored.
                            // Example: start x 100, end x 300, vertical drift 40, velocityX 900
                            // gives 200 > 120 and 900 > 200, so the screen closes.
                            if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                                return false;

                            if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
                                    && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                                // A right-to-left swipe is only logged and closes nothing.
                                Log.i(TAG, "Right to Left");
                            } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
                                    && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                                Log.i(TAG, "Left to Right");
                                i = 0;

                                // Same exit steps as the close button and back key.
                                mrdCloseAdjButton.setVisibility(View.GONE);
                                BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mParamButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mSetUpButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mSysSelect.setText(R.string.SYS_SEL_RD);
                                BluetoothCommFragment.bRDAdjust = false;

                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                        } catch (Exception e) {
                        }
                        // Reached after either direction and after any caught exception;
                        // SimpleOnGestureListener's own onFling returns false.
                        return super.onFling(e1, e2, velocityX, velocityY);
                    }
                });

        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                // Passes every touch on the root view to the detector and returns whether the
                // detector handled it.
                return gesture.onTouchEvent(event);

            }
        });
        
        return view;
    }

}
