package com.android.billingclient.api;

import android.app.Activity;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Google Play Billing (the Play Store's billing service, not to be had here): a
 * BillingClient that connects at once and answers unpaid. Its store knows the app's products as the
 * stand-in server's catalogue (stubs/server/data/catalog.json) holds them: each plan's google_id,
 * with the plan's price (in PLN, the store's currency) and period. Starting a purchase opens its
 * purchase flow, which tests read ({@link #flows}) and which ends as cancelled by the user; the only
 * purchases it knows are those a test's own call to {@link #purchase} sets, which it then hands to
 * the app's purchases listener and lists until the app consumes them.
 */
public final class StandInBillingClient extends BillingClient {

    private static final List<StandInBillingClient> CLIENTS = new ArrayList<>();
    private static final List<Purchase> PURCHASES = new ArrayList<>();
    private static final List<String> FLOWS = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private int state = ConnectionState.DISCONNECTED;

    public StandInBillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
        synchronized (CLIENTS) {
            CLIENTS.add(this);
        }
    }

    /** For tests only: the user paid for a product; every client's listener hears of it. */
    public static Purchase purchase(String productId, boolean autoRenewing) throws org.json.JSONException {
        org.json.JSONObject json = new org.json.JSONObject()
                .put("orderId", "GPA.stand-in-" + productId)
                .put("productId", productId)
                .put("purchaseToken", "token-" + productId + "-" + System.nanoTime())
                .put("purchaseState", 0)
                .put("autoRenewing", autoRenewing)
                .put("purchaseTime", System.currentTimeMillis());
        Purchase purchase = new Purchase(json.toString(), "");
        List<StandInBillingClient> clients;
        synchronized (CLIENTS) {
            PURCHASES.add(purchase);
            clients = new ArrayList<>(CLIENTS);
        }
        for (StandInBillingClient client : clients) {
            client.listener.onPurchasesUpdated(result(BillingResponseCode.OK), Collections.singletonList(purchase));
        }
        return purchase;
    }

    /** The purchases not consumed yet. */
    public static List<Purchase> purchases() {
        synchronized (CLIENTS) {
            return new ArrayList<>(PURCHASES);
        }
    }

    /** The products whose purchase flow was started, in order. */
    public static List<String> flows() {
        synchronized (CLIENTS) {
            return new ArrayList<>(FLOWS);
        }
    }

    /** The store's details of a product of the given type: the catalogue's plan with that google_id, or null. */
    private static ProductDetails details(String productId, String type) throws IOException, JSONException {
        JSONArray packages = new JSONObject(Files.readString(Paths.get("stubs", "server", "data", "catalog.json")))
                .getJSONArray("packages");
        for (int i = 0; i < packages.length(); i++) {
            JSONArray plans = packages.getJSONObject(i).getJSONArray("plans");
            for (int j = 0; j < plans.length(); j++) {
                JSONObject plan = plans.getJSONObject(j);
                if (!productId.equals(plan.optString("google_id"))) continue;
                long micros = plan.getLong("amount_gross") * 10_000L;
                NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("pl", "PL"));
                JSONObject price = new JSONObject().put("priceAmountMicros", micros).put("priceCurrencyCode", "PLN")
                        .put("formattedPrice", format.format(micros / 1_000_000.0)).put("offerIdToken", "offer-" + productId);
                JSONObject product = new JSONObject().put("productId", productId).put("type", type)
                        .put("title", plan.getString("name")).put("name", plan.getString("name"))
                        .put("description", packages.getJSONObject(i).optString("description"))
                        .put("skuDetailsToken", "details-" + productId);
                if (BillingClient.ProductType.SUBS.equals(type)) {
                    // One base plan, renewed each period (ISO 8601, as the store gives it).
                    String unit = plan.getString("duration_unit").substring(0, 1).toUpperCase(Locale.ROOT);
                    price.put("billingPeriod", "P" + plan.getInt("duration") + unit).put("recurrenceMode", 1);
                    product.put("subscriptionOfferDetails", new JSONArray().put(new JSONObject().put("basePlanId", productId)
                            .put("offerIdToken", "offer-" + productId).put("offerTags", new JSONArray())
                            .put("pricingPhases", new JSONArray().put(price))));
                } else {
                    product.put("oneTimePurchaseOfferDetails", price);
                }
                return new ProductDetails(product.toString());
            }
        }
        return null;
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    @Override
    public void startConnection(BillingClientStateListener stateListener) {
        state = ConnectionState.CONNECTED;
        stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
    }

    @Override
    public void endConnection() {
        state = ConnectionState.CLOSED;
    }

    @Override
    public int getConnectionState() {
        return state;
    }

    @Override
    public boolean isReady() {
        return state == ConnectionState.CONNECTED;
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        return result(BillingResponseCode.OK);
    }

    /** The user never pays here: the flow opens for the products and ends cancelled. */
    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        synchronized (CLIENTS) {
            for (Object product : params.zzf()) {
                FLOWS.add(((BillingFlowParams.ProductDetailsParams) product).zza().getProductId());
            }
        }
        listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
        return result(BillingResponseCode.OK);
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        boolean found;
        synchronized (CLIENTS) {
            found = PURCHASES.removeIf(p -> p.getPurchaseToken().equals(params.getPurchaseToken()));
        }
        responseListener.onConsumeResponse(result(found ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED),
                params.getPurchaseToken());
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        responseListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK));
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), purchases());
    }

    @Override
    public void queryPurchasesAsync(String type, PurchasesResponseListener responseListener) {
        responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), purchases());
    }

    /** The details of the asked products that the store knows; unknown ones are left out. */
    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        try {
            for (Object asked : params.zza()) {
                QueryProductDetailsParams.Product product = (QueryProductDetailsParams.Product) asked;
                ProductDetails details = details(product.zza(), product.zzb());
                if (details != null) found.add(details);
            }
        } catch (IOException | JSONException e) {
            responseListener.onProductDetailsResponse(result(BillingResponseCode.SERVICE_UNAVAILABLE), new ArrayList<>());
            return;
        }
        responseListener.onProductDetailsResponse(result(BillingResponseCode.OK), found);
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        responseListener.onSkuDetailsResponse(result(BillingResponseCode.ITEM_UNAVAILABLE), null);
    }

    @Override
    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener responseListener) {
        responseListener.onPurchaseHistoryResponse(result(BillingResponseCode.OK), new ArrayList<>());
    }

    @Override
    public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener responseListener) {
        responseListener.onPurchaseHistoryResponse(result(BillingResponseCode.OK), new ArrayList<>());
    }

    @Override
    public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params, PriceChangeConfirmationListener listener) {
        listener.onPriceChangeConfirmationResult(result(BillingResponseCode.USER_CANCELED));
    }

    @Override
    public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, InAppMessageResponseListener listener) {
        return result(BillingResponseCode.OK);
    }
}
