package com.telmelia.concerncommuication;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.telmelia.concerncommuication.LoginView.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;

/**
 * Starts the program here: the stub server on 127.0.0.1, the API setting pointed at it, and the
 * manifest's launcher activity in Robolectric, whose screen is saved as target/launch-screen.png.
 * Run with: mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp extends ServerTestBase {

    @Test
    public void start() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View screen = login.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launch-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Launcher screen " + login.getLocalClassName() + " on " + apiLink()
                + ", screenshot: target/launch-screen.png");
    }
}
