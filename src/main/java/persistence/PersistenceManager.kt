/*
 * Fronts three stores for survey state. Traits, seen survey ids, presentation times, the
 * identifier and sent attributes live in the survey storage. Answers and survey ids still to send
 * live in the synchronization storage, and the workspace and recalled answers live in the session
 * store. Construction runs migrations, clears pending synchronization data on a version change,
 * and starts background loads for four observables. Methods that change pending answers, ids to
 * send, traits or the workspace write the store first and then publish the new value; reset clears
 * all three stores and republishes from them.
 */
package persistence

import com.talsano.surveys.entities.survey.AnsweredSurveyPoint
import com.talsano.surveys.entities.survey.Workspace
import io.PresentationTimesStore
import io.SeenSurveysStore
import io.UserTraitsSource
import java.util.Date
import java.util.concurrent.Callable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.survey.state.SurveyMigrations
import app.survey.state.StateStorage
import app.survey.state.SurveyStateStore
import app.survey.state.SurveyStorage
import support.MutableObservable
import app.support.Observable
import app.traits.Event
import app.screen.ObjectUtils

class PersistenceManager @JvmOverloads constructor(
    private val store: SurveyStorage,
    private val synchronizationStore: StateStorage,
    private val sessionStore: SurveyStateStore,
    versionProvider: SdkVersion,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) : AnswerStorage, UserTraitsSource, SeenSurveysStore, PresentationTimesStore {

    /**
     * Runs the initial loads on the I/O dispatcher passed to the constructor.
     */
    private val scope = CoroutineScope(context = ioDispatcher)
    private val _workspaceState: MutableObservable<Workspace> = MutableObservable()
    private val _traitsState: MutableObservable<List<Event>> = MutableObservable()
    private val seenSurveyIdsState: MutableObservable<Set<String>> =
        MutableObservable()
    private val answersState: MutableObservable<Set<AnsweredSurveyPoint>> =
        MutableObservable()

    init {
        // Migrations run synchronously before the version check and the loads, so both read
        // migrated data.
        store.runMigrations(listOf(SurveyMigrations.presentationMigration))

        // A different SDK version invalidates pending synchronization data
        if (!versionProvider.isVersion(store.loadVersion())) {
            synchronizationStore.clear()
            store.saveVersion(versionProvider.version)
        }

        // The loads finish after the constructor returns, so the observables can still be empty at
        // first; a value published before a load finishes is kept.
        loadAsync(_workspaceState) { sessionStore.getWorkspace() }
        loadAsync(_traitsState) { store.loadTraits() }
        loadAsync(seenSurveyIdsState) { synchronizationStore.loadSeenSurveyIdsToSend() }
        loadAsync(answersState) { synchronizationStore.loadAnswersToSend() }
    }

    /**
     * Reads the session store on every access, while workspaceState holds the last published
     * value.
     */
    val workspace: Workspace?
        get() = sessionStore.getWorkspace()
    /**
     * Comes from the survey storage, whereas surveyIds exposes the synchronization store's ids
     * still to send; the two sets are kept separately.
     */
    override val seenSurveyIds: Set<String>
        get() = store.loadSeenSurveyIds()

    val storedUuid: String?
        get() = store.loadUuid()

    fun saveUuid(uuid: String) = store.saveUuid(uuid)

    val traits: List<Event>
        get() = store.loadTraits()

    override fun getAllTraits(): List<Event> = traits

    val alreadySentAttributes: MutableMap<String, String>
        get() = store.loadAlreadySentAttributes()

    override val firstPresentationTimes: Map<String, Date>
        get() = store.loadFirstPresentationTimes()

    override val lastPresentationTimes: Map<String, Date>
        get() = store.loadLastPresentationTimes()

    val traitsState: Observable<List<Event>>
        get() = _traitsState

    val workspaceState: Observable<Workspace>
        get() = _workspaceState

    override val surveyIds: Observable<Set<String>>
        get() = seenSurveyIdsState

    override val answeredPoints: Observable<Set<AnsweredSurveyPoint>>
        get() = answersState

    override fun isSurveySeen(surveyId: String): Boolean = store.loadSeenSurveyIds().contains(surveyId)

    fun getAnsweredPoint(pointId: Long) =
        sessionStore.findAnswer(pointId)

    fun getTrait(attribute: String) = store.loadTrait(attribute)

    // Adding and removing pending answers are synchronized, so neither overwrites the other's change.
    @Synchronized
    override fun removeAnswerToSend(answeredPoint: AnsweredSurveyPoint) {
        // Load, change and save form a read-modify-write; answersState receives exactly the set
        // that was saved.
        val newAnswersToSend = synchronizationStore.loadAnswersToSend().minus(answeredPoint)
        synchronizationStore.saveAnswersToSend(newAnswersToSend)
        answersState.value = newAnswersToSend
    }

    @Synchronized
    fun addAnsweredPoint(answeredPoint: AnsweredSurveyPoint) {
        // The answer goes into the session store, where getAnsweredPoint finds it for recall, and
        // into the pending set; an answer equal to one already pending does not grow the set.
        val newAnswersToSend = synchronizationStore.loadAnswersToSend().plus(answeredPoint)
        sessionStore.putAnswer(answeredPoint)
        synchronizationStore.saveAnswersToSend(newAnswersToSend)
        answersState.value = newAnswersToSend
    }

    /**
     * The first presentation time is set only once, and the last one is overwrited every time:
     * showing at t1 then t2 leaves first = t1 and last = t2. Nothing is added to the ids to send.
     */
    fun markSurveyShown(surveyId: String, showTime: Date) {
        addSeenSurveyId(surveyId)
        addFirstPresentationTime(surveyId, showTime)
        addLastPresentationTime(surveyId, showTime)
    }

    /**
     * Unlike the answer methods, these two are not synchronized and publish by reloading from the
     * store, not by using the computed set.
     */
    override fun removeSurveyIdToSend(surveyId: String) {
        val newSeenSurveyIdsToSend = synchronizationStore.loadSeenSurveyIdsToSend().minus(surveyId)
        synchronizationStore.saveSeenSurveyIdsToSend(newSeenSurveyIdsToSend)
        seenSurveyIdsState.value = synchronizationStore.loadSeenSurveyIdsToSend()
    }

    fun addSurveyIdToSend(surveyId: String) {
        val newSeenSurveyIdsToSend = synchronizationStore.loadSeenSurveyIdsToSend().plus(surveyId)
        synchronizationStore.saveSeenSurveyIdsToSend(newSeenSurveyIdsToSend)
        seenSurveyIdsState.value = synchronizationStore.loadSeenSurveyIdsToSend()
    }

    override fun saveAttributes(lastSentAttributes: Map<String, String>) {
        // A key in lastSentAttributes overwrites the stored value for that key, and other stored
        // keys are kept.
        val newAttributes: MutableMap<String, String> = HashMap(store.loadAlreadySentAttributes())
        newAttributes.putAll(lastSentAttributes)

        val nonNullAttributes = ObjectUtils.filterNonNullValues(newAttributes)
        store.saveAlreadySentAttributes(nonNullAttributes)
    }

    fun updateTraits(newTraits: List<Event>) {
        val storedTraits: MutableList<Event> = store.loadTraits()

        // Transient traits are dropped after merging, so a new transient trait also removes a
        // stored trait with the same key.
        val filteredTraits = mergeTraits(storedTraits, newTraits)
            .filter { trait -> !trait.isTransient }

        store.saveTraits(filteredTraits)
        _traitsState.value = filteredTraits
    }

    // Traits with an already stored key replace the old entry in place, others are appended
    private fun mergeTraits(
        currentTraits: List<Event>,
        newTraits: List<Event>
    ): MutableList<Event> {
        val mutableTraits: MutableList<Event> = mutableListOf()
        // Copying keeps the caller's list unmodified.
        currentTraits.onEach { event -> mutableTraits.add(event) }

        newTraits.onEach { newEvent ->
            val eventIterator = mutableTraits.listIterator()
            var shouldAddEvent = true

            while (eventIterator.hasNext()) {
                val oldEvent = eventIterator.next()
                if (oldEvent.key == newEvent.key) {
                    eventIterator.remove()
                    eventIterator.add(newEvent)
                    shouldAddEvent = false
                    break
                }
            }
            if (shouldAddEvent) {
                mutableTraits.add(newEvent)
            }
        }
        return mutableTraits
    }

    fun removeStoredValue(propertyKey: String?) {
        store.removeStoredValue(propertyKey)
    }

    private fun addSeenSurveyId(surveyId: String) {
        // Works on a copy and saves only a new id, so repeated calls write nothing; the return
        // leaves the whole method.
        HashSet(store.loadSeenSurveyIds()).run {
            if (contains(surveyId)) {
                return
            }
            add(surveyId)
            store.saveSeenSurveyIds(this)
        }
    }

    private fun addFirstPresentationTime(surveyId: String, presentationTime: Date) {
        // An existing first presentation time is never overwritten, and nothing is saved in that
        // case.
        HashMap(store.loadFirstPresentationTimes()).run {
            if (containsKey(surveyId)) {
                return
            }
            put(surveyId, presentationTime)
            store.saveFirstPresentationTimes(this)
        }
    }

    private fun addLastPresentationTime(surveyId: String, presentationTime: Date) {
        HashMap(store.loadLastPresentationTimes()).run {
            put(surveyId, presentationTime)
            store.saveLastPresentationTimes(this)
        }
    }

    fun saveWorkspace(workspace: Workspace) {
        sessionStore.setWorkspace(workspace)
        _workspaceState.value = workspace
    }

    // Keeps a value that was already emitted before the asynchronous load finished
    private fun <T> setIfEmpty(observable: MutableObservable<T>, item: T?) {
        observable.value ?: run { observable.value = item }
    }

    private fun <T : Any> loadAsync(
        state: MutableObservable<T>,
        callback: Callable<T?>
    ) {
        scope.launch {
            // The callback runs on the I/O dispatcher, and only the result is moved to
            // mainDispatcher, so loaded values are set there.
            val value = callback.call()
            withContext(mainDispatcher) {
                setIfEmpty(state, value)
            }
        }
    }

    fun reset() {
        // All stores are cleared before the observables are republished, so each observable
        // carries whatever its cleared store returns, which for the workspace may be null.
        store.clear()
        synchronizationStore.clear()
        sessionStore.reset()
        _workspaceState.value = sessionStore.getWorkspace()
        _traitsState.value = store.loadTraits()
        seenSurveyIdsState.value = synchronizationStore.loadSeenSurveyIdsToSend()
        answersState.value = synchronizationStore.loadAnswersToSend()
    }
}
