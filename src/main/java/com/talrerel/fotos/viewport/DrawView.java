/*
 * A finger-drawing view over a background bitmap. setBitmap has to run before drawing or texture
 * calls, because it makes three working copies: bmFixed keeps the untouched background, bmReturn
 * is shown and drawn into through c, and bmReplicant is scratch space for undo through replicant.
 * A touch-down builds a fresh Path and Paint from the current colour, size, texture and erase
 * settings, moves extend that path, and touch-up stores the stroke in parallel lists. Strokes
 * become pixels of bmReturn, and the lists are replayed only for undo and after a shader change.
 */
package com.talrerel.fotos.viewport;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

public class DrawView extends View  {
	// Variables del metodo onTouchEvent y dibujo
	private Path         path;
	/**
	 * Both stay zero until setBitmap, and setTexture then falls back to the bitmap's own size.
	 */
	int height,width;
	private Paint        paint;
	/**
	 * paths, paints and indices_texturas are kept the same length, with index i in each describing
	 * one stroke; deshacer removes the last entry of all three together.
	 */
	private ArrayList<Path> paths = new ArrayList<Path>();
	private ArrayList<Paint> paints = new ArrayList<Paint>();
	private ArrayList<Boolean> auxiliares = new ArrayList<Boolean>();
	private ArrayList<Integer> indices_texturas = new ArrayList<Integer>();

	// Variables usadas en la gestión de eventos táctiles
	private float  mX, mY;
	private static final float TOUCH_TOLERANCE = 4;

	// Variables de configuración
	int herramienta = HERRAMIENTA_DIBUJO;
	float size;
	float sizeFloat;
	/**
	 * texture -1 means a plain-colour stroke, and 0 or more selects a shader slot in bmp.
	 */
	int color, texture=-1;
	/**
	 * Shader slots for textures; setTexture ignores any ref of 10 or more.
	 */
	BitmapShader bmp[]= new BitmapShader[10];
	public static final int HERRAMIENTA_DIBUJO = 0;
	public static final int HERRAMIENTA_TINTA = 1;
	Boolean eraseMode=false;

	// Variables usadas para el concepto de "borrador", necesito un canvas y bitmap propios
	Bitmap bmFixed, bmReplicant, bmReturn;
	Canvas replicant, c;
	
	// Variables usadas en la tinta
	private float xant, yant;
	float pointX, pointY;

	boolean enabled=true;
	/**
	 * When set, the next onDraw replays every stored stroke once and then clears the flag.
	 */
	boolean forceRedraw=false;
	
