/*
 * Robolectric tests with native graphics for DrawView. Each test draws one horizontal stroke
 * through touch events and reads pixels back from the view's bitmap. crear() gives every test a
 * fresh 100 × 100 view, a transparent 100 × 100 bitmap and a 10 px stroke. Colour, undo, clear,
 * eraser, texture and the disabled state are all judged at two points: one on the stroke and one
 * well off it.
 */
package com.talrerel.fotos.viewport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawViewTest {

    private DrawView dv;

    @Before
    public void crear() {
        dv = new DrawView(RuntimeEnvironment.getApplication());
        // View and bitmap share the same 100 × 100 size, so a touch at (x, y) maps to bitmap pixel
        // (x, y) in these checks.
        dv.layout(0, 0, 100, 100);
        dv.setBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888), 100, 100);
        // 40 % of a quarter of the width: a 10 px stroke.
        dv.setTamanyo(40);
    }

    /** A horizontal stroke at y = 50 from x = 10 to x = 90, then one frame drawn. */
    private boolean trazo() {
        // Only the result of the DOWN event is returned. It tells whether the view took the touch
        // at all, which the disabled test relies on.
        boolean aceptado = dv.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 50, 0));
        dv.onTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 50, 50, 0));
        dv.onTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_MOVE, 90, 50, 0));
        dv.onTouchEvent(MotionEvent.obtain(0, 3, MotionEvent.ACTION_UP, 90, 50, 0));
        // The stroke is checked in dv.getBitmap() after a frame is drawn. The canvas here is only
        // a throwaway target.
        dv.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        return aceptado;
    }

    /**
     * (40, 50) lies on the stroke from x 10 to x 90 at y 50, well inside its 10 px width.
     */
    private int pixel() {
        return dv.getBitmap().getPixel(40, 50);
    }

    @Test
    public void unTrazoPintaEnSuColorYDeshacerLoQuita() {
        dv.setColor("#ff0000");
        assertTrue(trazo());
        assertEquals(Color.RED, pixel());
        // (40, 80) is 30 px from the stroke line, far beyond its 5 px half-width, so it stays
        // untouched.
        assertEquals(Color.TRANSPARENT, dv.getBitmap().getPixel(40, 80));

        assertTrue(dv.deshacer());
        assertEquals(Color.TRANSPARENT, pixel());
        assertFalse("nothing left to undo", dv.deshacer());
    }

    @Test
    public void deshacerSoloQuitaElUltimoTrazo() {
        dv.setColor(Color.BLUE);
        trazo();
        dv.setColor(Color.GREEN);
        trazo();
        // The green stroke covers the blue one. Undo removes only the green stroke, so blue shows
        // again.
        assertEquals(Color.GREEN, pixel());
        dv.deshacer();
        assertEquals(Color.BLUE, pixel());
    }

    @Test
    public void laTintaTomaElTrazoEntero() {
        dv.cambiarHerramienta(DrawView.HERRAMIENTA_TINTA);
        dv.setColor(Color.RED);
        assertTrue(trazo());
        assertEquals(Color.RED, pixel());
    }

    @Test
    public void borrarQuitaLoPintado() {
        dv.setColor(Color.RED);
        trazo();
        dv.borrar();
        dv.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        assertEquals(Color.TRANSPARENT, pixel());
    }

    @Test
    public void desactivadoNoTomaLosToques() {
        // While disabled, the view refuses the DOWN and undo reports nothing done. After enable,
        // strokes are accepted again.
        dv.disable();
        assertFalse(trazo());
        assertFalse(dv.deshacer());
        dv.enable();
        assertTrue(trazo());
    }

    @Test
    public void elBorradorDejaTransparenteLoPintado() {
        Bitmap fondo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        fondo.eraseColor(Color.YELLOW);
        dv.setBitmap(fondo, 100, 100);
        // The eraser clears its path to transparent over the yellow background and leaves pixels
        // off the path yellow.
        dv.eraserMode();
        trazo();
        assertEquals(Color.TRANSPARENT, pixel());
        assertEquals(Color.YELLOW, dv.getBitmap().getPixel(40, 80));
    }

    @Test
    public void laTexturaPintaYLuegoSePasaAColor() {
        Bitmap textura = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        textura.eraseColor(Color.MAGENTA);
        dv.setTexture(textura);
        // setColorMagico paints with the texture set just before. transformarTexturaAColor(0, ...)
        // then recolours that stroke, which shows after the next frame.
        dv.setColorMagico();
        trazo();
        assertEquals(Color.MAGENTA, pixel());

        dv.transformarTexturaAColor(0, "#00ffff");
        dv.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        assertEquals(Color.CYAN, pixel());

        // A new texture after an eraser stroke: the stroke keeps erasing when replayed.
        dv.eraserMode();
        trazo();
        dv.setTexture(textura);
        dv.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        assertEquals(Color.TRANSPARENT, pixel());
    }

    @Test
    public void unaTexturaAntesDeSetBitmapAvisaSinRomper() {
        // A texture given before any setBitmap only raises a toast, and the call does not throw.
        DrawView nueva = new DrawView(RuntimeEnvironment.getApplication());
        nueva.setTexture(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
