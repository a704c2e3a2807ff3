/*
 * Declares an empty class with no fields or methods.
 */
package com.telmelia.concerncommuication.MainAdapters;

public class MyAccountingPeriod {

}
