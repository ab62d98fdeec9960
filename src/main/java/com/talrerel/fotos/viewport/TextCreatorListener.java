package com.talrerel.fotos.viewport;

import android.graphics.Bitmap;

/**
 * Receives the bitmap that In_DrawViewPort.getBitmapFromString renders from a text.
 */
public interface TextCreatorListener {
    void onBitmapReady(Bitmap bitmap);
}
