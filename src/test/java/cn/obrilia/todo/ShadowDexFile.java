package cn.obrilia.todo;

import dalvik.system.DexFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Host stand-in for the installed APK's dex listing: under Robolectric there is no dex file, so
 * entries() lists every class under the class-path directories (target/classes with the app and
 * the unpacked AAR classes, target/test-classes). ARouter scans this list for its route roots.
 */
@Implements(DexFile.class)
public class ShadowDexFile {

    private static List<String> sClassNames;

    @Implementation
    protected Enumeration<String> entries() {
        return Collections.enumeration(classNames());
    }

    private static synchronized List<String> classNames() {
        if (sClassNames == null) {
            List<String> names = new ArrayList<>();
            try {
                // The sandbox and its parent can report the same directory; each is listed once.
                Set<File> roots = new LinkedHashSet<>();
                Enumeration<URL> urls = ShadowDexFile.class.getClassLoader().getResources("");
                while (urls.hasMoreElements()) {
                    URL url = urls.nextElement();
                    if ("file".equals(url.getProtocol())) {
                        roots.add(new File(url.toURI()).getCanonicalFile());
                    }
                }
                for (File root : roots) {
                    collect(root, root.getPath().length() + 1, names);
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot list the class path", e);
            }
            sClassNames = Collections.unmodifiableList(names);
        }
        return sClassNames;
    }

    private static void collect(File file, int rootLength, List<String> names) {
        File[] children = file.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, rootLength, names);
            } else if (child.getName().endsWith(".class")) {
                String path = child.getPath();
                names.add(path.substring(rootLength, path.length() - ".class".length())
                        .replace(File.separatorChar, '.'));
            }
        }
    }
}
