/*
 * Checks the mediation SDK's pieces by the events they upload to a local MediationBackend, read
 * back with MediationBackend.await and a predicate on the event. setUp points the SDK at that
 * backend, builds one DiagnosticsTracker over the shared HttpEventSender, session and DeviceInfo,
 * and passes it to the token fetcher and SdkInitializationManager, so every event a test triggers
 * reaches the same backend. An adapter class is registered for IRONSOURCE before any test creates
 * adapters. tearDown closes the backend.
 */
package com.unity3d.mediation;

import android.app.Application;
import android.os.SystemClock;

import com.google.android.play.core.internal.f;
import com.unity3d.mediation.adapters.StandInNetworkAdapter;
import com.unity3d.mediation.deviceinfo.DeviceInfo;
import com.unity3d.mediation.instantiationservice.AdapterConfig;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.retrymanager.RetryExecutor;
import com.unity3d.mediation.tracking.DiagnosticsTracker;
import com.unity3d.mediation.tracking.EventTracker;
import com.unity3d.mediation.tracking.HttpEventSender;
import com.unity3d.mediation.tracking.UploadCallbacks;
import com.unity3d.mediation.tracking.v2.proto.DiagnosticEventType;
import com.unity3d.mediation.tracking.v2.proto.DiagnosticEvents.DiagnosticsEvent;
import com.unity3d.mediation.tracking.v2.proto.InitializationAction;
import com.unity3d.mediation.tracking.v2.proto.TrackingEventType;

import mediationbackend.MediationBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Response;

import static org.junit.Assert.*;

