/*
 * An image layer that also carries the text, typeface, color and alignment it was rendered from,
 * so the text can be edited later. Each constructor forwards its leading arguments to the Layer
 * constructor of matching shape and then stores those four values. Selecting the layer opens the
 * parent's text editing and loads the stored values into its input field.
 */
package com.talrerel.fotos.viewport;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.graphics.Typeface;

public class LayerTexto extends Layer{

    /**
     * The text attributes are plain fields: setting them does not touch the bitmap passed to the
     * constructor.
     */
    private String texto;
    private Typeface tf;
    private int color;
    /**
     * Passed straight to setTextAlignment in seleccionar, so it is used as a View text-alignment
     * constant.
     */
    private int alineamiento;

    /**
     * a is the alignment in every constructor; it is set first, then texto, tf and color, and none
     * of them is checked for null.
     */
    public LayerTexto(Context context, ViewPort padre, Bitmap bmp, int x, int y, String nombre, String texto, Typeface tf, int color, int a) {
        super(context, padre, bmp, x, y, nombre);
        this.alineamiento=a;
        this.texto = texto;
        this.tf = tf;
        this.color = color;
    }

    public LayerTexto(Context context, ViewPort padre, Bitmap bmp, int x, int y, String texto, Typeface tf, int color, int a) {
        super(context, padre, bmp, x, y);
        this.alineamiento=a;
        this.texto = texto;
        this.tf = tf;
        this.color = color;
    }

    public LayerTexto(Context context, ViewPort padre, Bitmap bmp, int x, int y, boolean flipped, String texto, Typeface tf, int color, int a) {
        super(context, padre, bmp, x, y, flipped);
        this.alineamiento=a;
        this.texto = texto;
        this.tf = tf;
        this.color = color;
    }

    public LayerTexto(Context context, ViewPort padre, Bitmap bmp, String nombre, String texto, Typeface tf, int color, int a) {
        super(context, padre, bmp, nombre);
        this.alineamiento=a;
        this.texto = texto;
        this.tf = tf;
        this.color = color;
    }

    public LayerTexto(Context context, ViewPort padre, Bitmap bmp, int x, int y, int alpha, String texto, Typeface tf, int color, int a) {
        super(context, padre, bmp, x, y, alpha);
        this.alineamiento=a;
        this.texto = texto;
        this.tf = tf;
        this.color = color;
    }

    public LayerTexto(Context context, ViewPort padre, Bitmap bmp, int x, int y, float[] color_arr, int alpha,  String texto, Typeface tf, int color, int a) {
        super(context, padre, bmp, x, y, color_arr, alpha);
        this.alineamiento=a;
        this.texto = texto;
        this.tf = tf;
        this.color = color;
    }

    public LayerTexto(Context context, ViewPort padre, Bitmap bmp, int x, int y, float[] color_arr, String nombre, String texto, Typeface tf, int color, int a) {
        super(context, padre, bmp, x, y, color_arr, nombre);
        this.alineamiento=a;
        this.texto = texto;
        this.tf = tf;
        this.color = color;
    }
    public LayerTexto(Context context, ViewPort padre, Bitmap bmp, float[] color_arr, String nombre, String texto, Typeface tf, int color, int a) {
        super(context, padre, bmp, color_arr, nombre);
        this.alineamiento=a;
        this.texto = texto;
        this.tf = tf;
        this.color = color;
    }

    public LayerTexto(Context context, ViewPort padre, Bitmap bmp, int x, int y, int rotacion, int alpha,  String texto, Typeface tf, int color, int a) {
        super(context, padre, bmp, x, y, rotacion, alpha);
        this.alineamiento=a;
        this.texto = texto;
        this.tf = tf;
        this.color = color;
    }

    /**
     * With only the bitmap given, placement is left wholly to Layer's three-argument constructor.
     */
    public LayerTexto(Context context, ViewPort padre, Bitmap bmp, String texto, Typeface tf, int color, int a) {
        super(context, padre, bmp);
        this.alineamiento=a;
        this.texto = texto;
        this.tf = tf;
        this.color = color;
    }

    /**
     * Takes a Picture instead of a Bitmap and forwards it to the matching Layer constructor.
     */
    public LayerTexto(Context context, ViewPort padre, Picture pic, int x, int y, String texto, Typeface tf, int color, int a) {
        super(context, padre, pic, x, y);
        this.alineamiento=a;
        this.texto = texto;
        this.tf = tf;
        this.color = color;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Returns the typeface; its setter is named setTypeface, not setFuente.
     */
    public Typeface getFuente() {
        return tf;
    }
    public void setTypeface(Typeface tf) {
        this.tf=tf;
    }

    public int getAlineamiento() {
        return alineamiento;
    }
    public void setAlineamiento(int alin) {
        this.alineamiento=alin;
    }
    @Override
    public void modificarTexto(){
            parent.texto_mostrarTexto();

    }
    @Override
    public void seleccionar(){
        modificarTexto();
        parent.input.setText(this.texto);
        // Puts the cursor after the last character so typing appends to the existing text; an
        // empty text gives position 0.
        parent.input.setSelection(parent.input.getText().length());
        parent.input.setTypeface(this.tf);
        parent.input.setTextColor(this.color);
        parent.input.setTextAlignment(this.alineamiento);
    }

}
