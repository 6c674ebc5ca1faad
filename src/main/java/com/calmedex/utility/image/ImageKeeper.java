package com.calmedex.utility.image;

import android.graphics.Bitmap;

import com.calmedex.ResourceOnlineLibrary.FileManager;
import com.jalmetro.application.JalmeTroApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes images as JPEG files into the app's external files folder, which the apps it shares
 * with can read.
 */
public class ImageKeeper {

    public static String stPutJPG(String name, Bitmap bitmap) throws IOException {
        File file = fileNamed(name);
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }

    /**
     * The bytes are JPEG data already and are written as they are.
     */
    public static String stPutJPG(String name, byte[] jpeg) throws IOException {
        File file = fileNamed(name);
        FileManager.writeAll(file, jpeg);
        return file.getAbsolutePath();
    }

    private static File fileNamed(String name) {
        return new File(JalmeTroApplication.context.getExternalFilesDir(null), name);
    }
}
