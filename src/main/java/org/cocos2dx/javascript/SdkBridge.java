/*
 * Forwards SDK events (login, logout, payment, init and ad display) from Java into the game's
 * JavaScript layer. Each static method logs the event, then queues a Runnable on the Cocos2dx GL
 * surface view that calls a matching window.sdkBridge handler by evaluating a script string.
 * String payloads go through escapeJs before being spliced into a single-quoted JS literal.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class SdkBridge {
    public static void onLoginSuccess(final String userInfo) {
        Log.e("QuickSdkBridge", "登录成功: 3");
        // The work is queued rather than run directly so that evalString executes on the GL
        // thread, where the JS engine runs, whatever thread the caller is on.
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                // Handler names must match the JS side exactly, so the capitalised OnLoginSuccess
                // here and OnPaySuccess below must agree with how sdkBridge defines them.
                Cocos2dxJavascriptJavaBridge.evalString(String.format("window.sdkBridge.OnLoginSuccess('%s');", escapeJs(userInfo)));
            }
        });
    }

    public static void onLogout() {
        Log.e("QuickSdkBridge", "用户登出");
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.sdkBridge.onLogout();");
            }
        });
    }

    public static void onPaySuccess(final String payInfo) {
        Log.e("QuickSdkBridge", "支付成功: 3");
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(String.format("window.sdkBridge.OnPaySuccess('%s');", escapeJs(payInfo)));
            }
        });
    }

    public static void onPayFail(final String errorInfo) {
        Log.e("QuickSdkBridge", "支付失败: 4");
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(String.format("window.sdkBridge.onPayFail('%s');", escapeJs(errorInfo)));
            }
        });
    }

    public static void onInitSuccess() {
        Log.d("QuickSDK", "初始化完成: , 消息: ");
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.sdkBridge.onInit();");
            }
        });
    }


    public static void onAdShowSuccess() {
        Log.d("QuickSDK", "广告播放成功: max");
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.sdkBridge.onAdShowSuccess();");
            }
        });
    }

    public static void onAdShowFail() {
        Log.d("QuickSDK", "广告播放成功: max");
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.sdkBridge.onAdShowFail();");
            }
        });
    }

    // Makes a value safe to embed in a single-quoted JavaScript string literal.
    private static String escapeJs(String value) {
        if (value == null) {
            // A null value reaches String.format as null, so the script receives the literal text
            // 'null'.
            return null;
        }
        // Backslashes are doubled first, because doing it later would also double the escapes just
        // added: it's must become it\'s, not it\\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }
}
