/*
 * Reads the app manifest to find the activity that declares both the MAIN action and the LAUNCHER
 * category. It builds that activity with Robolectric, runs the main looper's pending work, and
 * draws the window's decor view into a bitmap. The bitmap is written to target/screenshot.png.
 * Native graphics mode is set so that the drawing produces real pixels.
 */
package com.live.photo.animation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The README's start command (not a test: surefire runs it only when named with -Dtest): starts
 * the manifest's MAIN/LAUNCHER activity as the launcher does and writes a PNG of its screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Arranque {

    @Test
    public void arrancar() throws Exception {
        Document manifest = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/AndroidManifest.xml"));
        String paquete = manifest.getDocumentElement().getAttribute("package");
        String lanzador = null;
        NodeList actividades = manifest.getElementsByTagName("activity");
        for (int i = 0; i < actividades.getLength(); i++) {
            Element actividad = (Element) actividades.item(i);
            // Each child's android:name is appended with a trailing space, so the contains checks
            // below match whole names only. For example, "android.intent.action.MAIN " does not
            // match a longer name that starts with the same text.
            String filtros = "";
            NodeList hijos = actividad.getElementsByTagName("*");
            for (int j = 0; j < hijos.getLength(); j++) {
                filtros += ((Element) hijos.item(j)).getAttribute("android:name") + " ";
            }
            if (filtros.contains("android.intent.action.MAIN ") && filtros.contains("android.intent.category.LAUNCHER ")) {
                // If more than one activity qualifies, a later one replaces an earlier one, so the
                // last match in document order is used.
                lanzador = actividad.getAttribute("android:name");
            }
        }
        // A name such as ".Splash" is relative to the manifest's package attribute, so the package
        // is put in front of it. A name without the leading dot is used as it is.
        Class<? extends Activity> clase = Class.forName(lanzador.startsWith(".") ? paquete + lanzador : lanzador).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(clase).setup().get();
        // The activity is drawn only after tasks posted to the main thread during setup have run.
        shadowOf(Looper.getMainLooper()).idle();

        View pantalla = activity.getWindow().getDecorView();
        Bitmap captura = Bitmap.createBitmap(pantalla.getWidth(), pantalla.getHeight(), Bitmap.Config.ARGB_8888);
        pantalla.draw(new Canvas(captura));
        File salida = new File("target/screenshot.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(salida)) {
            captura.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + clase.getName() + "; screenshot: " + salida);
    }
}
