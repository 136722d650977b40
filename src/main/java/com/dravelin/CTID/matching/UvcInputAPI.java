package com.dravelin.CTID.matching;

/**
 * Frame operations on the camera's NV21 frames (a Y plane, then interleaved V/U at half
 * resolution): rotating and mirroring in place and converting to RGBA. isSoLoaded tells whether
 * the native live-detection engine loaded; the callers use the frames only when it has.
 */
public class UvcInputAPI {

    public static boolean isSoLoaded = false;

    static {
        try {
            System.loadLibrary("FaceLiveDetect_CTID");
            isSoLoaded = true;
        } catch (Throwable e) {
            isSoLoaded = false;
        }
    }

    /** Converts a width x height NV21 frame into RGBA bytes (4 per pixel, as ARGB_8888 stores them). */
    public static void UVCYuvtoRgb(int width, int height, byte[] yuv, byte[] rgba) {
        int frameSize = width * height;
        for (int y = 0; y < height; y++) {
            int uvRow = frameSize + (y >> 1) * width;
            for (int x = 0; x < width; x++) {
                int luma = Math.max((yuv[y * width + x] & 0xff) - 16, 0);
                int uvIndex = uvRow + (x & ~1);
                int v = (yuv[uvIndex] & 0xff) - 128;
                int u = (yuv[uvIndex + 1] & 0xff) - 128;
                int y1192 = 1192 * luma;
                int r = clamp((y1192 + 1634 * v) >> 10);
                int g = clamp((y1192 - 833 * v - 400 * u) >> 10);
                int b = clamp((y1192 + 2066 * u) >> 10);
                int out = (y * width + x) * 4;
                rgba[out] = (byte) r;
                rgba[out + 1] = (byte) g;
                rgba[out + 2] = (byte) b;
                rgba[out + 3] = (byte) 0xff;
            }
        }
    }

    /** Turns a width x height NV21 frame upside down (a half turn), in place. */
    public static void UVCYuvFlip(int width, int height, byte[] yuv) {
        byte[] out = transform(yuv, width, height, 180, false);
        System.arraycopy(out, 0, yuv, 0, out.length);
    }

    /**
     * Rotates a width x height NV21 frame clockwise by rotation degrees (0, 90, 180 or 270) and,
     * when mirror is 1, mirrors it left to right, in place: a 90 or 270 turn makes it
     * height x width.
     */
    public static void UVCYuvSPMirror(int width, int height, byte[] yuv, int rotation, int mirror) {
        byte[] out = transform(yuv, width, height, rotation, mirror == 1);
        System.arraycopy(out, 0, yuv, 0, out.length);
    }

    private static byte[] transform(byte[] src, int width, int height, int rotation, boolean mirror) {
        int frameSize = width * height;
        byte[] dst = new byte[frameSize * 3 / 2];
        boolean turned = rotation == 90 || rotation == 270;
        int dstWidth = turned ? height : width;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                dst[target(x, y, width, height, rotation, mirror, dstWidth)] = src[y * width + x];
            }
        }
        int halfWidth = width / 2;
        int halfHeight = height / 2;
        int halfDstWidth = dstWidth / 2;
        for (int y = 0; y < halfHeight; y++) {
            for (int x = 0; x < halfWidth; x++) {
                int from = frameSize + (y * halfWidth + x) * 2;
                int to = frameSize + target(x, y, halfWidth, halfHeight, rotation, mirror, halfDstWidth) * 2;
                dst[to] = src[from];
                dst[to + 1] = src[from + 1];
            }
        }
        return dst;
    }

    private static int target(int x, int y, int width, int height, int rotation, boolean mirror, int dstWidth) {
        int dx;
        int dy;
        switch (rotation) {
            case 90:
                dx = height - 1 - y;
                dy = x;
                break;
            case 180:
                dx = width - 1 - x;
                dy = height - 1 - y;
                break;
            case 270:
                dx = y;
                dy = width - 1 - x;
                break;
            default:
                dx = x;
                dy = y;
                break;
        }
        if (mirror) {
            dx = dstWidth - 1 - dx;
        }
        return dy * dstWidth + dx;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
