package com.rabbit.gbd.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.rabbit.gbd.Gbd;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stands in for the engine's decoded image: an asset decoded with BitmapFactory.
 */
public class c_2 {
    public Bitmap bitmap;

    public c_2(String handle) {
        try (InputStream in = Gbd.app.getAssets().open(handle)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Lets go of the decoded image; a background slot keeps its own reference. */
    public void j() {
        bitmap = null;
    }
}
