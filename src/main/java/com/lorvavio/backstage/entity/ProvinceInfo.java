/*
 * Pairs a province name with its string id, both set by the constructor.
 */
package com.lorvavio.backstage.entity;

public class ProvinceInfo  {
    public String name;
    public String id;

    public ProvinceInfo(String name, String id) {
        this.name = name;
        this.id = id;
    }

}
