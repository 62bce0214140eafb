package com.torneno.cslaud.freedomware_dmc1;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valrodor.client.interop.jni.plusnative.SK_ResultCode;

public class ActivateOnlineActivity extends Activity {

	// Reference to the license manager
	private License license = null;	
	
	// Views
	private Button backButton = null;	
	private Button activateButton = null;
	private TextView licenseIdTextView = null;
	private TextView passwordTextView = null;
	private TextView installationNameTextField = null;

	@Override
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		
		// Maps this activity to the corresponding xml file
		setContentView(R.layout.online); 
		
		// Obtains references to required resources
		license = License.getInstance();		
		
		// Obtains references to the views
		backButton = (Button)findViewById(R.id.online_backButton);
		activateButton = (Button)findViewById(R.id.online_activateButton);
		licenseIdTextView = (TextView)findViewById(R.id.online_licenseIdEdit);
		passwordTextView = (TextView)findViewById(R.id.online_passwordEdit);
		installationNameTextField = (TextView)findViewById(R.id.online_installationNameEdit);
		
		// Connects listeners
		backButton.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				onBackButtonClicked();
			}
		});	
		
		activateButton.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				onActivateButtonClicked();
			}
		});
		
		TextWatcher watcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}

			@Override
			public void afterTextChanged(Editable s) {
				ActivateOnlineActivity.this.validate();
			}
		};
		
		licenseIdTextView.addTextChangedListener(watcher);
		passwordTextView.addTextChangedListener(watcher);		
		
		// Obtains the licenseId from the license module
		String activatedId = license.getStringValue("/ValroDor/PrivateData/License/LicenseID");
		
		// Sets the licenseId into the appropriate view
		if(activatedId != null && activatedId.equals("") == false && activatedId.equals("0") == false)
			licenseIdTextView.setText(activatedId);
		
		// Validates the view
		validate();
	}
	
	private void validate() {
		
		String licenseId = licenseIdTextView.getText().toString();
		String password = passwordTextView.getText().toString();
		
		boolean enable = (licenseId.equals("") == false) && (password.equals("") == false);
		
		activateButton.setEnabled(enable);
	}
	
	private void onBackButtonClicked() {	
		
		setResult(RESULT_CANCELED);		
		finish();
	}
	
	private void onActivateButtonClicked() {		
		
		//Obtains data from the view and parses it
		String licenseIdStr = licenseIdTextView.getText().toString().trim();
		final String password = passwordTextView.getText().toString().trim();
		final String installationName = installationNameTextField.getText().toString().trim();
		final int licenseId = Integer.parseInt(licenseIdStr);
		
		// Shows a progress box to show activity in the background
		final ProgressDialog progress = ProgressDialog.show(
				this, 
				null, 
				"Processing...", 
				true);
		
		final Activity activity = this;
		
		Thread activateThread = new Thread(new Runnable() { public void run() {
			
			// Activates the license online
			license.activateOnline(licenseId, password, installationName);
			
			// Dismisses the progress box
			progress.dismiss();
			
			// Runs a block on the UI thread (required for showing error messages)
			runOnUiThread(new Runnable() {				
				@Override
				public void run() {
					
					// Checks if the call returned a positive result
					boolean ok = (SK_ResultCode.SK_ERROR_NONE == license.getLastErrorNo());
					
					// Shows an appropiate message
					if(ok)
					{
						// Shows a success message
						new AlertDialog.Builder(activity)		
				    	.setTitle("Online Activation")	    		
				    	.setMessage("Activation successful.")
				    	.setPositiveButton("", new DialogInterface.OnClickListener() {					
				    		@Override
							public void onClick(DialogInterface dialog, int which) {
				    			ActivateOnlineActivity.this.onOkClicked();
							}
				    	})
				    	.create()
				    	.show();
					}
					else
					{
						// Checks if the error code returned by the license
						// is a web service error and the server returned
						// an error message
						if(SK_ResultCode.SK_ERROR_WEBSERVICE_RETURNED_FAILURE == license.getLastErrorNo())
						{						
							// Provides the extended error string as
							// the error message							
							new AlertDialog.Builder(activity)		
					    	.setTitle("Online Activation")	    		
					    	.setMessage(license.getExtendedErrorString())
					    	.create()
					    	.show();
							
							// Checks whether the server returned
							// extended error 5008
							if(5008 == license.getExtendedErrorNo())
							{
								// Moves the focus to the license ID field
								licenseIdTextView.requestFocus();								
							}						
						}
						else
						{
							// Provides the error message resulting
							// from the last operation done as
							// the error message											
							new AlertDialog.Builder(activity)		
					    	.setTitle("Online Activation")	    		
					    	.setMessage(license.getErrorMessage())
					    	.create()
					    	.show();
						}
					}
				}
			});
		}});	
		
		activateThread.start();
	}
	
	// Called when the button of the success dialog is clicked
	private void onOkClicked() {
		
		// Reloads the license
		license.reload();
		
		// Closes the activity
		finish();
	}
}
