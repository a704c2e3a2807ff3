package com.telmelia.concerncommuication.Model.ViewModel;

/**
 * A part produced on a line.
 */
public class GetPartDeatils {

    private String ItemCode;
    private String PartNo;
    private String PartName;

    public String getItemCode() {
        return ItemCode;
    }

    public String getPartNo() {
        return PartNo;
    }

    public String getPartName() {
        return PartName;
    }

    /** The text a chosen suggestion leaves in its AutoCompleteTextView. */
    @Override
    public String toString() {
        return PartName + "-" + PartNo + "-" + ItemCode;
    }
}
