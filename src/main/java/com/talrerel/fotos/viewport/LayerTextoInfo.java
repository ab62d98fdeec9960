package com.talrerel.fotos.viewport;

import android.graphics.Typeface;

/**
 * What a text layer needs to be made again: its text, font, colour and alignment, and its place
 * (top-left corner) and size in pixels of the viewport.
 */
public class LayerTextoInfo {

    public final String texto;
    public final Typeface fuente;
    public final int color;
    /** A View.TEXT_ALIGNMENT_* value. */
    public final int alineamiento;
    public final int x, y, ancho, alto;

    public LayerTextoInfo(String texto, Typeface fuente, int color, int alineamiento, int x, int y, int ancho, int alto) {
        this.texto = texto;
        this.fuente = fuente;
        this.color = color;
        this.alineamiento = alineamiento;
        this.x = x;
        this.y = y;
        this.ancho = ancho;
        this.alto = alto;
    }
}
