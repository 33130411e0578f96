/*
 * Checks that each SdkBridge callback hands exactly one script to the JavaScript layer, by reading
 * back what the bridge stub wrote to the Android log under the tag JsBridge. Each test calls one
 * callback, waits for the GL thread and compares the whole log with a single expected script.
 * Because the scripts are expected to run on the GL thread, reading happens only after the wait,
 * except in the one test that checks the caller's thread.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class SdkBridgeTest {
    // The scripts that reached the JavaScript layer, once the GL thread has run what was queued.
    private static List<String> scripts() throws InterruptedException {
        // SdkBridgeExample.waitForGlThread queues its marker behind any script a callback queued,
        // and the GL thread runs one event at a time in queue order, so the scripts are in the log
        // by the time the marker runs.
        SdkBridgeExample.waitForGlThread();
        return scriptsSoFar();
    }

    /**
     * Reads without waiting, so it shows only what the GL thread has already run.
     */
    private static List<String> scriptsSoFar() {
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JsBridge")) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    @Test
    public void initSuccessCallsOnInit() throws InterruptedException {
        SdkBridge.onInitSuccess();
        assertEquals(Collections.singletonList("window.sdkBridge.onInit();"), scripts());
    }

    @Test
    public void loginSuccessPassesUserInfo() throws InterruptedException {
        SdkBridge.onLoginSuccess("uid7");
        // The expected names are case-sensitive: login and pay success call OnLoginSuccess and
        // OnPaySuccess with a capital O, while the other callbacks start with a lowercase o.
        assertEquals(Collections.singletonList("window.sdkBridge.OnLoginSuccess('uid7');"), scripts());
    }

    @Test
    public void logoutCallsOnLogout() throws InterruptedException {
        SdkBridge.onLogout();
        assertEquals(Collections.singletonList("window.sdkBridge.onLogout();"), scripts());
    }

    @Test
    public void paySuccessPassesPayInfo() throws InterruptedException {
        SdkBridge.onPaySuccess("order42");
        assertEquals(Collections.singletonList("window.sdkBridge.OnPaySuccess('order42');"), scripts());
    }

    @Test
    public void payFailPassesErrorInfo() throws InterruptedException {
        SdkBridge.onPayFail("cancelled");
        assertEquals(Collections.singletonList("window.sdkBridge.onPayFail('cancelled');"), scripts());
    }

    @Test
    public void adShowSuccessCallsOnAdShowSuccess() throws InterruptedException {
        SdkBridge.onAdShowSuccess();
        assertEquals(Collections.singletonList("window.sdkBridge.onAdShowSuccess();"), scripts());
    }

    @Test
    public void adShowFailCallsOnAdShowFail() throws InterruptedException {
        SdkBridge.onAdShowFail();
        assertEquals(Collections.singletonList("window.sdkBridge.onAdShowFail();"), scripts());
    }

    @Test
    public void valueIsEscapedForSingleQuotedString() throws InterruptedException {
        // The value is a, backslash, b, quote, c, newline, d, carriage return, e. In the expected
        // script the backslash is doubled, the quote becomes \' and newline and return become \n
        // and \r, so the value stays one single-quoted string.
        SdkBridge.onPaySuccess("a\\b'c\nd\re");
        assertEquals(Collections.singletonList("window.sdkBridge.OnPaySuccess('a\\\\b\\'c\\nd\\re');"), scripts());
    }

    @Test
    public void nullValueArrivesAsNull() throws InterruptedException {
        SdkBridge.onLoginSuccess(null);
        // A null value arrives as the quoted text 'null', not as a JavaScript null.
        assertEquals(Collections.singletonList("window.sdkBridge.OnLoginSuccess('null');"), scripts());
    }

    @Test
    public void scriptRunsOnGlThreadNotOnCaller() throws InterruptedException {
        final CountDownLatch busy = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                busy.countDown();
                try {
                    release.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        });
        // Once busy opens, the GL thread is held inside the blocker, so anything SdkBridge queues
        // has to wait behind it.
        busy.await();
        try {
            SdkBridge.onLogout();
            // An empty log shows the callback did not run the script on the caller's thread.
            assertEquals(Collections.emptyList(), scriptsSoFar());
        } finally {
            // Released in finally, so a failed assertion can't leave the GL thread blocked and
            // make later waits time out after ten seconds.
            release.countDown();
        }
        assertEquals(Collections.singletonList("window.sdkBridge.onLogout();"), scripts());
    }
}
