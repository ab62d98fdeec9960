/*
 * New Year's Eve category chooser: the same screen pattern as the Christmas chooser, but both
 * buttons open Miniaturas with navidad false. The button ids christmas_frames and christmas_cards
 * are reused from that screen's layout. Frames send marcos true and cards send marcos false. Each
 * move to another screen finishes this activity, and back restarts Splash. The banner and
 * interstitial appear only when no ad-removing purchase is recorded.
 */
package com.live.photo.animation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ads.server.toptrendingapps.CommonAds;

public class Seleccionar_categoria_nochevieja extends Activity {

    Window window;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        window = this.getWindow();
        // Must precede setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // From API 26 the status bar takes the app colour; older versions go fullscreen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor(VariablesGlobales.COLOR_BARRA_SUPERIOR));
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.seleccionar_categoria_nochevieja);

        FrameLayout contenedorBanner=findViewById(R.id.banner);
        // The interstitial is skipped when ID_FULL or ID_NOADS has been bought.
        if(!In_InappManager.isComprado(VariablesGlobales.ID_FULL, Seleccionar_categoria_nochevieja.this) && !In_InappManager.isComprado(VariablesGlobales.ID_NOADS, Seleccionar_categoria_nochevieja.this)) {
            CommonAds.mostrarInterstitial("1", Seleccionar_categoria_nochevieja.this);
        }

        // Runs once after the first layout, so the banner is placed into a container that has been
        // laid out.
        contenedorBanner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                contenedorBanner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if(!In_InappManager.isComprado(VariablesGlobales.ID_FULL, Seleccionar_categoria_nochevieja.this) && !In_InappManager.isComprado(VariablesGlobales.ID_NOADS, Seleccionar_categoria_nochevieja.this)) {
                    CommonAds.mostrarBanner(contenedorBanner, "1", Seleccionar_categoria_nochevieja.this);
                }
            }
        });

        (findViewById(R.id.christmas_frames)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // navidad false with marcos true makes Miniaturas load "mini_marco_" thumbnails on
                // a frame base.
                Intent intent=new Intent(Seleccionar_categoria_nochevieja.this,Miniaturas.class);
                intent.putExtra("navidad",false);
                intent.putExtra("marcos",true);
                startActivity(intent);
                finish();
            }
        });

        (findViewById(R.id.christmas_cards)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // navidad false with marcos false makes Miniaturas load "mini_fondo_" thumbnails
                // with no base layer.
                Intent intent=new Intent(Seleccionar_categoria_nochevieja.this,Miniaturas.class);
                intent.putExtra("navidad",false);
                intent.putExtra("marcos",false);
                startActivity(intent);
                finish();
            }
        });

        (findViewById(R.id.atras)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Splash finished itself when it opened this screen, so it is started again here
                // rather than returned to.
                Intent intent=new Intent(Seleccionar_categoria_nochevieja.this,Splash.class);
                startActivity(intent);
                finish();
            }
        });

        findViewById(R.id.tienda).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store is built only while its container has no children.
                if(((FrameLayout)findViewById(R.id.padre_tienda)).getChildCount()<=0){
                    Tienda.montarTienda(Seleccionar_categoria_nochevieja.this,findViewById(R.id.padre_tienda));
                }
                findViewById(R.id.padre_tienda).setVisibility(View.VISIBLE);

            }
        });



    }

    @Override
    public void onBackPressed() {

        // System back behaves like the arrow: start Splash and finish this screen.
        Intent intent=new Intent(Seleccionar_categoria_nochevieja.this,Splash.class);
        startActivity(intent);
        finish();
    }

}
