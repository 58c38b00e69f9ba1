/*
 * Keeps one shared list of business printers, unique by name, and routes print requests from them
 * to PrinterProxy. printByType finds the first printer whose name matches and escapes the bean's
 * string fields in place with XmlEscaper. It then wraps the bean with that printer's template
 * cache and dispatches it by role. The single instance is created on the first getInstance call,
 * and initContext keeps only the first context it receives.
 */
package com.sankuai.erp.printer.biz;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.erp.printer.device.PrintCallback;
import com.sankuai.erp.printer.device.PrinterRoleEnum;
import com.sankuai.erp.printer.proxy.PrinterProxy;
import com.sankuai.erp.printer.utils.CollectionUtils;
import com.sankuai.erp.printer.utils.PrintLog;
import com.sankuai.erp.printer.utils.XmlEscaper;
import com.sankuai.erp.printer.biz.bizprinter.TemplateHolder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 业务打印机管理器
 * <p>
 *     管理BizPrinter集合，并按打印机角色向打印SDK发起打印
 */

public class BizPrinterManager {


    private static BizPrinterManager instance;

    /**
     * 上下文
     */
    Context context;
    /**
     * 业务打印机对象列表
     */
    private List<BizPrinter> bizPrinters = new ArrayList<>();

    private BizPrinterManager() {
    }

    /**
     * Created on the first call; later calls return the same instance.
     */
    public static BizPrinterManager getInstance() {
        if (instance == null) {
            instance = new BizPrinterManager();
        }
        return instance;
    }

    public void initContext(Context context) {
        // Only the first context stored is kept; later calls log a message and leave it unchanged.
        if (this.context == null) {
            this.context = context;
        } else {
            PrintLog.debug("已经初始化，无需重复初始化");
        }
    }

    /**
     * @param holder   字符串+bean对象
     * @param callback 回调接口
     */
    private void dispatchPrint(TemplateHolder holder, PrintCallback callback) {
        PrintLog.debug("业务封装层--向打印SDK发起打印");
        PrinterProxy.getInstance().print(holder, callback);
    }

    /**
     * KITCHEN, CASHIER and LABEL go to the print overload that takes a role, with that role. Any
     * other value, including NONE or null, goes to the overload without a role.
     */
    private void dispatchByRole(TemplateHolder holder, PrinterRoleEnum role, PrintCallback callback) {
        PrintLog.debug("业务封装层--向打印SDK发起打印");
        if (role == PrinterRoleEnum.KITCHEN) {
            dispatchKitchen(holder, callback);
        } else if (role == PrinterRoleEnum.CASHIER) {
            dispatchCashier(holder, callback);
        } else if (role == PrinterRoleEnum.LABEL) {
            dispatchLabel(holder, callback);
        } else {
            dispatchPrint(holder, callback);
        }

    }

    private void dispatchCashier(TemplateHolder holder, PrintCallback callback) {
        PrintLog.debug("业务封装层--向打印SDK发起收银打印");
        PrinterProxy.getInstance().print(holder, callback, PrinterRoleEnum.CASHIER);
    }

    private void dispatchKitchen(TemplateHolder holder, PrintCallback callback) {
        PrintLog.debug("业务封装层--向打印SDK发起后厨打印");
        PrinterProxy.getInstance().print(holder, callback, PrinterRoleEnum.KITCHEN);
    }

    private void dispatchLabel(TemplateHolder holder, PrintCallback callback) {
        PrintLog.debug("业务封装层--向打印SDK发起标签打印");
        PrinterProxy.getInstance().print(holder, callback, PrinterRoleEnum.LABEL);
    }

    /**
     * 发起打印动作
     *
     * @param printerName 打印机类型
     * @param bizBean     数据Bean对象
     * @param callback    回调
     */
    public void printByType(String printerName, Object bizBean, PrinterRoleEnum printerRole, PrintCallback callback) {
        PrintLog.debug("发起打印小票类型：" + printerName);
        for (BizPrinter bizPrinter : bizPrinters) {
            // TextUtils.equals treats two nulls as equal. When no printer matches, nothing is
            // printed and this method never calls the callback.
            if (TextUtils.equals(printerName, bizPrinter.printerName)) {
                // Escaping changes the caller's bean in place, so its strings stay escaped after
                // this call returns.
                convertStringFields(bizBean);
                dispatchByRole(bizPrinter.createBizBean(bizBean), printerRole, callback);
                // Only the first matching printer prints, and addBizPrinter already rejects a
                // second printer with the same name.
                break;
            }
        }
    }


    public void addBizPrinter(BizPrinter bizPrinter) {
        for (BizPrinter printer : bizPrinters) {
            // The first printer registered under a name wins; a later one with the same name is
            // dropped with a log line.
            if (TextUtils.equals(printer.printerName, bizPrinter.printerName)) {
                PrintLog.debug("已经添加过这个业务打印机，无需重复添加。业务打印机名称：" + bizPrinter.printerName);
                return;
            }
        }
        bizPrinters.add(bizPrinter);
    }

    public void updateTemplates() {
        PrintLog.debug("使用懒加载模式更新模版");
        for (BizPrinter bizPrinter : bizPrinters) {
            // Re-binds template ids for every registered printer, in the order they were added.
            bizPrinter.updateTemplates();
        }
    }

    /**
     * 转换Bean对象中的字符串字段，列表字段中的元素递归处理
     */
    private void convertStringFields(Object bean) {
        // Fields declared on the bean's class and on its superclasses are visited. List elements
        // are handled recursively, other field types are left as they are.
        List<Field> fieldList = new ArrayList<>();
        for (Class<?> type = bean.getClass(); type != null; type = type.getSuperclass()) {
            fieldList.addAll(Arrays.asList(type.getDeclaredFields()));
        }
        Field[] fields = fieldList.toArray(new Field[0]);
        if (fields != null && fields.length > 0) {
            try {
                for (Field field : fields) {
                    // Static fields are skipped, so class-level values are not escaped.
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    // setAccessible lets private and protected fields be read and written through
                    // reflection.
                    field.setAccessible(true);
                    Object value = field.get(bean);
                    if (value != null) {
                        if (value instanceof String) {
                            // The String value is replaced by the result of XmlEscaper applied to
                            // its characters.
                            field.set(bean, XmlEscaper.escape(((String) value).toCharArray()));
                        } else if (value instanceof List) {
                            List list = (List) value;
                            // Each element is processed as a bean of its own. Strings inside the
                            // elements are escaped, while the list object itself is kept.
                            if (!CollectionUtils.isAnyEmpty(list)) {
                                for (Object o : list) {
                                    convertStringFields(o);
                                }
                            }
                        }
                    }
                }
            } catch (IllegalAccessException e) {
                // An IllegalAccessException stops processing of the remaining fields; it is
                // printed, not rethrown.
                e.printStackTrace();
            }
        }
    }
}
