package com.intelectiva.cargarguardar;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Asks the camera or gallery app for a picture and hands it, decoded at a bounded size, to the
 * listener given to inicializar.
 */
public class In_CargarImagen {

    public enum Modo {Camara, Galeria}

    public enum Formato_imagen {JPG}

    private static ComponentActivity actividad;
    private static ActivityResultLauncher<Uri> lanzadorCamara;
    private static ActivityResultLauncher<String> lanzadorGaleria;
    private static int tamanyoMaximo;

    /**
     * Registers for the camera and gallery results. Must run before the activity is STARTED
     * (in onCreate); a recreated activity calls it again and gets any pending result.
     */
    public static void inicializar(final ComponentActivity activity, final In_FotoSeleccionadaListener listener) {
        actividad = activity;
        lanzadorCamara = activity.registerForActivityResult(new ActivityResultContracts.TakePicture(), new ActivityResultCallback<Boolean>() {
            @Override
            public void onActivityResult(Boolean hecha) {
                // false: the user cancelled, nothing is handed.
                if (Boolean.TRUE.equals(hecha)) {
                    listener.onFotoSeleccionada(decodificar(activity, Uri.fromFile(archivoCamara(activity)), tamanyoMaximo));
                }
            }
        });
        lanzadorGaleria = activity.registerForActivityResult(new ActivityResultContracts.GetContent(), new ActivityResultCallback<Uri>() {
            @Override
            public void onActivityResult(Uri uri) {
                // null: the user cancelled, nothing is handed.
                if (uri != null) {
                    listener.onFotoSeleccionada(decodificar(activity, uri, tamanyoMaximo));
                }
            }
        });
    }

    /** tamanyo bounds the longer side of the decoded picture, in pixels. */
    public static void cargarImagen(Modo modo, int tamanyo) {
        tamanyoMaximo = tamanyo;
        if (modo == Modo.Camara) {
            // The camera app writes the photo to this file through a FileProvider Uri.
            File archivo = archivoCamara(actividad);
            archivo.getParentFile().mkdirs();
            // A stale photo must not come back if the camera writes nothing.
            archivo.delete();
            lanzadorCamara.launch(FileProvider.getUriForFile(actividad, actividad.getPackageName() + ".fileprovider", archivo));
        } else {
            lanzadorGaleria.launch("image/*");
        }
    }

    private static File archivoCamara(Context c) {
        return new File(c.getCacheDir(), "imagenes/camara.jpg");
    }

    /**
     * Decodes uri subsampled by a power of two, then scales it so its longer side is at most
     * tamanyo. null if it can't be decoded.
     */
    private static Bitmap decodificar(Context c, Uri uri, int tamanyo) {
        ContentResolver cr = c.getContentResolver();
        try {
            BitmapFactory.Options op = new BitmapFactory.Options();
            op.inJustDecodeBounds = true;
            leer(cr, uri, op);
            if (op.outWidth <= 0 || op.outHeight <= 0) {
                return null;
            }
            int lado = Math.max(op.outWidth, op.outHeight);
            op.inJustDecodeBounds = false;
            op.inSampleSize = 1;
            while (lado / (op.inSampleSize * 2) >= tamanyo) {
                op.inSampleSize *= 2;
            }
            Bitmap b = leer(cr, uri, op);
            if (b == null) {
                return null;
            }
            float escala = tamanyo / (float) Math.max(b.getWidth(), b.getHeight());
            if (escala >= 1f) {
                return b;
            }
            return Bitmap.createScaledBitmap(b, Math.round(b.getWidth() * escala), Math.round(b.getHeight() * escala), true);
        } catch (IOException | RuntimeException | OutOfMemoryError e) {
            return null;
        }
    }

    private static Bitmap leer(ContentResolver cr, Uri uri, BitmapFactory.Options op) throws IOException {
        try (InputStream in = cr.openInputStream(uri)) {
            if (in == null) {
                throw new IOException("no stream: " + uri);
            }
            return BitmapFactory.decodeStream(in, null, op);
        }
    }
}
