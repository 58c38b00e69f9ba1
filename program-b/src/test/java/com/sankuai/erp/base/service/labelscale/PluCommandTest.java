/*
 * Builds one PLU command from a bean with a few fields set and checks the record's fixed-width
 * start, its total length, one two-character field and the three trailing control bytes.
 */
package com.sankuai.erp.base.service.labelscale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sankuai.erp.base.service.labelscale.bean.PluCommandBean;
import com.sankuai.erp.base.service.labelscale.command.PluCommand;
import java.util.Arrays;
import org.junit.Test;

/** The PLU record that the label scale receives: fixed-width fields, names, then CR LF ETX. */
public class PluCommandTest {
    @Test
    public void recordPadsTruncatesAndEndsWithControlCodes() {
        PluCommandBean bean = new PluCommandBean();
        bean.plu.setText("12");
        bean.goodsCode.setText("1234567890");
        bean.price.setText("650");
        bean.nameQuwei = "0333";
        byte[] bytes = new PluCommand(bean).toBytes();
        // Leaves off the three trailing bytes so the rest can be read as text; the last assertion
        // checks those bytes.
        String text = new String(Arrays.copyOf(bytes, bytes.length - 3));
        // In these 21 characters plu 12 appears as 0012, goodsCode 1234567890 is cut to 1234567
        // and price 650 is zero-padded to 000650.
        assertEquals("!0V0012A1234567000650", text.substring(0, 21));
        assertEquals(3 + 4 + 1 + 77 - 4 + "B0333C0333D0333E".length(), text.length());
        // The offset is 8 + 7 + 6 + 1 + 6 + 3 = 31, and the two characters there must be 25.
        assertEquals("25", text.substring(8 + 7 + 6 + 1 + 6 + 3, 8 + 7 + 6 + 1 + 6 + 3 + 2));
        assertArrayEquals(ControlCodes.codes, Arrays.copyOfRange(bytes, bytes.length - 3, bytes.length));
    }
}
