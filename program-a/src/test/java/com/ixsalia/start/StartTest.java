/*
 * Checks the start of program A under Robolectric. The application object must be a
 * CrashApplication, the package's launch intent must name LoginActivity, and the login screen,
 * once built and idle, must show at least two visible edit fields. A second test calls the login
 * activity's view-creation hook directly and expects a LinearLayout back.
 */
package com.ixsalia.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.EditText;
import com.ixsalia.crash.model.CrashApplication;
import com.ixsalia.login.view.LoginActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The start: the manifest's CrashApplication boots and its launcher shows the login form. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class StartTest {
    @Test
    public void theApplicationBootsAndTheLauncherShowsTheLoginForm() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof CrashApplication);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().visible().get();
        // Runs the work queued on the main looper, so views that the start posts are in place
        // before the count.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(countShownEditTexts(login.getWindow().getDecorView()) >= 2);
    }

    @Test
    public void theLoginScreenKeepsTheViewsItsInflaterBuilds() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Calls the inflater hook with no parent and an empty attribute set; the assertions
        // require a built LinearLayout instead of null.
        View view = login.onCreateView(null, "LinearLayout", login, Robolectric.buildAttributeSet().build());
        assertNotNull(view);
        assertTrue(view instanceof LinearLayout);
    }

    /**
     * Recurses through the tree and skips any view that is not VISIBLE together with all its
     * children. For example, a visible form with two fields and a third one GONE counts 2.
     */
    private static int countShownEditTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return 0;
        }
        int count = view instanceof EditText ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += countShownEditTexts(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }
}
