/*
 * Checks In_InappManager's purchase and subscription answers in a Robolectric run where no billing
 * service replies. Before each test, Splash is built the way the app starts it. Each test shapes
 * In_InappManager's static fields through reflection to stand in for billing's answers. It also
 * writes bought flags into the manager's SharedPreferences cache. Toast texts show which branch
 * comprar or suscribirse took. After each test, the four fields are put back to their unset
 * values.
 */
package com.live.photo.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.SkuDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

/** Purchases as Splash starts them: no Play Store runs here, so billing stays unavailable. */
@RunWith(RobolectricTestRunner.class)
public class In_InappManagerTest {

    private Activity activity;

    @Before
    public void arrancar() {
        activity = Robolectric.buildActivity(Splash.class).setup().get();
    }

    @After
    public void restaurar() throws Exception {
        // The fields are static, so without this reset a value set in one test would still be
        // there in the next.
        poner("inicializado", false);
        poner("modoTest", false);
        poner("listaCompras", null);
        poner("skuDetailList", null);
    }

    /** Sets In_InappManager's static state as the billing library's answers would. */
    private static void poner(String campo, Object valor) throws Exception {
        // Passing null to Field.set is correct here because every field set this way is static.
        Field f = In_InappManager.class.getDeclaredField(campo);
        f.setAccessible(true);
        f.set(null, valor);
    }

    private void pagarEnCache(String producto) {
        // commit writes synchronously, so the isComprado call that follows already sees the flag.
        activity.getSharedPreferences("In_InappManager", Context.MODE_PRIVATE).edit()
                .putBoolean("producto_" + producto, true).commit();
    }

    @Test
    public void sinPlayStoreNadaEstaCompradoYComprarAvisa() {
        assertFalse(In_InappManager.isComprado(VariablesGlobales.ID_FULL, activity));
        assertEquals("", In_InappManager.getPrecio(VariablesGlobales.ID_FULL, activity));
        In_InappManager.comprar(activity, VariablesGlobales.ID_FULL);
        assertEquals("InApp Manager not initialized.", ShadowToast.getTextOfLatestToast());
        assertFalse(In_InappManager.isComprado(VariablesGlobales.ID_FULL, activity));
    }

    @Test
    public void laCacheGuardaLasComprasHastaQueLlegaLaListaDeBilling() throws Exception {
        pagarEnCache(VariablesGlobales.ID_NOADS);
        assertTrue(In_InappManager.isComprado(VariablesGlobales.ID_NOADS, activity));
        assertFalse(In_InappManager.isComprado(VariablesGlobales.ID_FULL, activity));
        // Once billing answers, its list decides, whatever the cache says.
        poner("listaCompras", new ArrayList<>());
        assertFalse(In_InappManager.isComprado(VariablesGlobales.ID_NOADS, activity));
    }

    @Test
    public void comprarCompruebaYaCompradoYProductoValido() throws Exception {
        poner("inicializado", true);
        // The detail is built from a JSON string with the same fields billing returns for an
        // in-app product. Only ID_FULL is listed, so NOADS counts as an unknown product.
        poner("skuDetailList", Arrays.asList(new SkuDetails(
                "{\"productId\":\"" + VariablesGlobales.ID_FULL + "\",\"type\":\"inapp\",\"price\":\"1,99 €\","
                        + "\"title\":\"Full pack (Photo Frames)\",\"description\":\"Everything\"}")));
        assertEquals("1,99 €", In_InappManager.getPrecio(VariablesGlobales.ID_FULL, activity));
        // From the title "Full pack (Photo Frames)", the parenthesised part is dropped and the
        // space before it is kept, which gives "Full pack ".
        assertEquals("Full pack ", In_InappManager.getTitulo(VariablesGlobales.ID_FULL));
        assertEquals("Everything", In_InappManager.getString(VariablesGlobales.ID_FULL));
        assertEquals("", In_InappManager.getPrecio(VariablesGlobales.ID_NOADS, activity));

        In_InappManager.comprar(activity, VariablesGlobales.ID_NOADS);
        assertEquals("Invalid product ID", ShadowToast.getTextOfLatestToast());

        // The latest toast is cleared so that the null check below is not satisfied by the earlier
        // "Invalid product ID" toast.
        ShadowToast.reset();
        In_InappManager.comprar(activity, VariablesGlobales.ID_FULL);
        assertNull("the billing flow is asked for, without a message", ShadowToast.getTextOfLatestToast());

        pagarEnCache(VariablesGlobales.ID_FULL);
        In_InappManager.comprar(activity, VariablesGlobales.ID_FULL);
        assertEquals("Product already bought", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void suscripcionesSinBillingNoEstanSuscritas() {
        assertFalse(In_InappManager.isSuscrito("sub", activity));
        assertEquals("", In_InappManager.getPrecioSub("sub", activity));
        In_InappManager.suscribirse(activity, "sub");
        assertEquals("InApp Manager not initialized.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void elModoTestCompraSinBilling() {
        // Test mode takes one list of product IDs and one list of subscription IDs. It marks a
        // product free before purchase and bought after it, all without billing.
        In_InappManager.inicializarModoTest(activity, new String[] {VariablesGlobales.ID_FULL}, new String[] {});
        assertEquals("Gratis!", In_InappManager.getPrecio(VariablesGlobales.ID_FULL, activity));
        In_InappManager.comprar(activity, VariablesGlobales.ID_FULL);
        assertTrue(In_InappManager.isComprado(VariablesGlobales.ID_FULL, activity));
        assertEquals("Comprado!", In_InappManager.getPrecio(VariablesGlobales.ID_FULL, activity));
        // Test mode keeps its purchases in its own preferences file. That file is cleared here so
        // the bought state does not carry into the other tests.
        activity.getSharedPreferences("In_InappManager_test", Context.MODE_PRIVATE).edit().clear().commit();
    }
}
