package com.telmelia.concerncommuication.Model.MainModel;

/**
 * The logged-in user: code, name and picture (Base64, or null when there is none).
 */
public class LoginResponse {

    private String UserCode;
    private String UserName;
    private String EmployeeImage;

    public String getUserCode() {
        return UserCode;
    }

    public String getUserName() {
        return UserName;
    }

    public String getEmployeeImage() {
        return EmployeeImage;
    }
}
