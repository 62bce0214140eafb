package com.torneno.cslaud.freedomware_dmc1;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valrodor.client.interop.jni.plusnative.PLUSNative;
import com.valrodor.client.interop.jni.plusnative.SK_ResultCode;

import java.io.File;

/**
 * Hosts the Bluetooth comm service and drives the license screen. Widgets, flags and customer
 * fields are static, so they are shared by every instance and outlive any one fragment.
 */
public class BluetoothCommFragment extends Fragment implements LicenseDelegate {

    // Bluetooth Declaration
    private BluetoothAdapter mBtAdapter               = null;
    private BluetoothCommService mCommService         = null;
    public static TextView statusTextView             = null;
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
    public static Button mRefreshButton;
    public static Button mDeactivateButton;
    public static Button mActivateOnlineButton;
    public static Button mPurchaseButton;
    public static Button mSelectorButton;
    public static Button mCarLogicButton;
    public static Button mFrontDoorButton;
    public static Button mRearDoorButton;
    public static Button mexitButton;
    public static boolean bLicenseStatus              = false;
    public static boolean bIsSecure                   = false;
    public static boolean bActivate                   = false;
    public static boolean bDeactivate                 = false;
    public static boolean bRefresh                    = false;
    public static boolean bPurchase                   = false;
    public static boolean bConnectCheck               = false;
    public static String firstName                    = "";
    public static String lastName                     = "";
    public static String companyName                  = "";
    public static String licenseId                    = "";
    public static String registerInfo                 = "";
    public static String custID                       = "";

