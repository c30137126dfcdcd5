// Stand-in for the app's backend server (not part of this project): the solid-colour placeholder images it serves under /img/.
package com.bridaro.cps.shoping.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** Small solid-colour PNG placeholders (64 x 64 unless the name says a size); the colour follows from the image name. */
final class Png {
    private static final int SIZE = 64;
    private static final Map<String, byte[]> CACHE = new ConcurrentHashMap<>();

    private Png() {
    }

    static byte[] solid(String name) {
        return CACHE.computeIfAbsent(name, Png::make);
    }

    /** A name ending in "-WIDTHxHEIGHT.png" (e.g. a poster background "invite-1-720x1280.png") gives that size. */
    private static final Pattern SIZED = Pattern.compile(".*-(\\d{1,4})x(\\d{1,4})\\.png$");

    private static byte[] make(String name) {
        Matcher sized = SIZED.matcher(name);
        int width = sized.matches() ? Integer.parseInt(sized.group(1)) : SIZE;
        int height = sized.matches() ? Integer.parseInt(sized.group(2)) : SIZE;
        int hash = name.hashCode();
        // a mid-tone colour, never black or white
        int r = 64 + (hash & 0x7f);
        int g = 64 + ((hash >> 8) & 0x7f);
        int b = 64 + ((hash >> 16) & 0x7f);
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < height; y++) {
                    z.write(0);
                    for (int x = 0; x < width; x++) {
                        z.write(r);
                        z.write(g);
                        z.write(b);
                    }
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(width);
            h.writeInt(height);
            h.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }
}
