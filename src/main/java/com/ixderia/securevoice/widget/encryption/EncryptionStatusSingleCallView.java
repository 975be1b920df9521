/*
 * Shows a call's encryption state as a colored bar that holds a status line with a leading icon
 * and a second info line. init inflates the bar's layout into this LinearLayout, looks up both
 * text views, loads three icons and five colors, and then calls showEmpty. The lookups must come
 * first because every state method writes to statusText and infoText. Each state method sets the
 * bar background, the status text and icon, and whether the info line is visible.
 */
package com.ixderia.securevoice.widget.encryption;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixderia.securevoice.R;

/**
 * 加密状态条
 *
 */
public class EncryptionStatusSingleCallView extends LinearLayout implements EncryptionStatusListener{
	private int transparentColor;
	private int secureColor;
	private int pendingColor;
	private int notSecureColor;
	private int verifiedColor;
	
	/**
	 * Status line; its left compound drawable carries the icon for the current state.
	 */
	private TextView statusText;
	
	/**
	 * Second line, made visible only by setSecure and setVerified.
	 */
	private TextView infoText;
	
	private Drawable secureIcon;
	private Drawable notSecureIcon;
	private Drawable verifiedIcon;
	
	
	public EncryptionStatusSingleCallView(Context context) {
		super(context);
		init();
	}

	public EncryptionStatusSingleCallView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EncryptionStatusSingleCallView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init()
	{
		// Passing this as root attaches the inflated children to this view and returns this, so
		// the findViewById calls below search the bar's own children.
		View parentView = inflate(getContext(), R.layout.include_status_incall_progress, this);
		statusText = (TextView)parentView.findViewById(R.id.textview_callinfo_encryption);
		infoText = (TextView)parentView.findViewById(R.id.textview_callinfo);
		secureIcon = getResources().getDrawable(R.drawable.ic_voice_secure);
		notSecureIcon = getResources().getDrawable(R.drawable.ic_voice_not_secure);
		verifiedIcon= getResources().getDrawable(R.drawable.ic_voice_verified);
		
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
		setBackgroundColor(pendingColor);
		statusText.setText(R.string.encryption_pending);
		// The pending state reuses the secure icon; only the pending color and text set it apart
		// from setSecure.
		statusText.setCompoundDrawablesWithIntrinsicBounds(secureIcon, null, null, null);
		// INVISIBLE, not GONE, keeps the info line's space in the layout while it is hidden.
		infoText.setVisibility(View.INVISIBLE);
	}
	
	public void showEmpty() {
		statusText.setText(R.string.empty_string);
		setBackgroundColor(transparentColor);
		statusText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		infoText.setVisibility(View.INVISIBLE);
	}
	@Override
    protected void onDetachedFromWindow() {
    	super.onDetachedFromWindow();
    }

	/**
	 * The info line is hidden, because this state has no text for it.
	 */
	@Override
	public void setNotSecure(boolean stopCallTimer) {
		setBackgroundColor(notSecureColor);
		statusText.setText(R.string.encryption_not_secure);
		statusText.setCompoundDrawablesWithIntrinsicBounds(notSecureIcon, null, null, null);
		infoText.setVisibility(View.INVISIBLE);
	}

	@Override
	public void setSecure(boolean stopCallTimer) {
		setBackgroundColor(secureColor);
		statusText.setText(R.string.encryption_secure);
		statusText.setCompoundDrawablesWithIntrinsicBounds(secureIcon, null, null, null);
		infoText.setVisibility(View.VISIBLE);
		// Unlike setVerified, the info text here comes from a fixed string resource.
		infoText.setText(R.string.zrtp_tap_to_verify);
	}

	@Override
	public void setVerified(String authToken) {
		setBackgroundColor(verifiedColor);
		statusText.setText(R.string.encryption_secure_verified);
		statusText.setCompoundDrawablesWithIntrinsicBounds(verifiedIcon, null, null, null);
		infoText.setVisibility(View.VISIBLE);
		// The caller's token is shown as given; passing null to setText leaves an empty line.
		infoText.setText(authToken);
	}
}
