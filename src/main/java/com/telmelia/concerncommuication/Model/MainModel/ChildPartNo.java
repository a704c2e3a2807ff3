package com.telmelia.concerncommuication.Model.MainModel;

import com.telmelia.concerncommuication.Model.ViewModel.GetPartDeatils;

/**
 * A child part from a part's BOM list; it has a part's fields.
 */
public class ChildPartNo extends GetPartDeatils {
}
