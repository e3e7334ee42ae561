/*
 * Runs one waterfall ad load end to end against a local MediationBackend and checks what the ad
 * unit holds afterwards. setUp starts the backend, registers adapters for UNITY and IRONSOURCE
 * only, and builds the ad unit on a Robolectric activity. load wires trackers, a single-thread
 * executor and the loader, runs one load, then drains the executor and the main looper so every
 * assertion sees finished state. The backend is closed after each test.
 */
package com.unity3d.mediation;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.play.core.internal.f;
import com.unity3d.mediation.adapters.StandInAd;
import com.unity3d.mediation.adapters.StandInAdProvider;
import com.unity3d.mediation.adapters.StandInNetworkAdapter;
import com.unity3d.mediation.deviceinfo.DeviceInfo;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdLoadListener;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdShowListener;
import com.unity3d.mediation.retrymanager.RetryExecutor;
import com.unity3d.mediation.tracking.DiagnosticsTracker;
import com.unity3d.mediation.tracking.EventTracker;
import com.unity3d.mediation.tracking.HttpEventSender;
import com.unity3d.mediation.tracking.SdkEventContext;
import com.unity3d.mediation.tracking.v2.proto.LineItemAction;
import com.unity3d.mediation.tracking.v2.proto.TrackingEventType;
import com.unity3d.mediation.waterfallservice.WaterfallRequest;
import com.unity3d.mediation.waterfallservice.WaterfallServiceImpl;

import mediationbackend.MediationBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WaterfallAdLoaderTest {
    private MediationBackend backend;
    private BaseAdUnit<IMediationAdLoadListener, IMediationAdShowListener, StandInAd> adUnit;
    /**
     * Counts calls of the completion callback given to AdLoadContext; one successful load raises
     * it to 1, and a waterfall that never fills leaves it at 0.
     */
    private final AtomicInteger loaded = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        backend = new MediationBackend(MediationBackend.DEFAULT_DATA);
        // This runs before load builds any tracker, so the line-item events awaited in the first
        // test can reach this backend.
        backend.pointSdkHere();
        // Only these two networks get an adapter, and both tests expect ADMOB line items not to
        // fill.
        StandInNetworkAdapter.register(AdNetwork.UNITY);
        StandInNetworkAdapter.register(AdNetwork.IRONSOURCE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        adUnit = new BaseAdUnit<>(activity, "game", "unit", TrackingEventType.TRACKING_EVENT_TYPE_REWARDED, new StandInAdProvider());
    }

    @After
    public void tearDown() {
        backend.close();
    }

    /**
     * Derives id, name and ad source from the network; for example, UNITY gives id "li-UNITY".
     * revenueMicros is the price in millionths of USD, so 8000 becomes revenue 0.008 in the
     * impression data.
     */
    private static Sdk.ConfigurationResponse.LineItem lineItem(Enums.AdNetworkName network, long revenueMicros) {
        return Sdk.ConfigurationResponse.LineItem.newBuilder().setId("li-" + network).setName(network + " floor").setAdnetworkName(network)
                .setUsageType(Enums.UsageType.TRADITIONAL).setAdSourceInstance("instance-" + network).setRevenueMicros(revenueMicros).setCurrency("USD").build();
    }

    private void load(Sdk.ConfigurationResponse.LineItem... lineItems) throws Exception {
        Sdk.ConfigurationResponse configuration = Sdk.ConfigurationResponse.newBuilder().setInstanceId("config-1")
                .setAdUnit(Sdk.ConfigurationResponse.AdUnit.newBuilder().setAdUnitFormat(Enums.AdUnitFormat.INTERSTITIAL).setAdUnitName("Level end")).build();
        f session = new f();
        DeviceInfo deviceInfo = new DeviceInfo(adUnit.activity);
        HttpEventSender sender = new HttpEventSender();
        DiagnosticsTracker diagnostics = new DiagnosticsTracker(sender, session, deviceInfo);
        EventTracker events = new EventTracker(session, sender, diagnostics, deviceInfo, new RetryExecutor());
        // The waterfall service and the SDK manager both run on this one worker, so shutting it
        // down and awaiting it below waits for the work they queued.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        SdkInitializationManager sdk = new SdkInitializationManager(null, null, null, events, diagnostics, null, null, executor, adUnit.activity);
        // The request keeps the line items in the order given, and the first test relies on that
        // order to expect the first one that fills to win, not the highest priced.
        new WaterfallAdLoader(diagnostics, events, new WaterfallServiceImpl(executor, 1000), sdk).loadAd(new WaterfallRequest(List.of(lineItems)),
                new AdLoadContext(adUnit, configuration, loaded::incrementAndGet), adUnit, new SdkEventContext(session.a, configuration), "call-1", SystemClock.elapsedRealtime());
        // shutdown lets already queued tasks finish but accepts no new ones; awaitTermination then
        // blocks up to 10 seconds for them.
        executor.shutdown();
        executor.awaitTermination(10, TimeUnit.SECONDS);
        // Anything posted to the main thread runs only when the Robolectric main looper is idled,
        // so the callback count and ad state are read after this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstFilledLineItemWinsAndFillsImpressionData() throws Exception {
        // ADMOB comes first with the highest revenue but has no adapter, so UNITY at 8000 micros
        // is expected to win, not IRONSOURCE.
        load(lineItem(Enums.AdNetworkName.ADMOB, 30000), lineItem(Enums.AdNetworkName.UNITY, 8000), lineItem(Enums.AdNetworkName.IRONSOURCE, 5000));

        assertEquals(1, loaded.get());
        assertEquals(AdState.LOADED, adUnit.adStateMachine.state.get());
        assertEquals("li-UNITY", adUnit.lineItemId.get());
        ImpressionData.Builder impression = adUnit.impressionDataBuilder;
        assertEquals("UNITY", impression.adSourceName);
        // 8000 / 1,000,000 = 0.008; the delta absorbs floating-point rounding.
        assertEquals(0.008, impression.revenue, 1e-9);
        assertEquals("INTERSTITIAL", impression.adUnitFormat);
        // The AD_RECEIVED event for the winning line item must reach the backend; a null from
        // await fails the test.
        assertNotNull(MediationBackend.await(backend.lineItemEvents, e -> e.getAction() == LineItemAction.LINE_ITEM_ACTION_AD_RECEIVED && e.getLineItemId().equals("li-UNITY")));
    }

    @Test
    public void noLineItemFills() throws Exception {
        // A lone line item with no adapter: the callback never runs and no ad is kept.
        load(lineItem(Enums.AdNetworkName.ADMOB, 30000));

        assertEquals(0, loaded.get());
        assertEquals(AdState.UNLOADED, adUnit.adStateMachine.state.get());
        assertNull(adUnit.loadedAd.get());
    }
}
