/*
 * Follows a photo from choice to save, with the tests answering every outside app's request
 * themselves. Miniaturas' popup starts Mesa. Helpers answer Mesa's pending gallery or camera
 * requests with generated single-colour images, and drawn views are sampled at their centre for
 * the expected colour. GaleriaFalsa answers MediaStore inserts, writes and queries so that
 * Guardar's save can be read back. Sharing goes through FileProvider, whose static cache is
 * cleared before each test. The last test drives In_CargarImagen directly to check how loaded
 * pictures are bounded in size.
 */
package com.live.photo.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.intelectiva.cargarguardar.In_CargarImagen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The photo's way: Miniaturas → Mesa (camera or gallery played by the test) → Guardar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MesaFotoTest {

    /** FileProvider caches each authority's folders statically; Robolectric gives each test new ones. */
    @Before
    public void olvidarCarpetasDeFileProvider() throws ReflectiveOperationException {
        // sCache is a private static field of androidx FileProvider. If it is ever renamed,
        // getDeclaredField throws and every test fails in setup.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Mesa mesa(boolean marcos, boolean cam) {
        // With marcos true, Mesa asks for a photo as soon as it starts. With marcos false it does
        // not, as the tests below show.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Mesa.class).putExtra("navidad", true)
                .putExtra("marcos", marcos).putExtra("indice", 1).putExtra("cam", cam);
        Mesa m = Robolectric.buildActivity(Mesa.class, i).setup().get();
        idle();
        return m;
    }

    /** A w × h picture of one colour written to a file. */
    static File imagen(int w, int h, int color, Bitmap.CompressFormat formato) throws IOException {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        // The .img suffix does not matter, because BitmapFactory decodes by content.
        File f = File.createTempFile("foto", ".img", RuntimeEnvironment.getApplication().getCacheDir());
        try (OutputStream os = new FileOutputStream(f)) {
            // Quality 100 keeps the decoded colour close to the fill, which parecido allows to
            // drift by 6 per channel.
            b.compress(formato, 100, os);
        }
        return f;
    }

    /** Plays the gallery app: answers the pending GET_CONTENT with uri (null: cancelled). */
    static void galeria(Activity a, Uri uri) {
        // Pops the request, so each call answers exactly one pending startActivityForResult.
        // Checking the action and MIME type shows it is the gallery request.
        Intent pedida = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pedida.getAction());
        assertEquals("image/*", pedida.getType());
        // A cancel sends RESULT_CANCELED with no data intent.
        shadowOf(a).receiveResult(pedida, uri == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                uri == null ? null : new Intent().setData(uri));
        idle();
    }

    /** Plays the camera app: writes color through EXTRA_OUTPUT, or cancels. */
    static void camara(Activity a, Integer color) throws IOException {
        Intent pedida = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pedida.getAction());
        if (color != null) {
            // Writes through the content resolver to whatever URI Mesa put in EXTRA_OUTPUT. The
            // result carries no data, so Mesa has to read the picture back from that URI.
            Uri salida = pedida.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (OutputStream os = a.getContentResolver().openOutputStream(salida)) {
                Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
                b.eraseColor(color);
                b.compress(Bitmap.CompressFormat.JPEG, 100, os);
            }
        }
        shadowOf(a).receiveResult(pedida, color == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, null);
        idle();
    }

    /** The colour at the centre of v as drawn. */
    static int centro(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // Samples only the centre pixel, so whatever is drawn near the edges does not affect the
        // check.
        return b.getPixel(v.getWidth() / 2, v.getHeight() / 2);
    }

    static void parecido(int esperado, int color) {
        // Compares the blue, green and red bytes (shifts 0, 8 and 16) within 6 each. Alpha, at
        // shift 24, is not checked.
        for (int desplazamiento : new int[] {0, 8, 16}) {
            assertEquals((esperado >> desplazamiento) & 0xff, (color >> desplazamiento) & 0xff, 6);
        }
    }

    @Test
    public void miniaturasAbreMesaDesdeElPopupDeFoto() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Miniaturas.class)
                .putExtra("navidad", true).putExtra("marcos", true);
        Miniaturas m = Robolectric.buildActivity(Miniaturas.class, i).setup().get();
        idle();
        RecyclerView rv = m.findViewById(R.id.rv);
        ((FrameLayout) ((FrameLayout) rv.getChildAt(2)).getChildAt(0)).getChildAt(1).performClick();
        idle();
        assertEquals(View.VISIBLE, m.findViewById(R.id.popup_camara).getVisibility());
        View zona = m.findViewById(R.id.zona_popup);
        assertEquals(R.drawable.popup_elegirfoto, shadowOf(zona.getBackground()).getCreatedFromResId());
        // The popup zone keeps a 600 × 400 aspect ratio, within 1 px for rounding.
        assertEquals(zona.getWidth() * 400 / 600, zona.getHeight(), 1);

        m.findViewById(R.id.camara).performClick();
        Intent a = shadowOf(m).getNextStartedActivity();
        assertEquals(Mesa.class.getName(), a.getComponent().getClassName());
        assertTrue(a.getBooleanExtra("cam", false));
        // For this cell, the camera button starts Mesa with cam true and indice 3, and the gallery
        // button starts it with cam false.
        assertEquals(3, a.getIntExtra("indice", 0));
        m.findViewById(R.id.galeria).performClick();
        assertEquals(false, shadowOf(m).getNextStartedActivity().getBooleanExtra("cam", true));
    }

    @Test
    public void mesaConMarcoPideLaFotoYLaPoneBajoElMarco() throws IOException {
        Mesa m = mesa(true, false);
        // Answers the request that frame mode makes on start.
        galeria(m, Uri.fromFile(imagen(300, 200, Color.RED, Bitmap.CompressFormat.PNG)));
        parecido(Color.RED, centro(m.findViewById(R.id.img)));

        // add_photo reopens the popup. Choosing gallery makes a second request, answered with
        // blue, which replaces the red in img.
        m.findViewById(R.id.add_photo).performClick();
        idle();
        assertEquals(View.VISIBLE, m.findViewById(R.id.popup_camara).getVisibility());
        m.findViewById(R.id.galeria).performClick();
        galeria(m, Uri.fromFile(imagen(300, 200, Color.BLUE, Bitmap.CompressFormat.PNG)));
        assertEquals(View.GONE, m.findViewById(R.id.popup_camara).getVisibility());
        parecido(Color.BLUE, centro(m.findViewById(R.id.img)));
    }

    @Test
    public void enTarjetasLaCamaraAnyadeLaFotoComoCapa() throws IOException {
        Mesa m = mesa(false, false);
        // Cards mode asks for nothing on start, so there is no pending request.
        assertNull(shadowOf(m).getNextStartedActivityForResult());
        m.findViewById(R.id.add_photo).performClick();
        // luego closes the popup without starting any activity.
        m.findViewById(R.id.luego).performClick();
        assertEquals(View.GONE, m.findViewById(R.id.popup_camara).getVisibility());

        m.findViewById(R.id.add_photo).performClick();
        m.findViewById(R.id.camara).performClick();
        camara(m, Color.GREEN);
        assertEquals(View.GONE, m.findViewById(R.id.popup_camara).getVisibility());
        // In cards mode the photo is drawn by vp2 as a layer rather than into img.
        parecido(Color.GREEN, centro(m.vp2));
    }

    @Test
    public void cancelarNoEntregaNada() throws IOException {
        Mesa m = mesa(false, false);
        m.findViewById(R.id.add_photo).performClick();
        m.findViewById(R.id.galeria).performClick();
        // Each cancel consumes its own request, and the action checks in galeria and camara show
        // that the second request was the camera.
        galeria(m, null);
        m.findViewById(R.id.camara).performClick();
        camara(m, null);
        // The listener would have closed the popup.
        assertEquals(View.VISIBLE, m.findViewById(R.id.popup_camara).getVisibility());
        // No toast either, so a cancel is not treated as a failed load.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void unaImagenIndescifrableAvisaDeMemoriaBaja() throws IOException {
        Mesa m = mesa(true, false);
        File basura = File.createTempFile("basura", ".jpg", m.getCacheDir());
        try (OutputStream os = new FileOutputStream(basura)) {
            // Plain text bytes that BitmapFactory cannot decode.
            os.write("no es una imagen".getBytes());
        }
        galeria(m, Uri.fromFile(basura));
        // A failed decode shows a toast whose text starts with LOW MEMORY.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("LOW MEMORY"));
    }

    /** Plays the device's MediaStore: keeps rows and files, lists the rows no longer pending. */
    public static class GaleriaFalsa extends ContentProvider {
        /**
         * The row with id n is stored at index n - 1. Ids start at 1 and equal the list size right
         * after each insert.
         */
        final List<ContentValues> filas = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues v) {
            // Stores a copy, so later changes to the caller's ContentValues do not reach the row.
            filas.add(new ContentValues(v));
            return ContentUris.withAppendedId(uri, filas.size());
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            // Merges the values into the row named by the URI's id. Selection and arguments are
            // ignored, and an unknown id throws IndexOutOfBoundsException.
            filas.get((int) ContentUris.parseId(uri) - 1).putAll(v);
            return 1;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String modo) throws FileNotFoundException {
            // Each row's bytes live in cache/media<id>, opened in the caller's mode, so a write
            // and a later read of the same URI share one file.
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), "media" + ContentUris.parseId(uri)),
                    ParcelFileDescriptor.parseMode(modo));
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // The columns are always id, MIME type and relative path in that order, whatever
            // projection is asked for, and the test reads them by index.
            MatrixCursor c = new MatrixCursor(new String[] {Media._ID, Media.MIME_TYPE, Media.RELATIVE_PATH});
            for (int i = 0; i < filas.size(); i++) {
                ContentValues v = filas.get(i);
                // Only rows whose IS_PENDING is exactly 0 are listed. Rows still pending, or
                // without that value, are left out.
                if (Integer.valueOf(0).equals(v.getAsInteger(Media.IS_PENDING))) {
                    c.addRow(new Object[] {i + 1, v.get(Media.MIME_TYPE), v.get(Media.RELATIVE_PATH)});
                }
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }
    }

    static Guardar guardar() throws IOException {
        // Guardar reads this path from its file extra, under files/imagenes.
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "imagenes/marco.jpg");
        f.getParentFile().mkdirs();
        // renameTo moves the 120 × 160 red JPEG to the path passed to Guardar.
        imagen(120, 160, Color.RED, Bitmap.CompressFormat.JPEG).renameTo(f);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Guardar.class).putExtra("file", f.getPath());
        return Robolectric.buildActivity(Guardar.class, i).setup().get();
    }

    @Test
    public void guardarMuestraLaFotoConAnunciosYAtrasCierra() throws IOException {
        Guardar g = guardar();
        Bitmap foto = ((BitmapDrawable) ((ImageView) g.findViewById(R.id.foto)).getDrawable()).getBitmap();
        assertEquals(120, foto.getWidth());
        // Guardar is expected to log mostrarBanner 1 under the CommonAds tag, which ShadowLog
        // collects.
        assertTrue(ShadowLog.getLogsForTag("CommonAds").stream().anyMatch(l -> l.msg.equals("mostrarBanner 1")));
        g.findViewById(R.id.atras).performClick();
        assertTrue(g.isFinishing());
        // A fresh Guardar checks the system back path apart from the atras button.
        g = guardar();
        g.onBackPressed();
        assertTrue(g.isFinishing());
    }

    @Test
    public void guardarEscribeUnJpegQueLaGaleriaLista() throws IOException {
        // Registering under MediaStore.AUTHORITY routes the save's insert, update, write and the
        // test's query to GaleriaFalsa.
        Robolectric.setupContentProvider(GaleriaFalsa.class, MediaStore.AUTHORITY);
        Guardar g = guardar();
        g.findViewById(R.id.guardar).performClick();
        assertEquals("Image saved to the gallery.", ShadowToast.getTextOfLatestToast());

        try (Cursor c = g.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("image/jpeg", c.getString(1));
            assertEquals("Pictures/Christmas Photo Frames", c.getString(2));
            // Opening the row's URI reads the file written through openFile. Its 120 × 160 size
            // shows the saved JPEG is the source picture, unscaled.
            Uri item = ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, c.getLong(0));
            try (InputStream in = g.getContentResolver().openInputStream(item)) {
                Bitmap b = BitmapFactory.decodeStream(in);
                assertEquals(120, b.getWidth());
                assertEquals(160, b.getHeight());
            }
        }
    }

    @Test
    public void compartirEnviaElJpegPorUnSelector() throws IOException {
        Guardar g = guardar();
        g.findViewById(R.id.compartir).performClick();
        Intent selector = shadowOf(g).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
        Intent enviar = selector.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, enviar.getAction());
        assertEquals("image/jpeg", enviar.getType());
        // The read-grant flag lets the receiving app open the FileProvider URI.
        assertTrue((enviar.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = enviar.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI comes from FileProvider under the app's authority. Reading it back relies on the
        // cache cleared in olvidarCarpetasDeFileProvider.
        assertEquals("com.live.photo.animation.fileprovider", uri.getAuthority());
        try (InputStream in = g.getContentResolver().openInputStream(uri)) {
            assertEquals(120, BitmapFactory.decodeStream(in).getWidth());
        }
    }

    @Test
    public void laFotoSeAcotaAlTamanyoSinAgrandarse() throws IOException {
        // inicializar runs after create and before start. The activity is then brought to resumed
        // so the results can be delivered.
        ActivityController<ComponentActivity> c = Robolectric.buildActivity(ComponentActivity.class).create();
        List<Bitmap> recibidas = new ArrayList<>();
        In_CargarImagen.inicializar(c.get(), recibidas::add);
        ComponentActivity a = c.start().resume().get();
        // Subsampled by 2 to 550 × 150, then scaled to 500 × 136; the small one is kept.
        File[] fotos = {imagen(2000, 1000, Color.RED, Bitmap.CompressFormat.PNG),
                imagen(1100, 300, Color.RED, Bitmap.CompressFormat.PNG),
                imagen(300, 200, Color.RED, Bitmap.CompressFormat.PNG)};
        for (File f : fotos) {
            // Each load makes its own request: cargarImagen starts the gallery intent, with 500 as
            // the size limit, and galeria answers it.
            In_CargarImagen.cargarImagen(In_CargarImagen.Modo.Galeria, 500);
            galeria(a, Uri.fromFile(f));
        }
        // The 2000 × 1000 picture ends at 500 × 250, keeping its 2:1 ratio. The 1100 × 300 one
        // ends at 500 × 136 (300 × 500 / 1100 ≈ 136.4, hence the 1 px tolerance on height). The
        // 300 × 200 one is kept as it is, because 500 is only an upper bound.
        int[][] tamanyos = {{500, 250}, {500, 136}, {300, 200}};
        assertEquals(3, recibidas.size());
        for (int i = 0; i < 3; i++) {
            assertNotNull(recibidas.get(i));
            assertEquals(tamanyos[i][0], recibidas.get(i).getWidth());
            assertEquals(tamanyos[i][1], recibidas.get(i).getHeight(), 1);
        }
    }
}
