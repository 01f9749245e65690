/*
 * Describes a node that can hold a list of child nodes of its own type, so instances form a tree.
 * Its inherited id must be positive to pass isCorrect.
 */
package com.lorvavio.backstage.surface.exhibition.model;

import com.lorvavio.backstage.surface.uibase.BaseModel;

import java.util.List;

public class TypeDetail extends BaseModel {
    private static final long serialVersionUID = 1L;

    public String name;
    public String alt;

    public String c_name;
    public List<TypeDetail> reclassify;

    public TypeDetail() {
    }

    public TypeDetail(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public TypeDetail(long id, String name, String alt) {
        this(id, name);
        this.alt = alt;
    }


    /**
     * Fills c_name rather than name and keeps the given list reference, so later changes to that
     * list show through reclassify.
     */
    public TypeDetail(long ID, String c_name, List<TypeDetail> reclassify) {
        this.id = ID;
        this.c_name = c_name;
        this.reclassify = reclassify;
    }


    @Override
    protected boolean isCorrect() {
        return id > 0;
    }
}
