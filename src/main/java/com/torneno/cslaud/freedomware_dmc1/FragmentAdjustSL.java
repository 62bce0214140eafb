/*
 * Shows a screen for reading and changing two numeric controller parameters over a Bluetooth
 * serial link. Choosing a parameter sends a query frame, and Enter, Preset, Save and Restore send
 * change, save and restore frames. Each frame is copied from a template in Constants and patched
 * at fixed character positions. It is then closed with an additive checksum over the characters
 * from index 4 up to the last one and written to BluetoothCommService.mmOutStream. State is shared
 * through public static fields: the selected picker position indexes the code and limit tables,
 * and flags such as bSLmakeADJ and bSLSaveAdj are raised after writes.
 * BluetoothCommFragment.bSLAdjust is set true in onCreate and cleared by Close, the back key and a
 * left-to-right swipe, each of which also restores the parent's buttons and pops the back stack.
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

// ****************************** FragmentAdjustSL ****************************** //
//                                                                                //
//   This fragment is for the adjust parameters for Service Limit Operation       //
//   adjust functions - (1) Slowdown Distance Up Direction                        //
//                      (2) Slowdown Distance Down Direction                      //
//                                                                                //
// **************************************************************************** //

public class FragmentAdjustSL extends Fragment {

    private static final String TAG = "worldMessage";

    /**
     * Device parameter code for each picker position: position 0 sends code 2 and position 1 sends
     * code 3. Enter and Preset choose the byte or the word change frame by whether this code is
     * below 0x80.
     */
    public static char slAdjCode[] = new char[2];
    /**
     * Lowest value the value picker allows for each position, indexed by slspinnerPosition in step
     * with slAdjCode and slAdjUlim.
     */
    public static int  slAdjBlim[] = new int[2];
    /**
     * Highest value the value picker allows for each position. With 255 as the top, every value
     * that can be picked fits in the single char that cParmWV carries into the frame.
     */
    public static int  slAdjUlim[] = new int[2];
    /**
     * Parameter group selector written into request frames; every frame builder here sets it to 1
     * before use.
     */
    public static char cParm       = 0x01;
    /**
     * Value being sent, narrowed to a char from nParmWV. Enter fills both from the value picker
     * and Preset fills them from nslAdjDefaultValue.
     */
    public static char cParmWV     = 0;
    public static int nParmWV      = 0;
    /**
     * Picker position of the parameter most recently queried: 0 after onCreate, and the new
     * position after each parameter picker change.
     */
    public static int nslAdjNumber = 0;
    public static int nslAdjWorkingValue = 255;
    public static int nslAdjWV0          = 255;
    public static int nslAdjSavedValue   = 255;
    /**
     * Value that Preset writes to the selected parameter; within this class it is only initialised
     * to 255 and then read.
     */
    public static int nslAdjDefaultValue = 255;

    public static TextView       mslAdjWV;
    public static TextView       mslAdjSV;
    public static TextView       mslAdjDV;
    public static Button         mslCloseAdjButton;
    public static Button         mslSaveAdjButton;
    public static Button         mslRestoreAdjButton;
    public static Button         mslPresetAdjButton;
    public static Button         mslEnterAdjButton;
    public static Button         mslDefineAdjButton;
    public static NumberPicker   mslAdjstNumPicker;
    /**
     * Value picker whose range is switched to slAdjBlim..slAdjUlim of the selected position
     * whenever the parameter changes.
     */
    public static NumberPicker   mslAdjstValNumPicker;
    /**
     * Current parameter picker position. Handlers index slAdjCode, slAdjBlim and slAdjUlim with
     * it, so it must stay within 0..1.
     */
    public static int slspinnerPosition = 0;
    /**
     * Cleared each time a query frame is sent, and set true only after a change frame has been
     * written without an IOException.
     */
    public static boolean bSLmakeADJ = false;
    /**
     * Parameter code placed in the frame, copied from slAdjCode for the current position before
     * each query or change.
     */
    public static char cParmNumber = 0;
    /**
     * Original text colour of the Enter button, captured in onCreateView so that handlers can undo
     * the highlight set when the value picker moves.
     */
    public static int nslEnterAdjButtonColor;

    public static boolean bAdjSL = false;
    /**
     * Save, Restore and Preset each set their own flag after a successful write; nothing in this
     * class clears them again.
     */
    public static boolean bSLSaveAdj = false;
    public static boolean bSLRstAdj = false;
    public static boolean bSLPreAdj = false;

    public static int i = 0;

    /**
     * Labels for picker positions 0 and 1. setDisplayedValues needs at least as many entries as
     * the picker's min-to-max span, which is two here.
     */
    final String npslAdjStringValues[] = {"1. Slowdown Distance Up Direction",
                                          "2. Slowdown Distance Down Direction"};


    /**
     * Fills the per-parameter tables, marks the parent fragment as being in this adjust mode and
     * sends one query frame for position 0. All of this runs before any view exists, and
     * onCreateView reads these tables afterwards.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        slAdjCode[0] = 2; // slowdown distance in up direction
        slAdjCode[1] = 3; // slowdown distance in down direction

        slAdjBlim[0] = 20; // slowdown distance in up direction range - min value
        slAdjBlim[1] = 20; // slowdown distance in down direction range - min value

        slAdjUlim[0] = 255; // slowdown distance in up direction range - max value
        slAdjUlim[1] = 255; // slowdown distance in down direction range - max value

        // inform the BluetoothCommFragment that we are in Service Limit Adjust Mode
        BluetoothCommFragment.bSLAdjust = true;

        // send a request on Bluetooth to query the Service Limit Parameters
        String message = new String (Constants.cget_parm_rqst);
        StringBuilder sbMessage = new StringBuilder(message);
        // Index of the last character, which is the checksum slot and is left out of the sum.
        // setCharAt never changes the length, so the template's length stays valid for the patched
        // builder.
        final int nString_Length = message.length() - 1;
        int nCheckSum = 0;

        // In the query frame, characters 11 and 12 carry the group and the parameter code; the
        // change frames use 12 and 13 instead.
        cParm = 1;  // setting for Service Limit parameter
        sbMessage.setCharAt(11,cParm);

        cParmNumber = slAdjCode[0];
        nslAdjNumber = 0;
        sbMessage.setCharAt(12,cParmNumber);

        // Adds every char from index 4 up to the one just before the checksum slot; the first four
        // characters never count toward the sum.
        for (int nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
            nCheckSum = nCheckSum + sbMessage.charAt(nMsgStart);
        }

        // A sum whose low byte is 0xfe, such as 0xfe or 0x1fe, is raised by one, so 0xff is sent.
        if ((nCheckSum & 0xFF) == 0xfe) {
            nCheckSum++;
        }
        // The cast keeps the sum's low 16 bits, not just its low byte. For example, a sum of 0x3fe
        // is bumped to 0x3ff and stored as the char 0x3ff.
        char cCheckSum = (char) nCheckSum;

        sbMessage.setCharAt(sbMessage.length()-1,cCheckSum);

        message = sbMessage.toString();

        try {
            // Reset on every query, in onCreate and on each parameter change, so it is true only
            // when a change frame was the last of these two kinds written.
            bSLmakeADJ = false;
            // A failed write is only logged; nothing retries it, and the fragment carries on
            // without a reply.
            BluetoothCommService.mmOutStream.writeBytes(message);
        } catch (IOException e) {
            Log.e(TAG, "Exception during write - FragmentAdjustSL.java", e);
        }



    } // end of onCreate

    /**
     * Binds the views, sets both pickers' ranges and wires every control. The handlers share the
     * static fields above rather than any local state.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_adjustsl, container, false);

        mslAdjWV           = (TextView) view.findViewById(R.id.tvActualValueSL);
        mslAdjSV           = (TextView) view.findViewById(R.id.tvStoredValueSL);
        mslAdjDV           = (TextView) view.findViewById(R.id.tvDefaultValueSL);
        mslCloseAdjButton  = (Button)    view.findViewById(R.id.btnCloseAdjstSL);
        mslSaveAdjButton   = (Button)    view.findViewById(R.id.btnSaveAdjSL);
        mslRestoreAdjButton= (Button)    view.findViewById(R.id.btnRestoreAdjSL);
        mslPresetAdjButton = (Button)    view.findViewById(R.id.btnPresetAdjSL);
        mslEnterAdjButton  = (Button)    view.findViewById(R.id.btnEnterAdjSL);
        mslDefineAdjButton = (Button)    view.findViewById(R.id.btnDefinition);
        mslAdjstNumPicker  = (NumberPicker)   view.findViewById(R.id.npSLAdjst);
        mslAdjstValNumPicker = (NumberPicker) view.findViewById(R.id.npSLAdjVal);

        // Avoid opening the keyboard when NumberPicker is clicked
        mslAdjstNumPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // The range 0..1 matches the two entries in slAdjCode, slAdjBlim, slAdjUlim and
        // npslAdjStringValues; a wider range needs entries in every one of them.
        mslAdjstNumPicker.setMinValue(0);
        // Specify the maximum value/number of NumberPicker
        mslAdjstNumPicker.setMaxValue(1);

        // Sets whether the selector wheel wraps when reaching the min/max value.
        mslAdjstNumPicker.setWrapSelectorWheel(true);
        // Set the value to be displayed
        mslAdjstNumPicker.setDisplayedValues(npslAdjStringValues);


        // The new picker sits at its minimum, so this is 0 and matches the parameter queried in
        // onCreate.
        slspinnerPosition = mslAdjstNumPicker.getValue();


        // Avoid opening the keyboard when NumberPicker is clicked
        mslAdjstValNumPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);


        // The value range comes from the tables for the current position, 20 to 255 for both
        // parameters.
        mslAdjstValNumPicker.setMinValue(slAdjBlim[slspinnerPosition]);
        // Specify the maximum value/number of NumberPicker
        mslAdjstValNumPicker.setMaxValue(slAdjUlim[slspinnerPosition]);

        // Sets whether the selector wheel wraps when reaching the min/max value.
        mslAdjstValNumPicker.setWrapSelectorWheel(true);


        // Read before any listener has touched the colour, so it holds the colour from the layout.
        nslEnterAdjButtonColor = mslEnterAdjButton.getCurrentTextColor();

        // setup the position of the NumberPickers and parameters passed
        mslAdjstNumPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            // Runs when the user scrolls to another parameter. It resets the Enter highlight,
            // applies that parameter's value range and sends a query for its value.
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                slspinnerPosition = newVal;

                mslEnterAdjButton.setTextColor(nslEnterAdjButtonColor);

                // NumberPicker clamps its current value into the new range, so the shown value
                // always lies within the limits of the new parameter.
                mslAdjstValNumPicker.setMaxValue(slAdjUlim[slspinnerPosition]);

                mslAdjstValNumPicker.setMinValue(slAdjBlim[slspinnerPosition]);

                mslAdjstValNumPicker.setWrapSelectorWheel(true);

                // send a request on Bluetooth to query the Service Limit Parameters
                String message = new String (Constants.cget_parm_rqst);
                StringBuilder sbMessage = new StringBuilder(message);
                final int nString_Length = message.length() - 1;
                int nCheckSum = 0;

                cParm = 1;  // setting for Service Limit parameter
                sbMessage.setCharAt(11,cParm);

                // For example, moving to position 1 writes code 3 into character 12 and records 1
                // in nslAdjNumber.
                cParmNumber = slAdjCode[slspinnerPosition];
                nslAdjNumber = slspinnerPosition;
                sbMessage.setCharAt(12,cParmNumber);

                for (int nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                    nCheckSum = nCheckSum + sbMessage.charAt(nMsgStart);
                }

                if ((nCheckSum & 0xFF) == 0xfe) {
                    nCheckSum++;
                }
                char cCheckSum = (char) nCheckSum;

                sbMessage.setCharAt(sbMessage.length()-1,cCheckSum);

                message = sbMessage.toString();

                try {
                    bSLmakeADJ = false;

                    BluetoothCommService.mmOutStream.writeBytes(message);
                } catch (IOException e) {
                    Log.e(TAG, "Exception during write - FragmentAdjustSL.java", e);
                }



            }
        });

        // descriptions of the adjustment function
        mslAdjstNumPicker.setOnClickListener(new View.OnClickListener() {
            // Tapping the parameter picker opens a dialog describing the selected parameter. The
            // switch covers positions 0 and 1; any other position would give an empty title and
            // message.
            @Override
            public void onClick(View v) {

                StringBuilder adjustSLText = new StringBuilder();
                StringBuilder adjustSLNameText = new StringBuilder();
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

                switch (slspinnerPosition) {

                    case 0:
                        adjustSLNameText.append("1. Slowdown Distance Up Direction");
                        adjustSLText.append("Value = Pulse Counts\n\n");
                        adjustSLText.append("1 Pulse = approx 3/8in.");
                        break;

                    case 1:
                        adjustSLNameText.append("2. Slowdown Distance Down Direction");
                        adjustSLText.append("Value = Pulse Counts\n\n");
                        adjustSLText.append("1 Pulse = approx 3/8in.");
                        break;
                }

                // Setting Alert Dialog Title
                alertDialog.setTitle(adjustSLNameText);

                // Setting Alert Dialog Message
                alertDialog.setMessage(adjustSLText);

                // The listener is empty, so the button press does nothing beyond the dialog's own
                // dismissal.
                alertDialog.setButton("Continue..", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                // Showing Alert Message
                alertDialog.show();
            }
        });

        // descriptions of the adjustment function
        mslDefineAdjButton.setOnClickListener(new View.OnClickListener() {
            // The Define button shows the same description dialog as a tap on the parameter
            // picker.
            @Override
            public void onClick(View v) {

                StringBuilder adjustSLText = new StringBuilder();
                StringBuilder adjustSLNameText = new StringBuilder();
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

                switch (slspinnerPosition) {

                    case 0:
                        adjustSLNameText.append("1. Slowdown Distance Up Direction");
                        adjustSLText.append("Value = Pulse Counts\n\n");
                        adjustSLText.append("1 Pulse = approx 3/8in.");
                        break;

                    case 1:
                        adjustSLNameText.append("2. Slowdown Distance Down Direction");
                        adjustSLText.append("Value = Pulse Counts\n\n");
                        adjustSLText.append("1 Pulse = approx 3/8in.");
                        break;
                }

                // Setting Alert Dialog Title
                alertDialog.setTitle(adjustSLNameText);

                // Setting Alert Dialog Message
                alertDialog.setMessage(adjustSLText);

                alertDialog.setButton("Continue..", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                // Showing Alert Message
                alertDialog.show();
            }
        });

        // Leaves adjust mode: it undoes the Enter highlight, hides the keyboard, shows the
        // parent's menu buttons again, clears bSLAdjust and pops this fragment off the back stack.
        mslCloseAdjButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mslEnterAdjButton.setTextColor(nslEnterAdjButtonColor);

                InputMethodManager imm = (InputMethodManager) getActivity().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                // Uses the fragment view's window token, which getView supplies only while the
                // view exists.
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

                mslCloseAdjButton.setVisibility(View.GONE);
                BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mParamButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mSetUpButton.setVisibility(View.VISIBLE);
                BluetoothCommFragment.mSysSelect.setText(R.string.SYS_SEL_SL);

                BluetoothCommFragment.bSLAdjust = false;

                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        // Sends the value shown on the value picker as the new setting for the selected parameter.
        mslEnterAdjButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mslEnterAdjButton.setTextColor(nslEnterAdjButtonColor);

                int nslAdjWV = mslAdjstValNumPicker.getValue();

                cParm = 1;  // setting for Service Limit parameter
                String message;
                cParmNumber = slAdjCode[slspinnerPosition];
                nParmWV     = nslAdjWV;
                cParmWV     = (char) nParmWV;

                // Codes below 0x80 use the one-byte change frame, with the value in character 14.
                // Codes 0x80 and above use the word frame, with a zero high byte in 14 and the
                // value in 15. With codes 2 and 3, the byte branch is the one taken.
                if (cParmNumber < 0x80) {
                    // The change frame holds the group, code and value at characters 12, 13 and
                    // 14, one place later than the query frame.
                    message = new String(Constants.cchng_parm_rqst);
                    StringBuilder sbMessage = new StringBuilder(message);
                    sbMessage.setCharAt(12, cParm);
                    sbMessage.setCharAt(13, cParmNumber);
                    sbMessage.setCharAt(14, cParmWV);
                    final int nString_Length = sbMessage.length() - 1;
                    int nCheckSum = 0;

                    for (int nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                        nCheckSum = nCheckSum + sbMessage.charAt(nMsgStart);
                    }

                    if ((nCheckSum & 0xFF) == 0xfe) {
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
                    // The value picker tops out at 255, so the high byte of the word is always 0.
                    sbMessage.setCharAt(14, (char) 0);
                    sbMessage.setCharAt(15, cParmWV);
                    final int nString_Length = sbMessage.length() - 1;
                    int nCheckSum = 0;

                    for (int nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                        nCheckSum = nCheckSum + sbMessage.charAt(nMsgStart);
                    }

                    if ((nCheckSum & 0xFF) == 0xfe) {
                        nCheckSum++;
                    }

                    char cCheckSum = (char) nCheckSum;

                    sbMessage.setCharAt(sbMessage.length() - 1, cCheckSum);

                    message = sbMessage.toString();
                }

                try {
                    BluetoothCommService.mmOutStream.writeBytes(message);
                    // Set only after writeBytes returns, so an IOException leaves the flag
                    // unchanged.
                    bSLmakeADJ = true;
                } catch (IOException e) {
                    Log.e(TAG, "Exception during write - FragmentAdjustSL.java", e);
                }



            }
        });

        // Any movement of the value picker highlights the Enter button, marking a value that has
        // not yet been sent.
        mslAdjstValNumPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                // 0xFF46ADFF is an opaque ARGB colour. Enter, Save, Restore, Preset, Close and a
                // parameter change each put back nslEnterAdjButtonColor.
                mslEnterAdjButton.setTextColor(0xFF46ADFF);
            }
        });

        // Sends a save frame for the whole group rather than one parameter: only the group
        // selector is patched into the template.
        mslSaveAdjButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mslEnterAdjButton.setTextColor(nslEnterAdjButtonColor);


                // send a save request on Bluetooth for the Service Limit Parameters
                String message = new String(Constants.csav_rqst);
                StringBuilder sbMessage = new StringBuilder(message);
                final int nString_Length = message.length() - 1;
                int nCheckSum = 0;

                // Character 12 of the save frame holds the group selector 1; no parameter code or
                // value is sent.
                char cParmSaveAdj = 1;  // setting for Service Limit parameter
                sbMessage.setCharAt(12, cParmSaveAdj);

                for (int nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                    nCheckSum = nCheckSum + sbMessage.charAt(nMsgStart);
                }

                if ((nCheckSum & 0xFF) == 0xfe) {
                    nCheckSum++;
                }

                char cCheckSum = (char) nCheckSum;

                sbMessage.setCharAt(sbMessage.length() - 1, cCheckSum);

                message = sbMessage.toString();

                try {
                    BluetoothCommService.mmOutStream.writeBytes(message);
                    bSLSaveAdj = true;
                } catch (IOException e) {
                    Log.e(TAG, "Exception during write - mSaveAdjButton - FragmentAdjustSL.java", e);
                }

            }
        });


        // Builds the restore frame the same way as the save frame, from the crst_rqst template,
        // with the group selector at character 12.
        mslRestoreAdjButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mslEnterAdjButton.setTextColor(nslEnterAdjButtonColor);


                // send a restore request on Bluetooth for the Service Limit Parameters
                String message = new String(Constants.crst_rqst);
                StringBuilder sbMessage = new StringBuilder(message);
                final int nString_Length = message.length() - 1;
                int nCheckSum = 0;

                char cParmRstAdj = 1;  // setting for Service Limit parameter
                sbMessage.setCharAt(12, cParmRstAdj);

                for (int nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                    nCheckSum = nCheckSum + sbMessage.charAt(nMsgStart);
                }

                if ((nCheckSum & 0xFF) == 0xfe) {
                    nCheckSum++;
                }

                char cCheckSum = (char) nCheckSum;

                sbMessage.setCharAt(sbMessage.length() - 1, cCheckSum);

                message = sbMessage.toString();

                try {
                    BluetoothCommService.mmOutStream.writeBytes(message);
                    bSLRstAdj = true;
                } catch (IOException e) {
                    Log.e(TAG, "Exception during write - mRstAdjButton - FragmentAdjustSL.java", e);
                }

            }
        });

        // Writes nslAdjDefaultValue to the selected parameter, using the same byte or word frame
        // rule as Enter and ignoring the value picker.
        mslPresetAdjButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mslEnterAdjButton.setTextColor(nslEnterAdjButtonColor);

                cParm = 1;  // setting for Service Limit parameter
                String message;
                cParmNumber = slAdjCode[slspinnerPosition];
                // With the initial 255 at position 0, this sends code 2 and value 255 in a byte
                // frame.
                nParmWV     = nslAdjDefaultValue;
                cParmWV     = (char) nParmWV;

                if (cParmNumber < 0x80) {

                    message = new String(Constants.cchng_parm_rqst);
                    StringBuilder sbMessage = new StringBuilder(message);
                    sbMessage.setCharAt(12, cParm);
                    sbMessage.setCharAt(13, cParmNumber);
                    sbMessage.setCharAt(14, cParmWV);
                    final int nString_Length = sbMessage.length() - 1;
                    int nCheckSum = 0;

                    for (int nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                        nCheckSum = nCheckSum + sbMessage.charAt(nMsgStart);
                    }

                    if ((nCheckSum & 0xFF) == 0xfe) {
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
                    sbMessage.setCharAt(14, (char) 0);
                    sbMessage.setCharAt(15, cParmWV);
                    final int nString_Length = sbMessage.length() - 1;
                    int nCheckSum = 0;

                    for (int nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                        nCheckSum = nCheckSum + sbMessage.charAt(nMsgStart);
                    }

                    if ((nCheckSum & 0xFF) == 0xfe) {
                        nCheckSum++;
                    }

                    char cCheckSum = (char) nCheckSum;

                    sbMessage.setCharAt(sbMessage.length() - 1, cCheckSum);

                    message = sbMessage.toString();
                }

                try {
                    BluetoothCommService.mmOutStream.writeBytes(message);
                    bSLPreAdj = true;
                } catch (IOException e) {
                    Log.e(TAG, "Exception during write - mPreAdjButton - FragmentAdjustSL.java", e);
                }

            }
        });

        // This allows the back key to be used with the fragment
        view.setOnKeyListener(new View.OnKeyListener() {
            // Acts only on the key-down of Back, restoring the parent's buttons and clearing
            // bSLAdjust before popping the stack. Returning true consumes the event so it goes no
            // further.
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {

                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:

                            BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                            BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                            BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                            BluetoothCommFragment.mParamButton.setVisibility(View.VISIBLE);
                            BluetoothCommFragment.mSetUpButton.setVisibility(View.VISIBLE);
                            BluetoothCommFragment.mSysSelect.setText(R.string.SYS_SEL_SL);

                            BluetoothCommFragment.bSLAdjust = false;

                            getActivity().getSupportFragmentManager().popBackStack();

                            return true;
                        default:
                            break;
                    }
                }
                // Other keys, and the key-up of Back, return false and pass on unhandled.
                return false;
            }
        });


        // This allows side swipes with the fragment to move back to previous level
        GestureDetector gesture;

        // The detector turns touches on the fragment's root view into flings; a left-to-right
        // fling leaves adjust mode.
        gesture = new GestureDetector(getActivity(),
                new GestureDetector.SimpleOnGestureListener() {

                    // Returning true for the down event makes onTouchEvent report it as handled,
                    // so the view keeps receiving the rest of the gesture and onFling can fire.
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2,float velocityX, float velocityY) {
                        Log.i(TAG, "onFling has been called");

                        // Thresholds are in pixels and pixels per second. A fling counts when it
                        // moves more than 120 horizontally, drifts at most 250 vertically and is
                        // faster than 200.
                        final int SWIPE_MIN_DISTANCE = 120;
                        final int SWIPE_MAX_OFF_PATH = 250;
                        final int SWIPE_THRESHOLD_VELOCITY = 200;
                        try {
                            // For example, a drag from (100, 300) to (400, 340) at 900 px/s drifts
                            // 40 and travels 300 to the right, so it closes the screen. The same
                            // drag ending at (400, 600) drifts 300 and is rejected here.
                            if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                                return false;
                            if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE &&
                                    Math.abs(velocityX)>SWIPE_THRESHOLD_VELOCITY) {
                                // Right-to-left flings are only logged.
                                Log.i(TAG, "Right to Left");

                            }
                            else if  (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE &&
                                    Math.abs(velocityX)>SWIPE_THRESHOLD_VELOCITY) {
                                Log.i(TAG, "Left to Right");


                                i = 0;
                                // Takes the same exit steps as Close, except that the keyboard is
                                // not hidden and the Enter colour is not reset.
                                mslCloseAdjButton.setVisibility(View.GONE);
                                BluetoothCommFragment.mAdjustButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mSubIOButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mFaultButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mParamButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mSetUpButton.setVisibility(View.VISIBLE);
                                BluetoothCommFragment.mSysSelect.setText(R.string.SYS_SEL_SL);

                                BluetoothCommFragment.bSLAdjust = false;
                                getActivity().getSupportFragmentManager().popBackStack();

                            }
                        } catch (Exception e) {
                        }
                        // Any exception inside the checks is discarded, and the base listener's
                        // result is returned whichever branch ran.
                        return super.onFling(e1, e2, velocityX, velocityY);
                    }
                });

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector's result becomes the touch listener's result, so touches it handles
                // are consumed here.
                return gesture.onTouchEvent(event);
            }
        });
        // Side swipe code - END

        return view;
    }
}
