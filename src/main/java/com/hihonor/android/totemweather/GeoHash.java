package com.hihonor.android.totemweather;

import java.util.Arrays;

public abstract class GeoHash {
    private static final double[] latErrors = new double[25];
    private static final double[] lonErrors = new double[25];

    // GeoHash 使用的 base32 字符表（不含 a、i、l、o）
    private static final char[] base32Chars = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'm', 'n',
            'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z'};

    private static final int[] bitMasks = new int[]{16, 8, 4, 2, 1};

    private static final int[] decodeTable = new int[base32Chars[base32Chars.length - 1] - base32Chars[0] + 1];

    static {
        Arrays.fill(decodeTable, -500);
        for (int i = 0; i < base32Chars.length; i++) {
            decodeTable[base32Chars[i] - base32Chars[0]] = i;
        }
        // 纬度的误差范围初值
        latErrors[0] = 180;
        // 经度的误差范围初值
        lonErrors[0] = 360;
        boolean isEven = false;
        for (int lvIdx = 1; lvIdx <= 24; ++lvIdx) {
            latErrors[lvIdx] = latErrors[lvIdx - 1] / (isEven ? 8 : 4);
            lonErrors[lvIdx] = lonErrors[lvIdx - 1] / (isEven ? 4 : 8);
            isEven = !isEven;
        }
    }

    /**
     * encode latitude and longitude
     *
     * @param lat lat
     * @param lon lon
     * @return String
     */
    public static String encode(double lat, double lon) {
        // 纬度范围
        double[] latInterval = new double[]{-90, 90};
        // 经度范围
        double[] lonInterval = new double[]{-180, 180};
        StringBuilder hashBuilder = new StringBuilder(6);
        int binaryBits;
        int currentHash;
        boolean localLatitude = true;
        // 生成 6 位 GeoHash，每位由 5 个二分位组成，经度与纬度交替
        while (hashBuilder.length() < 6) {
            binaryBits = 0;
            currentHash = 0;
            while (binaryBits <= 4) {
                if (localLatitude) {
                    // 二分经度
                    double midLon = (lonInterval[0] + lonInterval[1]) / 2;
                    if (lon > midLon) {
                        currentHash |= bitMasks[binaryBits];
                        lonInterval[0] = midLon;
                    } else {
                        lonInterval[1] = midLon;
                    }
                } else {
                    // 二分纬度
                    double midLat = (latInterval[0] + latInterval[1]) / 2;
                    if (lat > midLat) {
                        currentHash |= bitMasks[binaryBits];
                        latInterval[0] = midLat;
                    } else {
                        latInterval[1] = midLat;
                    }
                }
                localLatitude = !localLatitude;
                binaryBits += 1;
            }
            hashBuilder.append(base32Chars[currentHash]);
        }
        return hashBuilder.toString();
    }
}
