/*
 * Lets the user pick a Bluetooth device and hands its address back to the calling activity.
 * onCreate lists the bonded devices at once and registers a receiver that appends unbonded devices
 * as a scan reports them; the Scan button starts that scan. A tap on a row cancels any scan, cuts
 * the address from that row and finishes with RESULT_OK. Leaving any other way keeps the
 * RESULT_CANCELED set at the start. onDestroy stops scanning and unregisters the receiver.
 */
package com.torneno.cslaud.freedomware_dmc1;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Lists the paired devices and those that a scan finds. Choosing one returns its address
 * (EXTRA_DEVICE_ADDRESS) with RESULT_OK.
 */
public class DeviceListActivity extends Activity {

	// Return Intent extra
	public static final String EXTRA_DEVICE_ADDRESS = "device_address";

	private BluetoothAdapter mBtAdapter;
	private ArrayAdapter<String> mDevicesArrayAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_list);
		// Backing out returns no device
		setResult(Activity.RESULT_CANCELED);

		mDevicesArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView devicesListView = (ListView) findViewById(R.id.devices);
		devicesListView.setAdapter(mDevicesArrayAdapter);
		devicesListView.setOnItemClickListener(mDeviceClickListener);

		Button scanButton = (Button) findViewById(R.id.button_scan);
		scanButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				doDiscovery();
			}
		});

		// Devices that a scan finds are added as they are found
		registerReceiver(mReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));

		mBtAdapter = BluetoothAdapter.getDefaultAdapter();
		// Each row is the name, a newline, then the address; the click listener relies on the
		// address coming last.
		for (BluetoothDevice device : mBtAdapter.getBondedDevices()) {
			mDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Discovery belongs to the adapter, not this screen, so it is cancelled here rather than
		// left running after the screen closes.
		mBtAdapter.cancelDiscovery();
		unregisterReceiver(mReceiver);
	}

	private void doDiscovery() {
		// A scan already running is cancelled first, so each press starts a new scan.
		if (mBtAdapter.isDiscovering()) {
			mBtAdapter.cancelDiscovery();
		}
		mBtAdapter.startDiscovery();
	}

	private AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> av, View v, int position, long id) {
			mBtAdapter.cancelDiscovery();
			// The MAC address is the last 17 chars of the entry
			String info = ((TextView) v).getText().toString();
			Intent intent = new Intent();
			// An address such as 00:11:22:33:44:55 is 17 characters, so it is taken from the end
			// of the row whatever the name is.
			intent.putExtra(EXTRA_DEVICE_ADDRESS, info.substring(info.length() - 17));
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	};

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			// Bonded devices are skipped because onCreate already listed them.
			if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
				mDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
			}
		}
	};
}
