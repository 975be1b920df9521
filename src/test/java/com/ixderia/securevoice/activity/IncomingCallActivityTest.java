/*
 * Simulates a call arriving from the far end and checks the incoming-call screen. After one engine
 * step the app starts that screen, which the test builds from the started intent; it shows the
 * caller's display name. A drag on the slider from its middle to near its left edge answers the
 * call. After two steps the call is streaming, and the screen finishes and opens the in-call
 * screen with isIncoming set.
 */
package com.ixderia.securevoice.activity;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixderia.securevoice.CoreTestSupport;
import com.ixderia.securevoice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCoreImpl;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallActivityTest {

    @After
    public void tearDown() {
        CoreTestSupport.stop();
    }

    /**
     * Builds a touch event at horizontal position x and half the view's height, with down and
     * event times both set to now, and dispatches it straight to the view.
     */
    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0));
    }

    @Test
    public void incomingCallOpensTheScreenAndSlidingLeftAnswersIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LinphoneCoreImpl core = CoreTestSupport.startService();
        CoreTestSupport.addAccount("alice");
        LinphoneCall call = core.receiveCall("\"Carol\" <sip:carol@example.org>");
        CoreTestSupport.iterate(1);

        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(IncomingCallActivity.class.getName(), shown.getComponent().getClassName());
        IncomingCallActivity activity = Robolectric.buildActivity(IncomingCallActivity.class, shown).setup().get();
        assertEquals("Carol", ((TextView) activity.findViewById(R.id.textview_incoming_call_name)).getText().toString());

        View slider = activity.findViewById(R.id.view_incoming_call_slider);
        // Down in the middle, then move and up at x = 2, make a slide almost to the left edge,
        // which is the answering direction.
        touch(slider, MotionEvent.ACTION_DOWN, slider.getWidth() / 2f);
        touch(slider, MotionEvent.ACTION_MOVE, 2);
        touch(slider, MotionEvent.ACTION_UP, 2);
        // Two engine steps bring the answered call to StreamsRunning before the screen state is
        // checked.
        CoreTestSupport.iterate(2);

        assertEquals(LinphoneCall.State.StreamsRunning, call.getState());
        assertTrue(activity.isFinishing());
        Intent inCall = shadowOf(activity).getNextStartedActivity();
        assertEquals(InCallActivity.class.getName(), inCall.getComponent().getClassName());
        assertTrue(inCall.getBooleanExtra("isIncoming", false));
    }
}
