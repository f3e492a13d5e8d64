/*
 * Schedules lambdas: ui* go through BaseLibApp.mainHandler, background* and multiThread* through
 * MessageHandler, newThreadNow through a new max-priority thread, and log* forward to LogUtil.
 */
package com.ss.baselib.base.util

import com.ss.baselib.BaseLibApp

fun uiPost(block:() -> Unit) {
    BaseLibApp.mainHandler.post{
        block()
    }
}
fun uiDelayed(delay:Long, block:() -> Unit) {
    BaseLibApp.mainHandler.postDelayed({
        block()
    }, delay)
}
fun backgroundDelayed(delay: Long, block:() -> Unit) {
    MessageHandler.postDelayed({
        block()
    }, delay)
}
fun backgroundPost(block:() -> Unit){
    MessageHandler.postRunnable {
        block()
    }
}
//启动一个新的线程
fun newThreadNow(block:()->Unit){
    // Only a failure to create or start the thread is caught; an exception thrown by block occurs
    // on the new thread and is not caught here.
    try {
        val thread = Thread {
            block()
        }
        thread.priority = Thread.MAX_PRIORITY
        thread.start()
    }catch (t:Throwable){
        t.printStackTrace()
    }
}
fun multiThreadDelayed(delay: Long, block: () -> Unit) {
    // The delay runs on MessageHandler's delayed queue, and block is handed to the concurrent path
    // only once it expires.
    MessageHandler.postDelayed({
        MessageHandler.postRunnableConcurrently { block() }
    },delay)
}
fun multiThreadPost(block: () -> Unit) {
    MessageHandler.postRunnableConcurrently(block)
}
inline fun logD(tag:String?,content:String?) = LogUtil.d(tag,content)
inline fun logW(tag:String?,content:String?) = LogUtil.w(tag,content)
inline fun logI(tag:String?,content:String?) = LogUtil.i(tag,content)
inline fun logE(tag:String?,content:String?) = LogUtil.e(tag,content)
