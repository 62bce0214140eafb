package com.torneno.cslaud.freedomware_dmc1;

import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

public class BluetoothCommFragment extends Fragment implements LicenseDelegate {

    /**
     * Each pair below holds the last fragment created for a menu screen and the transaction that
     * pushed it. They are static, so any class in the package can reach them without a reference
     * to this fragment.
     */
    public static Fragment fragmentFaults;
    public static FragmentTransaction ftFlt;

    public static Fragment fragmentFaultsFD;
    public static FragmentTransaction ftFDFlt;

    public static Fragment fragmentFaultsRD;
    public static FragmentTransaction ftRDFlt;

    public static Fragment fragmentFaultsSL;
    public static FragmentTransaction ftSLFlt;

    public static Fragment fragmentAdjust;
    public static FragmentTransaction ftAdj;

    public static Fragment fragmentAdjustFD;
    public static FragmentTransaction ftFDAdj;

    public static Fragment fragmentAdjustRD;
    public static FragmentTransaction ftRDAdj;

    public static Fragment fragmentAdjustSL;
    public static FragmentTransaction ftSLAdj;

    public static Fragment fragmentTimer;
    public static FragmentTransaction ftTmr;

    public static Fragment fragmentSubSysIO;
    public static FragmentTransaction ftIO;

    public static Fragment fragmentSubSysIOFD;
    public static FragmentTransaction ftFDIO;

    public static Fragment fragmentSubSysIORD;
    public static FragmentTransaction ftRDIO;

    public static Fragment fragmentSubSysIOSL;
    public static FragmentTransaction ftSLIO;

    public static Fragment fragmentFDParamTable;
    public static FragmentTransaction ftFDParamTable;

    public static Fragment fragmentRDParamTable;
    public static FragmentTransaction ftRDParamTable;

    public static Fragment fragmentSLParamTable;
    public static FragmentTransaction ftSLParamTable;

    public static Fragment fragmentSetupFD;
    public static FragmentTransaction ftSetupFD;

    public static Fragment fragmentSetupRD;
    public static FragmentTransaction ftSetupRD;

    public static Fragment fragmentSetupSL;
    public static FragmentTransaction ftSetupSL;

    private BluetoothCommService mCommService = null;
    /**
     * Until this is true, none of the system selection buttons changes the selection.
     */
    public static boolean bLicenseStatus = false;

    /**
     * Each detection flag must be true before its system button responds. The shown code only
     * reads these flags.
     */
    public static boolean fd_detect_flag = false;
    public static boolean rd_detect_flag = false;
    public static boolean sl_detect_flag = false;
    public static boolean bCLCAdjust = false;
    public static boolean bCLCTimer = false;
    public static boolean bCLCFault = false;
    public static boolean bCLCSubIO = false;

    /**
     * The open-screen flags are cleared by the system buttons as they pop the back stack. Some
     * menu branches read them as guards against pushing the same screen twice.
     */
    public static boolean bFDFault = false;
    public static boolean bFDAdjust = false;
    public static boolean bFDSubIO = false;
    public static boolean bFDParamTable = false;

    public static boolean bRDFault = false;
    public static boolean bRDAdjust = false;
    public static boolean bRDSubIO = false;
    public static boolean bRDParamTable = false;

    public static boolean bSLFault = false;
    public static boolean bSLAdjust = false;
    public static boolean bSLSubIO = false;
    public static boolean bSLParamTable = false;

    public static boolean bSetupSL = false;
    public static boolean bSetupFD = false;
    public static boolean bSetupRD = false;

    public static boolean bMoreThanSix = false;
    public static boolean bSelectorSelected = false;
    public static boolean bFrontDoorSelected = false;
    public static boolean bRearDoorSelected = false;
    /**
     * Zero means nothing is selected yet, and every switch below ignores clicks in that state.
     */
    public static int nSystemSelected = 0; // Valid values from 1 to 4: Car Logic Controller, Front Door Controller, Rear Door Controller, Selector Module

    /**
     * The views are static and must be assigned before setupChat runs. Every listener below
     * dereferences them.
     */
    public static TextView mSysSelect;
    public static Button mSelectorButton;
    public static Button mCarLogicButton;
    public static Button mFrontDoorButton;
    public static Button mRearDoorButton;
    public static Button mFaultButton;
    public static Button mAdjustButton;
    public static Button mTimerButton;
    public static Button mSubIOButton;
    public static Button mParamButton;
    public static Button mSetUpButton;

    private ArrayAdapter<String> mConversationArrayAdapter;
    // String buffer for outgoing messages
    private StringBuffer mOutStringBuffer;

