/*
 * Entry screen: it starts the ad library once per process and the purchase manager with the three
 * product ids that other screens later check through isComprado. Two buttons open the Christmas or
 * New Year's Eve chooser and finish this screen. The choosers restart Splash on back. A settings
 * popup, toggled by one button, offers more apps, rating, privacy, ad consent and sharing. Back
 * closes that popup first and otherwise asks before quitting.
 */
package com.live.photo.animation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.ads.server.toptrendingapps.CommonAds;

public class Splash extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // From API 26 the status bar takes the app colour; older versions hide it with fullscreen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.parseColor(VariablesGlobales.COLOR_BARRA_SUPERIOR));
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_splash_nuevo);

        if(!CommonAds.isInicialized()) {
            // Guarded by isInicialized, so coming back to Splash from other screens does not start
            // the ad library again; the arguments are passed as they stand.
            CommonAds.inicializar(Splash.this, null, 5000, true);

        }
        // Registers ID_FULL, ID_NOADS and ID_RESOURCES, the ids that the other screens pass to
        // isComprado; the second array is empty.
        In_InappManager.inicializar(Splash.this, new String[] {VariablesGlobales.ID_FULL,VariablesGlobales.ID_NOADS,VariablesGlobales.ID_RESOURCES}, new String[] {});

        findViewById(R.id.start_tienda).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store view is built only the first time, while padre_tienda has no children.
                if(((FrameLayout)findViewById(R.id.padre_tienda)).getChildCount()<=0){
                    Tienda.montarTienda(Splash.this,findViewById(R.id.padre_tienda));
                }
                findViewById(R.id.padre_tienda).setVisibility(View.VISIBLE);

            }
        });

        (findViewById(R.id.popup)).setOnClickListener(new View.OnClickListener() {
            // An empty listener consumes taps on the popup so they do not reach the buttons
            // beneath it.
            @Override
            public void onClick(View v) {

            }
        });

        (findViewById(R.id.start_navidad)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing keeps Splash off the back stack; the choosers start it again on back.
                Intent intent=new Intent(Splash.this,Seleccionar_categoria_navidad.class);
                startActivity(intent);
                finish();
            }
        });

        (findViewById(R.id.start_nochevieja)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Splash.this,Seleccionar_categoria_nochevieja.class);
                startActivity(intent);
                finish();
            }
        });

        (findViewById(R.id.abrir_settings)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button opens and closes the popup, depending on its current visibility.
                if(findViewById(R.id.popup).getVisibility()==View.GONE){
                    findViewById(R.id.popup).setVisibility(View.VISIBLE);
                }else{
                    findViewById(R.id.popup).setVisibility(View.GONE);
                }
            }
        });

        (findViewById(R.id.cerrar_settings2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.popup).setVisibility(View.GONE);
            }
        });

        (findViewById(R.id.moreapps)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonAds.mostrarInterstitial("2", Splash.this);
            }
        });

        (findViewById(R.id.rateus)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonAds.rateUs(Splash.this);
            }
        });

        (findViewById(R.id.policy)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonAds.privacy(Splash.this);
            }
        });

        (findViewById(R.id.adsettings)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonAds.loadConsent(Splash.this);
            }
        });

        (findViewById(R.id.shareapp)).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                try {
                    // Builds a plain-text share with the app name as subject and the
                    // R.string.recomend text plus this package's store listing as body, then opens
                    // a chooser; any exception is caught and the screen stays as it is.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    String shareMessage= "\n"+getString(R.string.recomend)+"\n\n";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + Splash.this.getPackageName()+"\n\n";
                    intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(intent, "choose one"));
                } catch(Exception e) {
                }
            }
        });

        // --- En esta funcion se cambia la Img Navidad por nochevieja si es nochevieja
        cambiarImgSplashNochevieja();
    }


    // --- Cambio imagen splash si es nochevieja
    public void cambiarImgSplashNochevieja(){
        // Swaps in the New Year's Eve image only when In_fechas reports that date for the
        // arguments given; otherwise the layout's default image stays.
        if(In_fechas.is_fecha_senyalada(In_fechas.Fecha_senyalada.NOCHEVIEJA,5,60)) {
            ((ImageView) findViewById(R.id.img_splash)).setImageResource(R.drawable.splash_imagen_nochevieja);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // v stays true only if every result is 0, the value of PackageManager.PERMISSION_GRANTED;
        // for example results {0, -1} set it to false.
        Boolean v=true;
        for(Integer i:grantResults){
            if(i!=0){
                v=false;
            }
        }

        // The length check treats an empty result array, such as from an interrupted request, as a
        // denial.
        if (grantResults.length > 0  && v) {
            startActivity(new Intent(Splash.this,Seleccionar_categoria_navidad.class));
            finish();
        }
        else {
            Toast.makeText(Splash.this,"Permission denied.",Toast.LENGTH_SHORT).show();
        }

        return;

    }


    @Override
    public void onBackPressed() {

        // Back first hides the settings popup; otherwise a cancelable dialog asks to quit, and Yes
        // finishes this screen while No only dismisses the dialog.
        if(findViewById(R.id.popup).getVisibility()==View.VISIBLE){
            findViewById(R.id.popup).setVisibility(View.GONE);
        }else{
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.quit);
            builder.setMessage(R.string.salir_qm).setCancelable(true)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton(R.string.no,new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
        }

    }
}
