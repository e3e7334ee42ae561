/*
 * Runs the mediation SDK once end to end under Robolectric against a MediationBackend. It builds
 * the SDK's collaborators by hand, reports startup events and initializes each adapter class that
 * the initialization response lists. It then fetches header bidding tokens, requests a
 * configuration and loads the rewarded ad unit through WaterfallAdLoader, and finally prints the
 * impression data and every event stream the backend recorded. The objects share one f instance,
 * one HttpEventSender, one DiagnosticsTracker and one single-thread executor, and one loadCallId
 * ties the bid, waterfall and line item reports to the load. main runs the same test through
 * JUnitCore, so the example starts from a plain JVM entry point.
 */
package com.unity3d.mediation.example;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.play.core.internal.f;
import com.unity3d.mediation.AdLoadContext;
import com.unity3d.mediation.AdapterFactory;
import com.unity3d.mediation.AdapterInitializer;
import com.unity3d.mediation.BaseAdUnit;
import com.unity3d.mediation.DataPrivacy;
import com.unity3d.mediation.HeaderBiddingTokenFetcher;
import com.unity3d.mediation.ImpressionData;
import com.unity3d.mediation.InitializationAdapter;
import com.unity3d.mediation.SdkInitializationManager;
import com.unity3d.mediation.WaterfallAdLoader;
import com.unity3d.mediation.adapters.StandInAd;
import com.unity3d.mediation.adapters.StandInAdProvider;
import com.unity3d.mediation.adapters.StandInNetworkAdapter;
import com.unity3d.mediation.deviceinfo.DeviceInfo;
import com.unity3d.mediation.instantiationservice.AdapterConfig;
import com.unity3d.mediation.instantiationservice.InstantiationServiceImpl;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdLoadListener;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdShowListener;
import com.unity3d.mediation.retrymanager.BackoffStore;
import com.unity3d.mediation.retrymanager.RetryExecutor;
import com.unity3d.mediation.tracking.DiagnosticsTracker;
import com.unity3d.mediation.tracking.EventTracker;
import com.unity3d.mediation.tracking.HttpEventSender;
import com.unity3d.mediation.tracking.SdkEventContext;
import com.unity3d.mediation.tracking.v2.proto.DiagnosticEventType;
import com.unity3d.mediation.tracking.v2.proto.LineItemAction;
import com.unity3d.mediation.tracking.v2.proto.TrackingEventType;
import com.unity3d.mediation.utilities.AdvertisingIdProvider;
import com.unity3d.mediation.waterfallservice.WaterfallRequest;
import com.unity3d.mediation.waterfallservice.WaterfallServiceImpl;

