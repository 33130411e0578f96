package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Plays the part of the game's SDK callbacks: calls each SdkBridge callback once with the values
 * given as -DuserInfo, -DpayInfo and -DerrorInfo, and prints the Android log, where the scripts
 * that reached the JavaScript layer show under the tag JsBridge.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkBridgeExample {
    @Test
    public void callEachCallback() throws InterruptedException {
        ShadowLog.stream = System.out;
        SdkBridge.onInitSuccess();
        SdkBridge.onLoginSuccess(System.getProperty("userInfo"));
        SdkBridge.onPaySuccess(System.getProperty("payInfo"));
        SdkBridge.onPayFail(System.getProperty("errorInfo"));
        SdkBridge.onAdShowSuccess();
        SdkBridge.onAdShowFail();
        SdkBridge.onLogout();
        waitForGlThread();
    }

    // Returns once the GL thread has run every event queued before this call.
    static void waitForGlThread() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        if (!done.await(10, TimeUnit.SECONDS)) {
            throw new AssertionError("the GL thread did not run the queued events");
        }
    }
}
