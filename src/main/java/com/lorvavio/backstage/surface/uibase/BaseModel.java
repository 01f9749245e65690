/*
 * Base class for serializable records. Each record carries a public long id with a getter and
 * setter, plus an isCorrect hook that accepts every record unless a subclass overrides it.
 */
package com.lorvavio.backstage.surface.uibase;

import java.io.Serializable;

/**
 * Base of the app's list and detail records: every record has an id, and can say whether it
 * holds usable data.
 */
public abstract class BaseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Whether the record holds usable data; records that do not say are taken as they come.
     */
    protected boolean isCorrect() {
        return true;
    }
}
