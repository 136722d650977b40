/*
 * Static math with no shared state that converts coordinate pairs between datums. gps84_To_bd09
 * chains the two forward steps, WGS84 to GCJ-02 and then GCJ-02 to BD-09. bd09_To_Gcj02 reverses
 * only the second step. mapBar2WGS84 works on its own in integer fixed point.
 */
package com.midanor.dthybridlib.internal.utils;

/**
 * Conversions between the coordinate systems the map apps use: WGS84 (GPS), GCJ-02 (AMap,
 * Tencent, Google China), BD-09 (Baidu) and Mapbar's. Every method takes latitude first and
 * returns {latitude, longitude}.
 */
public class GPSUtil {
    private static final double PI = Math.PI;
    private static final double X_PI = PI * 3000.0 / 180.0;
    /** Semi-major axis and eccentricity squared of the Krasovsky 1940 ellipsoid. */
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /**
     * transformLat and transformLon give offsets in linear units. These are turned into degrees by
     * dividing by the ellipsoid's meridian radius, A(1-EE)/magic^1.5, and its parallel radius,
     * A·cos(lat)/sqrt(magic), at this latitude, each times PI/180.
     */
    public static double[] gps84_To_Gcj02(double lat, double lon) {
        double x = lon - 105.0;
        double y = lat - 35.0;
        double dLat = transformLat(x, y);
        double dLon = transformLon(x, y);
        double radLat = lat / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
        return new double[]{lat + dLat, lon + dLon};
    }

    public static double[] gcj02_To_Bd09(double lat, double lon) {
        // Treats the GCJ-02 point as a polar vector, nudges its radius and angle by small terms
        // that depend on the point, then adds fixed offsets.
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    public static double[] bd09_To_Gcj02(double lat, double lon) {
        double x = lon - 0.0065;
        double y = lat - 0.006;
        // Takes the fixed offsets away first and subtracts the nudges. The nudges are evaluated at
        // the shifted point rather than at the original one, so a round trip through both methods
        // is close but not exact.
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }

    public static double[] gps84_To_bd09(double lat, double lon) {
        double[] gcj = gps84_To_Gcj02(lat, lon);
        return gcj02_To_Bd09(gcj[0], gcj[1]);
    }

    /**
     * Mapbar offsets a point by a rotation that depends on the point itself; two rounds of the
     * inverse step (in units of 1/100000 degree) bring it back to WGS84.
     */
    public static double[] mapBar2WGS84(double lat, double lon) {
        // Coordinates become whole units of 1/100000 degree, truncated toward zero by the cast;
        // for example, lon 120.5 becomes 12050000.
        long x = (long) (lon * 100000) % 36000000;
        long y = (long) (lat * 100000) % 36000000;
        long x1 = (long) (-(Math.cos(y / 100000.0) * (x / 18000.0) + Math.sin(x / 100000.0) * (y / 9000.0)) + x);
        long y1 = (long) (-(Math.sin(y / 100000.0) * (x / 18000.0) + Math.cos(x / 100000.0) * (y / 9000.0)) + y);
        // The second round repeats the step from the first estimate x1, y1, but still starts from
        // the original x, y, and then adds 1 for a positive value and -1 otherwise.
        long x2 = (long) (-(Math.cos(y1 / 100000.0) * (x1 / 18000.0) + Math.sin(x1 / 100000.0) * (y1 / 9000.0)) + x + (x > 0 ? 1 : -1));
        long y2 = (long) (-(Math.sin(y1 / 100000.0) * (x1 / 18000.0) + Math.cos(x1 / 100000.0) * (y1 / 9000.0)) + y + (y > 0 ? 1 : -1));
        return new double[]{y2 / 100000.0, x2 / 100000.0};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }
}
