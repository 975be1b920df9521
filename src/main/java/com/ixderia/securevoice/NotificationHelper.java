/*
 * Builds Notification objects for unread messages and for ongoing status entries. Each method
 * fills a Notification.Builder and builds it with build() on Jelly Bean and later, or with the
 * older getNotification() below that. The notification is returned without being posted. Flags the
 * builder does not set, such as the ongoing flag, are added to the built notification afterwards.
 */
package com.ixderia.securevoice;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import org.linphone.mediastream.Version;

public class NotificationHelper {
	
	/**
	 * Kept apart and marked with TargetApi so that build(), a Jelly Bean method, is only called
	 * from the branch that has passed the SDK check.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private static Notification buildNotification(Notification.Builder builder)
	{
		return builder.build();
	}
	
	/**
	 * When count is not 1, the title is the unread_messages string with "%i" replaced by the
	 * count, so 3 puts "3" in that text; when count is exactly 1, topText is the title. The
	 * notification is cancelled when tapped and uses the default lights, sound and vibration.
	 */
	public static Notification createUnreadNotification(Context context,int count, String topText, String bottomText, Bitmap icon, PendingIntent pending) {
		String title = topText;
		if (count != 1) {
			title = context.getString(R.string.unread_messages).replace("%i", String.valueOf(count));
		}
		
		Notification.Builder builder = new Notification.Builder(context)
		.setContentTitle(title)
		.setContentText(bottomText)
		.setSmallIcon(R.drawable.ic_account)
		.setAutoCancel(true)
		.setContentIntent(pending)
		.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
		.setWhen(System.currentTimeMillis())
		.setLargeIcon(icon);


		Notification notif;
		if (Version.sdkAboveOrEqual(Build.VERSION_CODES.JELLY_BEAN))
			notif = buildNotification(builder);
		else
			notif = builder.getNotification();

		return notif;
	}
	
	/**
	 * The icon level picks an entry of a level-list small icon. Minimum priority is set on Jelly
	 * Bean and later, and the ongoing flag is set only when isOngoingEvent is true.
	 */
	public static Notification createNotificationWithFlags(Context context, String topText, String bottomText, int resIcon, int iconLevel, Bitmap icon, PendingIntent pending, boolean isOngoingEvent) {
		Notification.Builder builder = new Notification.Builder(context)
		.setContentTitle(topText)
		.setContentText(bottomText)
		.setContentIntent(pending)
		.setSmallIcon(resIcon, iconLevel)
		.setWhen(System.currentTimeMillis());
		if (icon != null)
			builder.setLargeIcon(icon);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			builder.setPriority(Notification.PRIORITY_MIN);
		}

		Notification notif;
		if (Version.sdkAboveOrEqual(Build.VERSION_CODES.JELLY_BEAN)) {
			notif = buildNotification(builder);
		} else {
			notif = builder.getNotification();
		}
		if (isOngoingEvent)
			notif.flags |= Notification.FLAG_ONGOING_EVENT;
		
		return notif;
	}
	
	/**
	 * The ticker argument becomes the title. The notification always carries the ongoing flag and
	 * is not cancelled when tapped.
	 */
	public static Notification createNotificationWithIcon(Context context, String topText, String bottomText, int resIcon, Bitmap icon ,String ticker,PendingIntent pending) {
		Notification.Builder builder = new Notification.Builder(context)
		.setContentTitle(ticker)
		.setContentText(bottomText)
		.setSmallIcon(resIcon)
		.setAutoCancel(false)
		.setContentIntent(pending)
		.setWhen(System.currentTimeMillis())
		.setLargeIcon(icon);
		

		Notification notif;
		if (Version.sdkAboveOrEqual(Build.VERSION_CODES.JELLY_BEAN)) {
			notif = buildNotification(builder);
		} else {
			notif = builder.getNotification();
		}
		notif.flags |= Notification.FLAG_ONGOING_EVENT;
		
		return notif;
	}

}
