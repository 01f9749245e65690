/*
 * Response for membership-upgrade cost. data holds the amount needed, as a double, and a
 * description. Fields are public and also have getters, though reason has none.
 */
package com.lorvavio.backstage.surface.exhibition.model;

/**
 * 会员升级的费用说明
 */
public class Promotion {

    public int error_code;
    public String reason;
    public Data data;

    public int getError_code() {
        return error_code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        public double needmoney;
        public String desc;

        public double getNeedmoney() {
            return needmoney;
        }

        public String getDesc() {
            return desc;
        }
    }
}
