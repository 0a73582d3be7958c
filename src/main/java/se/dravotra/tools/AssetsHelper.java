/*
 * Loads text from the app's assets. readAsset opens the named asset through the context's asset
 * manager and hands the stream to readStream, which drains it into a string. Both methods report
 * failure by returning null instead of throwing, so callers must check the result.
 */
package se.dravotra.tools;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import se.dravotra.tools.logging.Logger;

public class AssetsHelper {
    private final Context context;
    private final Gson gson;
    private final Logger logger;

    public AssetsHelper(Context context, Gson gson, Logger logger) {
        this.context = context;
        this.gson = gson;
        this.logger = logger;
    }

    public String readAsset(String path) {
        try {
            InputStream inputStream = context.getAssets().open(path);
            return readStream(inputStream);
        } catch (Exception e) {
            // Mostly reached when opening fails, for example on a missing path, since readStream
            // catches its own read errors.
            logger.verbose("Error reading asset " + path, e);
            return null;
        }
    }

    public String readStream(InputStream stream) {
        try {
            Reader reader = new InputStreamReader(stream);

            StringBuilder builder = new StringBuilder();
            // Each read fills at most 16384 chars, so a 40000-char asset needs at least three
            // reads, for example 16384, 16384 and 7232.
            char[] buffer = new char[16384];
            int read;
            while ((read = reader.read(buffer)) > 0) {
                builder.append(buffer, 0, read);
            }
            reader.close();
            return builder.toString();
        } catch (Exception e) {
            Log.e(AssetsHelper.class.getSimpleName(), "Error reading stream");
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    Log.e(AssetsHelper.class.getSimpleName(), "Error closing stream");
                }
            }
        }
    }
}
