/*
 * Resets the database, starts a signed-in back end and adds two members through PosMemberAddModel.
 * It then opens the member list and clicks its export button. Once the mail dialog shows, a second
 * MemberExcelExporter on the same activity rebuilds the export path, which is expected to name the
 * file the list just wrote. That .xls is read with jxl and checked for the heading cell, three
 * rows, and each member's name and phone. Pressing send with no address must then show the
 * no-input error, and the back end is stopped in the finally block even when an assertion fails.
 */
package com.ixsalia.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import backend.BackendServer;
import com.ixsalia.db.FreshDatabase;
import com.ixsalia.db.entity.CustomerVipEntity;
import com.ixsalia.main.PosActivity;
import com.ixsalia.member.model.PosMemberAddModel;
import com.ixsalia.member.transfer.MemberExcelExporter;
import com.ixsalia.sapphire.R;
import com.ixsalia.start.SignedInDevice;
import java.io.File;
import jxl.Sheet;
import jxl.Workbook;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Behind the licence check, the member list's export: the shop's two members written to the .xls
 * file (a heading row and a row each), then the mail dialog, which refuses an empty address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberExportTest {

    @Test
    public void membersAreExportedToAnXlsFile() throws Exception {
        // The reset leaves only the two members added below, which the row count of 3 depends on.
        FreshDatabase.reset();
        BackendServer backend = SignedInDevice.startBackEnd();
        try {
            PosActivity main = SignedInDevice.openMainScreen(backend);
            PosMemberAddModel add = new PosMemberAddModel(main);
            // Each add must return true; the card, name and phone set by member() are what the
            // sheet is later checked against.
            assertTrue(add.addMember(member("8001", "Ann", "13900000001"), "0", "0", "0", "", "", ""));
            assertTrue(add.addMember(member("8002", "Bob", "13900000002"), "0", "0", "0", "", "", ""));
            add.close();

            MemberListActivity list = Robolectric.buildActivity(MemberListActivity.class,
                    MemberChangeTest.openSettingsEntry(main, R.id.member_list)).setup().visible().get();
            SignedInDevice.pump();
            list.findViewById(R.id.tv_member_export).performClick();
            // The export runs before the dialog opens, so waiting for the dialog also waits for
            // the file.
            SignedInDevice.pumpUntil(() -> list.sendToMail.isShowing());
            assertTrue("the mail dialog follows the export", list.sendToMail.isShowing());
            MemberExcelExporter path = new MemberExcelExporter(list);
            path.buildExportPath();
            Workbook book = Workbook.getWorkbook(new File(path.getExportPath()));
            Sheet sheet = book.getSheet(0);
            assertEquals(list.getString(R.string.export_vip_name), sheet.getCell(0, 0).getContents());
            // One heading row plus one row per member gives 3.
            assertEquals(3, sheet.getRows());
            StringBuilder rows = new StringBuilder();
            for (int row = 1; row < sheet.getRows(); row++) {
                // Column 0 holds the name and column 2 the phone, joined as "Ann 13900000001;", so
                // the check below does not depend on row order.
                rows.append(sheet.getCell(0, row).getContents()).append(' ').append(sheet.getCell(2, row).getContents()).append(';');
            }
            book.close();
            assertTrue(rows.toString(), rows.toString().contains("Ann 13900000001;") && rows.toString().contains("Bob 13900000002;"));

            // The address field is left untouched, so send must show the no-input error instead of
            // mailing.
            list.sendToMail.findViewById(R.id.tv_mail_send).performClick();
            assertEquals(list.getString(R.string.pos_report_export_mail_no_input),
                    ((TextView) list.sendToMail.findViewById(R.id.tv_mail_error)).getText().toString());
            MemberChangeTest.shot(list.sendToMail.getWindow().getDecorView(), "member-export-mail");
        } finally {
            SignedInDevice.stopBackEnd(backend);
        }
    }

    /**
     * Only card, name and phone are set; every other field keeps CustomerVipEntity's defaults.
     */
    private static CustomerVipEntity member(String card, String name, String phone) {
        CustomerVipEntity vip = new CustomerVipEntity();
        vip.card = card;
        vip.name = name;
        vip.phone = phone;
        return vip;
    }
}
