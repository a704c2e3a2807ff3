package com.telmelia.concerncommuication.Model.MainModel;

/**
 * An accounting period of the chosen site.
 */
public class AccountingResponse {

    private int PKId;
    private String FinPeriod;

    public int getPKId() {
        return PKId;
    }

    public String getFinPeriod() {
        return FinPeriod;
    }
}
