/*
 * Stand-in for the pre-1.0 kotlinx.coroutines.experimental.android `UI` dispatcher (see
 * ../Async.kt): the Android main thread, from the served kotlinx-coroutines-android 1.7.3.
 */
package kotlinx.coroutines.experimental.android

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

val UI: MainCoroutineDispatcher
    get() = Dispatchers.Main
