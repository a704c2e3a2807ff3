/*
 * Covers the screens that follow a successful login. These are SettingActivity's company, site and
 * period spinners filled from the stub server, MainActivity's five tiles, and the header's
 * overflow menu with logout and change password. Each test logs in first through
 * ServerTestBase.login, builds the next activity itself and follows started intents with
 * nextStarted. The change password test checks the strength meter and the validation messages. It
 * then changes the password on the server and logs in with the new one.
 */
package com.telmelia.concerncommuication;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.telmelia.concerncommuication.Activity.ChangePasswordActivity;
import com.telmelia.concerncommuication.Activity.MainActivity;
import com.telmelia.concerncommuication.LoginView.LoginActivity;
import com.telmelia.concerncommuication.MenuActivity.ActionAnalysisActivity;
import com.telmelia.concerncommuication.MenuActivity.ConcernActivity;
import com.telmelia.concerncommuication.MenuActivity.ReportActivity;
import com.telmelia.concerncommuication.MenuActivity.ViewActionAnalysisActivity;
import com.telmelia.concerncommuication.MenuActivity.ViewConcernActivity;
import com.telmelia.concerncommuication.Model.MainModel.SlectedCompanyList;
import com.telmelia.concerncommuication.SettingView.SettingActivity;
import com.telmelia.concerncommuication.glvars.GlVars;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingAndMenuTest extends ServerTestBase {

    @Test
    public void aSecondCompanyReloadsTheSitesAndOkOpensTheMenu() {
        // The intent login returned is passed in, so SettingActivity starts with whatever
        // LoginActivity put in it.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, login("QA01", "Quality@2026")).setup().get();
        Spinner company = setting.findViewById(R.id.spn_Company);
        Spinner site = setting.findViewById(R.id.spn_Site);
        Spinner period = setting.findViewById(R.id.spn_Accounting);
        // The expected counts come from stubs/stub-data.json. waitFor is needed because the
        // spinners fill from network answers.
        waitFor(() -> site.getCount() == 2 && period.getCount() == 2);

        // Choosing the second company makes the activity load that company's sites again, and the
        // periods follow the newly selected site.
        company.setSelection(1);
        waitFor(() -> site.getCount() == 1 && period.getCount() == 1);
        assertEquals("AUR", ((SlectedCompanyList) site.getSelectedItem()).getSiteCode());

        // OK sends the chosen company, site and period to SelectDateOk, and the stub server's
        // Message there becomes the toast checked below.
        click(setting, R.id.btn_Ok);
        assertEquals(MainActivity.class.getName(), nextStarted(setting).getComponent().getClassName());
        assertEquals("AUR", GlVars.Site_Code);
        assertEquals("Company, Site And Period Selected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachTileOpensItsScreen() {
        login("QA01", "Quality@2026");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tiles[i] is expected to open screens[i], so both arrays must keep the same order and
        // length.
        int[] tiles = {R.id.lyt_Component, R.id.lyt_Reworking, R.id.lyt_Capitla, R.id.lyt_Returnable, R.id.lyt_nonReturnable};
        Class<?>[] screens = {ConcernActivity.class, ViewConcernActivity.class, ViewActionAnalysisActivity.class,
                ReportActivity.class, ActionAnalysisActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            // nextStarted removes each intent it returns, so every round sees only what its own
            // click started.
            click(main, tiles[i]);
            assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
        }
    }

    @Test
    public void logoutClearsThePasswordAndReturnsToLogin() {
        login("QA01", "Quality@2026");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The popup is not part of the activity's view tree, so the item is tapped inside the
        // PopupWindow's content.
        overflowItem(main, R.id.txt_Logout);
        assertEquals("", dataHandler.getData("Password"));
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void changePasswordChecksTheNewOneAndChangesItOnTheServer() {
        login("QA01", "Quality@2026");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        overflowItem(main, R.id.txt_Change_Password);
        Intent open = nextStarted(main);
        assertEquals(ChangePasswordActivity.class.getName(), open.getComponent().getClassName());
        // Building from the intent MainActivity sent keeps anything it carried.
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, open).setup().get();
        TextView strength = change.findViewById(R.id.password_strength);

        type(change, R.id.editText_oldPassword, "Quality@2026");
        // Ten lowercase letters rate Weak, and the click is refused for lacking a special
        // character while the confirm field is still empty.
        type(change, R.id.editText_Password, "abcdefghij");
        assertEquals("Weak", strength.getText().toString());
        click(change, R.id.button);
        assertEquals("Password must have at least one special character !!", error(change, R.id.editText_Password).toString());

        // Mixed case letters with a special character and digits rate Very Strong, with the
        // progress bar at 100.
        type(change, R.id.editText_Password, "Better@2027");
        assertEquals("Very Strong", strength.getText().toString());
        assertEquals(100, ((ProgressBar) change.findViewById(R.id.progressBar)).getProgress());
        type(change, R.id.editText_Confirm, "Better@2028");
        click(change, R.id.button);
        assertEquals("Password Mismatch", error(change, R.id.editText_Confirm).toString());
        // A confirm that differs only in letter case still mismatches, so the comparison is case
        // sensitive.
        type(change, R.id.editText_Confirm, "bETTER@2027");
        click(change, R.id.button);
        assertEquals("Password Mismatch", error(change, R.id.editText_Confirm).toString());

        // The stub server changes the stored password only when the old one matches and the new
        // and confirm ones are equal and not empty.
        type(change, R.id.editText_Confirm, "Better@2027");
        click(change, R.id.button);
        assertEquals(LoginActivity.class.getName(), nextStarted(change).getComponent().getClassName());
        assertEquals("Password Changed Successfully", ShadowToast.getTextOfLatestToast());
        // The stub server now holds only the new password, so this login shows the change reached
        // it.
        login("QA01", "Better@2027");
    }

    /** Opens the header's overflow menu and taps one of its items. */
    private static void overflowItem(Activity activity, int item) {
        // click idles the main looper, so the popup is already showing when it is looked up.
        click(activity, R.id.img_Overflow);
        // The popup is found through the application's shadow because it does not belong to the
        // activity's views.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(item).performClick();
    }
}
