package com.ixsalia.member.setting.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.FreshDatabase;
import com.ixsalia.member.MemberChangeTest;
import com.ixsalia.member.setting.marketing.entity.SmsSendConditionEntity;
import com.ixsalia.pos.domain.DomainConfig;
import com.ixsalia.sapphire.R;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A marketing SMS is sent as a task (the program's own send call); an empty text is refused; the
 * SMS task list shows the task the back-end stand-in keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmsTaskListTest {

    @Test
    public void aSentSmsTaskIsListed() throws Exception {
        FreshDatabase.reset();
        try (BackendServer backend = BackendServer.start()) {
            RootApplication.getIxsaliaPreferenceManager().setShopId("1001");
            RootApplication.getIxsaliaPreferenceManager().setDomainConfig(backend.domainConfigJson());
            DomainConfig.INSTANCE.loadFromPreferences();
            SmsSendConditionEntity everyone = new SmsSendConditionEntity("All members", 0, 0);
            assertFalse(new SmsSendRequestCall("Marketing", "", everyone, everyone).call().isSuccess());
            assertTrue(new SmsSendRequestCall("Marketing", "Weekend sale: 20% off drinks", everyone, everyone).call().isSuccess());

            SmsTaskListActivity list = Robolectric.buildActivity(SmsTaskListActivity.class).setup().visible().get();
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            MemberChangeTest.shot(list, "a25-sms-tasks");
            RecyclerView rows = list.findViewById(R.id.rvSmsSendList);
            assertEquals("Weekend sale: 20% off drinks",
                    ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sms_content)).getText().toString());
        }
    }
}