    /* Wires up the system selection and menu buttons, then creates the Bluetooth service. */

    private void setupChat() {
        Log.d("worldMessage", "setupChat");
        // getActivity must be non-null here, so setupChat is valid only while the fragment is
        // attached.
        mConversationArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.message);
        // Rebinding these listeners replaces any earlier ones, so calling setupChat again does not
        // stack handlers.
        mFrontDoorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bFrontDoorSelected = true;
                bFrontDoorSelected = false;

                // Selection is ignored until both the license status and the front door detection
                // flag are true. In that case nSystemSelected and every button stay as they were.
                if ((bLicenseStatus == true) && (fd_detect_flag)) {
                    nSystemSelected = 2;
                    mSysSelect.setText(R.string.SYS_SEL_FD);
                    mCarLogicButton.setTypeface(Typeface.DEFAULT);
                    // The bold typeface marks which of the four system buttons is current. Every
                    // system branch resets the other three to the default.
                    mFrontDoorButton.setTypeface(Typeface.DEFAULT_BOLD);
                    mRearDoorButton.setTypeface(Typeface.DEFAULT);
                    mSelectorButton.setTypeface(Typeface.DEFAULT);
                    mAdjustButton.setVisibility(View.VISIBLE);
                    // The timer screen exists for the car logic controller alone, so its button is
                    // hidden whenever a door controller or the selector is chosen.
                    mTimerButton.setVisibility(View.GONE);
                    mSubIOButton.setVisibility(View.VISIBLE);
                    mFaultButton.setVisibility(View.VISIBLE);
                    mSetUpButton.setVisibility(View.VISIBLE);
                    mParamButton.setVisibility(View.VISIBLE);

                    // One back stack entry is popped for each menu-screen flag that is true. Every
                    // menu screen below is committed with addToBackStack, so this unwinds to the
                    // selection screen. The shown code never sets these flags; each screen that
                    // adds an entry must set its flag, or the number of pops will not match the
                    // stack depth.
                    if (bCLCAdjust) {
                        // Each flag is cleared as its entry is popped, so a second click on a
                        // system button pops nothing more.
                        bCLCAdjust = false;
                        // popBackStack is asynchronous in the support FragmentManager. Several
                        // pops queued in one click all run after this handler returns.
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bCLCTimer) {
                        bCLCTimer = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bCLCFault) {
                        bCLCFault = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bCLCSubIO) {
                        bCLCSubIO = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bFDAdjust) {
                        bFDAdjust = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bFDFault) {
                        bFDFault = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bFDParamTable) {
                        bFDParamTable = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bFDSubIO) {
                        bFDSubIO = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bRDAdjust) {
                        bRDAdjust = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bRDFault) {
                        bRDFault = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bRDSubIO) {
                        bRDSubIO = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bRDParamTable) {
                        bRDParamTable = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bSLAdjust) {
                        bSLAdjust = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bSLFault) {
                        bSLFault = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bSLSubIO) {
                        bSLSubIO = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bSLParamTable) {
                        bSLParamTable = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bSetupSL) {
                        bSetupSL = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bSetupFD) {
                        bSetupFD = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bSetupRD) {
                        bSetupRD = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                }
            }
        });

        // This mirrors the front door handler, with value 3 and the rear door string. All
        // seventeen screen flags are unwound, not just rear door ones, because any system's screen
        // may be on the stack.
        mRearDoorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bRearDoorSelected = true;
                bRearDoorSelected = false;

                // This has the same gate as the front door button, but it checks rear door
                // detection. Failing either check leaves the current selection unchanged.
                if ((bLicenseStatus == true) && (rd_detect_flag)) {
                    nSystemSelected = 3;
                    mSysSelect.setText(R.string.SYS_SEL_RD);
                    mCarLogicButton.setTypeface(Typeface.DEFAULT);
                    mFrontDoorButton.setTypeface(Typeface.DEFAULT);
                    mRearDoorButton.setTypeface(Typeface.DEFAULT_BOLD);
                    mSelectorButton.setTypeface(Typeface.DEFAULT);
                    mAdjustButton.setVisibility(View.VISIBLE);
                    mTimerButton.setVisibility(View.GONE);
                    mSubIOButton.setVisibility(View.VISIBLE);
                    mFaultButton.setVisibility(View.VISIBLE);
                    mSetUpButton.setVisibility(View.VISIBLE);
                    mParamButton.setVisibility(View.VISIBLE);

                    if (bCLCAdjust) {
                        bCLCAdjust = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bCLCTimer) {
                        bCLCTimer = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bCLCFault) {
                        bCLCFault = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bCLCSubIO) {
                        bCLCSubIO = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bFDAdjust) {
                        bFDAdjust = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bFDFault) {
                        bFDFault = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bFDParamTable) {
                        bFDParamTable = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bFDSubIO) {
                        bFDSubIO = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bRDAdjust) {
                        bRDAdjust = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bRDFault) {
                        bRDFault = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bRDSubIO) {
                        bRDSubIO = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bRDParamTable) {
                        bRDParamTable = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bSLAdjust) {
                        bSLAdjust = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bSLFault) {
                        bSLFault = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bSLSubIO) {
                        bSLSubIO = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bSLParamTable) {
                        bSLParamTable = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bSetupSL) {
                        bSetupSL = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bSetupFD) {
                        bSetupFD = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bSetupRD) {
                        bSetupRD = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                }
            }
        });

        // This mirrors the front door handler, with value 4 and the selector string. It unwinds
        // every open menu screen before showing the selector menu.
        mSelectorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bSelectorSelected = true;
                bSelectorSelected = false;

                // This has the same gate as the front door button, but it checks selector
                // detection. Failing either check leaves the current selection unchanged.
                if ((bLicenseStatus == true) && (sl_detect_flag)) {
                    nSystemSelected = 4;
                    mSysSelect.setText(R.string.SYS_SEL_SL);
                    mCarLogicButton.setTypeface(Typeface.DEFAULT);
                    mFrontDoorButton.setTypeface(Typeface.DEFAULT);
                    mRearDoorButton.setTypeface(Typeface.DEFAULT);
                    mSelectorButton.setTypeface(Typeface.DEFAULT_BOLD);
                    mAdjustButton.setVisibility(View.VISIBLE);
                    mTimerButton.setVisibility(View.GONE);
                    mSubIOButton.setVisibility(View.VISIBLE);
                    mFaultButton.setVisibility(View.VISIBLE);
                    mSetUpButton.setVisibility(View.VISIBLE);
                    mParamButton.setVisibility(View.VISIBLE);

                    if (bCLCAdjust) {
                        bCLCAdjust = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bCLCTimer) {
                        bCLCTimer = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bCLCFault) {
                        bCLCFault = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bCLCSubIO) {
                        bCLCSubIO = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bFDAdjust) {
                        bFDAdjust = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bFDFault) {
                        bFDFault = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bFDParamTable) {
                        bFDParamTable = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bFDSubIO) {
                        bFDSubIO = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bRDAdjust) {
                        bRDAdjust = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bRDFault) {
                        bRDFault = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bRDSubIO) {
                        bRDSubIO = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bRDParamTable) {
                        bRDParamTable = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bSLAdjust) {
                        bSLAdjust = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bSLFault) {
                        bSLFault = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bSLSubIO) {
                        bSLSubIO = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bSLParamTable) {
                        bSLParamTable = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bSetupSL) {
                        bSetupSL = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bSetupFD) {
                        bSetupFD = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bSetupRD) {
                        bSetupRD = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                }
            }
        });

        // Each branch sends one fault request for the selected system, then pushes its fault
        // screen with one back stack entry.
        mFaultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no default branch, so a click while nSystemSelected is still 0 does
                // nothing.
                switch (nSystemSelected) {
                    case 1:
                        // The guard keeps a second car logic fault screen and request from being
                        // pushed while one is marked open.
                        if (bCLCFault == false) {
                            mSysSelect.setText(R.string.SYS_SEL_CL_FLT);
                            mFaultButton.setVisibility(View.GONE);
                            mAdjustButton.setVisibility(View.GONE);
                            mTimerButton.setVisibility(View.GONE);
                            mSubIOButton.setVisibility(View.GONE);
                            mSetUpButton.setVisibility(View.GONE);
                            mParamButton.setVisibility(View.GONE);

                            // All twelve descriptions are reset so the fault screen shows the
                            // no-fault text until replies overwrite it. Stale text from an earlier
                            // system would otherwise remain.
                            BluetoothCommService.sFaultDescription1 = "No Faults Detected";
                            BluetoothCommService.sFaultDescription2 = "";
                            BluetoothCommService.sFaultDescription3 = "";
                            BluetoothCommService.sFaultDescription4 = "";
                            BluetoothCommService.sFaultDescription5 = "";
                            BluetoothCommService.sFaultDescription6 = "";
                            BluetoothCommService.sFaultDescription7 = "";
                            BluetoothCommService.sFaultDescription8 = "";
                            BluetoothCommService.sFaultDescription9 = "";
                            BluetoothCommService.sFaultDescription10 = "";
                            BluetoothCommService.sFaultDescription11 = "";
                            BluetoothCommService.sFaultDescription12 = "";

                            // The transaction is kept in a static field, so a later click replaces
                            // the reference to the earlier one.
                            FragmentManager frgmntMngr = getFragmentManager();
                            ftFlt = frgmntMngr.beginTransaction();

                            String message = new String(Constants.clcFltRqst);
                            int nCheckSum = 0;
                            // The loop sums from index 4 up to, but not including, the last index,
                            // and the sum is written into that last slot. Example: for an
                            // eight-char array whose indexes 4, 5 and 6 hold 10, 20 and 30, index
                            // 7 receives 60. Indexes 0 to 3 never count toward the sum.
                            int nString_Length = message.length() - 1;

                            // Sum from index 4 up to the last char; the sum goes into the last char.
                            for (int nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                                char c = Constants.clcFltRqst[nMsgStart];
                                nCheckSum = nCheckSum + Constants.clcFltRqst[nMsgStart];
                            }

                            // This is reset before each car logic fault request. The door and
                            // selector fault branches leave it as it is.
                            bMoreThanSix = false;
                            // The cast to char keeps only the low 16 bits of the sum, so a sum of
                            // 65,546 is stored as 10. The checksum slot is left out of the sum, so
                            // repeated requests always compute the same value no matter what an
                            // earlier click stored there.
                            char cCheckSum = (char) nCheckSum;
                            // This writes into the shared array in Constants, so the array itself
                            // holds the checksum afterward. The array needs at least one element,
                            // or this store throws. With five or fewer elements the loop never
                            // runs and 0 is stored.
                            Constants.clcFltRqst[message.length() - 1] = cCheckSum;
                            // The outgoing string must be built after the checksum is stored. The
                            // string built above was copied from the array before the store and
                            // still holds the old last char.
                            String message1 = new String(Constants.clcFltRqst);

                            sendMessage(message1);
                            // This is set before commit. Commit runs later, so the flag is already
                            // true when the new fault fragment starts.
                            FragmentFaultsCLC.bCLCCheckFaults = true;
                            fragmentFaults = new FragmentFaultsCLC();
                            // Replacing the container and adding to the back stack means the Back
                            // key, or one pop, returns to the menu.
                            ftFlt.replace(R.id.layout_container, fragmentFaults);
                            ftFlt.addToBackStack(null);
                            ftFlt.commit();
                        }
                        break;
                    case 2:
                        // Door and selector fault screens reset just six descriptions. Entries 7
                        // to 12 keep whatever the car logic fault screen last left in them.
                        if (bFDFault == false) {
                            mSysSelect.setText(R.string.SYS_SEL_FD_FLT);
                            // The timer button is not touched here, because selecting a door
                            // controller or the selector has already hidden it.
                            mFaultButton.setVisibility(View.GONE);
                            mAdjustButton.setVisibility(View.GONE);
                            mSubIOButton.setVisibility(View.GONE);
                            mSetUpButton.setVisibility(View.GONE);
                            mParamButton.setVisibility(View.GONE);

                            BluetoothCommService.sFaultDescription1 = "No Faults Detected";
                            BluetoothCommService.sFaultDescription2 = "";
                            BluetoothCommService.sFaultDescription3 = "";
                            BluetoothCommService.sFaultDescription4 = "";
                            BluetoothCommService.sFaultDescription5 = "";
                            BluetoothCommService.sFaultDescription6 = "";

                            FragmentManager frgmntMngrFD = getFragmentManager();
                            ftFDFlt = frgmntMngrFD.beginTransaction();

                            String message = new String(Constants.cfd_fault);
                            int nCheckSum = 0;
                            int nString_Length = message.length() - 1;

                            // This uses the same checksum rule as the car logic fault request: sum
                            // indexes 4 through length minus 2, then store the sum at the last
                            // index.
                            for (int nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                                char c = Constants.cfd_fault[nMsgStart];
                                nCheckSum = nCheckSum + Constants.cfd_fault[nMsgStart];
                            }
                            // This has the same 16-bit truncation as the car logic case. It must
                            // be stored before the string is built on the next line but one.
                            char cCheckSum = (char) nCheckSum;
                            Constants.cfd_fault[message.length() - 1] = cCheckSum;
                            String message1 = new String(Constants.cfd_fault);
                            sendMessage(message1);
                            // This is set before commit, so the front door fault fragment sees it
                            // as soon as it starts.
                            FragmentFaultsFD.bFDCheckFaults = true;
                            fragmentFaultsFD = new FragmentFaultsFD();
                            ftFDFlt.replace(R.id.layout_container, fragmentFaultsFD);
                            ftFDFlt.addToBackStack(null);
                            ftFDFlt.commit();
                        }

                        break;
                    case 3:
                        if (bRDFault == false) {
                            mSysSelect.setText(R.string.SYS_SEL_RD_FLT);
                            mFaultButton.setVisibility(View.GONE);
                            mAdjustButton.setVisibility(View.GONE);
                            mSubIOButton.setVisibility(View.GONE);
                            mSetUpButton.setVisibility(View.GONE);
                            mParamButton.setVisibility(View.GONE);

                            BluetoothCommService.sFaultDescription1 = "No Faults Detected";
                            BluetoothCommService.sFaultDescription2 = "";
                            BluetoothCommService.sFaultDescription3 = "";
                            BluetoothCommService.sFaultDescription4 = "";
                            BluetoothCommService.sFaultDescription5 = "";
                            BluetoothCommService.sFaultDescription6 = "";

                            FragmentManager frgmntMngrRD = getFragmentManager();
                            ftRDFlt = frgmntMngrRD.beginTransaction();

                            String message = new String(Constants.crd_fault);
                            int nCheckSum = 0;
                            int nString_Length = message.length() - 1;

                            for (int nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                                char c = Constants.crd_fault[nMsgStart];
                                nCheckSum = nCheckSum + Constants.crd_fault[nMsgStart];
                            }
                            char cCheckSum = (char) nCheckSum;
                            Constants.crd_fault[message.length() - 1] = cCheckSum;
                            String message1 = new String(Constants.crd_fault);
                            sendMessage(message1);
                            // This is set before commit, so the rear door fault fragment sees it
                            // as soon as it starts.
                            FragmentFaultsRD.bRDCheckFaults = true;
                            fragmentFaultsRD = new FragmentFaultsRD();
                            ftRDFlt.replace(R.id.layout_container, fragmentFaultsRD);
                            ftRDFlt.addToBackStack(null);
                            ftRDFlt.commit();
                        }

                        break;
                    case 4:
                        if (bSLFault == false) {
                            mSysSelect.setText(R.string.SYS_SEL_SL_FLT);
                            mFaultButton.setVisibility(View.GONE);
                            mAdjustButton.setVisibility(View.GONE);
                            mSubIOButton.setVisibility(View.GONE);
                            mSetUpButton.setVisibility(View.GONE);
                            mParamButton.setVisibility(View.GONE);

                            BluetoothCommService.sFaultDescription1 = "No Faults Detected";
                            BluetoothCommService.sFaultDescription2 = "";
                            BluetoothCommService.sFaultDescription3 = "";
                            BluetoothCommService.sFaultDescription4 = "";
                            BluetoothCommService.sFaultDescription5 = "";
                            BluetoothCommService.sFaultDescription6 = "";

                            FragmentManager frgmntMngrSL = getFragmentManager();
                            ftSLFlt = frgmntMngrSL.beginTransaction();

                            String message = new String(Constants.csl_fault);
                            int nCheckSum = 0;
                            int nString_Length = message.length() - 1;

                            for (int nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                                char c = Constants.csl_fault[nMsgStart];
                                nCheckSum = nCheckSum + Constants.csl_fault[nMsgStart];
                            }

                            char cCheckSum = (char) nCheckSum;
                            Constants.csl_fault[message.length() - 1] = cCheckSum;
                            String message1 = new String(Constants.csl_fault);
                            sendMessage(message1);
                            // This is set before commit, so the selector fault fragment sees it as
                            // soon as it starts.
                            FragmentFaultsSL.bSLCheckFaults = true;
                            fragmentFaultsSL = new FragmentFaultsSL();
                            ftSLFlt.replace(R.id.layout_container, fragmentFaultsSL);
                            ftSLFlt.addToBackStack(null);
                            ftSLFlt.commit();
                        }
                        break;
                }
            }
        });

        // Every branch pushes one back stack entry. The system buttons' unwinding relies on one
        // pop per open screen.
        mAdjustButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (nSystemSelected) {
                    case 1:
                        // The car logic adjust screen alone also hides the four system selection
                        // buttons. While it is open, no other system can be chosen until those
                        // buttons are shown again.
                        if (bCLCAdjust == false) {
                            mSelectorButton.setVisibility(View.GONE);
                            mCarLogicButton.setVisibility(View.GONE);
                            mFrontDoorButton.setVisibility(View.GONE);
                            mRearDoorButton.setVisibility(View.GONE);

                            mSysSelect.setText(R.string.SYS_SEL_CL_ADJ);
                            mAdjustButton.setVisibility(View.GONE);
                            mFaultButton.setVisibility(View.GONE);
                            mTimerButton.setVisibility(View.GONE);
                            mSubIOButton.setVisibility(View.GONE);
                            mSetUpButton.setVisibility(View.GONE);
                            mParamButton.setVisibility(View.GONE);

                            FragmentManager frgmntMngrAdj = getFragmentManager();
                            ftAdj = frgmntMngrAdj.beginTransaction();
                            fragmentAdjust = new FragmentAdjustCLC();
                            ftAdj.replace(R.id.layout_container, fragmentAdjust);
                            ftAdj.addToBackStack(null);
                            ftAdj.commit();
                        }
                        break;
                    case 2:
                        // Door and selector adjust have no open-screen guard. A repeat click is
                        // prevented only because the adjust button is hidden on this line's
                        // branch.
                        mSysSelect.setText(R.string.SYS_SEL_FD_ADJ);
                        mAdjustButton.setVisibility(View.GONE);
                        mFaultButton.setVisibility(View.GONE);
                        mSubIOButton.setVisibility(View.GONE);
                        mSetUpButton.setVisibility(View.GONE);
                        mParamButton.setVisibility(View.GONE);

                        // This is set before the front door adjust fragment is created and
                        // committed. The rear door and selector branches set no such flag.
                        FragmentAdjustFD.bAdjFD = true;
                        FragmentManager frgmntMngrFDAdj = getFragmentManager();
                        ftFDAdj = frgmntMngrFDAdj.beginTransaction();
                        fragmentAdjustFD = new FragmentAdjustFD();
                        ftFDAdj.replace(R.id.layout_container, fragmentAdjustFD);
                        ftFDAdj.addToBackStack(null);
                        ftFDAdj.commit();

                        break;
                    case 3:
                        mSysSelect.setText(R.string.SYS_SEL_RD_ADJ);
                        mAdjustButton.setVisibility(View.GONE);
                        mFaultButton.setVisibility(View.GONE);
                        mSubIOButton.setVisibility(View.GONE);
                        mSetUpButton.setVisibility(View.GONE);
                        mParamButton.setVisibility(View.GONE);

                        FragmentManager frgmntMngrRDAdj = getFragmentManager();
                        ftRDAdj = frgmntMngrRDAdj.beginTransaction();
                        fragmentAdjustRD = new FragmentAdjustRD();
                        ftRDAdj.replace(R.id.layout_container, fragmentAdjustRD);
                        ftRDAdj.addToBackStack(null);
                        ftRDAdj.commit();
                        break;
                    case 4:
                        mSysSelect.setText(R.string.SYS_SEL_SL_ADJ);
                        mAdjustButton.setVisibility(View.GONE);
                        mFaultButton.setVisibility(View.GONE);
                        mSubIOButton.setVisibility(View.GONE);
                        mSetUpButton.setVisibility(View.GONE);
                        mParamButton.setVisibility(View.GONE);

                        FragmentManager frgmntMngrSLAdj = getFragmentManager();
                        ftSLAdj = frgmntMngrSLAdj.beginTransaction();
                        fragmentAdjustSL = new FragmentAdjustSL();
                        ftSLAdj.replace(R.id.layout_container, fragmentAdjustSL);
                        ftSLAdj.addToBackStack(null);
                        ftSLAdj.commit();
                        break;
                }
            }
        });

        // This has no switch on nSystemSelected, so a click always opens the car logic timer
        // screen. The button is reachable only while it is visible, and every other system
        // selection hides it.
        mTimerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSysSelect.setText(R.string.SYS_SEL_CL_TMR);
                mTimerButton.setVisibility(View.GONE);
                mFaultButton.setVisibility(View.GONE);
                mAdjustButton.setVisibility(View.GONE);
                mSubIOButton.setVisibility(View.GONE);
                mSetUpButton.setVisibility(View.GONE);
                mParamButton.setVisibility(View.GONE);

                FragmentManager frgmntMngrTmr = getFragmentManager();
                ftTmr = frgmntMngrTmr.beginTransaction();
                fragmentTimer = new FragmentTimerCLC();
                ftTmr.replace(R.id.layout_container, fragmentTimer);
                ftTmr.addToBackStack(null);
                ftTmr.commit();
            }
        });

        // Each branch hides the whole menu row, so the only way back to the menu is to pop the
        // pushed screen.
        mSubIOButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (nSystemSelected) {
                    case 1:
                        // The guard stops a duplicate car logic I/O screen from being pushed onto
                        // the back stack.
                        if (bCLCSubIO == false) {
                            mSysSelect.setText(R.string.SYS_SEL_CL_IO);
                            mSubIOButton.setVisibility(View.GONE);
                            mFaultButton.setVisibility(View.GONE);
                            mAdjustButton.setVisibility(View.GONE);
                            mTimerButton.setVisibility(View.GONE);
                            mSetUpButton.setVisibility(View.GONE);
                            mParamButton.setVisibility(View.GONE);

                            FragmentManager frgmntMngrSubIO = getFragmentManager();
                            ftIO = frgmntMngrSubIO.beginTransaction();
                            fragmentSubSysIO = new FragmentSubSysIOCLC();
                            ftIO.replace(R.id.layout_container, fragmentSubSysIO);
                            ftIO.addToBackStack(null);
                            ftIO.commit();
                        }
                        break;
                    case 2:
                        if (bFDSubIO == false) {
                            mSysSelect.setText(R.string.SYS_SEL_FD_IO);
                            mSubIOButton.setVisibility(View.GONE);
                            mFaultButton.setVisibility(View.GONE);
                            mAdjustButton.setVisibility(View.GONE);
                            mTimerButton.setVisibility(View.GONE);
                            mSetUpButton.setVisibility(View.GONE);
                            mParamButton.setVisibility(View.GONE);

                            FragmentManager frgmntMngrSubIOFD = getFragmentManager();
                            ftFDIO = frgmntMngrSubIOFD.beginTransaction();
                            fragmentSubSysIOFD = new FragmentSubSysIOFD();
                            ftFDIO.replace(R.id.layout_container, fragmentSubSysIOFD);
                            ftFDIO.addToBackStack(null);
                            ftFDIO.commit();
                        }
                        break;
                    case 3:
                        if (bRDSubIO == false) {
                            mSysSelect.setText(R.string.SYS_SEL_RD_IO);
                            mSubIOButton.setVisibility(View.GONE);
                            mFaultButton.setVisibility(View.GONE);
                            mAdjustButton.setVisibility(View.GONE);
                            // The timer button is already hidden once the rear door or selector is
                            // selected, so this branch does not touch it.
                            mSetUpButton.setVisibility(View.GONE);
                            mParamButton.setVisibility(View.GONE);

                            FragmentManager frgmntMngrSubIORD = getFragmentManager();
                            ftRDIO = frgmntMngrSubIORD.beginTransaction();
                            fragmentSubSysIORD = new FragmentSubSysIORD();
                            ftRDIO.replace(R.id.layout_container, fragmentSubSysIORD);
                            ftRDIO.addToBackStack(null);
                            ftRDIO.commit();
                        }
                        break;
                    case 4:
                        if (bSLSubIO == false) {
                            mSysSelect.setText(R.string.SYS_SEL_SL_IO);
                            mSubIOButton.setVisibility(View.GONE);
                            mFaultButton.setVisibility(View.GONE);
                            mAdjustButton.setVisibility(View.GONE);
                            mSetUpButton.setVisibility(View.GONE);
                            mParamButton.setVisibility(View.GONE);

                            FragmentManager frgmntMngrSubIOSL = getFragmentManager();
                            ftSLIO = frgmntMngrSubIOSL.beginTransaction();
                            fragmentSubSysIOSL = new FragmentSubSysIOSL();
                            ftSLIO.replace(R.id.layout_container, fragmentSubSysIOSL);
                            ftSLIO.addToBackStack(null);
                            ftSLIO.commit();
                        }
                        break;
                }
            }
        });

        // There is no branch for value 1, so the parameter table does nothing while the car logic
        // controller is selected, and nothing while no system is selected.
        mParamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (nSystemSelected) {
                    case 2:
                        mSysSelect.setText(R.string.SYS_SEL_FD_PARM);
                        mFaultButton.setVisibility(View.GONE);
                        mAdjustButton.setVisibility(View.GONE);
                        mSubIOButton.setVisibility(View.GONE);
                        mSetUpButton.setVisibility(View.GONE);
                        mParamButton.setVisibility(View.GONE);

                        FragmentManager frgmntMngrFDParam = getFragmentManager();
                        ftFDParamTable = frgmntMngrFDParam.beginTransaction();
                        fragmentFDParamTable = new FragmentParamsFD();
                        ftFDParamTable.replace(R.id.layout_container, fragmentFDParamTable);
                        ftFDParamTable.addToBackStack(null);
                        ftFDParamTable.commit();

                        break;
                    case 3:
                        mSysSelect.setText(R.string.SYS_SEL_RD_PARM);
                        mFaultButton.setVisibility(View.GONE);
                        mAdjustButton.setVisibility(View.GONE);
                        mSubIOButton.setVisibility(View.GONE);
                        mSetUpButton.setVisibility(View.GONE);
                        mParamButton.setVisibility(View.GONE);

                        FragmentManager frgmntMngrRDParam = getFragmentManager();
                        ftRDParamTable = frgmntMngrRDParam.beginTransaction();
                        fragmentRDParamTable = new FragmentParamsRD();
                        ftRDParamTable.replace(R.id.layout_container, fragmentRDParamTable);
                        ftRDParamTable.addToBackStack(null);
                        ftRDParamTable.commit();

                        break;
                    case 4:
                        mSysSelect.setText(R.string.SYS_SEL_SL_PARM);
                        mFaultButton.setVisibility(View.GONE);
                        mAdjustButton.setVisibility(View.GONE);
                        mSubIOButton.setVisibility(View.GONE);
                        mSetUpButton.setVisibility(View.GONE);
                        mParamButton.setVisibility(View.GONE);

                        FragmentManager frgmntMngrSLParam = getFragmentManager();
                        ftSLParamTable = frgmntMngrSLParam.beginTransaction();
                        fragmentSLParamTable = new FragmentParamsSL();
                        ftSLParamTable.replace(R.id.layout_container, fragmentSLParamTable);
                        ftSLParamTable.addToBackStack(null);
                        ftSLParamTable.commit();

                        break;
                }
            }
        });

        // There is no branch for value 1, so setup does nothing for the car logic controller, and
        // nothing while no system is selected.
        mSetUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (nSystemSelected) {
                    case 2:
                        mSysSelect.setText(R.string.SYS_SEL_FD_SET);
                        mFaultButton.setVisibility(View.GONE);
                        mAdjustButton.setVisibility(View.GONE);
                        mSubIOButton.setVisibility(View.GONE);
                        mSetUpButton.setVisibility(View.GONE);
                        mParamButton.setVisibility(View.GONE);

                        FragmentManager frgmntMngrSetupFD = getFragmentManager();
                        ftSetupFD = frgmntMngrSetupFD.beginTransaction();
                        fragmentSetupFD = new FragmentSetupFD();
                        ftSetupFD.replace(R.id.layout_container, fragmentSetupFD);
                        ftSetupFD.addToBackStack(null);
                        ftSetupFD.commit();

                        break;
                    case 3:
                        mSysSelect.setText(R.string.SYS_SEL_RD_SET);
                        mFaultButton.setVisibility(View.GONE);
                        mAdjustButton.setVisibility(View.GONE);
                        mSubIOButton.setVisibility(View.GONE);
                        mSetUpButton.setVisibility(View.GONE);
                        mParamButton.setVisibility(View.GONE);

                        FragmentManager frgmntMngrSetupRD = getFragmentManager();
                        ftSetupRD = frgmntMngrSetupRD.beginTransaction();
                        fragmentSetupRD = new FragmentSetupRD();
                        ftSetupRD.replace(R.id.layout_container, fragmentSetupRD);
                        ftSetupRD.addToBackStack(null);
                        ftSetupRD.commit();

                        break;
                    case 4:
                        mSysSelect.setText(R.string.SYS_SEL_SL_SET);
                        mFaultButton.setVisibility(View.GONE);
                        mAdjustButton.setVisibility(View.GONE);
                        mSubIOButton.setVisibility(View.GONE);
                        mSetUpButton.setVisibility(View.GONE);
                        mParamButton.setVisibility(View.GONE);

                        FragmentManager frgmntMngrSetupSL = getFragmentManager();
                        ftSetupSL = frgmntMngrSetupSL.beginTransaction();
                        fragmentSetupSL = new FragmentSetupSL();
                        ftSetupSL.replace(R.id.layout_container, fragmentSetupSL);
                        ftSetupSL.addToBackStack(null);
                        ftSetupSL.commit();

                        break;
                }
            }
        });

        // Initialize the BluetoothCommService
        mCommService = new BluetoothCommService(getActivity(), mHandler);
        // Initialize the buffer for outgoing messages
        mOutStringBuffer = new StringBuffer("");
    }
}
