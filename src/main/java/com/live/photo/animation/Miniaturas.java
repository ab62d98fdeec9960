/*
 * Shows a three-column grid of thumbnails for one of four content sets, chosen by the "navidad"
 * and "marcos" booleans in the launching Intent, and opens Mesa for the chosen cell. onCreate
 * styles the window, requests ads unless a purchase removes them, wires the buttons and attaches
 * the adapter after the first layout pass. The adapter holds no data: every bind calls montarItem,
 * which builds the cell's views from scratch. The fields navidad, marcos and indice_marco are
 * shared state: a tap on a free cell writes indice_marco, and the camera and gallery buttons in
 * the popup read it when they build their Intent. Back closes the popup first and otherwise
 * returns to Splash.
 */
package com.live.photo.animation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.server.toptrendingapps.CommonAds;

public class Miniaturas extends Activity {

    /**
     * Set from the "navidad" extra in onCreate; with marcos it picks one of four thumbnail name
     * prefixes in montarItem and is forwarded to Mesa.
     */
    public boolean navidad=false;
    public boolean marcos=false;
    /**
     * 1-based index of the last tapped free cell (position + 1); it starts at 1, so the camera or
     * gallery button sends 1 if no cell was tapped.
     */
    public int indice_marco=1;

    Window window;
    RecyclerView recyclerView;
    RecyclerView.Adapter mAdapter;

