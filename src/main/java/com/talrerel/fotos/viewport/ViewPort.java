package com.talrerel.fotos.viewport;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;

/**
 * A view that holds layers, draws them in order (the last on top) and lets the user select, move,
 * rotate, scale, mirror and delete them. It also holds the text form that makes text layers.
 * Child views (the form and, in In_DrawViewPort, a DrawView) are drawn over the layers.
 */
public class ViewPort extends FrameLayout {

    ArrayList<Layer> capas = new ArrayList<>();
    Layer seleccionada;
    boolean seleccionable = true;

    // Gesture in progress.
    static final int NINGUNO = 0, MOVER = 1, ROTAR = 2;
    int modo = NINGUNO;
    /** True once the finger has gone past the touch slop (or is turning the layer). */
    boolean arrastrando;
    private float dedo_x0, dedo_y0, capa_x0, capa_y0;
    private float angulo0, distancia0, rotacion0, ancho0, alto0;

    // Edit buttons, at the corners of the selected layer.
    static final int ACEPTAR = 0, BORRAR = 1, ROTAR_BOTON = 2, FLIP = 3;
    /** Corner of each button: x sign, y sign (-1 left/top, 1 right/bottom). */
    private static final int[][] ESQUINAS = {{-1, 1}, {-1, -1}, {1, 1}, {1, -1}};
    private final Bitmap[] botones = new Bitmap[4];

    // Text form.
    LinearLayout form;
    public EditText input;
    private LinearLayout fila_fuentes;
    private ImageView boton_izq, boton_centro, boton_der;
    /** The form's View.TEXT_ALIGNMENT_* (kept here: the input's own value is resolved only once laid out). */
    int alineamiento = TEXT_ALIGNMENT_TEXT_START;
    private final ArrayList<Typeface> fuentes = new ArrayList<>();

    public ViewPort(Context context) {
        super(context);
        setWillNotDraw(false);
        String[] nombres = {Config.RES_EDICION_ACEPTAR, Config.RES_EDICION_BORRAR, Config.RES_EDICION_ROTAR, Config.RES_EDICION_FLIP};
        for (int i = 0; i < botones.length; i++) {
            // null when the drawable is missing: the button is then not drawn but still works.
            botones[i] = BitmapFactory.decodeResource(getResources(), drawable(nombres[i]));
        }
        crearFormulario();
    }

    int drawable(String nombre) {
        return getResources().getIdentifier(nombre, "drawable", getContext().getPackageName());
    }

    // ------------------------------------------------------------------ layers

    /** Scales the layer by escala from its bitmap's size and centres it in the viewport. */
    void encajar(Layer capa, float escala) {
        capa.ancho = capa.bitmap.getWidth() * escala;
        capa.alto = capa.bitmap.getHeight() * escala;
        capa.x = (getWidth() - capa.ancho) / 2;
        capa.y = (getHeight() - capa.alto) / 2;
    }

    /** The top layer under the point, or null. */
    Layer capaEn(float px, float py) {
        for (int i = capas.size() - 1; i >= 0; i--) {
            if (capas.get(i).contiene(px, py)) return capas.get(i);
        }
        return null;
    }

    /** Deselects the selected layer and closes the text form. */
    public void desseleccionar() {
        seleccionada = null;
        modo = NINGUNO;
        arrastrando = false;
        texto_ocultar();
        invalidate();
    }

    /** A viewport that is not selectable ignores touches, so its layers stay as they are. */
    public void setSeleccionable(boolean seleccionable) {
        this.seleccionable = seleccionable;
        if (!seleccionable) desseleccionar();
    }

    /** Edit buttons' side: TAM_BOTONES_EDICION_LAYER is a percentage of the viewport width. */
    float tamBoton() {
        return getWidth() * Config.TAM_BOTONES_EDICION_LAYER / 100f;
    }

