/*
 * Drives LoginActivity under Robolectric against the local server that ServerTestBase starts
 * before each test. Each test types into the user code and password fields and presses the login
 * button. The tests cover what a successful login stores in DataHandler, GlVars and LoginInfo, and
 * how the password travels in the request. They also cover the toast on a rejected password, the
 * field errors on empty input, and the route through ApiSettingActivity when no API link is
 * stored.
 */
package com.telmelia.concerncommuication;

import android.content.Intent;

import com.telmelia.concerncommuication.ApiSettingView.ApiSettingActivity;
import com.telmelia.concerncommuication.DataHolder.DataHandler;
import com.telmelia.concerncommuication.LoginView.LoginActivity;
import com.telmelia.concerncommuication.com.mungiengineers.login.info.LoginInfo;
import com.telmelia.concerncommuication.glvars.GlVars;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTestBase {

    @Test
    public void rightPasswordOpensSettingAndKeepsTheUser() {
        // login() fails the test unless the next started activity is SettingActivity, so the
        // checks below run only after the server accepted the credentials.
        login("QA01", "Quality@2026");
        assertEquals("QA01", dataHandler.getData("UserCode"));
        assertEquals("Quality@2026", dataHandler.getData("Password"));
        assertEquals("QA01", GlVars.User_Code);
        assertEquals("Asha Patil", GlVars.Printed_Name);
        assertFalse(LoginInfo.gStrEmployeeImage.isEmpty());
    }

    @Test
    public void thePasswordIsSentInTheBodyNotInTheUrl() throws Exception {
        List<String> requests = new CopyOnWriteArrayList<>();
        // Replaces the link ServerTestBase stored with one to a server that answers 200 with this
        // JSON whatever is sent. That server records each request as its URI, a space, then its
        // body.
        dataHandler.addData(DataHandler.API_LINK, fixedServer(200, "{\"UserName\":\"Asha Patil\"}", requests));
        login("QA01", "Quality@2026");
        // Element 0 is the request URI and element 1 the body, because fixedServer joins them with
        // a single space. The '@' in the password arrives form-encoded as %40.
        String[] uriAndBody = requests.get(0).split(" ");
        assertTrue(uriAndBody[0], uriAndBody[0].startsWith("/api/LogIn/Login?pstrUserCode=QA01"));
        assertFalse(uriAndBody[0], uriAndBody[0].contains("Quality"));
        assertEquals("pstrPassword=Quality%402026", uriAndBody[1]);
    }

    @Test
    public void wrongPasswordToastsTheServersMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_Username, "QA01");
        type(login, R.id.edt_Password, "wrong");
        click(login, R.id.btn_Login_Sining);
        // The stub server answers a wrong password with HTTP 400 and this text as its Message,
        // which the activity shows as a toast. waitFor keeps idling the main looper until that
        // asynchronous answer has been delivered.
        waitFor(() -> "Invalid User Code or Password".equals(ShadowToast.getTextOfLatestToast()));
        // Null means the rejected login opened no other activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsGetTheirErrorAndNothingIsSent() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty only the user code error is checked. The second click, after a
        // user code is typed, then reaches the password check.
        click(login, R.id.btn_Login_Sining);
        assertEquals("Enter User Code", error(login, R.id.edt_Username).toString());
        type(login, R.id.edt_Username, "QA01");
        click(login, R.id.btn_Login_Sining);
        assertEquals("Enter Password", error(login, R.id.edt_Password).toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void withoutALinkTheApiSettingOpensAndItsLinkIsUsed() {
        // An empty stored link makes LoginActivity open ApiSettingActivity and finish itself
        // during setup, before any login is tried.
        dataHandler.addData(DataHandler.API_LINK, "");
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent setting = nextStarted(first);
        assertEquals(ApiSettingActivity.class.getName(), setting.getComponent().getClassName());
        assertTrue(first.isFinishing());

        // The intent LoginActivity sent is passed on, so ApiSettingActivity starts with whatever
        // it carried.
        ApiSettingActivity apiSetting = Robolectric.buildActivity(ApiSettingActivity.class, setting).setup().get();
        type(apiSetting, R.id.edt_ApiLink, apiLink());
        click(apiSetting, R.id.btn_Save);
        assertEquals(LoginActivity.class.getName(), nextStarted(apiSetting).getComponent().getClassName());
        assertEquals(apiLink(), dataHandler.getData(DataHandler.API_LINK));
        // Logging in afterwards shows that the link typed and saved here reaches the running
        // server.
        login("QA01", "Quality@2026");
    }
}
