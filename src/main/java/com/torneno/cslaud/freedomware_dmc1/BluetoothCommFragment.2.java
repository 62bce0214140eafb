package com.torneno.cslaud.freedomware_dmc1;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import java.io.IOException;

/**
 * Bluetooth communication fragment. Holds the shared UI references and state flags, and a handler
 * that processes messages for connection status, fault and adjustment screens, sub-system I/O,
 * and parameter tables.
 */
public class BluetoothCommFragment extends Fragment implements LicenseDelegate {

    // Layout Views
    static public TextView mSysSelect;
    /**
     * These static view references outlive any one fragment instance and are reached directly by
     * the handler. They must be assigned before the first message that uses them, and they keep
     * pointing at the last views assigned.
     */
    static public Button mCarLogicButton;
    static public Button mFrontDoorButton;
    static public Button mRearDoorButton;

    static public Button mSelectorButton;
    static public Button mSubIOButton;
    static public Button mAdjustButton;
    static public Button mTimerButton;
    static public Button mFaultButton;
    static public Button mSetUpButton;
    static public Button mParamButton;

    // SYSTEM MENU

    private MenuItem item;

    // Name of the connected device
    private String mConnectedDeviceName = null;
    // Array adapter for the conversation thread
    private ArrayAdapter<String> mConversationArrayAdapter;

    /**
     * bShowLicenseInfo being true blocks messages 6 to 9 from showing the system buttons.
     * bLicenseStatus must be true for them to show.
     */
    public static boolean bShowLicenseInfo = false;
    public static boolean bLicenseStatus = false;
    /**
     * These flags are cleared every 500 ms by message 0 and checked by message 14. A flag still
     * false at check time counts as one miss for that system.
     */
    public static boolean clc_detect_flag = false;
    public static boolean fd_detect_flag = false;
    public static boolean rd_detect_flag = false;
    public static boolean sl_detect_flag = false;
    /**
     * These screen flags gate the request loops: bCLCTimer gates message 16, the Adjust flags
     * messages 25 to 28, the SubIO flags messages 33 to 36, and the Fault flags the fault requests
     * and message 21.
     */
    public static boolean bCLCAdjust = false;
    public static boolean bCLCTimer = false;
    public static boolean bCLCFault = false;
    public static boolean bCLCSubIO = false;
    public static boolean bFDFault = false;
    public static boolean bFDAdjust = false;
    public static boolean bFDSubIO = false;
    public static boolean bRDFault = false;
    public static boolean bRDAdjust = false;
    public static boolean bRDSubIO = false;
    public static boolean bSLFault = false;
    public static boolean bSLAdjust = false;
    public static boolean bSLSubIO = false;
    public static boolean bMoreThanSix = false;
    /**
     * Miss counters for message 14. Only the value 10 triggers action, so a counter already past
     * 10 never triggers again.
     */
    public static int false_flag_cntr_clc = 0;
    public static int false_flag_cntr_fd = 0;
    public static int false_flag_cntr_rd = 0;
    public static int false_flag_cntr_sl = 0;
    /**
     * Message 14 reads 1 as the clc system, 2 as fd, 3 as rd and 4 as sl. The start value 0
     * matches none, so a lost system then only changes its button color.
     */
    public static int nSystemSelected = 0;


    /**
     * This flag guards every use of item and the connect and disconnect screen changes tied to the
     * menu.
     */
    private boolean flCrOptMnu = false;

