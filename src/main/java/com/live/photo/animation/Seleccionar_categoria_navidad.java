/*
 * Christmas category chooser: two buttons open Miniaturas with navidad set to true and marcos set
 * to true for frames or false for cards. Each move to another screen finishes this activity. Back,
 * from the arrow or the system, starts Splash again rather than popping the stack. Window styling,
 * ad gating on purchases and the lazily built store follow the same pattern as the other screens.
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

public class Seleccionar_categoria_navidad extends Activity {

    Window window;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        window = this.getWindow();
        // Must run before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor(VariablesGlobales.COLOR_BARRA_SUPERIOR));
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.seleccionar_categoria_navidad);

        FrameLayout contenedorBanner=findViewById(R.id.banner);
        // The interstitial shows on open unless ID_FULL or ID_NOADS is recorded as bought.
        if(!In_InappManager.isComprado(VariablesGlobales.ID_FULL, Seleccionar_categoria_navidad.this) && !In_InappManager.isComprado(VariablesGlobales.ID_NOADS, Seleccionar_categoria_navidad.this)) {
            CommonAds.mostrarInterstitial("1", Seleccionar_categoria_navidad.this);
        }

        // The banner is added once, after the container's first layout, with the purchase state
        // checked again at that moment.
        contenedorBanner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                contenedorBanner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if(!In_InappManager.isComprado(VariablesGlobales.ID_FULL, Seleccionar_categoria_navidad.this) && !In_InappManager.isComprado(VariablesGlobales.ID_NOADS, Seleccionar_categoria_navidad.this)) {
                    CommonAds.mostrarBanner(contenedorBanner, "1", Seleccionar_categoria_navidad.this);
                }
            }
        });


        (findViewById(R.id.christmas_frames)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing after startActivity leaves this screen off the back stack; back in
                // Miniaturas goes to Splash on its own.
                Intent intent=new Intent(Seleccionar_categoria_navidad.this,Miniaturas.class);
                intent.putExtra("navidad",true);
                intent.putExtra("marcos",true);
                startActivity(intent);
                finish();
            }
        });

        (findViewById(R.id.christmas_cards)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With marcos false, Miniaturas builds "mini_fondo_nav_" names and skips the frame
                // base image.
                Intent intent=new Intent(Seleccionar_categoria_navidad.this,Miniaturas.class);
                intent.putExtra("navidad",true);
                intent.putExtra("marcos",false);
                startActivity(intent);
                finish();
            }
        });

        (findViewById(R.id.atras)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Splash is started anew because it finished itself when it opened this screen.
                Intent intent=new Intent(Seleccionar_categoria_navidad.this,Splash.class);
                startActivity(intent);
                finish();
            }
        });

        findViewById(R.id.tienda).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store is built only while padre_tienda is empty, so later taps reuse it.
                if(((FrameLayout)findViewById(R.id.padre_tienda)).getChildCount()<=0){
                    Tienda.montarTienda(Seleccionar_categoria_navidad.this,findViewById(R.id.padre_tienda));
                }
                findViewById(R.id.padre_tienda).setVisibility(View.VISIBLE);

            }
        });


    }

    @Override
    public void onBackPressed() {

        // System back matches the arrow button: restart Splash, then finish.
        Intent intent=new Intent(Seleccionar_categoria_navidad.this,Splash.class);
        startActivity(intent);
        finish();
    }

}
