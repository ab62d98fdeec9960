package com.ads.server.toptrendingapps;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

/**
 * Stand-in for the ads library, an ad service this machine can't have. It shows no ads: each call
 * leaves a log line (tag CommonAds) so a run can see that the app reached it.
 */
public class CommonAds {

    private static boolean inicializado = false;

    public static boolean isInicialized() {
        return inicializado;
    }

    public static void inicializar(Activity activity, Object listener, int espera, boolean consentimiento) {
        inicializado = true;
        registrar("inicializar");
    }

    public static void mostrarInterstitial(String zona, Activity activity) {
        registrar("mostrarInterstitial " + zona);
    }

    public static void mostrarBanner(ViewGroup contenedor, String zona, Activity activity) {
        registrar("mostrarBanner " + zona);
    }

    public static void showRateUsOrShowInterstitial(String zona, Activity activity) {
        registrar("showRateUsOrShowInterstitial " + zona);
    }

    public static void rateUs(Activity activity) {
        registrar("rateUs");
    }

    public static void privacy(Activity activity) {
        registrar("privacy");
    }

    public static void loadConsent(Activity activity) {
        registrar("loadConsent");
    }

    private static void registrar(String llamada) {
        Log.i("CommonAds", llamada);
    }
}
