/*
 * Runs the editing screen where a picture is composed. A frame or background drawable is picked
 * from the intent extras and shown in `frame`. A photo goes into the base viewport `vp`, and
 * stickers, text and painting go into a second viewport `vp2`. `onCreate` reads the extras,
 * registers the photo callback and wires the toolbar. It defers building the viewports to the
 * first layout pass, because the frame area is sized from the container's measured width. The
 * `marcos` and `navidad` flags, set once from the extras, choose the drawable name prefixes used
 * by `onCreate`, `cambiarMarco`, `recargarMiniaturasMarcos` and the sticker list. "Next" captures
 * `rl_marco_view` to a file and opens `Guardar`.
 */
package com.live.photo.animation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.server.toptrendingapps.CommonAds;
import com.intelectiva.cargarguardar.In_CargarImagen;
import com.intelectiva.cargarguardar.In_FotoSeleccionadaListener;
import com.intelectiva.cargarguardar.In_GuardadoCompletado;
import com.intelectiva.cargarguardar.In_GuardarImagen;
import com.talrerel.fotos.viewport.In_DrawViewPort;

import java.util.Calendar;

public class Mesa extends AppCompatActivity {

    boolean navidad = true;
    boolean marcos = true;
    /**
     * Drawable suffix for the frame or background; replaced by the intent's "indice" extra, then
     * by `cambiarMarco`.
     */
    int indice_marco = 1;
    boolean camara = false;
    int anyo = 2024;
    /**
     * Indexes `NUM_STICKERS` for the sticker count and lock threshold: 0 when `navidad` is true,
     * set to 1 in `onCreate` otherwise.
     */
    int indice_categoria = 0;
    /**
     * Remembered colour index into `colores_marcos`, so reopening the painting panel keeps the
     * last choice.
     */
    int indice_color_seleccionado = 0;

    FrameLayout contenedorImagenes;
    FrameLayout rl_marco_view;

    ImageView frame;

    /**
     * Both viewports are null until `cargarViewPort` runs after the first layout pass.
     */
    In_DrawViewPort vp, vp2;

    private RecyclerView rv_stickers;
    private RecyclerView.Adapter adapter_stickers;