    // Native Code Modules
    private License license                           = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // The static flags survive a recreated fragment, so each onCreate resets them before any
        // license check reads them.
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
            // Without an adapter the host activity is closed, since the rest of the screen depends
            // on Bluetooth.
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
            startActivityForResult(enableIntent, 2);
            // Otherwise, setup the chat session
        } else {
            // A non-null service means setupChat already ran, so coming back from the enable
            // prompt or a restart does not build a second service.
            if (mCommService == null) setupChat();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCommService != null) {
            Log.d("worldMessage", "onDestroy");
            // The service is stopped only here, not in onStop, so the connection stays up while
            // the fragment is in the background.
            mCommService.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The service stays null until setupChat runs, which may wait for the user to enable
        // Bluetooth.
        if (mCommService != null) {
            // Only if the state is none (0), do we know that we haven't started already
            if (mCommService.getState() == 0) {
                // Start the Bluetooth services
                mCommService.start();
            }
        }
    }

    // Create Fragment View
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bluetooth_chat, container, false);
        return view;
    }

    /**** License Operation ****/
    /*
    * Initialize License Variable
    */
    public void initializeLicense() {
        // Initialize the PLUSNative library.
        try {
            // The native library must be initialized before the License object is created below.
            // If it fails, OK in the dialog exits the whole process.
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

        // The firm value goes through Integer.parseInt below, so it must stay a plain decimal
        // integer string.
        String firm           = "375712";
        String licenseKeyName = "0.0.0.1";
        String acHashString   = "WVxaCmQVJxjZShJLmKQVwBSfH+RnBq+BO8b9kGvBPb1j/nGCYwqBdKPCXJ8xV2xhdGADuQ96LJljrQ5mWWmFbGZbaif48K8XgEMXKNUlsaOFcoE+4H6YDgN/MtheiD7/rulNGRcCWx6G+FQB/yPDcvpxK8sRFLuy01fLLRoBfzlWLUCL9VMEI1TVdT5A8odog6LpfcmR3J0GxWebHX5uwNduoMM7xAA0yeZ++FddQwCZN2IaT6zmRrwsezfmZuvUBeJJ3DAK1VPJjWrurRXtHxObVfLWtxsF3UIDfh8uNH5MfwE/a+FGGi4KbMJj22y2EiOwOMC2wQBwg0uhT/kedbjvNMQyLLHUDi6/ifMdwO4qUuI9zSmW4E9rJr62aGiL2Fn+afM+EY7basuT4Yf4TgHmFGfIP9abhTNZzlAtDl/PMEy83aDn0tNrtu7Sl/0YcsUm8FB9xijP6Qcp6G8AFGRh7z0PPcDE8rxZ6NXHlPdq9rNes5YLmSfLHEim+5RjjTep99YC4QPFOP4OGlZECVzBOnmzy/P7znNCG3+LZu47IGlSzOP0iXE9XjxrQ5vWwtVOM+ypDCTJptuCUFYy+6Uay5C7UaPFCiIQcjoJu8Gpp0tjyW843aJiHNYH+Kf7RBC1qQCPLayMeiqF2UhhIrcnfYcJ84wRT7AQzWPmuFTa8n68tOmw6lliK3yR1QDWsUB/0FqA7FTo4hzUUujV+Bt9Sk49WG2Tv3FntMeYUNWd99XRrFB6IBqAeBbjiigQazdZ2XrsXHjrYGrwUyuBX0Unkr2RinT6FVZb1uYKNApMTqpy81lbt8LSf+X4KgVFkByCgKyuB9Ds9AVi7YNeTBp8A9DPLraG50KqBurUQa/ZzbRb4a9fBZNvLvLpvPM1rJ8kAD1Sa1D3EjuOnCSM8XHL572JFHNvRU1ulfvmGFIld42Te7nMbOLUeSFoKBDcwx66r7QgFJk028DP2hiqk9esRufqsum0JtTuU1P29xEqhHKcvqUtPas2TBNtyQ8rJ0meEzgQk0WXSqdXSxEgS/lDlgsL6+FDKvEqzvsVC3IPqouAQN2Z5WWPAzOl+xz2hAX+rk8X5JRMU8KoRgfLDxOoIB2GS7eL7gnUtex7W4PYdmPdSrZtZPHYIqzOz7+TvutoWcUIFPgw11tl8LeLXD43nDspx88+crHbyq13EUhA4862PdF7JEci/4I0ZzMAaNRxiiLCRR6OaN9/UCAfr0IbrdMgZqHsQDOwJw1/rgAKk/F1qRaQfTOhskmXVG448cO5Q7jmWcb9D3o9LsWU8UFPnC2CuILsJSNA8NQl+lI/vvhqw+zzck8u+Fe+K+JMnMaDK6+W5SNLPheJDXRp6biLp/EkO6YOAgm0sAyGzHuR7gFEbYG+D3xv0HXfckdE6D/3xY9E/42p9RMehHWqX+/089OV4XeF3GmXoHkRF8dNv7AgGDt5WcjK5+wIPRf2LRUcvamjjtmQZjuwhaqDNTmlh46Y/4A1lHH8pudAVaxFvelUTYiBFfPtWWwjfa6TW7NVa5pjZEopKm/32ZHfrYAUpThu6ZRxtl41RlHUev/Nm4fNdfepQYhX/lw+2p3q4SACciA4SY3Ufu1dzV8kcMUR8AjiJUYUITreNPOy4pYSFGUmxHhJt0Y2z+CvwedMAQepOevFwOPzns3eEYSci0fOocu+C1aG5RmB6Ylz7pIOL8PxSI9ADzHvvu38qeYbE9fIjs3zo89lacpjxRmFryU71F4YKdtJkm7yAYOxt58ydaS9ZIvB+t0e9kaoLEU9ERF1Q/yzi3tgXQ+lxMyjrPtQqGZkoz1XZ+s1+M4YHoSqKWwgq8W74i0IDlk9OQt+H3e0TqcrDa7WXuRQvrZs9tXQspmxjBQ6yJYcTT7nLzeOE2CjdN6ytShcXiC+kro2u/vAWl6qF5zaU1xt4njWOkzlfaXMWk4kPoJJBhjL7vVPVgMsNCE/fMwrHMpf2DUETO7CFEBQ72IrXHDYqMjasD//4WMOSG7O+ipAC1Za3hMc5E9sNrdDgI/ZYppLkGC+vsV5ECfYugObZ2tGsYu++yliCisJw2izmSOTXxmWeslwErUjvRB9NRa5cthNPER3k35fNyq4AoHUEeY8XXFaIA==";
        String adminPw        = "OT1m+PhBsN18vMt6cHJWU3TBwX7RsgEgQCtyJWYRfQH1121EZ6MvVCGMhMimf8jD";

        // Create License Object
        license = License.initiailizeLicense(Integer.parseInt(firm), licenseKeyName, acHashString, adminPw, getActivity());

        // Any result other than SK_ERROR_NONE shows the error text and then ends the application.
        if (SK_ResultCode.SK_ERROR_NONE != license.getLastErrorNo() ) {
            // Error -- show dependent message
            (new AlertDialog.Builder(null)).setTitle("Error")
                    .setMessage(license.getErrorMessage())
                    .create()
                    .show();
            terminateApplication();
        }

        // The delegate is set before the paths are assigned and the file is loaded, so it is
        // already in place when reload runs.
        license.setLicenseDelegate(this);

        // All license files sit in the app's private files directory under fixed names. Renaming
        // one points at a file that does not exist on devices that already hold a license.
        Context context = getActivity().getApplicationContext();
        String privateDocs = context.getFilesDir().getAbsolutePath();
        String licensePath = new File(privateDocs, "LicenseFile.lfx").getPath();
        String licenseAlias1 = new File(privateDocs, "LicenseAlias1.lfx").getPath();
        String licenseAlias2 = new File(privateDocs, "LicenseAlias2.lfx").getPath();

        license.setLicenseFilePath(licensePath);
        license.addAlias(licenseAlias1);
        license.addAlias(licenseAlias2);

        // This must come after setLicenseFilePath and addAlias, since it loads from the paths set
        // just above.
        license.reload();

    }
    /*
    * Refresh View based on License Status
    */
    private void refreshLicenseStatus() {
        // validate runs before the evaluation check. An evaluation license takes the first branch
        // and shows "must be activated" even when validate returns true.
        boolean bValid = license.validate();
        if (license.isEvaluation()) {
            mRefreshButton.setEnabled(false);
            mDeactivateButton.setEnabled(false);
            statusTextView.setText("License MUST be activated.");
            statusTextView.setTextColor(Color.RED);
            bLicenseStatus = false;
            // While an activate, deactivate or refresh is in progress, the layout is left as it
            // is. Only the status text and the enabled state change.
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
            // Rebuilds the options menu so it reflects the bIsSecure value just set.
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
                    // Day thresholds: exactly 1 gives red with singular wording; 3 or fewer gives
                    // orange, e.g. 3 gives "License expires in 3 days." in orange; more than 3
                    // gives blue. Zero or negative counts also land in the orange branch.
                    if (license.getDaysRemaining() == 1) {
                        status.append(String.format("License expires in %d day.\n", license.getDaysRemaining()));
                        statusTextView.setTextColor(Color.RED);
                        bIsSecure = true;
                        ActivityCompat.invalidateOptionsMenu(getActivity());
                    }
                    else if(license.getDaysRemaining() <= 3) {
                        status.append(String.format("License expires in %d days.\n", license.getDaysRemaining()));
                        // ARGB with alpha FF, so the color is fully opaque.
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
                    status.append("Fully licensed.");
                    bIsSecure = true;
                    ActivityCompat.invalidateOptionsMenu(getActivity());
                }
                bLicenseStatus = true;
                // Unlike the invalid and evaluation branches, a valid license also keeps the
                // current layout while bConnectCheck is set.
                if(bDeactivate || bActivate || bRefresh || bConnectCheck) {
                }
                else {
                    // The system buttons become INVISIBLE rather than GONE, so they keep their
                    // layout space while only mSysSelect is shown. The license fields and action
                    // buttons are removed entirely.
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
                // An invalid or expired license gets the same layout as the evaluation case, but
                // the action buttons stay enabled.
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
            mLicenseNumTextView.setText(licenseId.toString());
            mCompanyNameTextView.setText(companyName.toString());
            mFirstNameTextView.setText(firstName.toString());
            mLastNameTextView.setText(lastName.toString());
        }
    }

}
