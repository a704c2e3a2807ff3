/*
 * A company's code and name, with getters only, so the values are read here but never set.
 */
package com.telmelia.concerncommuication.Model.MainModel;

public class CompanyList {

    private String CoCode;
    private String CoName;

    public String getCoCode() {
        return CoCode;
    }

    public String getCoName() {
        return CoName;
    }
}
