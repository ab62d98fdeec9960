/*
 * Drives Mesa's editor end to end under Robolectric with native graphics. Each test starts Mesa
 * with the same extras, clicks buttons and dispatches raw touch sequences on vp2. It then reads
 * the viewport's private fields through reflection to check layers, selection and geometry.
 * Helpers act and then drain the main looper, so posted work has run before each assertion. The
 * sticker, text and paint tests check layers and drawn pixels. The last test checks that siguiente
 * hands Guardar a file path to a picture combining the gallery photo, a sticker, text and a
 * stroke.
 */
package com.live.photo.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talrerel.fotos.viewport.Config;
import com.talrerel.fotos.viewport.In_DrawViewPort;
import com.talrerel.fotos.viewport.In_ViewPort_gestorTextosPredefinidos;
import com.talrerel.fotos.viewport.LayerTextoInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

/** The editor on Mesa (stickers, text, painting), started as Miniaturas starts it, driven by clicks and touches. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MesaEditorTest {

    /**
     * Rebuilt by abrir before every test, so no editor state carries over from one test to the
     * next.
     */
    Mesa mesa;

    @Before
    public void abrir() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Mesa.class);
        i.putExtra("navidad", true).putExtra("marcos", true).putExtra("indice", 1).putExtra("cam", false);
        // setup() runs the lifecycle up to visible, so views are laid out and vp2 has a real size
        // before any touch is sent.
        mesa = Robolectric.buildActivity(Mesa.class, i).setup().get();
        idle();
    }

    static void idle() {
        // Runs the tasks queued on the main looper, such as RecyclerView binding after a scroll,
        // so they have happened before the next lookup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A field of the viewport package, read as its tests would. */
    static Object campo(Object o, String nombre) throws Exception {
        // Walks up from the runtime class, because the field may be declared in a superclass. Only
        // when even Object lacks it, where getSuperclass is null, is the NoSuchFieldException
        // rethrown.
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(nombre);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null) throw e;
            }
        }
    }

    static float f(Object o, String nombre) throws Exception {
        // Unboxes the reflected value. A field that is not a Float throws ClassCastException, and
        // a null one throws NullPointerException.
        return (Float) campo(o, nombre);
    }

    static List<?> capas(In_DrawViewPort vp) throws Exception {
        return (List<?>) campo(vp, "capas");
    }

    static void toque(View v, int accion, float x, float y) {
        // Down time, event time and meta state are all 0. Each event is recycled right after
        // dispatch, so the receiving view must not keep it.
        MotionEvent e = MotionEvent.obtain(0, 0, accion, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    static void tap(View v, float x, float y) {
        toque(v, MotionEvent.ACTION_DOWN, x, y);
        toque(v, MotionEvent.ACTION_UP, x, y);
    }

    static void arrastrar(View v, float x0, float y0, float x1, float y1) {
        toque(v, MotionEvent.ACTION_DOWN, x0, y0);
        // One move to the halfway point, then one to the end, so a handler that works on deltas
        // sees two steps that add up to the full offset.
        toque(v, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
        toque(v, MotionEvent.ACTION_MOVE, x1, y1);
        toque(v, MotionEvent.ACTION_UP, x1, y1);
    }

    static Bitmap dibujo(View v) {
        // Renders the view offscreen at its current size. The view must be laid out, because a
        // zero width or height makes createBitmap throw.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** Plays the gallery app: hands back a blue picture. */
    void fotoAzul() throws Exception {
        // Pops the oldest activity-for-result request. With these extras, that is the gallery
        // request Mesa makes on start.
        ShadowActivity.IntentForResult pedida = shadowOf(mesa).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pedida.intent.getAction());
        Bitmap foto = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        foto.eraseColor(Color.BLUE);
        File archivo = new File(mesa.getCacheDir(), "galeria.png");
        try (FileOutputStream out = new FileOutputStream(archivo)) {
            foto.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result is routed to the matching request, as a gallery returning RESULT_OK with a
        // file URI would be.
        shadowOf(mesa).receiveResult(pedida.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(archivo)));
        idle();
    }

    void sticker() {
        mesa.findViewById(R.id.stickers).performClick();
        idle();
        RecyclerView rv = mesa.findViewById(R.id.rv_stickers);
        // Scrolls and idles first, because findViewHolderForAdapterPosition returns null for a
        // position that has no bound holder.
        rv.scrollToPosition(4);
        idle();
        ((ViewGroup) rv.findViewHolderForAdapterPosition(4).itemView).getChildAt(1).performClick();
    }

    /** Types texto and picks font, colour and alignment (0 left, 1 centre, 2 right), then accepts. */
    void escribir(String texto, int fuente, int color, int alineamiento) {
        // The form is found by its structure. The input's parent panel has the font row at child
        // 1, the colour row at child 2 and the alignment row at child 3, and the fourth child of
        // that row accepts. Changing that panel's layout breaks these indices.
        mesa.vp2.input.setText(texto);
        ViewGroup panel = (ViewGroup) mesa.vp2.input.getParent();
        ((ViewGroup) ((ViewGroup) panel.getChildAt(1)).getChildAt(0)).getChildAt(fuente).performClick();
        ((ViewGroup) ((ViewGroup) panel.getChildAt(2)).getChildAt(0)).getChildAt(color).performClick();
        ((ViewGroup) panel.getChildAt(3)).getChildAt(alineamiento).performClick();
        ((ViewGroup) panel.getChildAt(3)).getChildAt(3).performClick();
    }

    @Test
    public void unStickerSeAnyadeYSeSeleccionaMueveGiraVoltaAceptaYBorra() throws Exception {
        In_DrawViewPort vp2 = mesa.vp2;
        // Painting first: the stickers button must leave it.
        mesa.findViewById(R.id.pintar).performClick();
        // The layer list starts empty, so the new sticker is layer 0 and starts unselected.
        sticker();
        assertEquals(1, capas(vp2).size());
        Object s = capas(vp2).get(0);
        assertNull(campo(vp2, "seleccionada"));
        // Centre of the sticker's box, computed from x, y, ancho and alto. A tap there selects it.
        float cx = f(s, "x") + f(s, "ancho") / 2, cy = f(s, "y") + f(s, "alto") / 2;
        tap(vp2, cx, cy);
        assertSame(s, campo(vp2, "seleccionada"));

        // Dragging from the centre of a selected sticker moves it by exactly the finger's offset,
        // checked to 0.01.
        arrastrar(vp2, cx, cy, cx + 20, cy + 10);
        cx += 20;
        cy += 10;
        assertEquals(cx, f(s, "x") + f(s, "ancho") / 2, 0.01);
        assertEquals(cy, f(s, "y") + f(s, "alto") / 2, 0.01);

        float w = f(s, "ancho"), h = f(s, "alto");
        // The top-right corner of the box is the flip control, and tapping it sets flipped.
        tap(vp2, cx + w / 2, cy - h / 2);
        assertTrue((Boolean) campo(s, "flipped"));

        // Rotate button: half a turn, half as far again from the centre.
        arrastrar(vp2, cx + w / 2, cy + h / 2, cx - 0.75f * w, cy - 0.75f * h);
        // The sign of the rotation is not fixed, so its absolute value is compared, within half a
        // degree.
        assertEquals(180, Math.abs(f(s, "rotacion")), 0.5);
        assertEquals(1.5f * w, f(s, "ancho"), 0.5);
        // The corner controls follow the scaled box, so the size is read again before aiming at
        // them.
        w = f(s, "ancho");
        h = f(s, "alto");

        // Turned half way, accept (bottom-left) is at the top right and delete (top-left) at the bottom right.
        tap(vp2, cx + w / 2, cy - h / 2);
        assertNull(campo(vp2, "seleccionada"));
        assertEquals(1, capas(vp2).size());
        // Selects the sticker again with a tap at the unmoved centre, then taps the delete
        // control, which the half turn has placed at the bottom right.
        tap(vp2, cx, cy);
        tap(vp2, cx + w / 2, cy + h / 2);
        assertTrue(capas(vp2).isEmpty());

        // Past half the category's stickers (plus the four of the year) they are locked.
        RecyclerView rv = mesa.findViewById(R.id.rv_stickers);
        // Index computed from the first category's count. For example, with 20 stickers it is
        // position 15.
        int bloqueado = VariablesGlobales.NUM_STICKERS[0] / 2 + 5;
        rv.scrollToPosition(bloqueado);
        idle();
        // Clicking a locked cell opens the premium popup instead of adding a layer, so the list
        // stays empty.
        rv.findViewHolderForAdapterPosition(bloqueado).itemView.performClick();
        assertEquals(View.VISIBLE, mesa.findViewById(R.id.popup_premium).getVisibility());
        assertTrue(capas(vp2).isEmpty());
    }

    @Test
    public void elTextoDelFormularioSeVuelveCapaYTocarlaLoDevuelveAlFormulario() {
        In_DrawViewPort vp2 = mesa.vp2;
        mesa.findViewById(R.id.texto).performClick();
        assertTrue(vp2.input.isShown());
        // Font 2, colour 5 and alignment 2 (right), which the layer must store as
        // TEXT_ALIGNMENT_TEXT_END.
        escribir("Feliz", 2, 5, 2);
        assertFalse(vp2.input.isShown());
        List<LayerTextoInfo> infos = vp2.getInfoLayersTexto();
        assertEquals(1, infos.size());
        LayerTextoInfo t = infos.get(0);
        assertEquals("Feliz", t.texto);
        assertSame(vp2.getFuente(2), t.fuente);
        // The layer keeps the colour as the int parsed from the Config string at the same index.
        assertEquals(Color.parseColor(Config.COLECCION_COLORES[5]), t.color);
        assertEquals(View.TEXT_ALIGNMENT_TEXT_END, t.alineamiento);

        // Clearing the input first shows that the text seen after the tap comes from the layer,
        // not from leftover input.
        vp2.input.setText("");
        tap(vp2, t.x + t.ancho / 2f, t.y + t.alto / 2f);
        assertTrue(vp2.input.isShown());
        assertEquals("Feliz", vp2.input.getText().toString());
        assertSame(t.fuente, vp2.input.getTypeface());
    }

    @Test
    public void pintarTrazaConElColorYTamanyoElegidosYDeshacerLaQuita() {
        In_DrawViewPort vp2 = mesa.vp2;
        mesa.findViewById(R.id.pintar).performClick();
        idle();
        RecyclerView colores = mesa.findViewById(R.id.rv_colores_pinta);
        // getChildAt counts on-screen children, so this is the third visible colour cell.
        colores.getChildAt(2).performClick();
        idle();
        // The chosen colour carries the seleccionado mark, and only it.
        assertEquals(2, ((ViewGroup) colores.getChildAt(2)).getChildCount());
        assertEquals(1, ((ViewGroup) colores.getChildAt(0)).getChildCount());
        assertEquals("#000000", VariablesGlobales.colores_marcos[2]);
        View barra = ((ViewGroup) mesa.findViewById(R.id.contenedor_barra_pinta)).getChildAt(0);
        // A tap at the far right end of the bar picks the largest size, 50.
        tap(barra, barra.getWidth(), barra.getHeight() / 2f);

        float y = vp2.getHeight() / 2f, x = vp2.getWidth() / 2f;
        // Size 50 is half a quarter of the width: a stroke 0.125 × width thick.
        float medio = vp2.getWidth() * 0.125f / 2;
        // A horizontal stroke through the centre row, across almost the whole width.
        arrastrar(vp2, 10, y, vp2.getWidth() - 10, y);
        Bitmap b = dibujo(vp2);
        assertEquals(Color.BLACK, b.getPixel((int) x, (int) y));
        // 0.8 of the half-thickness lies inside the stroke and 1.3 lies outside, which leaves room
        // for antialiasing at the edge.
        assertEquals(Color.BLACK, b.getPixel((int) x, (int) (y + medio * 0.8f)));
        assertEquals(0, b.getPixel((int) x, (int) (y + medio * 1.3f)));

        // Undo removes the last stroke, so the pixel returns to fully transparent 0.
        mesa.findViewById(R.id.deshacer).performClick();
        assertEquals(0, dibujo(vp2).getPixel((int) x, (int) y));

        // A second click on pintar turns painting off, so the same drag leaves no stroke.
        mesa.findViewById(R.id.pintar).performClick();
        arrastrar(vp2, 10, y, vp2.getWidth() - 10, y);
        assertEquals(0, dibujo(vp2).getPixel((int) x, (int) y));
    }

    /**
     * A tolerance of 60 per channel absorbs compression and blending differences. Alpha is not
     * compared.
     */
    static boolean parecido(int c, int r, int g, int b) {
        return Math.abs(Color.red(c) - r) < 60 && Math.abs(Color.green(c) - g) < 60 && Math.abs(Color.blue(c) - b) < 60;
    }

    @Test
    public void siguienteGuardaLaFotoConStickerTextoYTrazo() throws Exception {
        // Answers Mesa's start-up gallery request first, so the saved picture has the blue photo
        // behind everything else.
        fotoAzul();
        In_DrawViewPort vp2 = mesa.vp2;
        int w = vp2.getWidth(), h = vp2.getHeight();
        sticker();
        Object s = capas(vp2).get(0);
        // Moves the new sticker down to 0.7 of the height, away from the stroke at 0.3 and the
        // photo sample at 0.4.
        arrastrar(vp2, w / 2f, h / 2f, w / 2f, h * 0.7f);
        mesa.findViewById(R.id.texto).performClick();
        escribir("Hola", 0, 19, 1);
        mesa.findViewById(R.id.pintar).performClick();
        arrastrar(vp2, 10, h * 0.3f, w - 10, h * 0.3f);
        // Painting is turned off again so that the tap below reaches the sticker and selects it.
        mesa.findViewById(R.id.pintar).performClick();
        tap(vp2, w / 2f, h * 0.7f);
        assertSame(s, campo(vp2, "seleccionada"));

        mesa.findViewById(R.id.siguiente).performClick();
        // siguiente clears the selection before it starts Guardar.
        assertNull(campo(vp2, "seleccionada"));
        Intent guardar = shadowOf(mesa).getNextStartedActivity();
        assertEquals(Guardar.class.getName(), guardar.getComponent().getClassName());
        Bitmap c;
        // Guardar receives a file path in the file extra rather than a bitmap, and the test
        // decodes that file.
        try (java.io.InputStream in = new java.io.FileInputStream(guardar.getStringExtra("file"))) {
            c = BitmapFactory.decodeStream(in);
        }
        // The saved width equals the viewport width, so viewport coordinates can be used directly
        // as pixel coordinates.
        assertEquals(w, c.getWidth());
        assertTrue(parecido(c.getPixel(w / 4, (int) (h * 0.4f)), 0, 0, 255));
        assertTrue(parecido(c.getPixel(w / 2, (int) (h * 0.3f)), 0xed, 0, 0x38));
        // The expected sticker colour is read from the drawable's own centre pixel rather than
        // fixed in the test.
        Bitmap sticker = BitmapFactory.decodeResource(mesa.getResources(), R.drawable.stickers_nav_1);
        int centro = sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2);
        assertTrue(parecido(c.getPixel(w / 2, (int) (h * 0.7f)), Color.red(centro), Color.green(centro), Color.blue(centro)));
        LayerTextoInfo t = vp2.getInfoLayersTexto().get(0);
        boolean amarillo = false;
        // Scans the whole middle row of the text layer, because gaps between glyphs mean no single
        // pixel is sure to be ink.
        for (int x = t.x; x < t.x + t.ancho; x++) {
            amarillo |= parecido(c.getPixel(x, t.y + t.alto / 2), 255, 255, 0);
        }
        assertTrue(amarillo);
    }
}