    /** The edit button of the selected layer under the point, or -1. */
    int botonEn(float px, float py) {
        if (seleccionada == null) return -1;
        float mitad = tamBoton() / 2;
        for (int i = 0; i < ESQUINAS.length; i++) {
            if (i == FLIP && !Config.VOLTEAR_ACTIVO) continue;
            float[] p = seleccionada.esquina(ESQUINAS[i][0], ESQUINAS[i][1]);
            if (Math.abs(px - p[0]) <= mitad && Math.abs(py - p[1]) <= mitad) return i;
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Layer capa : capas) {
            capa.dibujar(canvas, capa == seleccionada && arrastrando && Config.TRANSPARENTIZAR_AL_SELECCIONAR);
        }
    }

    /** The selection goes over the children (painting included) but not over the open form. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (seleccionada != null && form.getVisibility() != VISIBLE) dibujarSeleccion(canvas);
    }

    private void dibujarSeleccion(Canvas canvas) {
        Layer s = seleccionada;
        RectF caja = new RectF(-s.ancho / 2, -s.alto / 2, s.ancho / 2, s.alto / 2);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.save();
        canvas.translate(s.centroX(), s.centroY());
        canvas.rotate(s.rotacion);
        p.setColor(Config.COLOR_FONDO_SELECCION);
        canvas.drawRect(caja, p);
        p.setStyle(Paint.Style.STROKE);
        p.setColor(Config.COLOR_LINEA_SELECCION);
        // TAM_LINEA_SELECCIONADA is in dp.
        p.setStrokeWidth(Config.TAM_LINEA_SELECCIONADA * getResources().getDisplayMetrics().density);
        canvas.drawRect(caja, p);
        canvas.restore();
        if (arrastrando && Config.OCULTAR_BOTONES_AL_MOVER) return;
        float mitad = tamBoton() / 2;
        for (int i = 0; i < ESQUINAS.length; i++) {
            if (botones[i] == null || (i == FLIP && !Config.VOLTEAR_ACTIVO)) continue;
            float[] c = s.esquina(ESQUINAS[i][0], ESQUINAS[i][1]);
            canvas.drawBitmap(botones[i], null, new RectF(c[0] - mitad, c[1] - mitad, c[0] + mitad, c[1] + mitad), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!seleccionable) return false;
        float px = e.getX(), py = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                arrastrando = false;
                modo = NINGUNO;
                dedo_x0 = px;
                dedo_y0 = py;
                int boton = botonEn(px, py);
                if (boton == ACEPTAR) {
                    desseleccionar();
                } else if (boton == BORRAR) {
                    capas.remove(seleccionada);
                    desseleccionar();
                } else if (boton == FLIP) {
                    seleccionada.flipped = !seleccionada.flipped;
                } else if (boton == ROTAR_BOTON) {
                    modo = ROTAR;
                    angulo0 = angulo(px, py);
                    distancia0 = (float) Math.hypot(px - seleccionada.centroX(), py - seleccionada.centroY());
                    rotacion0 = seleccionada.rotacion;
                    ancho0 = seleccionada.ancho;
                    alto0 = seleccionada.alto;
                } else {
                    Layer capa = capaEn(px, py);
                    if (capa == null) {
                        // A touch on empty space deselects and goes on to the views beneath.
                        if (seleccionada != null) desseleccionar();
                        return false;
                    }
                    if (capa != seleccionada) {
                        seleccionada = capa;
                        if (Config.SUBIR_STICKERS_A_CAPA_SUPERIOR_AL_SELECCIONAR) {
                            capas.remove(capa);
                            capas.add(capa);
                        }
                    }
                    modo = MOVER;
                    capa_x0 = capa.x;
                    capa_y0 = capa.y;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (modo == MOVER) {
                    if (!arrastrando && Math.hypot(px - dedo_x0, py - dedo_y0) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        arrastrando = true;
                    }
                    if (arrastrando) {
                        seleccionada.x = capa_x0 + px - dedo_x0;
                        seleccionada.y = capa_y0 + py - dedo_y0;
                    }
                } else if (modo == ROTAR) {
                    arrastrando = true;
                    girarYEscalar(px, py);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // A tap (no drag) on a layer hands it its selection, e.g. a text layer opens the form.
                if (modo == MOVER && !arrastrando) {
                    seleccionada.seleccionar();
                    if (seleccionada instanceof LayerTexto) alinear(((LayerTexto) seleccionada).getAlineamiento());
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                modo = NINGUNO;
                arrastrando = false;
                invalidate();
                return true;
        }
        return true;
    }

    private float angulo(float px, float py) {
        return (float) Math.toDegrees(Math.atan2(py - seleccionada.centroY(), px - seleccionada.centroX()));
    }

    /** The rotate button turns the layer around its centre and scales it with the finger's distance. */
    private void girarYEscalar(float px, float py) {
        Layer s = seleccionada;
        float cx = s.centroX(), cy = s.centroY();
        float escala = (float) Math.hypot(px - cx, py - cy) / Math.max(1f, distancia0);
        // Never smaller than one edit button, so it can still be grabbed.
        escala = Math.max(escala, tamBoton() / Math.max(1f, Math.min(ancho0, alto0)));
        s.rotacion = rotacion0 + angulo(px, py) - angulo0;
        s.ancho = ancho0 * escala;
        s.alto = alto0 * escala;
        s.x = cx - s.ancho / 2;
        s.y = cy - s.alto / 2;
    }

