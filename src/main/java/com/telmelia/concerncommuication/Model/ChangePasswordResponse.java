/*
 * Holds a password change: the caller fills in who made the change, the user code, and the old,
 * new and confirming passwords. There are only setters, so nothing in the app reads these values
 * back.
 */
package com.telmelia.concerncommuication.Model;

/**
 * The body that ChangePassword sends.
 */
public class ChangePasswordResponse {

    private int ChngBy;
    private String UserCode;
    private String OldPassword;
    private String NewPassword;
    private String ConfirmPassword;

    public void setChngBy(int chngBy) {
        ChngBy = chngBy;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public void setOldPassword(String oldPassword) {
        OldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        NewPassword = newPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        ConfirmPassword = confirmPassword;
    }
}