// Adapter initialisation, header-bidding tokens, event upload retry and diagnostics, against the mediation backend stand-in.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediationSdkTest {
    private MediationBackend backend;
    private final f session = new f();
    private final HttpEventSender http = new HttpEventSender();
    private DeviceInfo deviceInfo;
    private DiagnosticsTracker diagnostics;
    private AdapterFactory factory;
    private HeaderBiddingTokenFetcher tokens;
    private SdkInitializationManager sdk;

    @Before
    public void setUp() throws Exception {
        backend = new MediationBackend(MediationBackend.DEFAULT_DATA);
        backend.pointSdkHere();
        Application context = RuntimeEnvironment.getApplication();
        deviceInfo = new DeviceInfo(context);
        diagnostics = new DiagnosticsTracker(http, session, deviceInfo);
        factory = new AdapterFactory(context);
        tokens = new HeaderBiddingTokenFetcher(diagnostics);
        // Of this manager, only createAdapter is used below.
        sdk = new SdkInitializationManager(null, null, tokens, null, diagnostics, factory, null, Executors.newSingleThreadExecutor(), context);
        // setUp runs before each test, so IRONSOURCE resolves to an adapter every time; ADMOB gets
        // none.
        StandInNetworkAdapter.register(AdNetwork.IRONSOURCE);
    }

    @After
    public void tearDown() {
        backend.close();
    }

    /**
     * Builds a HEADER_BIDDER adapter class for the network, asks the manager for an adapter (null
     * for ADMOB), and runs AdapterInitializer on it with the parameters, null included, which is
     * then reported as ADAPTER_NOT_FOUND.
     */
    private InitializationAdapter initialize(Enums.AdNetworkName name, Map<String, String> parameters) {
        Sdk.InitializationResponse.AdapterClass adapterClass = Sdk.InitializationResponse.AdapterClass.newBuilder().setAdnetworkName(name).setUsageType(Enums.UsageType.HEADER_BIDDER).build();
        InitializationAdapter adapter = sdk.createAdapter(factory, adapterClass);
        new AdapterInitializer("game", diagnostics, tokens).initializeAdapter(adapterClass, adapter, parameters);
        return adapter;
    }

    /**
     * Waits for a diagnostic of the given type and returns its string tags.
     */
    private Map<String, String> tags(DiagnosticEventType type) throws InterruptedException {
        return MediationBackend.await(backend.diagnosticEvents, e -> e.getEventType() == type).getStringTagsMap();
    }

    @Test
    public void foundAdapterIsInitialisedAndHandsBackItsToken() throws Exception {
        // Initialisation sets INITIALIZED and reports ADAPTER_INIT_CALLED with the usage type,
        // then ADAPTER_INIT_SUCCESS with the parameters as tags, here appKey k1.
        InitializationAdapter adapter = initialize(Enums.AdNetworkName.IRONSOURCE, Collections.singletonMap("appKey", "k1"));
        assertEquals(AdapterState.INITIALIZED, adapter.getState());
        assertEquals("USAGE_TYPE_HEADER_BIDDER", tags(DiagnosticEventType.EVENT_TYPE_ADAPTER_INIT_CALLED).get("USAGE_TYPE"));
        assertEquals("k1", tags(DiagnosticEventType.EVENT_TYPE_ADAPTER_INIT_SUCCESS).get("appKey"));

        // One initialised adapter yields one config, whose token starts with the network name and
        // whose extras repeat the init parameters.
        List<AdapterConfig> configs = tokens.fetchHeaderBiddingTokens("auction", "placement");
        assertEquals(1, configs.size());
        assertTrue(configs.get(0).token.startsWith("IRONSOURCE-"));
        assertEquals("k1", configs.get(0).extras.get("appKey"));
        assertNotNull(tags(DiagnosticEventType.EVENT_TYPE_GET_HB_TOKEN_SUCCESS));
    }

    @Test
    public void adapterNotFoundIsReported() throws Exception {
        assertNull(initialize(Enums.AdNetworkName.ADMOB, Collections.emptyMap()));
        assertEquals("ADAPTER_NOT_FOUND", tags(DiagnosticEventType.EVENT_TYPE_ADAPTER_INIT_FAILED).get("ADAPTER_INITIALIZATION_ERROR"));
    }

    @Test
    public void networkStillInitialisingGivesNoToken() throws Exception {
        InitializationAdapterWrapper adapter = (InitializationAdapterWrapper) initialize(Enums.AdNetworkName.IRONSOURCE, Collections.emptyMap());
        // The state is set back to INITIALIZING after init, so the fetch returns no configs and
        // reports GET_HB_TOKEN_FAILED with the initializing error.
        adapter.state.set(AdapterState.INITIALIZING);

        assertTrue(tokens.fetchHeaderBiddingTokens("auction", "placement").isEmpty());
        assertEquals("HEADER_BIDDING_TOKEN_ERROR_AD_NETWORK_INITIALIZING", tags(DiagnosticEventType.EVENT_TYPE_GET_HB_TOKEN_FAILED).get("ERROR_TYPE"));
    }

    @Test
    public void uploadThatFailsOnceIsRetried() throws Exception {
        AtomicInteger attempts = new AtomicInteger();
        // Fails the first async send with an IOException and passes later ones to the real sender;
        // executeRequest always delegates.
        UploadCallbacks failingOnce = new UploadCallbacks() {
            @Override
            public Response executeRequest(byte[] content, String url) throws IOException {
                return http.executeRequest(content, url);
            }

            @Override
            public void sendAsync(byte[] content, String url, ResponseCallback callback) {
                // attempts counts every async send, so its final value shows how many tries were
                // made.
                if (attempts.incrementAndGet() == 1) {
                    callback.onFailure(new IOException("connection reset"));
                } else {
                    http.sendAsync(content, url, callback);
                }
            }
        };
        // RetryExecutor resends after the first failure.
        new EventTracker(session, failingOnce, diagnostics, deviceInfo, new RetryExecutor()).reportEvent("game", "install-1");

        // The event arrives with its install id after exactly two sends: the failed one and one
        // retry.
        assertNotNull(MediationBackend.await(backend.initializationEvents,
                e -> e.getAction() == InitializationAction.INITIALIZATION_ACTION_INITIALIZE_CALLED && e.getInstallationId().equals("install-1")));
        assertEquals(2, attempts.get());
    }

    @Test
    public void diagnosticEventCarriesTags() throws Exception {
        // The start time is 250 ms before now on the elapsed-realtime clock; Robolectric's clock
        // does not move on its own, so the load time tag comes out at exactly 250.
        diagnostics.trackAdUnitLoaded("game", TrackingEventType.TRACKING_EVENT_TYPE_INTERSTITIAL, "unit", "config-1",
                AdNetwork.IRONSOURCE, "line-1", Enums.UsageType.HEADER_BIDDER, SystemClock.elapsedRealtime() - 250);

        DiagnosticsEvent event = MediationBackend.await(backend.diagnosticEvents, e -> e.getEventType() == DiagnosticEventType.EVENT_TYPE_INTERSTITIAL_ADUNIT_LOADED);
        assertEquals("unit", event.getAdUnitId());
        // The event's session id matches the session object the tracker was built with.
        assertEquals(session.a, event.getSessionId());
        assertEquals("USAGE_TYPE_HEADER_BIDDER", event.getStringTagsMap().get("USAGE_TYPE"));
        assertEquals("line-1", event.getStringTagsMap().get("LINE_ITEM_ID"));
        assertEquals("IRONSOURCE", event.getStringTagsMap().get("AD_NETWORK_NAME"));
        assertEquals("1.0.0-standin", event.getStringTagsMap().get("ADAPTER_VERSION"));
        assertEquals(250, (int) event.getIntTagsMap().get("AD_UNIT_LOADED_TIME_MS"));
    }
}
