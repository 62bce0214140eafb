package com.torneno.cslaud.freedomware_dmc1;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import com.valrodor.client.interop.jni.plusnative.SK_ResultCode;

/**
 * Fragment that hosts the Bluetooth connection menu and the license screen, and receives license
 * callbacks through LicenseDelegate. Most views and flags are static, so every instance shares
 * them.
 */
public class BluetoothCommFragment extends Fragment implements LicenseDelegate {
	private MenuItem item, miConnect_bt, miDiscoverable;
	private Menu mMenu;
	private StringBuffer mOutStringBuffer;
	private boolean flCrOptMnu = false;
	private License license = null;
	private BluetoothAdapter mBtAdapter = null;
	// Member object for the chat services
	private BluetoothCommService mCommService = null;
	public static TextView mSysSelect;
	public static TextView mLicense1TextView;
	public static TextView mLicense2TextView;
	public static TextView mLicense3TextView;
	public static TextView mLicense4TextView;
	public static TextView mLicenseNumTextView;
	public static TextView mCompanyNameTextView;
	public static TextView mFirstNameTextView;
	public static TextView mLastNameTextView;
	public static TextView mLicense5TextView;
	public static TextView mLicense6TextView;
	public static Button mSelectorButton;
	public static Button mCarLogicButton;
	public static Button mFrontDoorButton;
	public static Button mRearDoorButton;
	public static Button mRefreshButton;
	public static Button mActivateOnlineButton;
	public static Button mPurchaseButton;
	public static Button mDeactivateButton;
	public static Button mSetUpButton;
	public static Button mexitButton;
	public static Button mAdjustButton;
	public static Button mTimerButton;
	public static Button mSubIOButton;
	public static Button mFaultButton;
	public static Button mParamButton;
	public static boolean bShowLicenseInfo = false;
	public static boolean bLicenseStatus = false;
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
	public static boolean bConnectCheck = false;
	/**
	 * Bitmask of system buttons that were visible before the license screen opened: 0x0001 car
	 * logic, 0x0002 selector, 0x0004 front door, 0x0008 rear door. For example, car logic plus
	 * front door gives 0x0005.
	 */
	public static int nBtnStatus = 0;
	@Override
	public void refreshLicense() {
		refreshLicenseStatus();
	}
	@Override
	public void terminateApplication() {
		getActivity().finish();
	}
	/**
	 * Activation happens in its own activity. This fragment only launches it.
	 */
	private void onActivateOnlineButtonClicked() {
		Intent intent = new Intent(getActivity(), ActivateOnlineActivity.class);
		startActivity(intent);
	}
	/**
	 * Runs the online deactivation off the UI thread, then reads the result and changes views and
	 * dialogs back on the UI thread.
	 */
	private void onDeactivateButtonClicked() {
		final ProgressDialog progress = ProgressDialog.show(getActivity(), null, "Deactivating...", true);
		final FragmentActivity thiz = getActivity();
		Thread deactivateThread = new Thread(new Runnable() {
			@Override
			public void run() {
				license.deactivateOnline();
				progress.dismiss();
				thiz.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Three outcomes: success, a webservice failure whose extended code means
						// revocation, or any other error, which shows the library's message.
						boolean success = (license.getLastErrorNo() == SK_ResultCode.SK_ERROR_NONE);
						if (success) {
							license.reload();																				// Reload license status
							new AlertDialog.Builder(thiz).setTitle("License Deactivation").setMessage("The license has been successfully deactivated.").create().show();
							// Only a successful deactivation clears the displayed customer
							// details. A refresh leaves them as they are.
							mLicenseNumTextView.setText("");
							mCompanyNameTextView.setText("");
							mFirstNameTextView.setText("");
							mLastNameTextView.setText("");
						} else if(SK_ResultCode.SK_ERROR_WEBSERVICE_RETURNED_FAILURE == license.getLastErrorNo() && License.shouldLicenseBeRevoked(license.getExtendedErrorNo()))
						{
							// -- The webservice returned a custom error code indicating revocation
							license.reload();																				// Reload license status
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
	 * Same thread and UI-thread pattern as deactivation. The generic failure message adds a Wi-Fi
	 * hint.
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
	 * Undoes showLicense: hides the license views, then restores only the system buttons recorded
	 * in nBtnStatus.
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
			// This only sets buttons to VISIBLE. Buttons without their bit stay hidden because
			// showLicense hid all four.
			if ((nBtnStatus & 0x0002) == 0x0002)
				mSelectorButton.setVisibility(View.VISIBLE);
			if ((nBtnStatus & 0x0001) == 0x0001)
				mCarLogicButton.setVisibility(View.VISIBLE);
			if ((nBtnStatus & 0x0004) == 0x0004)
				mFrontDoorButton.setVisibility(View.VISIBLE);
			if ((nBtnStatus & 0x0008) == 0x0008)
				mRearDoorButton.setVisibility(View.VISIBLE);
			// A zero mask means no system button was showing, so the default prompt is used.
			if (nBtnStatus == 0)
				mSysSelect.setText(R.string.SYS_SEL_DFLT);
			else
				mSysSelect.setText(R.string.SYS_SEL_SYS);
		}
		mSysSelect.setVisibility(View.VISIBLE);
	}
	private void ensureDiscoverable() {
		if (mBtAdapter.getScanMode() !=
				BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
			Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
			// Requests 300 seconds of discoverability. No request is made if the adapter is
			// already connectable and discoverable.
			discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
			startActivity(discoverableIntent);
		}
	}
	/**
	 * Switches to the license screen. It pops the top back-stack entry and clears every feature
	 * flag.
	 */
	private void showLicense() {
		bShowLicenseInfo = true;
		// Cleared before recording so bits from an earlier visit cannot leak into this one.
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
		if (mCommService.getState() != 3) {
			Toast.makeText(getActivity(), R.string.not_connected, Toast.LENGTH_SHORT).show();
			return;
		}
		// Check that there's actually something to send
		if (message.length() > 0) {
			// Tell the BluetoothCommService to write
			String send = message;
			mCommService.write(send);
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
		// Returns quietly when detached from an activity or when there is no action bar, so late
		// callbacks cannot crash.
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
			// Request code 1 matches the startActivityForResult calls for DeviceListActivity in
			// onOptionsItemSelected.
			case 1:
				// When DeviceListActivity returns with a device to connect
				if (resultCode == Activity.RESULT_OK) {
					connectDevice(data, true);
				}
				break;
			case 2:
				// When the request to enable Bluetooth returns
				if (resultCode == Activity.RESULT_OK) {
					// Bluetooth is now enabled, so set up a chat session
					setupChat();
				} else {
					// User did not enable Bluetooth or an error occurred
					Log.d("worldMessage", "BT not enabled");
					Toast.makeText(getActivity(), R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
					// Refusing to enable Bluetooth closes the whole activity, not just this
					// fragment.
					getActivity().finish();
				}
		}
	}
	/**
	 * Connects to the address returned by DeviceListActivity. The getRemoteDevice call throws
	 * IllegalArgumentException if the address is malformed.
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

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		mMenu  = menu;
		item	= mMenu.findItem(R.id.connect_scan);
		miConnect_bt = mMenu.findItem(R.id.connect_bt);
		miDiscoverable = mMenu.findItem(R.id.discoverable);
		if( ! bIsSecure){
			item.setVisible(false);
			miConnect_bt.setVisible(false);
			miDiscoverable.setVisible(false);
		}else{
			item.setVisible(true);
			miConnect_bt.setVisible(true);
			miDiscoverable.setVisible(true);
		}
	}
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The items are cached so later code can reach them. flCrOptMnu records that the menu
		// exists.
		mMenu = menu;
		inflater.inflate(R.menu.bluetooth_chat, menu);
		item	= mMenu.findItem(R.id.connect_scan);
		miConnect_bt = mMenu.findItem(R.id.connect_bt);
		miDiscoverable = mMenu.findItem(R.id.discoverable);
		flCrOptMnu = true;
		if( ! bIsSecure){
			item.setVisible(false);
			miConnect_bt.setVisible(false);
			miDiscoverable.setVisible(false);
		}else{
			item.setVisible(true);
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
				license.reload();
				bConnectCheck = false;
				if (bLicenseStatus) {

					serverIntent = new Intent(getActivity(), DeviceListActivity.class);
					startActivityForResult(serverIntent, 1);
				}
				return true;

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
					startActivityForResult(serverIntent, 1);
				}
				return true;
			case R.id.discoverable:
				// Ensure this device is discoverable by others
				bConnectCheck = true;
				// Same reload-then-check guard as the connect items. Without a valid license, no
				// discoverability request is made.
				license.reload();
				bConnectCheck = false;
				if (bLicenseStatus) {
					ensureDiscoverable();
				}
				return true;
		}
		return false;
	}

}
