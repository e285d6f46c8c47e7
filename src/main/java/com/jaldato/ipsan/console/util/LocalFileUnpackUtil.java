/*
 * Copies native libraries and keystore files out of the classpath into a local directory and loads
 * the libraries into the JVM. unpackLibrary chooses the file list by operating-system name and
 * gets a class loader from the UI main class. It passes each name to transResourceFromCache, which
 * loads a file that is already there or extracts it first and then loads it. On Windows, addDir
 * then appends the directory to the native library search path.
 */
package com.jaldato.ipsan.console.util;

import com.jaldato.console.SFC;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

public class LocalFileUnpackUtil {
    /**
     * Destination paths are built by plain concatenation with each file name, so this value must
     * already end with a path separator.
     */
    static String SWT_LIB_PATH = SFC.JAVA_DLL_PATH_NAME;

    /**
     * Only the Windows list is followed by addDir; the Linux branch extracts and loads without
     * touching the library path.
     */
    static final String SWT_WIN32_3235_LIB[] = {
        "swt-win32-3740.dll", "swt-gdip-win32-3740.dll",
        "ICE_JNIRegistry.dll", "client.keystore", "server.keystore"
    };

    static final String SWT_LINUX_3235_LIB[] = {
        "libcairo-swt.so", "libswt-atk-gtk-3235.so", "libswt-awt-gtk-3235.so",
        "libswt-cairo-gtk-3235.so", "libswt-glx-gtk-3235.so",
        "libswt-gnome-gtk-3235.so", "libswt-gtk-3235.so", "libswt-pi-gtk-3235.so",
        "libswt-mozilla-gcc3-gtk-3235.so", "libswt-mozilla-gtk-3235.so",
        "client.keystore", "server.keystore"
    };

    /**
     * 解压本地库：解压读取到的文件，并将文件加载到jvm
     */
    public static void unpackLibrary() {
        try {
            // load the Main class to obtain its class loader
            Class mainClass = Class.forName(
                    "com.jaldato.ipsan.console.ui.Main");
            // Creating an instance needs an accessible no-argument constructor on Main; any
            // failure here or later is caught below and only printed, so startup goes on without
            // the libraries.
            ClassLoader mainClassLoader = mainClass.newInstance().getClass()
                    .getClassLoader();

            // An operating-system name containing neither string gets nothing extracted.
            String os = SFC.OS_NAME;
            if (os.indexOf("Windows") != -1) { // windows
                for (String item : SWT_WIN32_3235_LIB) {
                    transResourceFromCache(mainClassLoader, item,
                            SWT_LIB_PATH + item);
                }
                addDir(SWT_LIB_PATH);
            } else if (os.indexOf("Linux") != -1) { // linux
                for (String item : SWT_LINUX_3235_LIB) {
                    transResourceFromCache(mainClassLoader, item,
                            SWT_LIB_PATH + item);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The keystore entries are copied but not passed to System.load because they are data files;
     * every other entry is loaded from its absolute destination path.
     */
    protected static void transResourceFromCache(ClassLoader classLoader,
            String resourceName, String dstUrl) throws IOException {
        // 判断库文件是否存在
        if (new File(dstUrl).exists()) {
            // keystore 文件不作为库加载
            if (resourceName.contains("client.keystore")
                    || resourceName.contains("server.keystore")) {
                // do nothing
            } else {
                // 文件存在直接尝试加载而不在解压缩
                System.load(dstUrl);
            }
            // An existing file is never overwritten, so whatever copy is on disk stays in use
            // until it is removed.
            return;
        }

        InputStream in = classLoader
                .getResourceAsStream("com/jaldato/ipsan/console/ui/"
                        + resourceName);
        // A missing resource is skipped silently: nothing is written and nothing is loaded.
        if (null == in) {
            return;
        }
        BufferedOutputStream out = null;
        boolean copied = false;
        try {
            out = new BufferedOutputStream(
                    new FileOutputStream(dstUrl));
            int position = -1;
            while (-1 != (position = in.read())) {
                out.write(position);
            }
            out.close();
            copied = true;
        } finally {
            // When the copy fails, the partial file is closed and deleted so a later start does
            // not find it and load it as if it were complete.
            if (!copied) {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        // the incomplete file is deleted below
                    }
                }
                new File(dstUrl).delete();
            }
            // The input stream is closed on both paths, and an exception from the copy still
            // reaches unpackLibrary after this cleanup.
            in.close();
        }

        // 解压缩后加载库文件
        if (resourceName.equals("client.keystore")
                || resourceName.equals("server.keystore")) {
            // do nothing
        } else {
            System.load(dstUrl); /* load the file of the library */
        }
    }

    /**
     * Replaces ClassLoader's private usr_paths array with a copy that has the directory appended,
     * and mirrors the change in java.library.path. A directory already listed returns early, so
     * repeated calls add it once.
     */
    public static void addDir(String s) throws IOException {
        try {
            // This enables the java.library.path to be modified at
            // runtime
            Field field = ClassLoader.class.getDeclaredField("usr_paths");
            field.setAccessible(true);
            String[] paths = (String[]) field.get(null);
            for (int i = 0; i < paths.length; i++) {
                if (s.equals(paths[i])) {
                    return;
                }
            }
            String[] tmp = new String[paths.length + 1];
            System.arraycopy(paths, 0, tmp, 0, paths.length);
            tmp[paths.length] = s;
            field.set(null, tmp);
            System.setProperty("java.library.path",
                    System.getProperty("java.library.path")
                    + File.pathSeparator + s);
        } catch (IllegalAccessException e) {
            throw new IOException("Failed to get permissions to set library path");
        } catch (NoSuchFieldException e) {
            throw new IOException("Failed to get field handle to set library path");
        }
    }
}
