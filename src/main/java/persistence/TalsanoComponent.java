/*
 * Builds, on demand, and caches the object graph of a survey SDK. It covers storage over one
 * SharedPreferences file, an HTTPS API with a Moshi serializer, targeting filters, a dispatcher
 * bound to the main thread, and the display, upload and sending managers. Each synchronized getter
 * creates its object on the first call, using other getters, and returns the cached object
 * afterwards, so every caller of a public getter gets one shared instance per component. Java
 * monitors are reentrant, so a getter can call other synchronized getters while it holds the lock.
 * One PersistenceManager likewise serves as several source and store types.
 */
package persistence;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.squareup.moshi.Moshi;
import com.talsano.surveys.infrastructure.network.HttpsTalsanoApi;
import com.talsano.surveys.infrastructure.network.TalsanoApi;
import com.talsano.surveys.infrastructure.network.image.TalsanoImageLoader;
import com.talsano.surveys.infrastructure.network.image.TalsanoImageLoaderImpl;
import com.talsano.surveys.infrastructure.serialization.MoshiProvider;
import com.talsano.surveys.infrastructure.serialization.MoshiTalsanoSerializer;
import com.talsano.surveys.infrastructure.serialization.TalsanoSerializer;

import app.targeting.DelayTargeting;
import app.targeting.SurveyFilterFactory;
import app.targeting.SurveyManager;

import fs.Dispatchers;

import io.ActiveEventSource;
import io.ActiveScreenSource;
import io.PresentationStateSource;
import io.PresentationTimesStore;
import io.SeenSurveysStore;
import io.UserTraitsSource;

import survey.theme.SurveyThemeQuestionFactory;
import survey.theme.SurveyPointFactory;

import app.screen.Clock;
import app.screen.ConfigOrientationProvider;
import app.screen.OrientationProvider;
import app.screen.PercentSource;
import app.screen.RandomPercentSource;

import surveys.logic.LogicTargetFinder;
import surveys.logic.SurveyLogicResolver;

import app.support.ConnectivityMonitor;
import app.support.DefaultLogger;
import app.support.LocaleProvider;
import app.support.Logger;
import app.support.SentAttributesFilter;

import app.survey.lookup.SurveyIdMapper;
import app.survey.lookup.SurveyIdMapperImpl;

import wm.ContextHolder;
import wm.NetworkClient;

import app.survey.state.SharedPreferencesStateStorage;
import app.survey.state.SharedPreferencesSurveyStorage;
import app.survey.state.StateStorage;
import app.survey.state.SurveyStateStore;
import app.survey.state.SurveyStorage;

import app.survey.api.ActiveEventStore;
import app.survey.api.ActiveScreenStore;
import app.survey.api.PresentationStateStore;
import app.survey.api.RolloutResultStore;

import app.survey.point.DisplayEngine;
import app.survey.point.SurveyContextHolder;
import app.survey.point.SurveyPointStore;
import app.survey.point.SurveyPointStoreImpl;

import java.lang.ref.WeakReference;

public class TalsanoComponent {
    /**
     * Every field except contextRef and debug starts null and is filled once by its own getter.
     * Read the fields only through those getters, which hold the lock.
     */
    private SharedPreferences sharedPreferences;
    private StateStorage stateStorage;
    private SurveyStorage surveyStorage;
    private SurveyStateStore localStore;
    private TalsanoSerializer serializer;
    private SentAttributesFilter sentAttributesFilter;
    private SdkVersion sdkInfo;
    private LogicTargetFinder logicTargetFinder;
    private TalsanoApi api;
    private NetworkClient networkClient;
    private Logger logger;
    private ConnectivityMonitor networkMonitor;
    private LocaleProvider localeProvider;
    private ContextHolder contextProvider;
    private Moshi moshi;
    /**
     * Weak, so this component does not keep the Context alive. get() returns null once the Context
     * has been collected.
     */
    private final WeakReference<Context> contextRef;
    private final boolean debug;
    private SurveyFilterFactory surveyFilterFactory;
    private PercentSource percentSource;
    private Clock timeProvider;
    private WorkspaceLoader surveyEvaluator;
    private SurveyDispatcher dispatcher;
    private SurveyIdMapper surveyIdMapper;
    private DelayTargeting scheduler;
    private PersistenceManager dataStore;
    private AnswersManager surveyDataManager;
    private DisplayEngine surveyController;
    private SurveyPointStore uiDispatcher;
    private OrientationProvider orientationProvider;
    private SurveyPointFactory pointFactory;
    private TalsanoImageLoader imageLoader;
    private MessageTemplateFormatter messageTemplateFormatter;
    private AnalyticsSender answerUploader;
    private SurveyManager answerSender;

