package com.telmelia.concerncommuication.Model;

/**
 * A defect (rejection reason).
 */
public class RejectionReasons {

    private String ReasonCode;
    private String ReasonDesc;

    public String getReasonCode() {
        return ReasonCode;
    }

    public String getReasonDesc() {
        return ReasonDesc;
    }

    /** The text a chosen suggestion leaves in its AutoCompleteTextView. */
    @Override
    public String toString() {
        return ReasonDesc;
    }
}