import mediationbackend.MediationBackend;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The mediation example: wires the SDK's classes against the mediation backend stand-in (stubs/mediation-backend) and
 * the stand-in network adapters, initialises the adapters, fetches tokens, requests a configuration, loads an ad
 * through the waterfall and prints the tracked events the stand-in received. Not a test: no assertions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediationExample {
    /**
     * Game and ad unit ids, passed unchanged to the requests and reports below.
     */
    static final String GAME = "demo-game";
    static final String AD_UNIT = "rewarded-main";

    @Test
    public void run() throws Exception {
        // try-with-resources closes the backend after the events are printed, and also when any
        // step throws.
        try (MediationBackend backend = new MediationBackend(MediationBackend.DEFAULT_DATA)) {
            backend.pointSdkHere();
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            StandInNetworkAdapter.register(AdNetwork.UNITY);
            StandInNetworkAdapter.register(AdNetwork.IRONSOURCE);
            // One single-thread executor serves both SdkInitializationManager and
            // WaterfallServiceImpl, so their queued tasks run one after another; it is shut down
            // only after loadAd has been issued.
            ExecutorService executor = Executors.newSingleThreadExecutor();

            // Its a field is a random UUID fixed at construction; the same instance goes to every
            // tracker and to the service, and its a goes to SdkEventContext, so all of them carry
            // one value.
            f session = new f();
            HttpEventSender sender = new HttpEventSender();
            DeviceInfo deviceInfo = new DeviceInfo(activity);
            DiagnosticsTracker diagnostics = new DiagnosticsTracker(sender, session, deviceInfo);
            EventTracker events = new EventTracker(session, sender, diagnostics, deviceInfo, new RetryExecutor());
            InstantiationServiceImpl service = new InstantiationServiceImpl(sender, session, diagnostics, new AdvertisingIdProvider(activity), deviceInfo, new BackoffStore());
            HeaderBiddingTokenFetcher tokens = new HeaderBiddingTokenFetcher(diagnostics);
            AdapterFactory adapterFactory = new AdapterFactory(activity);
            SdkInitializationManager sdk = new SdkInitializationManager(null, service, tokens, events, diagnostics, adapterFactory, null, executor, activity);
            // A fresh installation id per run, also handed to diagnostics before any event is
            // reported.
            sdk.installationId = UUID.randomUUID().toString();
            diagnostics.setInstallationId(sdk.installationId);

            events.reportEvent(GAME, sdk.installationId);
            Sdk.InitializationResponse init = service.requestInitialization(GAME, sdk.installationId, DataPrivacy.fromContext(activity).consents);
            AdapterInitializer initializer = new AdapterInitializer(GAME, diagnostics, tokens);
            // Each adapter class in the response is created through the manager and the factory,
            // then initialized with an empty parameter map; the printed state is whatever the
            // adapter reports straight after that call.
            for (Sdk.InitializationResponse.AdapterClass adapterClass : init.getAdapterClassesList()) {
                InitializationAdapter adapter = sdk.createAdapter(adapterFactory, adapterClass);
                initializer.initializeAdapter(adapterClass, adapter, new HashMap<>());
                System.out.println("Adapter " + adapterClass.getAdnetworkName() + " (" + adapterClass.getUsageType() + "): " + adapter.getState());
            }
            events.reportSdkStatus(GAME, sdk.installationId);

            // One id for this load, repeated in the bid, waterfall and line item reports and in
            // loadAd so their events can be matched.
            String loadCallId = UUID.randomUUID().toString();
            // Fetched after the adapters above are initialized; the same list is printed and then
            // sent with requestConfiguration.
            ArrayList<AdapterConfig> bids = tokens.fetchHeaderBiddingTokens(GAME, AD_UNIT);
            for (AdapterConfig bid : bids) {
                System.out.println("Token of " + bid.adNetworkName + ": " + bid.token);
            }
            events.reportBidStatus(GAME, AD_UNIT, loadCallId, sdk.installationId);
            Sdk.ConfigurationResponse configuration = service.requestConfiguration(GAME, AD_UNIT, activity.getPackageName(), bids,
                    DataPrivacy.fromContext(activity).consents, false, sdk.installationId);
            events.reportWaterfallStatus(GAME, AD_UNIT, loadCallId, sdk.installationId);
            for (Sdk.ConfigurationResponse.LineItem lineItem : configuration.getLineItemsList()) {
                System.out.println("Line item " + lineItem.getName() + ": " + lineItem.getAdnetworkName() + ", " + lineItem.getRevenueMicros() + " micros");
            }

            // Uses the rewarded tracking type, matching the rewarded ad unit loaded diagnostic
            // that is awaited below.
            BaseAdUnit<IMediationAdLoadListener, IMediationAdShowListener, StandInAd> adUnit =
                    new BaseAdUnit<>(activity, GAME, AD_UNIT, TrackingEventType.TRACKING_EVENT_TYPE_REWARDED, new StandInAdProvider());
            // The loader shares the trackers and the manager, and its waterfall service runs on
            // the shared executor.
            WaterfallAdLoader loader = new WaterfallAdLoader(diagnostics, events, new WaterfallServiceImpl(executor, 5000), sdk);
            events.reportLineItemStatus(GAME, AD_UNIT, loadCallId, sdk.installationId);
            // The request walks the configuration's line items, the AdLoadContext callback prints
            // the ad unit's state machine state once loaded, and SystemClock.elapsedRealtime() is
            // read at the moment of the call.
            loader.loadAd(new WaterfallRequest(configuration.getLineItemsList()),
                    new AdLoadContext(adUnit, configuration, () -> System.out.println("Loaded: " + adUnit.adStateMachine.state.get())),
                    adUnit, new SdkEventContext(session.a, configuration), loadCallId, SystemClock.elapsedRealtime());
            // Shutting down and waiting up to 10 seconds lets the queued waterfall work finish;
            // idling the Robolectric main looper afterwards runs anything posted to the main
            // thread before the impression data is read.
            executor.shutdown();
            executor.awaitTermination(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            ImpressionData.Builder impression = adUnit.impressionDataBuilder;
            System.out.println("Impression: " + impression.adSourceName + " line item " + impression.lineItemName + ", " + impression.revenue + " "
                    + impression.currency + " (" + impression.revenueAccuracy + "), " + impression.adUnitFormat + " " + impression.adUnitName);

            // Blocks until the backend has recorded a line item AD_RECEIVED event and a rewarded
            // ad unit loaded diagnostic; the 500 ms pause after that leaves room for events sent
            // around them to arrive before printing.
            MediationBackend.await(backend.lineItemEvents, e -> e.getAction() == LineItemAction.LINE_ITEM_ACTION_AD_RECEIVED);
            MediationBackend.await(backend.diagnosticEvents, e -> e.getEventType() == DiagnosticEventType.EVENT_TYPE_REWARDED_ADUNIT_LOADED);
            Thread.sleep(500);
            System.out.println("== Events the backend received");
            // One printed line per recorded event, grouped by stream, with the fields that tell
            // the actions apart.
            backend.initializationEvents.forEach(e -> System.out.println("initialization: " + e.getAction()));
            backend.adUnitEvents.forEach(e -> System.out.println("ad unit: " + e.getAction() + " " + e.getAdUnitId()));
            backend.waterfallEvents.forEach(e -> System.out.println("waterfall: " + e.getAction() + " " + e.getWaterfallId()));
            backend.lineItemEvents.forEach(e -> System.out.println("line item: " + e.getAction() + " " + e.getAdNetworkId() + " " + e.getUsageType()));
            backend.diagnosticEvents.forEach(e -> System.out.println("diagnostic: " + e.getEventType() + " " + e.getStringTagsMap() + " " + e.getIntTagsMap()));
        }
    }

    public static void main(String[] args) {
        // Runs the test class outside a test runner, prints each failure's trace and exits with 0
        // on success or 1 otherwise.
        Result result = JUnitCore.runClasses(MediationExample.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
