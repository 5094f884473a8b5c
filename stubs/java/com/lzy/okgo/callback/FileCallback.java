package com.lzy.okgo.callback;

import android.net.Uri;
import android.os.Environment;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

/**
 * Stand-in for OkGo 2.x's FileCallback (not served): writes the answer body to a file, reporting
 * downloadProgress on the main looper. Without a folder it writes to the external storage's
 * "download" folder; without a name it takes the last path segment of the url.
 */
public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileDir;
    private final String destFileName;
    private String url;

    public FileCallback() {
        this(null, null);
    }

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public void onBefore(BaseRequest request) {
        url = request.getUrl();
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        File dir = destFileDir != null ? new File(destFileDir)
                : new File(Environment.getExternalStorageDirectory(), "download");
        dir.mkdirs();
        String name = destFileName;
        if ((name == null || name.isEmpty()) && url != null) {
            // OkGo's own FileCallback takes the file name from a Content-Disposition header before
            // falling back to the url; this stub reads the url alone.
            name = Uri.parse(url).getLastPathSegment();
        }
        File file = new File(dir, name == null || name.isEmpty() ? "download" : name);
        String length = response.header("Content-Length");
        final long total = length == null ? -1 : Long.parseLong(length);
        final long start = System.currentTimeMillis();
        InputStream in = response.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            long done = 0;
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                final long current = done;
                final long speed = done * 1000 / Math.max(1, System.currentTimeMillis() - start);
                // This posts one progress callback per buffer read, while OkGo throttles its
                // progress updates to a refresh interval.
                OkGo.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        downloadProgress(current, total, total > 0 ? current / (float) total : 0, speed);
                    }
                });
            }
        } finally {
            in.close();
            out.close();
        }
        return file;
    }
}
