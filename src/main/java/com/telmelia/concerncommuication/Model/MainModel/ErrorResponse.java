package com.telmelia.concerncommuication.Model.MainModel;

import retrofit.RetrofitError;

/**
 * The body of a failed call: {"Message": "..."}.
 */
public class ErrorResponse {

    private String Message;

    public String getMessage() {
        return Message;
    }

    /**
     * The failure's body as an ErrorResponse, or null when it has none or it is not this JSON (an
     * HTML error page, say), where getBodyAs would throw.
     */
    public static ErrorResponse fromError(RetrofitError error) {
        try {
            return (ErrorResponse) error.getBodyAs(ErrorResponse.class);
        } catch (RuntimeException notErrorJson) {
            return null;
        }
    }
}
