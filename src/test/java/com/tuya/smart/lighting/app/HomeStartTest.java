package com.tuya.smart.lighting.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.sdk.user_b.UserAccountService;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.user.bean.TuyaMerchantBean;
import com.tuya.smart.android.user.bean.TuyaUserLoginWithPwdReqBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.android.user.callback.ITuyaUserLoginOriginalCallback;
import com.tuya.smart.cloud.CloudStandIn;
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
import java.util.List;
import java.util.concurrent.Callable;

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
            ProjectManager.getInstance().setCurrentProjectId(0);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            TextView title = home.findViewById(R.id.tv_device_list_choose_type);
            TextView energy = home.findViewById(R.id.tv_energy_consumption);
            String firstDevice = cloud.store().list("devices").getJSONObject(0).getString("name");
            waitFor(() -> title != null && title.getText().toString().contains("(")
                    && energy != null && energy.getText().length() > 0 && screen(home).contains(firstDevice));
            System.out.println("The home screen shows:" + screen(home));
            System.out.println(screenshot(home.getWindow().getDecorView()));
            assertEquals(1001, ProjectManager.getInstance().getCurrentProjectId());
            assertEquals(cloud.store().list("devices").size(), count(title.getText().toString()));
        } finally {
            cloud.stop();
        }
    }

    private static int count(String title) {
        return Integer.parseInt(title.substring(title.lastIndexOf('(') + 1, title.lastIndexOf(')')));
    }

    private static void logIn(String username, String password) throws Exception {
        TuyaUserLoginWithPwdReqBean request = new TuyaUserLoginWithPwdReqBean();
        request.setUsername(username);
        request.setPassword(password);
        final User[] user = new User[1];
        new UserAccountService(RuntimeEnvironment.getApplication(), new SafeHandler(Looper.getMainLooper()))
                .loginWithPassword(request, new ITuyaUserLoginOriginalCallback<User>() {
                    @Override
                    public void onSuccess(User u, String original) {
                        user[0] = u;
                    }

                    @Override
                    public void onPreLogin(List<TuyaMerchantBean> merchants, String original) {
                    }

                    @Override
                    public void onError(String code, String msg) {
                        throw new AssertionError(code + " " + msg);
                    }
                });
        waitFor(() -> user[0] != null);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static String screen(HomeActivity home) {
        StringBuilder out = new StringBuilder();
        texts(home.getWindow().getDecorView(), out);
        return out.toString();
    }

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
        if (GraphicsMode.Mode.NATIVE != org.robolectric.config.ConfigurationRegistry.get(GraphicsMode.Mode.class)) {
            return "No screenshot: Robolectric's legacy graphics mode draws no pixels.";
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/home-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "Screenshot: " + file;
    }
}
