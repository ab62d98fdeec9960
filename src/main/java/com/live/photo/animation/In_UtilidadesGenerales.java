package com.live.photo.animation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Helpers shared by Miniaturas and Mesa: popup proportions, the paint size slider and the
 * colour and thumbnail lists.
 */
public class In_UtilidadesGenerales {

    /** Called when a drag on the slider ends, with the value where the handle stands. */
    public interface ManejadorBarraListener {
        void onEndMove(float p);
    }

    /** Called with the tapped colour and its index in the array. */
    public interface RecyclerColoresListener {
        void onColorSelected(int indice, String color);
    }

    /** Both get the 1-based number N of the tapped thumbnail (drawable prefijo + N). */
    public interface RecyclerElementosListener {
        void onElementSelected(int indice);

        void onPremiumElementSelected(int indice);
    }

    /**
     * The zone shows the drawable as its background and its height follows its width by the
     * image's aspect. A zone not yet laid out (popup still GONE) is adjusted at its next layout.
     */
    public static void ajustarProporcion(final View zona, int drawable, Context context) {
        zona.setBackgroundResource(drawable);
        Drawable d = context.getResources().getDrawable(drawable, context.getTheme());
        if (d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        final float aspecto = d.getIntrinsicHeight() / (float) d.getIntrinsicWidth();
        if (zona.getWidth() > 0) {
            aplicarAlto(zona, aspecto);
            return;
        }
        zona.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                if (v.getWidth() > 0) {
                    v.removeOnLayoutChangeListener(this);
                    aplicarAlto(v, aspecto);
                }
            }
        });
    }

    private static void aplicarAlto(final View zona, float aspecto) {
        final int alto = Math.round(zona.getWidth() * aspecto);
        final ViewGroup.LayoutParams lp = zona.getLayoutParams();
        if (lp != null && lp.height != alto) {
            // Posted, since this may run inside a layout pass.
            zona.post(new Runnable() {
                @Override
                public void run() {
                    lp.height = alto;
                    zona.setLayoutParams(lp);
                }
            });
        }
    }

    /**
     * Fills contenedor with a slider: barra is the track, barra2 the part left of the handle.
     * inicial is the handle's starting fraction (0 to 1); a drag's end reports
     * min + fraction * (max - min).
     */
    public static void cargarFuncionalidadBarraDobleEstado(Activity activity, FrameLayout contenedor, int barra, int barra2, int manejador, float min, float max, float inicial, ManejadorBarraListener listener) {
        contenedor.removeAllViews();
        contenedor.addView(new Barra(activity, barra, barra2, manejador, min, max, inicial, listener),
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /** Slider drawn from three drawables; the handle is as tall as the view. */
    private static class Barra extends View {
        private final Drawable fondo, relleno, manejador;
        private final float min, max;
        private final ManejadorBarraListener listener;
        private float fraccion;

        Barra(Context c, int barra, int barra2, int manejador, float min, float max, float inicial, ManejadorBarraListener listener) {
            super(c);
            this.fondo = c.getResources().getDrawable(barra, c.getTheme());
            this.relleno = c.getResources().getDrawable(barra2, c.getTheme());
            this.manejador = c.getResources().getDrawable(manejador, c.getTheme());
            this.min = min;
            this.max = max;
            this.listener = listener;
            this.fraccion = Math.max(0f, Math.min(1f, inicial));
        }

        private int anchoManejador() {
            int iw = manejador.getIntrinsicWidth(), ih = manejador.getIntrinsicHeight();
            return iw > 0 && ih > 0 ? getHeight() * iw / ih : getHeight();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int alto = getHeight(), mitad = anchoManejador() / 2;
            int izq = mitad, der = getWidth() - mitad;
            int grosor = Math.max(1, alto / 4), arriba = (alto - grosor) / 2;
            int x = izq + Math.round(fraccion * (der - izq));
            fondo.setBounds(izq, arriba, der, arriba + grosor);
            fondo.draw(canvas);
            relleno.setBounds(izq, arriba, x, arriba + grosor);
            relleno.draw(canvas);
            manejador.setBounds(x - mitad, 0, x + mitad, alto);
            manejador.draw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            int mitad = anchoManejador() / 2;
            int recorrido = getWidth() - 2 * mitad;
            if (recorrido > 0) {
                fraccion = Math.max(0f, Math.min(1f, (e.getX() - mitad) / recorrido));
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // The list or panel around must not steal the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    listener.onEndMove(min + fraccion * (max - min));
                    break;
            }
            invalidate();
            return true;
        }
    }

    /** The RecyclerView rvId, laid out as a horizontal list. */
    private static RecyclerView listaHorizontal(Activity activity, int rvId) {
        RecyclerView rv = activity.findViewById(rvId);
        rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        return rv;
    }

    /** An adapter whose cells are empty FrameLayouts, filled when bound. */
    private abstract static class Celdas extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new FrameLayout(parent.getContext())) {
            };
        }
    }

    /**
     * One square swatch per colour (base tinted with it), the chosen one (index 0 at first)
     * covered by seleccionado.
     */
    public static void cargarRecyclerColores(Activity activity, int rvId, final int base, final int seleccionado, final String[] colores, final RecyclerColoresListener listener) {
        final RecyclerView rv = listaHorizontal(activity, rvId);
        rv.setAdapter(new Celdas() {
            int elegido = 0;

            @Override
            public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
                FrameLayout celda = (FrameLayout) holder.itemView;
                celda.removeAllViews();
                int lado = rv.getHeight() - rv.getPaddingTop() - rv.getPaddingBottom();
                celda.setLayoutParams(new RecyclerView.LayoutParams(lado, lado));
                celda.setPadding(lado / 10, lado / 10, lado / 10, lado / 10);

                ImageView muestra = new ImageView(celda.getContext());
                muestra.setImageResource(base);
                muestra.setColorFilter(Color.parseColor(colores[position]), PorterDuff.Mode.SRC_IN);
                celda.addView(muestra);
                if (position == elegido) {
                    ImageView marca = new ImageView(celda.getContext());
                    marca.setImageResource(seleccionado);
                    celda.addView(marca);
                }

                celda.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getBindingAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) {
                            return;
                        }
                        int anterior = elegido;
                        elegido = pos;
                        notifyItemChanged(anterior);
                        notifyItemChanged(pos);
                        listener.onColorSelected(pos, colores[pos]);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return colores.length;
            }
        });
    }

    /**
     * Horizontal list of cantidad thumbnails, drawable prefijo + N for N from 1, each over base,
     * as tall as the list and that height / proporcion wide, separador apart. Index N-1 marked
     * in bloqueadas (shorter arrays mark nothing beyond their end) carries premium.
     */
    public static void cargarRecyclerElementos(Activity activity, int rvId, final int cantidad, final int base, final int premium, final String prefijo, final int separador, final boolean[] bloqueadas, final float proporcion, final RecyclerElementosListener listener) {
        final RecyclerView rv = listaHorizontal(activity, rvId);
        rv.setAdapter(new Celdas() {
            @Override
            public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
                FrameLayout celda = (FrameLayout) holder.itemView;
                celda.removeAllViews();
                int alto = rv.getHeight() - rv.getPaddingTop() - rv.getPaddingBottom();
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams((int) (alto / proporcion), alto);
                lp.setMargins(separador / 2, 0, separador - separador / 2, 0);
                celda.setLayoutParams(lp);

                final int n = position + 1;
                final boolean bloqueada = position < bloqueadas.length && bloqueadas[position];
                Context c = celda.getContext();
                int[] capas = {base, c.getResources().getIdentifier(prefijo + n, "drawable", c.getPackageName()), bloqueada ? premium : 0};
                for (int capa : capas) {
                    if (capa != 0) {
                        ImageView img = new ImageView(c);
                        img.setImageResource(capa);
                        img.setScaleType(ImageView.ScaleType.FIT_XY);
                        celda.addView(img);
                    }
                }

                celda.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bloqueada) {
                            listener.onPremiumElementSelected(n);
                        } else {
                            listener.onElementSelected(n);
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return cantidad;
            }
        });
    }
}
