/*
 * Boots the app inside a JVM test. It starts three local servers, points two system properties at
 * one of them, then builds activities one after another by following the next started activity
 * each one records, creating and starting any recorded services along the way. The last activity
 * reached is reported on stdout with its class, title and visible texts, drawn into a bitmap and
 * written as a PNG.
 */
package com.ixderia.securevoice;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixderia.stub.contactsync.ContactsSyncServer;
import com.ixderia.stub.secureapi.SecureApiServer;
import com.ixderia.stub.securepack.SecurepackServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the loopback replacements of the app's servers and points the app at them,
 * then starts the app under its host, Robolectric, the way Android does, follows the activities it starts itself,
 * prints the screen shown with its visible texts and saves it as target/start.png.
 * Run by name only: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String securepack = SecurepackServer.start();
        System.setProperty("billing.endpoint", securepack);
        // The feed URL is the same server's base plus FEED_PATH without its first character.
        System.setProperty("kb.feed.url", securepack + SecurepackServer.FEED_PATH.substring(1));
        System.out.println("start: securepack replacement " + securepack);
        System.out.println("start: secure API and EWS replacement " + SecureApiServer.start());
        System.out.println("start: contacts-sync replacement " + ContactsSyncServer.start());
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent from the manifest names the first activity to build.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity shown = null;
        while (intent != null) {
            System.out.println("start: activity " + intent.getComponent().getClassName());
            // setup() runs create, start, postCreate, resume and visible, so the activity is fully
            // shown before its started intents are read.
            shown = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            // Runs the services requested so far before queued main-thread work is idled.
            startServices(app);
            ShadowLooper.idleMainLooper();
            // Each step follows one recorded activity start; null ends the loop, leaving shown as
            // the last activity built.
            intent = shadowOf(shown).getNextStartedActivity();
        }
        View root = shown.getWindow().getDecorView();
        System.out.println("start: shown " + shown.getClass().getName() + ", title \"" + shown.getTitle() + "\"");
        printTexts(root);
        // The bitmap takes the decor view's laid-out size; drawing it needs the native graphics
        // mode set on the class.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("start: screen saved to " + png.getAbsolutePath());
    }

    /**
     * Pops each recorded service intent and runs onCreate and one onStartCommand with flags 0 and
     * start id 1; services started meanwhile are recorded too and picked up by the same loop.
     */
    private static void startServices(Application app) {
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            System.out.println("start: service " + service.getComponent().getClassName());
            try {
                Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                        .asSubclass(android.app.Service.class), service).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                // A recorded service class that cannot be loaded ends the run with an error.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Depth-first walk; isShown is false when the view or any ancestor is not visible, so hidden
     * subtrees are skipped whole.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        // Buttons and text fields are TextView subclasses, so their texts are printed too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("start:   \"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
