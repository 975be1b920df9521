package biz.calnevex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeFaultHandlerTest {

    @Test
    public void crashEntriesRunOnWithoutTheNativeLibrary() {
        NativeFaultHandler.registerHandler("crash.log", "");
        NativeFaultHandler.triggerCrash(true);
        NativeFaultHandler.triggerCrash(false);
    }
}