    /**
     * Guards the one-time setup of the stroke bar and colour list inside the painting toggle.
     */
    private boolean menu_pinta_inicializado = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // From API 26 the status bar gets a fixed colour; older versions go fullscreen instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor(VariablesGlobales.COLOR_BARRA_SUPERIOR));
        } else {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_anyadir_frame_nuevo);

        // Each hide is wrapped separately, so a missing bar of either kind throws and is only
        // logged without stopping setup.
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
            Log.d("", e.toString());
        }

        try {
            getActionBar().hide();
        } catch (Exception e) {
            Log.d("", e.toString());
        }

        // The flags must be read before `getAnyo`, which depends on `navidad`, and before any
        // drawable name is built.
        navidad = getIntent().getExtras().getBoolean("navidad");

        if (navidad == false) {
            indice_categoria = 1;
        }

        marcos = getIntent().getExtras().getBoolean("marcos");
        indice_marco = getIntent().getExtras().getInt("indice");
        camara = getIntent().getExtras().getBoolean("cam");
        // The year goes into the first block of sticker resource names, as in
        // "stickers_<year>_<n>".
        anyo = getAnyo();

        // Registers the photo callback before any load is requested. The callback writes into
        // `vp`/`vp2`, which only exist once `cargarViewPort` has run.
        inicializarCargarImagenes();

        frame = findViewById(R.id.marco);
        rl_marco_view = findViewById(R.id.rl_marco_view);
        contenedorImagenes = findViewById(R.id.img);

        // The interstitial is shown only when neither the full nor the no-ads purchase is owned.
        if (In_InappManager.isComprado(VariablesGlobales.ID_FULL, this) == false && In_InappManager.isComprado(VariablesGlobales.ID_NOADS, this) == false) {
            CommonAds.mostrarInterstitial("1", this);
        }

        // Exactly one of these four branches matches, giving the prefix: frame or background, with
        // or without "nav_".
        if (marcos == true && navidad == true) {
            frame.setImageResource(getResources().getIdentifier("marco_nav_" + indice_marco, "drawable", getPackageName()));
        }

        if (marcos == false && navidad == true) {
            frame.setImageResource(getResources().getIdentifier("fondo_nav_" + indice_marco, "drawable", getPackageName()));
        }

        if (marcos == true && navidad == false) {
            frame.setImageResource(getResources().getIdentifier("marco_" + indice_marco, "drawable", getPackageName()));
        }

        if (marcos == false && navidad == false) {
            frame.setImageResource(getResources().getIdentifier("fondo_" + indice_marco, "drawable", getPackageName()));
        }

        // In background mode the frames button shows the cards icon in its "on" state from the
        // start.
        if (marcos == false) {
            ImageView iconomarco = findViewById(R.id.marcos);
            iconomarco.setImageResource(R.drawable.mesa_tarjetas_on);
        }

        recargarMiniaturasMarcos();
        cargarRecyclerStickers();

        // Sizing the frame area needs `contenedor.getWidth()`, which is 0 before layout, so the
        // viewports are built on the first global layout. The listener removes itself so the
        // viewports are not added again on later layout passes.
        findViewById(R.id.rl_marco_view).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                findViewById(R.id.rl_marco_view).getViewTreeObserver().removeOnGlobalLayoutListener(this);

                if (In_InappManager.isComprado(VariablesGlobales.ID_FULL, Mesa.this) == false && In_InappManager.isComprado(VariablesGlobales.ID_NOADS, Mesa.this) == false) {
                    CommonAds.mostrarBanner(findViewById(R.id.banner), "1", Mesa.this);
                }

                // Also runs `subirContenedor`, so the frame area starts at the top with the panel
                // space below it.
                cargarViewPort();
            }
        });


        // Selections on both viewports are cleared before `onBackPressed` closes a panel or shows
        // the exit popup.
        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                vp.desseleccionar();
                vp2.desseleccionar();

                onBackPressed();
            }
        });

        findViewById(R.id.texto).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Closes every panel and resets icons first, then lights only the text icon while
                // `vp2` toggles its text tool.
                desseleccionarMenu();
                ImageView iconotexto = findViewById(R.id.texto);
                iconotexto.setImageResource(R.drawable.mesa_texto_on);

                vp2.texto_mostrarOcultar();
            }
        });

        findViewById(R.id.camara).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Requests the photo at 1.5 times the image container's width, e.g. 720 px gives
                // 1080 px.
                In_CargarImagen.cargarImagen(In_CargarImagen.Modo.Camara, (int) (contenedorImagenes.getWidth() * 1.5f));
            }
        });

        findViewById(R.id.galeria).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                In_CargarImagen.cargarImagen(In_CargarImagen.Modo.Galeria, (int) (contenedorImagenes.getWidth() * 1.5f));
            }
        });

        findViewById(R.id.luego).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                findViewById(R.id.popup_camara).setVisibility(View.GONE);
            }
        });

        // Closes open panels before the photo-source popup is scaled to its drawable and shown.
        findViewById(R.id.add_photo).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                desseleccionarMenu();

                In_UtilidadesGenerales.ajustarProporcion(findViewById(R.id.zona_popup_camara), R.drawable.popup_elegirfoto, Mesa.this);

                findViewById(R.id.popup_camara).setVisibility(View.VISIBLE);
            }
        });

        // Toggles the frame thumbnail panel. Closing re-centres the frame area; opening raises it
        // to the top.
        findViewById(R.id.marcos).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                View zona_marcos = findViewById(R.id.contenedor_marcos);

                if (zona_marcos.getVisibility() == View.VISIBLE) {

                    zona_marcos.setVisibility(View.GONE);
                    centrarContenedor();

                    if (marcos) {
                        ImageView iconomarco = findViewById(R.id.marcos);
                        iconomarco.setImageResource(R.drawable.mesa_marco_off);
                    } else {
                        ImageView iconomarco = findViewById(R.id.marcos);
                        iconomarco.setImageResource(R.drawable.mesa_tarjetas_off);
                    }

                } else {

                    // The thumbnails are rebuilt on every open, so lock overlays follow the
                    // current purchase state.
                    desseleccionarMenu();
                    recargarMiniaturasMarcos();

                    zona_marcos.setVisibility(View.VISIBLE);
                    subirContenedor();

                    if (marcos) {
                        ImageView iconomarco = findViewById(R.id.marcos);
                        iconomarco.setImageResource(R.drawable.mesa_marco_on);
                    } else {
                        ImageView iconomarco = findViewById(R.id.marcos);
                        iconomarco.setImageResource(R.drawable.mesa_tarjetas_on);
                    }
                }
            }
        });

        // Same toggle pattern as the frames panel, for the sticker list.
        findViewById(R.id.stickers).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                View zona_stickers = findViewById(R.id.contenedor_stickers);

                if (zona_stickers.getVisibility() == View.VISIBLE) {

                    zona_stickers.setVisibility(View.GONE);
                    centrarContenedor();

                    ImageView iconosticker = findViewById(R.id.stickers);
                    iconosticker.setImageResource(R.drawable.mesa_sticker_off);


                } else {

                    desseleccionarMenu();

                    zona_stickers.setVisibility(View.VISIBLE);
                    subirContenedor();

                    ImageView iconosticker = findViewById(R.id.stickers);
                    iconosticker.setImageResource(R.drawable.mesa_sticker_on);

                }
            }
        });

        // Toggles painting. Closing returns `vp2` to move mode, and opening switches it to paint
        // mode.
        findViewById(R.id.pintar).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                View zona_pinta = findViewById(R.id.contenedor_pinta);

                if (zona_pinta.getVisibility() == View.VISIBLE) {

                    zona_pinta.setVisibility(View.GONE);
                    vp2.activarModoMover();

                    centrarContenedor();

                    ImageView iconopinta = findViewById(R.id.pintar);
                    iconopinta.setImageResource(R.drawable.mesa_dibujar_off);


                } else {

                    // `desseleccionarMenu` puts `vp2` into move mode, so `activarModoPintar` has
                    // to come after it.
                    desseleccionarMenu();

                    zona_pinta.setVisibility(View.VISIBLE);
                    vp2.activarModoPintar();

                    subirContenedor();

                    ImageView iconopinta = findViewById(R.id.pintar);
                    iconopinta.setImageResource(R.drawable.mesa_dibujar_on);


                    if (menu_pinta_inicializado == false) {

                        menu_pinta_inicializado = true;

                        // The bar's end-of-drag value is passed straight to `vp2` as the stroke
                        // size.
                        In_UtilidadesGenerales.cargarFuncionalidadBarraDobleEstado(Mesa.this, findViewById(R.id.contenedor_barra_pinta), R.drawable.mesa_barra, R.drawable.mesa_barra, R.drawable.mesa_manejador, 1.0f, 50.0f, 0.2f, new In_UtilidadesGenerales.ManejadorBarraListener() {
                            @Override
                            public void onEndMove(float p) {
                                vp2.setTamanyoTrazo(p);
                            }
                        });

                        // Picking a swatch also forces paint mode again and stores the index for
                        // later reopenings.
                        In_UtilidadesGenerales.cargarRecyclerColores(Mesa.this, R.id.rv_colores_pinta, R.drawable.mesa_base_fuente, R.drawable.mesa_seleccionado, VariablesGlobales.colores_marcos, new In_UtilidadesGenerales.RecyclerColoresListener() {
                            @Override
                            public void onColorSelected(int indice, String color) {

                                vp2.activarModoPintar();
                                vp2.setColor(color);

                                indice_color_seleccionado = indice;
                            }
                        });

                        // Applies the stored colour (index 0 on first open) so strokes have a
                        // colour before any swatch is tapped.
                        vp2.setColor(VariablesGlobales.colores_marcos[indice_color_seleccionado]);
                    }
                }
            }
        });

        findViewById(R.id.deshacer).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                vp2.deshacer();
            }
        });

        // Selections are cleared on both viewports before `rl_marco_view` is captured.
        findViewById(R.id.siguiente).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                vp.desseleccionar();
                vp2.desseleccionar();

                // The saved file's path is handed to `Guardar` under the "file" extra once saving
                // completes.
                In_GuardarImagen.guardarPrivado(rl_marco_view, Mesa.this, new In_GuardadoCompletado() {
                    @Override
                    public void guardadoCompletado(String file) {

                        Intent intent = new Intent(Mesa.this, Guardar.class);
                        intent.putExtra("file", file);
                        startActivity(intent);
                    }
                });
            }
        });

        findViewById(R.id.popup_tienda).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                findViewById(R.id.popup_premium).setVisibility(View.GONE);

                FrameLayout padre = findViewById(R.id.padre_tienda);

                // The store is built into `padre_tienda` only while it has no children, so later
                // taps reuse the first one.
                if (padre.getChildCount() <= 0) {
                    Tienda.montarTienda(Mesa.this, findViewById(R.id.padre_tienda));
                }

                findViewById(R.id.padre_tienda).setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.popup_cerrar).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                findViewById(R.id.popup_premium).setVisibility(View.GONE);
            }
        });

        // The exit confirmation returns to the category screen matching `navidad` and finishes
        // this activity.
        findViewById(R.id.salir_si).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (navidad) {
                    Intent intent = new Intent(Mesa.this, Seleccionar_categoria_navidad.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(Mesa.this, Seleccionar_categoria_nochevieja.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        findViewById(R.id.salir_no).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                findViewById(R.id.popup_salir).setVisibility(View.GONE);
            }
        });

        // Returning true consumes every touch on this view, so nothing behind it receives events.
        findViewById(R.id.capturador_eventos).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }


    /**
     * Builds the horizontal sticker list. Positions below `NUM_STICKERS_ANYO` are year stickers;
     * later positions are category stickers numbered again from 1.
     */
    private void cargarRecyclerStickers() {

        rv_stickers = findViewById(R.id.rv_stickers);
        rv_stickers.setHasFixedSize(true);

        LinearLayoutManager llmanager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_stickers.setLayoutManager(llmanager);

        // Items are plain `FrameLayout` holders whose children are recreated on each bind.
        adapter_stickers = new RecyclerView.Adapter() {

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

                FrameLayout padre = new FrameLayout(Mesa.this);
                ViewHolderStickers rvh = new ViewHolderStickers(padre);

                return rvh;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

                ViewHolderStickers rvh = (ViewHolderStickers) holder;
                // Recycled holders keep the previous item's children, so they are cleared before
                // rebuilding.
                rvh.padre.removeAllViews();

                ImageView mini = new ImageView(Mesa.this);

                String nombre_recurso = "";
                int resId = -1;

                // Example with `NUM_STICKERS_ANYO` = 10: position 3 maps to "stickers_<year>_4",
                // and position 12 maps to "stickers_nav_3" or "stickers_3".
                if (position < VariablesGlobales.NUM_STICKERS_ANYO) {

                    nombre_recurso = "stickers_" + anyo + "_" + (position + 1);
                    resId = getResources().getIdentifier(nombre_recurso, "drawable", getPackageName());

                } else {

                    if (navidad) {

                        nombre_recurso = "stickers_nav_" + (position - VariablesGlobales.NUM_STICKERS_ANYO + 1);
                        resId = getResources().getIdentifier(nombre_recurso, "drawable", getPackageName());

                    } else {

                        nombre_recurso = "stickers_" + (position - VariablesGlobales.NUM_STICKERS_ANYO + 1);
                        resId = getResources().getIdentifier(nombre_recurso, "drawable", getPackageName());
                    }
                }

                // Thumbnails are sized from the list height with the PROPORCION_MARCOS height-to-width
                // ratio. A 220 px tall list gives 220 / 1.3095238 = 168 px wide items.
                int altopadre = rv_stickers.getHeight();

                // The same `LayoutParams` object is shared by the background, the thumbnail and
                // any lock overlay, so all three get identical size and margins.
                FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams((int) (altopadre / VariablesGlobales.PROPORCION_MARCOS), altopadre);
                int tamanyo = Mesa.this.getResources().getDimensionPixelSize(R.dimen.tam4);
                lp2.setMargins(tamanyo, 0, tamanyo, 0);
                mini.setLayoutParams(lp2);
                mini.setImageResource(resId);
                mini.setAdjustViewBounds(true);

                // Views added later draw on top, so the order is the white base, then the sticker,
                // then the lock overlay.
                ImageView fondo = new ImageView(Mesa.this);
                fondo.setLayoutParams(lp2);
                fondo.setImageResource(R.drawable.fondo_blanco_minis);
                fondo.setAdjustViewBounds(true);
                rvh.padre.addView(fondo);

                rvh.padre.addView(mini);

                // Only the upper half of the category block is locked without a purchase. With
                // `NUM_STICKERS[indice_categoria]` = 41 and `NUM_STICKERS_ANYO` = 10, 41/2 is 20
                // under integer division, so positions 31 and up are locked.
                if (position > (VariablesGlobales.NUM_STICKERS[indice_categoria] / 2 + VariablesGlobales.NUM_STICKERS_ANYO) && In_InappManager.isComprado(VariablesGlobales.ID_RESOURCES, Mesa.this) == false && In_InappManager.isComprado(VariablesGlobales.ID_FULL, Mesa.this) == false) {

                    ImageView premium = new ImageView(Mesa.this);
                    lp2.setMargins(tamanyo, 0, tamanyo, 0);
                    premium.setLayoutParams(lp2);
                    premium.setImageResource(R.drawable.premium_layer);
                    premium.setAdjustViewBounds(true);
                    rvh.padre.addView(premium);

                    // Locked items take the click on the whole cell and open the premium popup
                    // instead of adding a sticker.
                    rvh.padre.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            findViewById(R.id.popup_premium).setVisibility(View.VISIBLE);
                            In_UtilidadesGenerales.ajustarProporcion(findViewById(R.id.zona_popup_premium), R.drawable.popup_irtienda, Mesa.this);
                        }
                    });

                } else {

                    // `resId` and `nombre_recurso` are reassigned above, so they are not
                    // effectively final and cannot be captured directly. `setID` copies them into
                    // the listener's own fields instead.
                    View.OnClickListener listener = new View.OnClickListener() {
                        String nombre_recurso;
                        int resId;

                        @Override
                        public void onClick(View v) {

                            // A null decode shows a toast with the resource name; otherwise the
                            // bitmap becomes a new layer in `vp2`.
                            Bitmap imagen = BitmapFactory.decodeResource(getResources(), resId);

                            if (imagen != null) {
                                vp2.addLayer(imagen);
                            } else {
                                Toast.makeText(Mesa.this, "err: " + nombre_recurso, Toast.LENGTH_LONG).show();
                            }
                        }

                        public View.OnClickListener setID(int id, String nombre) {
                            nombre_recurso = nombre;
                            resId = id;
                            return this;
                        }

                    }.setID(resId, nombre_recurso);

                    mini.setOnClickListener(listener);
                    // A recycled holder may still carry a locked item's premium listener.
                    rvh.padre.setOnClickListener(null);
                }
            }

            @Override
            public int getItemCount() {

                // The count matches the index ranges used in `onBindViewHolder`: the year block
                // followed by the category block.
                return VariablesGlobales.NUM_STICKERS[indice_categoria] + VariablesGlobales.NUM_STICKERS_ANYO;
            }
        };

        rv_stickers.setAdapter(adapter_stickers);
    }

    /**
     * In frame mode only, this opens the camera or gallery straight away, chosen by the "cam"
     * extra.
     */
    private void lanzarCargaImagen() {

        if (marcos == false) {
            return;
        }

        if (camara) {
            In_CargarImagen.cargarImagen(In_CargarImagen.Modo.Camara, (int) (contenedorImagenes.getWidth() * 1.5f));
        } else {
            In_CargarImagen.cargarImagen(In_CargarImagen.Modo.Galeria, (int) (contenedorImagenes.getWidth() * 1.5f));
        }
    }

    /**
     * Fills the frame thumbnail list using the same four-way prefix as the frame drawables, with
     * "mini_" in front.
     */
    private void recargarMiniaturasMarcos() {

        String rutaImagenes = "";

        if (marcos == true && navidad == true) {
            rutaImagenes = "mini_marco_nav_";
        }

        if (marcos == false && navidad == true) {
            rutaImagenes = "mini_fondo_nav_";
        }

        if (marcos == true && navidad == false) {
            rutaImagenes = "mini_marco_";
        }

        if (marcos == false && navidad == false) {
            rutaImagenes = "mini_fondo_";
        }

        // Stays an empty array when either the resources or full purchase is owned. Otherwise it
        // has one entry per frame, with indices 0–49 free and 50 onward locked.
        boolean[] bloqueadas = new boolean[0];

        if (In_InappManager.isComprado(VariablesGlobales.ID_RESOURCES, this) == false && In_InappManager.isComprado(VariablesGlobales.ID_FULL, this) == false) {
            bloqueadas = new boolean[VariablesGlobales.FRAMES_POR_CATEGORIA];

            for (int f = 0; f < bloqueadas.length; f++) {

                if (f < 50) {
                    bloqueadas[f] = false;
                } else {
                    bloqueadas[f] = true;
                }
            }
        }

        int tamanyoSeparador = getResources().getDimensionPixelSize(R.dimen.tam4);
        // The list always shows 100 thumbnails named rutaImagenes plus the index, with the same
        // PROPORCION_MARCOS ratio.
        In_UtilidadesGenerales.cargarRecyclerElementos( this, R.id.rv_marcos, VariablesGlobales.FRAMES_POR_CATEGORIA, R.drawable.recursos_base, R.drawable.premium_layer, rutaImagenes, tamanyoSeparador, bloqueadas, VariablesGlobales.PROPORCION_MARCOS, new In_UtilidadesGenerales.RecyclerElementosListener() {

                                                @Override
                                                public void onPremiumElementSelected(int indice) {

                                                    In_UtilidadesGenerales.ajustarProporcion(findViewById(R.id.zona_popup_premium), R.drawable.popup_irtienda, Mesa.this);
                                                    findViewById(R.id.popup_premium).setVisibility(View.VISIBLE);
                                                }

                                                @Override
                                                public void onElementSelected(int indice) {

                                                    // Choosing an unlocked thumbnail swaps the frame
                                                    // drawable through `cambiarMarco`.
                                                    cambiarMarco(indice);
                                                }
                                            });
        }

    private void inicializarCargarImagenes() {

        // Handles every photo, whether it came from the toolbar buttons, the popup or an automatic
        // load.
        In_CargarImagen.inicializar(this, new In_FotoSeleccionadaListener() {

            @Override
            public void onFotoSeleccionada(Bitmap image) {

                try {
                    // The source popup is hidden first, whatever the result.
                    findViewById(R.id.popup_camara).setVisibility(View.GONE);

                    if (image != null) {

                        // In frame mode the photo goes into `vp` through `addLayerFillCenter`,
                        // after `vp.papelera()`. In background mode it is added to `vp2` as an
                        // ordinary layer.
                        if (marcos) {

                            vp.papelera();

                            vp.addLayerFillCenter(image);

                        } else {

                            vp2.addLayer(image);
                        }
                    } else {
                        // A null bitmap is reported to the user as a memory failure.
                        Toast.makeText(Mesa.this, "LOW MEMORY, error loading image. Try to load smaller image, or close running applications on background.", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * This hides all three panels, leaves painting and resets every toolbar icon. Callers then
     * choose whether to re-centre or raise the frame area.
     */
    public void desseleccionarMenu() {
        findViewById(R.id.contenedor_stickers).setVisibility(View.GONE);
        findViewById(R.id.contenedor_marcos).setVisibility(View.GONE);
        findViewById(R.id.contenedor_pinta).setVisibility(View.GONE);
        // Leaving paint mode here keeps touches on `vp2` moving layers while no panel is open.
        vp2.activarModoMover();

        ImageView iconotexto = findViewById(R.id.texto);
        iconotexto.setImageResource(R.drawable.mesa_texto_off);

        ImageView iconosticker = findViewById(R.id.stickers);
        iconosticker.setImageResource(R.drawable.mesa_sticker_off);

        // The same button shows frame icons in frame mode and card icons in background mode.
        if (marcos) {
            ImageView iconomarco = findViewById(R.id.marcos);
            iconomarco.setImageResource(R.drawable.mesa_marco_off);
        } else {
            ImageView iconomarco = findViewById(R.id.marcos);
            iconomarco.setImageResource(R.drawable.mesa_tarjetas_off);
        }

        ImageView iconopinta = findViewById(R.id.pintar);
        iconopinta.setImageResource(R.drawable.mesa_dibujar_off);
    }

    /**
     * Rebuilds the drawable name from the current flags and the new index, e.g. frame mode outside
     * `navidad` with index 7 gives "marco_7".
     */
    private void cambiarMarco(int nuevoIndice) {

        indice_marco = nuevoIndice;

        if (marcos == true && navidad == true) {
            frame.setImageResource(getResources().getIdentifier("marco_nav_" + indice_marco, "drawable", getPackageName()));
        }

        if (marcos == false && navidad == true) {
            frame.setImageResource(getResources().getIdentifier("fondo_nav_" + indice_marco, "drawable", getPackageName()));
        }

        if (marcos == true && navidad == false) {
            frame.setImageResource(getResources().getIdentifier("marco_" + indice_marco, "drawable", getPackageName()));
        }

        if (marcos == false && navidad == false) {
            frame.setImageResource(getResources().getIdentifier("fondo_" + indice_marco, "drawable", getPackageName()));
        }

        // Selections on both viewports are cleared whenever the frame changes.
        vp.desseleccionar();
        vp2.desseleccionar();
    }

    /**
     * Returns the current calendar year Y when `navidad` is true and Y + 1 otherwise; only the
     * sticker names use it.
     */
    public int getAnyo() {

        Calendar cal = Calendar.getInstance();

        if (navidad) {
            return cal.get(Calendar.YEAR);
        } else {
            return cal.get(Calendar.YEAR) + 1;
        }
    }

    /**
     * Back closes one thing per press, in priority order: the premium popup, the photo popup, the
     * sticker panel, the frame panel, and finally toggles the exit popup.
     */
    @Override
    public void onBackPressed() {

        if (findViewById(R.id.popup_premium).getVisibility() == View.VISIBLE) {
            findViewById(R.id.popup_premium).setVisibility(View.GONE);
            return;
        }

        if (findViewById(R.id.popup_camara).getVisibility() == View.VISIBLE) {
            findViewById(R.id.popup_camara).setVisibility(View.GONE);
            return;
        }

        // `desseleccionarMenu` already hides the panel; the call here then re-centres the frame
        // area.
        if (findViewById(R.id.contenedor_stickers).getVisibility() == View.VISIBLE) {
            desseleccionarMenu();

            findViewById(R.id.contenedor_stickers).setVisibility(View.GONE);
            centrarContenedor();
            return;
        }

        if (findViewById(R.id.contenedor_marcos).getVisibility() == View.VISIBLE) {
            desseleccionarMenu();

            findViewById(R.id.contenedor_marcos).setVisibility(View.GONE);
            centrarContenedor();
            return;
        }

        // The painting panel has no branch of its own, so with it open Back toggles the exit
        // popup.
        if (findViewById(R.id.popup_salir).getVisibility() == View.VISIBLE) {
            findViewById(R.id.popup_salir).setVisibility(View.GONE);
        } else {
            findViewById(R.id.popup_salir).setVisibility(View.VISIBLE);
            In_UtilidadesGenerales.ajustarProporcion(findViewById(R.id.zona_popup_salir), R.drawable.popup_singuardar, this);
        }
    }

    class ViewHolderStickers extends RecyclerView.ViewHolder {

        FrameLayout padre;

        public ViewHolderStickers(@NonNull View itemView) {
            super(itemView);
            // The cast holds because `onCreateViewHolder` always passes a `FrameLayout`.
            padre = (FrameLayout) itemView;
        }
    }

    /**
     * Must run after layout, because `subirContenedor` reads the container width. It also assigns
     * `vp` and `vp2`, which later handlers dereference.
     */
    public void cargarViewPort() {

        subirContenedor();

        FrameLayout capa_texto_layout = findViewById(R.id.capa_texto);

        vp = new In_DrawViewPort(Mesa.this);
        // The base viewport is made non-selectable, and it lives in `contenedorImagenes`.
        vp.setSeleccionable(false);

        contenedorImagenes.addView(vp);

        vp2 = new In_DrawViewPort(Mesa.this);
        vp2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                vp2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // The eighteen fonts are registered on `vp2` before it is attached to the text layer.
        vp2.texto_add_fuente(R.font.fuente1);
        vp2.texto_add_fuente(R.font.fuente2);
        vp2.texto_add_fuente(R.font.fuente3);
        vp2.texto_add_fuente(R.font.fuente4);
        vp2.texto_add_fuente(R.font.fuente5);
        vp2.texto_add_fuente(R.font.fuente6);
        vp2.texto_add_fuente(R.font.fuente7);
        vp2.texto_add_fuente(R.font.fuente8);
        vp2.texto_add_fuente(R.font.fuente9);
        vp2.texto_add_fuente(R.font.fuente10);
        vp2.texto_add_fuente(R.font.fuente11);
        vp2.texto_add_fuente(R.font.fuente12);
        vp2.texto_add_fuente(R.font.fuente13);
        vp2.texto_add_fuente(R.font.fuente14);
        vp2.texto_add_fuente(R.font.fuente15);
        vp2.texto_add_fuente(R.font.fuente16);
        vp2.texto_add_fuente(R.font.fuente17);
        vp2.texto_add_fuente(R.font.fuente18);

        // Once `vp` is laid out, the "camara" int extra decides an automatic load: 2 opens the
        // gallery, 1 the camera, and the default of 3 opens neither.
        vp.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                vp.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                if (getIntent().getIntExtra("camara", 3) == 2) {
                    In_CargarImagen.cargarImagen(In_CargarImagen.Modo.Galeria, (int) (contenedorImagenes.getWidth() * 1.5f));
                }

                if (getIntent().getIntExtra("camara", 3) == 1) {
                    In_CargarImagen.cargarImagen(In_CargarImagen.Modo.Camara, (int) (contenedorImagenes.getWidth() * 1.5f));
                }
            }
        });

        // `vp2` goes into the text layer, separate from `vp`.
        capa_texto_layout.addView(vp2);

        // Runs last, once both viewports exist to receive the photo.
        lanzarCargaImagen();
    }

    /**
     * Sizes the frame area to the container's width times `PROPORCION_MARCOS` and centres it
     * vertically.
     */
    public void centrarContenedor() {

        View contenedor = findViewById(R.id.contenedor);
        View padre = findViewById(R.id.rl_marco_view);

        // The frame area is the container's width × PROPORCION_MARCOS tall, so 1080 px wide gives
        // 1414 px tall.
        int anchopadre = contenedor.getWidth();
        int altomarco = (int) (anchopadre * VariablesGlobales.PROPORCION_MARCOS);

        // Integer arithmetic: a 2000 px container with a 1400 px frame gives Y = 300. A frame
        // taller than the container gets a negative Y.
        padre.setY((contenedor.getHeight() - altomarco) / 2);

        padre.setLayoutParams(new FrameLayout.LayoutParams(anchopadre, altomarco));
    }

    /**
     * Keeps the same size as `centrarContenedor` but pins the frame area to the top, leaving the
     * space below for an open panel.
     */
    public void subirContenedor() {

        View contenedor = findViewById(R.id.contenedor);
        View padre = findViewById(R.id.rl_marco_view);

        int anchopadre = contenedor.getWidth();

        padre.setY(0);

        padre.setLayoutParams(new FrameLayout.LayoutParams(anchopadre, (int) (anchopadre * VariablesGlobales.PROPORCION_MARCOS)));
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}
