package com.telmelia.concerncommuication.Model.MainModel;

/**
 * The server's answer to a call that changes data: {"Message": "..."}.
 */
public class ConnectionStringResponse {

    private String Message;

    public String getMessage() {
        return Message;
    }
}
