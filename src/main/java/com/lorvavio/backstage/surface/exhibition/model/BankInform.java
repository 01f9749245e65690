/*
 * Pairs a bank id with its display name. The constructor takes the id first even though the name
 * field is declared first, and isCorrect returns false for every instance.
 */
package com.lorvavio.backstage.surface.exhibition.model;

import com.lorvavio.backstage.surface.uibase.BaseModel;

/**
 *  des ： 银行信息
 */

public class BankInform extends BaseModel {
    private static final long serialVersionUID = 1L;

    public String bank_name;
    public long bank_id;

    public BankInform() {

    }

    public BankInform(long bank_id, String bank_name) {
        this.bank_name = bank_name;
        this.bank_id = bank_id;
    }

    @Override
    protected boolean isCorrect() {
        return false;
    }
}
