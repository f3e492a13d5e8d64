/*
 * A Runnable that calls showAdIfAvailable on the wrapped tool.
 */
package com.ss.baselib.ad.pangle.openad

class ShowAdRunnable(private val tool: PangleOpenAdTool) : Runnable {
    override fun run() {
        tool.showAdIfAvailable()
    }
}
