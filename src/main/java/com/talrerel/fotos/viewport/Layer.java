package com.talrerel.fotos.viewport;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.RectF;

/**
 * A picture placed on a ViewPort. x and y are the top-left corner of the unrotated box and
 * ancho × alto its size, all in pixels of the viewport; the box turns by rotacion degrees
 * (clockwise) around its centre and is mirrored horizontally when flipped.
 */
public class Layer {

    ViewPort parent;
    Bitmap bitmap;
    float x, y, ancho, alto;
    float rotacion;
    boolean flipped;
    /** 0 to 255. */
    int alpha = 255;
    /** A 4×5 ColorMatrix (20 values) applied when drawing; null draws the bitmap as it is. */
    float[] color_arr;
    String nombre;

    /** At x, y with the bitmap's own size. */
    public Layer(Context context, ViewPort padre, Bitmap bmp, int x, int y) {
        this.parent = padre;
        this.bitmap = bmp;
        this.x = x;
        this.y = y;
        this.ancho = bmp.getWidth();
        this.alto = bmp.getHeight();
    }

    /** Centred in the viewport with the bitmap's own size. */
    public Layer(Context context, ViewPort padre, Bitmap bmp) {
        this(context, padre, bmp, 0, 0);
        this.x = (padre.getWidth() - ancho) / 2;
        this.y = (padre.getHeight() - alto) / 2;
    }

    public Layer(Context context, ViewPort padre, Bitmap bmp, int x, int y, String nombre) {
        this(context, padre, bmp, x, y);
        this.nombre = nombre;
    }

    public Layer(Context context, ViewPort padre, Bitmap bmp, int x, int y, boolean flipped) {
        this(context, padre, bmp, x, y);
        this.flipped = flipped;
    }

    public Layer(Context context, ViewPort padre, Bitmap bmp, String nombre) {
        this(context, padre, bmp);
        this.nombre = nombre;
    }

    public Layer(Context context, ViewPort padre, Bitmap bmp, int x, int y, int alpha) {
        this(context, padre, bmp, x, y);
        this.alpha = alpha;
    }

    public Layer(Context context, ViewPort padre, Bitmap bmp, int x, int y, float[] color_arr, int alpha) {
        this(context, padre, bmp, x, y, alpha);
        this.color_arr = color_arr;
    }

    public Layer(Context context, ViewPort padre, Bitmap bmp, int x, int y, float[] color_arr, String nombre) {
        this(context, padre, bmp, x, y, nombre);
        this.color_arr = color_arr;
    }

    public Layer(Context context, ViewPort padre, Bitmap bmp, float[] color_arr, String nombre) {
        this(context, padre, bmp, nombre);
        this.color_arr = color_arr;
    }

    public Layer(Context context, ViewPort padre, Bitmap bmp, int x, int y, int rotacion, int alpha) {
        this(context, padre, bmp, x, y, alpha);
        this.rotacion = rotacion;
    }

    /** The picture is drawn once into a bitmap of its own size. */
    public Layer(Context context, ViewPort padre, Picture pic, int x, int y) {
        this(context, padre, dibujarPicture(pic), x, y);
    }

    private static Bitmap dibujarPicture(Picture pic) {
        Bitmap b = Bitmap.createBitmap(Math.max(1, pic.getWidth()), Math.max(1, pic.getHeight()), Bitmap.Config.ARGB_8888);
        new Canvas(b).drawPicture(pic);
        return b;
    }

    /** Called when a tap selects this layer. Nothing to do for a plain picture. */
    public void seleccionar() {
    }

    /** Opens this layer's text for editing. A plain picture has no text. */
    public void modificarTexto() {
    }

    float centroX() {
        return x + ancho / 2;
    }

    float centroY() {
        return y + alto / 2;
    }

    /** transparente multiplies alpha by Config.ALPHA_TRANSPARENTIZAR. */
    void dibujar(Canvas canvas, boolean transparente) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        p.setAlpha(transparente ? (int) (alpha * Config.ALPHA_TRANSPARENTIZAR) : alpha);
        if (color_arr != null) p.setColorFilter(new ColorMatrixColorFilter(color_arr));
        canvas.save();
        canvas.translate(centroX(), centroY());
        canvas.rotate(rotacion);
        if (flipped) canvas.scale(-1, 1);
        canvas.drawBitmap(bitmap, null, new RectF(-ancho / 2, -alto / 2, ancho / 2, alto / 2), p);
        canvas.restore();
    }

    /** Whether the viewport point px, py falls inside the rotated box. */
    boolean contiene(float px, float py) {
        double r = Math.toRadians(rotacion);
        float dx = px - centroX(), dy = py - centroY();
        // Undo the rotation to get the point in the box's own axes.
        double lx = dx * Math.cos(r) + dy * Math.sin(r);
        double ly = -dx * Math.sin(r) + dy * Math.cos(r);
        return Math.abs(lx) <= ancho / 2 && Math.abs(ly) <= alto / 2;
    }

    /** Viewport position of a corner: sx, sy are -1 (left/top) or 1 (right/bottom). */
    float[] esquina(int sx, int sy) {
        double r = Math.toRadians(rotacion);
        float lx = sx * ancho / 2, ly = sy * alto / 2;
        return new float[]{
                (float) (centroX() + lx * Math.cos(r) - ly * Math.sin(r)),
                (float) (centroY() + lx * Math.sin(r) + ly * Math.cos(r))};
    }
}
