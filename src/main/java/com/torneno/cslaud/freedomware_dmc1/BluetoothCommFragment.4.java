package com.torneno.cslaud.freedomware_dmc1;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Fragment whose views and state flags are all static, so other code reads and writes them without
 * an instance. The view fields point at whichever view was created last.
 */
public class BluetoothCommFragment extends Fragment
        implements LicenseDelegate{

    /**
     * Null until onViewCreated runs, then reassigned on every view creation.
     */
    public static TextView mLicense1TextView;
    public static TextView mLicense2TextView;
    public static TextView mLicense3TextView;
    public static TextView mLicense4TextView;
    public static TextView mLicense5TextView;
    public static TextView mLicense6TextView;
    public static TextView mLicenseNumTextView;
    public static TextView mCompanyNameTextView;
    public static TextView mFirstNameTextView;
    public static TextView mLastNameTextView;
    public static TextView mSysSelect;

    // Title button
    public static Button mDeactivateButton;
    public static Button mRefreshButton;
    public static Button mActivateOnlineButton;
    public static Button mPurchaseButton;
    public static Button mexitButton;     // EXIT key

    public static Button mCarLogicButton;
    public static Button mSelectorButton;
    public static Button mFrontDoorButton;
    public static Button mRearDoorButton;

    public static Button mAdjustButton;
    public static Button mTimerButton;
    public static Button mSubIOButton;
    public static Button mFaultButton;
    public static Button mSetUpButton;
    public static Button mParamButton;

    public static TextView statusTextView = null;

    /**
     * Gates the Car Logic button. While false, tapping it changes nothing.
     */
    public static boolean clc_detect_flag = false;

    /**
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
    public static boolean bRDAdjust= false;
    public static boolean bRDSubIO = false;
    public static boolean bRDParamTable = false;

    public static boolean bSLFault = false;
    public static boolean bSLAdjust= false;
    public static boolean bSLSubIO = false;
    public static boolean bSLParamTable = false;

    public static boolean bSetupSL = false;
    public static boolean bSetupFD = false;
    public static boolean bSetupRD = false;

    /**
     * Set by the title buttons before their handler runs. Nothing in this class sets them back to
     * false.
     */
    public static boolean bActivate = false;
    public static boolean bDeactivate = false;
    public static boolean bRefresh = false;
    public static boolean bPurchase = false;

    /**
     * 0 means no system is chosen and 1 means Car Logic. The back key resets it to 0 and the Car
     * Logic button sets it to 1.
     */
    public static int nSystemSelected = 0;

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        // All lookups must finish before the listeners below are attached, because those listeners
        // dereference these fields. An id missing from the layout leaves its field null.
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

        initializeLicense();
        // Key events go to the focused view, so the root view must take focus for the back-key
        // listener to receive anything.
        v.setFocusableInTouchMode(true);
        v.requestFocus();

        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the down event is acted on. The matching up event falls through and returns
                // false.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    if((bCLCAdjust != true) || (bCLCTimer != true) || (bCLCFault != true) || (bCLCSubIO != true))
                    if((bFDAdjust != true) || (bFDFault != true) || (bFDParamTable != true) || (bFDSubIO != true) || (bSetupFD != true))
                    if((bRDAdjust != true) || (bRDFault != true) || (bRDSubIO != true) || (bRDParamTable != true) || (bSetupRD != true))
                    if((bSLAdjust != true) || (bSLFault != true) || (bSLSubIO != true) || (bSLParamTable != true) || (bSetupSL != true))
                    {
                        // Returns to the system-selection state: every function button is hidden
                        // and the selection prompt is shown again.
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

        mDeactivateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the call, so it already reads true while the handler
                // runs.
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

        mPurchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bPurchase = true;
                Uri uri = Uri.parse("https://www.vendor.example/product-app");
                // Hands the link to whatever app handles ACTION_VIEW for that URI.
                Intent it = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(it);
            }
        });

        mexitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onExitButtonClicked();
            }
        });

        mCarLogicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Car Logic can only be selected once detection has set the flag.
                if (clc_detect_flag == true) {
                    nSystemSelected = 1;

                    mSysSelect.setText(R.string.SYS_SEL_CL);

                    // Bold marks the selected system, and the other three are reset to the default
                    // typeface.
                    mCarLogicButton.setTypeface(Typeface.DEFAULT_BOLD);
                    mFrontDoorButton.setTypeface(Typeface.DEFAULT);
                    mRearDoorButton.setTypeface(Typeface.DEFAULT);
                    mSelectorButton.setTypeface(Typeface.DEFAULT);

                    mAdjustButton.setVisibility(View.VISIBLE);
                    mTimerButton.setVisibility(View.VISIBLE);
                    mSubIOButton.setVisibility(View.VISIBLE);
                    mFaultButton.setVisibility(View.VISIBLE);
                    // Car Logic offers Adjust, Timer, Sub I/O and Fault. Set Up and Param stay
                    // hidden.
                    mSetUpButton.setVisibility(View.GONE);
                    mParamButton.setVisibility(View.GONE);


                    // Each set flag is cleared and pops exactly one back-stack entry. For example,
                    // with three flags set, three pops are queued. popBackStack is asynchronous,
                    // so the pops run after this click returns.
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

                    // The setup flags are handled the same way and are checked after the
                    // per-system flags.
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

}
