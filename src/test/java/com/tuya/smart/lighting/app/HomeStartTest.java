/*
 * Runs the launcher the way a user starts it, under Robolectric: it starts the TestCloud server,
 * logs the seed user in through UserAccountService, resets the current project to 0, then builds
 * HomeActivity and polls until the device title, the energy total and the first device's name all
 * appear. The helpers text, screen and texts read the view tree afresh on every poll. count parses
 * the number in the title's last parentheses. screenshot writes a PNG only when native graphics is
 * in force. The try/finally stops the cloud even when an assertion or the wait fails.
 */
package com.tuya.smart.lighting.app;

import static com.tuya.smart.cloud.TestCloud.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.sdk.user_b.UserAccountService;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.user.bean.TuyaUserLoginWithPwdReqBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.cloud.CloudStandIn;
import com.tuya.smart.cloud.Rec;
import com.tuya.smart.cloud.TestCloud;
import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.project.manager.ProjectManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start, as a user runs it: the launcher activity against the cloud stand-in, after
 * the seed user logs in. Prints what the screen shows (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {

    @Test
    public void launcherShowsTheProjectsDevicesAndEnergyCard() throws Exception {
        CloudStandIn cloud = TestCloud.start();
        try {
            logIn("demo@example.com", "123456");
            // Starting from 0 means the later check for 1001 can only pass if starting
            // HomeActivity picks the project itself.
            ProjectManager.getInstance().setCurrentProjectId(0);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // The expected name comes from the first record of the cloud store's "devices" list,
            // not from the UI, so the wait checks that this record reaches the screen.
            String firstDevice = cloud.store().list("devices").getJSONObject(0).getString("name");
            // The lists come once the project is loaded: look the views up again each time.
            waitFor(() -> text(home, R.id.tv_device_list_choose_type).contains("(")
                    && !text(home, R.id.tv_energy_consumption).isEmpty() && screen(home).contains(firstDevice));
            // Read once after the wait, so count parses the settled title rather than an
            // intermediate one.
            String title = text(home, R.id.tv_device_list_choose_type);
            System.out.println("The home screen shows:" + screen(home));
            System.out.println(screenshot(home.getWindow().getDecorView()));
            assertEquals(1001, ProjectManager.getInstance().getCurrentProjectId());
            // count takes the digits between the last '(' and the last ')', so "All devices (3)"
            // gives 3, and that must equal the number of device records in the store.
            assertEquals(cloud.store().list("devices").size(), count(title));
        } finally {
            cloud.stop();
        }
    }

    /**
     * The title must hold a "(n)" pair; the wait above ensures it contains '(' before this runs.
     */
    private static int count(String title) {
        return Integer.parseInt(title.substring(title.lastIndexOf('(') + 1, title.lastIndexOf(')')));
    }

    private static void logIn(String username, String password) throws Exception {
        TuyaUserLoginWithPwdReqBean request = new TuyaUserLoginWithPwdReqBean();
        request.setUsername(username);
        request.setPassword(password);
        Rec<User> user = new Rec<>();
        // The login result arrives through the Rec callback, and the assertion below requires it
        // to yield a non-null User.
        new UserAccountService(RuntimeEnvironment.getApplication(), new SafeHandler(Looper.getMainLooper())).loginWithPassword(request, user);
        assertNotNull(user.ok());
    }

    private static String text(HomeActivity home, int id) {
        TextView view = home.findViewById(id);
        // A view that is not inflated yet reads as "", so a poll condition evaluates to false
        // instead of throwing.
        return view == null ? "" : view.getText().toString();
    }

    private static String screen(HomeActivity home) {
        StringBuilder out = new StringBuilder();
        texts(home.getWindow().getDecorView(), out);
        return out.toString();
    }

    /**
     * Depth-first walk that appends each visible TextView's non-empty text on its own indented
     * line. A view that is not VISIBLE is skipped together with its whole subtree, so hidden text
     * never shows in the printout.
     */
    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Robolectric draws pixels only in its native graphics mode (-Drobolectric.graphicsMode=NATIVE). */
    private static String screenshot(View root) throws Exception {
        // Reads the graphics mode in force for this test; in any mode other than NATIVE a message
        // is returned in place of a path, so the caller's println still works.
        if (GraphicsMode.Mode.NATIVE != org.robolectric.config.ConfigurationRegistry.get(GraphicsMode.Mode.class)) {
            return "No screenshot: Robolectric's legacy graphics mode draws no pixels.";
        }
        // The bitmap takes the decor view's laid-out size, so the capture matches what was
        // measured on screen.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Resolved against the working directory, so the PNG lands in target under wherever the
        // tests run, replacing any earlier capture.
        File file = new File("target/home-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect on the pixels written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "Screenshot: " + file;
    }
}
