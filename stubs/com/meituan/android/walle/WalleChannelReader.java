// Stand-in for walle's WalleChannelReader (com.meituan.android.walle, not served): reads the channel
// written into the installed APK's signing block (an ID-value pair holding a JSON object with a
// "channel" key). An APK without that pair has no channel.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class WalleChannelReader {

    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final String SIGNING_BLOCK_MAGIC = "APK Sig Block 42";

    private WalleChannelReader() {
    }

    /** The channel of the installed APK, or null when it has none. */
    public static String getChannel(Context context) {
        return getChannel(context, null);
    }

    public static String getChannel(Context context, String defaultChannel) {
        String channel = null;
        try {
            String apk = context.getApplicationInfo().sourceDir;
            if (apk != null) channel = readChannel(apk);
        } catch (Exception e) {
            // Not a readable APK (or no signing block): no channel.
        }
        return channel == null || channel.isEmpty() ? defaultChannel : channel;
    }

    private static String readChannel(String apkPath) throws Exception {
        try (RandomAccessFile file = new RandomAccessFile(apkPath, "r")) {
            long centralDirectory = centralDirectoryOffset(file);
            if (centralDirectory < 24) return null;
            ByteBuffer footer = read(file, centralDirectory - 24, 24);
            long blockSize = footer.getLong();
            byte[] magic = new byte[16];
            footer.get(magic);
            if (!SIGNING_BLOCK_MAGIC.equals(new String(magic, StandardCharsets.US_ASCII))) return null;
            long pairsStart = centralDirectory - blockSize;
            long pairsEnd = centralDirectory - 24;
            if (pairsStart < 8 || pairsEnd - pairsStart > Integer.MAX_VALUE) return null;
            ByteBuffer pairs = read(file, pairsStart, (int) (pairsEnd - pairsStart));
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                if (length < 4 || length > pairs.remaining()) return null;
                int id = pairs.getInt();
                byte[] value = new byte[(int) length - 4];
                pairs.get(value);
                if (id == CHANNEL_BLOCK_ID) {
                    return new JSONObject(new String(value, StandardCharsets.UTF_8)).optString("channel", null);
                }
            }
            return null;
        }
    }

    /** Finds the zip's end-of-central-directory record from the end and returns its directory offset. */
    private static long centralDirectoryOffset(RandomAccessFile file) throws IOException {
        long length = file.length();
        if (length < EOCD_MIN_SIZE) return -1;
        int tail = (int) Math.min(length, EOCD_MIN_SIZE + 0xFFFF);
        ByteBuffer end = read(file, length - tail, tail);
        for (int at = tail - EOCD_MIN_SIZE; at >= 0; at--) {
            if (end.getInt(at) == EOCD_SIGNATURE) return end.getInt(at + 16) & 0xFFFFFFFFL;
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
