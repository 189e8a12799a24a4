/*
 * Fetches the workspace from the API, maps it and stores it, all without blocking the caller.
 * loadWorkspace downloads on the IO dispatcher, then switches to the main dispatcher to read the
 * current locale and map the response. From there it starts two separate IO coroutines: one saves
 * the result, and one sends the installed event when the response has installing set. Every stage
 * catches and logs its own exceptions, so no failure reaches the caller.
 */
package persistence

import app.support.LocaleProvider
import app.support.Logger
import app.targeting.SurveyFilterFactory
import com.talsano.surveys.entities.survey.Workspace
import com.talsano.surveys.infrastructure.network.TalsanoApi
import com.talsano.surveys.infrastructure.network.mapToWorkspace
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The two dispatchers default to IO and Main; passing others changes where the fetch, the mapping
 * and the follow-up work run.
 */
class WorkspaceLoader @JvmOverloads internal constructor(
    private val talsanoApi: TalsanoApi,
    private val persistenceManager: PersistenceManager,
    private val localeProvider: LocaleProvider,
    private val targetingFiltersFactory: SurveyFilterFactory,
    private val logger: Logger,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) {
    fun loadWorkspace() {
        // Each call makes a new scope that nothing holds or cancels, so the call returns at once
        // and repeated calls run side by side.
        CoroutineScope(ioDispatcher).launch {
            try {
                val workspace = talsanoApi.loadWorkspace()
                withContext(mainDispatcher) {
                    // Failures in mapping or in starting the follow-up work are logged here; the
                    // outer catch handles failures from the API call.
                    try {
                        logger.info("Loaded ${workspace.surveys.size} surveys from api.")
                        val locale = localeProvider.currentLocale()
                        // The Date is taken at mapping time on the main dispatcher, not when the
                        // API responded.
                        val workspaceItem = workspace.mapToWorkspace(locale, Date(), targetingFiltersFactory)
                        // The save and the installed request run as separate coroutines with no
                        // order between them, so the event can be sent before the save finishes,
                        // or even if it fails.
                        saveWorkspace(workspaceItem)
                        if (workspace.installing) {
                            logger.info("Need to send installed request to api.")
                            sendInstalledRequest()
                        }
                    } catch (e: Exception) {
                        logger.error(e)
                    }
                }
            } catch (e: Exception) {
                logger.error(e)
            }
        }
    }

    private fun saveWorkspace(workspace: Workspace) {
        // Save errors are only logged; loadWorkspace is never told whether the save succeeded.
        CoroutineScope(ioDispatcher).launch {
            try {
                logger.debug("Surveys to save: ${workspace.surveys}")
                persistenceManager.saveWorkspace(workspace)
                logger.info("Surveys saved")
            } catch (e: Exception) {
                logger.error(e)
            }
        }
    }

    private fun sendInstalledRequest() {
        CoroutineScope(ioDispatcher).launch {
            try {
                talsanoApi.sendInstalledEvent()
                logger.info("Installed event has been sent.")
            } catch (e: Exception) {
                logger.error(e)
            }
        }
    }
}
