package com.dravavik.common.utility;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * <p>
 * <b>DoubleUtil.java</b> - 金额计算: 精确乘法与两位小数显示.
 * </p>
 */
public class DoubleUtil {

    private DoubleUtil() {
    }

    /**
     * 乘法(以十进制精确计算)
     *
     * @param v1 乘数
     * @param v2 乘数
     * @return 积
     */
    public static double cheng(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 保留两位小数
     *
     * @param value 值
     * @return 如 "12.50"
     */
    public static String convert(double value) {
        return new DecimalFormat("0.00").format(new BigDecimal(Double.toString(value)));
    }
}
