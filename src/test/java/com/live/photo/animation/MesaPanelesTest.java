/*
 * Exercises Mesa's frame picker, paint-size bar and back-button handling in cards mode, plus
 * In_UtilidadesGenerales' recycler builder on its own. Cells are found by adapter position after
 * scrolling. Their drawables are identified by the resource id Robolectric records when a drawable
 * is created from a resource. PincelEspia takes vp2's place to capture the sizes the paint bar
 * sends, and raw touch sequences play finger drags along the bar.
 */
package com.live.photo.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrerel.fotos.viewport.In_DrawViewPort;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** Mesa's frames and paint panels and its popups, driven by taps and drags. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MesaPanelesTest {

    /** Records what the paint panel hands to vp2. */
    static class PincelEspia extends In_DrawViewPort {
        /**
         * Each setTamanyoTrazo call only appends here. The overriding method never calls the
         * parent, so no stroke size is actually applied.
         */
        final List<Float> tamanyos = new ArrayList<>();

        PincelEspia(Context c) {
            super(c);
        }

        @Override
        public void setTamanyoTrazo(float tamanyo) {
            tamanyos.add(tamanyo);
        }
    }

    /** A Mesa in cards mode (no photo asked for at once), laid out. */
    static Mesa mesa() {
        return MesaFotoTest.mesa(false, false);
    }

    static int recurso(View v) {
        // Gives the resource id the ImageView's drawable was created from, which is only
        // meaningful for drawables loaded from resources.
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    static int drawable(Context c, String nombre) {
        // Looks drawables up by name, because the thumbnails are numbered, as in mini_fondo_nav_3.
        // A missing name returns 0, which then fails the equality check.
        return c.getResources().getIdentifier(nombre, "drawable", c.getPackageName());
    }

    static ViewGroup celda(RecyclerView rv, int posicion) {
        // Scrolls and idles so the position has a bound holder. An unbound position would return
        // null and fail at itemView.
        rv.scrollToPosition(posicion);
        MesaFotoTest.idle();
        return (ViewGroup) rv.findViewHolderForAdapterPosition(posicion).itemView;
    }

    static void arrastrar(View v, float... xs) {
        // All events share one down time, with event times 1 ms apart and one event per value, at
        // the view's vertical centre. The first is DOWN, the last is UP and the rest are MOVE, so
        // two values give no MOVE.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xs.length; i++) {
            int accion = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, accion, xs[i], v.getHeight() / 2f, 0));
        }
    }

    @Test
    public void unMarcoLibreCambiaElMarcoYUnoBloqueadoLlevaALaTienda() {
        Mesa m = mesa();
        m.findViewById(R.id.marcos).performClick();
        MesaFotoTest.idle();
        RecyclerView rv = m.findViewById(R.id.rv_marcos);
        // Adapter position 2 shows mini_fondo_nav_3, so the drawable numbers start at 1.
        ViewGroup libre = celda(rv, 2);
        assertEquals(R.drawable.recursos_base, recurso(libre.getChildAt(0)));
        assertEquals(drawable(m, "mini_fondo_nav_3"), recurso(libre.getChildAt(1)));
        // A free cell holds only the base and the thumbnail, with no premium overlay.
        assertEquals(2, libre.getChildCount());
        libre.performClick();
        assertEquals(R.drawable.fondo_nav_3, recurso(m.findViewById(R.id.marco)));

        // Position 50 is locked. Its third child is premium_layer, and clicking it keeps the
        // current frame and opens the premium popup instead.
        ViewGroup bloqueada = celda(rv, 50);
        assertEquals(R.drawable.premium_layer, recurso(bloqueada.getChildAt(2)));
        bloqueada.performClick();
        MesaFotoTest.idle();
        assertEquals(R.drawable.fondo_nav_3, recurso(m.findViewById(R.id.marco)));
        assertEquals(View.VISIBLE, m.findViewById(R.id.popup_premium).getVisibility());
        View zona = m.findViewById(R.id.zona_popup_premium);
        assertEquals(R.drawable.popup_irtienda, shadowOf(zona.getBackground()).getCreatedFromResId());

        // popup_tienda hides the premium popup and fills padre_tienda with store views.
        m.findViewById(R.id.popup_tienda).performClick();
        FrameLayout tienda = m.findViewById(R.id.padre_tienda);
        assertEquals(View.GONE, m.findViewById(R.id.popup_premium).getVisibility());
        assertEquals(View.VISIBLE, tienda.getVisibility());
        assertTrue(tienda.getChildCount() > 0);
    }

    @Test
    public void sinBloqueadasNadaLlevaPremiumYLosNumerosEmpiezanEnUno() {
        Mesa m = mesa();
        // The container is made visible by hand so the recycler has a size to lay its cells out
        // in.
        m.findViewById(R.id.contenedor_marcos).setVisibility(View.VISIBLE);
        List<Integer> elegidos = new ArrayList<>();
        // As the asserts below read them: 3 elements, base and premium drawables, the prefix
        // mini_marco_ and 10 px spacing. The empty lock array makes nothing premium, and 2f makes
        // each cell half as wide as the list is high.
        In_UtilidadesGenerales.cargarRecyclerElementos(m, R.id.rv_marcos, 3, R.drawable.recursos_base, R.drawable.premium_layer,
                "mini_marco_", 10, new boolean[0], 2f, new In_UtilidadesGenerales.RecyclerElementosListener() {
                    @Override
                    public void onElementSelected(int indice) {
                        elegidos.add(indice);
                    }

                    @Override
                    public void onPremiumElementSelected(int indice) {
                        elegidos.add(-indice);
                    }
                });
        MesaFotoTest.idle();
        RecyclerView rv = m.findViewById(R.id.rv_marcos);
        assertEquals(3, rv.getChildCount());
        for (int i = 0; i < 3; i++) {
            ViewGroup c = celda(rv, i);
            assertEquals(2, c.getChildCount());
            assertEquals(rv.getHeight() / 2, c.getWidth());
            c.performClick();
        }
        assertEquals(drawable(m, "mini_marco_1"), recurso(celda(rv, 0).getChildAt(1)));
        assertEquals(10, celda(rv, 1).getLeft() - celda(rv, 0).getRight());
        // Clicks pass 1-based indices to onElementSelected. A premium call would have added a
        // negative number instead.
        assertEquals(List.of(1, 2, 3), elegidos);
    }

    @Test
    public void laBarraDePintarLlevaElTamanyoAlPincel() {
        Mesa m = mesa();
        // The spy is assigned to m.vp2 without joining the layout. The bar reports to whatever vp2
        // holds when the drag happens.
        PincelEspia espia = new PincelEspia(m);
        m.vp2 = espia;
        m.findViewById(R.id.pintar).performClick();
        MesaFotoTest.idle();
        View barra = ((ViewGroup) m.findViewById(R.id.contenedor_barra_pinta)).getChildAt(0);
        int ancho = barra.getWidth();
        // The handle is as tall as the bar and square (48 × 48), so its centre runs from h/2 to w - h/2.
        float mitad = barra.getHeight() / 2f;
        arrastrar(barra, ancho / 2f, ancho * 0.8f, ancho - 1);
        arrastrar(barra, ancho / 2f, 0);
        arrastrar(barra, ancho / 2f, mitad + (ancho - 2 * mitad) * 0.25f);
        // Three drags record exactly three sizes, so the bar reports once per gesture, at the end
        // position.
        assertTrue(espia.tamanyos.size() == 3);
        assertEquals(50f, espia.tamanyos.get(0), 0.01f);
        assertEquals(1f, espia.tamanyos.get(1), 0.01f);
        // A quarter of the handle's travel maps linearly from 1 to 50: 1 + 49 × 0.25 = 13.25,
        // within 0.3.
        assertEquals(1f + 49f * 0.25f, espia.tamanyos.get(2), 0.3f);
    }

    @Test
    public void atrasCierraLoAbiertoYLuegoMuestraElPopupDeSalir() {
        Mesa m = mesa();
        int[][] abiertos = {{R.id.stickers, R.id.contenedor_stickers}, {R.id.marcos, R.id.contenedor_marcos},
                {R.id.add_photo, R.id.popup_camara}};
        // A single back press closes each open panel or popup, and it must not go on to show the
        // exit popup.
        for (int[] abierto : abiertos) {
            m.findViewById(abierto[0]).performClick();
            m.onBackPressed();
            assertEquals(View.GONE, m.findViewById(abierto[1]).getVisibility());
            assertEquals(View.GONE, m.findViewById(R.id.popup_salir).getVisibility());
        }
        m.findViewById(R.id.popup_premium).setVisibility(View.VISIBLE);
        m.onBackPressed();
        assertEquals(View.GONE, m.findViewById(R.id.popup_premium).getVisibility());
        assertEquals(View.GONE, m.findViewById(R.id.popup_salir).getVisibility());

        // home shows the exit popup with the popup_singuardar background. salir_no hides it, back
        // shows it again, and salir_si starts the category screen and finishes Mesa.
        m.findViewById(R.id.home).performClick();
        MesaFotoTest.idle();
        View zona = m.findViewById(R.id.zona_popup_salir);
        assertEquals(View.VISIBLE, m.findViewById(R.id.popup_salir).getVisibility());
        assertEquals(R.drawable.popup_singuardar, shadowOf(zona.getBackground()).getCreatedFromResId());
        m.findViewById(R.id.salir_no).performClick();
        assertEquals(View.GONE, m.findViewById(R.id.popup_salir).getVisibility());
        m.onBackPressed();
        m.findViewById(R.id.salir_si).performClick();
        assertEquals(Seleccionar_categoria_navidad.class.getName(),
                shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        assertTrue(m.isFinishing());
    }
}
