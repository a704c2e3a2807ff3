package com.telmelia.concerncommuication.Model.MainModel;

/**
 * The body of a failed call: {"Message": "..."}.
 */
public class ErrorResponse {

    private String Message;

    public String getMessage() {
        return Message;
    }
}
