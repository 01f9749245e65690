/*
 * Maps a local platform number to the server's type number; only 0, 3, 4 and 5 change, e.g. 0
 * becomes 3 and 5 becomes 2, while 1, 2 and any other value are returned unchanged.
 */
package com.lorvavio.backstage.utility;

/**
 * 平台编号换算
 */
public class PlatformUtils {

    /**
     * 本地平台编号（MasterPreferencesUtils.getPlatform：0 公棚、1 展厅、2 鸽业、3 协会、4 俱乐部、5 本地鸽店）
     * 换成服务端的类型编号（3 公棚、1 展厅、2 鸽业、4 协会、5 俱乐部；本地鸽店用鸽业的 2）
     */
    public static int getRealType(int platform) {
        switch (platform) {
            case 0:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 2;
            default:
                return platform;
        }
    }
}
