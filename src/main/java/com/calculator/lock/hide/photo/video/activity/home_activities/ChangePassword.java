/*
 * Replaces the stored passcode after the user types the current one, a new one and a confirmation.
 * onCreate reads PASSWORD once into currentPassword and attaches the save button. onClick checks
 * the current value, then checks that the new and confirmation values agree, saves the trimmed new
 * value and finishes.
 */
package com.calculator.lock.hide.photo.video.activity.home_activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.calculator.lock.hide.photo.video.R;

import ads.AdHelper;
import app.lockscreen.BaseActivity;
import app.util.PrefsHelper;

public class ChangePassword extends BaseActivity implements View.OnClickListener {

	/**
	 * Read once in onCreate, so a change made elsewhere while this screen is open is not seen.
	 */
	public String currentPassword = "";
	public EditText currentPasswordEditText;
	public EditText newPasswordEditText;
	public EditText confirmNewPassWordEditText;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		
		currentPassword = PrefsHelper.getString(this, "PASSWORD");
		
		findViewById(R.id.tvSave).setOnClickListener(this);
		
		currentPasswordEditText = findViewById(R.id.edt_current_pass);
		currentPasswordEditText.requestFocus();
		
		newPasswordEditText = findViewById(R.id.edt_new_password);
		confirmNewPassWordEditText = findViewById(R.id.edt_confirm_new_password);

		new AdHelper().loadAd(this, null,1);
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		int id = v.getId();
		if (id == R.id.tvSave) {
			boolean continueToChangePassword = true;
			
			// A null currentPassword skips the current-password check entirely.
			if (currentPassword != null) {
				if (!currentPassword.equals(currentPasswordEditText.getText().toString())) {
					
					Toast.makeText(ChangePassword.this, getString(R.string.msg_current_password_wrong), Toast.LENGTH_SHORT).show();
					// A wrong current password stops here, so the new-password checks and their
					// toast are skipped.
					continueToChangePassword = false;
					
				}
			} 
			
			if (continueToChangePassword) {
				// The new value must be non-blank after trimming and equal to the trimmed
				// confirmation; e.g. " 1234" and "1234 " match, and "1234" is saved.
				if (newPasswordEditText.getText().toString().trim().length() > 0 && newPasswordEditText.getText().toString().trim().equals(
						confirmNewPassWordEditText.getText().toString().trim())) {
					
					PrefsHelper.putString(ChangePassword.this, "PASSWORD", 
							newPasswordEditText.getText().toString().trim());
					Toast.makeText(ChangePassword.this, getString(R.string.change_pass_successful), Toast.LENGTH_SHORT).show();
					finish();

				} else {
					Toast.makeText(ChangePassword.this, getString(R.string.msg_new_password_wrong), Toast.LENGTH_SHORT).show();
				}
			}
		} 
	}

}
