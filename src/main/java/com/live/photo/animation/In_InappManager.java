/*
 * Wraps Google Play Billing in static methods. inicializar opens one BillingClient for one-time
 * products and one for subscriptions, loads their SkuDetails and owned purchases, and caches
 * ownership flags in SharedPreferences. Callers query isComprado, isSuscrito and the price, title
 * and description getters, and they start purchases with comprar or suscribirse. Results return
 * through the two PurchasesUpdatedListener lambdas, which store and acknowledge purchases. All
 * state lives in static fields shared by every caller. A test mode keeps fake purchases in a
 * separate preferences file and opens a reset dialog when the magnetometer registers repeated
 * sharp changes.
 */
package com.live.photo.animation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class In_InappManager{
    /**
     * The Activity most recently passed to a public method; the test-mode dialog and its toast are
     * shown on it, so it changes whenever another screen calls in.
     */
    private static Activity activity;
    /**
     * SKU IDs requested from Play; these lists are only appended to, skipping duplicates, so
     * repeated inicializar calls accumulate IDs.
     */
    private static List<String> skuList = new ArrayList<>();
    private static List<String> skuListSubs = new ArrayList<>();

    /**
     * Owned one-time purchases from the latest query. It stays null until recargarCompras'
     * callback runs, and that switches isComprado from the cached preferences to this list.
     */
    private static List<Purchase> listaCompras;
    /**
     * Product details used by the price, title and description getters; null until the SKU query
     * returns.
     */
    private static List<SkuDetails> skuDetailList;
    private static BillingClient billingClient;
    private static ComprasListener cl;
    private static PurchasesUpdatedListener purchasesUpdatedListener;


    /**
     * Subscription counterparts of the fields above, fed by a second BillingClient so the two SKU
     * types are queried and acknowledged separately.
     */
    private static List<Purchase> listaComprasSubs;
    private static List<SkuDetails> skuDetailListSubs;
    private static BillingClient billingClientSubs;
    private static ComprasListener clSubs;
    private static PurchasesUpdatedListener purchasesUpdatedListenerSubs;

    /**
     * Set true by whichever connection finishes setup successfully and set false by either one
     * disconnecting; comprar and suscribirse refuse to start a purchase while it is false.
     */
    private static boolean inicializado = false;
    /**
     * Cache of ownership flags under keys producto_<sku> and sub_<sku>, read while the live
     * purchase lists haven't loaded.
     */
    private static SharedPreferences sp;

    //COMPRAS POR TESTEO LOCAL
    private static boolean modoTest = false;
    private static SharedPreferences sp_test;
    private static SensorManager sensorManager;
    /**
     * Shake detection state: time of the last sampled reading, the previous magnetometer values
     * and a running count of strong changes.
     */
    private static long lastUpdate = 0;
    private static float x = 0, y = 0, z = 0, last_x = 0, last_y = 0, last_z = 0;
    private static int sacudidas = 0;
    /**
     * The activity is stored before the guard, so the dialog targets it even on later calls. Once
     * billing is initialized, nothing else changes and test mode is not switched on. Otherwise it
     * enables test mode, starts the sensor listener and still connects the real billing clients,
     * whose data the test-mode getters ignore.
     */
    public static void inicializarModoTest(Activity act, String[] productosIds, String[] suscripcionesIds) {
        activity = act;
        if(inicializado) return;
        modoTest = true;
        sp_test = act.getSharedPreferences("In_InappManager_test", Context.MODE_PRIVATE);
        mostrarDialogoTest(act);
        inicializar(act, productosIds, suscripcionesIds);
    }
    private static void mostrarDialogoTest(Activity act) {
        // Registers for magnetometer readings at game rate; only those readings are handled below.
        sensorManager = (SensorManager) act.getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(new SensorEventListener() {
            public void onAccuracyChanged(Sensor s, int i) {}
            public void onSensorChanged(SensorEvent event) {
                if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                    long curTime = System.currentTimeMillis();
                    // Samples at most one reading every 100 ms; readings that arrive sooner are
                    // dropped without touching the stored values.
                    if ((curTime - lastUpdate) > 100) {
                        long diffTime = (curTime - lastUpdate);
                        lastUpdate = curTime;
                        x = event.values[SensorManager.DATA_X];
                        y = event.values[SensorManager.DATA_Y];
                        z = event.values[SensorManager.DATA_Z];
                        // Change in the summed axes per millisecond, scaled by 10000. For example,
                        // a sum that moves by 12 over 120 ms gives 12/120*10000 = 1000, which is
                        // above the 800 threshold. On the first sample lastUpdate is 0, so the
                        // huge diffTime keeps the speed near zero.
                        float speed = Math.abs(x + y + z - last_x - last_y - last_z)/diffTime * 10000;
                        if (speed > 800) {
                            sacudidas += 1;
                            if(sacudidas > 4){ //5 sacudidas para que aparezca
                                // Starting from -3, it takes eight more strong readings to reach 5
                                // and open the dialog again.
                                sacudidas = -3; //reinicia el contador con margen
                                // Shown on the shared activity field; any exception from show() is
                                // swallowed, so a stale activity simply means no dialog.
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity, com.intelectiva.cargarguardar.R.style.Theme_Multimarcos);
                                builder.setMessage("COMPRAS EN MODO TEST")
                                        .setPositiveButton("RESETEAR COMPRAS", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // Clears every test product and subscription flag at
                                                // once; nothing in memory is reset, hence the
                                                // restart message.
                                                sp_test.edit().clear().commit();
                                                Toast.makeText(activity, "Compras reseteadas, reinicia la app.", Toast.LENGTH_LONG).show();
                                            }
                                        })
                                        .setNegativeButton("CERRAR MENÚ", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {}
                                        });
                                AlertDialog alert = builder.create();
                                try { alert.show(); } catch (Exception e) {}
                            }
                        }else{
                            // Weak readings only wear down a positive count, so a negative count
                            // left after the dialog stays put until strong readings raise it.
                            if(sacudidas > 0) sacudidas -= 1;
                        }
                        // The previous values update only on sampled readings, so each speed
                        // compares two readings at least 100 ms apart.
                        last_x = x; last_y = y; last_z = z;
                    }
                }
            }
        }, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_GAME);
    }


    /**
     * Builds both clients and starts their connections asynchronously, so it returns before any
     * SKU or purchase data exists. A synchronous exception in either block only shows an error
     * toast, and the other block still runs.
     */
    public static void inicializar(Activity act, String[] productos, String[] suscripciones) {
        activity = act;
        try {
            //INICIALIZAR COMPRAS
            sp = act.getSharedPreferences("In_InappManager", Context.MODE_PRIVATE);
            // Receives launchBillingFlow results for one-time products. Only an OK result with a
            // non-null list is processed: it shows a restart toast, notifies the listener, then
            // stores and acknowledges each purchase. Any other response, such as the user
            // cancelling, changes nothing.
            purchasesUpdatedListener = (billingResult, purchases) -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                    try {
                        // getDisplayLanguage names the language in the device's own locale, so a
                        // Spanish device gives "español" and matches "es". Any exception here,
                        // such as a name shorter than two characters, only skips the toast.
                        String idiomapais = Locale.getDefault().getDisplayLanguage();
                        if (idiomapais.substring(0, 2).toLowerCase().equals("es")) {
                            Toast toast2 = Toast.makeText(act, "Por favor, reinicia la aplicación finalizar la compra.", Toast.LENGTH_LONG);
                            toast2.show();
                        } else {
                            Toast toast2 = Toast.makeText(act, "Please restart the app to complete your purchase.", Toast.LENGTH_LONG);
                            toast2.show();
                        }
                    }catch (Exception e){}

                    if(cl != null) cl.actualizarInterfaz();

                    for (Purchase purchase : purchases) {
                        handlePurchase(purchase);
                    }
                } else {
                    billingResult.getResponseCode();
                }
            };
            // The Billing library needs enablePendingPurchases to build a client. Pending
            // purchases do reach handlePurchase, but they are stored only once their state is
            // purchased.
            billingClient = BillingClient.newBuilder(act).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        inicializado = true;

                        // Adds the requested IDs without duplicates before querying; calling
                        // inicializar twice with the same array leaves the list unchanged.
                        for (int i = 0; i < productos.length; i++) {
                            if (skuList.contains(productos[i])) continue;
                            skuList.add(productos[i]);
                        }


                        //Actualizar lista de compras
                        SkuDetailsParams.Builder skuDetailsParamsBuilder = SkuDetailsParams.newBuilder();
                        skuDetailsParamsBuilder.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                        // Details arrive asynchronously and are stored before recargarCompras
                        // runs, so prices are already loaded when the listener is first notified
                        // from that query.
                        billingClient.querySkuDetailsAsync(
                                skuDetailsParamsBuilder.build(),
                                new SkuDetailsResponseListener() {
                                    @Override
                                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetails) {
                                        // Stored without checking billingResult; if the list is
                                        // null or lacks an ID, the getters return "".
                                        skuDetailList = skuDetails;
                                        recargarCompras();
                                    }
                                }
                        );
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // Clears the shared flag; no reconnection happens here, so purchases stay
                    // blocked until inicializar runs again.
                    inicializado = false;
                }
            });
        } catch (Exception e) {
            Toast.makeText(act, "InAppManager Error 1 => inicializar()", Toast.LENGTH_LONG).show();
        }

        try {
            // Same flow as the product listener, but subscription purchases go to handleSubs and
            // notify the subscription listener.
            purchasesUpdatedListenerSubs = (billingResult, purchases) -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                    try {
                        String idiomapais = Locale.getDefault().getDisplayLanguage();
                        if (idiomapais.substring(0, 2).toLowerCase().equals("es")) {
                            Toast toast2 = Toast.makeText(act, "Por favor, reinicia la aplicación finalizar la compra.", Toast.LENGTH_LONG);
                            toast2.show();
                        } else {
                            Toast toast2 = Toast.makeText(act, "Please restart the app to complete your purchase.", Toast.LENGTH_LONG);
                            toast2.show();
                        }
                    }catch (Exception e){}

                    if(clSubs != null) clSubs.actualizarInterfaz();

                    for (Purchase purchase : purchases) {
                        handleSubs(purchase);
                    }
                } else {
                    billingResult.getResponseCode();
                }
            };
            billingClientSubs = BillingClient.newBuilder(act).setListener(purchasesUpdatedListenerSubs).enablePendingPurchases().build();
            billingClientSubs.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        inicializado = true;

                        for (int i = 0; i < suscripciones.length; i++) {
                            if (skuListSubs.contains(suscripciones[i])) continue;
                            skuListSubs.add(suscripciones[i]);
                        }

                        //Actualizar lista de productos
                        SkuDetailsParams.Builder skuDetailsParamsBuilder = SkuDetailsParams.newBuilder();
                        skuDetailsParamsBuilder.setSkusList(skuListSubs).setType(BillingClient.SkuType.SUBS);
                        billingClientSubs.querySkuDetailsAsync(
                                skuDetailsParamsBuilder.build(),
                                new SkuDetailsResponseListener() {
                                    @Override
                                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetails) {
                                        skuDetailListSubs = skuDetails;
                                        recargarSuscripciones();
                                    }
                                }
                        );
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    inicializado = false;
                }
            });
        } catch (Exception e) {
            Toast.makeText(act, "InAppManager Error 2 => inicializar()", Toast.LENGTH_LONG).show();
        }
    }
    public interface ComprasListener {
        void actualizarInterfaz();
    }
    /**
     * Holds a single callback; a later call replaces the earlier one, and null turns notifications
     * off.
     */
    public static void setComprasListener(ComprasListener listener) {
        cl = listener;
    }
    public static void setSubsListener(ComprasListener listener) {
        clSubs = listener;
    }
	
    /**
     * Marks every SKU of a completed purchase as owned in sp and acknowledges it if needed. State
     * 1 is Purchase.PurchaseState.PURCHASED, so pending purchases are neither cached nor
     * acknowledged. Failures are logged and swallowed.
     */
    private static void handlePurchase(Purchase purchase) {
		try{
			Log.d("", "InAppController aaa: handlePurchase() purchase =>"+purchase.getSkus());
			if (purchase.getPurchaseState() == 1) {
				try{
					SharedPreferences.Editor editor = sp.edit();
					for(String sku : purchase.getSkus()) {
						// For example, SKU "abc" becomes key "producto_abc", the same key
						// isComprado reads.
						editor.putBoolean("producto_"+sku, true);
					}
					editor.commit();
				} catch (Exception e){ }

				Log.d("", "InAppController aaa: handlePurchase() PURCHASED");
				// Play Billing refunds purchases left unacknowledged, so each new purchase is
				// acknowledged here. The result is only logged, and a failed acknowledgement is
				// not retried in this method.
				if (!purchase.isAcknowledged()) {
					AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
							.setPurchaseToken(purchase.getPurchaseToken())
							.build();

					billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
						int response = billingResult.getResponseCode();
						String debugMessage = billingResult.getDebugMessage();
						Log.v("TAG_INAPP", "response code: " + response);
						Log.v("TAG_INAPP", "debugMessage : " + debugMessage);
					});
				}
			}
		}catch(Exception e){
			Log.e("", "InAppController aaa: handlePurchase() exception =>"+e.toString());
		}
    }
    /**
     * Subscription version of handlePurchase; it acknowledges through billingClientSubs, the
     * client that delivered the purchase.
     */
    private static void handleSubs(Purchase purchase) {
        try{
            Log.d("", "InAppController aaa: handlePurchase() purchase =>"+purchase.getSkus());
            if (purchase.getPurchaseState() == 1) {
                try{
                    SharedPreferences.Editor editor = sp.edit();
                    for(String sku : purchase.getSkus()) {
                        editor.putBoolean("producto_"+sku, true);
                    }
                    editor.commit();
                } catch (Exception e){ }

                Log.d("", "InAppController aaa: handlePurchase() PURCHASED");
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

                    billingClientSubs.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
                        int response = billingResult.getResponseCode();
                        String debugMessage = billingResult.getDebugMessage();
                        Log.v("TAG_INAPP", "response code: " + response);
                        Log.v("TAG_INAPP", "debugMessage : " + debugMessage);
                    });
                }
            }
        }catch(Exception e){
            Log.e("", "InAppController aaa: handlePurchase() exception =>"+e.toString());
        }
    }
	
    /**
     * Replaces listaCompras with the one-time purchases Play reports as owned, then notifies the
     * listener. It does nothing if inicializar never built the client.
     */
    private static void recargarCompras(){
        if(billingClient == null) return;
        PurchasesResponseListener purchasesResponseListener = new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                listaCompras = purchases;
                if(cl != null) cl.actualizarInterfaz();
            }
        };
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, purchasesResponseListener);
    }
    private static void recargarSuscripciones(){
        if(billingClientSubs == null) return;
        PurchasesResponseListener purchasesResponseListener = new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                listaComprasSubs = purchases;
                if(clSubs != null) clSubs.actualizarInterfaz();
            }
        };
        billingClientSubs.queryPurchasesAsync(BillingClient.SkuType.SUBS, purchasesResponseListener);
    }

    /**
     * Checks three sources in turn: the test preferences in test mode, the cached flag while no
     * live list has loaded, and otherwise the live list alone. A match in the list is also written
     * to the cache. Once the list exists, a product missing from it reads as not bought whatever
     * the cache holds, and any exception also yields false.
     */
    public static boolean isComprado(String productId, Activity act) {
        activity  = act;
        if(modoTest){
            if(sp_test == null) sp_test = act.getSharedPreferences("In_InappManager_test", Context.MODE_PRIVATE);
            return sp_test.getBoolean("producto_" + productId, false);
        }

        try {
            if (listaCompras == null) {
                if (sp == null)
                    sp = act.getSharedPreferences("In_InappManager", Context.MODE_PRIVATE);
                return sp.getBoolean("producto_" + productId, false);
            }

            for (int i = 0; i < listaCompras.size(); i++) {
                ArrayList<String> skus = listaCompras.get(i).getSkus();
                for (int j = 0; j < skus.size(); j++) {
                    if (skus.get(j).equals(productId)) {
                        // sp is non-null here because listaCompras is filled only after
                        // inicializar has created sp.
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("producto_" + productId, true);
                        editor.commit();
                        return true;
                    }
                }
            }
        }catch (Exception e){}

        return false;
    }

    /**
     * Same lookup as isComprado but over subscriptions, using sub_ keys for both the test flags
     * and the cached flags.
     */
    public static boolean isSuscrito(String subscriptionid, Activity act) {
        activity = act;
        if(modoTest){
            if(sp_test == null) sp_test = act.getSharedPreferences("In_InappManager_test", Context.MODE_PRIVATE);
            return sp_test.getBoolean("sub_" + subscriptionid, false);
        }

        try {
            if (listaComprasSubs == null) {
                if (sp == null)
                    sp = act.getSharedPreferences("In_InappManager", Context.MODE_PRIVATE);
                return sp.getBoolean("sub_" + subscriptionid, false);
            }

            for (int i = 0; i < listaComprasSubs.size(); i++) {
                ArrayList<String> skus = listaComprasSubs.get(i).getSkus();
                for (int j = 0; j < skus.size(); j++) {
                    if (skus.get(j).equals(subscriptionid)) {
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("sub_" + subscriptionid, true);
                        editor.commit();
                        return true;
                    }
                }
            }
        }catch (Exception e){}

        return false;
    }

    /**
     * Returns the price string Play formats for a loaded product, or "" when the details haven't
     * arrived or don't include the ID. Test mode returns an ownership label instead.
     */
    public static String getPrecio(String productId, Activity act){
        activity = act;
        if(modoTest) return isComprado(productId, act) ? "Comprado!"  : "Gratis!";
        if(skuDetailList == null) return "";
        for (int i = 0; i < skuDetailList.size(); i++) {
            if(skuDetailList.get(i).getSku().equals(productId)){
                return skuDetailList.get(i).getPrice();
            }
        }
        return "";
    }

    /**
     * Subscription counterpart of getPrecio, reading skuDetailListSubs and isSuscrito.
     */
    public static String getPrecioSub(String productId, Activity act){
        activity = act;
        if(modoTest) return isSuscrito(productId, act) ? "Suscrito!" : "Gratis!";
        if(skuDetailListSubs == null) return "";
        for (int i = 0; i < skuDetailListSubs.size(); i++) {
            if(skuDetailListSubs.get(i).getSku().equals(productId)){
                return skuDetailListSubs.get(i).getPrice();
            }
        }
        return "";
    }

    /**
     * Keeps the title text before the first "(", so "Premium (App)" becomes "Premium " with its
     * trailing space, and a title without "(" comes back whole.
     */
    public static String getTitulo(String productId){
        if(modoTest) return "Título "+productId;
        if(skuDetailList == null) return "";
        for (int i = 0; i < skuDetailList.size(); i++) {
            if(skuDetailList.get(i).getSku().equals(productId)){
                return skuDetailList.get(i).getTitle().split("\\(")[0];
            }
        }
        return "";
    }

    public static String getTituloSub(String productId){
        if(modoTest) return "Título "+productId;
        if(skuDetailListSubs == null) return "";
        for (int i = 0; i < skuDetailListSubs.size(); i++) {
            if(skuDetailListSubs.get(i).getSku().equals(productId)){
                return skuDetailListSubs.get(i).getTitle().split("\\(")[0];
            }
        }
        return "";
    }


    /**
     * Returns the product description from the loaded details, or "" under the same conditions as
     * getPrecio.
     */
    public static String getString(String productId){
        if(modoTest) return "Descripción "+productId;
        if(skuDetailList == null) return "";
        for (int i = 0; i < skuDetailList.size(); i++) {
            if(skuDetailList.get(i).getSku().equals(productId)){
                return skuDetailList.get(i).getDescription();
            }
        }
        return "";
    }

    /**
     * Subscription counterpart of getString, reading skuDetailListSubs.
     */
    public static String getStringSub(String productId){
        if(modoTest) return "Descripción "+productId;
        if(skuDetailListSubs == null) return "";
        for (int i = 0; i < skuDetailListSubs.size(); i++) {
            if(skuDetailListSubs.get(i).getSku().equals(productId)){
                return skuDetailListSubs.get(i).getDescription();
            }
        }
        return "";
    }

    /**
     * Test mode only sets the flag and notifies the listener, without calling Play. Otherwise it
     * checks the shared init flag and current ownership, finds the matching SkuDetails and opens
     * Play's purchase screen. The outcome arrives later through purchasesUpdatedListener, not as a
     * return value. If the details never loaded, the loop throws and the catch shows the error
     * toast.
     */
    public static void comprar(Activity act, String productId){
        activity = act;
        if(modoTest){
            if(sp_test == null) sp_test = act.getSharedPreferences("In_InappManager_test", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp_test.edit();
            editor.putBoolean("producto_" + productId, true);
            editor.commit();
            Toast.makeText(act, "Producto comprado en MODO TEST", Toast.LENGTH_LONG).show();
            if(cl != null) cl.actualizarInterfaz();
            return;
        }
        try{
            if(!inicializado){
                Toast.makeText(act, "InApp Manager not initialized.", Toast.LENGTH_LONG).show();
                return;
            }
            if(isComprado(productId, act)){
                Toast.makeText(act, "Product already bought", Toast.LENGTH_LONG).show();
                return;
            }
            if(modoTest) return;

            SkuDetails skuDetails = null;
            // Scans the whole list, so when an ID appears twice the last entry wins.
            for (int i = 0; i < skuDetailList.size(); i++) {
                SkuDetails sd = skuDetailList.get(i);
                if(sd.getSku().equals(productId)) skuDetails = sd;
            }
            if(skuDetails == null){
                Toast.makeText(act, "Invalid product ID", Toast.LENGTH_LONG).show();
                return;
            }
            BillingFlowParams billingParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
            int responseCode = billingClient.launchBillingFlow(act, billingParams).getResponseCode();
        }catch (Exception e){
            Toast.makeText(act, "InAppManager Error 2=> comprar()", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Subscription counterpart of comprar: test mode sets the sub_ flag, and live purchases go
     * through billingClientSubs, with results arriving through purchasesUpdatedListenerSubs.
     */
    public static void suscribirse(Activity act, String subscriptionid){
        activity = act;
        if(modoTest){
            if(sp_test == null) sp_test = act.getSharedPreferences("In_InappManager_test", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp_test.edit();
            editor.putBoolean("sub_" + subscriptionid, true);
            editor.commit();
            if(clSubs != null) clSubs.actualizarInterfaz();
            Toast.makeText(act, "Suscrito en MODO TEST", Toast.LENGTH_LONG).show();
            return;
        }
        try{
            if(!inicializado){
                Toast.makeText(act, "InApp Manager not initialized.", Toast.LENGTH_LONG).show();
                return;
            }
            if(isSuscrito(subscriptionid, act)){
                Toast.makeText(act, "Product already bought", Toast.LENGTH_LONG).show();
                return;
            }

            SkuDetails skuDetails = null;
            for (int i = 0; i < skuDetailListSubs.size(); i++) {
                SkuDetails sd = skuDetailListSubs.get(i);
                if(sd.getSku().equals(subscriptionid)) skuDetails = sd;
            }
            if(skuDetails == null){
                Toast.makeText(act, "Invalid product ID", Toast.LENGTH_LONG).show();
                return;
            }
            BillingFlowParams billingParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
            int responseCode = billingClientSubs.launchBillingFlow(act, billingParams).getResponseCode();
        }catch (Exception e){
            Toast.makeText(act, "InAppManager Error 2=> comprar()", Toast.LENGTH_LONG).show();
        }
    }
}
