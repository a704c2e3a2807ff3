/*
 * ConcernActivity's submit fills every field through these setters before handing the object to
 * QualityIssueInsert. There are no getters, so the fields are only ever written here.
 */
package com.telmelia.concerncommuication.Model.MainModel;

/**
 * A new concern as QualityIssueInsert sends it. RejectImg is the photo as Base64, "" for none.
 */
public class ConcernInsertSendBody {

    /**
     * TrnDate carries the day of submission as dd/MM/yyyy, with no time.
     */
    private String TrnDate;
    private String StoreCode;
    private String PartCode;
    private String ChildItemCode;
    private String RejectionCode;
    private String Source;
    /**
     * Qty is a primitive int, so if it is never set it holds 0 rather than nothing.
     */
    private int Qty;
    private String Remark;
    private String RejectImg;
    private String UserCode;

    public void setTrnDate(String trnDate) {
        TrnDate = trnDate;
    }

    public void setStoreCode(String storeCode) {
        StoreCode = storeCode;
    }

    public void setPartCode(String partCode) {
        PartCode = partCode;
    }

    public void setChildItemCode(String childItemCode) {
        ChildItemCode = childItemCode;
    }

    public void setRejectionCode(String rejectionCode) {
        RejectionCode = rejectionCode;
    }

    public void setSource(String source) {
        Source = source;
    }

    public void setQty(int qty) {
        Qty = qty;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public void setRejectImg(String rejectImg) {
        RejectImg = rejectImg;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }
}
