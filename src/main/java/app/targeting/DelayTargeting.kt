/*
 * Fires callbacks after delays on a coroutine scope built from the given dispatcher: a fixed 3000
 * ms orientation delay, and screen delays derived from triggers and each active screen's creation
 * time. Each schedule call cancels its own earlier job, so only the newest screen and orientation
 * schedules run. cancel stops both jobs and clears the triggers, so screen delays stay off until
 * setTriggers is called again.
 */
package app.targeting

import app.screen.Clock
import app.support.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class DelayTargeting(
    private val timestampProvider: Clock,
    private val logger: Logger,
    mainDispatcher: CoroutineDispatcher,
) {
    private val scope = CoroutineScope(mainDispatcher)
    private var screenJob: Job? = null
    private var orientationJob: Job? = null
    private var triggers: Set<ScreenDelayTrigger> = emptySet()

    fun cancel() {
        screenJob?.cancel()
        orientationJob?.cancel()
        triggers = emptySet()
    }

    fun scheduleScreenOrientationDelay(onDelayElapsed: () -> Unit) {
        orientationJob?.cancel()
        orientationJob = scope.launch {
            // Repeated calls restart the wait, so the callback fires 3000 ms after the latest
            // call.
            delay(3000L)
            onDelayElapsed()
        }
    }

    fun setTriggers(triggers: Set<ScreenDelayTrigger>) {
        this.triggers = triggers
        // Pending screen delays stop; the caller reschedules them with updateActiveScreens.
        screenJob?.cancel()
    }

    fun updateActiveScreens(activeScreens: Set<ActiveScreen>, onDelayElapsed: () -> Unit) {
        screenJob?.cancel()
        val delays = computeRemainingDelays(activeScreens)
        screenJob = scope.launch { scheduleScreenDelays(delays, onDelayElapsed) }
    }

    private fun findTriggers(activeScreen: ActiveScreen): List<ScreenDelayTrigger> {
        return triggers.filter { it.screenName == activeScreen.screenName }
    }

    private fun computeRemainingDelays(activeScreens: Set<ActiveScreen>): Set<Long> {
        // A set, so screens whose trigger delays remain equally long fire the callback once.
        val uniqueMillis = mutableSetOf<Long>()
        // Every trigger of an active screen counts, so each survey on it gets its own delay.
        val screenTriggers = activeScreens.flatMap { active ->
            findTriggers(active).map { trigger -> active to trigger }
        }
        screenTriggers.forEach { (active, trigger) ->
            if (trigger.delayInSeconds <= 0) return@forEach
            val elapsed = timestampProvider.currentTimeMillis() - active.timeOfCreationMs
            // Example: a 10 s trigger on a screen created 4000 ms ago leaves 10000 - 4000 = 6000
            // ms; a delay that has already passed is dropped.
            val delay = (trigger.delayInSeconds * 1000L) - elapsed
            if (delay > 0) uniqueMillis.add(delay)
        }
        return uniqueMillis
    }

    // Delays are absolute from now, so each step only waits the gap since the previous one.
    private suspend fun scheduleScreenDelays(delays: Set<Long>, onDelayElapsed: () -> Unit) {
        var priorDelay = 0L
        delays.sorted().forEach { delayMs ->
            val adjusted = delayMs - priorDelay
            logger.log("Scheduling screen delay: $adjusted ms")
            delay(adjusted)
            logger.log("Delay elapsed")
            onDelayElapsed()
            priorDelay += adjusted
        }
    }
}
