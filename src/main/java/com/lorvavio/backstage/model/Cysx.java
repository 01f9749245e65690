/*
 * Data model pairing a shipping-origin place and a home place, each with a text address and with
 * latitude and longitude kept as strings.
 */
package com.lorvavio.backstage.model;

import zuo.biao.library.base.BaseModel;

public class Cysx extends BaseModel {
    private static final long serialVersionUID = 1L;

    public String fang_lat;//file_flag 1-发货地纬度
    public String fang_lng;//file_flag 1-发货地经度
    public String gui_lat;//file_flag 2-归属地纬度
    public String gui_lng;//file_flag 2-归属地经度
    public String fang_addr;//发货地
    public String gui_addr;//归属地

    public Cysx() {
        super();
    }

    /**
     * Sets the inherited id after the no-arg constructor runs.
     */
    public Cysx(long id) {
        this();
        super.id = id;
    }

    /**
     * Latitude comes before longitude for each place, origin first, then home.
     */
    public Cysx(String fang_lat, String fang_lng, String gui_lat, String gui_lng, String fang_addr, String gui_addr, long id) {
        this(id);
        this.fang_lat = fang_lat;
        this.fang_lng = fang_lng;
        this.gui_lat = gui_lat;
        this.gui_lng = gui_lng;
        this.fang_addr = fang_addr;
        this.gui_addr = gui_addr;
    }

    @Override
    protected boolean isCorrect() {
        return id > 0;
    }

}