    // ------------------------------------------------------------------ text form

    /** The form covers the viewport: a panel of PROPORCION_FORM_TECLADO of its height, the rest dark for the keyboard. */
    private void crearFormulario() {
        Context ctx = getContext();
        form = new LinearLayout(ctx);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setVisibility(GONE);

        LinearLayout panel = new LinearLayout(ctx);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.parseColor(Config.COLOR_FONDO_FORM_TEXTO));
        panel.setClickable(true);
        form.addView(panel, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, Config.PROPORCION_FORM_TECLADO));

        View zona_oscura = new View(ctx);
        zona_oscura.setBackgroundColor(Color.parseColor(Config.COLOR_ZONA_OSCURA_FORM_TEXTO));
        zona_oscura.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                texto_ocultar();
            }
        });
        form.addView(zona_oscura, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1 - Config.PROPORCION_FORM_TECLADO));

        input = new EditText(ctx);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        input.setTextAlignment(TEXT_ALIGNMENT_TEXT_START);
        input.setTextColor(Color.parseColor(Config.COLECCION_COLORES[0]));
        panel.addView(input, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 2));

        fila_fuentes = new LinearLayout(ctx);
        panel.addView(filaDesplazable(fila_fuentes), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout fila_colores = new LinearLayout(ctx);
        for (String c : Config.COLECCION_COLORES) {
            View muestra = new View(ctx);
            int color = Color.parseColor(c);
            muestra.setBackgroundColor(color);
            muestra.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    input.setTextColor(color);
                }
            });
            anadirMuestra(fila_colores, muestra, 40);
        }
        panel.addView(filaDesplazable(fila_colores), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout fila_botones = new LinearLayout(ctx);
        boton_izq = botonForm(fila_botones, new OnClickListener() {
            @Override
            public void onClick(View v) {
                alinear(TEXT_ALIGNMENT_TEXT_START);
            }
        });
        boton_centro = botonForm(fila_botones, new OnClickListener() {
            @Override
            public void onClick(View v) {
                alinear(TEXT_ALIGNMENT_CENTER);
            }
        });
        boton_der = botonForm(fila_botones, new OnClickListener() {
            @Override
            public void onClick(View v) {
                alinear(TEXT_ALIGNMENT_TEXT_END);
            }
        });
        ImageView aceptar = botonForm(fila_botones, new OnClickListener() {
            @Override
            public void onClick(View v) {
                texto_aceptar();
            }
        });
        aceptar.setImageResource(drawable(Config.RES_CHECK_ACEPTAR_TEXTO));
        panel.addView(fila_botones, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        addView(form, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private HorizontalScrollView filaDesplazable(LinearLayout fila) {
        HorizontalScrollView hsv = new HorizontalScrollView(getContext());
        hsv.addView(fila, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return hsv;
    }

    /** A colour or font sample of ancho_dp dp in its row, with a small margin around it. */
    private void anadirMuestra(LinearLayout fila, View muestra, int ancho_dp) {
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (ancho_dp * dp), LayoutParams.MATCH_PARENT);
        lp.setMargins((int) (2 * dp), (int) (4 * dp), (int) (2 * dp), (int) (4 * dp));
        fila.addView(muestra, lp);
    }

    private ImageView botonForm(LinearLayout fila, OnClickListener accion) {
        ImageView b = new ImageView(getContext());
        b.setScaleType(ImageView.ScaleType.FIT_CENTER);
        b.setOnClickListener(accion);
        fila.addView(b, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return b;
    }

    private void alinear(int alineamiento) {
        this.alineamiento = alineamiento;
        input.setTextAlignment(alineamiento);
        actualizarBotonesAlineamiento();
    }

    /** Shows the ON image of the chosen alignment and the OFF image of the other two. */
    void actualizarBotonesAlineamiento() {
        int a = alineacionHorizontal(alineamiento);
        boton_izq.setImageResource(drawable(a == 0 ? Config.RES_ALINEAMIENTO_IZQ_ON : Config.RES_ALINEAMIENTO_IZQ_OFF));
        boton_centro.setImageResource(drawable(a == 1 ? Config.RES_ALINEAMIENTO_CENTRADO_ON : Config.RES_ALINEAMIENTO_CENTRADO_OFF));
        boton_der.setImageResource(drawable(a == 2 ? Config.RES_ALINEAMIENTO_DER_ON : Config.RES_ALINEAMIENTO_DER_OFF));
    }

    /** 0 left, 1 centre, 2 right for a View.TEXT_ALIGNMENT_* value. */
    static int alineacionHorizontal(int alineamiento) {
        switch (alineamiento) {
            case TEXT_ALIGNMENT_CENTER:
                return 1;
            case TEXT_ALIGNMENT_TEXT_END:
            case TEXT_ALIGNMENT_VIEW_END:
                return 2;
            default:
                return 0;
        }
    }

    /** Adds a font resource to the form. One that fails to load is kept as Typeface.DEFAULT, so indices stay in step. */
    public void texto_add_fuente(int fuente) {
        Typeface tf = null;
        try {
            tf = ResourcesCompat.getFont(getContext(), fuente);
        } catch (RuntimeException e) {
            // Missing or unreadable font file.
        }
        fuentes.add(tf != null ? tf : Typeface.DEFAULT);
    }

    /** The added fonts in order, then the system's when ANYADIR_FUENTES_DEL_SISTEMA. */
    ArrayList<Typeface> getFuentes() {
        ArrayList<Typeface> todas = new ArrayList<>(fuentes);
        if (Config.ANYADIR_FUENTES_DEL_SISTEMA) {
            todas.add(Typeface.DEFAULT);
            todas.add(Typeface.DEFAULT_BOLD);
            todas.add(Typeface.SANS_SERIF);
            todas.add(Typeface.SERIF);
            todas.add(Typeface.MONOSPACE);
        }
        return todas;
    }

    /** The font at index in getFuentes order, or Typeface.DEFAULT when there is none there. */
    public Typeface getFuente(int index) {
        ArrayList<Typeface> todas = getFuentes();
        return index >= 0 && index < todas.size() ? todas.get(index) : Typeface.DEFAULT;
    }

    /** Shows the form with its current input; the font row is rebuilt from the fonts added so far. */
    public void texto_mostrarTexto() {
        fila_fuentes.removeAllViews();
        for (Typeface tf : getFuentes()) {
            TextView muestra = new TextView(getContext());
            muestra.setText("Aa");
            muestra.setTypeface(tf);
            muestra.setTextSize(20);
            muestra.setGravity(Gravity.CENTER);
            muestra.setBackgroundResource(drawable(Config.RES_DRAWABLE_BASE_TIPOGRAFIAS));
            muestra.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    input.setTypeface(tf);
                }
            });
            anadirMuestra(fila_fuentes, muestra, 56);
        }
        actualizarBotonesAlineamiento();
        form.setVisibility(VISIBLE);
        invalidate();
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
    }

    void texto_ocultar() {
        if (form.getVisibility() != VISIBLE) return;
        form.setVisibility(GONE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        invalidate();
    }

    /** Hides the form if shown; otherwise deselects and opens it empty for a new text. */
    public void texto_mostrarOcultar() {
        if (form.getVisibility() == VISIBLE) {
            texto_ocultar();
        } else {
            desseleccionar();
            input.setText("");
            texto_mostrarTexto();
        }
    }

    /**
     * Accept: redraws the selected text layer (keeping its centre and scale) or adds a new one,
     * centred and at most 90% of the viewport. An empty text only closes the form.
     */
    void texto_aceptar() {
        String texto = input.getText().toString();
        Typeface tf = input.getTypeface();
        int color = input.getCurrentTextColor();
        texto_ocultar();
        if (texto.trim().isEmpty()) return;
        Bitmap bmp = crearBitmapTexto(texto, color, tf, alineamiento);
        if (seleccionada instanceof LayerTexto) {
            LayerTexto lt = (LayerTexto) seleccionada;
            float cx = lt.centroX(), cy = lt.centroY();
            lt.ancho = bmp.getWidth() * lt.ancho / lt.bitmap.getWidth();
            lt.alto = bmp.getHeight() * lt.alto / lt.bitmap.getHeight();
            lt.x = cx - lt.ancho / 2;
            lt.y = cy - lt.alto / 2;
            lt.bitmap = bmp;
            lt.setTexto(texto);
            lt.setTypeface(tf);
            lt.setColor(color);
            lt.setAlineamiento(alineamiento);
        } else {
            LayerTexto lt = new LayerTexto(getContext(), this, bmp, texto, tf, color, alineamiento);
            encajar(lt, Math.min(1f, Math.min(getWidth() * 0.9f / bmp.getWidth(), getHeight() * 0.9f / bmp.getHeight())));
            capas.add(lt);
        }
        invalidate();
    }

    /** Renders the text line by line in the alignment's side, at an eighth of the viewport width. */
    Bitmap crearBitmapTexto(String texto, int color, Typeface tf, int alineamiento) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setTypeface(tf);
        p.setTextSize(getWidth() > 0 ? getWidth() / 8f : 64f);
        Paint.FontMetrics fm = p.getFontMetrics();
        float alto_linea = fm.descent - fm.ascent;
        float margen = alto_linea / 10;
        String[] lineas = texto.split("\n", -1);
        float ancho_max = 1;
        for (String l : lineas) ancho_max = Math.max(ancho_max, p.measureText(l));
        Bitmap b = Bitmap.createBitmap((int) Math.ceil(ancho_max + 2 * margen), (int) Math.ceil(alto_linea * lineas.length + 2 * margen), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        int lado = alineacionHorizontal(alineamiento);
        for (int i = 0; i < lineas.length; i++) {
            float hueco = ancho_max - p.measureText(lineas[i]);
            float lx = margen + (lado == 1 ? hueco / 2 : lado == 2 ? hueco : 0);
            c.drawText(lineas[i], lx, margen + i * alto_linea - fm.ascent, p);
        }
        return b;
    }
}
