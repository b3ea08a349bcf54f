/*
 * Base of the passcode screens. Subclasses set their own prompt text and implement onCode to judge
 * each non-empty entry, reusing refuse for messages and storedPasscode for the saved code.
 */
package com.dorvetor.lockscreenpasscode.passcode;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvetor.lockscreenpasscode.MainPreferenceActivity;

import gamtraditional.lockscreen.lass.R;

/**
 * A passcode screen: a prompt, a hidden numeric field and an OK button. An empty entry is refused
 * here; any other goes to onCode.
 */
public abstract class PassCodeActivity extends Activity {

	protected TextView prompt;

	EditText code;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses use prompt only after calling super.onCreate, because prompt and code stay
		// null until the layout is set here.
		setContentView(R.layout.passcode);
		prompt = findViewById(R.id.prompt);
		code = findViewById(R.id.code);
		findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				String entered = code.getText().toString();
				// The field is cleared before the entry is checked, so every entry, accepted or
				// not, leaves it empty for the next one.
				code.setText("");
				if (entered.length() == 0) {
					refuse(R.string.passcode_empty);
				} else {
					onCode(entered);
				}
			}
		});
	}

	protected abstract void onCode(String entered);

	protected void refuse(int message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	protected String storedPasscode() {
		// Returns an empty string when nothing is saved; ActivityPassCodeChange takes that to mean
		// there is no passcode.
		return getSharedPreferences(MainPreferenceActivity.prefsName, MODE_PRIVATE).getString("password", "");
	}
}
