package com.intelectiva.cargarguardar;

import android.graphics.Bitmap;

/** Receives the picture asked for with In_CargarImagen.cargarImagen. */
public interface In_FotoSeleccionadaListener {

    /** image is null when the picture could not be decoded. */
    void onFotoSeleccionada(Bitmap image);
}
