/*
 * Routes runnables either to the main thread through BaseLibApp.mainHandler or to a shared pool of
 * four scheduled threads, each with an optional delay in milliseconds.
 */
package com.ss.baselib.base.util;

import com.ss.baselib.BaseLibApp;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 任务调度: 主线程任务走BaseLibApp.mainHandler, 后台任务走线程池
 */
public class TaskManager {
    private static final ScheduledExecutorService sThreadPool = Executors.newScheduledThreadPool(4);

    public static void execTaskOnUIThread(Runnable runnable) {
        // mainHandler is null until BaseLibApp.onCreate has run, so UI posts must come after
        // application start.
        BaseLibApp.mainHandler.post(runnable);
    }

    public static void execTaskOnUIThreadDelay(Runnable runnable, long delayMillis) {
        BaseLibApp.mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void execThreadPoolTask(Runnable runnable) {
        sThreadPool.execute(runnable);
    }

    public static void execThreadPoolTaskDelay(Runnable runnable, long delayMillis) {
        sThreadPool.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }
}
