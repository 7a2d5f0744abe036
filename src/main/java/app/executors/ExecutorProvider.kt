/*
 * Wraps an Executor from the container as a coroutine dispatcher; kind picks which g4 class is
 * paired with Executor::class.java in the t_2 passed to container.e. The companion holds one
 * instance per kind 0 to 3.
 */
package app.executors

import g4.b
import g4.c_2
import j4.o_2
import java.util.concurrent.Executor
import k4.d
import k4.t_2
import kotlinx.coroutines.asCoroutineDispatcher

class ExecutorProvider(@JvmField val kind: Int) : d {

    override fun c(container: o_2): Any {
        // Any kind besides 0, 1 and 2, such as 3, falls through to g4.d.
        return when (kind) {
            0 -> (container.e(t_2(g4.a_2::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
            1 -> (container.e(t_2(c_2::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
            2 -> (container.e(t_2(b::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
            else -> (container.e(t_2(g4.d::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
        }
    }

    companion object {
        @JvmField
        val lightweightProvider: ExecutorProvider = ExecutorProvider(1)
        @JvmField
        val backgroundProvider: ExecutorProvider = ExecutorProvider(2)
        @JvmField
        val blockingProvider: ExecutorProvider = ExecutorProvider(0)
        @JvmField
        val uiProvider: ExecutorProvider = ExecutorProvider(3)
    }
}
