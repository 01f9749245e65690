/*
 * Holds one row of counts, limits and names, built by one of two constructors that fill different
 * groups of fields. The long constructor sets shop_id, shop_name, name, addtime and spicurl, while
 * the ten-value one sets the c_ fields. Fields a constructor skips keep Java defaults, and
 * isspread and ischecked start false either way. Only a few fields have accessors; the rest are
 * read directly.
 */
package com.lorvavio.backstage.surface.exhibition.model;

import com.lorvavio.backstage.surface.uibase.BaseModel;

public class TypeList extends BaseModel {
    private static final long serialVersionUID = 1L;

    public int p_allcount;
    public int c_hidden;
    public int c_pith;
    public String c_name;
    public boolean isspread;
    public int order_id;
    public int rsnum;
    public int productcount;
    public int maxclasscount;
    public int maxproductcount;

    public long shop_id;
    public String shop_name;
    public int flag;
    public int p_showcount;

    public String addtime;
    public String name;
    public boolean ischecked;
    public String spicurl;


    public TypeList() {
    }

    public TypeList(long id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Chains to the two-value constructor for id and name; c_name, c_pith and c_hidden stay at
     * null or 0.
     */
    public TypeList(long id, long shop_id, int flag, int order_id, int p_allcount, int rsnum, int p_showcount, int productcount, int maxclasscount, int maxproductcount, String shop_name, String name ,String addtime,String spicurl) {
        this(id, name);
        this.shop_id = shop_id;
        this.flag = flag;
        this.order_id = order_id;
        this.p_allcount = p_allcount;
        this.rsnum = rsnum;
        this.p_showcount = p_showcount;
        this.productcount = productcount;
        this.maxclasscount = maxclasscount;
        this.maxproductcount = maxproductcount;
        this.shop_name = shop_name;
        this.addtime=addtime;
        this.isspread=false;
        this.ischecked=false;
        this.spicurl=spicurl;
    }


    /**
     * Leaves name, shop_id, shop_name, flag, p_showcount, addtime and spicurl unset, so code
     * reading name on such an object gets null.
     */
    public TypeList(long id, int p_allcount, int c_pith, int c_hidden, String c_name, int rsnum, int productcount, int maxclasscount, int maxproductcount, int order_id) {
        this.id = id;
        this.p_allcount = p_allcount;
        this.c_hidden = c_hidden;
        this.c_pith = c_pith;
        this.c_name = c_name;
        this.isspread = false;
        this.order_id = order_id;
        this.rsnum = rsnum;
        this.productcount = productcount;
        this.maxclasscount = maxclasscount;
        this.maxproductcount = maxproductcount;
    }

    @Override
    protected boolean isCorrect() {
        // Returns false for every instance, whatever its fields hold.
        return false;
    }

    /**
     * This is the only setter besides setC_name. ischecked is also public and can be written
     * directly.
     */
    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }

    public int getRsnum() {
        return rsnum;
    }

    public int getProductcount() {
        return productcount;
    }

    public int getMaxclasscount() {
        return maxclasscount;
    }

    public int getMaxproductcount() {
        return maxproductcount;
    }

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public int getOrder_id() {
        return order_id;
    }
}
