/*
 * Stand-in for the Cocos2d-x engine's GL view, which this project doesn't hold. It renders nothing:
 * it only keeps the engine's GL thread, where queued events run one at a time, in the order queued.
 */
package org.cocos2dx.lib;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Cocos2dxGLSurfaceView {
    private static final Cocos2dxGLSurfaceView INSTANCE = new Cocos2dxGLSurfaceView();

    private final ExecutorService glThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "GLThread");
            // The GL thread doesn't keep the JVM from exiting.
            thread.setDaemon(true);
            return thread;
        }
    });

    public static Cocos2dxGLSurfaceView getInstance() {
        return INSTANCE;
    }

    public void queueEvent(Runnable event) {
        glThread.execute(event);
    }
}