    /**
     * Only stores its arguments. Nothing is built until a getter is first called.
     */
    public TalsanoComponent(Context context, boolean debug) {
        contextRef = new WeakReference<>(context);
        this.debug = debug;
    }

    private synchronized TalsanoSerializer getSerializer() {
        if (serializer == null) {
            // The API and both preferences-backed storages share this serializer, and with it one
            // Moshi instance.
            serializer = new MoshiTalsanoSerializer(getMoshi());
        }
        return serializer;
    }

    /**
     * This one SurveyStateStore backs the ActiveScreenStore, PresentationStateStore, ActiveEventStore,
     * ActiveScreenSource and RolloutResultStore views below, so they all share one state.
     */
    private synchronized SurveyStateStore getLocalStore() {
        if (localStore == null) {
            localStore = new SurveyStateStore();
        }
        return localStore;
    }

    private synchronized SharedPreferences getSharedPreferences() {
        if (sharedPreferences == null) {
            // The context passed in must be an Application. This cast, and the ones in
            // getLocaleProvider and getNetworkClient, throw ClassCastException for any other Context.
            // If the reference is cleared this returns null and the next call tries again.
            Application application = (Application) contextRef.get();
            if (application != null) {
                // Both SurveyStorage and StateStorage are built over this one preferences file,
                // which is named Talsano and private to the app.
                sharedPreferences = application.getSharedPreferences("Talsano", Context.MODE_PRIVATE);
            }
        }
        return sharedPreferences;
    }

    /**
     * Same object as getLocalStore(), passed on through the ActiveScreenStore view.
     */
    private ActiveScreenSource getActiveScreenSource() {
        return getActiveScreenStore();
    }

    /**
     * These view getters are not synchronized themselves. getLocalStore takes the lock, and
     * returning through a wider type needs no field of its own.
     */
    private PresentationStateStore getPresentationStateStore() {
        return getLocalStore();
    }

    private ActiveScreenStore getActiveScreenStore() {
        return getLocalStore();
    }

    private synchronized TalsanoApi getApi() {
        if (api == null) {
            // The first call builds the NetworkClient, and with it the ContextHolder, before the
            // serializer and logger are fetched.
            api = new HttpsTalsanoApi(getNetworkClient(), getSerializer(), getLogger());
        }
        return api;
    }

    private synchronized SurveyStorage getSurveyStorage() {
        if (surveyStorage == null) {
            surveyStorage = new SharedPreferencesSurveyStorage(getSharedPreferences(), getSerializer(), getLogger());
        }
        return surveyStorage;
    }

    private synchronized StateStorage getStateStorage() {
        if (stateStorage == null) {
            stateStorage = new SharedPreferencesStateStorage(getSharedPreferences(), getSerializer(), getLogger());
        }
        return stateStorage;
    }

    private synchronized SdkVersion getSdkInfo() {
        if (sdkInfo == null) {
            sdkInfo = new SdkVersion();
        }
        return sdkInfo;
    }

    private RolloutResultStore getRolloutResultStore() {
        return getLocalStore();
    }

    public synchronized AnswersManager getSurveyDataManager() {
        if (surveyDataManager == null) {
            // The first call builds the data store and then the dispatcher. The dispatcher in turn
            // builds the evaluator, the API and the filter factory, so most of the graph exists
            // after this returns.
            surveyDataManager = new AnswersManager(getDataStore(), getDispatcher(), getLogger(), getSentAttributesFilter());
        }
        return surveyDataManager;
    }

