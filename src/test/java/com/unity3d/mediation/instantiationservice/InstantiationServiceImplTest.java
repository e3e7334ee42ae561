/*
 * Checks the instantiation service's initialization and configuration calls against a local
 * MediationBackend that answers from a JSON file in a temporary folder. The service, the backend
 * and the tests share one backoff store and one `f` instance, so tests can compare what was sent
 * with what came back and inspect backoff entries. The backend records each request and each
 * diagnostic event it receives. Other tests rewrite the data file or point the service at a
 * separate HTTP server to produce a 404, a recovery after backoff, and an unparsable answer.
 */
package com.unity3d.mediation.instantiationservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.google.android.play.core.internal.f;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.mediation.ConsentStatus;
import com.unity3d.mediation.DataPrivacyLaw;
import com.unity3d.mediation.MediationUrls;
import com.unity3d.mediation.deviceinfo.DeviceInfo;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;
import com.unity3d.mediation.retrymanager.BackoffStore;
import com.unity3d.mediation.tracking.DiagnosticsTracker;
import com.unity3d.mediation.tracking.HttpEventSender;
import com.unity3d.mediation.tracking.v2.proto.DiagnosticEventType;
import com.unity3d.mediation.tracking.v2.proto.DiagnosticEvents;
import com.unity3d.mediation.utilities.AdvertisingIdProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mediationbackend.MediationBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InstantiationServiceImplTest {
    /**
     * The %s sits inside adUnits and is empty at setUp, so only rewarded-main exists. The backoff
     * test formats an interstitial unit into it to make a later request succeed.
     */
    private static final String DATA = """
            {"apps": {"demo-game": {
              "adapters": [{"adNetwork": "IRONSOURCE", "usageType": "HEADER_BIDDER"}],
              "adUnits": {"rewarded-main": {"format": "REWARDED", "name": "Rewarded main", "country": "DE"}%s}}}}
            """;
    /**
     * GDPR consent given, which the backend should receive as PERMISSION_STATUS_GIVEN.
     */
    private static final Map<DataPrivacyLaw, ConsentStatus> CONSENTS = Map.of(DataPrivacyLaw.GDPR, ConsentStatus.GIVEN);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The file the backend answers from; rewriting it within a test is how a failing request is
     * later made to succeed.
     */
    private Path data;
    private MediationBackend backend;
    private final f session = new f();
    /**
     * Passed to the service so tests can read its entries after a request.
     */
    private final BackoffStore backoffStore = new BackoffStore();
    private InstantiationServiceImpl service;

    @Before
    public void setUp() throws IOException {
        data = folder.newFile("backend.json").toPath();
        Files.writeString(data, String.format(DATA, ""));
        backend = new MediationBackend(data);
        backend.pointSdkHere();
        Context context = RuntimeEnvironment.getApplication();
        HttpEventSender sender = new HttpEventSender();
        DeviceInfo deviceInfo = new DeviceInfo(context);
        service = new InstantiationServiceImpl(sender, session, new DiagnosticsTracker(sender, session, deviceInfo),
                new AdvertisingIdProvider(context), deviceInfo, backoffStore);
    }

    @After
    public void tearDown() {
        backend.close();
    }

    @Test
    public void initializationAndConfigurationRoundTrip() throws IOException {
        Sdk.InitializationResponse init = service.requestInitialization("demo-game", "install-1", CONSENTS);
        assertEquals(Enums.AdNetworkName.IRONSOURCE, init.getAdapterClasses(0).getAdnetworkName());
        assertEquals(Enums.UsageType.HEADER_BIDDER, init.getAdapterClasses(0).getUsageType());
        // The backend keeps every request it received, so this checks what the SDK sent rather
        // than what it got back.
        Sdk.InitializationRequest sentInit = backend.initializationRequests.get(0);
        assertEquals(session.a, sentInit.getSessionId());
        assertEquals(Enums.PermissionStatus.PERMISSION_STATUS_GIVEN, sentInit.getPrivacyInformation().getLawConsent().getGdpr());

        // Stored in secure settings before the configuration request, which is expected to carry
        // it as the IFA.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "advertising_id", "ifa-1");
        // The token and the appKey extra are expected to arrive unchanged in the request's first
        // adapter config.
        ArrayList<AdapterConfig> tokens = new ArrayList<>(List.of(new AdapterConfig(Enums.AdNetworkName.IRONSOURCE,
                "token-1", Map.of("appKey", "key-1"), "1.2", "7.5")));
        Sdk.ConfigurationResponse config = service.requestConfiguration(
                "demo-game", "rewarded-main", "com.example.game", tokens, CONSENTS, false, "install-1");
        assertEquals(Enums.AdUnitFormat.REWARDED, config.getAdUnit().getAdUnitFormat());
        assertEquals("Rewarded main", config.getAdUnit().getAdUnitName());
        assertEquals("DE", config.getIsoCountryCode());
        // The instance id comes from the backend, so only its presence is checked.
        assertFalse(config.getInstanceId().isEmpty());
        Sdk.ConfigurationRequest sent = backend.configurationRequests.get(0);
        assertEquals("ifa-1", sent.getPrivacyInformation().getIfa());
        assertEquals("key-1", sent.getAdapterConfigs(0).getExtraOrThrow("appKey"));
        assertEquals("token-1", sent.getAdapterConfigs(0).getToken());
    }

    @Test
    public void notFoundIsTrackedAndBacksOffUntilSuccess() throws Exception {
        // The exact string the backoff store is keyed by for this app and ad unit; the test reads
        // the entry and later checks it is gone.
        String key = "https://api.example/v1" + "demo-game" + "interstitial";
        try {
            // interstitial is not in the data yet, so the backend answers 404, the call throws
            // IOException, and the store's entry records one failure.
            service.requestConfiguration("demo-game", "interstitial", null, null, CONSENTS, false, null);
            fail();
        } catch (IOException expected) {
            assertEquals(1, backoffStore.entries.get(key).getFirst().intValue());
        }
        DiagnosticEvents.DiagnosticsEvent error = MediationBackend.await(backend.diagnosticEvents, e ->
                e.getEventType() == DiagnosticEventType.EVENT_TYPE_INSTANTIATION_SERVICE_HTTP_ERROR);
        assertNotNull(error);
        // The diagnostic carries the HTTP status and the request URL, which is the service base
        // plus /waterfall.
        assertEquals(404, error.getIntTagsOrThrow("STATUS_CODE"));
        assertEquals(MediationUrls.instantiationService + "/waterfall", error.getStringTagsOrThrow("URL"));

        // The rewritten file now includes the interstitial unit, and the next identical request is
        // expected to succeed from it.
        Files.writeString(data, String.format(DATA,
                ", \"interstitial\": {\"format\": \"INTERSTITIAL\", \"name\": \"Level end\", \"country\": \"FR\"}"));
        // The retry must first wait out the backoff, so at least 1500 ms pass before the answer,
        // and the success removes the store's entry.
        long start = System.currentTimeMillis();
        Sdk.ConfigurationResponse config = service.requestConfiguration("demo-game", "interstitial", null, null, CONSENTS, false, null);
        assertTrue(System.currentTimeMillis() - start >= 1500);
        assertEquals(Enums.AdUnitFormat.INTERSTITIAL, config.getAdUnit().getAdUnitFormat());
        assertFalse(backoffStore.entries.containsKey(key));
    }

    @Test
    public void unparsableAnswerIsTracked() throws Exception {
        // Port 0 picks a free loopback port. This server answers initialization with an HTML page
        // and status 200, so the HTTP call succeeds but the body does not parse as the protobuf
        // response.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v1/initialize", ex -> {
            byte[] page = "<html></html>".getBytes();
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        server.start();
        // Only the instantiation service base moves to this server; the parse-failure diagnostic
        // still has to reach the backend for the await below.
        MediationUrls.instantiationService = "http://127.0.0.1:" + server.getAddress().getPort() + "/v1";
        try {
            service.requestInitialization("demo-game", null, CONSENTS);
            fail();
        } catch (IOException expected) {
            assertNotNull(MediationBackend.await(backend.diagnosticEvents, e -> e.getEventType()
                    == DiagnosticEventType.EVENT_TYPE_INSTANTIATION_SERVICE_PROTO_FAILED_TO_PARSE));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
