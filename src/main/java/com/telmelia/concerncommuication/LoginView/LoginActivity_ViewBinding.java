/*
 * Connects five views in LoginActivity's layout to its fields and later clears them. The
 * one-argument constructor searches the activity's window decor view. The two-argument constructor
 * looks each view up by id under the given root, and Utils.findRequiredViewAsType fails if a view
 * is missing or has the wrong type. unbind sets the fields back to null.
 */
package com.telmelia.concerncommuication.LoginView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmelia.concerncommuication.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Passing the decor view lets the lookup reach every view in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txtHeader'", TextView.class);
    target.edtUsername = Utils.findRequiredViewAsType(source, R.id.edt_Username, "field 'edtUsername'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_Password, "field 'edtPassword'", EditText.class);
    target.btnLoginSining = Utils.findRequiredViewAsType(source, R.id.btn_Login_Sining, "field 'btnLoginSining'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call finds target already null and throws, so a binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
    target.txtHeader = null;
    target.edtUsername = null;
    target.edtPassword = null;
    target.btnLoginSining = null;
  }
}
