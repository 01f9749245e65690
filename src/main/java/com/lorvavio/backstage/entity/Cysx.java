/*
 * Holds the start and end coordinates and addresses named below as unparsed strings, alongside the
 * id inherited from BaseModel.
 */
package com.lorvavio.backstage.entity;

import com.lorvavio.backstage.surface.uibase.BaseModel;

public class Cysx extends BaseModel {

    private static final long serialVersionUID = 1L;
	public String fang_lat; // 放线纬度
	public String fang_lng; // 放线经度
	public String gui_lat; // 收线纬度
	public String gui_lng; // 收线经度
    public String fang_addr; // 放线地址
    public String gui_addr; // 收线地址

    public Cysx() {

    }

    public Cysx(long id) {
        this();
        this.id = id;
    }

    /**
     * Delegates to the id constructor first, so the id is set before the six location strings,
     * which are stored unchecked.
     */
    public Cysx(String fang_lat, String fang_lng, String gui_lat, String gui_lng,
                String fang_addr, String gui_addr, long id) {
        this(id);

        this.fang_lat = fang_lat;
        this.fang_lng = fang_lng;
        this.gui_lat = gui_lat;
        this.gui_lng = gui_lng;
        this.fang_addr = fang_addr;
        this.gui_addr = gui_addr;
    }


    /**
     * The no-argument constructor never assigns id, so such an object passes this check only if
     * BaseModel starts id above zero.
     */
    @Override
    protected boolean isCorrect() {
        return id > 0;// id大于0才正确
    }
}