    /**
     * A Handler built without a Looper binds to the looper of the thread that creates this
     * fragment. Every case updates views, so that must be the main thread. Messages are handled
     * one at a time, in delivery order, on that thread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // activity is null while the fragment is detached. Only messages 4 and 5 check it
            // before use.
            FragmentActivity activity = getActivity();

            int nMsgStart;
            char cParmNumber;
            String message;
            StringBuilder sbMessage;
            int nMsgChar;
            int nString_Length;
            int nCheckSum;
            char cCheckSum;


            // Dispatch is on msg.what alone. A value with no case here is dropped silently.
            switch (msg.what) {
                // Message 0 clears all four detect flags every 500 ms, and message 14 counts a
                // miss for any flag still false when it runs. A system therefore has to set its
                // flag true again between a clear and the next check. The two loops run on
                // separate timers, so their relative phase depends on when each was first posted.
                case 0:
                    // Reset Detection Flags for "Pinging" the Systems.
                    clc_detect_flag = false;
                    fd_detect_flag = false;
                    rd_detect_flag = false;
                    sl_detect_flag = false;

                    // Repeat after 1/2 second
                    Message msg0 = mHandler.obtainMessage(0);
                    // This repost is unconditional, so the clear repeats every 500 ms while the
                    // handler's looper runs. Posting message 0 a second time adds a second loop
                    // that clears twice as often.
                    mHandler.sendMessageDelayed(msg0, 500);
                    break;

                // This is the handler for Bluetooth Status Changes
                case 1:
                    // arg1 carries the connection state: 3 connected, 0 none, 1 listening, 2
                    // connecting. Any other value is ignored.
                    switch (msg.arg1) {

                        case 3:     // connected
                            // The title uses the name stored by message 4. If state 3 arrives
                            // before any message 4, mConnectedDeviceName is still null here.
                            setStatus(getString(R.string.title_connected_to, mConnectedDeviceName));


                            // mConversationArrayAdapter must be assigned before the first state 3
                            // or message 3 arrives, because it is used here without a check.
                            mConversationArrayAdapter.clear();
                            // ENABLE_BUTTONS
                            if (flCrOptMnu) {

                                    // item is touched only while flCrOptMnu is true, so the flag
                                    // must not be set before item holds the menu item.
                                    item.setIcon(R.drawable.grn_bluetooth);
                                    mSysSelect.setText(R.string.SYS_SEL_SYS);
                                    mSysSelect.setVisibility(TextView.VISIBLE);
                            }

                        break;

                        case 0:     // not connected
                        Log.d("worldMessage", "STATE_NONE");
                        setStatus(R.string.title_not_connected);
                            // Everything on disconnect except the status line sits behind
                            // flCrOptMnu. While the flag is false, buttons, screen flags and the
                            // back stack stay as they were.
                            if (flCrOptMnu) {
                                item.setIcon(R.drawable.redbluetooth);
                                // Colors are ARGB ints with full alpha: 0xffe1e1e1 is light grey
                                // for inactive, 0xff10ab12 green, 0xff000000 black, and 0xffff0000
                                // red for a lost system.
                                mCarLogicButton.setTextColor(0xffe1e1e1);      // NOT Active
                                mFrontDoorButton.setTextColor(0xffe1e1e1);     // NOT Active
                                mRearDoorButton.setTextColor(0xffe1e1e1);      // NOT Active
                                mSelectorButton.setTextColor(0xffe1e1e1);      // NOT Active

                                mSysSelect.setVisibility(TextView.VISIBLE);
                                mSysSelect.setText("SELECT RED BLUETOOTH SYMBOL TO CONNECT");
                                mAdjustButton.setVisibility(View.GONE);
                                mTimerButton.setVisibility(View.GONE);
                                mSubIOButton.setVisibility(View.GONE);
                                mFaultButton.setVisibility(View.GONE);
                                mSetUpButton.setVisibility(View.GONE);
                                mParamButton.setVisibility(View.GONE);

                                // The system buttons are made INVISIBLE and keep their layout
                                // space, while the function buttons above are GONE and give theirs
                                // up.
                                mCarLogicButton.setVisibility(View.INVISIBLE);
                                mSelectorButton.setVisibility(View.INVISIBLE);
                                mFrontDoorButton.setVisibility(View.INVISIBLE);
                                mRearDoorButton.setVisibility(View.INVISIBLE);

                                // Clearing these flags stops the CLC, FD and RD fault and variable
                                // loops (messages 17 to 19 and 33 to 35) at their next delivery,
                                // and turns the gated one-shot reads into no-ops.
                                bCLCFault = false;
                                bCLCAdjust = false;
                                bCLCSubIO = false;
                                bCLCTimer = false;
                                bFDFault = false;
                                bFDAdjust = false;
                                bFDSubIO = false;
                                bRDFault = false;
                                bRDAdjust = false;
                                bRDSubIO = false;


                                // popBackStack only queues the pop, so the screen changes after
                                // this message returns. getActivity() is not checked, so the
                                // fragment must be attached.
                                getActivity().getSupportFragmentManager().popBackStack();

                            }

                        break;

                        case 1:     // listening
                            Log.d("worldMessage", "STATE_LISTEN");

                            break;

                        case 2:     // connecting
                            setStatus(R.string.title_connecting);

                            break;
                    }
                    break;

                case 2:
                    byte[] readBuf = (byte[]) msg.obj;
                    break;

                case 3:
                    byte[] writeBuf = (byte[]) msg.obj;
                    // new String(byte[]) decodes with the platform default charset before the text
                    // is echoed with the "Me:  " prefix.
                    String writeMessage = new String(writeBuf);
                    mConversationArrayAdapter.add("Me:  " + writeMessage);
                    break;

                case 4:
                    // The name is taken from the "device_name" key. It must arrive before state 3
                    // for the connected title to carry it.
                    mConnectedDeviceName = msg.getData().getString("device_name");
                    if (null != activity) {
                        // A toast needs a Context, so it is skipped while the fragment is
                        // detached; the name is stored either way.
                        Toast.makeText(activity, "Connected to " + mConnectedDeviceName,
                                Toast.LENGTH_SHORT).show();
                    }
                    break;

                case 6:
                    // The button turns green and visible only when the license info is not being
                    // shown and bLicenseStatus is true. Otherwise messages 6 to 9 have no effect.
                    if (!bShowLicenseInfo) {
                        if (bLicenseStatus) {
                            mCarLogicButton.setTextColor(0xff10ab12);
                            mCarLogicButton.setVisibility(View.VISIBLE);
                        }
                    }

                    break;

                case 7:
                    if (!bShowLicenseInfo) {
                        if (bLicenseStatus) {
                            mFrontDoorButton.setTextColor(0xff10ab12);
                            mFrontDoorButton.setVisibility(View.VISIBLE);
                        }
                    }

                    break;

                case 8:
                    if (!bShowLicenseInfo) {
                        if (bLicenseStatus) {
                            mRearDoorButton.setTextColor(0xff10ab12);
                            mRearDoorButton.setVisibility(View.VISIBLE);
                        }
                    }

                    break;

                case 9:
                    if (!bShowLicenseInfo) {
                        if (bLicenseStatus) {
                            mSelectorButton.setTextColor(0xff10ab12);
                            mSelectorButton.setVisibility(View.VISIBLE);
                        }
                    }

                    break;

                case 10:
                    // Black marks the system as active. Messages 10 to 13 map to the CarLogic,
                    // FrontDoor, RearDoor and Selector buttons in that order, as messages 6 to 9
                    // do.
                    mCarLogicButton.setTextColor(0xff000000);      // Activate!!!!!!!!!!

                    break;

                case 11:
                    // Activate!!!!!!!!!!
                    mFrontDoorButton.setTextColor(0xff000000);

                    break;

                 case 12:
                    mRearDoorButton.setTextColor(0xff000000);      // Activate!!!!!!!!!!

                    break;

                case 13:
                    mSelectorButton.setTextColor(0xff000000);      // Activate!!!!!!!!!!

                    break;

                case 14:
                    //  DETECT LOSS OF CLC CONNECTION
                    if (!clc_detect_flag) {
                        // Each 500 ms check that finds the flag false adds one miss. Misses are
                        // counted in total, not in a row: a flag that becomes true again does not
                        // lower the count. The test is for equality, so the red color and teardown
                        // happen once, on the tenth miss (about 5 s with a single loop running);
                        // later misses only keep counting.
                        false_flag_cntr_clc++;
                        if (false_flag_cntr_clc == 10) {
                            mCarLogicButton.setTextColor(0xffff0000);       // NOT Active
                            // The function buttons are hidden and the back stack is popped only
                            // when the lost system is the selected one. nSystemSelected 1 pairs
                            // with the clc flag, 2 with fd, 3 with rd and 4 with sl. Any other
                            // loss only turns that system's button red.
                            if (nSystemSelected == 1) {

                                mAdjustButton.setVisibility(View.GONE);
                                mTimerButton.setVisibility(View.GONE);
                                mSubIOButton.setVisibility(View.GONE);
                                mFaultButton.setVisibility(View.GONE);
                                mSetUpButton.setVisibility(View.GONE);
                                mParamButton.setVisibility(View.GONE);

                                bCLCFault = false;
                                bCLCAdjust = false;
                                bCLCSubIO = false;
                                bCLCTimer = false;

                                // getActivity() is used without a null check here, so this path
                                // requires the fragment to be attached when the count reaches 10.
                                getActivity().getSupportFragmentManager().popBackStack();

                            }
                        }
                    }

                    if (!fd_detect_flag) {
                        false_flag_cntr_fd = false_flag_cntr_fd + 1;
                        if (false_flag_cntr_fd == 10) {
                            mFrontDoorButton.setTextColor(0xffff0000);     // NOT Active
                            if (nSystemSelected == 2) {

                                mAdjustButton.setVisibility(View.GONE);
                                mTimerButton.setVisibility(View.GONE);
                                mSubIOButton.setVisibility(View.GONE);
                                mFaultButton.setVisibility(View.GONE);
                                mSetUpButton.setVisibility(View.GONE);
                                mParamButton.setVisibility(View.GONE);

                                bFDFault = false;
                                bFDAdjust = false;
                                bFDSubIO = false;

                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                        }
                    }

                    if (!rd_detect_flag) {
                        false_flag_cntr_rd = false_flag_cntr_rd + 1;
                        if (false_flag_cntr_rd == 10) {
                            mRearDoorButton.setTextColor(0xffff0000);      // NOT Active
                            if (nSystemSelected == 3) {

                                mAdjustButton.setVisibility(View.GONE);
                                mTimerButton.setVisibility(View.GONE);
                                mSubIOButton.setVisibility(View.GONE);
                                mFaultButton.setVisibility(View.GONE);
                                mSetUpButton.setVisibility(View.GONE);
                                mParamButton.setVisibility(View.GONE);

                                bRDFault = false;
                                bRDAdjust = false;
                                bRDSubIO = false;

                                getActivity().getSupportFragmentManager().popBackStack();

                            }
                        }
                    }

                    if (!sl_detect_flag) {
                        false_flag_cntr_sl = false_flag_cntr_sl + 1;
                        if (false_flag_cntr_sl == 10) {
                            mSelectorButton.setTextColor(0xffff0000);      // NOT Active
                            if (nSystemSelected == 4) {

                                mAdjustButton.setVisibility(View.GONE);
                                mTimerButton.setVisibility(View.GONE);
                                mSubIOButton.setVisibility(View.GONE);
                                mFaultButton.setVisibility(View.GONE);
                                mSetUpButton.setVisibility(View.GONE);
                                mParamButton.setVisibility(View.GONE);

                                bSLFault = false;
                                bSLAdjust = false;
                                bSLSubIO = false;

                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                        }
                    }

                    // Message 14 reposts itself unconditionally every 500 ms. Each extra post of
                    // 14 adds another loop. With two loops, misses are counted twice per half
                    // second and the limit of 10 is reached in about 2.5 s.
                    Message msg1 = mHandler.obtainMessage(14);
                    mHandler.sendMessageDelayed(msg1, 500);
                    break;

                case 23:
                    message = new String(Constants.cget_parm_rqst);
                    sbMessage = new StringBuilder(message);
                    // In the get-parameter template, index 11 takes a cParm value and index 12 the
                    // parameter number, the same layout the timer, adjust and variable requests
                    // below use. The template must be at least 14 chars long so these two slots
                    // and the checksum slot do not overlap.
                    sbMessage.setCharAt(11, (char) 0x0B);
                    sbMessage.setCharAt(12, (char) 0x01);
                    nCheckSum = 0;
                    nMsgChar = 0x00;
                    nString_Length = sbMessage.length() - 1;
                    nCheckSum=0;
                    // The checksum is the plain sum of the chars from index 4 up to, but not
                    // including, the last index. Bytes 0 to 3 and the checksum slot itself are
                    // left out. Indices 11 and 12 were written above, so the sum covers them; any
                    // char changed after this loop would leave the checksum stale.
                    for (nMsgStart = 4;  nMsgStart < nString_Length;  nMsgStart++)
                    {
                        nMsgChar = sbMessage.charAt(nMsgStart);
                        nCheckSum += sbMessage.charAt(nMsgStart);
                    }
                    // Only a sum of exactly 254 (0xFE) is changed, and it is sent as 255 (0xFF).
                    // The sum is not reduced to one byte first. Example: a sum of 0xFD goes out as
                    // 0xFD, 0xFE goes out as 0xFF, but 0x1FE is not matched and goes out
                    // unchanged.
                    if (nCheckSum == 254) {
                        nCheckSum += 1;
                    }
                    // The cast keeps the low 16 bits of the int sum, so a sum of 0x1FE becomes
                    // char 0x01FE, not 0xFE or 0xFF.
                    cCheckSum = (char) nCheckSum;
                    sbMessage.setCharAt(sbMessage.length()-1, (char) cCheckSum);  // Checksum
                    message = sbMessage.toString();
                    // Send message
                    try {
                        BluetoothCommService.mmOutStream.writeBytes(message);
                    } catch (IOException e) {
                        Log.e("worldMessage", "Exception during write - MESSAGE_VERIFY_FAULT0", e);
                    }
                    break;

                case 22:
                    message = new String(Constants.cget_parm_rqst);
                    sbMessage = new StringBuilder(message);
                    // Taking the length from message rather than sbMessage gives the same result,
                    // because setCharAt never changes the length.
                    nString_Length = message.length() - 1;
                    nMsgStart = 4;

                    // Messages 22 and 23 build and send the same get request for the 0x0B and 0x01
                    // pair; only their log texts differ.
                    sbMessage.setCharAt(11, (char) 0x0B);
                    sbMessage.setCharAt(12, (char) 0x01);

                    nCheckSum = 0;
                    nMsgChar = 0;
                    for (nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                        nMsgChar = sbMessage.charAt(nMsgStart);
                        nCheckSum += sbMessage.charAt(nMsgStart);
                    }
                    if (nCheckSum == 0xfe) {
                        nCheckSum++;
                    }
                    cCheckSum = (char) nCheckSum;
                    sbMessage.setCharAt(sbMessage.length() - 1, (char) cCheckSum);  // Checksum

                    message = sbMessage.toString();

                    // Send message
                    try {
                        BluetoothCommService.mmOutStream.writeBytes(message);
                    } catch (IOException e) {
                        Log.e("worldMessage", "Exception during write - MESSAGE_VERIFY_FAULT1", e);
                    }
                    break;
                case 24:


                    char cParmSF0 = 0x0B;
                    char cParmNumberSF0 = 0x01;
                    char cParmWVSF0 = 0x00;

                    message = new String(Constants.cchng_parm_rqst);
                    sbMessage = new StringBuilder(message);

                    // The change-parameter template is laid out one place later than the get
                    // template: indices 12, 13 and 14 take 0x0B, 0x01 and cParmWVSF0. It therefore
                    // needs at least 16 chars, and the checksum loop must run after all three
                    // writes.
                    sbMessage.setCharAt(12, cParmSF0);
                    sbMessage.setCharAt(13, cParmNumberSF0);
                    sbMessage.setCharAt(14, cParmWVSF0);

                    nString_Length = sbMessage.length()-1;

                    // Update the Checksum
                    nCheckSum = 0;
                    nMsgChar = 0x00;
                    nMsgStart = 4;  // Start Address of Start Byte
                    for (nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                        nMsgChar = sbMessage.charAt(nMsgStart);
                        nCheckSum += sbMessage.charAt(nMsgStart);
                    }
                    if (nCheckSum == 0xfe) {
                        nCheckSum++;
                    }
                    cCheckSum = (char) nCheckSum;
                    sbMessage.setCharAt(sbMessage.length() - 1, (char) cCheckSum);  // Checksum

                    message = sbMessage.toString();

                    // Send message
                    try {
                        BluetoothCommService.mmOutStream.writeBytes(message);
                    } catch (IOException e) {
                        Log.e("worldMessage", "Exception during write - MESSAGE_SET_FAULT0", e);
                    }

                    // Verify the fault setting after 750 ms
                    Message msg24 = mHandler.obtainMessage(23);
                    // The change request is followed 750 ms later by message 23, which builds a
                    // get request for the same 0x0B and 0x01 pair so the new setting is read back.
                    mHandler.sendMessageDelayed(msg24, 750);

                    break;


                // * * * * * T I M E R   M E S S A G E S   * * * * *
                case 15:
                    String sTmrValue;
                    FragmentTimerCLC.mTmrValNumPicker.setValue(FragmentTimerCLC.nCLCTmrWorkingValue);

                    // Only the exact pair of saved value 15 and default 0xFF (255) is shown as the
                    // two literal texts "NOT" and "FA". Any other pair shows both numbers in
                    // decimal.
                    if ((FragmentTimerCLC.nCLCTmrSavedValue==15) && (FragmentTimerCLC.nCLCTmrDefaultValue==0xff)) {
                        FragmentTimerCLC.mTmrSV.setText("NOT");
                        FragmentTimerCLC.mTmrDV.setText("FA");
                    }
                    else {
                        sTmrValue = Integer.toString(FragmentTimerCLC.nCLCTmrSavedValue);
                        FragmentTimerCLC.mTmrSV.setText(sTmrValue);
                        sTmrValue = Integer.toString(FragmentTimerCLC.nCLCTmrDefaultValue);
                        FragmentTimerCLC.mTmrDV.setText(sTmrValue);
                    }
                    break;

                case 16:
                    if (bCLCTimer) {
                        // Both timer make and save flags are cleared before every timer read,
                        // whatever their earlier state.
                        FragmentTimerCLC.bCLCmakeTMR = false;
                        FragmentTimerCLC.bCLCSaveTmr = false;

                        // tmrspinnerPosition must index within clcTmrCode or this throws.
                        // nTmrNumber records the position this request was built from.
                        cParmNumber = FragmentTimerCLC.clcTmrCode[FragmentTimerCLC.tmrspinnerPosition];
                        FragmentTimerCLC.nTmrNumber = FragmentTimerCLC.tmrspinnerPosition;

                        message = new String(Constants.cget_parm_rqst);
                        sbMessage = new StringBuilder(message);

                        nString_Length = message.length() - 1;
                        nMsgStart = 4;

                        nCheckSum = 0;

                        // cParm goes to index 11 and the timer code to index 12, both before the
                        // checksum loop so the loop covers them.
                        sbMessage.setCharAt(11, FragmentTimerCLC.cParm);
                        sbMessage.setCharAt(12, cParmNumber);  // Timer number

                        nCheckSum = 0x00;
                        nMsgChar = 0;
                        for (nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                            nMsgChar = sbMessage.charAt(nMsgStart);
                            nCheckSum += sbMessage.charAt(nMsgStart);
                        }
                        if (nCheckSum == 0xfe) {
                            nCheckSum++;
                        }
                        cCheckSum = (char) nCheckSum;
                        sbMessage.setCharAt(sbMessage.length() - 1, (char) cCheckSum);  // Checksum

                        message = sbMessage.toString();

                        // Send message
                        try {
                            BluetoothCommService.mmOutStream.writeBytes(message);
                        } catch (IOException e) {
                            Log.e("worldMessage", "Exception during write - BTCF - MESSAGE_READ_CLC_TIMER", e);
                        }
                    }
                    break;

                case 17:

                    if (bCLCFault) {

                        message = new String(Constants.clcFltRqst);
                        sbMessage = new StringBuilder(message);
                        nString_Length = message.length() - 1;
                        nMsgStart = 4;

                        nCheckSum = 0;
                        nMsgChar = 0x00;
                        for (nMsgStart = 4;  nMsgStart < nString_Length;  nMsgStart++)
                        {
                            // This checksum is summed from the Constants array, not from
                            // sbMessage. The two agree only because nothing in the builder is
                            // changed before sending. Any setCharAt added to this request has to
                            // be paired with summing the builder instead, or the checksum will not
                            // cover it.
                            nMsgChar = Constants.clcFltRqst[nMsgStart];
                            nCheckSum += Constants.clcFltRqst[nMsgStart];
                        }

                        if (nCheckSum == 0xfe) {
                            nCheckSum++;
                        }
                        // bMoreThanSix is cleared before every CLC fault request, so each 5 s
                        // round starts with it false.
                        BluetoothCommFragment.bMoreThanSix = false;
                        cCheckSum = (char) nCheckSum;
                        sbMessage.setCharAt(sbMessage.length()-1, (char) cCheckSum);  // Checksum
                        message = sbMessage.toString();

                        // Send message
                        try  {
                            BluetoothCommService.mmOutStream.writeBytes( message );
                        }
                        catch (IOException e) {
                            Log.e("worldMessage", "Exception during write - FragmentFaultsCLC - BTCF", e);
                        }

                        // The CLC fault request reposts itself every 5000 ms while bCLCFault stays
                        // true. Clearing the flag ends the loop at the next delivery without
                        // sending. Posting 17 while a loop is already running starts a second loop
                        // and doubles the request rate.
                        Message msgFaultCLC = mHandler.obtainMessage(17);
                        mHandler.sendMessageDelayed(msgFaultCLC, 5000);
                    }
                    break;

                case 18:

                    if (bFDFault) {

                        // This is the same 5000 ms self-repeating loop as the CLC fault request,
                        // gated by bFDFault. The checksum is again summed from the Constants
                        // array.
                        message = new String(Constants.cfd_fault);
                        sbMessage = new StringBuilder(message);
                        nString_Length = message.length() - 1;
                        nMsgStart = 4;
                        nCheckSum = 0;
                        nMsgChar = 0x00;
                        for (nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                            nMsgChar = Constants.cfd_fault[nMsgStart];
                            nCheckSum += Constants.cfd_fault[nMsgStart];
                        }
                        if (nCheckSum == 0xfe) {
                            nCheckSum++;
                        }
                        cCheckSum = (char) nCheckSum;
                        sbMessage.setCharAt(sbMessage.length() - 1, (char) cCheckSum);  // Checksum
                        message = sbMessage.toString();

                        // Send message
                        try {
                            BluetoothCommService.mmOutStream.writeBytes(message);
                        } catch (IOException e) {
                            Log.e("worldMessage", "Exception during write - FragmentFaultsFD - BTCF", e);
                        }

                        Message msgFaultFD = mHandler.obtainMessage(18);
                        mHandler.sendMessageDelayed(msgFaultFD, 5000);
                    }
                    break;

                case 19:
                    if (bRDFault) {

                        // This is the same 5000 ms self-repeating fault loop, gated by bRDFault,
                        // with the checksum summed from the Constants array.
                        message = new String(Constants.crd_fault);
                        sbMessage = new StringBuilder(message);
                        nString_Length = message.length() - 1;
                        nMsgStart = 4;
                        nCheckSum = 0;
                        nMsgChar = 0x00;
                        for (nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                            nMsgChar = Constants.crd_fault[nMsgStart];
                            nCheckSum += Constants.crd_fault[nMsgStart];
                        }
                        if (nCheckSum == 0xfe) {
                            nCheckSum++;
                        }
                        cCheckSum = (char) nCheckSum;
                        sbMessage.setCharAt(sbMessage.length() - 1, (char) cCheckSum);  // Checksum
                        message = sbMessage.toString();

                        // Send message
                        try {
                            BluetoothCommService.mmOutStream.writeBytes(message);
                        } catch (IOException e) {
                            Log.e("worldMessage", "Exception during write - FragmentFaultsRD - BTCF", e);
                        }

                        Message msgFaultRD = mHandler.obtainMessage(19);
                        mHandler.sendMessageDelayed(msgFaultRD, 5000);
                    }
                    break;

                case 20:
                    if (bRDFault) {

                        message = new String(Constants.csl_fault);
                        sbMessage = new StringBuilder(message);
                        nString_Length = message.length() - 1;
                        nMsgStart = 4;
                        nCheckSum = 0;
                        nMsgChar = 0x00;
                        for (nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                            nMsgChar = Constants.csl_fault[nMsgStart];
                            nCheckSum += Constants.csl_fault[nMsgStart];
                        }
                        if (nCheckSum == 0xfe) {
                            nCheckSum++;
                        }
                        cCheckSum = (char) nCheckSum;
                        sbMessage.setCharAt(sbMessage.length() - 1, (char) cCheckSum);  // Checksum
                        message = sbMessage.toString();

                        // Send message
                        try {
                            BluetoothCommService.mmOutStream.writeBytes(message);
                        } catch (IOException e) {
                            Log.e("worldMessage", "Exception during write - FragmentFaultsSL - BTCF", e);
                        }

                        Message msgFaultSL = mHandler.obtainMessage(20);
                        mHandler.sendMessageDelayed(msgFaultSL, 5000);
                    }
                    break;

                case 21:
                    if (bCLCFault) {
                        // The CLC fault screen has twelve rows, and each number column is reset to
                        // "-" before the descriptions are written. FD, RD and SL fill descriptions
                        // 1 to 6 only. When several fault flags are true, only the first in the
                        // order CLC, FD, RD, SL is updated.
                        FragmentFaultsCLC.mFltNum1.setText("-");
                        FragmentFaultsCLC.mFltNum2.setText("-");
                        FragmentFaultsCLC.mFltNum3.setText("-");
                        FragmentFaultsCLC.mFltNum4.setText("-");
                        FragmentFaultsCLC.mFltNum5.setText("-");
                        FragmentFaultsCLC.mFltNum6.setText("-");
                        FragmentFaultsCLC.mFltNum7.setText("-");
                        FragmentFaultsCLC.mFltNum8.setText("-");
                        FragmentFaultsCLC.mFltNum9.setText("-");
                        FragmentFaultsCLC.mFltNum10.setText("-");
                        FragmentFaultsCLC.mFltNum11.setText("-");
                        FragmentFaultsCLC.mFltNum12.setText("-");

                        FragmentFaultsCLC.mFault1.setText(BluetoothCommService.sFaultDescription1);
                        FragmentFaultsCLC.mFault2.setText(BluetoothCommService.sFaultDescription2);
                        FragmentFaultsCLC.mFault3.setText(BluetoothCommService.sFaultDescription3);
                        FragmentFaultsCLC.mFault4.setText(BluetoothCommService.sFaultDescription4);
                        FragmentFaultsCLC.mFault5.setText(BluetoothCommService.sFaultDescription5);
                        FragmentFaultsCLC.mFault6.setText(BluetoothCommService.sFaultDescription6);
                        FragmentFaultsCLC.mFault7.setText(BluetoothCommService.sFaultDescription7);
                        FragmentFaultsCLC.mFault8.setText(BluetoothCommService.sFaultDescription8);
                        FragmentFaultsCLC.mFault9.setText(BluetoothCommService.sFaultDescription9);
                        FragmentFaultsCLC.mFault10.setText(BluetoothCommService.sFaultDescription10);
                        FragmentFaultsCLC.mFault11.setText(BluetoothCommService.sFaultDescription11);
                        FragmentFaultsCLC.mFault12.setText(BluetoothCommService.sFaultDescription12);
                    } else if (bFDFault) {
                        FragmentFaultsFD.mFault1.setText(BluetoothCommService.sFaultDescription1);
                        FragmentFaultsFD.mFault2.setText(BluetoothCommService.sFaultDescription2);
                        FragmentFaultsFD.mFault3.setText(BluetoothCommService.sFaultDescription3);
                        FragmentFaultsFD.mFault4.setText(BluetoothCommService.sFaultDescription4);
                        FragmentFaultsFD.mFault5.setText(BluetoothCommService.sFaultDescription5);
                        FragmentFaultsFD.mFault6.setText(BluetoothCommService.sFaultDescription6);
                    } else if (bRDFault) {
                        FragmentFaultsRD.mFault1.setText(BluetoothCommService.sFaultDescription1);
                        FragmentFaultsRD.mFault2.setText(BluetoothCommService.sFaultDescription2);
                        FragmentFaultsRD.mFault3.setText(BluetoothCommService.sFaultDescription3);
                        FragmentFaultsRD.mFault4.setText(BluetoothCommService.sFaultDescription4);
                        FragmentFaultsRD.mFault5.setText(BluetoothCommService.sFaultDescription5);
                        FragmentFaultsRD.mFault6.setText(BluetoothCommService.sFaultDescription6);
                    } else if (bSLFault) {
                        FragmentFaultsSL.mFault1.setText(BluetoothCommService.sFaultDescription1);
                        FragmentFaultsSL.mFault2.setText(BluetoothCommService.sFaultDescription2);
                        FragmentFaultsSL.mFault3.setText(BluetoothCommService.sFaultDescription3);
                        FragmentFaultsSL.mFault4.setText(BluetoothCommService.sFaultDescription4);
                        FragmentFaultsSL.mFault5.setText(BluetoothCommService.sFaultDescription5);
                        FragmentFaultsSL.mFault6.setText(BluetoothCommService.sFaultDescription6);
                    }
                    break;

                case 25:

                    if (bCLCAdjust) {
                        // Unlike the variable requests, this adjust read is sent once per message
                        // and is not rescheduled. Each new read needs a new message 25.
                        FragmentAdjustCLC.bCLCmakeADJ = false;
                        FragmentAdjustCLC.bCLCSaveAdj = false;
                        // spinnerPosition must index within clcAdjCode or this throws. nAdjNumber
                        // records the position this request was built from.
                        cParmNumber = FragmentAdjustCLC.clcAdjCode[FragmentAdjustCLC.spinnerPosition];
                        FragmentAdjustCLC.nAdjNumber = FragmentAdjustCLC.spinnerPosition;

                        message = new String(Constants.cget_parm_rqst);
                        sbMessage = new StringBuilder(message);
                        nString_Length = message.length() - 1;
                        nMsgStart = 4;

                        nCheckSum = 0;

                        sbMessage.setCharAt(11, FragmentAdjustCLC.cParm);
                        sbMessage.setCharAt(12, cParmNumber);      // Adjust  Number

                        nCheckSum = 0;
                        nMsgChar = 0;
                        for (nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                            nMsgChar = sbMessage.charAt(nMsgStart);
                            nCheckSum += sbMessage.charAt(nMsgStart);
                        }
                        if (nCheckSum == 0xfe) {
                            nCheckSum++;
                        }
                        cCheckSum = (char) nCheckSum;
                        sbMessage.setCharAt(sbMessage.length() - 1, (char) cCheckSum);  // Checksum

                        message = sbMessage.toString();

                        // Send message
                        try {
                            BluetoothCommService.mmOutStream.writeBytes(message);
                        } catch (IOException e) {
                            Log.e("worldMessage", "Exception during write - BTCF.java - MESSAGE_READ_CLC_ADJ", e);
                        }
                    }
                    break;
                case 26:
                    if (bFDAdjust) {
                        FragmentAdjustFD.bFDmakeADJ = false;
                        FragmentAdjustFD.bFDSaveAdj = false;
                        // fdspinnerPosition must index within fdAdjCode. This read is one-shot,
                        // like message 25.
                        cParmNumber = FragmentAdjustFD.fdAdjCode[FragmentAdjustFD.fdspinnerPosition];
                        FragmentAdjustFD.nfdAdjNumber = FragmentAdjustFD.fdspinnerPosition;

                        message = new String(Constants.cget_parm_rqst);
                        sbMessage = new StringBuilder(message);
                        nString_Length = message.length() - 1;
                        nMsgStart = 4;

                        nCheckSum = 0;

                        sbMessage.setCharAt(11, FragmentAdjustFD.cParm);
                        sbMessage.setCharAt(12, cParmNumber);      // Adjust  Number

                        nCheckSum = 0;
                        nMsgChar = 0;
                        for (nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                            nMsgChar = sbMessage.charAt(nMsgStart);
                            nCheckSum += sbMessage.charAt(nMsgStart);
                        }
                        if (nCheckSum == 0xfe) {
                            nCheckSum++;
                        }
                        cCheckSum = (char) nCheckSum;
                        sbMessage.setCharAt(sbMessage.length() - 1, (char) cCheckSum);  // Checksum

                        message = sbMessage.toString();

                        // Send message
                        try {
                            BluetoothCommService.mmOutStream.writeBytes(message);
                        } catch (IOException e) {
                            Log.e("worldMessage", "Exception during write - BTCF.java - MESSAGE_READ_FD_ADJ", e);
                        }
                    }
                    break;
                case 27:
                    if (bRDAdjust) {
                        FragmentAdjustRD.bRDmakeADJ = false;
                        FragmentAdjustRD.bRDSaveAdj = false;
                        cParmNumber = FragmentAdjustRD.rdAdjCode[FragmentAdjustRD.rdspinnerPosition];
                        FragmentAdjustRD.nrdAdjNumber = FragmentAdjustRD.rdspinnerPosition;

                        message = new String(Constants.cget_parm_rqst);
                        sbMessage = new StringBuilder(message);
                        nString_Length = message.length() - 1;
                        nMsgStart = 4;

                        nCheckSum = 0;

                        sbMessage.setCharAt(11, FragmentAdjustRD.cParm);
                        sbMessage.setCharAt(12, cParmNumber);      // Adjust  Number

                        nCheckSum = 0;
                        nMsgChar = 0;
                        for (nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                            nMsgChar = sbMessage.charAt(nMsgStart);
                            nCheckSum += sbMessage.charAt(nMsgStart);
                        }
                        if (nCheckSum == 0xfe) {
                            nCheckSum++;
                        }
                        cCheckSum = (char) nCheckSum;
                        sbMessage.setCharAt(sbMessage.length() - 1, (char) cCheckSum);  // Checksum

                        message = sbMessage.toString();

                        // Send message
                        try {
                            BluetoothCommService.mmOutStream.writeBytes(message);
                        } catch (IOException e) {
                            Log.e("worldMessage", "Exception during write - BTCF.java - MESSAGE_READ_RD_ADJ", e);
                        }
                    }
                    break;
                case 28:
                    if (bSLAdjust) {
                        FragmentAdjustSL.bSLmakeADJ = false;
                        FragmentAdjustSL.bSLSaveAdj = false;
                        cParmNumber = FragmentAdjustSL.slAdjCode[FragmentAdjustSL.slspinnerPosition];
                        FragmentAdjustSL.nslAdjNumber = FragmentAdjustSL.slspinnerPosition;

                        message = new String(Constants.cget_parm_rqst);
                        sbMessage = new StringBuilder(message);
                        nString_Length = message.length() - 1;
                        nMsgStart = 4;

                        nCheckSum = 0;

                        sbMessage.setCharAt(11, FragmentAdjustSL.cParm);
                        sbMessage.setCharAt(12, cParmNumber);      // Adjust  Number

                        nCheckSum = 0;
                        nMsgChar = 0;
                        for (nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                            nMsgChar = sbMessage.charAt(nMsgStart);
                            nCheckSum += sbMessage.charAt(nMsgStart);
                        }
                        if (nCheckSum == 0xfe) {
                            nCheckSum++;
                        }
                        cCheckSum = (char) nCheckSum;
                        sbMessage.setCharAt(sbMessage.length() - 1, (char) cCheckSum);  // Checksum

                        message = sbMessage.toString();

                        // Send message
                        try {
                            BluetoothCommService.mmOutStream.writeBytes(message);
                        } catch (IOException e) {
                            Log.e("worldMessage", "Exception during write - BTCF.java - MESSAGE_READ_SL_ADJ", e);
                        }
                    }
                    break;
                case 29:

                    // Try making a String for the Adjust and Working value
                    String sAdjValue = Integer.toString(FragmentAdjustCLC.nCLCAdjWorkingValue);
                    FragmentAdjustCLC.mAdjValNumPicker.setValue(FragmentAdjustCLC.nCLCAdjWorkingValue);
                    FragmentAdjustCLC.mAdjWV.setText(sAdjValue);

                    // The same NOT and FA rule as message 15 applies here, for the CLC adjust
                    // values only. Messages 30 to 32 always show numbers.
                    if ((FragmentAdjustCLC.nCLCAdjSavedValue==15) && (FragmentAdjustCLC.nCLCAdjDefaultValue==0xff)) {
                        FragmentAdjustCLC.mAdjSV.setText("NOT");
                        FragmentAdjustCLC.mAdjDV.setText("FA");
                    }
                    else {
                        sAdjValue = Integer.toString(FragmentAdjustCLC.nCLCAdjSavedValue);
                        FragmentAdjustCLC.mAdjSV.setText(sAdjValue);
                        sAdjValue = Integer.toString(FragmentAdjustCLC.nCLCAdjDefaultValue);
                        FragmentAdjustCLC.mAdjDV.setText(sAdjValue);
                    }

                    break;

                case 30:

                    // Try making a String for the Adjust and Working value
                    String sFDAdjValue = Integer.toString(FragmentAdjustFD.nfdAdjWorkingValue);
                    FragmentAdjustFD.mFDAdjstValNumPicker.setValue(FragmentAdjustFD.nfdAdjWorkingValue);
                    FragmentAdjustFD.mfdAdjWV.setText(sFDAdjValue);

                    // FD saved and default values are always shown as decimal numbers, with no
                    // special case for 15 and 0xFF.
                    sFDAdjValue = Integer.toString(FragmentAdjustFD.nfdAdjSavedValue);
                    FragmentAdjustFD.mfdAdjSV.setText(sFDAdjValue);
                    sFDAdjValue = Integer.toString(FragmentAdjustFD.nfdAdjDefaultValue);
                    FragmentAdjustFD.mfdAdjDV.setText(sFDAdjValue);

                    break;

                case 31:

                    // Try making a String for the Adjust and Working value
                    String sRDAdjValue = Integer.toString(FragmentAdjustRD.nrdAdjWorkingValue);
                    FragmentAdjustRD.mrdAdjWV.setText(sRDAdjValue);
                    FragmentAdjustRD.mRDAdjstValNumPicker.setValue(FragmentAdjustRD.nrdAdjWorkingValue);

                    sRDAdjValue = Integer.toString(FragmentAdjustRD.nrdAdjSavedValue);
                    FragmentAdjustRD.mrdAdjSV.setText(sRDAdjValue);
                    sRDAdjValue = Integer.toString(FragmentAdjustRD.nrdAdjDefaultValue);
                    FragmentAdjustRD.mrdAdjDV.setText(sRDAdjValue);

                    break;

                case 32:

                    // Try making a String for the Adjust and Working value
                    String sSLAdjValue = Integer.toString(FragmentAdjustSL.nslAdjWorkingValue);
                    FragmentAdjustSL.mslAdjWV.setText(sSLAdjValue);
                    FragmentAdjustSL.mslAdjstValNumPicker.setValue(FragmentAdjustSL.nslAdjWorkingValue);

                    sSLAdjValue = Integer.toString(FragmentAdjustSL.nslAdjSavedValue);
                    FragmentAdjustSL.mslAdjSV.setText(sSLAdjValue);
                    sSLAdjValue = Integer.toString(FragmentAdjustSL.nslAdjDefaultValue);
                    FragmentAdjustSL.mslAdjDV.setText(sSLAdjValue);

                    break;

                case 33:
                    if (bCLCSubIO) {
                        // The variable code is read from the spinner on every pass, so changing
                        // the selection changes which variable the next 250 ms request asks for.
                        // spinnerPosition must index within clcVblCode.
                        FragmentSubSysIOCLC.cParmNumber    = FragmentSubSysIOCLC.clcVblCode[FragmentSubSysIOCLC.spinnerPosition];
                        FragmentSubSysIOCLC.nVblNumber = FragmentSubSysIOCLC.spinnerPosition;

                        message = new String(Constants.cget_parm_rqst);
                        sbMessage = new StringBuilder(message);
                        nString_Length = message.length() - 1;
                        nMsgStart = 4;

                        nCheckSum = 0;

                        // Read back variable from clc
                        sbMessage.setCharAt(11, FragmentSubSysIOCLC.cParm);
                        sbMessage.setCharAt(12, FragmentSubSysIOCLC.cParmNumber);      // Variable Number

                        nCheckSum = 0;
                        nMsgChar = 0;
                        for (nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                            nMsgChar = sbMessage.charAt(nMsgStart);
                            nCheckSum += sbMessage.charAt(nMsgStart);
                        }
                        if (nCheckSum == 0xfe) {
                            nCheckSum++;
                        }
                        cCheckSum = (char) nCheckSum;
                        sbMessage.setCharAt(sbMessage.length() - 1, (char) cCheckSum);  // Checksum
                        message = sbMessage.toString();
                        // Send message
                        try {
                            BluetoothCommService.mmOutStream.writeBytes(message);
                        } catch (IOException e) {
                            Log.e("worldMessage", "Exception during write - MESSAGE_READ_CLC_IO", e);
                        }
                        // after writing request message, send a Handler Message for CLC card display loop
                        Message msgIOCLCLoop = mHandler.obtainMessage(33);
                        // The CLC variable request repeats every 250 ms while bCLCSubIO is true.
                        // Clearing the flag stops it at the next delivery without a send. A second
                        // post while the loop runs doubles the rate.
                        mHandler.sendMessageDelayed(msgIOCLCLoop, 250);     // Set timer to 250 millisecond
                    }
                    break;

                case 34:
                    if (bFDSubIO) {

                        message = new String(Constants.cget_fd_variable);
                        sbMessage = new StringBuilder(message);
                        nString_Length = message.length() - 1;
                        nMsgStart = 4;

                        nCheckSum = 0;

                        // Read back variable from fdc
                        sbMessage.setCharAt(11, FragmentSubSysIOFD.cdoor_vartype[FragmentSubSysIOFD.spinnerPosition]);
                        // For FD, index 11 comes from cdoor_vartype at the same spinner position
                        // as the variable code, so cdoor_vartype and fdVblCode must line up entry
                        // for entry.
                        FragmentSubSysIOFD.cParmNumber    = FragmentSubSysIOFD.fdVblCode[FragmentSubSysIOFD.spinnerPosition];
                        FragmentSubSysIOFD.nVblNumber = FragmentSubSysIOFD.spinnerPosition;
                        sbMessage.setCharAt(12, FragmentSubSysIOFD.cParmNumber);

                        nCheckSum = 0;
                        nMsgChar = 0;
                        for (nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                            nMsgChar = sbMessage.charAt(nMsgStart);
                            nCheckSum += sbMessage.charAt(nMsgStart);
                        }
                        if (nCheckSum == 0xfe) {
                            nCheckSum++;
                        }
                        cCheckSum = (char) nCheckSum;
                        sbMessage.setCharAt(sbMessage.length() - 1, (char) cCheckSum);  // Checksum

                        message = sbMessage.toString();

                        // Send message
                        try {
                            BluetoothCommService.mmOutStream.writeBytes( message );
                        }
                        catch (IOException e) {
                            Log.e( "worldMessage","Exception during write - MESSAGE_READ_FD_IO", e );
                        }

                        // after writing request message, send a Handler Message for FD card display loop
                        Message msgIOFDLoop = mHandler.obtainMessage(34);
                        mHandler.sendMessageDelayed(msgIOFDLoop, 250);     // Set timer to 250 millisecond
                    }
                    break;

                case 35:
                    if (bRDSubIO) {

                        message = new String(Constants.cget_rd_variable);
                        sbMessage = new StringBuilder(message);
                        nString_Length = message.length() - 1;
                        nMsgStart = 4;
                        nCheckSum = 0;

                        // Read back variable from rdc
                        sbMessage.setCharAt(11, FragmentSubSysIORD.cdoor_vartype[FragmentSubSysIORD.spinnerPosition]);

                        // For RD, index 11 comes from cdoor_vartype at the same spinner position,
                        // so cdoor_vartype and rdVblCode must line up entry for entry.
                        FragmentSubSysIORD.cParmNumber    = FragmentSubSysIORD.rdVblCode[FragmentSubSysIORD.spinnerPosition];
                        FragmentSubSysIORD.nVblNumber = FragmentSubSysIORD.spinnerPosition;
                        sbMessage.setCharAt(12, FragmentSubSysIORD.cParmNumber);

                        nCheckSum = 0;
                        nMsgChar = 0;
                        for (nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                            nMsgChar = sbMessage.charAt(nMsgStart);
                            nCheckSum += sbMessage.charAt(nMsgStart);
                        }
                        if (nCheckSum == 0xfe) {
                            nCheckSum++;
                        }
                        cCheckSum = (char) nCheckSum;
                        sbMessage.setCharAt(sbMessage.length() - 1, (char) cCheckSum);  // Checksum

                        message = sbMessage.toString();

                        // Send message
                        try {
                            BluetoothCommService.mmOutStream.writeBytes( message );
                        }
                        catch (IOException e) {
                            Log.e( "worldMessage","Exception during write - MESSAGE_READ_RD_IO", e );
                        }

                        // after writing request message, send a Handler Message for RD card display loop
                        Message msgIORDLoop = mHandler.obtainMessage(35);
                        mHandler.sendMessageDelayed(msgIORDLoop, 250);     // Set timer to 250 millisecond
                    }
                    break;

                case 36:
                    if (bSLSubIO) {

                        message = new String(Constants.cget_sl_variable);
                        sbMessage = new StringBuilder(message);
                        nString_Length = message.length() - 1;
                        nMsgStart = 4;
                        nCheckSum = 0;

                        // Read back variable from SLC

                        cParmNumber = FragmentSubSysIOSL.slVblCode[FragmentSubSysIOSL.spinnerPosition];
                        FragmentSubSysIOSL.nVblNumber = FragmentSubSysIOSL.spinnerPosition;
                        // For SL only index 12 is set; index 11 keeps whatever the
                        // cget_sl_variable template holds.
                        sbMessage.setCharAt(12, cParmNumber);

                        nCheckSum = 0;
                        nMsgChar = 0;
                        for (nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                            nMsgChar = sbMessage.charAt(nMsgStart);
                            nCheckSum += sbMessage.charAt(nMsgStart);
                        }
                        if (nCheckSum == 0xfe) {
                            nCheckSum++;
                        }
                        cCheckSum = (char) nCheckSum;
                        sbMessage.setCharAt(sbMessage.length() - 1, (char) cCheckSum);

                        message = sbMessage.toString();

                        // Send message
                        try {
                            BluetoothCommService.mmOutStream.writeBytes(message);
                        } catch (IOException e) {
                            Log.e("worldMessage", "Exception during write - MESSAGE_READ_SL_IO.java", e);
                        }

                        // after writing request message, send a Handler Message for SL card display loop
                        Message msgIOSLLoop = mHandler.obtainMessage(36);
                        // The SL variable request repeats every 250 ms while bSLSubIO is true,
                        // with the same single-loop rule as the CLC request.
                        mHandler.sendMessageDelayed(msgIOSLLoop, 250);     // Set timer to 250 millisecond
                    }
                    break;
                case 37:
                    // CLC - Reverse bit order on 8 bit data byte

                    int nTmpRxChar = FragmentSubSysIOCLC.nCLCVblByteData;
                    // Two copies of the byte are kept. One is masked down to a single bit on each
                    // pass; the other is shifted and carries the bits not yet shown.
                    int nTmpVar = FragmentSubSysIOCLC.nCLCVblByteData;

                    int nCLCvBitIndex = 0;

                    // The display reverses the bit order. Pass 0 puts bit 0 into nCLCVarBit8 and
                    // row 8, and pass 7 puts bit 7 into nCLCVarBit1 and row 1, so row n shows bit
                    // 8 minus n. Example: 0x05 (00000101) puts 1 in rows 6 and 8, and rows 1 to 8
                    // read 0 0 0 0 0 1 0 1.
                    while (nCLCvBitIndex < 8) {

                        // This mask keeps only the lowest bit, so every pass yields 0 or 1. Bits
                        // above bit 7 of the data are never examined, and a negative value still
                        // shows only its low eight bits.
                        nTmpRxChar = nTmpRxChar & 0x01;
                        switch (nCLCvBitIndex) {
                            case 0:
                                FragmentSubSysIOCLC.nCLCVarBit8 = nTmpRxChar;
                                FragmentSubSysIOCLC.mSubIoVal8.setText(String.valueOf(FragmentSubSysIOCLC.nCLCVarBit8));
                                // bIsDMC1A switches to the 1A signal name and description tables.
                                // They are indexed exactly like the plain ones, so both sets must
                                // cover every spinner position.
                                if (!FragmentSubSysIOCLC.bIsDMC1A) {
                                    FragmentSubSysIOCLC.mSubIoSig8.setText(FragmentSubSysIOCLC.cSignalName[FragmentSubSysIOCLC.spinnerPosition][7]);
                                    // The last index is the bit value itself, so every entry of
                                    // the description table needs at least two strings, one for 0
                                    // and one for 1. The middle index runs opposite to the pass
                                    // index: pass 0 uses column 7 for row 8.
                                    FragmentSubSysIOCLC.mSubIoDesc8.setText(FragmentSubSysIOCLC.cBitDescription[FragmentSubSysIOCLC.spinnerPosition][7][FragmentSubSysIOCLC.nCLCVarBit8]);
                                } else {
                                    FragmentSubSysIOCLC.mSubIoSig8.setText(FragmentSubSysIOCLC.cSignalName1A[FragmentSubSysIOCLC.spinnerPosition][7]);
                                    FragmentSubSysIOCLC.mSubIoDesc8.setText(FragmentSubSysIOCLC.cBitDescription1A[FragmentSubSysIOCLC.spinnerPosition][7][FragmentSubSysIOCLC.nCLCVarBit8]);
                                }
                                break;
                            case 1:
                                FragmentSubSysIOCLC.nCLCVarBit7 = nTmpRxChar;
                                FragmentSubSysIOCLC.mSubIoVal7.setText(String.valueOf(FragmentSubSysIOCLC.nCLCVarBit7));
                                if (!FragmentSubSysIOCLC.bIsDMC1A) {
                                    FragmentSubSysIOCLC.mSubIoSig7.setText(FragmentSubSysIOCLC.cSignalName[FragmentSubSysIOCLC.spinnerPosition][6]);
                                    FragmentSubSysIOCLC.mSubIoDesc7.setText(FragmentSubSysIOCLC.cBitDescription[FragmentSubSysIOCLC.spinnerPosition][6][FragmentSubSysIOCLC.nCLCVarBit7]);
                                } else {
                                    FragmentSubSysIOCLC.mSubIoSig7.setText(FragmentSubSysIOCLC.cSignalName1A[FragmentSubSysIOCLC.spinnerPosition][6]);
                                    FragmentSubSysIOCLC.mSubIoDesc7.setText(FragmentSubSysIOCLC.cBitDescription1A[FragmentSubSysIOCLC.spinnerPosition][6][FragmentSubSysIOCLC.nCLCVarBit7]);
                                }
                                break;
                            case 2:
                                FragmentSubSysIOCLC.nCLCVarBit6 = nTmpRxChar;
                                FragmentSubSysIOCLC.mSubIoVal6.setText(String.valueOf(FragmentSubSysIOCLC.nCLCVarBit6));
                                if (!FragmentSubSysIOCLC.bIsDMC1A) {
                                    FragmentSubSysIOCLC.mSubIoSig6.setText(FragmentSubSysIOCLC.cSignalName[FragmentSubSysIOCLC.spinnerPosition][5]);
                                    FragmentSubSysIOCLC.mSubIoDesc6.setText(FragmentSubSysIOCLC.cBitDescription[FragmentSubSysIOCLC.spinnerPosition][5][FragmentSubSysIOCLC.nCLCVarBit6]);
                                } else {
                                    FragmentSubSysIOCLC.mSubIoSig6.setText(FragmentSubSysIOCLC.cSignalName1A[FragmentSubSysIOCLC.spinnerPosition][5]);
                                    FragmentSubSysIOCLC.mSubIoDesc6.setText(FragmentSubSysIOCLC.cBitDescription1A[FragmentSubSysIOCLC.spinnerPosition][5][FragmentSubSysIOCLC.nCLCVarBit6]);
                                }
                                break;
                            case 3:
                                FragmentSubSysIOCLC.nCLCVarBit5 = nTmpRxChar;
                                FragmentSubSysIOCLC.mSubIoVal5.setText(String.valueOf(FragmentSubSysIOCLC.nCLCVarBit5));
                                if (!FragmentSubSysIOCLC.bIsDMC1A) {
                                    FragmentSubSysIOCLC.mSubIoSig5.setText(FragmentSubSysIOCLC.cSignalName[FragmentSubSysIOCLC.spinnerPosition][4]);
                                    FragmentSubSysIOCLC.mSubIoDesc5.setText(FragmentSubSysIOCLC.cBitDescription[FragmentSubSysIOCLC.spinnerPosition][4][FragmentSubSysIOCLC.nCLCVarBit5]);
                                } else {
                                    FragmentSubSysIOCLC.mSubIoSig5.setText(FragmentSubSysIOCLC.cSignalName1A[FragmentSubSysIOCLC.spinnerPosition][4]);
                                    FragmentSubSysIOCLC.mSubIoDesc5.setText(FragmentSubSysIOCLC.cBitDescription1A[FragmentSubSysIOCLC.spinnerPosition][4][FragmentSubSysIOCLC.nCLCVarBit5]);
                                }
                                break;
                            case 4:
                                FragmentSubSysIOCLC.nCLCVarBit4 = nTmpRxChar;
                                FragmentSubSysIOCLC.mSubIoVal4.setText(String.valueOf(FragmentSubSysIOCLC.nCLCVarBit4));
                                if (!FragmentSubSysIOCLC.bIsDMC1A) {
                                    FragmentSubSysIOCLC.mSubIoSig4.setText(FragmentSubSysIOCLC.cSignalName[FragmentSubSysIOCLC.spinnerPosition][3]);
                                    FragmentSubSysIOCLC.mSubIoDesc4.setText(FragmentSubSysIOCLC.cBitDescription[FragmentSubSysIOCLC.spinnerPosition][3][FragmentSubSysIOCLC.nCLCVarBit4]);
                                } else {
                                    FragmentSubSysIOCLC.mSubIoSig4.setText(FragmentSubSysIOCLC.cSignalName1A[FragmentSubSysIOCLC.spinnerPosition][3]);
                                    FragmentSubSysIOCLC.mSubIoDesc4.setText(FragmentSubSysIOCLC.cBitDescription1A[FragmentSubSysIOCLC.spinnerPosition][3][FragmentSubSysIOCLC.nCLCVarBit4]);
                                }
                                break;
                            case 5:
                                FragmentSubSysIOCLC.nCLCVarBit3 = nTmpRxChar;
                                FragmentSubSysIOCLC.mSubIoVal3.setText(String.valueOf(FragmentSubSysIOCLC.nCLCVarBit3));
                                if (!FragmentSubSysIOCLC.bIsDMC1A) {
                                    FragmentSubSysIOCLC.mSubIoSig3.setText(FragmentSubSysIOCLC.cSignalName[FragmentSubSysIOCLC.spinnerPosition][2]);
                                    FragmentSubSysIOCLC.mSubIoDesc3.setText(FragmentSubSysIOCLC.cBitDescription[FragmentSubSysIOCLC.spinnerPosition][2][FragmentSubSysIOCLC.nCLCVarBit3]);
                                } else {
                                    FragmentSubSysIOCLC.mSubIoSig3.setText(FragmentSubSysIOCLC.cSignalName1A[FragmentSubSysIOCLC.spinnerPosition][2]);
                                    FragmentSubSysIOCLC.mSubIoDesc3.setText(FragmentSubSysIOCLC.cBitDescription1A[FragmentSubSysIOCLC.spinnerPosition][2][FragmentSubSysIOCLC.nCLCVarBit3]);
                                }
                                break;
                            case 6:
                                FragmentSubSysIOCLC.nCLCVarBit2 = nTmpRxChar;
                                FragmentSubSysIOCLC.mSubIoVal2.setText(String.valueOf(FragmentSubSysIOCLC.nCLCVarBit2));
                                if (!FragmentSubSysIOCLC.bIsDMC1A) {
                                    FragmentSubSysIOCLC.mSubIoSig2.setText(FragmentSubSysIOCLC.cSignalName[FragmentSubSysIOCLC.spinnerPosition][1]);
                                    FragmentSubSysIOCLC.mSubIoDesc2.setText(FragmentSubSysIOCLC.cBitDescription[FragmentSubSysIOCLC.spinnerPosition][1][FragmentSubSysIOCLC.nCLCVarBit2]);
                                } else {
                                    FragmentSubSysIOCLC.mSubIoSig2.setText(FragmentSubSysIOCLC.cSignalName1A[FragmentSubSysIOCLC.spinnerPosition][1]);
                                    FragmentSubSysIOCLC.mSubIoDesc2.setText(FragmentSubSysIOCLC.cBitDescription1A[FragmentSubSysIOCLC.spinnerPosition][1][FragmentSubSysIOCLC.nCLCVarBit2]);
                                }
                                break;
                            case 7:
                                FragmentSubSysIOCLC.nCLCVarBit1 = nTmpRxChar;
                                FragmentSubSysIOCLC.mSubIoVal1.setText(String.valueOf(FragmentSubSysIOCLC.nCLCVarBit1));
                                if (!FragmentSubSysIOCLC.bIsDMC1A) {
                                    FragmentSubSysIOCLC.mSubIoSig1.setText(FragmentSubSysIOCLC.cSignalName[FragmentSubSysIOCLC.spinnerPosition][0]);
                                    FragmentSubSysIOCLC.mSubIoDesc1.setText(FragmentSubSysIOCLC.cBitDescription[FragmentSubSysIOCLC.spinnerPosition][0][FragmentSubSysIOCLC.nCLCVarBit1]);
                                } else {
                                    FragmentSubSysIOCLC.mSubIoSig1.setText(FragmentSubSysIOCLC.cSignalName1A[FragmentSubSysIOCLC.spinnerPosition][0]);
                                    FragmentSubSysIOCLC.mSubIoDesc1.setText(FragmentSubSysIOCLC.cBitDescription1A[FragmentSubSysIOCLC.spinnerPosition][0][FragmentSubSysIOCLC.nCLCVarBit1]);
                                }
                                break;
                        }
                        ++nCLCvBitIndex;
                        // The shift is applied to the saved copy nTmpVar, not to the masked value,
                        // so the next pass sees the next higher bit. Shifting nTmpRxChar instead
                        // would give 0 on every pass after the first.
                        nTmpRxChar = nTmpVar >> 1;
                        nTmpVar = nTmpRxChar;
                    }

                    break;

                // This is the same bit reversal as message 37, so row n shows bit 8 minus n and
                // the third index is the bit value. FD has a single table set with no 1A variant.
                case 38:
                    // FD  - Reverse bit order on 8 bit data byte

                    int nTmpRxCharFD = FragmentSubSysIOFD.nFDVblByteData;
                    int nTmpVarFD = FragmentSubSysIOFD.nFDVblByteData;

                    int nFDvBitIndex = 0;

                    while (nFDvBitIndex < 8) {

                        nTmpRxCharFD = nTmpRxCharFD & 0x01;
                        switch (nFDvBitIndex) {
                            case 0:
                                FragmentSubSysIOFD.nFDVarBit8 = nTmpRxCharFD;
                                FragmentSubSysIOFD.mfdSubIoVal8.setText(String.valueOf(FragmentSubSysIOFD.nFDVarBit8));
                                FragmentSubSysIOFD.mfdSubIoSig8.setText(FragmentSubSysIOFD.cfdSignalName[FragmentSubSysIOFD.spinnerPosition][7]);
                                FragmentSubSysIOFD.mfdSubIoDesc8.setText(FragmentSubSysIOFD.cfdBitDescription[FragmentSubSysIOFD.spinnerPosition][7][FragmentSubSysIOFD.nFDVarBit8]);
                                break;
                            case 1:
                                FragmentSubSysIOFD.nFDVarBit7 = nTmpRxCharFD;
                                FragmentSubSysIOFD.mfdSubIoVal7.setText(String.valueOf(FragmentSubSysIOFD.nFDVarBit7));
                                FragmentSubSysIOFD.mfdSubIoSig7.setText(FragmentSubSysIOFD.cfdSignalName[FragmentSubSysIOFD.spinnerPosition][6]);
                                FragmentSubSysIOFD.mfdSubIoDesc7.setText(FragmentSubSysIOFD.cfdBitDescription[FragmentSubSysIOFD.spinnerPosition][6][FragmentSubSysIOFD.nFDVarBit7]);
                                break;
                            case 2:
                                FragmentSubSysIOFD.nFDVarBit6 = nTmpRxCharFD;
                                FragmentSubSysIOFD.mfdSubIoVal6.setText(String.valueOf(FragmentSubSysIOFD.nFDVarBit6));
                                FragmentSubSysIOFD.mfdSubIoSig6.setText(FragmentSubSysIOFD.cfdSignalName[FragmentSubSysIOFD.spinnerPosition][5]);
                                FragmentSubSysIOFD.mfdSubIoDesc6.setText(FragmentSubSysIOFD.cfdBitDescription[FragmentSubSysIOFD.spinnerPosition][5][FragmentSubSysIOFD.nFDVarBit6]);
                                break;
                            case 3:
                                FragmentSubSysIOFD.nFDVarBit5 = nTmpRxCharFD;
                                FragmentSubSysIOFD.mfdSubIoVal5.setText(String.valueOf(FragmentSubSysIOFD.nFDVarBit5));
                                FragmentSubSysIOFD.mfdSubIoSig5.setText(FragmentSubSysIOFD.cfdSignalName[FragmentSubSysIOFD.spinnerPosition][4]);
                                FragmentSubSysIOFD.mfdSubIoDesc5.setText(FragmentSubSysIOFD.cfdBitDescription[FragmentSubSysIOFD.spinnerPosition][4][FragmentSubSysIOFD.nFDVarBit5]);
                                break;
                            case 4:
                                FragmentSubSysIOFD.nFDVarBit4 = nTmpRxCharFD;
                                FragmentSubSysIOFD.mfdSubIoVal4.setText(String.valueOf(FragmentSubSysIOFD.nFDVarBit4));
                                FragmentSubSysIOFD.mfdSubIoSig4.setText(FragmentSubSysIOFD.cfdSignalName[FragmentSubSysIOFD.spinnerPosition][3]);
                                FragmentSubSysIOFD.mfdSubIoDesc4.setText(FragmentSubSysIOFD.cfdBitDescription[FragmentSubSysIOFD.spinnerPosition][3][FragmentSubSysIOFD.nFDVarBit4]);
                                break;
                            case 5:
                                FragmentSubSysIOFD.nFDVarBit3 = nTmpRxCharFD;
                                FragmentSubSysIOFD.mfdSubIoVal3.setText(String.valueOf(FragmentSubSysIOFD.nFDVarBit3));
                                FragmentSubSysIOFD.mfdSubIoSig3.setText(FragmentSubSysIOFD.cfdSignalName[FragmentSubSysIOFD.spinnerPosition][2]);
                                FragmentSubSysIOFD.mfdSubIoDesc3.setText(FragmentSubSysIOFD.cfdBitDescription[FragmentSubSysIOFD.spinnerPosition][2][FragmentSubSysIOFD.nFDVarBit3]);
                                break;
                            case 6:
                                FragmentSubSysIOFD.nFDVarBit2 = nTmpRxCharFD;
                                FragmentSubSysIOFD.mfdSubIoVal2.setText(String.valueOf(FragmentSubSysIOFD.nFDVarBit2));
                                FragmentSubSysIOFD.mfdSubIoSig2.setText(FragmentSubSysIOFD.cfdSignalName[FragmentSubSysIOFD.spinnerPosition][1]);
                                FragmentSubSysIOFD.mfdSubIoDesc2.setText(FragmentSubSysIOFD.cfdBitDescription[FragmentSubSysIOFD.spinnerPosition][1][FragmentSubSysIOFD.nFDVarBit2]);
                                break;
                            case 7:
                                FragmentSubSysIOFD.nFDVarBit1 = nTmpRxCharFD;
                                FragmentSubSysIOFD.mfdSubIoVal1.setText(String.valueOf(FragmentSubSysIOFD.nFDVarBit1));
                                FragmentSubSysIOFD.mfdSubIoSig1.setText(FragmentSubSysIOFD.cfdSignalName[FragmentSubSysIOFD.spinnerPosition][0]);
                                FragmentSubSysIOFD.mfdSubIoDesc1.setText(FragmentSubSysIOFD.cfdBitDescription[FragmentSubSysIOFD.spinnerPosition][0][FragmentSubSysIOFD.nFDVarBit1]);
                                break;
                        }
                        ++nFDvBitIndex;
                        nTmpRxCharFD = nTmpVarFD >> 1;
                        nTmpVarFD = nTmpRxCharFD;
                    }

                    break;

                // This is the same bit reversal as message 37, applied to nRDVblByteData and the
                // RD tables.
                case 39:
                    // RD  - Reverse bit order on 8 bit data byte

                    int nTmpRxCharRD = FragmentSubSysIORD.nRDVblByteData;
                    int nTmpVarRD = FragmentSubSysIORD.nRDVblByteData;

                    int nRDvBitIndex = 0;

                    while (nRDvBitIndex < 8) {

                        nTmpRxCharRD = nTmpRxCharRD & 0x01;
                        switch (nRDvBitIndex) {
                            case 0:
                                FragmentSubSysIORD.nRDVarBit8 = nTmpRxCharRD;
                                FragmentSubSysIORD.mrdSubIoVal8.setText(String.valueOf(FragmentSubSysIORD.nRDVarBit8));
                                FragmentSubSysIORD.mrdSubIoSig8.setText(FragmentSubSysIORD.crdSignalName[FragmentSubSysIORD.spinnerPosition][7]);
                                FragmentSubSysIORD.mrdSubIoDesc8.setText(FragmentSubSysIORD.crdBitDescription[FragmentSubSysIORD.spinnerPosition][7][FragmentSubSysIORD.nRDVarBit8]);
                                break;
                            case 1:
                                FragmentSubSysIORD.nRDVarBit7 = nTmpRxCharRD;
                                FragmentSubSysIORD.mrdSubIoVal7.setText(String.valueOf(FragmentSubSysIORD.nRDVarBit7));
                                FragmentSubSysIORD.mrdSubIoSig7.setText(FragmentSubSysIORD.crdSignalName[FragmentSubSysIORD.spinnerPosition][6]);
                                FragmentSubSysIORD.mrdSubIoDesc7.setText(FragmentSubSysIORD.crdBitDescription[FragmentSubSysIORD.spinnerPosition][6][FragmentSubSysIORD.nRDVarBit7]);
                                break;
                            case 2:
                                FragmentSubSysIORD.nRDVarBit6 = nTmpRxCharRD;
                                FragmentSubSysIORD.mrdSubIoVal6.setText(String.valueOf(FragmentSubSysIORD.nRDVarBit6));
                                FragmentSubSysIORD.mrdSubIoSig6.setText(FragmentSubSysIORD.crdSignalName[FragmentSubSysIORD.spinnerPosition][5]);
                                FragmentSubSysIORD.mrdSubIoDesc6.setText(FragmentSubSysIORD.crdBitDescription[FragmentSubSysIORD.spinnerPosition][5][FragmentSubSysIORD.nRDVarBit6]);
                                break;
                            case 3:
                                FragmentSubSysIORD.nRDVarBit5 = nTmpRxCharRD;
                                FragmentSubSysIORD.mrdSubIoVal5.setText(String.valueOf(FragmentSubSysIORD.nRDVarBit5));
                                FragmentSubSysIORD.mrdSubIoSig5.setText(FragmentSubSysIORD.crdSignalName[FragmentSubSysIORD.spinnerPosition][4]);
                                FragmentSubSysIORD.mrdSubIoDesc5.setText(FragmentSubSysIORD.crdBitDescription[FragmentSubSysIORD.spinnerPosition][4][FragmentSubSysIORD.nRDVarBit5]);
                                break;
                            case 4:
                                FragmentSubSysIORD.nRDVarBit4 = nTmpRxCharRD;
                                FragmentSubSysIORD.mrdSubIoVal4.setText(String.valueOf(FragmentSubSysIORD.nRDVarBit4));
                                FragmentSubSysIORD.mrdSubIoSig4.setText(FragmentSubSysIORD.crdSignalName[FragmentSubSysIORD.spinnerPosition][3]);
                                FragmentSubSysIORD.mrdSubIoDesc4.setText(FragmentSubSysIORD.crdBitDescription[FragmentSubSysIORD.spinnerPosition][3][FragmentSubSysIORD.nRDVarBit4]);
                                break;
                            case 5:
                                FragmentSubSysIORD.nRDVarBit3 = nTmpRxCharRD;
                                FragmentSubSysIORD.mrdSubIoVal3.setText(String.valueOf(FragmentSubSysIORD.nRDVarBit3));
                                FragmentSubSysIORD.mrdSubIoSig3.setText(FragmentSubSysIORD.crdSignalName[FragmentSubSysIORD.spinnerPosition][2]);
                                FragmentSubSysIORD.mrdSubIoDesc3.setText(FragmentSubSysIORD.crdBitDescription[FragmentSubSysIORD.spinnerPosition][2][FragmentSubSysIORD.nRDVarBit3]);
                                break;
                            case 6:
                                FragmentSubSysIORD.nRDVarBit2 = nTmpRxCharRD;
                                FragmentSubSysIORD.mrdSubIoVal2.setText(String.valueOf(FragmentSubSysIORD.nRDVarBit2));
                                FragmentSubSysIORD.mrdSubIoSig2.setText(FragmentSubSysIORD.crdSignalName[FragmentSubSysIORD.spinnerPosition][1]);
                                FragmentSubSysIORD.mrdSubIoDesc2.setText(FragmentSubSysIORD.crdBitDescription[FragmentSubSysIORD.spinnerPosition][1][FragmentSubSysIORD.nRDVarBit2]);
                                break;
                            case 7:
                                FragmentSubSysIORD.nRDVarBit1 = nTmpRxCharRD;
                                FragmentSubSysIORD.mrdSubIoVal1.setText(String.valueOf(FragmentSubSysIORD.nRDVarBit1));
                                FragmentSubSysIORD.mrdSubIoSig1.setText(FragmentSubSysIORD.crdSignalName[FragmentSubSysIORD.spinnerPosition][0]);
                                FragmentSubSysIORD.mrdSubIoDesc1.setText(FragmentSubSysIORD.crdBitDescription[FragmentSubSysIORD.spinnerPosition][0][FragmentSubSysIORD.nRDVarBit1]);
                                break;
                        }
                        ++nRDvBitIndex;
                        nTmpRxCharRD = nTmpVarRD >> 1;
                        nTmpVarRD = nTmpRxCharRD;
                    }

                    break;

                // This is the same bit reversal as message 37, applied to nSLVblByteData and the
                // SL tables.
                case 40:
                    // SL  - Reverse bit order on 8 bit data byte

                    int nTmpRxCharSL = FragmentSubSysIOSL.nSLVblByteData;
                    int nTmpVarSL = FragmentSubSysIOSL.nSLVblByteData;

                    int nSLvBitIndex = 0;

                    while (nSLvBitIndex < 8) {

                        nTmpRxCharSL = nTmpRxCharSL & 0x01;
                        switch (nSLvBitIndex) {
                            case 0:
                                FragmentSubSysIOSL.nSLVarBit8 = nTmpRxCharSL;
                                FragmentSubSysIOSL.mslSubIoVal8.setText(String.valueOf(FragmentSubSysIOSL.nSLVarBit8));
                                FragmentSubSysIOSL.mslSubIoSig8.setText(FragmentSubSysIOSL.cslSignalName[FragmentSubSysIOSL.spinnerPosition][7]);
                                FragmentSubSysIOSL.mslSubIoDesc8.setText(FragmentSubSysIOSL.cslBitDescription[FragmentSubSysIOSL.spinnerPosition][7][FragmentSubSysIOSL.nSLVarBit8]);
                                break;
                            case 1:
                                FragmentSubSysIOSL.nSLVarBit7 = nTmpRxCharSL;
                                FragmentSubSysIOSL.mslSubIoVal7.setText(String.valueOf(FragmentSubSysIOSL.nSLVarBit7));
                                FragmentSubSysIOSL.mslSubIoSig7.setText(FragmentSubSysIOSL.cslSignalName[FragmentSubSysIOSL.spinnerPosition][6]);
                                FragmentSubSysIOSL.mslSubIoDesc7.setText(FragmentSubSysIOSL.cslBitDescription[FragmentSubSysIOSL.spinnerPosition][6][FragmentSubSysIOSL.nSLVarBit7]);
                                break;
                            case 2:
                                FragmentSubSysIOSL.nSLVarBit6 = nTmpRxCharSL;
                                FragmentSubSysIOSL.mslSubIoVal6.setText(String.valueOf(FragmentSubSysIOSL.nSLVarBit6));
                                FragmentSubSysIOSL.mslSubIoSig6.setText(FragmentSubSysIOSL.cslSignalName[FragmentSubSysIOSL.spinnerPosition][5]);
                                FragmentSubSysIOSL.mslSubIoDesc6.setText(FragmentSubSysIOSL.cslBitDescription[FragmentSubSysIOSL.spinnerPosition][5][FragmentSubSysIOSL.nSLVarBit6]);
                                break;
                            case 3:
                                FragmentSubSysIOSL.nSLVarBit5 = nTmpRxCharSL;
                                FragmentSubSysIOSL.mslSubIoVal5.setText(String.valueOf(FragmentSubSysIOSL.nSLVarBit5));
                                FragmentSubSysIOSL.mslSubIoSig5.setText(FragmentSubSysIOSL.cslSignalName[FragmentSubSysIOSL.spinnerPosition][4]);
                                FragmentSubSysIOSL.mslSubIoDesc5.setText(FragmentSubSysIOSL.cslBitDescription[FragmentSubSysIOSL.spinnerPosition][4][FragmentSubSysIOSL.nSLVarBit5]);
                                break;
                            case 4:
                                FragmentSubSysIOSL.nSLVarBit4 = nTmpRxCharSL;
                                FragmentSubSysIOSL.mslSubIoVal4.setText(String.valueOf(FragmentSubSysIOSL.nSLVarBit4));
                                FragmentSubSysIOSL.mslSubIoSig4.setText(FragmentSubSysIOSL.cslSignalName[FragmentSubSysIOSL.spinnerPosition][3]);
                                FragmentSubSysIOSL.mslSubIoDesc4.setText(FragmentSubSysIOSL.cslBitDescription[FragmentSubSysIOSL.spinnerPosition][3][FragmentSubSysIOSL.nSLVarBit4]);
                                break;
                            case 5:
                                FragmentSubSysIOSL.nSLVarBit3 = nTmpRxCharSL;
                                FragmentSubSysIOSL.mslSubIoVal3.setText(String.valueOf(FragmentSubSysIOSL.nSLVarBit3));
                                FragmentSubSysIOSL.mslSubIoSig3.setText(FragmentSubSysIOSL.cslSignalName[FragmentSubSysIOSL.spinnerPosition][2]);
                                FragmentSubSysIOSL.mslSubIoDesc3.setText(FragmentSubSysIOSL.cslBitDescription[FragmentSubSysIOSL.spinnerPosition][2][FragmentSubSysIOSL.nSLVarBit3]);
                                break;
                            case 6:
                                FragmentSubSysIOSL.nSLVarBit2 = nTmpRxCharSL;
                                FragmentSubSysIOSL.mslSubIoVal2.setText(String.valueOf(FragmentSubSysIOSL.nSLVarBit2));
                                FragmentSubSysIOSL.mslSubIoSig2.setText(FragmentSubSysIOSL.cslSignalName[FragmentSubSysIOSL.spinnerPosition][1]);
                                FragmentSubSysIOSL.mslSubIoDesc2.setText(FragmentSubSysIOSL.cslBitDescription[FragmentSubSysIOSL.spinnerPosition][1][FragmentSubSysIOSL.nSLVarBit2]);
                                break;
                            case 7:
                                FragmentSubSysIOSL.nSLVarBit1 = nTmpRxCharSL;
                                FragmentSubSysIOSL.mslSubIoVal1.setText(String.valueOf(FragmentSubSysIOSL.nSLVarBit1));
                                FragmentSubSysIOSL.mslSubIoSig1.setText(FragmentSubSysIOSL.cslSignalName[FragmentSubSysIOSL.spinnerPosition][0]);
                                FragmentSubSysIOSL.mslSubIoDesc1.setText(FragmentSubSysIOSL.cslBitDescription[FragmentSubSysIOSL.spinnerPosition][0][FragmentSubSysIOSL.nSLVarBit1]);
                                break;
                        }
                        ++nSLvBitIndex;
                        nTmpRxCharSL = nTmpVarSL >> 1;
                        nTmpVarSL = nTmpRxCharSL;
                    }

                    break;

                case 41:
                    int DpcA, DpcB, DpcC, DpcD, nFDPulseCounts, nFDPulse_CountsMSB, nFDPulse_CountsLSB;
                    int DpcAsv, DpcBsv, DpcCsv, DpcDsv, nFDPulseCountsSv, nFDPulse_CountsMSBsv, nFDPulse_CountsLSBsv;
                    int DpcB1, DpcC1, DpcD1, DpcB2, DpcC2, DpcD2;
                    int DpcB1sv, DpcC1sv, DpcD1sv, DpcB2sv, DpcC2sv, DpcD2sv;

                    // The MSB is shifted up by 8 and ORed with the LSB. For bytes in 0 to 255 this
                    // gives the 16-bit count: 0x12 and 0x34 give 0x1234. An LSB above 255 would
                    // overlap the MSB bits.
                    nFDPulse_CountsMSB = FragmentParamsFD.nFDPulseCountsMSB << 8;
                    nFDPulse_CountsLSB = FragmentParamsFD.nFDPulseCountsLSB;
                    nFDPulseCounts = nFDPulse_CountsMSB | nFDPulse_CountsLSB;
                    // The value is split into four hex digits and weighted by 1, 16, 256 and 4096,
                    // which rebuilds the same number for any 16-bit value. Example: 0x1234 gives
                    // digits 4, 3, 2 and 1, and 1*4096 + 2*256 + 3*16 + 4 = 4660. Bits above 15
                    // are dropped by these masks.
                    DpcA = nFDPulseCounts & 0x000f;   // 1st hex digit
                    DpcB = nFDPulseCounts & 0x00f0;   // 2nd hex digit
                    DpcC = nFDPulseCounts & 0x0f00;   // 3rd hex digit
                    DpcD = nFDPulseCounts & 0xf000;   // 4th hex digit
                    DpcB1 = DpcB >> 4;
                    DpcC1 = DpcC >> 8;
                    DpcD1 = DpcD >> 12;
                    DpcB2 = DpcB1 * 16;
                    DpcC2 = DpcC1 * 256;
                    DpcD2 = DpcD1 * 4096;
                    // The working value is displayed in decimal with no leading zeros, so a count
                    // of 0x0010 shows as 16.
                    nFDPulseCounts = DpcD2 + DpcC2 + DpcB2 + DpcA;

                    // Hide info panel
                    FragmentParamsFD.mFDParamInfo.setVisibility(View.GONE);
                    // The info panel is made GONE and gives up its layout space, while the next
                    // button is only made INVISIBLE and keeps its space.
                    FragmentParamsFD.mFDptNextButton.setVisibility(View.INVISIBLE);
                    // Show Display card
                    FragmentParamsFD.mFDParamTable.setVisibility(View.VISIBLE);
                    FragmentParamsFD.mFDParamWV.setVisibility(View.VISIBLE);
                    String sFDParamValue = String.valueOf(nFDPulseCounts);
                    FragmentParamsFD.mFDParamWV.setText(String.valueOf(sFDParamValue));

                    // The saved value is decoded the same way from the sv byte pair. Example: MSB
                    // 0x01 and LSB 0xF4 show as 500.
                    nFDPulse_CountsMSBsv = FragmentParamsFD.nFDPulseCountsMSBsv << 8;
                    nFDPulse_CountsLSBsv = FragmentParamsFD.nFDPulseCountsLSBsv;
                    nFDPulseCountsSv = nFDPulse_CountsMSBsv | nFDPulse_CountsLSBsv;
                    DpcAsv = nFDPulseCountsSv & 0x000f;   // 1st hex digit
                    DpcBsv = nFDPulseCountsSv & 0x00f0;   // 2nd hex digit
                    DpcCsv = nFDPulseCountsSv & 0x0f00;   // 3rd hex digit
                    DpcDsv = nFDPulseCountsSv & 0xf000;   // 4th hex digit
                    DpcB1sv = DpcBsv >> 4;
                    DpcC1sv = DpcCsv >> 8;
                    DpcD1sv = DpcDsv >> 12;
                    DpcB2sv = DpcB1sv * 16;
                    DpcC2sv = DpcC1sv * 256;
                    DpcD2sv = DpcD1sv * 4096;
                    nFDPulseCountsSv = DpcD2sv + DpcC2sv + DpcB2sv + DpcAsv;

                    // Show Saved Value Window
                    FragmentParamsFD.mFDParamSV.setVisibility(View.VISIBLE);
                    sFDParamValue = String.valueOf(nFDPulseCountsSv);
                    FragmentParamsFD.mFDParamSV.setText(String.valueOf(sFDParamValue));

                    break;

                // This uses the same byte-pair decoding as message 41 for the RD working and saved
                // values, and the same info, next-button and table visibility changes.
                case 42:

                    int DpcArd, DpcBrd, DpcCrd, DpcDrd, nRDPulseCountsrd, nRDPulse_CountsMSBrd, nRDPulse_CountsLSBrd;
                    int DpcArdsv, DpcBrdsv, DpcCrdsv, DpcDrdsv, nRDPulseCountsrdsv, nRDPulse_CountsMSBrdsv, nRDPulse_CountsLSBrdsv;
                    int DpcB1rd, DpcC1rd, DpcD1rd, DpcB2rd, DpcC2rd, DpcD2rd;
                    int DpcB1rdsv, DpcC1rdsv, DpcD1rdsv, DpcB2rdsv, DpcC2rdsv, DpcD2rdsv;

                    nRDPulse_CountsMSBrd = FragmentParamsRD.nRDPulseCountsMSB << 8;
                    nRDPulse_CountsLSBrd = FragmentParamsRD.nRDPulseCountsLSB;
                    nRDPulseCountsrd = nRDPulse_CountsMSBrd | nRDPulse_CountsLSBrd;
                    DpcArd = nRDPulseCountsrd & 0x000f;   // 1st hex digit
                    DpcBrd = nRDPulseCountsrd & 0x00f0;   // 2nd hex digit
                    DpcCrd = nRDPulseCountsrd & 0x0f00;   // 3rd hex digit
                    DpcDrd = nRDPulseCountsrd & 0xf000;   // 4th hex digit
                    DpcB1rd = DpcBrd >> 4;
                    DpcC1rd = DpcCrd >> 8;
                    DpcD1rd = DpcDrd >> 12;
                    DpcB2rd = DpcB1rd * 16;
                    DpcC2rd = DpcC1rd * 256;
                    DpcD2rd = DpcD1rd * 4096;
                    nRDPulseCountsrd = DpcD2rd + DpcC2rd + DpcB2rd + DpcArd;

                    // Hide info panel
                    FragmentParamsRD.mRDParamInfo.setVisibility(View.GONE);
                    FragmentParamsRD.mRDptNextButton.setVisibility(View.INVISIBLE);
                    // Show Display card
                    FragmentParamsRD.mRDParamTable.setVisibility(View.VISIBLE);
                    FragmentParamsRD.mRDParamWV.setVisibility(View.VISIBLE);

                    String sRDParamValue = String.valueOf(nRDPulseCountsrd);
                    FragmentParamsRD.mRDParamWV.setText(String.valueOf(sRDParamValue));

                    nRDPulse_CountsMSBrdsv = FragmentParamsRD.nRDPulseCountsMSBsv << 8;
                    nRDPulse_CountsLSBrdsv = FragmentParamsRD.nRDPulseCountsLSBsv;
                    nRDPulseCountsrdsv = nRDPulse_CountsMSBrdsv | nRDPulse_CountsLSBrdsv;

                    DpcArdsv = nRDPulseCountsrdsv & 0x000f;   // 1st hex digit
                    DpcBrdsv = nRDPulseCountsrdsv & 0x00f0;   // 2nd hex digit
                    DpcCrdsv = nRDPulseCountsrdsv & 0x0f00;   // 3rd hex digit
                    DpcDrdsv = nRDPulseCountsrdsv & 0xf000;   // 4th hex digit
                    DpcB1rdsv = DpcBrdsv >> 4;
                    DpcC1rdsv = DpcCrdsv >> 8;
                    DpcD1rdsv = DpcDrdsv >> 12;
                    DpcB2rdsv = DpcB1rdsv * 16;
                    DpcC2rdsv = DpcC1rdsv * 256;
                    DpcD2rdsv = DpcD1rdsv * 4096;
                    nRDPulseCountsrdsv = DpcD2rdsv + DpcC2rdsv + DpcB2rdsv + DpcArdsv;

                    // Show Saved Value Window
                    FragmentParamsRD.mRDParamSV.setVisibility(View.VISIBLE);
                    sRDParamValue = String.valueOf(nRDPulseCountsrdsv);
                    FragmentParamsRD.mRDParamSV.setText(String.valueOf(sRDParamValue));

                    break;

                // Both the working and the saved value are decoded before the row switch, so each
                // reply supplies one pair for the row chosen by nSLParamLndCntr.
                case 43:
                    // Get Working value and display for appropriate Parameter

                    int DpcASL, DpcBSL, DpcCSL, DpcDSL, nSLPulseCounts, nSLPulse_CountsMSB, nSLPulse_CountsLSB;
                    int DpcASLsv, DpcBSLsv, DpcCSLsv, DpcDSLsv, nSLPulseCountsSv, nSLPulse_CountsMSBsv, nSLPulse_CountsLSBsv;
                    int DpcB1SL, DpcC1SL, DpcD1SL, DpcB2SL, DpcC2SL, DpcD2SL;
                    int DpcB1SLsv, DpcC1SLsv, DpcD1SLsv, DpcB2SLsv, DpcC2SLsv, DpcD2SLsv;

                    nSLPulse_CountsMSB = FragmentParamsSL.nSLPulseCountsMSB << 8;
                    nSLPulse_CountsLSB = FragmentParamsSL.nSLPulseCountsLSB;
                    nSLPulseCounts = nSLPulse_CountsMSB | nSLPulse_CountsLSB;
                    DpcASL = nSLPulseCounts & 0x000f;   // 1st hex digit
                    DpcBSL = nSLPulseCounts & 0x00f0;   // 2nd hex digit
                    DpcCSL = nSLPulseCounts & 0x0f00;   // 3rd hex digit
                    DpcDSL = nSLPulseCounts & 0xf000;   // 4th hex digit
                    DpcB1SL = DpcBSL >> 4;
                    DpcC1SL = DpcCSL >> 8;
                    DpcD1SL = DpcDSL >> 12;
                    DpcB2SL = DpcB1SL * 16;
                    DpcC2SL = DpcC1SL * 256;
                    DpcD2SL = DpcD1SL * 4096;
                    nSLPulseCounts = DpcD2SL + DpcC2SL + DpcB2SL + DpcASL;

                    nSLPulse_CountsMSBsv = FragmentParamsSL.nSLPulseCountsMSBsv << 8;
                    nSLPulse_CountsLSBsv = FragmentParamsSL.nSLPulseCountsLSBsv;
                    nSLPulseCountsSv = nSLPulse_CountsMSBsv | nSLPulse_CountsLSBsv;

                    DpcASLsv = nSLPulseCountsSv & 0x000f;   // 1st hex digit
                    DpcBSLsv = nSLPulseCountsSv & 0x00f0;   // 2nd hex digit
                    DpcCSLsv = nSLPulseCountsSv & 0x0f00;   // 3rd hex digit
                    DpcDSLsv = nSLPulseCountsSv & 0xf000;   // 4th hex digit
                    DpcB1SLsv = DpcBSLsv >> 4;
                    DpcC1SLsv = DpcCSLsv >> 8;
                    DpcD1SLsv = DpcDSLsv >> 12;
                    DpcB2SLsv = DpcB1SLsv * 16;
                    DpcC2SLsv = DpcC1SLsv * 256;
                    DpcD2SLsv = DpcD1SLsv * 4096;
                    nSLPulseCountsSv = DpcD2SLsv + DpcC2SLsv + DpcB2SLsv + DpcASLsv;

                    // Show the row for the current parameter
                    switch (FragmentParamsSL.nSLParamLndCntr) {
                        // nSLParamLndCntr picks the row that receives this reply. Case 0 is the
                        // first row and also swaps the message for the table. Cases 1 to 7 fill
                        // the rows suffixed 12 to 78. A counter above 7 matches no case, so
                        // nothing is shown, but the counter is still incremented.
                        case 0:
                            FragmentParamsSL.mSLParamMsg.setVisibility(View.GONE);
                            FragmentParamsSL.mglSLParamTable.setVisibility(View.VISIBLE);

                            // Enable Info Panel
                            FragmentParamsSL.mSLParamInfo.setVisibility(View.VISIBLE);
                            FragmentParamsSL.mSLParamWV.setVisibility(View.VISIBLE);

                            String sSLParamValue = String.valueOf(nSLPulseCounts);
                            FragmentParamsSL.mSLParamWV.setText(String.valueOf(sSLParamValue));

                            FragmentParamsSL.mSLParamInfoSV.setVisibility(View.VISIBLE);
                            FragmentParamsSL.mSLParamSV.setVisibility(View.VISIBLE);

                            sSLParamValue = String.valueOf(nSLPulseCountsSv);
                            FragmentParamsSL.mSLParamSV.setText(String.valueOf(sSLParamValue));
                            break;
                        case 1:
                            FragmentParamsSL.mSLParamInfo12.setVisibility(View.VISIBLE);
                            FragmentParamsSL.mSLParamWV12.setVisibility(View.VISIBLE);

                            sSLParamValue = String.valueOf(nSLPulseCounts);
                            FragmentParamsSL.mSLParamWV12.setText(String.valueOf(sSLParamValue));

                            FragmentParamsSL.mSLParamInfoSV12.setVisibility(View.VISIBLE);
                            FragmentParamsSL.mSLParamSV12.setVisibility(View.VISIBLE);

                            sSLParamValue = String.valueOf(nSLPulseCountsSv);
                            FragmentParamsSL.mSLParamSV12.setText(String.valueOf(sSLParamValue));
                            break;
                        case 2:
                            FragmentParamsSL.mSLParamInfo23.setVisibility(View.VISIBLE);
                            FragmentParamsSL.mSLParamWV23.setVisibility(View.VISIBLE);

                            sSLParamValue = String.valueOf(nSLPulseCounts);
                            FragmentParamsSL.mSLParamWV23.setText(String.valueOf(sSLParamValue));

                            FragmentParamsSL.mSLParamInfoSV23.setVisibility(View.VISIBLE);
                            FragmentParamsSL.mSLParamSV23.setVisibility(View.VISIBLE);

                            sSLParamValue = String.valueOf(nSLPulseCountsSv);
                            FragmentParamsSL.mSLParamSV23.setText(String.valueOf(sSLParamValue));
                            break;

                        case 3:
                            FragmentParamsSL.mSLParamInfo34.setVisibility(View.VISIBLE);
                            FragmentParamsSL.mSLParamWV34.setVisibility(View.VISIBLE);

                            sSLParamValue = String.valueOf(nSLPulseCounts);
                            FragmentParamsSL.mSLParamWV34.setText(String.valueOf(sSLParamValue));

                            FragmentParamsSL.mSLParamInfoSV34.setVisibility(View.VISIBLE);
                            FragmentParamsSL.mSLParamSV34.setVisibility(View.VISIBLE);

                            sSLParamValue = String.valueOf(nSLPulseCountsSv);
                            FragmentParamsSL.mSLParamSV34.setText(String.valueOf(sSLParamValue));
                            break;
                        case 4:
                            FragmentParamsSL.mSLParamInfo45.setVisibility(View.VISIBLE);
                            FragmentParamsSL.mSLParamWV45.setVisibility(View.VISIBLE);

                            sSLParamValue = String.valueOf(nSLPulseCounts);
                            FragmentParamsSL.mSLParamWV45.setText(String.valueOf(sSLParamValue));

                            FragmentParamsSL.mSLParamInfoSV45.setVisibility(View.VISIBLE);
                            FragmentParamsSL.mSLParamSV45.setVisibility(View.VISIBLE);

                            sSLParamValue = String.valueOf(nSLPulseCountsSv);
                            FragmentParamsSL.mSLParamSV45.setText(String.valueOf(sSLParamValue));
                            break;
                        case 5:
                            FragmentParamsSL.mSLParamInfo56.setVisibility(View.VISIBLE);
                            FragmentParamsSL.mSLParamWV56.setVisibility(View.VISIBLE);

                            sSLParamValue = String.valueOf(nSLPulseCounts);
                            FragmentParamsSL.mSLParamWV56.setText(String.valueOf(sSLParamValue));

                            FragmentParamsSL.mSLParamInfoSV56.setVisibility(View.VISIBLE);
                            FragmentParamsSL.mSLParamSV56.setVisibility(View.VISIBLE);

                            sSLParamValue = String.valueOf(nSLPulseCountsSv);
                            FragmentParamsSL.mSLParamSV56.setText(String.valueOf(sSLParamValue));
                            break;
                        case 6:
                            FragmentParamsSL.mSLParamInfo67.setVisibility(View.VISIBLE);
                            FragmentParamsSL.mSLParamWV67.setVisibility(View.VISIBLE);

                            sSLParamValue = String.valueOf(nSLPulseCounts);
                            FragmentParamsSL.mSLParamWV67.setText(String.valueOf(sSLParamValue));

                            FragmentParamsSL.mSLParamInfoSV67.setVisibility(View.VISIBLE);
                            FragmentParamsSL.mSLParamSV67.setVisibility(View.VISIBLE);

                            sSLParamValue = String.valueOf(nSLPulseCountsSv);
                            FragmentParamsSL.mSLParamSV67.setText(String.valueOf(sSLParamValue));
                            break;
                        case 7:
                            FragmentParamsSL.mSLParamInfo78.setVisibility(View.VISIBLE);
                            FragmentParamsSL.mSLParamWV78.setVisibility(View.VISIBLE);

                            sSLParamValue = String.valueOf(nSLPulseCounts);
                            FragmentParamsSL.mSLParamWV78.setText(String.valueOf(sSLParamValue));

                            FragmentParamsSL.mSLParamInfoSV78.setVisibility(View.VISIBLE);
                            FragmentParamsSL.mSLParamSV78.setVisibility(View.VISIBLE);

                            sSLParamValue = String.valueOf(nSLPulseCountsSv);
                            FragmentParamsSL.mSLParamSV78.setText(String.valueOf(sSLParamValue));
                            break;
                    }
                    // The counter is advanced before the next request, so the reply to that
                    // request lands in the next row. Example: counter 0 fills the first row and
                    // becomes 1, and the request then carries cParmNumberSLParam12, whose reply
                    // fills the 12 row.
                    ++FragmentParamsSL.nSLParamLndCntr;

                    // Request data for the next parm
                    if (FragmentParamsSL.nSLParamLndCntr < FragmentParamsSL.nSLParamNumL) {
                        // Each reply triggers the next request, so the table fills one parameter
                        // at a time. The chain stops once the counter reaches nSLParamNumL.
                        // Nothing in this handler sets the counter back to 0 for a new run.
                        message = new String(Constants.cget_parm_rqst);
                        sbMessage = new StringBuilder(message);

                        nString_Length = message.length() - 1;
                        nMsgStart = 4;

                        nCheckSum = 0;

                        // Along the SL chain only index 12 changes; index 11 always takes
                        // cParmSLParam.
                        sbMessage.setCharAt(11, FragmentParamsSL.cParmSLParam);

                        // Counter values 1 to 7 select the parameter number for rows 12 to 78,
                        // matching the display switch above one reply later.
                        switch (FragmentParamsSL.nSLParamLndCntr) {
                            case 1:
                                sbMessage.setCharAt(12, FragmentParamsSL.cParmNumberSLParam12);
                                break;
                            case 2:
                                sbMessage.setCharAt(12, FragmentParamsSL.cParmNumberSLParam23);
                                break;
                            case 3:
                                sbMessage.setCharAt(12, FragmentParamsSL.cParmNumberSLParam34);
                                break;
                            case 4:
                                sbMessage.setCharAt(12, FragmentParamsSL.cParmNumberSLParam45);
                                break;
                            case 5:
                                sbMessage.setCharAt(12, FragmentParamsSL.cParmNumberSLParam56);
                                break;
                            case 6:
                                sbMessage.setCharAt(12, FragmentParamsSL.cParmNumberSLParam67);
                                break;
                            case 7:
                                sbMessage.setCharAt(12, FragmentParamsSL.cParmNumberSLParam78);
                                break;
                        }

                        nCheckSum = 0x00;
                        nMsgChar = 0;
                        for (nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                            nMsgChar = sbMessage.charAt(nMsgStart);
                            nCheckSum += sbMessage.charAt(nMsgStart);
                        }
                        if (nCheckSum == 0xfe) {
                            nCheckSum++;
                        }
                        cCheckSum = (char) nCheckSum;
                        sbMessage.setCharAt(sbMessage.length() - 1, (char) cCheckSum);  // Checksum

                        message = sbMessage.toString();

                        // Send message
                        try {
                            BluetoothCommService.mmOutStream.writeBytes(message);
                        } catch (IOException e) {
                            Log.e("worldMessage", "Exception during write - MESSAGE_DISPLAY_SL_PARAMTABLE", e);
                        }

                    }
                    break;

                case 5:
                    // The toast text is taken from the "toast" key, and the toast is skipped while
                    // detached.
                    if (null != activity) {
                        Toast.makeText(activity, msg.getData().getString("toast"),
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

}
