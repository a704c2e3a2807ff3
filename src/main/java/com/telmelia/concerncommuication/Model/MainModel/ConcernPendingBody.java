/*
 * Carries one concern between screens as a Parcelable: writeToParcel writes the fifteen fields in
 * a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in the same
 * order. Most fields have only getters. RootCause, ICADesc and PCADesc also have setters for the
 * answers, and Status has a setter but no getter.
 */
package com.telmelia.concerncommuication.Model.MainModel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A stored concern as the lists receive it, passed to the details screens as "PassValues" and sent
 * back by QualityIssueUpdate with the answers and status. Dates are "dd/MM/yyyy HH:mm".
 */
public class ConcernPendingBody implements Parcelable {

    /**
     * PKId is a boxed Integer so it can be null; it travels through writeValue and readValue,
     * which can carry null, where writeInt could not.
     */
    private Integer PKId;
    private String TrnDate;
    private String EntryDate;
    private String StoreCode;
    private String PartCode;
    private String ChildItemCode;
    private String RejectionCode;
    private String Source;
    /**
     * Qty is a plain int written with writeInt, so a missing quantity arrives as 0.
     */
    private int Qty;
    private String Remark;
    private String RootCause;
    private String ICADesc;
    private String PCADesc;
    private String AEntryDate;
    private String Status;

    /**
     * Leaves every field null and Qty at 0 until it is filled some other way.
     */
    public ConcernPendingBody() {
    }

    /**
     * The reads must follow writeToParcel's order exactly. A new field has to be added at the same
     * position in both methods, or every field after it is read into the wrong place.
     */
    protected ConcernPendingBody(Parcel in) {
        PKId = (Integer) in.readValue(Integer.class.getClassLoader());
        TrnDate = in.readString();
        EntryDate = in.readString();
        StoreCode = in.readString();
        PartCode = in.readString();
        ChildItemCode = in.readString();
        RejectionCode = in.readString();
        Source = in.readString();
        Qty = in.readInt();
        Remark = in.readString();
        RootCause = in.readString();
        ICADesc = in.readString();
        PCADesc = in.readString();
        AEntryDate = in.readString();
        Status = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(PKId);
        dest.writeString(TrnDate);
        dest.writeString(EntryDate);
        dest.writeString(StoreCode);
        dest.writeString(PartCode);
        dest.writeString(ChildItemCode);
        dest.writeString(RejectionCode);
        dest.writeString(Source);
        dest.writeInt(Qty);
        dest.writeString(Remark);
        dest.writeString(RootCause);
        dest.writeString(ICADesc);
        dest.writeString(PCADesc);
        dest.writeString(AEntryDate);
        dest.writeString(Status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up by name to rebuild the object; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<ConcernPendingBody> CREATOR = new Creator<ConcernPendingBody>() {
        @Override
        public ConcernPendingBody createFromParcel(Parcel in) {
            return new ConcernPendingBody(in);
        }

        @Override
        public ConcernPendingBody[] newArray(int size) {
            return new ConcernPendingBody[size];
        }
    };

    public Integer getPKId() {
        return PKId;
    }

    public String getTrnDate() {
        return TrnDate;
    }

    public String getEntryDate() {
        return EntryDate;
    }

    public String getStoreCode() {
        return StoreCode;
    }

    public String getPartCode() {
        return PartCode;
    }

    public String getChildItemCode() {
        return ChildItemCode;
    }

    public String getRejectionCode() {
        return RejectionCode;
    }

    public String getSource() {
        return Source;
    }

    public int getQty() {
        return Qty;
    }

    public String getRemark() {
        return Remark;
    }

    public String getRootCause() {
        return RootCause;
    }

    public void setRootCause(String rootCause) {
        RootCause = rootCause;
    }

    public String getICADesc() {
        return ICADesc;
    }

    public void setICADesc(String ICADesc) {
        this.ICADesc = ICADesc;
    }

    public String getPCADesc() {
        return PCADesc;
    }

    public void setPCADesc(String PCADesc) {
        this.PCADesc = PCADesc;
    }

    public String getAEntryDate() {
        return AEntryDate;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
