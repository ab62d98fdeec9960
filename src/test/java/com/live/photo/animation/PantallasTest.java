/*
 * Robolectric tests that drive the app's screens the way a user does, with taps, back presses and
 * permission results. They then check views, toasts, the intents each screen asked to start, and
 * the log messages under the CommonAds tag. Each test builds its own Splash through setup().
 * Started activities are never launched: their intents are read back one at a time from the
 * shadow's queue. Ad behaviour is judged only by the logged strings, so a test that needs to count
 * only its own ad calls resets ShadowLog first.
 */
package com.live.photo.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.server.toptrendingapps.CommonAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Splash, the two category pickers and the store, driven by taps as a user would. */
@RunWith(RobolectricTestRunner.class)
public class PantallasTest {

    /**
     * Collects the message of each log line under the CommonAds tag, in the order logged. The
     * tests compare these strings, such as "inicializar" or "mostrarInterstitial 2", with the ad
     * calls they expect.
     */
    private static List<String> anuncios() {
        List<String> llamadas = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CommonAds")) {
            llamadas.add(item.msg);
        }
        return llamadas;
    }

    /**
     * setup() takes Splash through create, start and resume, so its views and click listeners are
     * ready for performClick.
     */
    private static Splash splash() {
        return Robolectric.buildActivity(Splash.class).setup().get();
    }

    /**
     * Pops the next intent the activity asked to start. Each call consumes one, so a later call
     * sees the following intent, or null once none is left.
     */
    private static Intent siguiente(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void splashMuestraSuImagenEIniciaLosAnunciosUnaVez() {
        Splash activity = splash();
        // A second Splash is built so the count below can show that two launches still log
        // "inicializar" no more than once.
        splash();
        ImageView img = activity.findViewById(R.id.img_splash);
        // The expected image depends on the current date: a true result from is_fecha_senyalada
        // for NOCHEVIEJA picks the New Year image, otherwise the Christmas one.
        int esperada = In_fechas.is_fecha_senyalada(In_fechas.Fecha_senyalada.NOCHEVIEJA, 5, 60)
                ? R.drawable.splash_imagen_nochevieja : R.drawable.splash_imagen_navidad;
        // getCreatedFromResId gives the resource id the drawable came from, so images are compared
        // by id rather than by pixels.
        assertEquals(esperada, shadowOf(img.getDrawable()).getCreatedFromResId());
        assertTrue(CommonAds.isInicialized());
        // The check allows zero or one initialisation and only rules out duplicates.
        assertTrue(java.util.Collections.frequency(anuncios(), "inicializar") <= 1);
    }

    @Test
    public void elPopupDeAjustesLlevaALosAnunciosYComparte() {
        Splash activity = splash();
        View popup = activity.findViewById(R.id.popup);
        assertEquals(View.GONE, popup.getVisibility());
        // The settings button toggles the popup: the first click shows it and the second hides it.
        // cerrar_settings2 also hides it.
        activity.findViewById(R.id.abrir_settings).performClick();
        assertEquals(View.VISIBLE, popup.getVisibility());
        activity.findViewById(R.id.abrir_settings).performClick();
        assertEquals(View.GONE, popup.getVisibility());
        activity.findViewById(R.id.abrir_settings).performClick();
        activity.findViewById(R.id.cerrar_settings2).performClick();
        assertEquals(View.GONE, popup.getVisibility());

        // Each settings entry is clicked once. containsAll then checks that each expected ad call
        // was logged, in any order.
        for (int id : new int[] {R.id.moreapps, R.id.rateus, R.id.policy, R.id.adsettings}) {
            activity.findViewById(id).performClick();
        }
        assertTrue(anuncios().containsAll(List.of("mostrarInterstitial 2", "rateUs", "privacy", "loadConsent")));

        // Sharing starts a chooser. Its EXTRA_INTENT is the real ACTION_SEND of plain text, with
        // the app name as subject and the recommendation text plus the store link as body.
        activity.findViewById(R.id.shareapp).performClick();
        Intent chooser = siguiente(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent envio = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertEquals("text/plain", envio.getType());
        assertEquals(activity.getString(R.string.app_name), envio.getStringExtra(Intent.EXTRA_SUBJECT));
        String texto = envio.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(texto.contains(activity.getString(R.string.recomend)));
        assertTrue(texto.contains("https://play.google.com/store/apps/details?id=com.live.photo.animation"));
    }

    @Test
    public void atrasCierraElPopupYLuegoPreguntaAntesDeSalir() {
        Splash activity = splash();
        // Back first closes an open popup without leaving. Only when the popup is closed does back
        // raise the quit dialog.
        activity.findViewById(R.id.abrir_settings).performClick();
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.popup).getVisibility());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        AlertDialog dialogo = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ShadowAlertDialog pregunta = shadowOf(dialogo);
        assertEquals(activity.getString(R.string.quit), pregunta.getTitle());
        assertEquals(activity.getString(R.string.salir_qm), pregunta.getMessage());
        assertEquals(activity.getString(R.string.no), dialogo.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        dialogo.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper lets the dialog's click handling finish before isFinishing is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        dialogo = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.yes), dialogo.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void elResultadoDePermisosAbreNavidadSoloSiTodoSeConcede() {
        Splash activity = splash();
        // A result with one grant of -1 (PERMISSION_DENIED) shows the denial toast, and so does an
        // empty result. Only a non-empty result where every grant is 0 (PERMISSION_GRANTED) opens
        // the Christmas picker and finishes Splash.
        activity.onRequestPermissionsResult(1, new String[] {"a", "b"}, new int[] {0, -1});
        assertEquals("Permission denied.", ShadowToast.getTextOfLatestToast());
        // Reset so the next assertion sees the toast raised by the empty result, not the one left
        // from the call above.
        ShadowToast.reset();
        activity.onRequestPermissionsResult(1, new String[] {}, new int[] {});
        assertEquals("Permission denied.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.onRequestPermissionsResult(1, new String[] {"a", "b"}, new int[] {0, 0});
        assertEquals(Seleccionar_categoria_navidad.class.getName(), siguiente(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laTiendaSeMontaUnaVezCompraYSeCierra() {
        Splash activity = splash();
        FrameLayout padre = activity.findViewById(R.id.padre_tienda);
        // Opening the store fills padre_tienda. The child count is kept so the check further down
        // can prove that a second opening reuses the same views instead of adding another copy.
        activity.findViewById(R.id.start_tienda).performClick();
        int hijos = padre.getChildCount();
        assertTrue(hijos > 0);
        assertEquals(View.VISIBLE, padre.getVisibility());
        assertNotNull(((TextView) activity.findViewById(R.id.precio1)).getText());

        activity.findViewById(R.id.compra2).performClick();
        // A purchase tap without an initialised in-app manager only raises this toast.
        assertEquals("InApp Manager not initialized.", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.cerrar_tienda).performClick();
        assertEquals(View.GONE, padre.getVisibility());
        activity.findViewById(R.id.start_tienda).performClick();
        assertEquals(hijos, padre.getChildCount());
        assertEquals(View.VISIBLE, padre.getVisibility());

        // Tienda also runs as its own activity, and both its close button and back finish it.
        Tienda tienda = Robolectric.buildActivity(Tienda.class).setup().get();
        tienda.findViewById(R.id.cerrar_tienda).performClick();
        assertTrue(tienda.isFinishing());
        tienda = Robolectric.buildActivity(Tienda.class).setup().get();
        tienda.onBackPressed();
        assertTrue(tienda.isFinishing());
    }

    /** Starts a picker from Splash's button, as the user does. */
    private static Activity selector(int boton, Class<? extends Activity> clase) {
        Splash activity = splash();
        activity.findViewById(boton).performClick();
        Intent intent = siguiente(activity);
        assertEquals(clase.getName(), intent.getComponent().getClassName());
        // The picker is built from the very intent Splash started, so any extras Splash put on it
        // reach the new activity.
        return Robolectric.buildActivity(clase, intent).setup().get();
    }

    private static void comprobarSelector(Activity activity, boolean navidad) {
        // Opening either picker must have logged an interstitial and a banner call, both with
        // argument 1.
        assertTrue(anuncios().containsAll(List.of("mostrarInterstitial 1", "mostrarBanner 1")));
        // Each row pairs a button with 1 for frames or 0 for cards. Each getBooleanExtra default
        // is the opposite of the expected value, so a missing extra fails the check instead of
        // passing by default.
        int[][] botones = {{R.id.christmas_frames, 1}, {R.id.christmas_cards, 0}};
        for (int[] boton : botones) {
            activity.findViewById(boton[0]).performClick();
            Intent intent = siguiente(activity);
            assertEquals(Miniaturas.class.getName(), intent.getComponent().getClassName());
            assertEquals(navidad, intent.getBooleanExtra("navidad", !navidad));
            assertEquals(boton[1] == 1, intent.getBooleanExtra("marcos", boton[1] != 1));
        }
        // Both the atras button and system back start Splash again, while the tienda button opens
        // the store overlay in place.
        activity.findViewById(R.id.atras).performClick();
        assertEquals(Splash.class.getName(), siguiente(activity).getComponent().getClassName());
        activity.onBackPressed();
        assertEquals(Splash.class.getName(), siguiente(activity).getComponent().getClassName());
        activity.findViewById(R.id.tienda).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.padre_tienda).getVisibility());
    }

    @Test
    public void selectorDeNavidad() {
        // The Christmas picker must pass navidad=true to Miniaturas, and the New Year picker
        // false.
        comprobarSelector(selector(R.id.start_navidad, Seleccionar_categoria_navidad.class), true);
    }

    @Test
    public void selectorDeNochevieja() {
        comprobarSelector(selector(R.id.start_nochevieja, Seleccionar_categoria_nochevieja.class), false);
    }

    /**
     * Scrolls the grid so the cell at this position gets bound and idles the looper so layout
     * runs. It then returns the first child of the cell's item view, which holds the thumbnail
     * and, on a locked cell, an overlay above it.
     */
    private static ViewGroup celda(Miniaturas m, int posicion) {
        RecyclerView rv = m.findViewById(R.id.rv);
        rv.scrollToPosition(posicion);
        shadowOf(Looper.getMainLooper()).idle();
        return (ViewGroup) ((ViewGroup) rv.findViewHolderForAdapterPosition(posicion).itemView).getChildAt(0);
    }

    /** Splash first, as the app starts: In_InappManager then reads this run's preferences. */
    private static Miniaturas tarjetasDeNochevieja() {
        splash();
        // Opens the New Year cards grid directly, with navidad false and marcos false.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Miniaturas.class)
                .putExtra("navidad", false).putExtra("marcos", false);
        Miniaturas m = Robolectric.buildActivity(Miniaturas.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return m;
    }

    @Test
    public void miniaturasAbreLasLibresBloqueaLasDemasSalvoCompraYAtrasVuelve() {
        Miniaturas m = tarjetasDeNochevieja();
        RecyclerView rv = m.findViewById(R.id.rv);
        assertEquals(3, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals(100, rv.getAdapter().getItemCount());
        // Position 49 is the 50th thumbnail, drawn from mini_fondo_50, since positions count from
        // 0 and resource names from 1. It has a single child, so no lock, and tapping it opens
        // Mesa with indice 50, cam false and navidad false.
        ImageView libre = (ImageView) celda(m, 49).getChildAt(0);
        assertEquals(m.getResources().getIdentifier("mini_fondo_50", "drawable", m.getPackageName()),
                shadowOf(libre.getDrawable()).getCreatedFromResId());
        assertEquals(1, celda(m, 49).getChildCount());
        libre.performClick();
        Intent mesa = siguiente(m);
        assertEquals(Mesa.class.getName(), mesa.getComponent().getClassName());
        assertEquals(50, mesa.getIntExtra("indice", 0));
        assertFalse(mesa.getBooleanExtra("cam", true));
        assertFalse(mesa.getBooleanExtra("navidad", true));

        // Position 50 is locked: a premium_layer overlay sits on top. Tapping the thumbnail
        // beneath opens the store overlay and starts no activity.
        ViewGroup bloqueada = celda(m, 50);
        assertEquals(R.drawable.premium_layer, shadowOf(((ImageView) bloqueada.getChildAt(1)).getDrawable()).getCreatedFromResId());
        bloqueada.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, m.findViewById(R.id.padre_tienda).getVisibility());
        assertEquals(null, siguiente(m));

        // Back closes the camera popup first. After that, atras leaves for Splash and finishes the
        // grid.
        m.findViewById(R.id.popup_camara).setVisibility(View.VISIBLE);
        m.onBackPressed();
        assertEquals(View.GONE, m.findViewById(R.id.popup_camara).getVisibility());
        m.findViewById(R.id.atras).performClick();
        assertEquals(Splash.class.getName(), siguiente(m).getComponent().getClassName());
        assertTrue(m.isFinishing());

        // commit() writes synchronously, so the ID_RESOURCES purchase flag is stored before the
        // grid is reopened. Then even the last cell, position 99, has no overlay.
        m.getSharedPreferences("In_InappManager", Context.MODE_PRIVATE).edit()
                .putBoolean("producto_" + VariablesGlobales.ID_RESOURCES, true).commit();
        assertEquals(1, celda(tarjetasDeNochevieja(), 99).getChildCount());
    }

    @Test
    public void sinAnunciosSiSeCompraNoads() {
        Splash activity = splash();
        activity.getSharedPreferences("In_InappManager", Context.MODE_PRIVATE).edit()
                .putBoolean("producto_" + VariablesGlobales.ID_NOADS, true).commit();
        // The log is reset after the no-ads flag is written, so only the picker's calls are
        // counted.
        ShadowLog.reset();
        Robolectric.buildActivity(Seleccionar_categoria_navidad.class).setup();
        // Idling first lets any ad call posted to the main looper run before the log is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(anuncios().isEmpty());
    }
}