    public synchronized DisplayEngine getSurveyController() {
        if (surveyController == null) {
            // The new SurveyContextHolder wraps the same weak reference. It is made only once,
            // because the engine is cached.
            surveyController = new DisplayEngine(new SurveyContextHolder(contextRef), getSurveyDataManager(), getDispatcher(), getPointFactory(),
                getMessageTemplateFormatter(), getSurveyIdMapper(), getImageLoader(), getLogicTargetFinder(), getLogger());
        }
        return surveyController;
    }

    private ActiveEventSource getActiveEventSource() {
        return getActiveEventStore();
    }

    private PresentationStateSource getPresentationStateSource() {
        return getPresentationStateStore();
    }

    /**
     * PersistenceManager serves as this source type and the next two, so all three read one store.
     */
    private PresentationTimesStore getPresentationTimesStore() {
        return getDataStore();
    }

    private UserTraitsSource getUserTraitsSource() {
        return getDataStore();
    }

    private SeenSurveysStore getSeenSurveysStore() {
        return getDataStore();
    }

    private synchronized LogicTargetFinder getLogicTargetFinder() {
        if (logicTargetFinder == null) {
            logicTargetFinder = new SurveyLogicResolver();
        }
        return logicTargetFinder;
    }

    /**
     * Example: if a background thread calls this first, it holds the lock while getDataStore and
     * getSurveyEvaluator build their parts. Any other thread calling any synchronized getter waits
     * until this returns.
     */
    public synchronized SurveyDispatcher getDispatcher() {
        if (dispatcher == null) {
            // The Handler is bound to the main Looper, so its messages run on the main thread.
            // getMainLooper works from any thread.
            dispatcher = new SurveyDispatcher(new Handler(Looper.getMainLooper()),
                getDataStore(),
                getSurveyEvaluator()
            );
        }
        return dispatcher;
    }

    private synchronized SentAttributesFilter getSentAttributesFilter() {
        if (sentAttributesFilter == null) {
            sentAttributesFilter = new SentAttributesFilter();
        }
        return sentAttributesFilter;
    }

    public synchronized PersistenceManager getDataStore() {
        if (dataStore == null) {
            // Joins the two preferences-backed storages, the in-memory state store shared with the
            // view getters, and the SDK version.
            dataStore = new PersistenceManager(
                getSurveyStorage(),
                getStateStorage(),
                getLocalStore(),
                getSdkInfo()
            );
        }
        return dataStore;
    }

    private ActiveEventStore getActiveEventStore() {
        return getLocalStore();
    }

    private synchronized SurveyFilterFactory getSurveyFilterFactory() {
        if (surveyFilterFactory == null) {
            // Of these twelve inputs, four are the one SurveyStateStore and three are the one
            // PersistenceManager. The locale and orientation providers are null if the context was
            // already collected when this is first built.
            surveyFilterFactory = new SurveyFilterFactory(
                getActiveScreenSource(),
                getActiveEventSource(),
                getUserTraitsSource(),
                getSeenSurveysStore(),
                getPresentationTimesStore(),
                getLocaleProvider(),
                getOrientationProvider(),
                getPresentationStateSource(),
                getRolloutResultStore(),
                getPercentSource(),
                getTimeProvider(),
                getLogger());
        }
        return surveyFilterFactory;
    }

    private synchronized PercentSource getPercentSource() {
        if (percentSource == null) {
            percentSource = new RandomPercentSource();
        }
        return percentSource;
    }

    private synchronized Clock getTimeProvider() {
        if (timeProvider == null) {
            // A method reference to System.currentTimeMillis, giving wall-clock milliseconds, so
            // it jumps if the device clock changes. The same Clock feeds the filter factory, the
            // scheduler and SurveyManager.
            timeProvider = System::currentTimeMillis;
        }
        return timeProvider;
    }

    public ContextHolder getContextProvider() {
        // Public entry to the same ContextHolder that getNetworkClient passes to NetworkClient.
        return getContextHolder();
    }

    public synchronized AnalyticsSender getAnswerUploader() {
        if (answerUploader == null) {
            // The monitor argument is null if the context was gone when getNetworkMonitor first
            // ran.
            answerUploader = new AnalyticsSender(
                getDataStore(),
                getApi(),
                getNetworkMonitor(),
                getLogger()
            );
        }
        return answerUploader;
    }