	// Constructores
	public DrawView(Context context) { super(context); inicializar(); }
	public DrawView(Context context, AttributeSet attrs) { super(context, attrs); inicializar(); }
	public DrawView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); inicializar(); }


	// Inicializacion
	public void inicializar(){
		this.color=Color.BLACK;
		this.size=5;

	}
	public void eraserMode(){
		eraseMode=true;texture=-1;
		// nuevoPath replaces this colour with black plus CLEAR for erase strokes, so the
		// transparent value never reaches a stroke.
		color=Color.parseColor("#00000000");
	}
	public void enable(){
		this.enabled=true;
	}
	public void disable(){
		this.enabled=false;
	}
	public void setBitmap(Bitmap background, int width, int height){
		this.width = width;
		this.height = height;
		// Scaling with filtering off keeps pixels unsmoothed.
		background = Bitmap.createScaledBitmap(background, width, height, false);
		// The copies must be mutable because a Canvas can draw only into a mutable bitmap.
		bmFixed = background.copy(background.getConfig(), true);
		bmReturn = background.copy(background.getConfig(), true);
		bmReplicant = background.copy(background.getConfig(), true);
		// With alpha on, CLEAR strokes leave transparent pixels rather than opaque ones.
		bmReturn.setHasAlpha(true);
		bmFixed.setHasAlpha(true);
		bmReplicant.setHasAlpha(true);
		c = new Canvas(bmReturn);
		replicant = new Canvas(bmReplicant);
	}
	
	public void setTamanyo(float tamanyo){
		this.size=tamanyo;
	}
	public void setColor(String color){
		texture=-1;eraseMode=false;
		this.color = Color.parseColor(color); 		
	}public void setColor(int color){
		texture=-1;eraseMode=false;
		this.color = color; 		
	}
	public void setColorMagico(){
		setColorMagico(0);
	}public void setColorMagico(int i){
		// If setTexture has not filled slot i, nuevoPath sets a null shader and the stroke draws
		// in the plain colour.
		this.texture=i;eraseMode=false;
	}
	public void borrar(){
		paths = new ArrayList<Path>();
		paints = new ArrayList<Paint>();
		indices_texturas = new ArrayList<Integer>();
		path=null;
		// The strokes are already pixels of bmReturn, so it goes back to the background.
		if (bmFixed != null) {
			bmReturn = bmFixed.copy(bmFixed.getConfig(), true);
			c = new Canvas(bmReturn);
		}
		invalidate();
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent event){
		return super.dispatchTouchEvent(event);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		if (bmReturn != null){
			canvas.drawBitmap(bmReturn, 0, 0, null);
		}if (path != null && paint!=null)
		{
			// The live path is drawn both on screen and into bmReturn on every frame, so a stroke
			// is already in the bitmap when it is committed. Because path keeps the last stroke
			// after touch-up, it is drawn again into c on later frames until a new stroke or
			// deshacer replaces it.
			canvas.drawPath(path, paint);
			c.drawPath(path, paint);
		}
		if(forceRedraw){
			// The replay draws over what bmReturn already holds, not over the background, so
			// strokes given a new shader paint over their old pixels.
			for(int i=0;i<paints.size();i++)
			{
				canvas.drawPath(paths.get(i), paints.get(i));
				c.drawPath(paths.get(i), paints.get(i));
			}
			forceRedraw=false;
		}


	}
	public void setTexture(Bitmap b){
		setTexture(b,0);
	}
	/**
	 * The texture is scaled to the size given to setBitmap. Before setBitmap there is no size and
	 * no bitmap, so a toast is shown instead. Committed strokes that use this ref pick up the new
	 * shader.
	 */
	public void setTexture(Bitmap b, int ref){
		if (ref>=bmp.length) return;
		try{
		int w = width == 0 ? getBitmap().getWidth() : width;
		int h = height == 0 ? getBitmap().getHeight() : height;
		b = Bitmap.createScaledBitmap(b, w, h, false);
		bmp[ref] = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		for(int i=0;i<indices_texturas.size();i++){
			if(ref>=0){
				if(indices_texturas.get(i)==ref){
					Paint p = paints.get(i);
					p.setAlpha(255);
					p.setXfermode( null );
					p.setShader(bmp[ref]);
				}
			}
		}
		forceRedraw=true;
		invalidate();
		}
		catch(IllegalArgumentException | NullPointerException e){
			Toast.makeText(getContext(), "Error: DrawView has no dimensions yet. Please set texture after the DrawView will be placed on Layout.", Toast.LENGTH_LONG).show();
		}
	}
	public void transformarTexturaAColor(int ref_textura,String color){

		
		// A 1×1 bitmap under a CLAMP shader repeats its single pixel everywhere, so a stroke using
		// it paints that solid colour. Only stored strokes with this index change;
		// bmp[ref_textura] is untouched, so new strokes with that index still use the texture.
		Rect r=new Rect(0,0,1,1);
		Bitmap bitmap = Bitmap.createBitmap(r.width(), r.height(),
                Bitmap.Config.ARGB_8888);
		
		   Canvas canvas = new Canvas(bitmap);
		    int paintColor = Color.parseColor(color);
		    Paint paint_aux = new Paint();
		    paint_aux.setColor(paintColor);
		    canvas.drawRect(r, paint_aux);
		    Shader   shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
	

		for(int i=0;i<indices_texturas.size();i++){
			if(ref_textura>=0){
				if(indices_texturas.get(i)==ref_textura){
					Paint p = paints.get(i);
					paint_aux.setAlpha(255);
					paint_aux.setXfermode( null );
					p.setShader(shader);
					
				}
			}
		}
		forceRedraw=true;
		invalidate();

	}
	public void cambiarHerramienta(int h){
		herramienta = h; 		
	}
	public Bitmap getBitmap(){
		return bmReturn;
	}
	public boolean deshacer(){
		// Returns false when there is no stroke to undo.
		if (paths.size() == 0) return false;
		else{
			// After touch-up path still holds the last stroke, and onDraw draws path into c each
			// frame; clearing it stops the removed stroke from being painted back into bmReturn.
			if (path != null && paint != null){ path = null;}

			paths.remove(paths.size()-1);
			paints.remove(paints.size()-1);
			indices_texturas.remove(indices_texturas.size()-1);

			// replicant holds a clean background copy here, so replaying the remaining strokes
			// rebuilds the picture without the last one.
			for(int i=0;i<paths.size();i++){
				try{
					replicant.drawPath(paths.get(i), paints.get(i));
				} catch (Exception e){}
			}
			
			// The rebuilt bitmap becomes the shown one, and a fresh background copy becomes the
			// scratch, keeping that clean state for the next undo.
			bmReturn = bmReplicant.copy(bmReplicant.getConfig(), true);
			bmReplicant = bmFixed.copy(bmFixed.getConfig(), true);
			c = new Canvas(bmReturn);
			replicant = new Canvas(bmReplicant);

			this.invalidate();
			return true;
		}
	}
	
	// METODOS USADOS EN EL ONTOUCHEVENT
	 private void touch_move(float x, float y) {
	        float dx = Math.abs(x - mX);
	        float dy = Math.abs(y - mY);
	        // The previous point is the control point and the midpoint is the end point, which
	        // smooths the line. For example, going from (0,0) to (10,4) adds a curve ending at
	        // (5,2).
	        path.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
	        mX = x; mY = y;
	 }@Override
	 public boolean onTouchEvent(MotionEvent event) {

		 // Returning false on ACTION_DOWN means this view receives no further events of that
		 // gesture.
		 if (!enabled) return false;
		 pointX =  event.getX();
		 pointY =  event.getY();
		 if (herramienta == HERRAMIENTA_DIBUJO) {
			 switch (event.getAction()) {
			 case MotionEvent.ACTION_DOWN:
				 nuevoPath();
				 path.moveTo(pointX, pointY);
				 mX = pointX; mY = pointY;
				// Returning true on DOWN is what makes Android deliver the MOVE and UP events of
				// this gesture.
				return true;
			 case MotionEvent.ACTION_MOVE:
				 Log.d("urlFoto", "event.getX() " +event.getX()+"  -  event.getY() "+event.getY());
				 if (path!=null)
					 touch_move(pointX, pointY);
				 break;
			 case MotionEvent.ACTION_UP:
				 // Each stroke keeps its own Paint, so later colour or size setters affect only
				 // strokes started after them.
				 if (path!=null)
				 {paths.add(path); paints.add(paint); indices_texturas.add(texture); auxiliares.add(false);}
				 return false;
			 }
		 }if (herramienta == HERRAMIENTA_TINTA) {
			switch (event.getAction()) {
		 		case MotionEvent.ACTION_DOWN:
		 			nuevoPath();
		 			path.moveTo(pointX, pointY);
		 			mX = pointX; mY = pointY;
		 			break;
		 		case MotionEvent.ACTION_MOVE:
			 		touch_move(pointX, pointY);
		 			break;
		 		case MotionEvent.ACTION_UP:
		 			paths.add(path); paints.add(paint); indices_texturas.add(texture); auxiliares.add(false);
		 			// This point is added after storing, but the stored entry is the same Path
		 			// object, so the final segment is still part of the stroke.
		 			path.lineTo(pointX, pointY);
	                return false;
	        }
			xant = pointX; yant = pointY;   
		 }
 
	    invalidate();
	    // As with the brush, true on DOWN keeps the MOVE and UP of an ink gesture coming.
	    return event.getAction() == MotionEvent.ACTION_DOWN;
	}
	 
	 // Metodo que se llama cada vez que los parametros del pincel cambian
	 public void nuevoPath(){// creamos un nuevo path vacio con los valores actuales de color y tamaño
		 path = new Path(); paint = new Paint(); paint.reset(); path.reset();
		 paint.setStyle(Paint.Style.STROKE);
		 paint.setColor(color);
		 // Width scales with the view's width: size is a percentage of a quarter of it. With size
		 // 5 and a 1080-pixel view, 5 × 1080 × 0.25 × 0.01 gives 13.5 pixels.
		 sizeFloat = (size*(float)this.getWidth()*0.25f)*0.01f;
		 paint.setStrokeWidth(sizeFloat);
		 paint.setStrokeCap( Paint.Cap.ROUND );
		 paint.setStrokeJoin( Paint.Join.ROUND );

		 // Alpha is forced to 255 because a shader still uses the paint's alpha.
		 if (texture >= 0) {
			 paint.setAlpha(255);
			 paint.setXfermode( null );
			 paint.setShader(bmp[texture]);


		 }
		 // CLEAR makes every pixel the stroke covers in bmReturn transparent, whatever the paint
		 // colour.
		 if ( eraseMode){
			 paint.setAlpha(255);
			 paint.setXfermode( 
			 new PorterDuffXfermode( PorterDuff.Mode.CLEAR ) );
			        paint.setColor(Color.parseColor("#000000")); 
		 }
		 else
			 paint.setXfermode( null );
		 
		 
	 }
}
