/*
 * Holds one started HandlerThread whose handler runs posted blocks one at a time in post order,
 * plus a cached thread pool for blocks that may run in parallel. Both are created when the object
 * is first used.
 */
package com.ss.baselib.base.util

import android.os.Handler
import android.os.HandlerThread
import java.util.concurrent.Executors

/**
 * 后台消息线程: 顺序任务走一个HandlerThread, 并发任务走线程池
 */
object MessageHandler {
    private val handlerThread = HandlerThread("MessageHandler").apply { start() }
    private val handler = Handler(handlerThread.looper)
    private val executor = Executors.newCachedThreadPool()

    fun postRunnable(block: () -> Unit) {
        handler.post(block)
    }

    fun postDelayed(block: () -> Unit, delay: Long) {
        handler.postDelayed(block, delay)
    }

    fun postRunnableConcurrently(block: () -> Unit) {
        executor.execute(block)
    }
}
