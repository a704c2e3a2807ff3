package com.telmelia.concerncommuication.MyPassWordPattern;

import android.text.method.PasswordTransformationMethod;

/**
 * Masks a password field's text with dots.
 */
public class MyPassWordPattern extends PasswordTransformationMethod {
}
