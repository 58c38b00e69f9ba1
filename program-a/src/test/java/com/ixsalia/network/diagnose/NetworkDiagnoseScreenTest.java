/*
 * Checks in a landscape 1280x800 Robolectric run that the network diagnosis activity, opened after
 * a signed-in main screen against a back end shared by the class, lays out its check-all button
 * and at least eight check rows. The test then clicks check-all and pumps the main looper until no
 * check is READY or RUNNING, giving up after 300 pumps. It saves a screenshot and expects 16
 * checks to have ended PASSED or FAILED. The back end starts once before the tests and stops after
 * them.
 */
package com.ixsalia.network.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import java.lang.reflect.Field;
import java.util.List;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import com.ixsalia.start.SignedInDevice;
import com.ixsalia.start.StartProgram;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The network diagnosis screen shows its checks down the screen and a check-all button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class NetworkDiagnoseScreenTest {
    /**
     * Set once in startBackEnd and shared by every test until stopBackEnd closes it.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackEnd() throws Exception {
        backend = SignedInDevice.startBackEnd();
    }

    @AfterClass
    public static void stopBackEnd() {
        SignedInDevice.stopBackEnd(backend);
    }

    @Test
    public void checkAllRunsEveryCheckOnScreen() throws Exception {
        SignedInDevice.openMainScreen(backend);
        NetworkDiagnoseActivity screen = Robolectric.buildActivity(NetworkDiagnoseActivity.class).setup().visible().get();
        SignedInDevice.pump();
        // The button is looked up from the window's decor view instead of the activity's content.
        View checkAll = screen.getWindow().getDecorView().findViewById(com.ixsalia.sapphire.R.id.title_help);
        // A width and height above zero show that the view was laid out, not just inflated.
        assertTrue("the check-all button is shown", checkAll.getWidth() > 0 && checkAll.getHeight() > 0);
        RecyclerView list = screen.findViewById(com.ixsalia.sapphire.R.id.rv_network_diagnose);
        // getChildCount counts only the rows the RecyclerView has bound, so this bound depends on
        // the screen size set in @Config.
        assertTrue("the checks fill the screen: " + list.getChildCount(), list.getChildCount() >= 8);

        checkAll.performClick();
        // The check list is read by reflection so its states can be polled directly.
        Field field = NetworkDiagnoseActivity.class.getDeclaredField("items");
        field.setAccessible(true);
        List<DiagnoseItem> items = (List<DiagnoseItem>) field.get(screen);
        // Stops as soon as no check is still READY or RUNNING. After 300 pumps it stops anyway,
        // and the count below then fails.
        for (int i = 0; i < 300 && items.stream().anyMatch(item -> item.getState() == DiagnoseState.READY
                || item.getState() == DiagnoseState.RUNNING); i++) {
            SignedInDevice.pump();
        }
        // One line per check with its index, state and detail, used as the failure message and
        // printed afterwards.
        StringBuilder states = new StringBuilder();
        for (DiagnoseItem item : items) {
            states.append(item.getIndex()).append(' ').append(item.getState()).append(' ').append(item.getDetail()).append('\n');
        }
        StartProgram.write(StartProgram.draw(screen.getWindow().getDecorView()), "target/network-diagnose.png");
        // 16 means every check that this list holds reached a final state.
        assertEquals(states.toString(), 16, items.stream().filter(item -> item.getState() == DiagnoseState.PASSED
                || item.getState() == DiagnoseState.FAILED).count());
        System.out.println(states);
    }
}
