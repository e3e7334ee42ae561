// Stand-in for the mediation backend (instantiation service, tracking and diagnostics), not the real service:
// a small HTTP server on this machine (the JDK's com.sun.net.httpserver) that parses the SDK's protobuf
// initialize and waterfall requests and answers them from a JSON data file (read at each request), answers 404
// for an app or ad unit the file does not hold, and decodes and keeps the tracking and diagnostic events it gets.
package mediationbackend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.mediation.MediationUrls;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;
import com.unity3d.mediation.tracking.v2.proto.DiagnosticEvents;
import com.unity3d.mediation.tracking.v2.proto.TrackingEvents;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

public final class MediationBackend implements AutoCloseable {
    /** The data file the example uses: apps (their adapters and ad units) by app id. */
    public static final Path DEFAULT_DATA = Paths.get("stubs/mediation-backend/mediation-backend.json");

    public final Path dataFile;
    public final HttpServer server;
    public final List<Sdk.InitializationRequest> initializationRequests = new CopyOnWriteArrayList<>();
    public final List<Sdk.ConfigurationRequest> configurationRequests = new CopyOnWriteArrayList<>();
    public final List<TrackingEvents.InitializationEvent> initializationEvents = new CopyOnWriteArrayList<>();
    public final List<TrackingEvents.AdUnitEvent> adUnitEvents = new CopyOnWriteArrayList<>();
    public final List<TrackingEvents.LineItemEvent> lineItemEvents = new CopyOnWriteArrayList<>();
    public final List<TrackingEvents.WaterfallEvent> waterfallEvents = new CopyOnWriteArrayList<>();
    public final List<DiagnosticEvents.DiagnosticsEvent> diagnosticEvents = new CopyOnWriteArrayList<>();

    private interface Handler {
        /** The answer's bytes, or null for 404. */
        byte[] answer(byte[] body) throws IOException;
    }

