package com.torneno.cslaud.freedomware_dmc1;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

/**
 * Holds the shared UI references, fragment and transaction handles, status flags,
 * counters and Bluetooth-related state used by the fragment.
 */
public class BluetoothCommFragment extends Fragment implements LicenseDelegate {

    private static final String TAG = "worldMessage";                                              // Debugging
    /**
     * Being static, one handler is shared by every instance of this fragment; assigning it in one
     * instance replaces it for all.
     */
    public static Handler bcfHandler;
    private MenuItem miConnect_bt;
    private MenuItem item;
    private Menu mMenu;
    private MenuItem miDiscoverable;

///////////////////////////////////////////////////////////////////////////////////////////////////
////          Defines for UI Screens|FRAGMENTS
//
    public static Button mParamButton;
    public static Button mAdjustButton;
    public static Button mTimerButton;
    public static Button mFaultButton;
    public static Button mSubIOButton;
    public static Button mSetUpButton;
    public static Button mRefreshButton;
    public static Button mPurchaseButton;
    public static Button mexitButton ;
    public static Button mCarLogicButton;
    public static Button mSelectorButton;
    public static Button mFrontDoorButton;
    public static Button mRearDoorButton;

    /**
     * Static, so each screen keeps a single shared fragment that outlives any one instance of this
     * class until it is reassigned.
     */
    public static Fragment fragmentTimer;
    public static Fragment fragmentAdjust;
    public static Fragment fragmentFaults;
    public static Fragment fragmentSubSysIO;
    public static Fragment fragmentSLParamTable;
    public static Fragment fragmentRDParamTable;
    public static Fragment fragmentFDParamTable;

    public static Fragment fragmentFaultsSL;
    public static Fragment fragmentFaultsRD;
    public static Fragment fragmentFaultsFD;

    public static Fragment fragmentAdjustSL;
    public static Fragment fragmentAdjustRD;
    public static Fragment fragmentAdjustFD;

    public static Fragment fragmentSetupSL;
    public static Fragment fragmentSetupRD;
    public static Fragment fragmentSetupFD;

    public  static Fragment fragmentSubSysIOSL;
    public  static  Fragment fragmentSubSysIORD;
    public static Fragment fragmentSubSysIOFD;

    /**
     * A FragmentTransaction can be committed only once, so each of these handles must be refilled
     * from a fresh beginTransaction() before every show or replace; committing a stored one again
     * throws IllegalStateException.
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



    /**
     * Stays null until a License is assigned, so any use before then must check for null.
     */
    private License  license = null;


    public static TextView mFirstNameTextView;
    public static TextView mLastNameTextView;
    public static TextView mCompanyNameTextView;
    public static TextView mLicenseNumTextView;
    public static TextView mSysSelect;

    public static  TextView  mLicense1TextView;
    public static  TextView  mLicense2TextView;
    public static  TextView  mLicense3TextView;
    public static  TextView  mLicense4TextView;
    public static  TextView  mLicense5TextView;
    public static  TextView  mLicense6TextView;
    public static Button mActivateOnlineButton;
    public static Button mDeactivateButton;

    /**
     * Null means no connected device name has been received yet.
     */
    private String mConnectedDeviceName = null;

    //Array adapter for the conversation thread

    private ArrayAdapter<String> mConversationArrayAdapter;

    //String buffer for outgoing messages
    private StringBuffer mOutStringBuffer;

    //Local Bluetooth adapter
    private BluetoothAdapter mBtAdapter = null;

    //Member object for the communications class
    private BluetoothCommService mCommService = null;

    private boolean flCrOptMnu = false;
    /**
     * Null until the status view is bound, so writes before then need a null check.
     */
    public static TextView statusTextView = null;
    public static boolean bShowLicenseInfo = false;
    public static boolean bLicenseStatus = false;

    ///Intent request codes
    private static final int REQUEST_CONNECT_DEVICE = 1;
    /**
     * Must stay different from REQUEST_CONNECT_DEVICE (1), so that activity results for connecting
     * and for enabling Bluetooth can be told apart.
     */
    private static final int REQUEST_ENABLE_BT = 2;

    public static boolean clc_detect_flag = false;
    public static boolean fd_detect_flag = false;
    public static boolean rd_detect_flag = false;
    public static boolean sl_detect_flag = false;

    /**
     * These start at zero and, being static, keep their counts across fragment instances until
     * something resets them.
     */
    public static int false_flag_cntr_clc = 0;
    public static int false_flag_cntr_fd = 0;
    public static int false_flag_cntr_rd = 0;
    public static int false_flag_cntr_sl = 0;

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
    public static boolean bIsSecure = false;
    public static boolean bMoreThanSix = false;
    public static boolean bCLCSelected = false;
    public static boolean bSelectorSelected = false;
    public static boolean bFrontDoorSelected = false;
    public static boolean bRearDoorSelected = false;
    public static boolean bActivate = false;
    public static boolean bDeactivate = false;
    public static boolean bRefresh = false;
    public static boolean bPurchase = false;
    public static boolean bConnectCheck = false;
    public static int nSystemSelected = 0;
    public static int nBtnStatus = 0;

    /**
     * These start as empty strings rather than null, so reading or joining them before the license
     * details are loaded does not throw.
     */
    public static String firstName = "";
    public static String lastName = "";
    public static String companyName = "";
    public static String licenseId = "";
    public static String registerInfo = "";
    public static String custID = "";


    /**
     * Unlike the static counters above, this field belongs to the instance, so it restarts at zero
     * whenever a new fragment is created.
     */
    int nCLCMsgCntr = 0;


}
