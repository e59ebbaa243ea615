// Stand-in: a small reader of the APK Signing Block (the block between a zip's entries and its
// central directory) for AppUtils.readFileText; no registry serves such a reader.
package signing;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ApkSigningBlock {
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    public static class NotFoundException extends Exception {
        public NotFoundException(String message) {
            super(message);
        }
    }

    private ApkSigningBlock() {
    }

    /** Returns the block's id-value pairs section, read from the channel of a zip file. */
    public static ByteBuffer find(FileChannel channel) throws IOException, NotFoundException {
        long size = channel.size();
        if (size < EOCD_MIN_SIZE) {
            throw new NotFoundException("Not a zip file");
        }
        int tail = (int) Math.min(size, EOCD_MIN_SIZE + 0xffff);
        ByteBuffer end = read(channel, size - tail, tail);
        int eocd = -1;
        for (int i = tail - EOCD_MIN_SIZE; i >= 0; i--) {
            if (end.getInt(i) == EOCD_SIGNATURE && (end.getShort(i + 20) & 0xffff) == tail - EOCD_MIN_SIZE - i) {
                eocd = i;
                break;
            }
        }
        if (eocd < 0) {
            throw new NotFoundException("No end of central directory");
        }
        long centralDir = end.getInt(eocd + 16) & 0xffffffffL;
        if (centralDir < 32) {
            throw new NotFoundException("No room for a signing block");
        }
        ByteBuffer footer = read(channel, centralDir - 24, 24);
        long blockSize = footer.getLong(0);
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI
                || blockSize < 24 || blockSize + 8 > centralDir) {
            throw new NotFoundException("No APK Signing Block before the central directory");
        }
        ByteBuffer block = read(channel, centralDir - blockSize - 8, (int) (blockSize + 8));
        if (block.getLong(0) != blockSize) {
            throw new NotFoundException("Sizes of the APK Signing Block differ");
        }
        block.position(8);
        block.limit((int) blockSize - 16);
        return block.slice().order(ByteOrder.LITTLE_ENDIAN);
    }

    /** Reads the length-prefixed id-value pairs; each value is a slice of the block. */
    public static Map<Integer, ByteBuffer> readIdValues(ByteBuffer pairs) throws NotFoundException {
        Map<Integer, ByteBuffer> values = new LinkedHashMap<>();
        ByteBuffer in = pairs.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        while (in.remaining() >= 8) {
            long length = in.getLong();
            if (length < 4 || length > in.remaining()) {
                throw new NotFoundException("Bad id-value pair length " + length);
            }
            int id = in.getInt();
            ByteBuffer value = in.slice();
            value.limit((int) length - 4);
            values.put(id, value);
            in.position(in.position() + (int) length - 4);
        }
        return values;
    }

    private static ByteBuffer read(FileChannel channel, long offset, int length) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.hasRemaining()) {
            if (channel.read(buffer, offset + buffer.position()) < 0) {
                throw new IOException("Unexpected end of file");
            }
        }
        buffer.flip();
        return buffer;
    }
}
