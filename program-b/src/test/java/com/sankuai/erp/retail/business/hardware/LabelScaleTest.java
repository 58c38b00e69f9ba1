package com.sankuai.erp.retail.business.hardware;

import static com.sankuai.erp.start.SignedInShop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import backend.BackendServer;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.goods.data.db.GoodsDbManager;
import org.robolectric.RuntimeEnvironment;
import com.sankuai.erp.base.service.labelscale.ConnectionInfo;
import com.sankuai.erp.retail.business.labelscale.ScaleManager;
import com.sankuai.erp.start.SignedInShop;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/** Signed in with a label scale on the network: the PLUs of two weighed goods saved in the goods editor reach it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = {com.sankuai.erp.start.StartProgram.DeviceBindContext.class, com.sankuai.erp.start.DeviceActivityManager.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LabelScaleTest {
    @Test
    public void thePlusOfTwoWeighedGoodsReachTheScale() throws Exception {
        List<String> commands = new CopyOnWriteArrayList<>();
        try (BackendServer backend = BackendServer.start();
                ServerSocket scale = new ServerSocket(4001, 50, InetAddress.getByName("127.0.0.1"))) {
            Thread device = new Thread(() -> answer(scale, commands));
            device.setDaemon(true);
            device.start();
            // A Sunmi T2, whose built-in printer prints the PLU list.
            org.robolectric.shadows.ShadowBuild.setModel("T2");
            SignedInShop shop = signIn(backend);
            // The scale as the barcode-scale page adds one it has found (a search scans the
            // device's own network, which a run leaves alone).
            ScaleManager.getInstance().addScale(new ConnectionInfo("127.0.0.1", 4001, false, "秤1"), result -> { });
            waitFor(() -> ScaleManager.getInstance().hasConnectedScale());

            shop.open("goods");
            // Saved before a category is chosen, the goods is refused and nothing is sent.
            assertEquals("请选择商品分类", weighedGoods(shop, "苹果", "12.8"));
            click(shop.top(), "取消");
            click(shop.main.getWindow().getDecorView(), "零食");
            assertEquals("添加成功", weighedGoods(shop, "苹果", "12.8"));
            assertEquals("添加成功", weighedGoods(shop, "香蕉", "6.5"));
            waitFor(() -> plus(commands).size() >= 2);
            List<String> plus = plus(commands);
            assertEquals(commands.toString(), 2, plus.size());
            // "!0V", the PLU, "A", the weigh code (7), the price in cents (6), "0" for weighed goods.
            assertTrue(plus.get(0), plus.get(0).startsWith("!0V0001A") && plus.get(0).substring(15, 22).equals("0012800"));
            assertTrue(plus.get(1), plus.get(1).startsWith("!0V0002A") && plus.get(1).substring(15, 22).equals("0006500"));
            assertEquals(List.of("苹果", "香蕉"), plus.stream().map(LabelScaleTest::name).collect(Collectors.toList()));

            // The till's goods table takes them with its next pull: the back end's goods push isn't
            // stood in, so the network drops and returns, on which the till pulls again.
            ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi = network.getActiveNetworkInfo();
            shadowOf(network).setActiveNetworkInfo(null);
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            idle(500);
            shadowOf(network).setActiveNetworkInfo(wifi);
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            waitFor(() -> GoodsDbManager.getInstance().queryEnabledGoods().size() >= 2);

            // The barcode-scale page's goods management lists them with the scale's acknowledgement.
            shop.open("device").getView().findViewById(R.id.view_barcode_weigher_manage).performClick();
            idle(1000);
            View root = shop.main.getWindow().getDecorView();
            click(root, "条码秤商品管理");
            idle(2000);
            waitFor(() -> texts(root.findViewById(R.id.rv_label_goods_list)).containsAll(List.of("苹果", "香蕉")) && texts(root).containsAll(List.of("127.0.0.1", "已更新")));
            screenshot(root, "label-goods");
            RecyclerView rows = root.findViewById(R.id.rv_label_goods_list);
            List<String> listed = texts(rows);
            assertTrue(listed.toString(), listed.containsAll(List.of("苹果", "香蕉")) && texts(root).contains("127.0.0.1"));
            assertEquals("已更新", row(rows, "苹果").get(6));
            thePluListIsPrinted(shop);
            // Another screen and back: the barcode-scale page shows again.
            shop.open("goods");
            shop.open("device").getView().findViewById(R.id.view_barcode_weigher_manage).performClick();
            idle(1000);
            assertTrue(texts(root).toString(), texts(root).contains("条码秤商品管理"));
            theTemplateEditorsShowTheirButtonsOverAnOpaquePage(shop);
        }
    }

    /**
     * 条码秤模板管理 and 标签模板 › 普通商品: each editor fills the page with 返回 and 保存 on the 1280x800 screen; the
     * label template's page hides the template list under it, and 返回 shows the list again.
     */
    private static void theTemplateEditorsShowTheirButtonsOverAnOpaquePage(SignedInShop shop) throws Exception {
        View root = shop.main.getWindow().getDecorView();
        click(root, "条码秤模板管理");
        idle(1500);
        screenshot(root, "scale-template");
        onScreen(find(root, "返回"), find(root, "保存"));
        assertTrue(texts(root).toString(), texts(root).containsAll(List.of("店铺名称", "生产日期", "底部文字")));
        click(root, "返回");
        assertTrue(texts(root).toString(), texts(root).contains("条码秤商品管理"));

        shop.open("device").getView().findViewById(R.id.view_label_template_manage).performClick();
        idle(1000);
        root.findViewById(R.id.view_normal).performClick();
        idle(1500);
        screenshot(root, "label-template-edit");
        // The editor's own page, in its fragment's content container, over the list in the settings pane.
        View page = find(root, "模版名称").getRootView().findViewById(R.id.list_configs);
        while (((View) page.getParent()).getId() != R.id.common_content_container) {
            page = (View) page.getParent();
        }
        View content = page;
        while (content.getId() != R.id.fragment_content) {
            content = (View) content.getParent();
        }
        assertTrue("the editor's page is opaque", page.getBackground() != null && page.getBackground().getOpacity() == android.graphics.PixelFormat.OPAQUE);
        assertEquals(content.getWidth() + "x" + content.getHeight(), page.getWidth() + "x" + page.getHeight());
        onScreen(find(page, "返回"), find(page, "保存"));
        click(page, "返回");
        idle(500);
        assertTrue(!page.isAttachedToWindow());
    }

    /**
     * 打印PLU清单 with the till's built-in printer: the close icon and 取消 print nothing; the PLU-help choice
     * unticked, 打印 prints both goods with their PLUs.
     */
    private static void thePluListIsPrinted(SignedInShop shop) throws Exception {
        DevicesTest.addBuiltInPrinter(shop, "收银打印机");
        waitFor(() -> com.sankuai.erp.printer.proxy.PrinterProxy.getInstance().getCashierPrinterStatus() == com.sankuai.erp.printer.PrintDeviceManager.PrinterStatus.CONNECTED);
        shop.open("device").getView().findViewById(R.id.view_barcode_weigher_manage).performClick();
        idle(1000);
        View root = shop.main.getWindow().getDecorView();
        click(root, "条码秤商品管理");
        idle(2000);
        int before = woyou.aidlservice.jiuiv5.SunmiPrinterService.received().length;
        View dialog = pluDialog(root);
        screenshot(dialog, "label-goods-plu-print");
        assertTrue(texts(dialog).toString(), texts(dialog).containsAll(List.of("打印PLU清单", "同时打印PLU码说明", "取消", "打印")));
        View close = dialog.findViewById(R.id.iv_close);
        assertTrue(dialog.getWidth() + " " + close.getHeight(), dialog.getWidth() >= 300 && close.getHeight() >= 48 && find(dialog, "打印").getHeight() >= 48);
        close.performClick();
        idle(500);
        assertTrue(!dialog.isAttachedToWindow());
        dialog = pluDialog(root);
        click(dialog, "取消");
        dialog = pluDialog(root);
        View help = find(dialog, "同时打印PLU码说明");
        assertTrue(((View) help.getParent()).isSelected() && help.getHeight() > 0);
        click(dialog, "同时打印PLU码说明");
        assertTrue(!((View) help.getParent()).isSelected());
        assertEquals(before, woyou.aidlservice.jiuiv5.SunmiPrinterService.received().length);
        click(dialog, "打印");
        waitFor("the PLU list on the built-in printer", () -> woyou.aidlservice.jiuiv5.SunmiPrinterService.received().length > before);
        idle(2000);
        byte[] printed = woyou.aidlservice.jiuiv5.SunmiPrinterService.received();
        String list = new String(java.util.Arrays.copyOfRange(printed, before, printed.length), Charset.forName("GBK"));
        assertTrue(list, list.contains("苹果") && list.contains("香蕉") && list.contains("0001") && list.contains("0002"));
    }

    /** 打印PLU清单 clicked: the dialog it opens. */
    private static View pluDialog(View root) {
        click(root, "打印PLU清单");
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.sankuai.erp.retail.business.hardware.dialog.PluPrintDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        idle(300);
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Each view lies whole on the 1280x800 screen. */
    private static void onScreen(View... views) {
        for (View view : views) {
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            assertTrue(at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight(),
                    view.getHeight() >= 48 && at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= 1280 && at[1] + view.getHeight() <= 800);
        }
    }

    /** Adds a goods sold by weight through the barcode scale, as a person does in the goods editor. */
    private static String weighedGoods(SignedInShop shop, String name, String price) throws Exception {
        click(shop.main.getWindow().getDecorView(), "新增商品");
        idle(1000);
        type(shop.top(), "商品名称", name);
        type(shop.top(), "售价", price);
        click(shop.top(), "重量");
        // The editor keeps its extra fields open once opened, and the barcode-scale choice.
        if (texts(shop.top()).contains("更多信息")) {
            click(shop.top(), "更多信息");
        }
        android.view.View scaleChoice = find(shop.top(), "条码秤商品");
        if (!(scaleChoice instanceof android.widget.CompoundButton) || !((android.widget.CompoundButton) scaleChoice).isChecked()) {
            click(shop.top(), "条码秤商品");
        }
        idle(1000);
        screenshot(shop.top().getRootView(), "weighed-goods");
        click(shop.top(), "保存");
        idle(1500);
        return lastToast();
    }

    /** The texts of the goods list's row that names the goods. */
    private static List<String> row(RecyclerView rows, String goods) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            List<String> row = texts(rows.getChildAt(i));
            if (row.contains(goods)) {
                return row;
            }
        }
        throw new AssertionError(goods + " not listed");
    }

    private static List<String> plus(List<String> commands) {
        return commands.stream().filter(c -> c.startsWith("!0V")).collect(Collectors.toList());
    }

    /** The goods name of a PLU command: its "B" section, four GB2312 area-position digits a character. */
    private static String name(String command) {
        String digits = command.substring(command.indexOf('B') + 1, command.indexOf('C'));
        byte[] gb = new byte[digits.length() / 2];
        for (int i = 0; i < digits.length(); i += 4) {
            gb[i / 2] = (byte) (Integer.parseInt(digits.substring(i, i + 2)) + 0xA0);
            gb[i / 2 + 1] = (byte) (Integer.parseInt(digits.substring(i + 2, i + 4)) + 0xA0);
        }
        return new String(gb, Charset.forName("GB2312"));
    }

    /**
     * The label scale on 127.0.0.1: one command a connection, answered as the scale answers a PLU
     * ("0v", its PLU, "a0") and a shortcut area ("0l00"); other commands get no answer.
     */
    private static void answer(ServerSocket scale, List<String> commands) {
        while (!scale.isClosed()) {
            try (Socket client = scale.accept()) {
                InputStream in = client.getInputStream();
                byte[] buffer = new byte[4096];
                int read = in.read(buffer);
                String command = read > 0 ? new String(buffer, 0, read, StandardCharsets.ISO_8859_1).trim() : "";
                commands.add(command);
                if (command.startsWith("!0V")) {
                    client.getOutputStream().write(("0v" + command.substring(3, 7) + "a0").getBytes(StandardCharsets.US_ASCII));
                } else if (command.startsWith("!0L")) {
                    client.getOutputStream().write("0l00".getBytes(StandardCharsets.US_ASCII));
                }
            } catch (Exception closed) {
                return;
            }
        }
    }
}
