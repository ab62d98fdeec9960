package com.intelectiva.cargarguardar;

/** Called by In_GuardarImagen.guardarPrivado once the file is written. */
public interface In_GuardadoCompletado {

    /** file is the absolute path of the JPEG. */
    void guardadoCompletado(String file);
}
