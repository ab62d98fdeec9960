/*
 * Robolectric tests with native graphics for In_DrawViewPort, placed at 400 × 500 px in a plain
 * activity and driven through dispatchTouchEvent. Layers are added through the viewport's own
 * methods or straight into its capas list. Later entries draw over earlier ones and are hit first.
 * Tests read selection, layer geometry or pixels from a full render of the view. Some tests change
 * two static Config flags, so restaurar() sets them back after each test.
 */
package com.talrerel.fotos.viewport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.live.photo.animation.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/** The viewport's rules, on a real In_DrawViewPort of 400 × 500 px in an activity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewPortTest {

    static final int W = 400, H = 500;
    Activity activity;
    In_DrawViewPort vp;

    @Before
    public void montar() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout raiz = new FrameLayout(activity);
        activity.setContentView(raiz);
        vp = new In_DrawViewPort(activity);
        raiz.addView(vp, new FrameLayout.LayoutParams(W, H));
        // Idling lets layout give the viewport its 400 × 500 size before any test touches or draws
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void restaurar() {
        // Static flags outlive a single test, so they are reset here to keep one test's change
        // from leaking into the next.
        Config.SUBIR_STICKERS_A_CAPA_SUPERIOR_AL_SELECCIONAR = false;
        Config.VOLTEAR_ACTIVO = true;
    }

    static Bitmap liso(int color, int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    boolean toque(int accion, float x, float y) {
        // Each event is recycled after dispatch. The result says whether the viewport consumed it.
        MotionEvent e = MotionEvent.obtain(0, 0, accion, x, y, 0);
        boolean r = vp.dispatchTouchEvent(e);
        e.recycle();
        return r;
    }

    void tap(float[] p) {
        toque(MotionEvent.ACTION_DOWN, p[0], p[1]);
        toque(MotionEvent.ACTION_UP, p[0], p[1]);
    }

    void arrastrar(float x0, float y0, float x1, float y1) {
        toque(MotionEvent.ACTION_DOWN, x0, y0);
        // One MOVE at the midpoint before the final one, so the gesture arrives in two steps.
        toque(MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
        toque(MotionEvent.ACTION_MOVE, x1, y1);
        toque(MotionEvent.ACTION_UP, x1, y1);
    }

    Bitmap dibujo() {
        Bitmap b = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        vp.draw(new Canvas(b));
        return b;
    }

    Layer capa(int color, int x, int y, int w, int h) {
        // Adding straight to capas skips any placing or scaling by the add methods, so the layer
        // sits exactly at (x, y) with size w × h.
        Layer c = new Layer(activity, vp, liso(color, w, h), x, y);
        vp.capas.add(c);
        return c;
    }

    @Test
    public void laFotoCubreElViewportYElStickerSeCentraSinPasarDeLaMitad() {
        // The photo covers the whole viewport. The 1000 × 200 sticker is scaled to half the
        // viewport width, 200 × 40, keeping its 5:1 ratio, and centred. So (200, 250) is blue, and
        // (200, 275), 25 px down and past the sticker's 20 px half-height, is photo red.
        vp.addLayerFillCenter(liso(Color.RED, 100, 50));
        vp.addLayer(liso(Color.BLUE, 1000, 200));
        Layer sticker = vp.capas.get(1);
        assertEquals(200, sticker.ancho, 0.01);
        assertEquals(40, sticker.alto, 0.01);
        Bitmap b = dibujo();
        assertEquals(Color.RED, b.getPixel(1, 1));
        assertEquals(Color.RED, b.getPixel(W - 2, H - 2));
        assertEquals(Color.BLUE, b.getPixel(W / 2, H / 2));
        assertEquals(Color.RED, b.getPixel(W / 2, H / 2 + 25));

        // papelera removes every layer, so the render is fully transparent.
        vp.papelera();
        assertTrue(vp.capas.isEmpty());
        assertEquals(0, dibujo().getPixel(W / 2, H / 2));
    }

    @Test
    public void unToqueSeleccionaLaDeArribaSubeSiSeConfiguraYNuncaSiNoEsSeleccionable() {
        Layer abajo = capa(Color.RED, 100, 100, 100, 100);
        Layer arriba = capa(Color.BLUE, 150, 150, 100, 100);
        // (175, 175) lies in both layers, and the later-added one wins. Tapping an empty spot
        // clears the selection.
        tap(new float[]{175, 175});
        assertSame(arriba, vp.seleccionada);
        tap(new float[]{10, 10});
        assertNull(vp.seleccionada);

        // With this flag on, selecting the lower layer also moves it to the end of capas, index 1
        // of 2, which is the top.
        Config.SUBIR_STICKERS_A_CAPA_SUPERIOR_AL_SELECCIONAR = true;
        tap(new float[]{120, 120});
        assertSame(abajo, vp.seleccionada);
        assertSame(abajo, vp.capas.get(1));

        // A non-selectable viewport refuses the DOWN, and nothing gets selected.
        vp.setSeleccionable(false);
        assertFalse(toque(MotionEvent.ACTION_DOWN, 120, 120));
        assertNull(vp.seleccionada);
    }

    @Test
    public void arrastrarMueveYTransparentaSoloMientrasSeArrastra() {
        Layer c = capa(Color.RED, 100, 100, 100, 100);
        // Dragging from (150, 150) to (200, 180) moves the layer by (50, 30), so its top-left goes
        // from (100, 100) to (150, 130).
        toque(MotionEvent.ACTION_DOWN, 150, 150);
        toque(MotionEvent.ACTION_MOVE, 200, 180);
        assertEquals(150, c.x, 0.01);
        assertEquals(130, c.y, 0.01);
        // Half transparent (under the faint selection fill) while it is dragged.
        assertTrue(Color.alpha(dibujo().getPixel(200, 180)) < 160);
        toque(MotionEvent.ACTION_UP, 200, 180);
        assertEquals(255, Color.alpha(dibujo().getPixel(200, 180)));
        assertSame(c, vp.seleccionada);
    }

    @Test
    public void losBotonesGiranEscalanVoltean_AceptanYBorran() {
        Layer c = capa(Color.RED, 150, 200, 100, 50);
        tap(new float[]{200, 225});
        // Rotate button (bottom-right corner at 250, 250): a quarter turn at twice the distance.
        arrastrar(250, 250, 200 - 50, 225 + 100);
        // From the centre (200, 225), the corner is at (50, 25) and the drop point at (-50, 100).
        // That is twice as long and a quarter turn, so the size doubles to 200 × 100 and the
        // centre stays put.
        assertEquals(90, c.rotacion, 0.1);
        assertEquals(200, c.ancho, 0.1);
        assertEquals(100, c.alto, 0.1);
        assertEquals(200, c.centroX(), 0.01);
        assertEquals(225, c.centroY(), 0.01);
        // Turned, the box is now 100 wide and 200 tall.
        assertTrue(c.contiene(200, 225 + 90));
        assertFalse(c.contiene(200 + 90, 225));

        Config.VOLTEAR_ACTIVO = false;
        // With flipping off there is no button at esquina(1, -1), so botonEn returns -1. With it
        // on, a tap there flips the layer.
        assertEquals(-1, vp.botonEn(c.esquina(1, -1)[0], c.esquina(1, -1)[1]));
        Config.VOLTEAR_ACTIVO = true;
        tap(c.esquina(1, -1));
        assertTrue(c.flipped);

        // The esquina(-1, 1) button deselects and keeps the layer. The esquina(-1, -1) button
        // deletes it once it is selected again.
        tap(c.esquina(-1, 1));
        assertNull(vp.seleccionada);
        assertEquals(1, vp.capas.size());
        tap(new float[]{200, 225});
        tap(c.esquina(-1, -1));
        assertTrue(vp.capas.isEmpty());
    }

    static int imagen(ViewGroup fila, int i) {
        return shadowOf(((ImageView) fila.getChildAt(i)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void elFormularioHaceUnaCapaDeTextoYTocarlaLaVuelveAEditar() {
        vp.texto_add_fuente(R.font.fuente1);
        vp.texto_add_fuente(R.font.fuente2);
        vp.texto_mostrarOcultar();
        assertEquals(View.VISIBLE, vp.form.getVisibility());
        // The panel is reached from the input. Child 1 holds the font row, child 2 the colour row
        // and child 3 the buttons, where index 0 is left align, 1 is centre and 3 accepts, as the
        // checks below show.
        ViewGroup panel = (ViewGroup) vp.input.getParent();
        ViewGroup fuentes = (ViewGroup) ((ViewGroup) panel.getChildAt(1)).getChildAt(0);
        ViewGroup colores = (ViewGroup) ((ViewGroup) panel.getChildAt(2)).getChildAt(0);
        ViewGroup botones = (ViewGroup) panel.getChildAt(3);
        assertEquals(2 + 5, fuentes.getChildCount());
        assertEquals(Config.COLECCION_COLORES.length, colores.getChildCount());

        vp.input.setText("Hola\nmundo");
        fuentes.getChildAt(1).performClick();
        colores.getChildAt(10).performClick();
        botones.getChildAt(1).performClick();
        // Choosing centre switches the centre icon to its on image and the left icon to off.
        assertEquals(vp.drawable("mesa_centro_on"), imagen(botones, 1));
        assertEquals(vp.drawable("mesa_izquierda_off"), imagen(botones, 0));
        botones.getChildAt(3).performClick();

        assertEquals(View.GONE, vp.form.getVisibility());
        LayerTexto t = (LayerTexto) vp.capas.get(0);
        assertEquals("Hola\nmundo", t.getTexto());
        assertSame(vp.getFuente(1), t.getFuente());
        assertEquals(Color.parseColor(Config.COLECCION_COLORES[10]), t.getColor());
        assertEquals(View.TEXT_ALIGNMENT_CENTER, t.getAlineamiento());
        assertEquals(W / 2f, t.centroX(), 1);

        // The input is cleared first, so the test can show that tapping the layer refills the form
        // from the layer, alignment included.
        vp.input.setText("");
        tap(new float[]{t.centroX(), t.centroY()});
        assertEquals(View.VISIBLE, vp.form.getVisibility());
        assertEquals("Hola\nmundo", vp.input.getText().toString());
        assertEquals(vp.drawable("mesa_centro_on"), imagen(botones, 1));
        // Cutting the text to one line shrinks the bitmap but keeps its scale: the height drops
        // while alto divided by the bitmap height stays the same. The same layer is updated, not
        // duplicated.
        float escala = t.alto / t.bitmap.getHeight(), alto = t.alto;
        vp.input.setText("Hola");
        botones.getChildAt(3).performClick();
        assertEquals(1, vp.capas.size());
        assertEquals("Hola", t.getTexto());
        assertTrue(t.alto < alto);
        assertEquals(escala, t.alto / t.bitmap.getHeight(), 1e-4);
        assertEquals(W / 2f, t.centroX(), 1);
    }

    /** Ink columns of the last line's band: {first, last}. */
    static int[] tinta(Bitmap b) {
        // Scans columns from left to right, each from the middle row downward, and keeps the first
        // and last column holding any non-transparent pixel. With two lines, that band holds the
        // short second line. If no ink is found, both values stay -1.
        int y0 = b.getHeight() / 2, min = -1, max = -1;
        for (int x = 0; x < b.getWidth(); x++) {
            for (int y = y0; y < b.getHeight(); y++) {
                if (Color.alpha(b.getPixel(x, y)) > 0) {
                    if (min < 0) min = x;
                    max = x;
                    break;
                }
            }
        }
        return new int[]{min, max};
    }

    @Test
    public void elTextoSeDibujaLineaALineaEnSuAlineamiento() {
        // Each case pairs an alignment with the third of the width where the short line's ink
        // centre must fall: 0 left, 1 middle, 2 right. The wide first line sets the bitmap width,
        // so "ii" has room to move within it.
        int[][] casos = {{View.TEXT_ALIGNMENT_TEXT_START, 0}, {View.TEXT_ALIGNMENT_CENTER, 1},
                {View.TEXT_ALIGNMENT_TEXT_END, 2}, {View.TEXT_ALIGNMENT_VIEW_END, 2}};
        for (int[] caso : casos) {
            Bitmap[] hecho = new Bitmap[1];
            // The result is read right after the call returns, so the callback must already have
            // run by then.
            vp.getBitmapFromString("MMMMMMMMMM\nii", Color.BLACK, null, activity, caso[0], b -> hecho[0] = b);
            int[] t = tinta(hecho[0]);
            float medio = (t[0] + t[1]) / 2f / hecho[0].getWidth();
            assertEquals("alineamiento " + caso[0], caso[1], (int) (medio * 3));
        }
    }

    @Test
    public void pintarTrazaEncimaDeLasCapasDeshacerLaQuitaYMoverVuelveALasCapas() {
        // A red layer fills the viewport, so any painted pixel shows against it.
        Layer c = capa(Color.RED, 0, 0, W, H);
        vp.activarModoPintar();
        vp.setColor("#0000ff");
        vp.setTamanyoTrazo(10);
        // In paint mode the drag draws a 10 px blue line and selects nothing. Undo removes the
        // line, leaving red.
        arrastrar(50, 250, 350, 250);
        assertNull(vp.seleccionada);
        assertEquals(Color.BLUE, dibujo().getPixel(200, 250));
        vp.deshacer();
        assertEquals(Color.RED, dibujo().getPixel(200, 250));

        arrastrar(50, 100, 350, 100);
        // The second line stays visible after switching back to move mode, and a tap selects
        // layers again.
        vp.activarModoMover();
        assertEquals(Color.BLUE, dibujo().getPixel(200, 100));
        tap(new float[]{200, 300});
        assertSame(c, vp.seleccionada);
    }

    int recurso(String campo, String tipo) {
        // Builds names of the form marco_24_10_0_<field>, the resources compared with infos.get(0)
        // after loading for 24 and 10.
        return activity.getResources().getIdentifier("marco_24_10_0_" + campo, tipo, activity.getPackageName());
    }

    int entero(String campo) {
        return activity.getResources().getInteger(recurso(campo, "integer"));
    }

    @Test
    public void losTextosPredefinidosSeColocanEnMilesimasYVuelvenLosGuardados() {
        int[] frames = new int[24];
        java.util.Arrays.fill(frames, 10);
        In_ViewPort_gestorTextosPredefinidos.inicializar(frames);
        vp.addLayer(liso(Color.GREEN, 10, 10));
        In_ViewPort_gestorTextosPredefinidos.cargarInfoLayersTexto(24, 10, vp, activity);
        ArrayList<LayerTextoInfo> infos = vp.getInfoLayersTexto();
        assertTrue(infos.size() > 1);
        LayerTextoInfo i = infos.get(0);
        assertEquals(activity.getString(recurso("texto", "string")), i.texto);
        // Positions come in thousandths of the viewport, with integer arithmetic. For example, an
        // x of 500 gives 500 × 400 / 1000 = 200 px. Heights scale by the 500 px height in the same
        // way.
        assertEquals(entero("x") * W / 1000, i.x);
        assertEquals(entero("h") * H / 1000, i.alto);
        assertEquals(entero("alineamiento"), i.alineamiento);

        // vaciarTextos drops the text layers but keeps the green image layer.
        vp.vaciarTextos();
        assertEquals(1, vp.capas.size());
        vp.addLayerTexto(activity, liso(Color.BLACK, 10, 10), "mio", null, Color.BLACK, 5, 6, 70, 80, View.TEXT_ALIGNMENT_CENTER);
        // Saving under (24, 10), loading (24, 9), then loading (24, 10) again must restore the
        // saved text, not the predefined ones. x and alto come back exactly as given, and capas
        // holds the image plus the restored text.
        In_ViewPort_gestorTextosPredefinidos.guardarInfoLayersTexto(24, 10, vp);
        In_ViewPort_gestorTextosPredefinidos.cargarInfoLayersTexto(24, 9, vp, activity);
        In_ViewPort_gestorTextosPredefinidos.cargarInfoLayersTexto(24, 10, vp, activity);
        infos = vp.getInfoLayersTexto();
        assertEquals(1, infos.size());
        assertEquals("mio", infos.get(0).texto);
        assertEquals(5, infos.get(0).x);
        assertEquals(80, infos.get(0).alto);
        assertEquals(2, vp.capas.size());
    }
}
