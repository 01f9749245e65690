/*
 * Serializable rights-protection record with all public fields. Only the fixed picture slots pic1
 * to pic5 have getters, so at most five images belong to one record.
 */
package com.lorvavio.backstage.surface.exhibition.model;

import java.io.Serializable;

/**
 * 维权详情
 */
public class Rights implements Serializable {

    public long id;
    public String rt;
    public String rtype;
    public String rdes;
    public String rrequire;
    public String r_score;
    public int r_audit;
    public int flag;
    public String add_time;
    public String pic1;
    public String pic2;
    public String pic3;
    public String pic4;
    public String pic5;

    public String getPic1() {
        return pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public String getPic4() {
        return pic4;
    }

    public String getPic5() {
        return pic5;
    }
}
