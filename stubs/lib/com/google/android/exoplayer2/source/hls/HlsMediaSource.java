// Stand-in for ExoPlayer 2.8's HlsMediaSource: an HLS playlist at an http(s) URL or a local file
// path. Its duration is the sum of the media playlist's #EXTINF durations; a master playlist is
// read through its first variant.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public final class HlsMediaSource implements MediaSource {

    private final Uri uri;

    /**
     * This stub ignores the data source factory, handler and listener; ExoPlayer's HlsMediaSource
     * loads the playlist and segments through data sources made by the factory, and reports load
     * events to the listener on the handler.
     */
    public HlsMediaSource(Uri manifestUri, DataSource.Factory dataSourceFactory, Handler eventHandler,
                          MediaSourceEventListener eventListener) {
        this.uri = manifestUri;
    }

    @Override
    public long loadDurationMs() throws IOException {
        String location = uri.toString();
        List<String> lines = read(location);
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).startsWith("#EXT-X-STREAM-INF")) {
                for (String line : lines.subList(i + 1, lines.size())) {
                    if (!line.isEmpty() && !line.startsWith("#")) {
                        lines = read(URI.create(location).resolve(line).toString());
                        break;
                    }
                }
                break;
            }
        }
        double seconds = 0;
        for (String line : lines) {
            if (line.startsWith("#EXTINF:")) {
                String value = line.substring(8);
                int comma = value.indexOf(',');
                try {
                    seconds += Double.parseDouble((comma < 0 ? value : value.substring(0, comma)).trim());
                } catch (NumberFormatException e) {
                    throw new IOException("Malformed " + line, e);
                }
            }
        }
        return Math.round(seconds * 1000);
    }

    private static List<String> read(String location) throws IOException {
        Uri u = Uri.parse(location);
        String scheme = u.getScheme();
        InputStream in = scheme == null || scheme.equals("file") ? new FileInputStream(u.getPath()) : new URL(location).openStream();
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                lines.add(line.trim());
            }
        }
        return lines;
    }
}
