package biz.brisarex.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class IntentUtils {

    /**
     * The IntentChooser will be set up to pick images, either from gallery or
     * by capturing image with camera (if available)
     * @param context — Context
     * @param destForImageFile — Destination for captured image
     * @return IntentChooser
     */
    public static Intent createImageChooser(Context context, Uri destForImageFile) {
        // The first entry becomes the chooser's main target, and the rest go in as extra initial
        // intents, so the gallery pick always comes first.
        List<Intent> imageIntents = new ArrayList<>();

        Intent pickPhoto = new Intent(Intent.ACTION_PICK).setType("image/*")
                .setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        imageIntents.add(pickPhoto);

        Intent captureImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Camera capture is offered only when some activity can handle it. EXTRA_OUTPUT is set
        // only when a destination is given.
        if (isIntentResolvable(context, captureImage)) {
            if (destForImageFile != null) {
                captureImage.putExtra(MediaStore.EXTRA_OUTPUT, destForImageFile);
            }

            imageIntents.add(captureImage);
        }

        // remove(0) takes the pick intent out, so the extras array holds only the capture intent
        // or is empty.
        Intent chooser = Intent.createChooser(imageIntents.remove(0), null);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, imageIntents.toArray(new Parcelable[imageIntents.size()]));
        return chooser;
    }

    /**
     * Generates Intent to activity that displays system dialog to add account of specified type
     * @param accountType — Account type identifier
     * @return Intent to add account of specified type (only one type supported for moment)
     */
    public static Intent addAccountIntent(Context context, String accountType) {
        // Opens the system add-account screen, limited to the one given type. NEW_TASK lets it
        // start from a non-activity context.
        return new Intent(Settings.ACTION_ADD_ACCOUNT)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(Settings.EXTRA_ACCOUNT_TYPES, new String[] {accountType});
    }

    /**
     * Generates Intent to declare ability to run in background.
     * Specifying settingsOnly will just show the settings dialog, otherwise
     * shows dialog to allow.
     * 
     * @param context Context
     * @param settingsOnly whether only the battery optimization settings should be opened
     * @return build intent
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static Intent batteryOptimizationIntent(Context context, boolean settingsOnly) {
        //imp for marshmallow and above battery optimization to disable
        Intent intent = new Intent();
        String packageName = context.getPackageName();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // An explicit settings-only request, or an app that is already exempt, gets the general
        // settings list. Otherwise the direct request dialog opens, which needs the package: data
        // URI. isIgnoringBatteryOptimizations exists only from API 23.
        if (settingsOnly || pm.isIgnoringBatteryOptimizations(packageName)) {
            //settingsOnly = open only settings dialog for battery optimization
            // if app is already white listed then -> open settings dialog
            intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        } else {
            //if settingsOnly is false and app is not whitelisted then -> action request ignore
            intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + packageName));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Creates intent to open store page for given app in store.
     *
     * @param context Context
     * @param fallback If unable to resolve native intent, for example,
     *                 no play store available - should fallback to web
     * @param packageName Package name of app
     * @return Intent that opens store page
     */
    public static Intent openStoreIntent(Context context, boolean fallback, String packageName) {
        // Tries the store app scheme first. Only when nothing resolves it and fallback is true
        // does it switch to the web page. Otherwise the unresolved intent is returned as is.
        Intent result = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + packageName));

        if (!isIntentResolvable(context, result) && fallback) {
            result = playStoreIntent(packageName);
        }

        return result;
    }


    /**
     * Attachments are added only when the list is non-empty. The intent stays SEND_MULTIPLE even
     * without attachments.
     */
    public static Intent emailIntent(String email, String subject, String content, ArrayList<Uri> attachments) {
        Intent emailIntent = new Intent();
        emailIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        if (attachments != null && attachments.size() > 0) {
            emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachments);
        }
        emailIntent.setType("message/rfc822");
        emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Populate intent with user message and destination
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {email});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, content);
        return emailIntent;
    }

    /**
     * A null intent counts as unresolvable. MATCH_DEFAULT_ONLY counts only activities that accept
     * default implicit launches.
     */
    public static boolean isIntentResolvable(Context context, Intent intent) {
        return intent != null && context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    public static Intent playStoreIntent(String packageName) {
        return webIntent("https://play.google.com/store/apps/details?id=" + packageName);
    }

    public static Intent webIntent(String url) {
        if (!TextUtils.isEmpty(url) && !url.contains("://")) {
            url = "http://" + url;
        }

        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));

        return intent;
    }
}
