package com.talrerel.fotos.viewport;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A ViewPort with the calls the editor and the predefined-text loader use: adding pictures and
 * texts, saving and restoring text layers, and painting with a DrawView over the layers.
 */
public class In_DrawViewPort extends ViewPort {

    DrawView dibujo;

    public In_DrawViewPort(Context context) {
        super(context);
        dibujo = new DrawView(context);
        dibujo.disable();
        // Index 0: over the layers (drawn in onDraw) but under the text form.
        addView(dibujo, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The DrawView only draws once it has bitmaps: a transparent one of the viewport's size. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0 && dibujo.getBitmap() == null) {
            dibujo.setBitmap(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888), w, h);
        }
    }

    /** A sticker, centred; one larger than half the viewport is scaled down to fit that half. */
    public void addLayer(Bitmap bmp) {
        Layer capa = new Layer(getContext(), this, bmp);
        encajar(capa, Math.min(1f, Math.min(getWidth() * 0.5f / bmp.getWidth(), getHeight() * 0.5f / bmp.getHeight())));
        capas.add(capa);
        invalidate();
    }

    /** The photo: scaled to cover the whole viewport, centred. */
    public void addLayerFillCenter(Bitmap bmp) {
        Layer capa = new Layer(getContext(), this, bmp);
        encajar(capa, Math.max((float) getWidth() / bmp.getWidth(), (float) getHeight() / bmp.getHeight()));
        capas.add(capa);
        invalidate();
    }

    /** Removes every layer. */
    public void papelera() {
        capas.clear();
        desseleccionar();
    }

    /** Touches go to the DrawView, which paints over the layers. */
    public void activarModoPintar() {
        desseleccionar();
        dibujo.enable();
    }

    /** Touches go back to the layers; the strokes stay visible. */
    public void activarModoMover() {
        dibujo.disable();
    }

    public void setColor(String color) {
        dibujo.setColor(color);
    }

    /** See DrawView.nuevoPath: a percentage of a quarter of the width. */
    public void setTamanyoTrazo(float tamanyo) {
        dibujo.setTamanyo(tamanyo);
    }

    /** Removes the last stroke. */
    public void deshacer() {
        dibujo.deshacer();
    }

    /** Renders the text (line by line, in the View.TEXT_ALIGNMENT_* alineamiento) and hands it to the listener on the UI thread. */
    public void getBitmapFromString(String texto, int color, Typeface tf, Activity activity, int alineamiento, TextCreatorListener listener) {
        Bitmap bmp = crearBitmapTexto(texto, color, tf, alineamiento);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onBitmapReady(bmp);
            }
        });
    }

    /** A text layer with its top-left corner at x, y and size w × h, in pixels of the viewport. */
    public void addLayerTexto(Activity activity, Bitmap bmp, String texto, Typeface tf, int color, int x, int y, int w, int h, int alineamiento) {
        LayerTexto capa = new LayerTexto(activity, this, bmp, x, y, texto, tf, color, alineamiento);
        capa.ancho = w;
        capa.alto = h;
        capas.add(capa);
        invalidate();
    }

    /** Removes the text layers only. */
    public void vaciarTextos() {
        if (seleccionada instanceof LayerTexto) desseleccionar();
        Iterator<Layer> it = capas.iterator();
        while (it.hasNext()) {
            if (it.next() instanceof LayerTexto) it.remove();
        }
        invalidate();
    }

    /** One LayerTextoInfo per text layer, bottom to top. */
    public ArrayList<LayerTextoInfo> getInfoLayersTexto() {
        ArrayList<LayerTextoInfo> infos = new ArrayList<>();
        for (Layer c : capas) {
            if (c instanceof LayerTexto) {
                LayerTexto t = (LayerTexto) c;
                infos.add(new LayerTextoInfo(t.getTexto(), t.getFuente(), t.getColor(), t.getAlineamiento(),
                        Math.round(t.x), Math.round(t.y), Math.round(t.ancho), Math.round(t.alto)));
            }
        }
        return infos;
    }

    /** Makes a text layer again from each info. */
    public void cargarTextos(ArrayList<LayerTextoInfo> infos, Activity activity) {
        for (LayerTextoInfo i : infos) {
            getBitmapFromString(i.texto, i.color, i.fuente, activity, i.alineamiento,
                    new TextCreatorListener() {
                        @Override
                        public void onBitmapReady(Bitmap bmp) {
                            addLayerTexto(activity, bmp, i.texto, i.fuente, i.color, i.x, i.y, i.ancho, i.alto, i.alineamiento);
                        }
                    });
        }
    }
}
