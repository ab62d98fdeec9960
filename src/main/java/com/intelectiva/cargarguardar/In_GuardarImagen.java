/*
 * Three public entry points share the JPEG writer escribir, which turns a null stream or a failed
 * compress into an IOException so each caller has one failure path. guardarPrivado renders a View
 * to a bitmap, overwrites a fixed file in the app's files directory and passes its path to the
 * listener. guardar adds a new gallery entry, either through MediaStore with a pending flag or by
 * writing a public file and then registering it. compartirImagenJPEG wraps a file in a Uri under
 * the same FileProvider authority string In_CargarImagen uses and opens a chooser.
 */
package com.intelectiva.cargarguardar;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Writes pictures as JPEG: privately, to the gallery, or to share. */
public class In_GuardarImagen {

    /**
     * Quality for Bitmap.compress, on its 0 to 100 scale, used for every JPEG written here.
     */
    private static final int CALIDAD = 95;

    /**
     * Draws vista at its size over white (JPEG has no transparency) into
     * files/imagenes/marco.jpg, replacing the previous one, and hands its path to listener.
     */
    public static void guardarPrivado(View vista, Activity activity, In_GuardadoCompletado listener) {
        // vista must already be laid out: createBitmap rejects a zero width or height, and that
        // exception is not caught here.
        Bitmap captura = Bitmap.createBitmap(vista.getWidth(), vista.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(captura);
        canvas.drawColor(Color.WHITE);
        vista.draw(canvas);

        File archivo = new File(activity.getFilesDir(), "imagenes/marco.jpg");
        archivo.getParentFile().mkdirs();
        // The name never changes, so FileOutputStream truncates and overwrites the previous
        // capture.
        try (OutputStream os = new FileOutputStream(archivo)) {
            escribir(captura, os);
        } catch (IOException e) {
            Toast.makeText(activity, "Error saving image.", Toast.LENGTH_LONG).show();
            return;
        } finally {
            captura.recycle();
        }
        // Reached only once the stream has closed without error, since a close failure also goes
        // to the catch.
        listener.guardadoCompletado(archivo.getAbsolutePath());
    }

    /**
     * Adds imagen to the shared Pictures collection, in Pictures/(app name), so the gallery
     * lists it. Only JPG exists as formato. Below API 29 it needs WRITE_EXTERNAL_STORAGE, asked
     * for here if missing (the user then taps again).
     */
    public static void guardar(Bitmap imagen, In_CargarImagen.Formato_imagen formato, Activity activity) {
        // The millisecond timestamp keeps successive saves from sharing a name.
        String nombre = "IMG_" + System.currentTimeMillis() + ".jpg";
        // A slash in the app label would otherwise add an extra folder level under Pictures.
        String carpeta = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString().replace('/', ' ');
        ContentResolver cr = activity.getContentResolver();
        ContentValues valores = new ContentValues();
        valores.put(MediaStore.Images.Media.DISPLAY_NAME, nombre);
        valores.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = null;
        try {
            // From API 29, RELATIVE_PATH places the file and no storage permission is checked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                valores.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + carpeta);
                // Pending: hidden from the gallery until fully written.
                valores.put(MediaStore.Images.Media.IS_PENDING, 1);
                uri = cr.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), valores);
                if (uri == null) {
                    throw new IOException("MediaStore insert failed");
                }
                // A null stream here makes escribir throw, and the catch then deletes the pending
                // row.
                try (OutputStream os = cr.openOutputStream(uri)) {
                    escribir(imagen, os);
                }
                // Cleared so that the update changes only IS_PENDING and does not resend the name
                // or path.
                valores.clear();
                valores.put(MediaStore.Images.Media.IS_PENDING, 0);
                cr.update(uri, valores, null, null);
            } else {
                // checkSelfPermission and requestPermissions exist only from API 23; below that,
                // nothing is asked for at run time.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    return;
                }
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), carpeta);
                dir.mkdirs();
                File archivo = new File(dir, nombre);
                try (OutputStream os = new FileOutputStream(archivo)) {
                    escribir(imagen, os);
                }
                // The row points at the file that was already written, so uri stays null and a
                // later failure deletes nothing.
                valores.put(MediaStore.Images.Media.DATA, archivo.getAbsolutePath());
                cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, valores);
            }
            Toast.makeText(activity, "Image saved to the gallery.", Toast.LENGTH_LONG).show();
        } catch (IOException | RuntimeException e) {
            // uri is non-null only on the API 29 branch after a successful insert, so only there
            // is a half-written entry removed.
            if (uri != null) {
                cr.delete(uri, null, null);
            }
            Toast.makeText(activity, "Error saving image.", Toast.LENGTH_LONG).show();
        }
    }

    /** Offers archivo to other apps through a chooser, readable via the app's FileProvider. */
    public static void compartirImagenJPEG(File archivo, Activity activity) {
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", archivo);
        Intent enviar = new Intent(Intent.ACTION_SEND);
        enviar.setType("image/jpeg");
        enviar.putExtra(Intent.EXTRA_STREAM, uri);
        // ClipData carries the read grant through the chooser to the chosen app.
        enviar.setClipData(ClipData.newRawUri(null, uri));
        enviar.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(enviar, null));
    }

    private static void escribir(Bitmap imagen, OutputStream os) throws IOException {
        // The null check comes first, so compress never receives a null stream; compress returning
        // false is treated as the same failure.
        if (os == null || !imagen.compress(Bitmap.CompressFormat.JPEG, CALIDAD, os)) {
            throw new IOException("JPEG not written");
        }
    }
}
