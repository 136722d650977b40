/*
 * Stand-in for the pre-1.0 kotlinx.coroutines.experimental `async` (the 0.x jars need
 * kotlin.coroutines.experimental, which today's Kotlin no longer has). It hands on to the served
 * kotlinx-coroutines 1.7.3: a coroutine started on the given context whose result is a Deferred.
 */
package kotlinx.coroutines.experimental

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlin.coroutines.CoroutineContext

@OptIn(DelicateCoroutinesApi::class)
fun <T> async(context: CoroutineContext, block: suspend CoroutineScope.() -> T): Deferred<T> =
        GlobalScope.async(context, block = block)
