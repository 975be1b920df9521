/*
 * Shows a call's encryption state as one line of text whose string and color change with the
 * state. Every constructor calls init, which resolves the five colors once from resources and then
 * calls showEmpty, so a new view starts in the empty state with transparent text. Each state
 * method replaces both the text and the color, so the most recent call decides what is shown.
 */
package com.ixderia.securevoice.widget.encryption;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixderia.securevoice.R;

/**
 * 加密状态文字
 *
 */
public class EncryptionStatusMultyCallView extends TextView implements EncryptionStatusListener{

	/**
	 * Resolved color ints, filled by init during construction; the state methods pass them
	 * straight to setTextColor.
	 */
	private int transparentColor;
	private int secureColor;
	private int pendingColor;
	private int notSecureColor;
	private int verifiedColor;
	
	public EncryptionStatusMultyCallView(Context context) {
		super(context);
		init();
	}
	
	public  EncryptionStatusMultyCallView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public EncryptionStatusMultyCallView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init()
	{
		 transparentColor = ContextCompat.getColor(getContext(),android.R.color.transparent);
		 secureColor = ContextCompat.getColor(getContext(),R.color.encryption_secure);
		 pendingColor = ContextCompat.getColor(getContext(),R.color.encryption_penging);
		 notSecureColor = ContextCompat.getColor(getContext(),R.color.encryption_not_secure);
		 verifiedColor = ContextCompat.getColor(getContext(),R.color.encryption_verified); 
		showEmpty();
	}
	
	@Override
	public void showPending()
	{
		setText(R.string.encryption_pending);
		setTextColor(pendingColor);
	}

	public void showEmpty() 
	{
		setText(R.string.empty_string);
		setTextColor(transparentColor);
	}

	@Override
	public void setNotSecure(boolean stopCallTimer) {
		setText(R.string.encryption_not_secure);
		setTextColor(notSecureColor);
	}

	@Override
	public void setSecure(boolean stopCallTimer) 
	{
		setText(R.string.encryption_secure);
		setTextColor(secureColor);
	}

	@Override
	public void setVerified(String authToken)
	{
		setText(R.string.encryption_secure_verified);
		setTextColor(verifiedColor);
	}
	
}
