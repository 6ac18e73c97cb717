/*
 * Computes the great-circle distance between two longitude/latitude points with the haversine
 * form, on a sphere of radius 6,378,137 m, and rounds the result to four decimals. Note that
 * longitude comes before latitude in the parameter list.
 */
package app.util;

public class GeoUtils {
    /**
     * 地球半径(米)
     */
    private static final double EARTH_RADIUS = 6378137;

    /**
     * 使用经纬度计算两点之间的直线距离
     *
     * @param longitude1 第一个点经度
     * @param latitue1   第一个点纬度
     * @param longitude2 第二个点经度
     * @param latitue2   第二个点纬度
     * @return 返回距离
     */
    public static double calculateDistance(double longitude1, double latitue1,
                                           double longitude2, double latitue2) {
        // 纬度
        double radLat1 = toRadians(latitue1);
        double radLat2 = toRadians(latitue2);
        // 经度
        double radLng1 = toRadians(longitude1);
        double radLng2 = toRadians(longitude2);
        // 计算两点直线代码块
        double a = radLat1 - radLat2;
        double b = radLng1 - radLng2;
        // Here a is the latitude difference and b the longitude difference, both in radians. The
        // expression gives the central angle, which is multiplied by the radius to get metres.
        double result = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(b / 2), 2)));
        result = result * EARTH_RADIUS;
        // 保留四位小数
        result *= 10000;
        result = Math.round(result);
        result /= 10000;
        return result;
    }

    public static double toRadians(double val) {
        return val * Math.PI / 180;
    }
}
