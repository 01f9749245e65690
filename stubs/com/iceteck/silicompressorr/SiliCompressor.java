// Stand-in for SiliCompressor (com.iceteck.silicompressorr, not served; MediaCodec video compression, a device
// service): no encoder is used here, so compressVideo writes the video unchanged into the destination folder
// and returns the new file's path (the caller moves that file and deletes it); it throws IOException when the
// source cannot be read or the copy fails.
package com.iceteck.silicompressorr;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SiliCompressor {

    private final Context context;

    private SiliCompressor(Context context) {
        this.context = context;
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor(context);
    }

    public String compressVideo(String videoFilePath, String destinationDir) throws IOException {
        File source = new File(videoFilePath);
        if (!source.isFile()) {
            throw new IOException("no video at " + videoFilePath);
        }
        File dir = new File(destinationDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + destinationDir);
        }
        String name = "VIDEO_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4";
        File target = new File(dir, name);
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        return target.getAbsolutePath();
    }
}
