package com.torneno.cslaud.freedomware_dmc1;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valrodor.client.interop.jni.plusnative.PLUSNative;
import com.valrodor.client.interop.jni.plusnative.SK_ResultCode;

import java.io.File;
import java.io.IOException;

/**
 * Holds the shared UI references, fragment and transaction handles, status flags,
 * counters and Bluetooth-related state used by the fragment.
 *
 * Bluetooth communication fragment. Holds the shared UI references and state flags, and a handler
 * that processes messages for connection status, fault and adjustment screens, sub-system I/O,
 * and parameter tables.
 *
 * Hosts the Bluetooth comm service and drives the license screen. Widgets, flags and customer
 * fields are static, so they are shared by every instance and outlive any one fragment.
 *
 * Fragment whose views and state flags are all static, so other code reads and writes them without
 * an instance. The view fields point at whichever view was created last.
 *
 * Fragment that hosts the Bluetooth connection menu and the license screen, and receives license
 * callbacks through LicenseDelegate. Most views and flags are static, so every instance shares
 * them.
 */
public class BluetoothCommFragment extends Fragment implements LicenseDelegate {

    /**
     * Tag for every Log call in this class, so filtering the log on it shows state changes, write
     * failures and lifecycle events together.
     */
    private static final String TAG = "worldMessage";                                              // Debugging
    public static Handler bcfHandler;
    // SYSTEM MENU
    private MenuItem miConnect_bt;
    /**
     * These three items are looked up again in both onCreateOptionsMenu and onPrepareOptionsMenu,
     * so they point at the menu most recently prepared. Their visibility follows bIsSecure, and
     * miConnect_scan also carries the red or green Bluetooth icon that the handler swaps on
     * disconnect and connect.
     */
    private MenuItem miConnect_scan;
    private Menu mMenu;
    private MenuItem miDiscoverable;

///////////////////////////////////////////////////////////////////////////////////////////////////
////          Defines for UI Screens|FRAGMENTS
//
    /**
     * These static view references outlive any one fragment instance and are reached directly by
     * the handler. They must be assigned before the first message that uses them, and they keep
     * pointing at the last views assigned.
     *
     * The views are static and must be assigned before setupChat runs. Every listener below
     * dereferences them.
     */
    public static Button mParamButton;
    public static Button mAdjustButton;
    public static Button mTimerButton;
    public static Button mFaultButton;
    public static Button mSubIOButton;
    public static Button mSetUpButton;
    // Title button
    public static Button mRefreshButton;
    /**
     * Besides Refresh and Purchase, the license screen uses mexitButton to close it;
     * refreshLicenseStatus shows all three when the license is evaluation or invalid and no
     * license action flag is set.
     */
    public static Button mPurchaseButton;
    public static Button mexitButton ;     // EXIT key
    /**
     * The four system buttons change with what the link reports on each system: the detect
     * messages make them VISIBLE with the same green value, the NO messages turn them black, ten
     * missed checks turn them red, and a lost connection grays and hides them. showLicense records
     * which are VISIBLE in nBtnStatus before hiding them.
     */
    public static Button mCarLogicButton;
    public static Button mSelectorButton;
    public static Button mFrontDoorButton;
    public static Button mRearDoorButton;

    /**
     * Static, so each screen keeps a single shared fragment that outlives any one instance of this
     * class until it is reassigned.
     *
     * Each pair below holds the last fragment created for a menu screen and the transaction that
     * pushed it. They are static, so any class in the package can reach them without a reference
     * to this fragment.
     */
    public static Fragment fragmentTimer;
    public static Fragment fragmentAdjust;
    public static Fragment fragmentFaults;
    public static Fragment fragmentSubSysIO;
    public static Fragment fragmentSLParamTable;
    public static Fragment fragmentRDParamTable;
    public static Fragment fragmentFDParamTable;

    /**
     * The FD, RD and SL fault screens land in these three fields, while the Car Logic fault screen
     * goes into fragmentFaults; each Fault click replaces the field with a new instance.
     */
    public static Fragment fragmentFaultsSL;
    public static Fragment fragmentFaultsRD;
    public static Fragment fragmentFaultsFD;

    /**
     * Adjust screens for FD, RD and SL; the Car Logic adjust screen goes into fragmentAdjust
     * instead. Unlike the Car Logic case, the Adjust click for these three pushes a fresh instance
     * without first checking an open flag.
     */
    public static Fragment fragmentAdjustSL;
    public static Fragment fragmentAdjustRD;
    public static Fragment fragmentAdjustFD;

    /**
     * Setup screens exist only for systems 2, 3 and 4; the Setup listener has no Car Logic case,
     * and the Car Logic click hides the Setup button.
     */
    public static Fragment fragmentSetupSL;
    public static Fragment fragmentSetupRD;
    public static Fragment fragmentSetupFD;

    /**
     * I/O screens for FD, RD and SL; the Car Logic I/O screen goes into fragmentSubSysIO. Each is
     * pushed only when its SubIO flag is false, the same flag that keeps that system's 250 ms read
     * loop running.
     */
    public  static Fragment fragmentSubSysIOSL;
    public  static  Fragment fragmentSubSysIORD;
    public static Fragment fragmentSubSysIOFD;

    /**
     * Each transaction is begun, given one replace and addToBackStack(null), and committed within
     * a single click, so afterwards the field holds a committed transaction; a FragmentTransaction
     * cannot be committed twice, so another screen change needs a new beginTransaction.
     */
    public static FragmentTransaction ftTmr;
    public static FragmentTransaction ftIO;
    public static FragmentTransaction ftFlt;
    public static FragmentTransaction ftAdj;
    public static FragmentTransaction ftFDParamTable;
    public static FragmentTransaction ftSLParamTable;
    public static FragmentTransaction ftRDParamTable;
    public static FragmentTransaction ftSLFlt;
    public static FragmentTransaction ftRDFlt;
    public static FragmentTransaction ftFDFlt;
    public static FragmentTransaction ftSLAdj;
    public static FragmentTransaction ftRDAdj;
    public static FragmentTransaction ftFDAdj;
    public static FragmentTransaction ftSetupSL;
    public static FragmentTransaction ftSetupRD;
    public static FragmentTransaction ftSetupFD;
    public static FragmentTransaction ftSLIO;
    public static FragmentTransaction ftRDIO;
    public static FragmentTransaction ftFDIO;



    // Native Code Modules
    private License  license = null;


    /**
     * Customer text views of the license screen. refreshLicenseStatus fills them from the license
     * on every non-evaluation check, and a successful deactivation empties them.
     */
    public static TextView mFirstNameTextView;
    public static TextView mLastNameTextView;
    public static TextView mCompanyNameTextView;
    public static TextView mLicenseNumTextView;
    // Layout Views
    public static TextView mSysSelect;

    /**
     * Fixed label rows of the license screen; this class only toggles their visibility, together
     * with the customer fields and the four license buttons, in refreshLicenseStatus, showLicense
     * and onExitButtonClicked.
     */
    public static  TextView  mLicense1TextView;
    public static  TextView  mLicense2TextView;
    public static  TextView  mLicense3TextView;
    public static  TextView  mLicense4TextView;
    public static  TextView  mLicense5TextView;
    public static  TextView  mLicense6TextView;
    /**
     * Activate starts ActivateOnlineActivity and Deactivate runs an online deactivation; both
     * clicks first raise bActivate or bDeactivate, which then stops refreshLicenseStatus from
     * changing what is visible.
     */
    public static Button mActivateOnlineButton;
    public static Button mDeactivateButton;

    // Name of the connected device
    private String mConnectedDeviceName = null;

    //Array adapter for the conversation thread

    private ArrayAdapter<String> mConversationArrayAdapter;

    //String buffer for outgoing messages
    private StringBuffer mOutStringBuffer;

    // Bluetooth Declaration
    //Local Bluetooth adapter
    private BluetoothAdapter mBtAdapter = null;

    //Member object for the communications class
    private BluetoothCommService mCommService = null;

    /**
     * This flag guards every use of miConnect_scan and the connect and disconnect screen changes
     * tied to the menu.
     */
    private boolean flCrOptMnu = false;
    /**
     * Written by refreshLicenseStatus with both text and color. refreshLicenseStatus needs it
     * bound, which onViewCreated does before it calls initializeLicense.
     */
    public static TextView statusTextView = null;
    /**
     * Raised by showLicense and lowered by the exit button. While it is true the four detect
     * messages leave the system buttons alone, so a system answering in the background cannot make
     * its button appear over the license screen.
     */
    public static boolean bShowLicenseInfo = false;
    /**
     * Result of the last refreshLicenseStatus, reset to false in onCreate. It is true only after a
     * valid non-evaluation check, and it gates the FD, RD and SL buttons, the detect messages, the
     * connect menu items and the button restore in onExitButtonClicked.
     */
    public static boolean bLicenseStatus = false;

    ///Intent request codes
    private static final int REQUEST_CONNECT_DEVICE = 1;
    /**
     * Both request codes return through onActivityResult: REQUEST_CONNECT_DEVICE from
     * DeviceListActivity with a chosen address, REQUEST_ENABLE_BT from the system prompt started
     * in onStart.
     */
    private static final int REQUEST_ENABLE_BT = 2;

    /**
     * These flags are cleared every 500 ms by message 0 and checked by message 14. A flag still
     * false at check time counts as one miss for that system.
     *
     * Gates the Car Logic button. While false, tapping it changes nothing.
     */
    public static boolean clc_detect_flag = false;
    /**
     * Each detection flag must be true before its system button responds. This class only reads
     * and clears these flags.
     */
    public static boolean fd_detect_flag = false;
    public static boolean rd_detect_flag = false;
    public static boolean sl_detect_flag = false;

    /**
     * These start at zero and, being static, keep their counts across fragment instances until
     * something resets them.
     *
     * Miss counters for message 14. Only the value 10 triggers action, so a counter already past
     * 10 never triggers again.
     */
    public static int false_flag_cntr_clc = 0;
    public static int false_flag_cntr_fd = 0;
    public static int false_flag_cntr_rd = 0;
    public static int false_flag_cntr_sl = 0;

    /**
     * These screen flags gate the request loops: bCLCTimer gates message 16, the Adjust flags
     * messages 25 to 28, the SubIO flags messages 33 to 36, and the Fault flags the fault requests
     * and message 21.
     *
     * Each of these flags marks one sub-screen entry on the back stack. The Car Logic click clears
     * every set flag and pops one entry per flag, so the flags must stay in step with the back
     * stack.
     */
    public static boolean bCLCAdjust = false;
    public static boolean bCLCTimer = false;
    public static boolean bCLCFault = false;
    public static boolean bCLCSubIO = false;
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
    /**
     * Set by refreshLicenseStatus, true only for a valid license. onCreateOptionsMenu and
     * onPrepareOptionsMenu show the three connect items when it is true and hide them when false,
     * and each change is followed by invalidateOptionsMenu so the menu is prepared again.
     */
    public static boolean bIsSecure = false;
    /**
     * Cleared before each Car Logic fault request, both by the Fault click and by the repeating
     * fault read in the handler.
     */
    public static boolean bMoreThanSix = false;
    public static boolean bCLCSelected = false;
    public static boolean bSelectorSelected = false;
    public static boolean bFrontDoorSelected = false;
    public static boolean bRearDoorSelected = false;
    /**
     * bActivate, bDeactivate and bRefresh are raised by their license buttons and are lowered
     * again only in onCreate. While any of them is set, refreshLicenseStatus still updates the
     * status text, color and license state but keeps the current widget visibility, so the screen
     * stays on the license view after an action.
     */
    public static boolean bActivate = false;
    public static boolean bDeactivate = false;
    public static boolean bRefresh = false;
    public static boolean bPurchase = false;
    /**
     * Raised only around license.reload() in the three connect menu items. The valid branch of
     * refreshLicenseStatus treats it like the action flags, while the evaluation and invalid
     * branches ignore it.
     */
    public static boolean bConnectCheck = false;
    /**
     * Message 14 reads 1 as the clc system, 2 as fd, 3 as rd and 4 as sl. The start value 0
     * matches none, so a lost system then only changes its button color.
     *
     * 0 means no system is chosen and 1 means Car Logic. The back key resets it to 0 and the Car
     * Logic button sets it to 1.
     *
     * Zero means nothing is selected yet, and every switch below ignores clicks in that state.
     */
    public static int nSystemSelected = 0; // Valid values from 1 to 4: Car Logic Controller, Front Door Controller, Rear Door Controller, Selector Module
    /**
     * Bit set of system buttons that were VISIBLE when showLicense ran: 0x1 Car Logic, 0x2
     * Selector, 0x4 Front Door, 0x8 Rear Door. Example: with only the Front Door and Selector
     * buttons showing it becomes 0x4 | 0x2 = 6, and the exit button later shows just those two
     * again.
     */
    public static int nBtnStatus = 0;

    /**
     * Customer fields copied from the license by refreshLicenseStatus in its non-evaluation
     * branch, valid or not; they start empty, and registerInfo is set to an empty string on each
     * such call.
     */
    public static String firstName = "";
    public static String lastName = "";
    public static String companyName = "";
    public static String licenseId = "";
    public static String registerInfo = "";
    public static String custID = "";


    int nCLCMsgCntr = 0;