    public synchronized SurveyManager getAnswerSender() {
        if (answerSender == null) {
            // Building this also creates the display engine and the scheduler. The three
            // state-store arguments are all the one SurveyStateStore.
            answerSender = new SurveyManager(
                getSurveyController(),
                getActiveScreenStore(),
                getActiveEventStore(),
                getPresentationStateStore(),
                getScheduler(),
                getTimeProvider(),
                getLogger(),
                getDataStore(),
                getLocaleProvider(),
                getOrientationProvider()
            );
        }
        return answerSender;
    }

    public synchronized WorkspaceLoader getSurveyEvaluator() {
        if (surveyEvaluator == null) {
            // Takes the same API and data store that the uploader receives.
            surveyEvaluator = new WorkspaceLoader(getApi(), getDataStore(), getLocaleProvider(), getSurveyFilterFactory(), getLogger());
        }
        return surveyEvaluator;
    }

    private synchronized SurveyIdMapper getSurveyIdMapper() {
        if (surveyIdMapper == null) {
            surveyIdMapper = new SurveyIdMapperImpl();
        }
        return surveyIdMapper;
    }

    private synchronized DelayTargeting getScheduler() {
        if (scheduler == null) {
            // Dispatchers.getDispatcher() is read once, at first build, and kept in the cached
            // scheduler.
            scheduler = new DelayTargeting(getTimeProvider(), getLogger(), Dispatchers.getDispatcher());
        }
        return scheduler;
    }

    public synchronized SurveyPointStore getUiDispatcher() {
        if (uiDispatcher == null) {
            // Needs nothing else from the graph.
            uiDispatcher = new SurveyPointStoreImpl();
        }
        return uiDispatcher;
    }

    private synchronized OrientationProvider getOrientationProvider() {
        if (orientationProvider == null) {
            Context context = contextRef.get();
            // Nothing is cached while the context is gone, so a later call can still succeed.
            // getLocaleProvider and getNetworkMonitor do the same.
            if (context != null) {
                orientationProvider = new ConfigOrientationProvider(context, getLogger());
            }
        }
        return orientationProvider;
    }

    private synchronized SurveyPointFactory getPointFactory() {
        if (pointFactory == null) {
            pointFactory = new SurveyThemeQuestionFactory();
        }
        return pointFactory;
    }

    private synchronized TalsanoImageLoader getImageLoader() {
        if (imageLoader == null) {
            // The context is read once, at first build. Later calls return this loader whatever
            // the reference holds by then.
            imageLoader = new TalsanoImageLoaderImpl(contextRef.get());
        }
        return imageLoader;
    }

    private synchronized MessageTemplateFormatter getMessageTemplateFormatter() {
        if (messageTemplateFormatter == null) {
            // The formatter reads from the same PersistenceManager as the other consumers.
            messageTemplateFormatter = new MessageTemplateFormatter(getDataStore());
        }
        return messageTemplateFormatter;
    }

    private synchronized LocaleProvider getLocaleProvider() {
        if (localeProvider == null) {
            Application application = (Application) contextRef.get();
            if (application != null) {
                localeProvider = new LocaleProvider(application);
            }
        }
        return localeProvider;
    }

    private synchronized ContextHolder getContextHolder() {
        if (contextProvider == null) {
            // Receives the weak reference itself rather than a Context.
            contextProvider = new ContextHolder(contextRef, getLogger());
        }
        return contextProvider;
    }

    private synchronized NetworkClient getNetworkClient() {
        if (networkClient == null) {
            Application application = (Application) contextRef.get();
            networkClient = new NetworkClient(application, getContextHolder(), getLogger());
        }
        return networkClient;
    }

    private synchronized Moshi getMoshi() {
        if (moshi == null) {
            moshi = MoshiProvider.provideMoshi();
        }
        return moshi;
    }

    private synchronized Logger getLogger() {
        if (logger == null) {
            // Uses the debug flag from the constructor. Every consumer in the graph gets this one
            // logger.
            logger = new DefaultLogger(debug);
        }
        return logger;
    }

    private synchronized ConnectivityMonitor getNetworkMonitor() {
        if (networkMonitor == null) {
            Context context = contextRef.get();
            if (context != null) {
                networkMonitor = ConnectivityMonitor.createMonitor(context);
            }
        }
        return networkMonitor;
    }
}
