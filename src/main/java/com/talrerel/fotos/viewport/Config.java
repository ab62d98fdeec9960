/*
 * Static settings for the viewport classes: a drawing palette of hex strings, switches for how a
 * selected layer behaves, selection colours and sizes, options for a text form, and names of
 * images for edit buttons and alignment toggles. Every field is public and static and none is
 * final, so a value assigned at run time is seen by all later readers in the process. The
 * selection colours are parsed into ARGB ints when the class is initialised, so changing one
 * afterwards means assigning an int, not a string. The eight-digit background string is in the
 * #AARRGGBB form, with its first byte as alpha.
 */
package com.talrerel.fotos.viewport;

import android.graphics.Color;

public class Config {

    //----------------- DRAWVIEW
    public static String[] COLECCION_COLORES=  {
            "#ffffff","#e8e8dd",
            "#fffdab","#ffe38a","#ffd684","#f9d6b6","#ffcbbc","#ffa57d","#f29682","#ff8661","#ff6c6c",
            "#c04f56",
            "#d3623b","#ff912b","#ffa748","#ffc255","#ffc108","#ffd453","#ffdc2b","#ffff00",
            "#d7f985","#9eef79",
            "#85d66e","#77e24d","#78c533","#5a9545","#346620",
            "#0c663f","#2ecda4","#4ce288","#66ffe2",
            "#00edf9","#6bcfd4","#b1e4e5","#73d1fa",
            "#22a7d2","#0f97e0","#187da0","#4983ff","#6378e4","#a791ff",
            "#662aa5","#927a8c","#efadf0","#ffccd9","#f4abe1",
            "#fd6ccb","#ff90a2","#f26b95",
            "#ed2e7b","#cc2a70","#8c3856",
            "#ac3d51","#be1444","#fc324f","#c11f32","#e61c24",
            "#914816","#ca7336","#c18147","#7f5d54",
            "#b09287","#b9aebe","#a5a5a5",
            "#cfd4e2","#96c3fc","#7282a3",
            "#413757",
            "#1e276a","#606060","#000000"

    };
    public static boolean

            //Sube el sticker a la capa superior de manera automática al seleccionarlo.
            SUBIR_STICKERS_A_CAPA_SUPERIOR_AL_SELECCIONAR= false,


            TRANSPARENTIZAR_AL_SELECCIONAR=true;

    public static float
            ALPHA_TRANSPARENTIZAR=0.5f;




    //----------------- LAYER
    public static int
            COLOR_LINEA_SELECCION   =    Color.parseColor("#72160f"),
            COLOR_FONDO_SELECCION  =     Color.parseColor("#2272160f"),
            TAM_LINEA_SELECCIONADA   =    3;
    public static float TAM_BOTONES_EDICION_LAYER=  9;


    public static boolean
            OCULTAR_BOTONES_AL_MOVER                   =    false,
            VOLTEAR_ACTIVO=true;




    //----------------- FORM TEXTO
    public static boolean BOTONES_MULTILINEA_DOBLE_ESTADO=true;
    /**
     * The eight-digit value carries an alpha byte before the RGB part, in the #AARRGGBB form,
     * while the other one is opaque #RRGGBB.
     */
    public static String COLOR_FONDO_FORM_TEXTO="#C4A15C",
            COLOR_ZONA_OSCURA_FORM_TEXTO="#8872160F";
    public static int COLORES_GRATIS=-1,
            TIPOGRAFIAS_GRATIS=-1;
    public static boolean ANYADIR_FUENTES_DEL_SISTEMA=true;
    public static float PROPORCION_FORM_TECLADO=0.5f;



    /**
     * These are plain strings rather than R ids, so a misspelt name is not caught at compile time.
     * RES_DRAWABLE_BASE_TIPOGRAFIAS and RES_COLORES_BASE_TINTADO hold the same name.
     */
    public static String
        //----------------- LAYER
        RES_EDICION_ACEPTAR     =    "mesa_aceptar_sticker",
        RES_EDICION_BORRAR      =    "mesa_cancelar_sticker",
        RES_EDICION_ROTAR       =    "mesa_mover",
        RES_EDICION_FLIP        =    "mesa_mirror",

        //----------------- FORM TEXTO
        RES_ALINEAMIENTO_IZQ_ON             =    "mesa_izquierda_on",
        RES_ALINEAMIENTO_IZQ_OFF            =   "mesa_izquierda_off",
        RES_ALINEAMIENTO_DER_ON             =   "mesa_derecha_on",
        RES_ALINEAMIENTO_DER_OFF            =   "mesa_derecha_off",
        RES_ALINEAMIENTO_CENTRADO_ON        =   "mesa_centro_on",
        RES_ALINEAMIENTO_CENTRADO_OFF       =   "mesa_centro_off",

        RES_CHECK_ACEPTAR_TEXTO             =   "mesa_aceptar2_off",
        RES_DRAWABLE_BASE_TIPOGRAFIAS       =   "mesa_base_fuente",
        RES_COLORES_BASE_TINTADO            =   "mesa_base_fuente",

        //----------------- IMAGEN SUPERPUESTA

        RES_COLORES_BASE_SOMBRA_SUPERPUESTA             =    "",
        RES_MARCA_PREMIUM_SUPERPUESTA                   =    "",
        RES_COLOR_SELECCIONADO_IMG_SUPERPUESTA          =    "",
        RES_TEXTO_SELECCIONADO_IMG_SUPERPUESTA          =    "";

}
