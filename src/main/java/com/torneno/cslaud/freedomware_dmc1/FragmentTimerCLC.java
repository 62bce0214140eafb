/*
 * Shows an Android screen for reading and changing 22 controller timers over a Bluetooth link: one
 * picker chooses the timer, a second picker chooses its value, and buttons send change, save,
 * restore and preset requests. Each request copies a template char array from Constants, writes
 * the value 7 and, for reads and changes, a timer code and maybe a value at fixed indices, then
 * sums the chars from index 4 up to the last one, stores that sum in the last char and writes the
 * result to BluetoothCommService.mmOutStream. onCreate must run before onCreateView, because it
 * fills the code and limit tables the pickers read and sends the first read request. State lives
 * in public static fields, and the flags bCLCmakeTMR, bCLCSaveTmr, bCLCRstTmr, bCLCPreTmr and
 * BluetoothCommFragment.bCLCTimer are set as requests go out or as the screen opens and closes.
 * Closing by button, back key or a left-to-right swipe restores the BluetoothCommFragment buttons
 * and pops the back stack.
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
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.io.IOException;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentTimerCLC extends Fragment {

    /**
     * Log tag shared by every error and fling message written by this class.
     */
    private static final String TAG = "worldMessage";
    /**
     * Buttons, pickers and text views are static fields, so one set is shared by all instances and
     * each onCreateView call replaces the previous references; every listener in this file reaches
     * the widgets through these fields rather than through a local variable.
     */
    public static Button mCloseTmrButton;
    public static Button mEnterTmrButton;
    public static Button mSaveTmrButton;
    public static Button mRestoreTmrButton;
    public static Button mPresetTmrButton;
    public static Button mDefineTmrButton;
    /**
     * Text colour the Enter button had when the view was inflated; most handlers put it back after
     * acting, while a change in the value picker replaces it with another fixed colour to mark a
     * value not yet sent.
     */
    public static int nEnterTmrButtonColor;

    // Constants used to send/receive Timer values to/from the CLC
    public static char[] clcTmrCode = new char[22];
    /**
     * clcTmrCode, clcTmrBlim and clcTmrUlim are parallel tables of 22 entries, one per timer
     * picker index 0..21; onCreate fills all three, and the timer picker listener applies the
     * limit pair for the chosen index to the value picker.
     */
    public static int[] clcTmrBlim = new int[22];
    public static int[] clcTmrUlim = new int[22];
    /**
     * Value written into each read and change request next to the timer code; the Enter and Preset
     * handlers set it to 0x07 again before building a change request, while Save and Restore use
     * their own local 0x07.
     */
    public static char cParm = 7;
    /**
     * nParmWV holds the value to send as an int and cParmWV its char form, which is what goes into
     * the message; any value from 0 to 255 keeps its number through the cast.
     */
    public static char cParmWV = 0;
    public static int nParmWV = 0;
    /**
     * Picker index of the timer in the last read request, set together with cParmNumber each time
     * such a request is built.
     */
    public static int nTmrNumber = 0;
    public static int nCLCTmrWorkingValue = 0xFF;
    public static int nCLCTmrWV0 = 0xFF;
    public static int nCLCTmrSavedValue = 0xFF;
    /**
     * Value the Preset button sends; this file assigns it only in this declaration, and Preset
     * sends whatever it holds at the moment of the click.
     */
    public static int nCLCTmrDefaultValue = 0xFF;

    public static NumberPicker mTmrNumPicker;
    public static NumberPicker mTmrValNumPicker;
    public static EditText mTmrWV;
    public static TextView mTmrSV;
    public static TextView mTmrDV;

    /**
     * Index 0..21 of the timer the timer picker shows; it selects the code, the value limits and
     * the description text in every handler.
     */
    public static int tmrspinnerPosition = 0;

    /**
     * Cleared before each read request and set before each change sent by Enter, in both cases
     * before the write is attempted.
     */
    public static boolean bCLCmakeTMR = false;
    /**
     * Code of the timer placed in the most recent read or change message, looked up in clcTmrCode
     * by picker index.
     */
    public static char cParmNumber = 0;
    public static boolean bTmrCLC = false;
    /**
     * bCLCSaveTmr, bCLCRstTmr and bCLCPreTmr are set true by the Save, Restore and Preset
     * handlers, each only after its write returns without an exception; nothing in this file sets
     * them back to false.
     */
    public static boolean bCLCSaveTmr = false;
    public static boolean bCLCRstTmr = false;
    public static boolean bCLCPreTmr = false;

    /**
     * Reset to 0 by the left-to-right swipe; the checksum loops declare their own local i, which
     * hides this field inside them.
     */
    public static int i = 0;

    // Strings to be used to communicate with the user
    final String[] npTimerStringValues = {
            "1. Door Open Time - Front Car Call",
            "2. Door Open Time - Electric Eye",
            "3. Door Open Time - Door Open Button",
            "4. Door Open Time - Front Hall Call",
            "5. Nudging Time",
            "6. Door Open Time - ADA Hall Call",
            "7. Door Open Time - Stuck Button",
            "8. PI Timeout",
            "9. Door Open Time - Rear Car Call",
            "10. Door Open Time - Rear Hall Call",
            "11. Low Oil Timer",
            "12. Limited Door Reopen Time",
            "13. Door Open Time - Code Blue",
            "14. Stuck Door Sensor Device Timer",
            "15. Door Fail Time",
            "16. Emergency Power Failure Timer",
            "17. Delay Start Timer",
            "18. Parking Wait Timer",
            "19. Initial Jack Re-Synchronization Timer",
            "20. Main Jack Re-Synchronization Timer",
            "21. Jack Re-Synchronization Time",
            "22. Twin-Jack Sensor Timer"
    };


    /**
     * Runs before onCreateView in the fragment lifecycle, so the tables it fills are ready when
     * the pickers are set up; it also marks the timer screen as open and sends a read request for
     * the first timer so its value can arrive while the view is built.
     */
    @Override
    public void onCreate(Bundle savedInstancestate) {
        super.onCreate(savedInstancestate);

        // Assign codes and minimum/maximum limits for the timers
        clcTmrCode[0] = 1; clcTmrCode[1] = 2; clcTmrCode[2] = 3; clcTmrCode[3] = 4;
        // Picker index i stands for controller timer code clcTmrCode[i]; the codes are not
        // consecutive, so index 5 sends code 7 and index 10 sends code 17. All 22 codes are at
        // most 36, below 0x80, which decides the branch Enter and Preset take.
        clcTmrCode[4] = 5; clcTmrCode[5] = 7; clcTmrCode[6] = 8; clcTmrCode[7] = 9;
        clcTmrCode[8] = 10; clcTmrCode[9] = 11; clcTmrCode[10] = 17; clcTmrCode[11] = 24;
        clcTmrCode[12] = 25; clcTmrCode[13] = 26; clcTmrCode[14] = 27; clcTmrCode[15] = 30;
        clcTmrCode[16] = 31; clcTmrCode[17] = 32; clcTmrCode[18] = 33; clcTmrCode[19] = 34;
        clcTmrCode[20] = 35; clcTmrCode[21] = 36;

        // Per-index lower limits; paired with the upper limits below, index 4 gives a value range
        // of 15 to 255, index 16 a range of 0 to 255 and index 19 a range of 1 to 24.
        clcTmrBlim[0] = 1; clcTmrBlim[1] = 1; clcTmrBlim[2] = 1; clcTmrBlim[3] = 1;
        clcTmrBlim[4] = 15; clcTmrBlim[5] = 5; clcTmrBlim[6] = 1; clcTmrBlim[7] = 0;
        clcTmrBlim[8] = 1; clcTmrBlim[9] = 1; clcTmrBlim[10] = 40; clcTmrBlim[11] = 1;
        clcTmrBlim[12] = 1; clcTmrBlim[13] = 15; clcTmrBlim[14] = 14; clcTmrBlim[15] = 0;
        clcTmrBlim[16] = 0; clcTmrBlim[17] = 10; clcTmrBlim[18] = 0; clcTmrBlim[19] = 1;
        clcTmrBlim[20] = 5; clcTmrBlim[21] = 5;

        // No upper limit exceeds 255, so every value the value picker allows fits in the single
        // value char of a change message.
        clcTmrUlim[0] = 20; clcTmrUlim[1] = 15; clcTmrUlim[2] = 20; clcTmrUlim[3] = 30;
        clcTmrUlim[4] = 255; clcTmrUlim[5] = 255; clcTmrUlim[6] = 255; clcTmrUlim[7] = 20;
        clcTmrUlim[8] = 30; clcTmrUlim[9] = 255; clcTmrUlim[10] = 255; clcTmrUlim[11] = 255;
        clcTmrUlim[12] = 255; clcTmrUlim[13] = 255; clcTmrUlim[14] = 255; clcTmrUlim[15] = 255;
        clcTmrUlim[16] = 255; clcTmrUlim[17] = 40; clcTmrUlim[18] = 120; clcTmrUlim[19] = 24;
        clcTmrUlim[20] = 30; clcTmrUlim[21] = 30;

        // Marks the timer screen as open for BluetoothCommFragment; the close button, the back key
        // and the swipe each set it back to false.
        BluetoothCommFragment.bCLCTimer = true;

        //Gets parameter setting for Timer = 1.
        String message = new String(Constants.cget_parm_rqst);
        // A read request carries cParm at index 11 and the timer code at index 12; the sum bound
        // comes from message, whose length matches the builder's because setCharAt never changes
        // length.
        StringBuilder sbMessage = new StringBuilder(message);
        final int nString_Length = message.length() - 1;
        final int nMsgStart = 4;
        sbMessage.setCharAt(11, cParm);
        cParmNumber = clcTmrCode[0];
        // Index 0 is the timer the picker shows first, so the first request matches the screen's
        // starting selection.
        nTmrNumber = 0;
        sbMessage.setCharAt(12, cParmNumber);
        int nCheckSum = 0;

        for (int i = nMsgStart; i < nString_Length; i++) {
            nCheckSum = nCheckSum + sbMessage.charAt(i);
        }
        // The sum covers the chars from index 4 up to, but not including, the last one, which then
        // receives the checksum, so the first four chars never count. A sum whose low byte is
        // 0xfe is raised by one, so this case never yields 0xfe; the char cast keeps the low 16
        // bits.
        if ((nCheckSum & 0xFF) == 0xfe) {
            // Example: if the chars from index 4 through the second-last sum to 0x1FE, the low
            // byte is 0xFE, the sum becomes 0x1FF and the last char becomes 0x01FF; a sum of 0x1FD
            // is stored unchanged.
            nCheckSum = nCheckSum + 1;
        }
        char cCheckSum = (char) nCheckSum;
        sbMessage.setCharAt((sbMessage.length() - 1), cCheckSum);
        message = sbMessage.toString();
        try {
            // The flag is cleared before the write, so it reads false even if the write then
            // throws.
            FragmentTimerCLC.bCLCmakeTMR = false;
            // A failed write is only logged; nothing is retried and onCreate returns normally, so
            // the screen still opens.
            BluetoothCommService.mmOutStream.writeBytes(message);
        } catch (IOException e) {
            Log.e(TAG, "Exception during write - FragmentTimerCLC.java", e);
        }
    }

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * exist and do nothing.
     */
    public FragmentTimerCLC() {
        // Required empty public constructor
    }

    /**
     * Inflates the layout, configures both pickers, wires every button and installs the back-key
     * and swipe handlers on the root view; it depends on onCreate having already filled clcTmrBlim
     * and clcTmrUlim.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_timer, container, false);
        mTmrSV = (TextView) view.findViewById(R.id.tvStoredValueTmr);
        mTmrDV = (TextView) view.findViewById(R.id.tvDefaultValueTmr);
        mCloseTmrButton = (Button) view.findViewById(R.id.btnCloseTimer);
        mSaveTmrButton = (Button) view.findViewById(R.id.btnSaveTmr);
        mRestoreTmrButton = (Button) view.findViewById(R.id.btnRestoreTmr);
        mPresetTmrButton = (Button) view.findViewById(R.id.btnPresetTmr);
        mEnterTmrButton = (Button) view.findViewById(R.id.btnEnterTmr);
        mDefineTmrButton = (Button) view.findViewById(R.id.btnDefinition);
        mTmrNumPicker = (NumberPicker) view.findViewById(R.id.npTimer);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so the
        // value changes only by scrolling and no soft keyboard opens for it.
        mTmrNumPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mTmrNumPicker.setMinValue(0);
        // setDisplayedValues needs an array with at least max - min + 1 entries; the range 0..21
        // matches the 22 names in npTimerStringValues exactly.
        mTmrNumPicker.setMaxValue(21);
        mTmrNumPicker.setWrapSelectorWheel(true);
        mTmrNumPicker.setDisplayedValues(npTimerStringValues);
        // A fresh picker starts at its minimum, 0, so handlers have a valid index before the user
        // scrolls.
        tmrspinnerPosition = mTmrNumPicker.getValue();
        mTmrValNumPicker = (NumberPicker) view.findViewById(R.id.npTmrVal);
        mTmrValNumPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Starts at the limits of index 0, 1 to 20, matching the timer onCreate asked about.
        mTmrValNumPicker.setMinValue(clcTmrBlim[0]);
        mTmrValNumPicker.setMaxValue(clcTmrUlim[0]);
        mTmrValNumPicker.setWrapSelectorWheel(true);

        nEnterTmrButtonColor = mEnterTmrButton.getCurrentTextColor();

        mTmrNumPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Changing timers drops the unsent-value colour on Enter, since the value picker
                // now belongs to another timer.
                mEnterTmrButton.setTextColor(nEnterTmrButtonColor);
                tmrspinnerPosition = newVal;
                // The value range follows the new timer; for example, moving to index 10 gives 40
                // to 255 and moving back to index 0 gives 1 to 20.
                mTmrValNumPicker.setMaxValue(clcTmrUlim[tmrspinnerPosition]);
                mTmrValNumPicker.setMinValue(clcTmrBlim[tmrspinnerPosition]);
                mTmrValNumPicker.setWrapSelectorWheel(true);

                // Get the timer value based on the spinner value
                // Gets parameter setting for Timer based on its index
                String message = new String(Constants.cget_parm_rqst);
                // Builds the same read request as onCreate but with the code of the newly chosen
                // index; the listener fires on each value change, so scrolling across several
                // timers sends one request per step.
                StringBuilder sbMessage = new StringBuilder(message);
                final int nString_Length = message.length() - 1;
                final int nMsgStart = 4;
                sbMessage.setCharAt(11, cParm);
                cParmNumber = clcTmrCode[tmrspinnerPosition];
                nTmrNumber = tmrspinnerPosition;
                sbMessage.setCharAt(12, cParmNumber);
                int nCheckSum = 0;

                for (int i = nMsgStart; i < nString_Length; i++) {
                    nCheckSum = nCheckSum + sbMessage.charAt(i);
                }
                if ((nCheckSum & 0xFF) == 0xfe) {
                    nCheckSum = nCheckSum + 1;
                }
                char cCheckSum = (char) nCheckSum;
                sbMessage.setCharAt((sbMessage.length() - 1), cCheckSum);
                message = sbMessage.toString();
                try {
                    FragmentTimerCLC.bCLCmakeTMR = false;
                    BluetoothCommService.mmOutStream.writeBytes(message);
                } catch (IOException e) {
                    Log.e(TAG, "Exception during write - FragmentTimerCLC.java", e);
                }
            }
        });

        // Closes the timer screen: hides the keyboard, shows the four BluetoothCommFragment
        // buttons again, resets the system label, clears the open flag and pops this fragment; the
        // back key and the swipe repeat these steps.
        mCloseTmrButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEnterTmrButton.setTextColor(nEnterTmrButtonColor);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
               // hideSoftInputFromWindow with flag 0 closes any soft keyboard open for this
               // fragment's window.
               imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                mCloseTmrButton.setVisibility(View.GONE);
                BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mTimerButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mSysSelect.setText(R.string.SYS_SEL_CL);
                BluetoothCommFragment.bCLCTimer = false;
                // popBackStack only queues the pop, so this fragment and its views remain until
                // the fragment manager runs it.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        // Tapping the timer picker opens a dialog naming the current timer and the unit of its
        // value; the Definition button builds the same dialog from the same switch.
        mTmrNumPicker.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                final StringBuilder timerText = new StringBuilder();
                final StringBuilder timerNameText = new StringBuilder();
                timerNameText.append("");
                timerText.append("");
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                // Cases 0 to 21 cover the picker's whole range, so the default branch, which
                // leaves title and message empty, is not reached from the picker.
                switch (tmrspinnerPosition) {
                    case 0:
                        timerNameText.append("1. Door Open Time - Front Car Call");
                        timerText.append("Value = Seconds");
                        break;
                    case 1:
                        timerNameText.append("2. Door Open Time - Electric Eye");
                        timerText.append("Value = Seconds");
                        break;
                    case 2:
                        timerNameText.append("3. Door Open Time - Door Open Button");
                        timerText.append("Value = Seconds");
                        break;
                    case 3:
                        timerNameText.append("4. Door Open Time - Front Hall Call");
                        timerText.append("Value = Seconds");
                        break;
                    case 4:
                        timerNameText.append("5. Nudging Time");
                        timerText.append("Value = Seconds");
                        break;
                    case 5:
                        timerNameText.append("6. Door Open Time - ADA Hall Call");
                        timerText.append("Value = Seconds");
                        break;
                    case 6:
                        timerNameText.append("7. Door Open Time - Stuck Button");
                        timerText.append("Value = Seconds");
                        break;
                    case 7:
                        timerNameText.append("8. PI Timeout");
                        timerText.append("Value = Minutes");
                        break;
                    case 8:
                        timerNameText.append("9. Door Open Time - Rear Car Call");
                        timerText.append("Value = Seconds");
                        break;
                    case 9:
                        timerNameText.append("10. Door Open Time - Rear Hall Call");
                        timerText.append("Value = Seconds");
                        break;
                    case 10:
                        timerNameText.append("11. Low Oil Timer");
                        timerText.append("Value = Seconds");
                        break;
                    case 11:
                        timerNameText.append("12. Limited Door Reopen Time");
                        timerText.append("Value = Seconds");
                        break;
                    case 12:
                        timerNameText.append("13. Door Open Time - Code Blue");
                        timerText.append("Value = Seconds");
                        break;
                    case 13:
                        timerNameText.append("14. Stuck Door Sensor Timer");
                        timerText.append("Value = Seconds");
                        break;
                    case 14:
                        timerNameText.append("15. Door Fail Time");
                        timerText.append("Value = Seconds");
                        break;
                    case 15:
                        timerNameText.append("16. Emergency Power Failure Timer");
                        timerText.append("Value = Seconds");
                        break;
                    // This timer counts in tenths of a second, so a value of 25 means 2.5 seconds,
                    // and its lower limit of 0 lets the user pick the disabled setting.
                    case 16:
                        timerNameText.append("17. Delay Start Timer");
                        timerText.append("0 = Start Timer Disabled\n\nValue = 1/10 Seconds");
                        break;
                    case 17:
                        timerNameText.append("18. Parking Wait Timer");
                        timerText.append("Value = Seconds");
                        break;
                    case 18:
                        timerNameText.append("19. Initial Jack Re-Synchronization Timer");
                        timerText.append("Lower Limit - 1 Hour\n\nUpper Limit - 24 Hours");
                        break;
                    case 19:
                        timerNameText.append("20. Main Jack Re-Synchronization Timer");
                        timerText.append("1 = 24 Hrs.\n2 = 48 Hrs.\n3 = 72 Hrs.");
                        break;
                    case 20:
                        timerNameText.append("21. Jack Re-Synchronization Time");
                        timerText.append("Lower Limit - 5 Seconds\n\nUpper Limit - 30 Seconds");
                        break;
                    case 21:
                        timerNameText.append("22. Twin-Jack Sensor Timer");
                        timerText.append("Value = Seconds");
                        break;
                    default:
                        break;
                }
                alertDialog.setTitle(timerNameText);
                alertDialog.setMessage(timerText);
                // The Continue listener does nothing; AlertDialog dismisses itself after a button
                // listener runs, so pressing it just closes the dialog.
                alertDialog.setButton("Continue...", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialog.show();
            }
        });


        // Shows the same description dialog as tapping the timer picker, chosen by the same index.
        mDefineTmrButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                final StringBuilder timerText = new StringBuilder();
                final StringBuilder timerNameText = new StringBuilder();
                timerNameText.append("");
                timerText.append("");
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                switch (tmrspinnerPosition) {
                    case 0:
                        timerNameText.append("1. Door Open Time - Front Car Call");
                        timerText.append("Value = Seconds");
                        break;
                    case 1:
                        timerNameText.append("2. Door Open Time - Electric Eye");
                        timerText.append("Value = Seconds");
                        break;
                    case 2:
                        timerNameText.append("3. Door Open Time - Door Open Button");
                        timerText.append("Value = Seconds");
                        break;
                    case 3:
                        timerNameText.append("4. Door Open Time - Front Hall Call");
                        timerText.append("Value = Seconds");
                        break;
                    case 4:
                        timerNameText.append("5. Nudging Time");
                        timerText.append("Value = Seconds");
                        break;
                    case 5:
                        timerNameText.append("6. Door Open Time - ADA Hall Call");
                        timerText.append("Value = Seconds");
                        break;
                    case 6:
                        timerNameText.append("7. Door Open Time - Stuck Button");
                        timerText.append("Value = Seconds");
                        break;
                    case 7:
                        timerNameText.append("8. PI Timeout");
                        timerText.append("Value = Minutes");
                        break;
                    case 8:
                        timerNameText.append("9. Door Open Time - Rear Car Call");
                        timerText.append("Value = Seconds");
                        break;
                    case 9:
                        timerNameText.append("10. Door Open Time - Rear Hall Call");
                        timerText.append("Value = Seconds");
                        break;
                    case 10:
                        timerNameText.append("11. Low Oil Timer");
                        timerText.append("Value = Seconds");
                        break;
                    case 11:
                        timerNameText.append("12. Limited Door Reopen Time");
                        timerText.append("Value = Seconds");
                        break;
                    case 12:
                        timerNameText.append("13. Door Open Time - Code Blue");
                        timerText.append("Value = Seconds");
                        break;
                    case 13:
                        timerNameText.append("14. Stuck Door Sensor Timer");
                        timerText.append("Value = Seconds");
                        break;
                    case 14:
                        timerNameText.append("15. Door Fail Time");
                        timerText.append("Value = Seconds");
                        break;
                    case 15:
                        timerNameText.append("16. Emergency Power Failure Timer");
                        timerText.append("Value = Seconds");
                        break;
                    case 16:
                        timerNameText.append("17. Delay Start Timer");
                        timerText.append("0 = Start Timer Disabled\n\nValue = 1/10 Seconds");
                        break;
                    case 17:
                        timerNameText.append("18. Parking Wait Timer");
                        timerText.append("Value = Seconds");
                        break;
                    case 18:
                        timerNameText.append("19. Initial Jack Re-Synchronization Timer");
                        timerText.append("Lower Limit - 1 Hour\n\nUpper Limit - 24 Hours");
                        break;
                    case 19:
                        timerNameText.append("20. Main Jack Re-Synchronization Timer");
                        timerText.append("1 = 24 Hrs.\n2 = 48 Hrs.\n3 = 72 Hrs.");
                        break;
                    case 20:
                        timerNameText.append("21. Jack Re-Synchronization Time");
                        timerText.append("Lower Limit - 5 Seconds\n\nUpper Limit - 30 Seconds");
                        break;
                    case 21:
                        timerNameText.append("22. Twin-Jack Sensor Timer");
                        timerText.append("Value = Seconds");
                        break;
                    default:
                        break;
                }
                alertDialog.setTitle(timerNameText);
                alertDialog.setMessage(timerText);
                alertDialog.setButton("Continue...", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialog.show();
            }
        });


        // Sends a change request that sets the selected timer to the value showing in the value
        // picker.
        mEnterTmrButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Write out a new timer parameter to the communication device.
                int tmrAdjWV = mTmrValNumPicker.getValue();
                // Restoring the stored colour marks the picked value as sent.
                mEnterTmrButton.setTextColor(nEnterTmrButtonColor);
                cParm = 0x07;
                cParmNumber = clcTmrCode[tmrspinnerPosition];
                nParmWV = tmrAdjWV;
                cParmWV = (char) nParmWV;
                String message;
                // Codes below 0x80 use the byte template, which takes cParm at 12, the code at 13
                // and the value at 14; for example, index 4 with value 30 puts 7, 5 and 30 there.
                if (cParmNumber < 0x80) {
                    message = new String(Constants.cchng_parm_rqst);
                    StringBuilder sbMessage = new StringBuilder(message);
                    sbMessage.setCharAt(12, cParm);
                    sbMessage.setCharAt(13, cParmNumber);
                    sbMessage.setCharAt(14, cParmWV);
                    // The bound comes from the builder here, the same length as the template, so
                    // the sum again stops before the checksum char.
                    final int nString_Length = sbMessage.length() - 1;
                    final int nMsgStart = 4;
                    int nCheckSum = 0;

                    for (int i = nMsgStart; i < nString_Length; i++) {
                        nCheckSum = nCheckSum + sbMessage.charAt(i);
                    }
                    if ((nCheckSum & 0xFF) == 0xfe) {
                        nCheckSum = nCheckSum + 1;
                    }
                    char cCheckSum = (char) nCheckSum;
                    sbMessage.setCharAt((sbMessage.length() - 1), cCheckSum);
                    message = sbMessage.toString();
                } else {

                    ///////////////////////////////////////////////////////////////////////
                    // Transmit a parameter change for a Parameter that is a Word (2-Bytes)
                    //////////////////////////////////////////////////////////////////////
                    message = new String(Constants.cchng_parm_rqst_word);
                    // The word template takes cParm at 12, the code at 13, a zero char at 14 and
                    // the single value char at 15, then gets the same checksum.
                    StringBuilder sbMessage = new StringBuilder(message);
                    sbMessage.setCharAt(12, cParm);
                    sbMessage.setCharAt(13, cParmNumber);
                    char cParmNumberA = 0;
                    sbMessage.setCharAt(14, cParmNumberA);
                    sbMessage.setCharAt(15, cParmWV);
                    final int nString_Length = sbMessage.length() - 1;
                    final int nMsgStart = 4;
                    int nCheckSum = 0;

                    for (int i = nMsgStart; i < nString_Length; i++) {
                        nCheckSum = nCheckSum + sbMessage.charAt(i);
                    }
                    if ((nCheckSum & 0xFF) == 0xfe) {
                        nCheckSum = nCheckSum + 1;
                    }
                    char cCheckSum = (char) nCheckSum;
                    sbMessage.setCharAt((sbMessage.length() - 1), cCheckSum);
                    message = sbMessage.toString();
                }

                try {
                    // Set before writing, so it stays true even when the write throws; the reads
                    // clear it, so it tells a change apart from a read.
                    FragmentTimerCLC.bCLCmakeTMR = true;
                    BluetoothCommService.mmOutStream.writeBytes(message);
                } catch (IOException e) {
                    Log.e(TAG, "Exception during write - FragmentTimerCLC.java", e);
                }
            }
        });

        mTmrValNumPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Marks Enter with a fixed colour int whenever the value picker moves, so the user
                // sees a value that has not been sent yet.
                mEnterTmrButton.setTextColor(-12145153);
            }
        });

        // Sends the save template with 0x07 at index 12; it carries no timer code, so the result
        // does not depend on the picker position.
        mSaveTmrButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEnterTmrButton.setTextColor(nEnterTmrButtonColor);
                // Send a save request for the timer parameters
                String message;
                message = new String(Constants.csav_rqst);
                StringBuilder sbMessage = new StringBuilder(message);
                final int nString_Length = message.length() - 1;
                final int nMsgStart = 4;
                char cParmSaveTmr = 0x07;
                sbMessage.setCharAt(12, cParmSaveTmr);
                int nCheckSum = 0;

                for (int i = nMsgStart; i < nString_Length; i++) {
                    nCheckSum = nCheckSum + sbMessage.charAt(i);
                }
                if ((nCheckSum & 0xFF) == 0xfe) {
                    nCheckSum = nCheckSum + 1;
                }
                char cCheckSum = (char) nCheckSum;
                sbMessage.setCharAt((sbMessage.length() - 1), cCheckSum);
                message = sbMessage.toString();

                try {
                    BluetoothCommService.mmOutStream.writeBytes(message);
                    // Runs only if writeBytes returns, so a failed write leaves the flag as it
                    // was.
                    bCLCSaveTmr = true;
                } catch (IOException e) {
                    Log.e(TAG, "Exception during write - mSaveTmrButton - FragmentTimerCLC.java", e);
                }
            }
        });


        // Sends the restore template with 0x07 at index 12 and the same checksum; like Save, it
        // carries no timer code.
        mRestoreTmrButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEnterTmrButton.setTextColor(nEnterTmrButtonColor);
                // Send a restore request for the timer parameters
                String message;
                message = new String(Constants.crst_rqst);
                StringBuilder sbMessage = new StringBuilder(message);
                final int nString_Length = message.length() - 1;
                final int nMsgStart = 4;
                char cParmRstTmr = 0x07;
                sbMessage.setCharAt(12, cParmRstTmr);
                int nCheckSum = 0;

                for (int i = nMsgStart; i < nString_Length; i++) {
                    nCheckSum = nCheckSum + sbMessage.charAt(i);
                }
                if ((nCheckSum & 0xFF) == 0xfe) {
                    nCheckSum = nCheckSum + 1;
                }
                char cCheckSum = (char) nCheckSum;
                sbMessage.setCharAt((sbMessage.length() - 1), cCheckSum);
                message = sbMessage.toString();

                try {
                    BluetoothCommService.mmOutStream.writeBytes(message);
                    // Set only after a successful write, as with the save flag.
                    bCLCRstTmr = true;
                } catch (IOException e) {
                    Log.e(TAG, "Exception during write - mRstTmrButton - FragmentTimerCLC.java", e);
                }
            }
        });


        // Builds the same change request as Enter but with nCLCTmrDefaultValue in place of the
        // picker value; the value picker itself is not moved.
        mPresetTmrButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEnterTmrButton.setTextColor(nEnterTmrButtonColor);
                // For the Presets of the Timers, The adjustments are implemented via a Parameter Change
                cParm = 0x07;
                cParmNumber = clcTmrCode[tmrspinnerPosition];
                nParmWV = nCLCTmrDefaultValue;
                // The char cast keeps the low 16 bits, so the starting value 0xFF becomes char 255
                // in the message.
                cParmWV = (char) nParmWV;
                String message;
                if (cParmNumber < 0x80) {
                    message = new String(Constants.cchng_parm_rqst);
                    StringBuilder sbMessage = new StringBuilder(message);
                    sbMessage.setCharAt(12, cParm);
                    sbMessage.setCharAt(13, cParmNumber);
                    sbMessage.setCharAt(14, cParmWV);
                    final int nString_Length = sbMessage.length() - 1;
                    final int nMsgStart = 4;
                    int nCheckSum = 0;

                    for (int i = nMsgStart; i < nString_Length; i++) {
                        nCheckSum = nCheckSum + sbMessage.charAt(i);
                    }
                    if ((nCheckSum & 0xFF) == 0xfe) {
                        nCheckSum = nCheckSum + 1;
                    }
                    char cCheckSum = (char) nCheckSum;
                    sbMessage.setCharAt((sbMessage.length() - 1), cCheckSum);
                    message = sbMessage.toString();
                } else

                    ///////////////////////////////////////////////////////////////////////
                    // Transmit a parameter change for a Parameter that is a Word (2-Bytes)
                    //////////////////////////////////////////////////////////////////////

                {
                    message = new String(Constants.cchng_parm_rqst_word);
                    StringBuilder sbMessage = new StringBuilder(message);
                    sbMessage.setCharAt(12, cParm);
                    sbMessage.setCharAt(13, cParmNumber);
                    char cParmNumberA = 0;
                    sbMessage.setCharAt(14, cParmNumberA);
                    sbMessage.setCharAt(15, cParmWV);
                    final int nString_Length = sbMessage.length() - 1;
                    final int nMsgStart = 4;
                    int nCheckSum = 0;

                    for (int i = nMsgStart; i < nString_Length; i++) {
                        nCheckSum = nCheckSum + sbMessage.charAt(i);
                    }
                    if ((nCheckSum & 0xFF) == 0xfe) {
                        nCheckSum = nCheckSum + 1;
                    }
                    char cCheckSum = (char) nCheckSum;
                    sbMessage.setCharAt((sbMessage.length() - 1), cCheckSum);
                    message = sbMessage.toString();
                }
                try {
                    BluetoothCommService.mmOutStream.writeBytes(message);
                    // Set only after the write returns, so a throw leaves it unchanged.
                    bCLCPreTmr = true;
                } catch (IOException e) {
                    Log.e(TAG, "Exception during write - mPreTmrButton - FragmentTimerCLC.java", e);
                }
            }
        });

        // The root view must be focusable in touch mode and hold focus for its key listener to
        // receive the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is handled, so one press runs the close steps once; returning true
                // consumes it so the activity does not also act on back, while other keys return
                // false and pass on.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        mCloseTmrButton.setVisibility(View.GONE);
                        BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.mTimerButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                        BluetoothCommFragment.mSysSelect.setText(R.string.SYS_SEL_CL);
                        BluetoothCommFragment.bCLCTimer = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                        return true;
                    }
                }
                return false;
            }
        });


        // Recognises horizontal flings on the root view; only a left-to-right fling closes the
        // screen.
        GestureDetector gesture = new GestureDetector(getActivity(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        // Returning true from onDown lets the detector keep tracking the gesture
                        // and report onFling for it.
                        return true;
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                        Log.i(TAG, "onFling has been called");
                        // Distances are in pixels and velocity in pixels per second.
                        final int SWIPE_MIN_DISTANCE = 120;
                        final int SWIPE_MAX_OFF_PATH = 250;
                        final int SWIPE_THRESHOLD_VELOCITY = 200;
                        try {
                            // Example: a fling from x 100 to x 300 with 40 pixels of vertical
                            // drift and velocityX 900 passes every test and closes the screen; the
                            // same fling with 300 pixels of vertical drift returns false here.
                            if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
                                return false;
                            }
                            // Right-to-left flings are only logged and change nothing.
                            if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                                Log.i(TAG, "Right to Left");


                            } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                                // Swipe left to right closes this screen
                                Log.i(TAG, "Left to Right");
                                i = 0;
                                mCloseTmrButton.setVisibility(View.GONE);
                                BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mTimerButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mSysSelect.setText(R.string.SYS_SEL_CL);
                                BluetoothCommFragment.bCLCTimer = false;
                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                        } catch (Exception e) {
                        }

                        // Any exception thrown above is caught and ignored; every path except the
                        // early false ends here, and the SimpleOnGestureListener default returns
                        // false.
                        return super.onFling(e1, e2, velocityX, velocityY);
                    }
                });

        // Every touch on the root view goes to the detector, and the detector's result, true for
        // each down event because of onDown, becomes the listener's result.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gesture.onTouchEvent(event);
            }
        });

        // The inflated root is returned for the fragment manager to attach; all listeners above
        // stay bound to its widgets.
        return view;
    }

}
