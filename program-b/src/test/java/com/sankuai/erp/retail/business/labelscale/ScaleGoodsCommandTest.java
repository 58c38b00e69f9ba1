package com.sankuai.erp.retail.business.labelscale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.service.labelscale.ControlCodes;
import com.sankuai.erp.base.service.labelscale.LabelScaleService;
import com.sankuai.erp.base.service.labelscale.bean.ShortcutCommandBean;
import com.sankuai.erp.base.service.labelscale.command.PluCommand;
import com.sankuai.erp.base.service.labelscale.command.ShortcutCommand;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * What ScaleManager sends a label scale for the shop's goods (LabelScaleBeanFactory into the PLU
 * and hot-key commands) and which replies LabelScaleService takes as done.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScaleGoodsCommandTest {
    @Before
    public void setUp() {
        // The log printer that the application adds; the scale service logs every reply.
        Logger.addPrinter(new Logger.LogcatPrinter());
    }

    private static Goods goods(String plu, String shortcut) {
        Goods goods = new Goods();
        goods.setPlu(plu);
        goods.setShortcut(shortcut);
        return goods;
    }

    /** The command's text, less its CR LF ETX end. */
    private static String sent(byte[] bytes) {
        assertArrayEquals(ControlCodes.codes, Arrays.copyOfRange(bytes, bytes.length - 3, bytes.length));
        return new String(Arrays.copyOf(bytes, bytes.length - 3));
    }

    private static String zeros(int n) {
        char[] c = new char[n];
        Arrays.fill(c, '0');
        return new String(c);
    }

    @Test
    public void goodsGoToTheScaleWithTheirPluCodePriceInCentsWeighTypeShelfLifeAndName() {
        Goods apples = goods("12", null);
        apples.setWeighCode("1234567");
        apples.setSellingPrice(650);
        apples.setCanWeigh(true);
        apples.setShelfLife("7");
        // Longer than the scale's ten characters: "Milk Tea L" is sent, in GB area codes.
        apples.setName("Milk Tea Large");
        String record = sent(new PluCommand(LabelScaleBeanFactory.toPluCommand(apples)).toBytes());
        // PLU 0012, code 1234567, 6.50 per kg, weighed (0), three empty info fields, 7 days, shop 25.
        assertTrue(record, record.startsWith("!0V0012A1234567000650" + "0" + "000000" + "007" + "25"));
        String name = "0345037303760375030003520369036503000344";
        assertTrue(record, record.endsWith("B" + name + "C" + name + "D" + name + "E"));

        // Goods sold by the piece are sent with weigh type 1.
        apples.setCanWeigh(false);
        record = sent(new PluCommand(LabelScaleBeanFactory.toPluCommand(apples)).toBytes());
        assertEquals('1', record.charAt("!0V0012A1234567000650".length()));
    }

    @Test
    public void eachHotKeyCarriesThePluOfTheGoodsSetOnItInItsArea() {
        // Hot key 1 and hot key 37 (the first of the second area); goods without a hot key, or
        // with one the scale hasn't, set none.
        List<Goods> shopGoods = Arrays.asList(goods("12", "1"), goods("5", "37"), goods("8", null),
                goods("9", "73"), goods("7", "3"));
        ShortcutCommandBean area1 = LabelScaleBeanFactory.toShortcutCommand(shopGoods);
        ShortcutCommandBean area2 = LabelScaleBeanFactory.toShortcutCommand(shopGoods);
        area2.isArea1 = false;

        assertEquals("!0L00A" + "0012" + "0000" + "0007" + zeros(33 * 4) + "B",
                sent(new ShortcutCommand(area1).toBytes()));
        assertEquals("!0L01A" + "0005" + zeros(35 * 4) + "B", sent(new ShortcutCommand(area2).toBytes()));
    }

    @Test
    public void onlyTheScalesOwnAcknowledgementCountsAsSent() {
        // PLU: "0v", the PLU number, "a" and a status digit; a line end may follow.
        assertTrue(LabelScaleService.validatePlu("0v0012a0\r\n"));
        assertFalse(LabelScaleService.validatePlu(""));
        assertFalse(LabelScaleService.validatePlu("0v12a0"));
        // Hot keys: "0l0" and a digit.
        assertTrue(LabelScaleService.validateShortcut("0l01\r\n"));
        assertFalse(LabelScaleService.validateShortcut("0v0012a0"));
    }
}
