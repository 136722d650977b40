/*
 * Stand-in for anko-coroutines' bg (org.jetbrains.anko.coroutines.experimental; anko is not
 * served): runs the block on a background thread of the served kotlinx-coroutines 1.7.3 and gives
 * its result as a Deferred.
 */
package org.jetbrains.anko.coroutines.experimental

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

@OptIn(DelicateCoroutinesApi::class)
fun <T> bg(block: () -> T): Deferred<T> = GlobalScope.async(Dispatchers.IO) { block() }