    /**
     * Padding in pixels on all four sides of each cell, read from R.dimen.tam4 in onCreate; it is
     * 0 until then.
     */
    private int margen=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        window = this.getWindow();
        // requestWindowFeature has to run before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // From API 26 the status bar is drawn in the app colour; older versions hide it with
        // fullscreen instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor(VariablesGlobales.COLOR_BARRA_SUPERIOR));
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.miniaturas);

        FrameLayout contenedorBanner=findViewById(R.id.banner);
        // The interstitial is requested only when neither ID_FULL nor ID_NOADS is recorded as
        // bought.
        if(!In_InappManager.isComprado(VariablesGlobales.ID_FULL, Miniaturas.this) && !In_InappManager.isComprado(VariablesGlobales.ID_NOADS, Miniaturas.this)) {
            CommonAds.mostrarInterstitial("1", this);
        }

        // The banner is added after the container's first layout pass; the listener removes itself
        // so this runs once, and the purchase state is checked again at that moment.
        contenedorBanner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                contenedorBanner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if(!In_InappManager.isComprado(VariablesGlobales.ID_FULL, Miniaturas.this) && !In_InappManager.isComprado(VariablesGlobales.ID_NOADS, Miniaturas.this)) {
                    CommonAds.mostrarBanner(contenedorBanner, "1", Miniaturas.this);
                }
            }
        });


        margen=getResources().getDimensionPixelSize(R.dimen.tam4);

        // getBoolean returns false when a key is absent; both launchers in this package always put
        // "navidad" and "marcos".
        navidad=getIntent().getExtras().getBoolean("navidad");
        marcos=getIntent().getExtras().getBoolean("marcos");

        findViewById(R.id.tienda).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store view is built only while padre_tienda has no children, so repeated
                // taps show the same store instead of stacking copies.
                if(((FrameLayout)findViewById(R.id.padre_tienda)).getChildCount()<=0){
                    Tienda.montarTienda(Miniaturas.this,findViewById(R.id.padre_tienda));
                }
                findViewById(R.id.padre_tienda).setVisibility(View.VISIBLE);
            }
        });

        recyclerView = findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);
        // 3 is the number of columns; cells fill the width of their column.
        GridLayoutManager mLayoutManager = new GridLayoutManager(Miniaturas.this,3);
        recyclerView.setLayoutManager(mLayoutManager);

        // Item count is a constant, and each bind builds new views through montarItem, so cells
        // carry no state between binds.
        mAdapter = new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                FrameLayout view = new FrameLayout(Miniaturas.this);
                view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                MyViewHolder vh = new MyViewHolder(view);
                return vh;
            }
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                MyViewHolder myholder=(MyViewHolder) holder;
                // Holders are recycled, so the previous cell's views are removed first; otherwise
                // the old thumbnail would stay under the new one.
                myholder.padre.removeAllViews();
                View item = montarItem(position);
                myholder.padre.addView(item);
            }
            @Override
            public int getItemCount() {
                return VariablesGlobales.FRAMES_POR_CATEGORIA; //las primeras 50 son las gratis
            }
        };

        // The adapter is set once, after the RecyclerView has been laid out, and the listener is
        // removed on the first call.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                recyclerView.setAdapter(mAdapter);
            }
        });

        findViewById(R.id.atras).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The camera and gallery buttons send the same extras and differ only in "cam"; "indice"
        // is whatever the last free-cell tap stored.
        findViewById(R.id.camara).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i=new Intent(Miniaturas.this,Mesa.class);
                i.putExtra("cam",true);
                i.putExtra("navidad",navidad);
                i.putExtra("marcos",marcos);
                i.putExtra("indice",indice_marco);
                startActivity(i);
            }
        });

        findViewById(R.id.galeria).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i=new Intent(Miniaturas.this,Mesa.class);
                i.putExtra("cam",false);
                i.putExtra("navidad",navidad);
                i.putExtra("marcos",marcos);
                i.putExtra("indice",indice_marco);
                startActivity(i);
            }
        });

        findViewById(R.id.popup_cerrar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.popup_camara).setVisibility(View.GONE);
            }
        });

        findViewById(R.id.popup_camara).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //consume el clic para que no llegue a las vistas de debajo
            }
        });

    }

    /**
     * Builds the cell for position pos: the name prefix comes from navidad and marcos, and the
     * suffix is pos + 1, so pos 0 with both flags true gives "mini_marco_nav_1". FrameLayout draws
     * children in the order they are added, so the frame base added here sits under the thumbnail
     * and the premium layer sits on top.
     */
    public View montarItem(final int pos){

        /*
        Creamos la celda del grid.
        1)hay celdas gratis: Marcos_nav, fondos_nav, marcos , fondos
        2)hay celdas premium: Marcos_nav, fondos_nav, marcos , fondos

        tanto las gratis como las premium primero se rellenan con una base:
        El marco recibe un marco transparente
        La categoria fondo no recibe nada
        Luego se rellena con la imagen concreta
        Luego se comprueba si es gratis o no:
        Si no es gratis se le pone una capa premium
         */

        FrameLayout padre=new FrameLayout(Miniaturas.this);

        ImageView img=new ImageView(Miniaturas.this);

        // Each of the four if blocks below matches one combination of the two flags, so exactly
        // one of them sets the final name; the else only resets it to empty.
        String miniatura="";
        //miramos si los marcos son navidades
        if(navidad==true && marcos==true){
            miniatura="mini_marco_nav_"+(pos+1);
            ImageView base=new ImageView(Miniaturas.this);
            base.setImageResource(R.drawable.recursos_base);
            base.setAdjustViewBounds(true);
            padre.addView(base);
        }else{
            miniatura="";
        }
        //si es fondos navidad
        if(navidad==true && marcos==false){
            miniatura="mini_fondo_nav_"+(pos+1);
        }
        //si es marcos
        if(navidad==false && marcos==true){
            miniatura="mini_marco_"+(pos+1);
            ImageView base=new ImageView(Miniaturas.this);
            base.setImageResource(R.drawable.recursos_base);
            base.setAdjustViewBounds(true);
            padre.addView(base);
        }
        //si son fondos
        if(navidad==false && marcos==false){
            miniatura="mini_fondo_"+(pos+1);
        }


        // Resolves the built name to a drawable id at runtime; getIdentifier returns 0 when no
        // drawable has that name.
        final int miniaImg= getResources().getIdentifier(miniatura, "drawable", getPackageName());

        padre.setPadding(margen,margen,margen,margen);

        img.setImageResource(miniaImg);
        img.setAdjustViewBounds(true);

        // A cell is free when ID_RESOURCES or ID_FULL is bought, or pos is below 50; for example
        // pos 49 (image 50) is always free, while pos 50 is locked without a purchase.
        if(In_InappManager.isComprado(VariablesGlobales.ID_RESOURCES, Miniaturas.this)==true || In_InappManager.isComprado(VariablesGlobales.ID_FULL, Miniaturas.this)==true || pos<50){

            img.setOnClickListener(new View.OnClickListener() {
                // The listener keeps its own copy of the position in this field, set by
                // setPos(pos) right after construction; inside onClick, pos means this field, not
                // the method parameter.
                int pos=0;
                @Override
                public void onClick(View view) {
                    // For example a tap on pos 4 stores 5, matching the image suffix.
                    indice_marco=pos+1;

                    // Frame sets open the popup to choose camera or gallery; background sets go
                    // straight to Mesa with "cam" false.
                    if(marcos==true){
                        findViewById(R.id.popup_camara).setVisibility(View.VISIBLE);
                        In_UtilidadesGenerales.ajustarProporcion(findViewById(R.id.zona_popup),R.drawable.popup_elegirfoto,Miniaturas.this);
                    }else{
                        Intent intent=new Intent(Miniaturas.this,Mesa.class);
                        //definir si viene de una gallery foto o de una camara
                        intent.putExtra("cam",false);
                        intent.putExtra("navidad",navidad);
                        intent.putExtra("marcos",marcos);
                        intent.putExtra("indice",indice_marco);
                        startActivity(intent);
                    }

                }
                //pasa al listener la posicion de la celda
                public View.OnClickListener setPos(int n){
                    pos=n;
                    return this;
                }
            }.setPos(pos));

            padre.addView(img);

        }else{

            // Locked cells open the store, built lazily the same way as the store button.
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(((FrameLayout)findViewById(R.id.padre_tienda)).getChildCount()<=0){
                        Tienda.montarTienda(Miniaturas.this,findViewById(R.id.padre_tienda));
                    }
                    findViewById(R.id.padre_tienda).setVisibility(View.VISIBLE);

                }
            });

            padre.addView(img);

            // Added last, so it is drawn above the thumbnail.
            ImageView capa=new ImageView(Miniaturas.this);
            capa.setImageResource(R.drawable.premium_layer);
            capa.setAdjustViewBounds(true);
            padre.addView(capa);

        }

        return padre;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        FrameLayout padre;

        public MyViewHolder(View view){
            super(view);
            // The holder's view is always the FrameLayout made in onCreateViewHolder, so this cast
            // holds.
            padre=(FrameLayout) view;


        }

    }

    @Override
    public void onBackPressed() {

        // The first back press only hides the popup; the next one starts Splash and finishes this
        // screen.
        if(findViewById(R.id.popup_camara).getVisibility()==View.VISIBLE){
            findViewById(R.id.popup_camara).setVisibility(View.GONE);
        }else{
            Intent intent=new Intent(Miniaturas.this,Splash.class);
            startActivity(intent);
            finish();
        }

    }
}
