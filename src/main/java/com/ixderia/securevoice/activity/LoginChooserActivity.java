/*
 * Lets the user choose between logging in and signing up, or goes straight to the credentials
 * screen when an account is already stored. Each choice is started for a result, and an OK result
 * from it makes this screen report OK to its own caller and close.
 */
package com.ixderia.securevoice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.devicecontacts.AccountUtils;

public class LoginChooserActivity extends BaseMaterialActivity
{
	public static void start(Context context)
	{
		context.startActivity(new Intent(context, LoginChooserActivity.class));
	}

	/**
	 * Both choices share one request code, so onActivityResult cannot tell which screen returned.
	 */
	private void launchActivity(Class<? extends BaseMaterialActivity> activityClass)
	{
		final Intent launcher = new Intent(this, activityClass);
		startActivityForResult(launcher, REQUEST_LOGIN);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		// Only an OK result closes this screen; a cancelled child leaves the chooser showing.
		if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK)
		{
			setResult(RESULT_OK);
			finish();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	void onSignUpClick(final View signUpButton)
	{
		launchActivity(SignUpActivity.class);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// With a stored account no layout is set: the credentials screen starts directly and this
		// one finishes.
		if (AccountUtils.hasStoredAccount(LoginChooserActivity.this))
		{
			final Intent intent = new Intent(LoginChooserActivity.this, LoginCredentialsActivity.class);
			startActivity(intent);
			finish();
		}
		else
		{
			setContentView(R.layout.activity_signin_chooser);
			findViewById(R.id.button_login).setOnClickListener(LoginChooserNextClickListener.create(this));
			findViewById(R.id.button_sign_up).setOnClickListener(LoginChooserBackClickListener.create(this));
		}
	}

	void onLoginClick(final View loginButton)
	{
		launchActivity(LoginCredentialsActivity.class);
	}

	private static final int REQUEST_LOGIN = 16;
}
