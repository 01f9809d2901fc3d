/*
 * Robolectric tests for PlaylistDownloader against a JDK HttpServer on a free loopback port. The
 * server serves a master playlist, a media playlist, a playlist with a missing segment, and the
 * segments of the low variant. download() starts a download into a given file and idles the main
 * looper every 10 ms so callbacks posted to it can run. It stops once 100 or -1 has been reported,
 * or after 500 rounds. The tests then check the order of the callbacks and the bytes written.
 */
package com.jalvaza.bistvapp.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlaylistDownloaderTest {

    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, and base reads it back after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The master lists the low variant first (800000) and the high one second (9000000);
            // the low playlist names two segments relatively and the third by absolute path, and
            // gap's second segment matches no rule.
            String body = path.equals("/master.m3u8") ? "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000\nlow/index.m3u8\n#EXT-X-STREAM-INF:BANDWIDTH=9000000\nhigh/index.m3u8\n"
                    : path.equals("/low/index.m3u8") ? "#EXTM3U\n#EXTINF:2.0,\nseg0.ts\n#EXTINF:2.0,\nseg1.ts\n#EXTINF:1.5,\n/low/seg2.ts\n#EXT-X-ENDLIST\n"
                    : path.equals("/gap.m3u8") ? "#EXTM3U\n#EXTINF:2.0,\nlow/seg0.ts\n#EXTINF:2.0,\nlow/missing.ts\n#EXT-X-ENDLIST\n"
                    : path.startsWith("/low/seg") ? "bytes of " + path + ";" : null;
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // Unknown paths get a 404 with length -1, which tells HttpServer there is no body.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** Downloads url into a fresh file; returns every callback as "start" or the progress value. */
    private List<String> download(String url, File out) throws Exception {
        final List<String> events = new ArrayList<>();
        new PlaylistDownloader(url, new PlaylistDownloader.DownloadListener() {
            @Override
            public void onProgressUpdate(int progress) {
                events.add(String.valueOf(progress));
            }

            @Override
            public void onStartDownload(String videoPath) {
                events.add("start");
            }
        }).download(out.getPath(), RuntimeEnvironment.getApplication());
        // 500 rounds of 10 ms bound the wait at roughly 5 s if neither end value arrives.
        for (int i = 0; i < 500 && !events.contains("100") && !events.contains("-1"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return events;
    }

    @Test
    public void masterPlaylistEndsInOneFileOfItsFirstVariantsSegmentsInOrder() throws Exception {
        File out = File.createTempFile("video", ".ts");
        // The older, longer content must not survive: the final bytes are exactly the three
        // segments.
        Files.write(out.toPath(), "an older, longer partial download".getBytes(StandardCharsets.UTF_8));

        List<String> events = download(base + "/master.m3u8", out);

        assertEquals("start", events.get(0));
        assertEquals("100", events.get(events.size() - 1));
        // 100 is reported exactly once, as the last value after "start", and every value in
        // between lies in 0..99.
        assertEquals(1, events.stream().filter("100"::equals).count());
        for (String p : events.subList(1, events.size() - 1)) {
            assertTrue(p, Integer.parseInt(p) >= 0 && Integer.parseInt(p) <= 99);
        }
        // The first variant is taken even though the second has the higher bandwidth, and the
        // absolute /low/seg2.ts resolves against the same server.
        assertArrayEquals("bytes of /low/seg0.ts;bytes of /low/seg1.ts;bytes of /low/seg2.ts;".getBytes(StandardCharsets.UTF_8),
                Files.readAllBytes(out.toPath()));
    }

    @Test
    public void missingSegmentReportsFailure() throws Exception {
        // missing.ts gets a 404, so the run ends with -1 and never reports 100.
        List<String> events = download(base + "/gap.m3u8", File.createTempFile("video", ".ts"));

        assertEquals("start", events.get(0));
        assertEquals("-1", events.get(events.size() - 1));
        assertFalse(events.contains("100"));
    }
}
