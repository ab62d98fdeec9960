/*
 * Keeps, for each frame category and frame number, the text layers a viewport shows, so switching
 * frames brings back the texts last saved for each one. inicializar must run first to build an
 * empty list for every slot. guardarInfoLayersTexto overwrites a slot with the viewport's current
 * layer info. cargarInfoLayersTexto clears the viewport and refills it from that slot, or from the
 * frame's predefined text resources when the slot is empty. All state is static and shared by
 * every caller.
 */
package com.talrerel.fotos.viewport;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;

public class In_ViewPort_gestorTextosPredefinidos {

    /**
     * Indexed as [categoria-1][numero-1]; counts {3, 5} give row 0 with 3 lists and row 1 with 5.
     */
    static ArrayList<LayerTextoInfo>[][] textos_guardados;
    public static int[] num_frames_por_categoria;

    public static void inicializar(int[] num_frames_por_categoria) {
        In_ViewPort_gestorTextosPredefinidos.num_frames_por_categoria = num_frames_por_categoria;
        textos_guardados= new ArrayList[num_frames_por_categoria.length][];
        for(int i=0;i<num_frames_por_categoria.length;i++){
            textos_guardados[i]=new ArrayList[num_frames_por_categoria[i]];
            for(int j=0;j<num_frames_por_categoria[i];j++) {

                textos_guardados[i][j] = new ArrayList<>();
            }
        }

    }
    /**
     * categoria and numero are 1-based. An empty slot counts as never saved, so a frame whose
     * texts were all removed gets its predefined texts again.
     */
    public static void cargarInfoLayersTexto(int categoria,int numero,In_DrawViewPort port, Activity mainActivity){
        port.vaciarTextos();
        if(textos_guardados[categoria-1][numero-1].size()> 0){
            port.cargarTextos(textos_guardados[categoria-1][numero-1],mainActivity);
        }else{
            cargarTextosEnViewport(categoria,numero,port,mainActivity);
        }

    }
    public static void guardarInfoLayersTexto(int categoria,int numero,In_DrawViewPort port ){
        textos_guardados[categoria-1][numero-1]=port.getInfoLayersTexto();

    }
    // Reads the predefined text layers of a frame from resources named marco_<categoria>_<numero>_<i>_*
    // until no more "_x" entries are found; positions and sizes are stored in thousandths of the viewport.
    private static void cargarTextosEnViewport(int categoria, int numero,In_DrawViewPort idvp,Activity activity){
        int i=0, resid_x,resid_y,resid_w,resid_h,resid_alineamiento, resid_tipografia,resid_color,resid_texto;
        do{
            // getIdentifier returns 0 for an unknown name, which skips the body and ends the loop,
            // so indices must run from 0 without gaps.
            resid_x=activity.getResources().getIdentifier("marco_"+categoria+"_"+numero+"_"+i+"_x", "integer", activity.getPackageName());
            if(resid_x>0) {
                // Multiplying before the integer division keeps precision: a stored 250 on an
                // 800-pixel-wide viewport gives 250*800/1000 = 200.
                int x = activity.getResources().getInteger(resid_x) * idvp.getWidth() / 1000;
                // The other seven keys are not checked; a missing one gives id 0, and the get call
                // then throws Resources.NotFoundException.
                resid_y = activity.getResources().getIdentifier("marco_" + categoria + "_" + numero + "_" + i + "_y", "integer", activity.getPackageName());
                int y = activity.getResources().getInteger(resid_y) * idvp.getHeight() / 1000;
                resid_w = activity.getResources().getIdentifier("marco_" + categoria + "_" + numero + "_" + i + "_w", "integer", activity.getPackageName());
                int w = activity.getResources().getInteger(resid_w) * idvp.getWidth() / 1000;
                resid_h = activity.getResources().getIdentifier("marco_" + categoria + "_" + numero + "_" + i + "_h", "integer", activity.getPackageName());
                int h = activity.getResources().getInteger(resid_h) * idvp.getHeight() / 1000;
                resid_alineamiento = activity.getResources().getIdentifier("marco_" + categoria + "_" + numero + "_" + i + "_alineamiento", "integer", activity.getPackageName());
                int alineamiento = activity.getResources().getInteger(resid_alineamiento);
                resid_tipografia = activity.getResources().getIdentifier("marco_" + categoria + "_" + numero + "_" + i + "_tipografia", "integer", activity.getPackageName());
                int tipografia = activity.getResources().getInteger(resid_tipografia);
                resid_color = activity.getResources().getIdentifier("marco_" + categoria + "_" + numero + "_" + i + "_color", "string", activity.getPackageName());
                String color_s = activity.getResources().getString(resid_color);
                resid_texto = activity.getResources().getIdentifier("marco_" + categoria + "_" + numero + "_" + i + "_texto", "string", activity.getPackageName());
                String texto = activity.getResources().getString(resid_texto);
                int color = Color.parseColor(color_s);
                // tipografia is 1-based, hence the -1; the layer is added only in the callback,
                // once the text bitmap is delivered.
                idvp.getBitmapFromString(texto, color, idvp.getFuente(tipografia - 1), activity,alineamiento, new TextCreatorListener() {
                     @Override
                            public void onBitmapReady(Bitmap bitmap){
                            idvp.addLayerTexto(activity,bitmap,texto,idvp.getFuente(tipografia - 1), color,x,y,w,h,alineamiento);

                     };
                 });
            }
i++;
        } while (resid_x>0);
    }
}
