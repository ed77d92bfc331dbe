// Cloud stand-in (not part of the app): makes the media the replaced cloud service would hold for a
// cloud event: a thumbnail (a PNG coloured from the event) and a recorded clip (bytes that name the
// event), served by CloudServer at the URLs ask_media hands out.
package standin.cloud;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Media {
    static final int THUMB_WIDTH = 320;
    static final int THUMB_HEIGHT = 180;
    static final int CLIP_SIZE = 64 * 1024;

    private Media() {
    }

    /** A solid-colour RGB PNG; the colour comes from the event's pk and type. */
    static byte[] thumbnail(String pk, int eventType) {
        int rgb = (pk.hashCode() ^ (eventType * 0x9E3779B9)) & 0xFFFFFF;
        byte[] raw = new byte[THUMB_HEIGHT * (1 + THUMB_WIDTH * 3)];
        int i = 0;
        for (int y = 0; y < THUMB_HEIGHT; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < THUMB_WIDTH; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(THUMB_WIDTH).putInt(THUMB_HEIGHT)
                .put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    /** The clip of one event: a header line naming it, then a byte pattern up to CLIP_SIZE. */
    static byte[] clip(String udid, long startMillis, int lengthSeconds) {
        byte[] head = ("STANDIN-CLIP udid=" + udid + " start=" + startMillis + " length=" + lengthSeconds + "\n")
                .getBytes(StandardCharsets.US_ASCII);
        byte[] out = new byte[CLIP_SIZE];
        System.arraycopy(head, 0, out, 0, head.length);
        for (int i = head.length; i < out.length; i++) {
            out[i] = (byte) (startMillis + i);
        }
        return out;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(typeBytes);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
