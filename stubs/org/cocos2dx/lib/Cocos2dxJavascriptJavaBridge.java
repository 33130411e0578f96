/*
 * Stand-in for the Cocos2d-x engine's bridge to its JavaScript VM, which this project doesn't hold.
 * It runs no JavaScript: it writes each script that it is handed to the Android log, under one tag.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.i("JsBridge", script);
    }
}