    /**
     * The default Handler constructor binds to the Looper of the thread that builds the fragment,
     * so the cases here run one at a time on that thread and, on the UI thread, may touch views.
     * Several self-posting loops share this handler: flag clearing and comm checks every 500 ms
     * with no guard, fault reads every 5000 ms and I/O reads every 250 ms while their screen flags
     * stay true.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // getActivity() returns null once the fragment is detached; only the two toast cases
            // check for that, and the other cases call getActivity() again where they need it.
            FragmentActivity activity = getActivity();

            // Scratch values shared by every frame-building case: a copy of a template in
            // sbMessage, the summing bound in nString_Length, and the checksum in nCheckSum and
            // cCheckSum.
            int nMsgStart;
            char cParmNumber;
            String message;
            StringBuilder sbMessage;
            int nString_Length;
            int nCheckSum;
            char cCheckSum;


            switch (msg.what) {
                // After this case a detect flag is true only if something raised it within the
                // last 500 ms, and MESSAGE_CHECK_COMM_STATUS counts each flag it finds still false
                // as a miss.
                case Constants.MESSAGE_CLEAR_FLAGS:
                    // Reset Detection Flags for "Pinging" the Systems.
                    clc_detect_flag = false;
                    fd_detect_flag = false;
                    rd_detect_flag = false;
                    sl_detect_flag = false;

                    // Repeat after 1/2 second
                    Message msg0 = mHandler.obtainMessage(Constants.MESSAGE_CLEAR_FLAGS);
                    // The re-post has no guard, so this loop runs for the life of the fragment and
                    // stops only when onDestroy removes every pending handler message.
                    mHandler.sendMessageDelayed(msg0, 500);
                    break;

                // This is the handler for Bluetooth Status Changes
                case Constants.MESSAGE_STATE_CHANGE:
                    switch (msg.arg1) {

                        case BluetoothCommService.STATE_CONNECTED:
                            // mConnectedDeviceName holds the name from the last
                            // MESSAGE_DEVICE_NAME, so the subtitle reads null if that message has
                            // not arrived before this one.
                            setStatus(getString(R.string.title_connected_to, mConnectedDeviceName));


                            // The adapter exists here because setupChat creates it before the
                            // service that sends this message; clearing it drops the echoes of
                            // frames written during an earlier connection.
                            mConversationArrayAdapter.clear();
                            // ENABLE_BUTTONS
                            if (flCrOptMnu) {

                                    // miConnect_scan is touched only while flCrOptMnu is true, so the
                                    // flag must not be set before it holds the menu item.
                                    miConnect_scan.setIcon(R.drawable.grn_bluetooth);
                                    // On connect the prompt asks the user to pick a system; the
                                    // system buttons themselves stay hidden until the detect
                                    // messages make each one VISIBLE.
                                    mSysSelect.setText(R.string.SYS_SEL_SYS);
                                    mSysSelect.setVisibility(TextView.VISIBLE);
                            }

                        break;

                        // A transition to STATE_NONE is handled as a lost link: the menu icon
                        // turns red, every system and menu button is grayed or hidden, and one
                        // screen is popped. If the options menu was never created, only the
                        // subtitle changes.
                        case BluetoothCommService.STATE_NONE:
                        Log.d(TAG, "STATE_NONE");
                        setStatus(R.string.title_not_connected);
                            if (flCrOptMnu) {
                                miConnect_scan.setIcon(R.drawable.redbluetooth);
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

                                // INVISIBLE keeps the system buttons' layout space, so their row
                                // does not collapse, while the menu buttons above are removed from
                                // layout with GONE.
                                mCarLogicButton.setVisibility(View.INVISIBLE);
                                mSelectorButton.setVisibility(View.INVISIBLE);
                                mFrontDoorButton.setVisibility(View.INVISIBLE);
                                mRearDoorButton.setVisibility(View.INVISIBLE);

                                // Clearing these flags stops every system's fault and variable
                                // loops at their next delivery, turns the gated one-shot reads
                                // into no-ops, and lets Back reach the system selection again.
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
                                bSLFault = false;
                                bSLAdjust = false;
                                bSLSubIO = false;
                                bFDParamTable = false;
                                bRDParamTable = false;
                                bSLParamTable = false;
                                bSetupFD = false;
                                bSetupRD = false;
                                bSetupSL = false;


                                // popBackStack removes only the top entry and runs asynchronously;
                                // with several screens stacked the rest stay on the back stack,
                                // and with an empty stack nothing happens.
                                getActivity().getSupportFragmentManager().popBackStack();

                            }

                        break;

                        case BluetoothCommService.STATE_LISTEN:
                            Log.d(TAG, "STATE_LISTEN");

                            break;

                        // Only the subtitle changes while connecting; buttons and flags are left
                        // as they were.
                        case BluetoothCommService.STATE_CONNECTING:
                            setStatus(R.string.title_connecting);

                            break;
                    }
                    break;

                case Constants.MESSAGE_READ:
                    byte[] readBuf = (byte[]) msg.obj;
                    break;

                // Echoes each written frame into the conversation adapter; new String(byte[])
                // decodes with the default charset, so non-text bytes of a frame, such as the
                // checksum, may show as replacement characters.
                case Constants.MESSAGE_WRITE:
                    byte[] writeBuf = (byte[]) msg.obj;
                    String writeMessage = new String(writeBuf);
                    mConversationArrayAdapter.add("Me:  " + writeMessage);
                    break;

                // Stores the peer's name for the STATE_CONNECTED subtitle and toasts it while the
                // fragment is attached.
                case Constants.MESSAGE_DEVICE_NAME:
                    mConnectedDeviceName = msg.getData().getString(Constants.DEVICE_NAME);
                    if (null != activity) {
                        Toast.makeText(activity, "Connected to " + mConnectedDeviceName,
                                Toast.LENGTH_SHORT).show();
                    }
                    break;

                // A detect message turns the Car Logic button green and VISIBLE, but only while
                // the license screen is closed and the license is valid; the FD, RD and SL cases
                // below do the same with the same color value for their buttons.
                case Constants.MESSAGE_CLC:
                    if (!bShowLicenseInfo) {
                        if (bLicenseStatus) {
                            mCarLogicButton.setTextColor(0xff10ab12);
                            mCarLogicButton.setVisibility(View.VISIBLE);
                        }
                    }

                    break;

                case Constants.MESSAGE_FD:
                    if (!bShowLicenseInfo) {
                        if (bLicenseStatus) {
                            mFrontDoorButton.setTextColor(0xff10ab12);
                            mFrontDoorButton.setVisibility(View.VISIBLE);
                        }
                    }

                    break;

                case Constants.MESSAGE_RD:
                    if (!bShowLicenseInfo) {
                        if (bLicenseStatus) {
                            mRearDoorButton.setTextColor(0xff10ab12);
                            mRearDoorButton.setVisibility(View.VISIBLE);
                        }
                    }

                    break;

                case Constants.MESSAGE_SL:
                    if (!bShowLicenseInfo) {
                        if (bLicenseStatus) {
                            mSelectorButton.setTextColor(0xff10ab12);
                            mSelectorButton.setVisibility(View.VISIBLE);
                        }
                    }

                    break;

                // Only the text color changes to black; visibility, the detect flag and the miss
                // counter are left as they are.
                case Constants.MESSAGE_NO_CLC:
                    mCarLogicButton.setTextColor(Color.BLACK);      // Activate!!!!!!!!!!

                    break;

                case Constants.MESSAGE_NO_FD:
                    // Activate!!!!!!!!!!
                    mFrontDoorButton.setTextColor(Color.BLACK);

                    break;

                 case Constants.MESSAGE_NO_RD:
                    mRearDoorButton.setTextColor(Color.BLACK);      // Activate!!!!!!!!!!

                    break;

                case Constants.MESSAGE_NO_SL:
                    mSelectorButton.setTextColor(Color.BLACK);      // Activate!!!!!!!!!!

                    break;

                // Every pass adds one miss for each system whose detect flag is still false, then
                // re-posts itself after 500 ms. On the tenth miss the system's button turns red
                // and, if that system is the one selected, its menu buttons hide, its screen flags
                // clear and one back stack entry pops. Misses are counted in total, not in a row,
                // since this class never resets the counters: five misses, a spell of answers,
                // then five more misses also reach 10.
                case Constants.MESSAGE_CHECK_COMM_STATUS:
                    //  DETECT LOSS OF CLC CONNECTION
                    if (!clc_detect_flag) {
                        false_flag_cntr_clc++;
                        if (false_flag_cntr_clc == 10) {
                            mCarLogicButton.setTextColor(Color.RED);       // NOT Active
                            // A lost system that is not the one selected only turns red; its
                            // flags, the menu buttons and the back stack are left alone.
                            if (nSystemSelected == 1) {

                                mAdjustButton.setVisibility(View.GONE);
                                mTimerButton.setVisibility(View.GONE);
                                mSubIOButton.setVisibility(View.GONE);
                                mFaultButton.setVisibility(View.GONE);
                                mSetUpButton.setVisibility(View.GONE);
                                mParamButton.setVisibility(View.GONE);

                                // Car Logic has four screen flags; the door and selector branches
                                // below also clear their ParamTable and Setup flags, which Car
                                // Logic does not have.
                                bCLCFault = false;
                                bCLCAdjust = false;
                                bCLCSubIO = false;
                                bCLCTimer = false;

                                // Only one system can be selected at a time, so a single pass pops
                                // at most one entry, however many screens are stacked.
                                getActivity().getSupportFragmentManager().popBackStack();

                            }
                        }
                    }

                    if (!fd_detect_flag) {
                        false_flag_cntr_fd = false_flag_cntr_fd + 1;
                        if (false_flag_cntr_fd == 10) {
                            mFrontDoorButton.setTextColor(Color.RED);     // NOT Active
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
                                bFDParamTable = false;
                                bSetupFD = false;

                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                        }
                    }

                    if (!rd_detect_flag) {
                        false_flag_cntr_rd = false_flag_cntr_rd + 1;
                        if (false_flag_cntr_rd == 10) {
                            mRearDoorButton.setTextColor(Color.RED);      // NOT Active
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
                                bRDParamTable = false;
                                bSetupRD = false;

                                getActivity().getSupportFragmentManager().popBackStack();

                            }
                        }
                    }

                    if (!sl_detect_flag) {
                        false_flag_cntr_sl = false_flag_cntr_sl + 1;
                        if (false_flag_cntr_sl == 10) {
                            mSelectorButton.setTextColor(Color.RED);      // NOT Active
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
                                bSLParamTable = false;
                                bSetupSL = false;

                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                        }
                    }

                    // Re-posted with no guard, so like the flag-clearing loop it keeps running
                    // while disconnected and ends only when onDestroy removes the handler's
                    // messages.
                    Message msgCheckComm = mHandler.obtainMessage(Constants.MESSAGE_CHECK_COMM_STATUS);
                    mHandler.sendMessageDelayed(msgCheckComm, 500);
                    break;

                // Reads back the parameter that MESSAGE_SET_FAULT0 changes: a fresh copy of
                // Constants.cget_parm_rqst gets 0x0B at index 11 and 0x01 at index 12, the same
                // two values the change request carries at indices 12 and 13, plus a checksum in
                // its last char.
                case Constants.MESSAGE_VERIFY_FAULT0:
                    // new String(char[]) copies the array, so editing sbMessage leaves the shared
                    // template in Constants untouched.
                    message = new String(Constants.cget_parm_rqst);
                    sbMessage = new StringBuilder(message);
                    sbMessage.setCharAt(11, (char) 0x0B);
                    sbMessage.setCharAt(12, (char) 0x01);
                    nCheckSum = 0;
                    // The last char is the checksum slot, so the sum covers indices 4 to length -
                    // 2. Example: for a 16-char frame, indices 4 to 14 are summed and the result
                    // goes into index 15.
                    nString_Length = sbMessage.length() - 1;
                    nCheckSum=0;
                    for (nMsgStart = 4;  nMsgStart < nString_Length;  nMsgStart++)
                    {
                        nCheckSum += sbMessage.charAt(nMsgStart);
                    }
                    // A sum whose low byte is 254 (0xFE) is raised by one, so it goes out as 255
                    // (0xFF). Example: a sum of 0xFD goes out as 0xFD, and 0xFE or 0x1FE as 0xFF.
                    if ((nCheckSum & 0xFF) == 254) {
                        nCheckSum += 1;
                    }
                    // The cast keeps the low 16 bits of the int sum, so a sum of 0x1FF becomes
                    // char 0x01FF, and writeBytes sends its low byte 0xFF.
                    cCheckSum = (char) nCheckSum;
                    sbMessage.setCharAt(sbMessage.length()-1, cCheckSum);  // Checksum
                    message = sbMessage.toString();
                    // Send message
                    try {
                        // The frame goes straight to the service's static stream, bypassing
                        // sendMessage, so no connected-state check or toast happens here.
                        BluetoothCommService.mmOutStream.writeBytes(message);
                    } catch (IOException e) {
                        // A failed write is only logged; this case sends no retry and posts no
                        // follow-up message.
                        Log.e(TAG, "Exception during write - MESSAGE_VERIFY_FAULT0", e);
                    }
                    break;

                // Builds and sends the same frame as MESSAGE_VERIFY_FAULT0; the two cases differ
                // only in their log text.
                case Constants.MESSAGE_VERIFY_FAULT1:
                    message = new String(Constants.cget_parm_rqst);
                    sbMessage = new StringBuilder(message);
                    // Taken from message rather than sbMessage, which has the same length, so the
                    // bound matches the other cases.
                    nString_Length = message.length() - 1;
                    nMsgStart = 4;

                    sbMessage.setCharAt(11, (char) 0x0B);
                    sbMessage.setCharAt(12, (char) 0x01);

                    nCheckSum = 0;
                    for (nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                        nCheckSum += sbMessage.charAt(nMsgStart);
                    }
                    if ((nCheckSum & 0xFF) == 0xfe) {
                        nCheckSum++;
                    }
                    cCheckSum = (char) nCheckSum;
                    sbMessage.setCharAt(sbMessage.length() - 1, cCheckSum);  // Checksum

                    message = sbMessage.toString();

                    // Send message
                    try {
                        BluetoothCommService.mmOutStream.writeBytes(message);
                    } catch (IOException e) {
                        Log.e(TAG, "Exception during write - MESSAGE_VERIFY_FAULT1", e);
                    }
                    break;
                // Changes the parameter that the verify cases read: a copy of
                // Constants.cchng_parm_rqst gets 0x0B, 0x01 and 0x00 at indices 12, 13 and 14, one
                // slot later than the same fields in the read request, then gets its checksum and
                // is written out.
                case Constants.MESSAGE_SET_FAULT0:


                    char cParmSF0 = 0x0B;
                    char cParmNumberSF0 = 0x01;
                    char cParmWVSF0 = 0x00;

                    message = new String(Constants.cchng_parm_rqst);
                    sbMessage = new StringBuilder(message);

                    sbMessage.setCharAt(12, cParmSF0);
                    sbMessage.setCharAt(13, cParmNumberSF0);
                    sbMessage.setCharAt(14, cParmWVSF0);

                    nString_Length = sbMessage.length()-1;

                    // Update the Checksum
                    nCheckSum = 0;
                    nMsgStart = 4;  // Start Address of Start Byte
                    for (nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                        nCheckSum += sbMessage.charAt(nMsgStart);
                    }
                    if ((nCheckSum & 0xFF) == 0xfe) {
                        nCheckSum++;
                    }
                    cCheckSum = (char) nCheckSum;
                    sbMessage.setCharAt(sbMessage.length() - 1, cCheckSum);  // Checksum

                    message = sbMessage.toString();

                    // Send message
                    try {
                        BluetoothCommService.mmOutStream.writeBytes(message);
                    } catch (IOException e) {
                        Log.e(TAG, "Exception during write - MESSAGE_SET_FAULT0", e);
                    }

                    // Verify the fault setting after 750 ms
                    Message msgVerify = mHandler.obtainMessage(Constants.MESSAGE_VERIFY_FAULT0);
                    // The read-back request goes out 750 ms after the change request; this case
                    // neither waits for nor checks any reply.
                    mHandler.sendMessageDelayed(msgVerify, 750);

                    break;


                // * * * * * T I M E R   M E S S A G E S   * * * * *
                case Constants.MESSAGE_DISPLAY_CLC_TIMER:
                    String sTmrValue;
                    FragmentTimerCLC.mTmrValNumPicker.setValue(FragmentTimerCLC.nCLCTmrWorkingValue);

                    // A saved value of 15 together with a default of 0xff (255) is shown as the
                    // words NOT and FA instead of numbers; any other pair prints in decimal, so
                    // saved 3 with default 10 shows 3 and 10.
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

                // A single read, sent only while bCLCTimer is set and never re-posted. It clears
                // FragmentTimerCLC's make and save flags, picks the timer code for the spinner
                // position, and sends FragmentTimerCLC.cParm at index 11 with that code at index
                // 12.
                case Constants.MESSAGE_READ_CLC_TMR:
                    if (bCLCTimer) {
                        FragmentTimerCLC.bCLCmakeTMR = false;
                        FragmentTimerCLC.bCLCSaveTmr = false;

                        // tmrspinnerPosition must be a valid index into clcTmrCode. Example:
                        // spinner position 2 sends clcTmrCode[2] and records 2 in nTmrNumber.
                        cParmNumber = FragmentTimerCLC.clcTmrCode[FragmentTimerCLC.tmrspinnerPosition];
                        FragmentTimerCLC.nTmrNumber = FragmentTimerCLC.tmrspinnerPosition;

                        message = new String(Constants.cget_parm_rqst);
                        sbMessage = new StringBuilder(message);

                        nString_Length = message.length() - 1;
                        nMsgStart = 4;

                        nCheckSum = 0;

                        sbMessage.setCharAt(11, FragmentTimerCLC.cParm);
                        sbMessage.setCharAt(12, cParmNumber);  // Timer number

                        nCheckSum = 0x00;
                        for (nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                            nCheckSum += sbMessage.charAt(nMsgStart);
                        }
                        if ((nCheckSum & 0xFF) == 0xfe) {
                            nCheckSum++;
                        }
                        cCheckSum = (char) nCheckSum;
                        sbMessage.setCharAt(sbMessage.length() - 1, cCheckSum);  // Checksum

                        message = sbMessage.toString();

                        // Send message
                        try {
                            BluetoothCommService.mmOutStream.writeBytes(message);
                        } catch (IOException e) {
                            Log.e(TAG, "Exception during write - BTCF - MESSAGE_READ_CLC_TIMER", e);
                        }
                    }
                    break;

                // Polls Car Logic faults every 5000 ms while bCLCFault stays true; once the flag
                // is false the next delivery sends nothing and does not re-post, which ends the
                // loop.
                case Constants.MESSAGE_READ_CLC_FLT:

                    if (bCLCFault) {

                        message = new String(Constants.clcFltRqst);
                        sbMessage = new StringBuilder(message);
                        nString_Length = message.length() - 1;
                        nMsgStart = 4;

                        nCheckSum = 0;
                        for (nMsgStart = 4;  nMsgStart < nString_Length;  nMsgStart++)
                        {
                            // The sum reads Constants.clcFltRqst itself rather than sbMessage;
                            // they match because nothing is changed before summing, and the
                            // checksum the Fault click stores in the array's last slot lies
                            // outside the summed range.
                            nCheckSum += Constants.clcFltRqst[nMsgStart];
                        }

                        if ((nCheckSum & 0xFF) == 0xfe) {
                            nCheckSum++;
                        }
                        // Cleared before every repeated Car Logic fault request, as the Fault
                        // click does before the first one.
                        BluetoothCommFragment.bMoreThanSix = false;
                        cCheckSum = (char) nCheckSum;
                        sbMessage.setCharAt(sbMessage.length()-1, cCheckSum);  // Checksum
                        message = sbMessage.toString();

                        // Send message
                        try  {
                            BluetoothCommService.mmOutStream.writeBytes( message );
                        }
                        catch (IOException e) {
                            Log.e(TAG, "Exception during write - FragmentFaultsCLC - BTCF", e);
                        }

                        Message msgFaultCLC = mHandler.obtainMessage(Constants.MESSAGE_READ_CLC_FLT);
                        mHandler.sendMessageDelayed(msgFaultCLC, 5000);
                    }
                    break;

                // Same 5000 ms loop for the front door, gated by bFDFault and built from
                // Constants.cfd_fault; the checksum is computed from the template with nothing
                // else changed.
                case Constants.MESSAGE_READ_FD_FLT:

                    if (bFDFault) {

                        message = new String(Constants.cfd_fault);
                        sbMessage = new StringBuilder(message);
                        nString_Length = message.length() - 1;
                        nMsgStart = 4;
                        nCheckSum = 0;
                        for (nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                            nCheckSum += Constants.cfd_fault[nMsgStart];
                        }
                        if ((nCheckSum & 0xFF) == 0xfe) {
                            nCheckSum++;
                        }
                        cCheckSum = (char) nCheckSum;
                        sbMessage.setCharAt(sbMessage.length() - 1, cCheckSum);  // Checksum
                        message = sbMessage.toString();

                        // Send message
                        try {
                            BluetoothCommService.mmOutStream.writeBytes(message);
                        } catch (IOException e) {
                            Log.e(TAG, "Exception during write - FragmentFaultsFD - BTCF", e);
                        }

                        Message msgFaultFD = mHandler.obtainMessage(Constants.MESSAGE_READ_FD_FLT);
                        mHandler.sendMessageDelayed(msgFaultFD, 5000);
                    }
                    break;

                // Same 5000 ms loop for the rear door, gated by bRDFault and built from
                // Constants.crd_fault.
                case Constants.MESSAGE_READ_RD_FLT:
                    if (bRDFault) {

                        message = new String(Constants.crd_fault);
                        sbMessage = new StringBuilder(message);
                        nString_Length = message.length() - 1;
                        nMsgStart = 4;
                        nCheckSum = 0;
                        for (nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                            nCheckSum += Constants.crd_fault[nMsgStart];
                        }
                        if ((nCheckSum & 0xFF) == 0xfe) {
                            nCheckSum++;
                        }
                        cCheckSum = (char) nCheckSum;
                        sbMessage.setCharAt(sbMessage.length() - 1, cCheckSum);  // Checksum
                        message = sbMessage.toString();

                        // Send message
                        try {
                            BluetoothCommService.mmOutStream.writeBytes(message);
                        } catch (IOException e) {
                            Log.e(TAG, "Exception during write - FragmentFaultsRD - BTCF", e);
                        }

                        Message msgFaultRD = mHandler.obtainMessage(Constants.MESSAGE_READ_RD_FLT);
                        mHandler.sendMessageDelayed(msgFaultRD, 5000);
                    }
                    break;

                // Same 5000 ms loop for the selector, gated by bSLFault and built from
                // Constants.csl_fault.
                case Constants.MESSAGE_READ_SL_FLT:
                    if (bSLFault) {

                        message = new String(Constants.csl_fault);
                        sbMessage = new StringBuilder(message);
                        nString_Length = message.length() - 1;
                        nMsgStart = 4;
                        nCheckSum = 0;
                        for (nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                            nCheckSum += Constants.csl_fault[nMsgStart];
                        }
                        if ((nCheckSum & 0xFF) == 0xfe) {
                            nCheckSum++;
                        }
                        cCheckSum = (char) nCheckSum;
                        sbMessage.setCharAt(sbMessage.length() - 1, cCheckSum);  // Checksum
                        message = sbMessage.toString();

                        // Send message
                        try {
                            BluetoothCommService.mmOutStream.writeBytes(message);
                        } catch (IOException e) {
                            Log.e(TAG, "Exception during write - FragmentFaultsSL - BTCF", e);
                        }

                        Message msgFaultSL = mHandler.obtainMessage(Constants.MESSAGE_READ_SL_FLT);
                        mHandler.sendMessageDelayed(msgFaultSL, 5000);
                    }
                    break;

                // Copies the fault texts from BluetoothCommService's static strings into the open
                // fault screen. The Car Logic screen gets twelve rows and has its number column
                // reset to "-"; the door and selector screens get six rows. If several fault flags
                // are true, only the first in the order CLC, FD, RD, SL is updated, and with none
                // set nothing is written.
                case Constants.MESSAGE_DISPLAY_FAULTS:
                    if (bCLCFault) {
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

                // A single read of the Car Logic adjust item picked by the spinner: the make and
                // save flags are cleared, the spinner position is kept in nAdjNumber, and
                // FragmentAdjustCLC.cParm and the item code go to indices 11 and 12.
                case Constants.MESSAGE_READ_CLC_ADJ:

                    if (bCLCAdjust) {
                        FragmentAdjustCLC.bCLCmakeADJ = false;
                        FragmentAdjustCLC.bCLCSaveAdj = false;
                        // spinnerPosition must index clcAdjCode; for position 0 the request
                        // carries clcAdjCode[0] and nAdjNumber becomes 0.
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
                        for (nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                            nCheckSum += sbMessage.charAt(nMsgStart);
                        }
                        if ((nCheckSum & 0xFF) == 0xfe) {
                            nCheckSum++;
                        }
                        cCheckSum = (char) nCheckSum;
                        sbMessage.setCharAt(sbMessage.length() - 1, cCheckSum);  // Checksum

                        message = sbMessage.toString();

                        // Send message
                        try {
                            BluetoothCommService.mmOutStream.writeBytes(message);
                        } catch (IOException e) {
                            Log.e(TAG, "Exception during write - BTCF.java - MESSAGE_READ_CLC_ADJ", e);
                        }
                    }
                    break;
                // The same read for the front door, gated by bFDAdjust and using
                // FragmentAdjustFD's own cParm, code table and spinner position.
                case Constants.MESSAGE_READ_FD_ADJ:
                    if (bFDAdjust) {
                        FragmentAdjustFD.bFDmakeADJ = false;
                        FragmentAdjustFD.bFDSaveAdj = false;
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
                        for (nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                            nCheckSum += sbMessage.charAt(nMsgStart);
                        }
                        if ((nCheckSum & 0xFF) == 0xfe) {
                            nCheckSum++;
                        }
                        cCheckSum = (char) nCheckSum;
                        sbMessage.setCharAt(sbMessage.length() - 1, cCheckSum);  // Checksum

                        message = sbMessage.toString();

                        // Send message
                        try {
                            BluetoothCommService.mmOutStream.writeBytes(message);
                        } catch (IOException e) {
                            Log.e(TAG, "Exception during write - BTCF.java - MESSAGE_READ_FD_ADJ", e);
                        }
                    }
                    break;
                // The same read for the rear door, gated by bRDAdjust and using FragmentAdjustRD's
                // fields.
                case Constants.MESSAGE_READ_RD_ADJ:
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
                        for (nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                            nCheckSum += sbMessage.charAt(nMsgStart);
                        }
                        if ((nCheckSum & 0xFF) == 0xfe) {
                            nCheckSum++;
                        }
                        cCheckSum = (char) nCheckSum;
                        sbMessage.setCharAt(sbMessage.length() - 1, cCheckSum);  // Checksum

                        message = sbMessage.toString();

                        // Send message
                        try {
                            BluetoothCommService.mmOutStream.writeBytes(message);
                        } catch (IOException e) {
                            Log.e(TAG, "Exception during write - BTCF.java - MESSAGE_READ_RD_ADJ", e);
                        }
                    }
                    break;
                // The same read for the selector, gated by bSLAdjust and using FragmentAdjustSL's
                // fields.
                case Constants.MESSAGE_READ_SL_ADJ:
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
                        for (nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                            nCheckSum += sbMessage.charAt(nMsgStart);
                        }
                        if ((nCheckSum & 0xFF) == 0xfe) {
                            nCheckSum++;
                        }
                        cCheckSum = (char) nCheckSum;
                        sbMessage.setCharAt(sbMessage.length() - 1, cCheckSum);  // Checksum

                        message = sbMessage.toString();

                        // Send message
                        try {
                            BluetoothCommService.mmOutStream.writeBytes(message);
                        } catch (IOException e) {
                            Log.e(TAG, "Exception during write - BTCF.java - MESSAGE_READ_SL_ADJ", e);
                        }
                    }
                    break;
                // Shows the Car Logic adjust values: the working value goes into both the picker
                // and the WV text, then the saved and default values go into their text views.
                case Constants.MESSAGE_DISPLAY_CLC_ADJUST:

                    // Try making a String for the Adjust and Working value
                    String sAdjValue = Integer.toString(FragmentAdjustCLC.nCLCAdjWorkingValue);
                    FragmentAdjustCLC.mAdjValNumPicker.setValue(FragmentAdjustCLC.nCLCAdjWorkingValue);
                    FragmentAdjustCLC.mAdjWV.setText(sAdjValue);

                    // The same NOT and FA substitution as the timer display, for saved 15 with
                    // default 0xff; the FD, RD and SL adjust displays below have no such case and
                    // always print numbers.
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

                // Prints the front door working, saved and default values in decimal, and puts the
                // working value into the picker. None of these display cases checks a screen flag,
                // so the adjust screen's views must be bound when the message arrives.
                case Constants.MESSAGE_DISPLAY_FD_ADJUST:

                    // Try making a String for the Adjust and Working value
                    String sFDAdjValue = Integer.toString(FragmentAdjustFD.nfdAdjWorkingValue);
                    FragmentAdjustFD.mFDAdjstValNumPicker.setValue(FragmentAdjustFD.nfdAdjWorkingValue);
                    FragmentAdjustFD.mfdAdjWV.setText(sFDAdjValue);

                    sFDAdjValue = Integer.toString(FragmentAdjustFD.nfdAdjSavedValue);
                    FragmentAdjustFD.mfdAdjSV.setText(sFDAdjValue);
                    sFDAdjValue = Integer.toString(FragmentAdjustFD.nfdAdjDefaultValue);
                    FragmentAdjustFD.mfdAdjDV.setText(sFDAdjValue);

                    break;

                // Same as the front door display, for FragmentAdjustRD's values; here the text
                // view is set before the picker, which makes no difference to what is shown.
                case Constants.MESSAGE_DISPLAY_RD_ADJUST:

                    // Try making a String for the Adjust and Working value
                    String sRDAdjValue = Integer.toString(FragmentAdjustRD.nrdAdjWorkingValue);
                    FragmentAdjustRD.mrdAdjWV.setText(sRDAdjValue);
                    FragmentAdjustRD.mRDAdjstValNumPicker.setValue(FragmentAdjustRD.nrdAdjWorkingValue);

                    sRDAdjValue = Integer.toString(FragmentAdjustRD.nrdAdjSavedValue);
                    FragmentAdjustRD.mrdAdjSV.setText(sRDAdjValue);
                    sRDAdjValue = Integer.toString(FragmentAdjustRD.nrdAdjDefaultValue);
                    FragmentAdjustRD.mrdAdjDV.setText(sRDAdjValue);

                    break;

                // Same display for the selector, from FragmentAdjustSL's values.
                case Constants.MESSAGE_DISPLAY_SL_ADJUST:

                    // Try making a String for the Adjust and Working value
                    String sSLAdjValue = Integer.toString(FragmentAdjustSL.nslAdjWorkingValue);
                    FragmentAdjustSL.mslAdjWV.setText(sSLAdjValue);
                    FragmentAdjustSL.mslAdjstValNumPicker.setValue(FragmentAdjustSL.nslAdjWorkingValue);

                    sSLAdjValue = Integer.toString(FragmentAdjustSL.nslAdjSavedValue);
                    FragmentAdjustSL.mslAdjSV.setText(sSLAdjValue);
                    sSLAdjValue = Integer.toString(FragmentAdjustSL.nslAdjDefaultValue);
                    FragmentAdjustSL.mslAdjDV.setText(sSLAdjValue);

                    break;

                // Polls the selected Car Logic variable every 250 ms while bCLCSubIO is true. The
                // spinner position is read again on each pass, so picking another variable takes
                // effect with the next request, at most 250 ms later.
                case Constants.MESSAGE_READ_CLC_IO:
                    if (bCLCSubIO) {
                        // The code and index are kept in FragmentSubSysIOCLC's static fields,
                        // where they remain after the request as a record of which variable was
                        // asked for last.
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
                        for (nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                            nCheckSum += sbMessage.charAt(nMsgStart);
                        }
                        if ((nCheckSum & 0xFF) == 0xfe) {
                            nCheckSum++;
                        }
                        cCheckSum = (char) nCheckSum;
                        sbMessage.setCharAt(sbMessage.length() - 1, cCheckSum);  // Checksum
                        message = sbMessage.toString();
                        // Send message
                        try {
                            BluetoothCommService.mmOutStream.writeBytes(message);
                        } catch (IOException e) {
                            Log.e(TAG, "Exception during write - MESSAGE_READ_CLC_IO", e);
                        }
                        // after writing request message, send a Handler Message for CLC card display loop
                        Message msgIOCLCLoop = mHandler.obtainMessage(Constants.MESSAGE_READ_CLC_IO);
                        mHandler.sendMessageDelayed(msgIOCLCLoop, 250);     // Set timer to 250 millisecond
                    }
                    break;

                // Polls the front door variable every 250 ms while bFDSubIO is true, using
                // Constants.cget_fd_variable. Index 11 gets a per-variable type from
                // cdoor_vartype, where the Car Logic request puts its fixed cParm, so both tables
                // need an entry for every spinner position.
                case Constants.MESSAGE_READ_FD_IO:
                    if (bFDSubIO) {

                        message = new String(Constants.cget_fd_variable);
                        sbMessage = new StringBuilder(message);
                        nString_Length = message.length() - 1;
                        nMsgStart = 4;

                        nCheckSum = 0;

                        // Read back variable from fdc
                        sbMessage.setCharAt(11, FragmentSubSysIOFD.cdoor_vartype[FragmentSubSysIOFD.spinnerPosition]);
                        FragmentSubSysIOFD.cParmNumber    = FragmentSubSysIOFD.fdVblCode[FragmentSubSysIOFD.spinnerPosition];
                        FragmentSubSysIOFD.nVblNumber = FragmentSubSysIOFD.spinnerPosition;
                        sbMessage.setCharAt(12, FragmentSubSysIOFD.cParmNumber);

                        nCheckSum = 0;
                        for (nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                            nCheckSum += sbMessage.charAt(nMsgStart);
                        }
                        if ((nCheckSum & 0xFF) == 0xfe) {
                            nCheckSum++;
                        }
                        cCheckSum = (char) nCheckSum;
                        sbMessage.setCharAt(sbMessage.length() - 1, cCheckSum);  // Checksum

                        message = sbMessage.toString();

                        // Send message
                        try {
                            BluetoothCommService.mmOutStream.writeBytes( message );
                        }
                        catch (IOException e) {
                            Log.e( TAG,"Exception during write - MESSAGE_READ_FD_IO", e );
                        }

                        // after writing request message, send a Handler Message for FD card display loop
                        Message msgIOFDLoop = mHandler.obtainMessage(Constants.MESSAGE_READ_FD_IO);
                        mHandler.sendMessageDelayed(msgIOFDLoop, 250);     // Set timer to 250 millisecond
                    }
                    break;

                // Same 250 ms poll for the rear door, using Constants.cget_rd_variable and
                // FragmentSubSysIORD's type and code tables.
                case Constants.MESSAGE_READ_RD_IO:
                    if (bRDSubIO) {

                        message = new String(Constants.cget_rd_variable);
                        sbMessage = new StringBuilder(message);
                        nString_Length = message.length() - 1;
                        nMsgStart = 4;
                        nCheckSum = 0;

                        // Read back variable from rdc
                        sbMessage.setCharAt(11, FragmentSubSysIORD.cdoor_vartype[FragmentSubSysIORD.spinnerPosition]);

                        FragmentSubSysIORD.cParmNumber    = FragmentSubSysIORD.rdVblCode[FragmentSubSysIORD.spinnerPosition];
                        FragmentSubSysIORD.nVblNumber = FragmentSubSysIORD.spinnerPosition;
                        sbMessage.setCharAt(12, FragmentSubSysIORD.cParmNumber);

                        nCheckSum = 0;
                        for (nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                            nCheckSum += sbMessage.charAt(nMsgStart);
                        }
                        if ((nCheckSum & 0xFF) == 0xfe) {
                            nCheckSum++;
                        }
                        cCheckSum = (char) nCheckSum;
                        sbMessage.setCharAt(sbMessage.length() - 1, cCheckSum);  // Checksum

                        message = sbMessage.toString();

                        // Send message
                        try {
                            BluetoothCommService.mmOutStream.writeBytes( message );
                        }
                        catch (IOException e) {
                            Log.e( TAG,"Exception during write - MESSAGE_READ_RD_IO", e );
                        }

                        // after writing request message, send a Handler Message for RD card display loop
                        Message msgIORDLoop = mHandler.obtainMessage(Constants.MESSAGE_READ_RD_IO);
                        mHandler.sendMessageDelayed(msgIORDLoop, 250);     // Set timer to 250 millisecond
                    }
                    break;

                // Same 250 ms poll for the selector, using Constants.cget_sl_variable; only index
                // 12 is set, so index 11 keeps whatever the template holds.
                case Constants.MESSAGE_READ_SL_IO:
                    if (bSLSubIO) {

                        message = new String(Constants.cget_sl_variable);
                        sbMessage = new StringBuilder(message);
                        nString_Length = message.length() - 1;
                        nMsgStart = 4;
                        nCheckSum = 0;

                        // Read back variable from SLC

                        cParmNumber = FragmentSubSysIOSL.slVblCode[FragmentSubSysIOSL.spinnerPosition];
                        FragmentSubSysIOSL.nVblNumber = FragmentSubSysIOSL.spinnerPosition;
                        sbMessage.setCharAt(12, cParmNumber);

                        nCheckSum = 0;
                        for (nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                            nCheckSum += sbMessage.charAt(nMsgStart);
                        }
                        if ((nCheckSum & 0xFF) == 0xfe) {
                            nCheckSum++;
                        }
                        cCheckSum = (char) nCheckSum;
                        sbMessage.setCharAt(sbMessage.length() - 1, cCheckSum);

                        message = sbMessage.toString();

                        // Send message
                        try {
                            BluetoothCommService.mmOutStream.writeBytes(message);
                        } catch (IOException e) {
                            Log.e(TAG, "Exception during write - MESSAGE_READ_SL_IO.java", e);
                        }

                        // after writing request message, send a Handler Message for SL card display loop
                        Message msgIOSLLoop = mHandler.obtainMessage(Constants.MESSAGE_READ_SL_IO);
                        mHandler.sendMessageDelayed(msgIOSLLoop, 250);     // Set timer to 250 millisecond
                    }
                    break;
                // Spreads the low 8 bits of the received byte over eight display rows in reverse:
                // bit 0 goes to row 8 and bit 7 to row 1. Each row shows the bit value, a signal
                // name and a description chosen by that value. Example: 0x81 shows 1 in rows 1 and
                // 8 and 0 in rows 2 to 7; 0x05 shows 1 in rows 8 and 6.
                case Constants.MESSAGE_DISPLAY_CLC_VARIABLE:
                    // CLC - Reverse bit order on 8 bit data byte

                    int nTmpRxChar = FragmentSubSysIOCLC.nCLCVblByteData;
                    int nTmpVar = FragmentSubSysIOCLC.nCLCVblByteData;

                    int nCLCvBitIndex = 0;

                    // nTmpVar holds the byte shifted right once per pass and nTmpRxChar takes its
                    // lowest bit, so pass k reads bit k; bits above bit 7 are never looked at.
                    while (nCLCvBitIndex < 8) {

                        // Masking leaves 0 or 1, which is also the last index into the description
                        // table, so each row shows the text for that bit's state.
                        nTmpRxChar = nTmpRxChar & 0x01;
                        switch (nCLCvBitIndex) {
                            case 0:
                                FragmentSubSysIOCLC.nCLCVarBit8 = nTmpRxChar;
                                FragmentSubSysIOCLC.mSubIoVal8.setText(String.valueOf(FragmentSubSysIOCLC.nCLCVarBit8));
                                // bIsDMC1A selects the 1A name and description tables; both sets
                                // are indexed [spinnerPosition][7 - bit number], and the
                                // description table takes the bit value as its third index.
                                if (!FragmentSubSysIOCLC.bIsDMC1A) {
                                    FragmentSubSysIOCLC.mSubIoSig8.setText(FragmentSubSysIOCLC.cSignalName[FragmentSubSysIOCLC.spinnerPosition][7]);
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
                        // Shift after each pass so the next pass sees the next higher bit; after
                        // eight passes the loop ends whatever is left in nTmpVar.
                        nTmpRxChar = nTmpVar >> 1;
                        nTmpVar = nTmpRxChar;
                    }

                    break;

                // Same reverse bit spread as the Car Logic display, from
                // FragmentSubSysIOFD.nFDVblByteData into the front door rows, with a single set of
                // tables and no 1A choice.
                case Constants.MESSAGE_DISPLAY_FD_VARIABLE:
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

                // Same reverse bit spread for the rear door, from
                // FragmentSubSysIORD.nRDVblByteData.
                case Constants.MESSAGE_DISPLAY_RD_VARIABLE:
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

                // Same reverse bit spread for the selector, from
                // FragmentSubSysIOSL.nSLVblByteData.
                case Constants.MESSAGE_DISPLAY_SL_VARIABLE:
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

                // Shows the front door working and saved pulse counts, each rebuilt from a most
                // and a least significant byte held in FragmentParamsFD. The case has no
                // screen-flag check, and it also hides the info panel and the Next button and
                // shows the table.
                case Constants.MESSAGE_DISPLAY_FD_PARAMTABLE:
                    int DpcA, DpcB, DpcC, DpcD, nFDPulseCounts, nFDPulse_CountsMSB, nFDPulse_CountsLSB;
                    int DpcAsv, DpcBsv, DpcCsv, DpcDsv, nFDPulseCountsSv, nFDPulse_CountsMSBsv, nFDPulse_CountsLSBsv;
                    int DpcB1, DpcC1, DpcD1, DpcB2, DpcC2, DpcD2;
                    int DpcB1sv, DpcC1sv, DpcD1sv, DpcB2sv, DpcC2sv, DpcD2sv;

                    // The MSB is shifted up one byte and ORed with the LSB; for MSB 0x12 and LSB
                    // 0x34 this gives 0x1234. An LSB above 0xFF would overlap the MSB bits in the
                    // OR.
                    nFDPulse_CountsMSB = FragmentParamsFD.nFDPulseCountsMSB << 8;
                    nFDPulse_CountsLSB = FragmentParamsFD.nFDPulseCountsLSB;
                    nFDPulseCounts = nFDPulse_CountsMSB | nFDPulse_CountsLSB;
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
                    // Splitting into four hex digits and weighting them by 1, 16, 256 and 4096
                    // rebuilds the value masked to 16 bits. Example: 0x1234 gives digits 4, 3, 2
                    // and 1, and 1*4096 + 2*256 + 3*16 + 4 = 4660, which is what the text view
                    // shows.
                    nFDPulseCounts = DpcD2 + DpcC2 + DpcB2 + DpcA;

                    // Hide info panel
                    FragmentParamsFD.mFDParamInfo.setVisibility(View.GONE);
                    FragmentParamsFD.mFDptNextButton.setVisibility(View.INVISIBLE);
                    // Show Display card
                    FragmentParamsFD.mFDParamTable.setVisibility(View.VISIBLE);
                    FragmentParamsFD.mFDParamWV.setVisibility(View.VISIBLE);
                    String sFDParamValue = String.valueOf(nFDPulseCounts);
                    FragmentParamsFD.mFDParamWV.setText(String.valueOf(sFDParamValue));

                    // The saved value goes through the same rebuild from FragmentParamsFD's sv
                    // bytes before it is shown in the saved-value view.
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

                // Same decode and display as the front door case, for FragmentParamsRD. Example:
                // MSB 0x01 and LSB 0xF4 give 0x01F4, shown as 500.
                case Constants.MESSAGE_DISPLAY_RD_PARAMTABLE:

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

                // Decodes the working and saved counts like the door cases, then fills one table
                // row and asks for the next parameter, so the selector table loads one row per
                // reply, driven by FragmentParamsSL.nSLParamLndCntr.
                case Constants.MESSAGE_DISPLAY_SL_PARAMTABLE:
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
                        // Counter 0 also swaps the message view for the table grid and shows the
                        // first row; 1 to 7 reveal rows 12 to 78. Any other value fills no row,
                        // but the counter still advances below.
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
                    // Advanced after the row is shown, so the request below asks for the following
                    // row. Example: with nSLParamNumL at 8, the reply for row 0 raises the counter
                    // to 1 and requests the row 12 parameter; the reply for row 7 raises it to 8,
                    // and no request follows.
                    ++FragmentParamsSL.nSLParamLndCntr;

                    // Request data for the next parm
                    if (FragmentParamsSL.nSLParamLndCntr < FragmentParamsSL.nSLParamNumL) {
                        message = new String(Constants.cget_parm_rqst);
                        sbMessage = new StringBuilder(message);

                        nString_Length = message.length() - 1;
                        nMsgStart = 4;

                        nCheckSum = 0;

                        sbMessage.setCharAt(11, FragmentParamsSL.cParmSLParam);

                        // Counter values 1 to 7 pick the parameter number for index 12; any other
                        // value leaves index 12 as the template holds it. The request for row 0 is
                        // not sent from this case.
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
                        for (nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                            nCheckSum += sbMessage.charAt(nMsgStart);
                        }
                        if ((nCheckSum & 0xFF) == 0xfe) {
                            nCheckSum++;
                        }
                        cCheckSum = (char) nCheckSum;
                        sbMessage.setCharAt(sbMessage.length() - 1, cCheckSum);  // Checksum

                        message = sbMessage.toString();

                        // Send message
                        try {
                            // Written directly on the stream like the other handler requests; a
                            // failed write is only logged, and nothing here sends it again.
                            BluetoothCommService.mmOutStream.writeBytes(message);
                        } catch (IOException e) {
                            Log.e(TAG, "Exception during write - MESSAGE_DISPLAY_SL_PARAMTABLE", e);
                        }

                    }
                    break;

                // Shows the text from the message's data bundle under Constants.TOAST, and skips
                // it when the fragment is detached.
                case Constants.MESSAGE_TOAST:
                    if (null != activity) {
                        Toast.makeText(activity, msg.getData().getString(Constants.TOAST),
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * Runs before any view exists, so it touches only flags and the Bluetooth adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is not called, flCrOptMnu stays false,
        // and the handler's connection cases never touch the menu icon or buttons.
        setHasOptionsMenu(true);

        // The license flags are static and outlive an instance, so they are reset here; otherwise
        // a new instance would start with the license marked valid or an action marked in
        // progress.
        bLicenseStatus = false;
        bActivate = false;
        bDeactivate = false;
        bRefresh = false;
        bPurchase = false;
        bConnectCheck = false;

        // get local Bluetooth adapter
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();

        // If the adapter is null, then Bluetooth is not supported
        if (mBtAdapter == null) {
            FragmentActivity activity = getActivity();
            Toast.makeText(activity, "Bluetooth is not available", Toast.LENGTH_LONG).show();
            // Ends the host activity when the device has no Bluetooth adapter; the toast is shown
            // first so the reason is visible.
            activity.finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // If BT is not on, request that it be enabled.
        // setupChat() will then be called during onActivityResult
        if (!mBtAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // request code 2: enable Bluetooth
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
            // Otherwise, setup the chat session
        } else {
            // The null check keeps a second onStart from building a second service and wiring the
            // button listeners again.
            if (mCommService == null) setupChat();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCommService != null) {
            Log.d(TAG, "onDestroy");
            // A service that was never created, because Bluetooth was still off, is skipped; a
            // created one is stopped before the fragment goes.
            mCommService.stop();
        }
        // The ping loops (messages 0 and 14) and any late state message end with the fragment.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so after the user enables Bluetooth, setupChat
        // has already created the service when this check runs, and the service is started here.
        if (mCommService != null) {
            // Only if the state is none (0), do we know that we haven't started already
            if (mCommService.getState() == BluetoothCommService.STATE_NONE) {
                // Start the Bluetooth services
                mCommService.start();
            }
        }
    }

    // Create Fragment View
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to the container; every view lookup and listener is done
        // later in onViewCreated.
        return inflater.inflate(R.layout.fragment_bluetooth_chat, container, false);
    }

    /**** License Operation ****/
    /*
    * Initialize License Variable
    */
    public void initializeLicense() {
        // Initialize the PLUSNative library.
        try {
            // Loads the native license layer before any License call. If that fails, a dialog
            // shows the error and its OK button ends the whole process with System.exit(0).
            PLUSNative.initialize();
        } catch (Throwable t) {
            (new AlertDialog.Builder(null)).setTitle("Error")
                    .setMessage(t.getMessage())
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            System.exit(0);
                        }
                    })
                    .create()
                    .show();
        }

        // Fixed arguments for License.initiailizeLicense; firm goes through Integer.parseInt, so
        // it must stay a plain decimal string or NumberFormatException is thrown here.
        String firm           = "375712";
        String licenseKeyName = "0.0.0.1";
        String acHashString   = "WVxaCmQVJxjZShJLmKQVwBSfH+RnBq+BO8b9kGvBPb1j/nGCYwqBdKPCXJ8xV2xhdGADuQ96LJljrQ5mWWmFbGZbaif48K8XgEMXKNUlsaOFcoE+4H6YDgN/MtheiD7/rulNGRcCWx6G+FQB/yPDcvpxK8sRFLuy01fLLRoBfzlWLUCL9VMEI1TVdT5A8odog6LpfcmR3J0GxWebHX5uwNduoMM7xAA0yeZ++FddQwCZN2IaT6zmRrwsezfmZuvUBeJJ3DAK1VPJjWrurRXtHxObVfLWtxsF3UIDfh8uNH5MfwE/a+FGGi4KbMJj22y2EiOwOMC2wQBwg0uhT/kedbjvNMQyLLHUDi6/ifMdwO4qUuI9zSmW4E9rJr62aGiL2Fn+afM+EY7basuT4Yf4TgHmFGfIP9abhTNZzlAtDl/PMEy83aDn0tNrtu7Sl/0YcsUm8FB9xijP6Qcp6G8AFGRh7z0PPcDE8rxZ6NXHlPdq9rNes5YLmSfLHEim+5RjjTep99YC4QPFOP4OGlZECVzBOnmzy/P7znNCG3+LZu47IGlSzOP0iXE9XjxrQ5vWwtVOM+ypDCTJptuCUFYy+6Uay5C7UaPFCiIQcjoJu8Gpp0tjyW843aJiHNYH+Kf7RBC1qQCPLayMeiqF2UhhIrcnfYcJ84wRT7AQzWPmuFTa8n68tOmw6lliK3yR1QDWsUB/0FqA7FTo4hzUUujV+Bt9Sk49WG2Tv3FntMeYUNWd99XRrFB6IBqAeBbjiigQazdZ2XrsXHjrYGrwUyuBX0Unkr2RinT6FVZb1uYKNApMTqpy81lbt8LSf+X4KgVFkByCgKyuB9Ds9AVi7YNeTBp8A9DPLraG50KqBurUQa/ZzbRb4a9fBZNvLvLpvPM1rJ8kAD1Sa1D3EjuOnCSM8XHL572JFHNvRU1ulfvmGFIld42Te7nMbOLUeSFoKBDcwx66r7QgFJk028DP2hiqk9esRufqsum0JtTuU1P29xEqhHKcvqUtPas2TBNtyQ8rJ0meEzgQk0WXSqdXSxEgS/lDlgsL6+FDKvEqzvsVC3IPqouAQN2Z5WWPAzOl+xz2hAX+rk8X5JRMU8KoRgfLDxOoIB2GS7eL7gnUtex7W4PYdmPdSrZtZPHYIqzOz7+TvutoWcUIFPgw11tl8LeLXD43nDspx88+crHbyq13EUhA4862PdF7JEci/4I0ZzMAaNRxiiLCRR6OaN9/UCAfr0IbrdMgZqHsQDOwJw1/rgAKk/F1qRaQfTOhskmXVG448cO5Q7jmWcb9D3o9LsWU8UFPnC2CuILsJSNA8NQl+lI/vvhqw+zzck8u+Fe+K+JMnMaDK6+W5SNLPheJDXRp6biLp/EkO6YOAgm0sAyGzHuR7gFEbYG+D3xv0HXfckdE6D/3xY9E/42p9RMehHWqX+/089OV4XeF3GmXoHkRF8dNv7AgGDt5WcjK5+wIPRf2LRUcvamjjtmQZjuwhaqDNTmlh46Y/4A1lHH8pudAVaxFvelUTYiBFfPtWWwjfa6TW7NVa5pjZEopKm/32ZHfrYAUpThu6ZRxtl41RlHUev/Nm4fNdfepQYhX/lw+2p3q4SACciA4SY3Ufu1dzV8kcMUR8AjiJUYUITreNPOy4pYSFGUmxHhJt0Y2z+CvwedMAQepOevFwOPzns3eEYSci0fOocu+C1aG5RmB6Ylz7pIOL8PxSI9ADzHvvu38qeYbE9fIjs3zo89lacpjxRmFryU71F4YKdtJkm7yAYOxt58ydaS9ZIvB+t0e9kaoLEU9ERF1Q/yzi3tgXQ+lxMyjrPtQqGZkoz1XZ+s1+M4YHoSqKWwgq8W74i0IDlk9OQt+H3e0TqcrDa7WXuRQvrZs9tXQspmxjBQ6yJYcTT7nLzeOE2CjdN6ytShcXiC+kro2u/vAWl6qF5zaU1xt4njWOkzlfaXMWk4kPoJJBhjL7vVPVgMsNCE/fMwrHMpf2DUETO7CFEBQ72IrXHDYqMjasD//4WMOSG7O+ipAC1Za3hMc5E9sNrdDgI/ZYppLkGC+vsV5ECfYugObZ2tGsYu++yliCisJw2izmSOTXxmWeslwErUjvRB9NRa5cthNPER3k35fNyq4AoHUEeY8XXFaIA==";
        String adminPw        = "OT1m+PhBsN18vMt6cHJWU3TBwX7RsgEgQCtyJWYRfQH1121EZ6MvVCGMhMimf8jD";

        // Create License Object
        license = License.initiailizeLicense(Integer.parseInt(firm), licenseKeyName, acHashString, adminPw, getActivity());

        // Any result other than SK_ERROR_NONE shows the library's message and calls
        // terminateApplication, which finishes the activity; finish() does not leave this method,
        // so the steps below still run on the same object.
        if (SK_ResultCode.SK_ERROR_NONE != license.getLastErrorNo() ) {
            // Error -- show dependent message
            (new AlertDialog.Builder(null)).setTitle("Error")
                    .setMessage(license.getErrorMessage())
                    .create()
                    .show();
            terminateApplication();
        }

        // The delegate is registered before reload so that any refreshLicense callback from the
        // License object reaches this fragment.
        license.setLicenseDelegate(this);

        // The license file and its two alias copies live in the app's private files directory,
        // taken from the application context.
        Context context = getActivity().getApplicationContext();
        String privateDocs = context.getFilesDir().getAbsolutePath();
        String licensePath = new File(privateDocs, "LicenseFile.lfx").getPath();
        String licenseAlias1 = new File(privateDocs, "LicenseAlias1.lfx").getPath();
        String licenseAlias2 = new File(privateDocs, "LicenseAlias2.lfx").getPath();

        license.setLicenseFilePath(licensePath);
        license.addAlias(licenseAlias1);
        license.addAlias(licenseAlias2);

        // Called last, after the delegate and every path are set.
        license.reload();

    }
    /*
    * Refresh View based on License Status
    */
    private void refreshLicenseStatus() {
        // Three outcomes: an evaluation license, a valid one, or an invalid one. Only the valid
        // branch sets bLicenseStatus and bIsSecure to true; the other two set both false and,
        // unless an action flag is set, switch the screen to the license widgets with the system
        // buttons GONE. validate() runs first, but its result matters only outside the evaluation
        // branch.
        boolean bValid = license.validate();
        // An evaluation license is treated as unlicensed even when validate() passed: Refresh and
        // Deactivate are disabled and the connect menu items are hidden.
        if (license.isEvaluation()) {
            mRefreshButton.setEnabled(false);
            mDeactivateButton.setEnabled(false);
            statusTextView.setText("License MUST be activated.");
            statusTextView.setTextColor(Color.RED);
            bLicenseStatus = false;
            // While a license action is in progress the layout is left as it is; only the text,
            // color and flags change.
            if (bDeactivate || bActivate || bRefresh) {
            }
            else {
                mDeactivateButton.setVisibility(View.VISIBLE);
                mRefreshButton.setVisibility(View.VISIBLE);
                mActivateOnlineButton.setVisibility(View.VISIBLE);
                mPurchaseButton.setVisibility(View.VISIBLE);

                mLicense1TextView.setVisibility(View.VISIBLE);
                mLicense2TextView.setVisibility(View.VISIBLE);
                mLicense3TextView.setVisibility(View.VISIBLE);
                mLicense4TextView.setVisibility(View.VISIBLE);
                mLicenseNumTextView.setVisibility(View.VISIBLE);
                mCompanyNameTextView.setVisibility(View.VISIBLE);
                mFirstNameTextView.setVisibility(View.VISIBLE);
                mLastNameTextView.setVisibility(View.VISIBLE);
                mLicense5TextView.setVisibility(View.VISIBLE);
                mLicense6TextView.setVisibility(View.VISIBLE);
                mSelectorButton.setVisibility(View.GONE);
                mCarLogicButton.setVisibility(View.GONE);
                mFrontDoorButton.setVisibility(View.GONE);
                mRearDoorButton.setVisibility(View.GONE);
                mSysSelect.setVisibility(View.GONE);
                mexitButton.setVisibility(View.VISIBLE);
            }
            bIsSecure = false;
            // Rebuilds the options menu through onPrepareOptionsMenu, which now hides the three
            // connect items since bIsSecure is false.
            ActivityCompat.invalidateOptionsMenu(getActivity());
        }
        else {
            mRefreshButton.setEnabled(true);
            mDeactivateButton.setEnabled(true);
            mPurchaseButton.setEnabled(true);

            // Set status based on validation result
            StringBuilder status = new StringBuilder();
            if (bValid) {
                if (license.getType() == License.LicenseType.TimeLimited) {
                    // Text color by days left: exactly 1 uses red and the singular wording, 2 or 3
                    // use the 0xFFF06D2F value, and more use blue. A count of 0 or below also
                    // lands in the <= 3 branch. Example: 3 days shows "License expires in 3 days."
                    // in the second color.
                    if (license.getDaysRemaining() == 1) {
                        status.append(String.format("License expires in %d day.\n", license.getDaysRemaining()));
                        statusTextView.setTextColor(Color.RED);
                        bIsSecure = true;
                        ActivityCompat.invalidateOptionsMenu(getActivity());
                    }
                    else if(license.getDaysRemaining() <= 3) {
                        status.append(String.format("License expires in %d days.\n", license.getDaysRemaining()));
                        statusTextView.setTextColor(0xFFF06D2F);
                        bIsSecure = true;
                        ActivityCompat.invalidateOptionsMenu(getActivity());
                    }
                    else {
                        status.append(String.format("License expires in %d days.\n", license.getDaysRemaining()));
                        statusTextView.setTextColor(Color.BLUE);
                        bIsSecure = true;
                        ActivityCompat.invalidateOptionsMenu(getActivity());
                    }
                }
                else {
                    // This branch sets no text color, so the status keeps whatever color an
                    // earlier call left.
                    status.append("Fully licensed.");
                    bIsSecure = true;
                    ActivityCompat.invalidateOptionsMenu(getActivity());
                }
                bLicenseStatus = true;
                // bConnectCheck joins the action flags only in this branch, so a reload from a
                // connect menu item that finds a valid license leaves the layout alone, while an
                // invalid or evaluation result still switches to the license widgets.
                if(bDeactivate || bActivate || bRefresh || bConnectCheck) {
                }
                else {
                    // System buttons start INVISIBLE and become VISIBLE one by one as the detect
                    // messages arrive; mSysSelect stays shown as the prompt.
                    mSelectorButton.setVisibility(View.INVISIBLE);
                    mCarLogicButton.setVisibility(View.INVISIBLE);
                    mFrontDoorButton.setVisibility(View.INVISIBLE);
                    mRearDoorButton.setVisibility(View.INVISIBLE);
                    mSysSelect.setVisibility(View.VISIBLE);

                    mDeactivateButton.setVisibility(View.GONE);
                    mRefreshButton.setVisibility(View.GONE);
                    mActivateOnlineButton.setVisibility(View.GONE);
                    mPurchaseButton.setVisibility(View.GONE);

                    mLicense1TextView.setVisibility(View.GONE);
                    mLicense2TextView.setVisibility(View.GONE);
                    mLicense3TextView.setVisibility(View.GONE);
                    mLicense4TextView.setVisibility(View.GONE);
                    mLicenseNumTextView.setVisibility(View.GONE);
                    mCompanyNameTextView.setVisibility(View.GONE);
                    mFirstNameTextView.setVisibility(View.GONE);
                    mLastNameTextView.setVisibility(View.GONE);
                    mLicense5TextView.setVisibility(View.GONE);
                    mLicense6TextView.setVisibility(View.GONE);
                }
            }
            else {
                // An invalid or expired license drops bLicenseStatus to false, so the FD, RD and
                // SL buttons and the connect menu actions stop responding.
                status.append("The license is invalid or expired. \n");
                bLicenseStatus = false;
                if (bDeactivate || bActivate || bRefresh) {
                }
                else {
                    mDeactivateButton.setVisibility(View.VISIBLE);
                    mRefreshButton.setVisibility(View.VISIBLE);
                    mActivateOnlineButton.setVisibility(View.VISIBLE);
                    mPurchaseButton.setVisibility(View.VISIBLE);

                    mLicense1TextView.setVisibility(View.VISIBLE);
                    mLicense2TextView.setVisibility(View.VISIBLE);
                    mLicense3TextView.setVisibility(View.VISIBLE);
                    mLicense4TextView.setVisibility(View.VISIBLE);
                    mLicenseNumTextView.setVisibility(View.VISIBLE);
                    mCompanyNameTextView.setVisibility(View.VISIBLE);
                    mFirstNameTextView.setVisibility(View.VISIBLE);
                    mLastNameTextView.setVisibility(View.VISIBLE);
                    mLicense5TextView.setVisibility(View.VISIBLE);
                    mLicense6TextView.setVisibility(View.VISIBLE);
                    mSelectorButton.setVisibility(View.GONE);
                    mCarLogicButton.setVisibility(View.GONE);
                    mFrontDoorButton.setVisibility(View.GONE);
                    mRearDoorButton.setVisibility(View.GONE);
                    mSysSelect.setVisibility(View.GONE);
                    mexitButton.setVisibility(View.VISIBLE);
                }

                statusTextView.setTextColor(Color.RED);
                bIsSecure = false;
                ActivityCompat.invalidateOptionsMenu(getActivity());
            }

            // Init private data
            firstName = license.getStringValue("/ValroDor/PrivateData/License/Customer/FirstName");
            lastName = license.getStringValue("/ValroDor/PrivateData/License/Customer/LastName");
            companyName = license.getStringValue("/ValroDor/PrivateData/License/Customer/CompanyName");
            custID = license.getStringValue("/ValroDor/PrivateData/License/Customer/CustomerID");
            licenseId = license.getStringValue("/ValroDor/PrivateData/License/LicenseID");
            registerInfo = "";

            // Update status text view
            statusTextView.setText(status.toString());
            // The customer fields read just above come from every non-evaluation check, valid or
            // not, and are shown here after the status text.
            mLicenseNumTextView.setText(licenseId.toString());
            mCompanyNameTextView.setText(companyName.toString());
            mFirstNameTextView.setText(firstName.toString());
            mLastNameTextView.setText(lastName.toString());
        }
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        // Binds every static widget field to this fragment's view; the handler and the other
        // screens reach the widgets through these fields afterwards.
        statusTextView = (TextView) v.findViewById(R.id.statusTextView);
        mLicense1TextView = (TextView) v.findViewById(R.id.tvLicense1);
        mLicense2TextView = (TextView) v.findViewById(R.id.tvLicense2);
        mLicense3TextView = (TextView) v.findViewById(R.id.tvLicense3);
        mLicense4TextView = (TextView) v.findViewById(R.id.tvLicense4);
        mLicenseNumTextView = (TextView) v.findViewById(R.id.tvLicenseNum);
        mCompanyNameTextView = (TextView) v.findViewById(R.id.tvCompanyName);
        mFirstNameTextView = (TextView) v.findViewById(R.id.tvFirstName);
        mLastNameTextView = (TextView) v.findViewById(R.id.tvLastName);
        mDeactivateButton = (Button) v.findViewById(R.id.deactivateButton);
        mRefreshButton = (Button) v.findViewById(R.id.refreshButton);
        mActivateOnlineButton = (Button) v.findViewById(R.id.activateOnlineButton);
        mPurchaseButton = (Button) v.findViewById(R.id.purchaseButton);
        mLicense5TextView = (TextView) v.findViewById(R.id.tvLicense5);
        mLicense6TextView = (TextView) v.findViewById(R.id.tvLicense6);
        mexitButton = (Button) v.findViewById(R.id.exitButton);

        mCarLogicButton = (Button) v.findViewById(R.id.btnCarLogic);
        mSelectorButton = (Button) v.findViewById(R.id.btnSelector);
        mFrontDoorButton = (Button) v.findViewById(R.id.btnFD);
        mRearDoorButton = (Button) v.findViewById(R.id.btnRD);
        mSysSelect = (TextView) v.findViewById(R.id.tvSystemSelect);

        mAdjustButton = (Button) v.findViewById(R.id.btnADJ);
        mTimerButton = (Button) v.findViewById(R.id.btnTMR);
        mSubIOButton = (Button) v.findViewById(R.id.btnSubIO);
        mFaultButton = (Button) v.findViewById(R.id.btnFLT);
        mSetUpButton = (Button) v.findViewById(R.id.btnSetUp);
        mParamButton = (Button) v.findViewById(R.id.btnParam);

        // Called only after every lookup above, since a license refresh writes to these views.
        initializeLicense();
        // The root view must be focusable and focused to receive key events, so the Back listener
        // below sees KEYCODE_BACK.
        v.setFocusableInTouchMode(true);
        v.requestFocus();

        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The four nested ifs act as one AND over every screen flag: the selection prompt
                // is restored only when no screen flag is set. Example: with bFDFault true, Back
                // changes nothing here.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    if((bCLCAdjust != true) && (bCLCTimer != true) && (bCLCFault != true) && (bCLCSubIO != true))
                    if((bFDAdjust != true) && (bFDFault != true) && (bFDParamTable != true) && (bFDSubIO != true) && (bSetupFD != true))
                    if((bRDAdjust != true) && (bRDFault != true) && (bRDSubIO != true) && (bRDParamTable != true) && (bSetupRD != true))
                    if((bSLAdjust != true) && (bSLFault != true) && (bSLSubIO != true) && (bSLParamTable != true) && (bSetupSL != true))
                    {
                        nSystemSelected = 0;

                        mAdjustButton.setVisibility(View.GONE);
                        mTimerButton.setVisibility(View.GONE);
                        mSubIOButton.setVisibility(View.GONE);
                        mFaultButton.setVisibility(View.GONE);
                        mSetUpButton.setVisibility(View.GONE);
                        mParamButton.setVisibility(View.GONE);

                        mSysSelect.setVisibility(View.VISIBLE);
                        mSysSelect.setText(R.string.SYS_SEL_SYS);
                    }
                    // The back key is always consumed here
                    return true;
                }

                return false;
            }
        });

        // Each license button raises its action flag before starting its work, so the next
        // refreshLicenseStatus leaves the license screen in place.
        mDeactivateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bDeactivate = true;
                onDeactivateButtonClicked();
            }
        });

        mRefreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bRefresh = true;
                onRefreshButtonClicked();
            }
        });

        mActivateOnlineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bActivate = true;
                onActivateOnlineButtonClicked();
            }
        });

        // Opens the purchase page through ACTION_VIEW in whatever app handles the URI; with no
        // such app, startActivity throws ActivityNotFoundException.
        mPurchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bPurchase = true;
                Uri uri = Uri.parse("https://www.vendor.example/product-app");
                Intent it = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(it);
            }
        });

        // Exit closes the license screen and restores the system buttons saved by showLicense.
        mexitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onExitButtonClicked();
            }
        });

        // Unlike the other three system buttons, this one checks only its detect flag, not
        // bLicenseStatus, and it is wired here in onViewCreated rather than in setupChat.
        mCarLogicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clc_detect_flag == true) {
                    nSystemSelected = 1;

                    mSysSelect.setText(R.string.SYS_SEL_CL);

                    mCarLogicButton.setTypeface(Typeface.DEFAULT_BOLD);
                    mFrontDoorButton.setTypeface(Typeface.DEFAULT);
                    mRearDoorButton.setTypeface(Typeface.DEFAULT);
                    mSelectorButton.setTypeface(Typeface.DEFAULT);

                    mAdjustButton.setVisibility(View.VISIBLE);
                    mTimerButton.setVisibility(View.VISIBLE);
                    mSubIOButton.setVisibility(View.VISIBLE);
                    mFaultButton.setVisibility(View.VISIBLE);
                    // Car Logic shows Adjust, Timer, SubIO and Fault; Setup and Param stay GONE
                    // because those screens exist only for systems 2 to 4.
                    mSetUpButton.setVisibility(View.GONE);
                    mParamButton.setVisibility(View.GONE);


                    // Every screen flag of every system is checked, not only Car Logic's, so
                    // switching systems unwinds whatever screens were open before.
                    if (bCLCAdjust != false) {
                        bCLCAdjust = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                    if (bCLCTimer != false) {
                        bCLCTimer = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                    if (bCLCFault != false) {
                        bCLCFault = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                    if (bCLCSubIO != false) {
                        bCLCSubIO = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if(bFDAdjust != false){
                        bFDAdjust = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                    if(bFDFault != false){
                        bFDFault = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                    if(bFDParamTable != false){
                        bFDParamTable = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                    if(bFDSubIO != false){
                        bFDSubIO = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if(bRDAdjust != false){
                        bRDAdjust = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                    if(bRDFault != false){
                        bRDFault = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                    if(bRDSubIO != false){
                        bRDSubIO = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                    if(bRDParamTable != false){
                        bRDParamTable = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if(bSLAdjust != false){
                        bSLAdjust = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                    if(bSLFault != false){
                        bSLFault = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                    if(bSLSubIO != false){
                        bSLSubIO = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                    if(bSLParamTable != false){
                        bSLParamTable = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (bSetupSL != false) {
                        bSetupSL = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                    if (bSetupFD != false) {
                        bSetupFD = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                    if (bSetupRD != false) {
                        bSetupRD = false;
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                }
            }
        });
    }

    /* Wires up the system selection and menu buttons, then creates the Bluetooth service. */

    private void setupChat() {
        Log.d(TAG, "setupChat");
        // Created before the service below so the STATE_CONNECTED and MESSAGE_WRITE cases have an
        // adapter to use.
        mConversationArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.message);
        // The front door button needs both a valid license and a detect flag raised within the
        // last 500 ms. It shows Adjust, SubIO, Fault, Setup and Param but not Timer, which only
        // Car Logic offers.
        mFrontDoorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bFrontDoorSelected = true;
                bFrontDoorSelected = false;

                if ((bLicenseStatus == true) && (fd_detect_flag)) {
                    nSystemSelected = 2;
                    mSysSelect.setText(R.string.SYS_SEL_FD);
                    mCarLogicButton.setTypeface(Typeface.DEFAULT);
                    mFrontDoorButton.setTypeface(Typeface.DEFAULT_BOLD);
                    mRearDoorButton.setTypeface(Typeface.DEFAULT);
                    mSelectorButton.setTypeface(Typeface.DEFAULT);
                    mAdjustButton.setVisibility(View.VISIBLE);
                    mTimerButton.setVisibility(View.GONE);
                    mSubIOButton.setVisibility(View.VISIBLE);
                    mFaultButton.setVisibility(View.VISIBLE);
                    mSetUpButton.setVisibility(View.VISIBLE);
                    mParamButton.setVisibility(View.VISIBLE);

                    // One back stack entry is popped for each menu-screen flag that is true. Every
                    // menu screen below is committed with addToBackStack, so this unwinds to the
                    // selection screen. This class never sets these flags; each screen that
                    // adds an entry must set its flag, or the number of pops will not match the
                    // stack depth.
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

        // Same checks and menu as the front door button, for the rear door with nSystemSelected 3.
        mRearDoorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bRearDoorSelected = true;
                bRearDoorSelected = false;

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

        // Same checks and menu as the front door button, for the selector with nSystemSelected 4.
        mSelectorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bSelectorSelected = true;
                bSelectorSelected = false;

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

        // Opens the fault screen for the selected system unless its flag shows it already open;
        // each case first resets the shared fault texts and sends one fault request, then pushes
        // the screen.
        mFaultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (nSystemSelected) {
                    case 1:
                        if (bCLCFault == false) {
                            mSysSelect.setText(R.string.SYS_SEL_CL_FLT);
                            mFaultButton.setVisibility(View.GONE);
                            mAdjustButton.setVisibility(View.GONE);
                            mTimerButton.setVisibility(View.GONE);
                            mSubIOButton.setVisibility(View.GONE);
                            mSetUpButton.setVisibility(View.GONE);
                            mParamButton.setVisibility(View.GONE);

                            // Resets the shared fault texts so the new screen starts with "No
                            // Faults Detected" in row 1 and blanks elsewhere; the door and
                            // selector cases reset six rows.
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

                            FragmentManager frgmntMngr = getFragmentManager();
                            ftFlt = frgmntMngr.beginTransaction();

                            // Unlike the handler's fault loop, this checksum gets no 0xFE
                            // adjustment: the plain sum is cut to a char and stored.
                            String message = new String(Constants.clcFltRqst);
                            int nCheckSum = 0;
                            int nString_Length = message.length() - 1;

                            // Sum from index 4 up to the last char; the sum goes into the last char.
                            for (int nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                                nCheckSum = nCheckSum + Constants.clcFltRqst[nMsgStart];
                            }

                            bMoreThanSix = false;
                            char cCheckSum = (char) nCheckSum;
                            // The checksum is written into the shared Constants.clcFltRqst array
                            // itself; the handler's loop sums only up to length - 2 and sets the
                            // last char in its own copy, so it is not affected.
                            Constants.clcFltRqst[message.length() - 1] = cCheckSum;
                            // Goes through sendMessage, which drops the request with a toast when
                            // not connected, while the handler's later requests are written to the
                            // stream directly.
                            sendMessage(new String(Constants.clcFltRqst));

                            FragmentFaultsCLC.bCLCCheckFaults = true;
                            fragmentFaults = new FragmentFaultsCLC();
                            ftFlt.replace(R.id.layout_container, fragmentFaults);
                            ftFlt.addToBackStack(null);
                            ftFlt.commit();
                        }
                        break;
                    case 2:
                        // The door and selector fault screens reset six texts and leave the Timer
                        // button as it is, since it is already GONE for these systems.
                        if (bFDFault == false) {
                            mSysSelect.setText(R.string.SYS_SEL_FD_FLT);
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

                            for (int nMsgStart = 4; nMsgStart < nString_Length; nMsgStart++) {
                                nCheckSum = nCheckSum + Constants.cfd_fault[nMsgStart];
                            }
                            char cCheckSum = (char) nCheckSum;
                            Constants.cfd_fault[message.length() - 1] = cCheckSum;
                            sendMessage(new String(Constants.cfd_fault));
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
                                nCheckSum = nCheckSum + Constants.crd_fault[nMsgStart];
                            }
                            char cCheckSum = (char) nCheckSum;
                            Constants.crd_fault[message.length() - 1] = cCheckSum;
                            sendMessage(new String(Constants.crd_fault));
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
                                nCheckSum = nCheckSum + Constants.csl_fault[nMsgStart];
                            }

                            char cCheckSum = (char) nCheckSum;
                            Constants.csl_fault[message.length() - 1] = cCheckSum;
                            sendMessage(new String(Constants.csl_fault));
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

        // Only the Car Logic case checks an open flag before pushing; the FD, RD and SL cases push
        // a new adjust screen on each click, which hiding the Adjust button normally holds to one.
        mAdjustButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (nSystemSelected) {
                    case 1:
                        if (bCLCAdjust == false) {
                            // The Car Logic adjust screen also hides the four system buttons; the
                            // other cases leave them shown.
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
                        mSysSelect.setText(R.string.SYS_SEL_FD_ADJ);
                        mAdjustButton.setVisibility(View.GONE);
                        mFaultButton.setVisibility(View.GONE);
                        mSubIOButton.setVisibility(View.GONE);
                        mSetUpButton.setVisibility(View.GONE);
                        mParamButton.setVisibility(View.GONE);

                        // Only the front door case sets a flag on the new screen's class before
                        // pushing it.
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

        // There is no system switch: the timer screen belongs to Car Logic, and the Car Logic
        // click is the only place that makes this button VISIBLE.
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

        // Each case pushes its I/O screen only when that system's I/O flag is false, so a second
        // click while the screen is open does nothing.
        mSubIOButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (nSystemSelected) {
                    case 1:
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

        // Only systems 2 to 4 have a parameter table; with Car Logic selected the button is GONE,
        // and a click would match no case.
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

        // Setup screens also exist only for systems 2 to 4, and they are pushed without an
        // open-flag check.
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

	/**
	 * Delegate callback; refreshLicenseStatus touches views, so this must be called on the UI
	 * thread.
	 */
	@Override
	public void refreshLicense() {
		refreshLicenseStatus();
	}
	/**
	 * Finishes only the host activity; the fragment must still be attached for getActivity() to
	 * return it.
	 */
	@Override
	public void terminateApplication() {
		getActivity().finish();
	}
	/**
	 * Starts ActivateOnlineActivity without waiting for a result; bActivate is already set by the
	 * click.
	 */
	private void onActivateOnlineButtonClicked() {
		Intent intent = new Intent(getActivity(), ActivateOnlineActivity.class);
		startActivity(intent);
	}
	/**
	 * Runs deactivateOnline on a worker thread behind a modal progress dialog, then handles the
	 * result on the UI thread: success reloads and clears the customer fields, a revocation code
	 * also reloads, and any other error shows the library's message.
	 */
	private void onDeactivateButtonClicked() {
		// The indeterminate dialog stays up until the worker dismisses it after deactivateOnline
		// returns.
		final ProgressDialog progress = ProgressDialog.show(getActivity(), null, "Deactivating...", true);
		final FragmentActivity thiz = getActivity();
		Thread deactivateThread = new Thread(new Runnable() {
			@Override
			public void run() {
				license.deactivateOnline();
				// Dialog.dismiss accepts calls from any thread, so the dialog closes here before
				// the hop to the UI thread.
				progress.dismiss();
				thiz.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The error number is read after the worker's call has returned, so it
						// reflects deactivateOnline unless another License call ran in between.
						boolean success = (license.getLastErrorNo() == SK_ResultCode.SK_ERROR_NONE);
						if (success) {
							license.reload();																				// Reload license status
							new AlertDialog.Builder(thiz).setTitle("License Deactivation").setMessage("The license has been successfully deactivated.").create().show();
							// After success the customer fields are emptied, while the reload
							// above may bring a new status.
							mLicenseNumTextView.setText("");
							mCompanyNameTextView.setText("");
							mFirstNameTextView.setText("");
							mLastNameTextView.setText("");
						} else if(SK_ResultCode.SK_ERROR_WEBSERVICE_RETURNED_FAILURE == license.getLastErrorNo() && License.shouldLicenseBeRevoked(license.getExtendedErrorNo()))
						{
							// -- The webservice returned a custom error code indicating revocation
							license.reload();																				// Reload license status
							// A webservice failure whose extended code
							// License.shouldLicenseBeRevoked accepts is reported as a revocation
							// and reloads the license, as a success does.
							new AlertDialog.Builder(thiz).setTitle("License Deactivation").setMessage("This license has been revoked.").create().show();
						} else {
							new AlertDialog.Builder(thiz).setTitle("License Deactivation").setMessage(license.getErrorMessage()).create().show();
						}
					}
				});
			}
		});
		deactivateThread.start();
	}

	/**
	 * Same pattern as deactivation, using refreshOnline; the failure dialog adds a hint to check
	 * Wi-Fi.
	 */
	private void onRefreshButtonClicked() {
		final ProgressDialog progress = ProgressDialog.show(getActivity(), null, "Refreshing...", true);
		final FragmentActivity thiz = getActivity();
		Thread refreshThread = new Thread(new Runnable() {
			@Override
			public void run() {
				license.refreshOnline();
				progress.dismiss();
				thiz.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						boolean success = (license.getLastErrorNo() == SK_ResultCode.SK_ERROR_NONE);
						if (success) {
							license.reload();																				// Reload license status
							new AlertDialog.Builder(thiz).setTitle("License Refresh").setMessage("The license has been successfully refreshed.").create().show();
						} else if(SK_ResultCode.SK_ERROR_WEBSERVICE_RETURNED_FAILURE == license.getLastErrorNo() && License.shouldLicenseBeRevoked(license.getExtendedErrorNo()))
						{
							// -- The webservice returned a custom error code indicating revocation
							license.reload();																				// Reload license status
							new AlertDialog.Builder(thiz).setTitle("License Refresh").setMessage("This license has been revoked.").create().show();
						} else {
							new AlertDialog.Builder(thiz).setTitle("License Refresh").
							setMessage(license.getErrorMessage() + "\n\nCheck WI-FI Status.").create().show();
						}
					}
				});
			}
		});
		refreshThread.start();
	}
	/**
	 * Closes the license screen. With no valid license the system buttons stay GONE and a prompt
	 * points to the license menu; otherwise the buttons saved in nBtnStatus are shown again.
	 */
	private void onExitButtonClicked() {
		mDeactivateButton.setVisibility(View.GONE);
		mRefreshButton.setVisibility(View.GONE);
		mActivateOnlineButton.setVisibility(View.GONE);
		mPurchaseButton.setVisibility(View.GONE);
		mLicense1TextView.setVisibility(View.GONE);
		mLicense2TextView.setVisibility(View.GONE);
		mLicense3TextView.setVisibility(View.GONE);
		mLicense4TextView.setVisibility(View.GONE);
		mLicenseNumTextView.setVisibility(View.GONE);
		mCompanyNameTextView.setVisibility(View.GONE);
		mFirstNameTextView.setVisibility(View.GONE);
		mLastNameTextView.setVisibility(View.GONE);
		mLicense5TextView.setVisibility(View.GONE);
		mLicense6TextView.setVisibility(View.GONE);
		mexitButton.setVisibility(View.GONE);
		bShowLicenseInfo = false;
		//save & recover buttons status
		if (!bLicenseStatus) {
			mSysSelect.setText("Select Software License from System Menu.");
			mSelectorButton.setVisibility(View.GONE);
			mCarLogicButton.setVisibility(View.GONE);
			mFrontDoorButton.setVisibility(View.GONE);
			mRearDoorButton.setVisibility(View.GONE);
		}
		else {
			// Example: nBtnStatus 5 (0x1 | 0x4) brings back the Car Logic and Front Door buttons
			// and leaves the Selector and Rear Door buttons as they are.
			if ((nBtnStatus & 0x0002) == 0x0002)
				mSelectorButton.setVisibility(View.VISIBLE);
			if ((nBtnStatus & 0x0001) == 0x0001)
				mCarLogicButton.setVisibility(View.VISIBLE);
			if ((nBtnStatus & 0x0004) == 0x0004)
				mFrontDoorButton.setVisibility(View.VISIBLE);
			if ((nBtnStatus & 0x0008) == 0x0008)
				mRearDoorButton.setVisibility(View.VISIBLE);
			// 0 means no system button was showing, so the default prompt is used instead of the
			// select-a-system prompt.
			if (nBtnStatus == 0)
				mSysSelect.setText(R.string.SYS_SEL_DFLT);
			else
				mSysSelect.setText(R.string.SYS_SEL_SYS);
		}
		mSysSelect.setVisibility(View.VISIBLE);
	}
	/**
	 * Asks the user to make the device discoverable for 300 seconds, unless it is already both
	 * connectable and discoverable.
	 */
	private void ensureDiscoverable() {
		if (mBtAdapter.getScanMode() !=
				BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
			Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
			discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
			startActivity(discoverableIntent);
		}
	}
	/**
	 * Pops one back stack entry, clears every screen flag so the polling loops stop at their next
	 * delivery, records the visible system buttons in nBtnStatus, then shows the license widgets
	 * and hides every system and menu button.
	 */
	private void showLicense() {
		bShowLicenseInfo = true;
		// Rebuilt from zero on each call, so it reflects only the buttons visible at this moment.
		nBtnStatus = 0;
		getActivity().getSupportFragmentManager().popBackStack();
		bCLCAdjust = false;
		bCLCTimer = false;
		bCLCFault = false;
		bCLCSubIO = false;
		bFDFault = false;
		bFDAdjust = false;
		bFDSubIO = false;
		bFDParamTable = false;
		bRDFault = false;
		bRDAdjust = false;
		bRDSubIO = false;
		bRDParamTable = false;
		bSLFault = false;
		bSLAdjust = false;
		bSLSubIO = false;
		bSLParamTable = false;
		bSetupSL = false;
		bSetupFD = false;
		bSetupRD = false;
		//save & recover buttons status
		if (mCarLogicButton.getVisibility() == View.VISIBLE)
			nBtnStatus = nBtnStatus | 0x0001;
		if (mSelectorButton.getVisibility() == View.VISIBLE)
			nBtnStatus = nBtnStatus | 0x0002;
		if (mFrontDoorButton.getVisibility() == View.VISIBLE)
			nBtnStatus = nBtnStatus | 0x0004;
		if (mRearDoorButton.getVisibility() == View.VISIBLE)
			nBtnStatus = nBtnStatus | 0x0008;
		// The visibility reads above must come before the system buttons are set GONE below, or
		// nBtnStatus would stay 0.
		mDeactivateButton.setVisibility(View.VISIBLE);
		mRefreshButton.setVisibility(View.VISIBLE);
		mActivateOnlineButton.setVisibility(View.VISIBLE);
		mPurchaseButton.setVisibility(View.VISIBLE);
		mLicense1TextView.setVisibility(View.VISIBLE);
		mLicense2TextView.setVisibility(View.VISIBLE);
		mLicense3TextView.setVisibility(View.VISIBLE);
		mLicense4TextView.setVisibility(View.VISIBLE);
		mLicenseNumTextView.setVisibility(View.VISIBLE);
		mCompanyNameTextView.setVisibility(View.VISIBLE);
		mFirstNameTextView.setVisibility(View.VISIBLE);
		mLastNameTextView.setVisibility(View.VISIBLE);
		mLicense5TextView.setVisibility(View.VISIBLE);
		mLicense6TextView.setVisibility(View.VISIBLE);
		mexitButton.setVisibility(View.VISIBLE);
		mSelectorButton.setVisibility(View.GONE);
		mCarLogicButton.setVisibility(View.GONE);
		mFrontDoorButton.setVisibility(View.GONE);
		mRearDoorButton.setVisibility(View.GONE);
		mAdjustButton.setVisibility(View.GONE);
		mTimerButton.setVisibility(View.GONE);
		mSubIOButton.setVisibility(View.GONE);
		mFaultButton.setVisibility(View.GONE);
		mSetUpButton.setVisibility(View.GONE);
		mParamButton.setVisibility(View.GONE);
		mSysSelect.setVisibility(View.GONE);
	}
	/**
	 * Sends a message.
	 * @param message  A string of text to send.
	 */
	public void sendMessage(String message) {
		// Check that we're actually connected before trying anything
		if (mCommService.getState() != BluetoothCommService.STATE_CONNECTED) {
			// When not connected, the message is dropped after this toast and the caller is not
			// told. mCommService must already exist, which setupChat ensures.
			Toast.makeText(getActivity(), R.string.not_connected, Toast.LENGTH_SHORT).show();
			return;
		}
		// Check that there's actually something to send
		if (message.length() > 0) {
			// Tell the BluetoothCommService to write
			mCommService.write(message);
			// Reset out string buffer to zero
			mOutStringBuffer.setLength(0);
		}
	}

	/**
	 * Updates the status on the action bar.
	 *
	 * @param resId a string resource ID
	 */
	private void setStatus(int resId) {
		// A detached fragment or an activity without a platform action bar ends the call without
		// updating anything.
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}
		final ActionBar actionBar = activity.getActionBar();
		if (actionBar == null) {
			return;
		}
		actionBar.setSubtitle(resId);
	}
	/**
	 * Updates the status on the action bar.
	 *
	 * @param subTitle status
	 */
	private void setStatus(CharSequence subTitle) {
		// Same as the resource overload, for text built at run time such as the connected-device
		// title.
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}
		final ActionBar actionBar = activity.getActionBar();
		if (actionBar == null) {
			return;
		}
		actionBar.setSubtitle(subTitle);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQUEST_CONNECT_DEVICE:
				// When DeviceListActivity returns with a device to connect
				if (resultCode == Activity.RESULT_OK) {
					// Always connects in secure mode; this is the only call to connectDevice.
					connectDevice(data, true);
				}
				break;
			case REQUEST_ENABLE_BT:
				// When the request to enable Bluetooth returns
				if (resultCode == Activity.RESULT_OK) {
					// Bluetooth is now enabled, so set up a chat session
					setupChat();
				} else {
					// User did not enable Bluetooth or an error occurred
					Log.d(TAG, "BT not enabled");
					Toast.makeText(getActivity(), R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
					// Ends the host activity when the user declines to turn Bluetooth on.
					getActivity().finish();
				}
		}
	}
	/**
	 * data must carry DeviceListActivity.EXTRA_DEVICE_ADDRESS; getRemoteDevice throws
	 * IllegalArgumentException for a malformed address.
	 */
	private void connectDevice(Intent data, boolean secure) {
		// Get the device MAC address
		String address = data.getExtras()
				.getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
		// Get the BluetoothDevice object
		BluetoothDevice device = mBtAdapter.getRemoteDevice(address);
		// Attempt to connect to the device
		mCommService.connect(device, secure);
	}

	/**
	 * Looks the items up again each time the menu is prepared, so after invalidateOptionsMenu the
	 * fields point at the current menu and bIsSecure decides what shows.
	 */
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		mMenu  = menu;
		miConnect_scan	= mMenu.findItem(R.id.connect_scan);
		miConnect_bt = mMenu.findItem(R.id.connect_bt);
		miDiscoverable = mMenu.findItem(R.id.discoverable);
		if( ! bIsSecure){
			miConnect_scan.setVisible(false);
			miConnect_bt.setVisible(false);
			miDiscoverable.setVisible(false);
		}else{
			miConnect_scan.setVisible(true);
			miConnect_bt.setVisible(true);
			miDiscoverable.setVisible(true);
		}
	}
	/**
	 * Inflates the menu and records its items; flCrOptMnu is raised here, which lets the handler's
	 * connection cases update the icon and buttons.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		mMenu = menu;
		inflater.inflate(R.menu.bluetooth_chat, menu);
		miConnect_scan	= mMenu.findItem(R.id.connect_scan);
		miConnect_bt = mMenu.findItem(R.id.connect_bt);
		miDiscoverable = mMenu.findItem(R.id.discoverable);
		flCrOptMnu = true;
		if( ! bIsSecure){
			miConnect_scan.setVisible(false);
			miConnect_bt.setVisible(false);
			miDiscoverable.setVisible(false);
		}else{
			miConnect_scan.setVisible(true);
			miConnect_bt.setVisible(true);
			miDiscoverable.setVisible(true);
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent serverIntent;
		switch (item.getItemId()) {
			case R.id.connect_scan:
				// Launch the DeviceListActivity to see devices and do scan
				bConnectCheck = true;
				// bConnectCheck is up only while this reload runs, so a refresh reached during
				// reload keeps the layout for a valid license; bLicenseStatus after the reload
				// decides whether the device list opens.
				license.reload();
				bConnectCheck = false;
				if (bLicenseStatus) {

					serverIntent = new Intent(getActivity(), DeviceListActivity.class);
					startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
				}
				return true;

            // Opens the license screen through showLicense; this item needs no license check.
            case R.id.Software_License:
			    showLicense();

			    return true;

			case R.id.connect_bt:
				// Launch the DeviceListActivity to see devices and do scan
				bConnectCheck = true;
				license.reload();
				bConnectCheck = false;
				if (bLicenseStatus) {
					serverIntent = new Intent(getActivity(), DeviceListActivity.class);
					startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
				}
				return true;
			case R.id.discoverable:
				// Ensure this device is discoverable by others
				bConnectCheck = true;
				license.reload();
				bConnectCheck = false;
				if (bLicenseStatus) {
					ensureDiscoverable();
				}
				return true;
		}
		// Items this fragment does not handle return false so other handlers can process them.
		return false;
	}

}
