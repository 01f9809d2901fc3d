// Stand-in for the app's video service: the images and the HLS playlists with MPEG-TS segments it serves.
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * img/<name>.png: the one placeholder PNG (stubs/server/img.png) for every image name. hls/<videoid>/:
 * index.m3u8 (master playlist) names media.m3u8, which lists SEGMENTS segments of SECONDS s each,
 * seg<n>.ts: MPEG-TS packets (PAT, PMT, one private-data PES) made from the video id and n. preview.m3u8
 * lists the first segment only (what is played of a Premium video without a plan).
 */
class Media {
    static final int SEGMENTS = 3;
    static final int SECONDS = 4;
    private static final int PES_PACKETS = 14;

    /** A served file: content type and bytes. */
    static class File {
        final String type;
        final byte[] bytes;

        File(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private final byte[] png;
    private final Seed seed;

    Media(java.io.File png, Seed seed) throws IOException {
        this.png = Files.readAllBytes(png.toPath());
        this.seed = seed;
    }

    /** The file for a path split at "/" (img/..., hls/<id>/...), or null. */
    File file(String[] path) {
        if (path[0].equals("img")) {
            return path.length == 2 && path[1].endsWith(".png") ? new File("image/png", png) : null;
        }
        if (path.length != 3 || seed.find("catalogue", "videos", path[1]) == null) {
            return null;
        }
        String id = path[1];
        if (path[2].equals("index.m3u8")) {
            return playlist("#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=64000,RESOLUTION=320x180\nmedia.m3u8\n");
        }
        if (path[2].equals("media.m3u8") || path[2].equals("preview.m3u8")) {
            StringBuilder m = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SECONDS
                    + "\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n");
            for (int n = 0; n < (path[2].equals("media.m3u8") ? SEGMENTS : 1); n++) {
                m.append("#EXTINF:").append(SECONDS).append(".0,\nseg").append(n).append(".ts\n");
            }
            return playlist(m.append("#EXT-X-ENDLIST\n").toString());
        }
        for (int n = 0; n < SEGMENTS; n++) {
            if (path[2].equals("seg" + n + ".ts")) {
                return new File("video/mp2t", segment(id, n));
            }
        }
        return null;
    }

    private static File playlist(String text) {
        return new File("application/vnd.apple.mpegurl", text.getBytes(StandardCharsets.US_ASCII));
    }

    /**
     * Segment n of a video: a PAT, a PMT (program 1, no PCR, one private-data stream on PID 0x100) and one PES
     * packet with PTS n * SECONDS s whose data is text naming the video and segment. Continuity counters
     * go on from segment to segment, so the segments concatenate into one stream.
     */
    static byte[] segment(String videoId, int n) {
        byte[] ts = new byte[188 * (2 + PES_PACKETS)];
        int[] pat = {0x00, 0xB0, 0x0D, 0x00, 0x01, 0xC1, 0x00, 0x00, 0x00, 0x01, 0xF0, 0x00};
        int[] pmt = {0x02, 0xB0, 0x12, 0x00, 0x01, 0xC1, 0x00, 0x00, 0xFF, 0xFF, 0xF0, 0x00, 0x06, 0xE1, 0x00, 0xF0, 0x00};
        section(ts, 0, 0x0000, n, pat);
        section(ts, 188, 0x1000, n, pmt);

        byte[] pes = new byte[184 * PES_PACKETS];
        long pts = (long) n * SECONDS * 90000;
        int[] head = {0x00, 0x00, 0x01, 0xBD, (pes.length - 6) >> 8, (pes.length - 6) & 0xFF, 0x80, 0x80, 0x05,
                0x21 | (int) ((pts >> 29) & 0x0E), (int) (pts >> 22) & 0xFF, 0x01 | (int) ((pts >> 14) & 0xFE),
                (int) (pts >> 7) & 0xFF, 0x01 | (int) ((pts << 1) & 0xFE)};
        for (int i = 0; i < head.length; i++) {
            pes[i] = (byte) head[i];
        }
        byte[] text = ("stand-in video " + videoId + " segment " + n + "\n").getBytes(StandardCharsets.US_ASCII);
        for (int i = head.length; i < pes.length; i++) {
            pes[i] = text[(i - head.length) % text.length];
        }
        for (int p = 0; p < PES_PACKETS; p++) {
            int at = 188 * (2 + p);
            header(ts, at, 0x100, p == 0, n * PES_PACKETS + p);
            System.arraycopy(pes, 184 * p, ts, at + 4, 184);
        }
        return ts;
    }

    /** A packet holding one PSI section (pointer field 0, CRC after it, the rest 0xFF). */
    private static void section(byte[] ts, int at, int pid, int cc, int[] section) {
        header(ts, at, pid, true, cc);
        ts[at + 4] = 0;
        for (int i = 0; i < section.length; i++) {
            ts[at + 5 + i] = (byte) section[i];
        }
        int crc = crc32(ts, at + 5, section.length);
        int end = at + 5 + section.length;
        for (int i = 0; i < 4; i++) {
            ts[end + i] = (byte) (crc >>> (24 - 8 * i));
        }
        for (int i = end + 4; i < at + 188; i++) {
            ts[i] = (byte) 0xFF;
        }
    }

    private static void header(byte[] ts, int at, int pid, boolean start, int cc) {
        ts[at] = 0x47;
        ts[at + 1] = (byte) ((start ? 0x40 : 0) | (pid >> 8));
        ts[at + 2] = (byte) pid;
        ts[at + 3] = (byte) (0x10 | (cc & 0x0F));
    }

    /** CRC-32/MPEG-2 of PSI sections. */
    private static int crc32(byte[] b, int off, int len) {
        int crc = 0xFFFFFFFF;
        for (int i = off; i < off + len; i++) {
            crc ^= (b[i] & 0xFF) << 24;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 0x80000000) != 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
            }
        }
        return crc;
    }
}
