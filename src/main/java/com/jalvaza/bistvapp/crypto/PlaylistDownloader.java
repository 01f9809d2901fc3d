package com.jalvaza.bistvapp.crypto;

import android.content.Context;
import android.os.AsyncTask;

import com.jalvaza.bistvapp.TsSegment;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Downloads an HLS video into one file for offline use: the playlist at playlistUrl (of a master
 * playlist, its first variant), then its segments in order, written one after another. The work
 * runs in the background; the listener hears on the main thread onStartDownload first, then
 * percents 0..99, then 100 once the file is complete and closed, or -1 on any failure.
 */
public class PlaylistDownloader {

    public interface DownloadListener {
        void onProgressUpdate(int progress);

        void onStartDownload(String videoPath);
    }

    private URL playlistUrl;
    private DownloadListener listener;

    public PlaylistDownloader(String playlistUrl, DownloadListener listener) throws MalformedURLException {
        this.playlistUrl = new URL(playlistUrl);
        this.listener = listener;
    }

    /**
     * Returns at once. An older file at outputPath is overwritten.
     */
    public void download(String outputPath, Context context) {
        listener.onStartDownload(outputPath);
        new downloadSegments().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, outputPath);
    }

    class downloadSegments extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(String... args) {
            try {
                ArrayList<TsSegment> segments = segments(args[0]);
                publishProgress(0);
                byte[] buffer = new byte[8192];
                for (int i = 0; i < segments.size(); i++) {
                    // The first segment starts the file afresh, the others are appended to it.
                    try (InputStream in = segments.get(i).getsegmentUrl().openStream();
                         OutputStream out = new FileOutputStream(segments.get(i).getoutfile(), i > 0)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    // 100 is kept for the finished file.
                    publishProgress(Math.min(99, (i + 1) * 100 / segments.size()));
                }
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            listener.onProgressUpdate(values[0]);
        }

        @Override
        protected void onPostExecute(Boolean done) {
            listener.onProgressUpdate(done ? 100 : -1);
        }
    }

    /**
     * The media segments in playlist order, each with the file it goes into.
     */
    private ArrayList<TsSegment> segments(String outfile) throws IOException {
        URL url = playlistUrl;
        ArrayList<String> lines = lines(url);
        // A master playlist lists variants (after #EXT-X-STREAM-INF); the first one is taken.
        for (String line : lines) {
            if (line.startsWith("#EXT-X-STREAM-INF")) {
                for (String uri : lines) {
                    if (!uri.startsWith("#")) {
                        url = new URL(url, uri);
                        lines = lines(url);
                        break;
                    }
                }
                break;
            }
        }
        ArrayList<TsSegment> segments = new ArrayList<TsSegment>();
        for (String line : lines) {
            if (!line.startsWith("#")) {
                TsSegment segment = new TsSegment();
                segment.setsegmentUrl(new URL(url, line));
                segment.setoutfile(outfile);
                segments.add(segment);
            }
        }
        if (segments.isEmpty()) {
            throw new IOException("No segments in " + url);
        }
        return segments;
    }

    /**
     * The playlist's non-empty lines, trimmed.
     */
    private static ArrayList<String> lines(URL url) throws IOException {
        ArrayList<String> lines = new ArrayList<String>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(), "UTF-8"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.trim().equals("")) {
                    lines.add(line.trim());
                }
            }
        }
        return lines;
    }
}