    public MediationBackend(Path dataFile) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        route("/v1/initialize", body -> initialize(Sdk.InitializationRequest.parseFrom(body)));
        route("/v1/waterfall", body -> waterfall(Sdk.ConfigurationRequest.parseFrom(body)));
        route("/api/v1/initializationevent", body -> keep(initializationEvents, TrackingEvents.InitializationEvent.parseFrom(body)));
        route("/api/v1/adunitevent", body -> keep(adUnitEvents, TrackingEvents.AdUnitEvent.parseFrom(body)));
        route("/api/v1/lineitemevent", body -> keep(lineItemEvents, TrackingEvents.LineItemEvent.parseFrom(body)));
        route("/api/v1/waterfallevent", body -> keep(waterfallEvents, TrackingEvents.WaterfallEvent.parseFrom(body)));
        route("/api/v2/diagnostic", body -> keep(diagnosticEvents, DiagnosticEvents.DiagnosticsEvent.parseFrom(body)));
        server.start();
    }

    /** Base URL of this server, e.g. http://127.0.0.1:PORT. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Points the SDK's service URLs at this server. */
    public void pointSdkHere() {
        MediationUrls.instantiationService = url() + "/v1";
        MediationUrls.trackingService = url();
        MediationUrls.diagnosticsService = url();
    }

    /** Waits up to 5 s for an item of the list that matches, else returns null. */
    public static <T> T await(List<T> received, Predicate<T> match) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (T item : received) {
                if (match.test(item)) {
                    return item;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void route(String path, Handler handler) {
        server.createContext(path, ex -> {
            try {
                byte[] answer;
                int status = 200;
                try {
                    answer = handler.answer(ex.getRequestBody().readAllBytes());
                    if (answer == null) {
                        status = 404;
                        answer = "Not found".getBytes(StandardCharsets.UTF_8);
                    }
                } catch (InvalidProtocolBufferException e) {
                    status = 400;
                    answer = ("Unreadable request: " + e.getMessage()).getBytes(StandardCharsets.UTF_8);
                }
                ex.getResponseHeaders().set("Content-Type", status == 200 ? "application/protobuf" : "text/plain");
                ex.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
                if (answer.length > 0) {
                    try (OutputStream out = ex.getResponseBody()) {
                        out.write(answer);
                    }
                }
            } finally {
                ex.close();
            }
        });
    }

    private static <T> byte[] keep(List<T> received, T event) {
        received.add(event);
        return new byte[0];
    }

    private JsonObject app(String appId) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            JsonObject apps = new Gson().fromJson(reader, JsonObject.class).getAsJsonObject("apps");
            return apps.has(appId) ? apps.getAsJsonObject(appId) : null;
        }
    }

    private byte[] initialize(Sdk.InitializationRequest request) throws IOException {
        initializationRequests.add(request);
        JsonObject app = app(request.getAppId());
        if (app == null) {
            return null;
        }
        Sdk.InitializationResponse.Builder response = Sdk.InitializationResponse.newBuilder();
        for (JsonElement element : app.getAsJsonArray("adapters")) {
            JsonObject adapter = element.getAsJsonObject();
            response.addAdapterClasses(Sdk.InitializationResponse.AdapterClass.newBuilder()
                    .setAdnetworkName(Enums.AdNetworkName.valueOf(adapter.get("adNetwork").getAsString()))
                    .setUsageType(Enums.UsageType.valueOf(adapter.get("usageType").getAsString())));
        }
        return response.build().toByteArray();
    }

    private byte[] waterfall(Sdk.ConfigurationRequest request) throws IOException {
        configurationRequests.add(request);
        JsonObject app = app(request.getAppId());
        JsonObject units = app == null ? null : app.getAsJsonObject("adUnits");
        if (units == null || !units.has(request.getAdUnitId())) {
            return null;
        }
        JsonObject unit = units.getAsJsonObject(request.getAdUnitId());
        MessageLite response = Sdk.ConfigurationResponse.newBuilder()
                .setAdUnit(Sdk.ConfigurationResponse.AdUnit.newBuilder()
                        .setAdUnitFormat(Enums.AdUnitFormat.valueOf(unit.get("format").getAsString()))
                        .setAdUnitName(unit.get("name").getAsString()))
                .setInstanceId(UUID.randomUUID().toString())
                .setWaterfallId(UUID.randomUUID().toString())
                .setIsoCountryCode(unit.get("country").getAsString())
                .setEnableImpressionReporting(unit.has("impressionReporting") && unit.get("impressionReporting").getAsBoolean())
                .setConfigVersion(unit.has("configVersion") ? unit.get("configVersion").getAsInt() : 0)
                .setAbVariantId(unit.has("abVariantId") ? unit.get("abVariantId").getAsString() : "")
                .addAllLineItems(lineItems(unit, request))
                .build();
        return response.toByteArray();
    }

    /** The ad unit's line items in order; a header bidder's only where the request carries a token of its network. */
    private static List<Sdk.ConfigurationResponse.LineItem> lineItems(JsonObject unit, Sdk.ConfigurationRequest request) {
        List<Sdk.ConfigurationResponse.LineItem> lineItems = new ArrayList<>();
        for (JsonElement element : unit.has("lineItems") ? unit.getAsJsonArray("lineItems") : new JsonArray()) {
            JsonObject item = element.getAsJsonObject();
            Enums.AdNetworkName network = Enums.AdNetworkName.valueOf(item.get("adNetwork").getAsString());
            boolean bidder = Enums.UsageType.valueOf(item.get("usageType").getAsString()) == Enums.UsageType.HEADER_BIDDER;
            if (bidder && request.getAdapterConfigsList().stream().noneMatch(c -> c.getAdnetworkName() == network && !c.getToken().isEmpty())) {
                continue;
            }
            lineItems.add(Sdk.ConfigurationResponse.LineItem.newBuilder()
                    .setId(UUID.randomUUID().toString())
                    .setName(item.get("name").getAsString())
                    .setAdnetworkName(network)
                    .setUsageType(Enums.UsageType.valueOf(item.get("usageType").getAsString()))
                    .setAdSourceInstance(item.get("instance").getAsString())
                    .setPriority(bidder ? Enums.LineItemPriority.LINE_ITEM_PRIORITY_BIDDING : Enums.LineItemPriority.LINE_ITEM_PRIORITY_STANDARD)
                    .setRevenueMicros(item.get("revenueMicros").getAsLong())
                    .setCurrency("USD")
                    .setRevenueAccuracy(bidder ? Enums.RevenueAccuracy.REVENUE_ACCURACY_PRECISE : Enums.RevenueAccuracy.REVENUE_ACCURACY_ESTIMATED)
                    .build());
        }
        return lineItems;
    }
}
