/*
 * Represents a named category entry with an optional nested list of child entries of the same
 * type, and can be used directly as a picker item because getPickerViewText returns c_name.
 */
package com.lorvavio.backstage.surface.business.model;

import com.lorvavio.backstage.surface.uibase.BaseModel;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class TypeDetail extends BaseModel implements IPickerViewData {



    private static final long serialVersionUID = 1L;


    public String c_name;

    /**
     * The first two constructors leave this null, so check for null before walking the children.
     */
    public List<TypeDetail> reclassify;

    public TypeDetail() {
        super();
    }

    public TypeDetail(long id, String c_name) {
        this.id = id;
        this.c_name = c_name;
    }

    public TypeDetail(long id, String c_name, List<TypeDetail> reclassify) {
        this.id = id;
        this.c_name = c_name;
        this.reclassify = reclassify;
    }

    /**
     * Only a positive id counts as valid; 0 and negative ids fail.
     */
    @Override
    protected boolean isCorrect() {
        return this.id > 0;
    }

    @Override
    public String getPickerViewText() {
        return this.c_name;
    }

}
