package com.torneno.cslaud.freedomware_dmc1;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The launcher: hosts BluetoothCommFragment in a container of its own, under the framework
 * action bar that the fragment's status and menu use.
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.main_container, new BluetoothCommFragment()).commit();
		}
	}
}
