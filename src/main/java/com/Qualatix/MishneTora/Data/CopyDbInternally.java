package com.Qualatix.MishneTora.Data;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a database that the app ships in its assets (such as the daily-lesson tables Yomi and
 * Yomi3) into the app's databases folder, where openOrCreateDatabase finds it.
 */
public class CopyDbInternally {
    public final Context context;
    public final String name;

    public CopyDbInternally(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    /** Copies the asset once; a copy already in place is kept. */
    public void createDataBase() throws IOException {
        File target = context.getDatabasePath(name);
        if (target.exists()) {
            return;
        }
        target.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        }
    }
}
