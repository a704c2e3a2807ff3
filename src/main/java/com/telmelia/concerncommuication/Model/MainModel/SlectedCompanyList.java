package com.telmelia.concerncommuication.Model.MainModel;

/**
 * A site of the chosen company.
 */
public class SlectedCompanyList {

    private String SiteCode;
    private String SiteName;

    public String getSiteCode() {
        return SiteCode;
    }

    public String getSiteName() {
        return SiteName;
    }
}
