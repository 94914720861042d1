package com.solneren.productname.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * The file name.jpg in the folder under the external storage's Pictures directory; null when the folder can't be made.
     */
    public static File getOutputMediaFile(String folder, String name) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
        // mkdirs is only tried when the folder is missing, and a failure gives null.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, name + ".jpg");
    }

    public static void writeBitmapToMemory(Bitmap bitmap, File file) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Quality runs from 0 to 100, and 100 keeps the most detail.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            // An IOException is only printed, and nothing reaches the caller.
            e.printStackTrace();
        }
    }
}
