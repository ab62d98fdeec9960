/*
 * Shows a store with three purchase buttons, each starting an in-app purchase of one product id
 * from VariablesGlobales, and price labels filled from In_InappManager. The same layout serves
 * either as this full-screen activity or, through montarTienda, as a panel inflated into a
 * FrameLayout of another activity. Both paths use the static prepararBotonesTienda, which finds
 * its views through the activity, so the layout must already be in that activity's view tree when
 * it runs.
 */
package com.live.photo.animation;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Tienda extends Activity{
    static int compra_seleccionada=3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView adds content, which is why
        // this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // From API 26 the status bar gets the app colour. The system only paints that colour when
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and the translucent flag is cleared. Older
        // versions hide the status bar by going full screen instead.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.setStatusBarColor(Color.parseColor(VariablesGlobales.COLOR_BARRA_SUPERIOR));

        }else{
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_tienda);

        // The callback body is empty, so updates reported through this listener leave the buttons
        // and prices on this screen as they are.
        In_InappManager.setComprasListener(new In_InappManager.ComprasListener() {
            @Override
            public void actualizarInterfaz() {
            }
        });

        findViewById(R.id.cerrar_tienda).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        prepararBotonesTienda();
    }

    /**
     * Prices are read once per call, so the labels show whatever getPrecio returns at that moment
     * and change only if this method runs again. Every id looked up here must exist in the
     * activity's hierarchy, or findViewById yields null and setting a listener or text on it
     * throws.
     */
    public static void prepararBotonesTienda(final Activity activity){
        //----- COMPRA 1
        activity.findViewById(R.id.compra1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                In_InappManager.comprar(activity, VariablesGlobales.ID_FULL);
            }
        });

        //----- COMPRA 2
        activity.findViewById(R.id.compra2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                In_InappManager.comprar(activity,VariablesGlobales.ID_RESOURCES);
            }
        });

        //----- COMPRA 3
        activity.findViewById(R.id.compra3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                In_InappManager.comprar(activity,VariablesGlobales.ID_NOADS);
            }
        });


        //---- PONER PRECIOS
        final TextView precio1 = activity.findViewById(R.id.precio1);
        final TextView precio2 = activity.findViewById(R.id.precio2);
        final TextView precio3 = activity.findViewById(R.id.precio3);
        String sid1=In_InappManager.getPrecio(VariablesGlobales.ID_FULL,activity);
        String sid2=In_InappManager.getPrecio(VariablesGlobales.ID_RESOURCES,activity);
        String sid3=In_InappManager.getPrecio(VariablesGlobales.ID_NOADS,activity);
        precio1.setText(sid1);
        precio2.setText(sid2);
        precio3.setText(sid3);

    }
    public void prepararBotonesTienda(){
        prepararBotonesTienda(Tienda.this);
    }

    /**
     * With attachToRoot true, inflate returns padre itself rather than the inflated layout, so
     * tienda below is padre and both listeners are set on the container. Each call inflates
     * another copy into padre, while closing only hides padre with GONE and keeps the views inside
     * it.
     */
    public static void montarTienda(final Activity activity, final FrameLayout padre){
        LayoutInflater inflater = (LayoutInflater )  activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final View tienda = inflater.inflate(R.layout.activity_tienda, padre, true);


        prepararBotonesTienda(activity);


        tienda.findViewById(R.id.cerrar_tienda).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                padre.setVisibility(View.GONE);
            }
        });

        // Consume los clics para que no lleguen a las vistas de debajo
        tienda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
