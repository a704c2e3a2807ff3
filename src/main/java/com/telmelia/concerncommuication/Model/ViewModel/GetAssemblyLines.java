package com.telmelia.concerncommuication.Model.ViewModel;

/**
 * An assembly line: Value is its store code, Text its name.
 */
public class GetAssemblyLines {

    private String Value;
    private String Text;

    public String getValue() {
        return Value;
    }

    public String getText() {
        return Text;
    }

    /** The text a chosen suggestion leaves in its AutoCompleteTextView. */
    @Override
    public String toString() {
        return Text;
    }
}
