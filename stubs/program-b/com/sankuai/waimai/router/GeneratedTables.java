// Stand-in part of the URI router: finds the generated tables (classes in
// com.sankuai.waimai.router.generated) in the app's dex files on a device, or on the class path
// when the code runs on a JVM.
package com.sankuai.waimai.router;

import android.content.Context;

import com.sankuai.waimai.router.core.Debugger;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class GeneratedTables {
    public static final String PACKAGE = "com.sankuai.waimai.router.generated";

    private GeneratedTables() {
    }

    /** New instances of every generated class that is a {@code type}, in class-name order. */
    public static <T> List<T> load(Context context, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (String name : classNames(context)) {
            try {
                Class<?> cls = Class.forName(name, true, GeneratedTables.class.getClassLoader());
                if (type.isAssignableFrom(cls) && !cls.isInterface()) {
                    out.add(type.cast(cls.newInstance()));
                }
            } catch (Throwable t) {
                Debugger.fatal(t);
            }
        }
        return out;
    }

    private static TreeSet<String> classNames(Context context) {
        TreeSet<String> names = new TreeSet<>();
        if (context != null && context.getApplicationInfo() != null) {
            List<String> apks = new ArrayList<>();
            apks.add(context.getApplicationInfo().sourceDir);
            if (context.getApplicationInfo().splitSourceDirs != null) {
                for (String split : context.getApplicationInfo().splitSourceDirs) {
                    apks.add(split);
                }
            }
            for (String apk : apks) {
                if (apk == null) {
                    continue;
                }
                try {
                    @SuppressWarnings("deprecation")
                    dalvik.system.DexFile dex = new dalvik.system.DexFile(apk);
                    for (Enumeration<String> e = dex.entries(); e.hasMoreElements(); ) {
                        add(names, e.nextElement());
                    }
                    dex.close();
                } catch (Throwable ignore) {
                    // not a dex (e.g. on a JVM): the class path is searched below
                }
            }
        }
        if (names.isEmpty()) {
            scanClassPath(names);
        }
        return names;
    }

    private static void scanClassPath(TreeSet<String> names) {
        String dir = PACKAGE.replace('.', '/');
        try {
            ClassLoader loader = GeneratedTables.class.getClassLoader();
            for (Enumeration<URL> urls = loader.getResources(dir); urls.hasMoreElements(); ) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    File[] files = new File(URLDecoder.decode(url.getPath(), "UTF-8")).listFiles();
                    if (files != null) {
                        for (File file : files) {
                            if (file.getName().endsWith(".class")) {
                                add(names, PACKAGE + "." + file.getName().substring(0, file.getName().length() - 6));
                            }
                        }
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        String entry = e.nextElement().getName();
                        if (entry.startsWith(dir + "/") && entry.endsWith(".class")) {
                            add(names, entry.substring(0, entry.length() - 6).replace('/', '.'));
                        }
                    }
                }
            }
        } catch (Exception e) {
            Debugger.fatal(e);
        }
    }

    private static void add(TreeSet<String> names, String className) {
        if (className.startsWith(PACKAGE + ".") && className.indexOf('$') < 0
                && className.indexOf('.', PACKAGE.length() + 1) < 0) {
            names.add(className);
        }
    }
}
