/*
 * Shows a finished photo and lets the user save it as JPEG, share it, or leave. The path comes
 * from the launching intent's "file" extra. onCreate decodes it once into bfoto, which the save
 * button stores, while sharing sends the file at ruta_foto itself. Ads appear only when
 * In_InappManager reports neither VariablesGlobales.ID_FULL nor ID_NOADS as bought. The save and
 * share buttons both finish by asking CommonAds for a rating prompt or an interstitial.
 */
package com.live.photo.animation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ads.server.toptrendingapps.CommonAds;
import com.intelectiva.cargarguardar.In_CargarImagen.Formato_imagen;
import com.intelectiva.cargarguardar.In_GuardarImagen;

import java.io.File;

public class Guardar extends Activity {
	Bitmap bfoto;
	String ruta_foto;
	Window window;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//--------------------- BARRA DE SISTEMA ---------------------
		window = getWindow();
		// Must run before setContentView below, because Android rejects window feature requests
		// once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(Color.parseColor(VariablesGlobales.COLOR_BARRA_SUPERIOR));
		}else{
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		setContentView(R.layout.activity_guardar);

		//Cargar imagen vista previa
		ruta_foto = this.getIntent().getExtras().getString("file");
		// BitmapFactory.decodeFile returns null for a missing or undecodable file; the result is
		// kept in the field so the save button stores exactly this preview.
		bfoto = BitmapFactory.decodeFile(ruta_foto);
		ImageView foto = findViewById(R.id.foto);
		foto.setImageBitmap(bfoto);


		//Mostrar o no los anuncios
		FrameLayout banner = findViewById(R.id.banner);
		if(!In_InappManager.isComprado(VariablesGlobales.ID_FULL, this) && !In_InappManager.isComprado(VariablesGlobales.ID_NOADS, this)){
			CommonAds.mostrarInterstitial("1", this);
			CommonAds.mostrarBanner(banner, "1", this);
		}



		//ATRÁS
		findViewById(R.id.atras).setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				finish();
			}
		});


		findViewById(R.id.moreapps).setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				CommonAds.mostrarInterstitial("2", Guardar.this);
			}
		});


		//GUARDAR
		findViewById(R.id.guardar).setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				// Saves the decoded preview bitmap rather than the file at ruta_foto, so the
				// stored copy is encoded again as JPG.
				In_GuardarImagen.guardar(bfoto,  Formato_imagen.JPG, Guardar.this);

				CommonAds.showRateUsOrShowInterstitial("1", Guardar.this);
			}
		});

		//COMPARTIR
		findViewById(R.id.compartir).setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				// Shares the file on disk as it is, without going through bfoto.
				In_GuardarImagen.compartirImagenJPEG(new File(ruta_foto), Guardar.this);

				CommonAds.showRateUsOrShowInterstitial("1", Guardar.this);
			}
		});
	}

    /**
     * Back closes the screen the same way the atras button does.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
