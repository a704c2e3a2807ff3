package com.telmelia.concerncommuication.Model.MainModel;

/**
 * The logged-in user: name and picture (Base64, or null when there is none).
 */
public class LoginResponse {

    private String UserName;
    private String EmployeeImage;

    public String getUserName() {
        return UserName;
    }

    public String getEmployeeImage() {
        return EmployeeImage;
    }
}
