package com.dravelin.CTID.utilty;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves debug frames as files.
 */
public class ComUtilityTMP {

    /**
     * Writes width x height 8-bit grey values (the Y plane of a frame) as a greyscale BMP file.
     * Returns false when the file cannot be written.
     */
    public static boolean saveRawToBmp(byte[] gray, String path, int width, int height) {
        int rowSize = (width + 3) & ~3;
        int paletteSize = 256 * 4;
        int dataOffset = 14 + 40 + paletteSize;
        int fileSize = dataOffset + rowSize * height;
        byte[] header = new byte[dataOffset];
        header[0] = 'B';
        header[1] = 'M';
        putInt(header, 2, fileSize);
        putInt(header, 10, dataOffset);
        putInt(header, 14, 40);
        putInt(header, 18, width);
        putInt(header, 22, height);
        header[26] = 1;
        header[28] = 8;
        putInt(header, 34, rowSize * height);
        putInt(header, 46, 256);
        for (int i = 0; i < 256; i++) {
            int at = 54 + i * 4;
            header[at] = (byte) i;
            header[at + 1] = (byte) i;
            header[at + 2] = (byte) i;
        }
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(header);
            byte[] row = new byte[rowSize];
            // BMP rows run from the bottom up.
            for (int y = height - 1; y >= 0; y--) {
                System.arraycopy(gray, y * width, row, 0, width);
                out.write(row);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void putInt(byte[] buffer, int at, int value) {
        buffer[at] = (byte) value;
        buffer[at + 1] = (byte) (value >> 8);
        buffer[at + 2] = (byte) (value >> 16);
        buffer[at + 3] = (byte) (value >> 24);
    }
}
