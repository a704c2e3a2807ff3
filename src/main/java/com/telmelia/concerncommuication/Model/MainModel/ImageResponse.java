package com.telmelia.concerncommuication.Model.MainModel;

/**
 * A concern's reject image as Base64 text; "" when it has none.
 */
public class ImageResponse {

    private String RejectImg;

    public String getRejectImg() {
        return RejectImg;
    }
}
