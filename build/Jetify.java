/*
 * Unpacks each jar named after the output folder, in argument order, writing every entry except
 * directories and META-INF files under that folder at the same relative path. Class files first
 * pass through ASM: a ClassReader feeds a ClassRemapper, which asks the anonymous Remapper for
 * each type name it meets in the class, and a ClassWriter collects the rewritten bytes. Other
 * files are copied byte for byte. The remapper replaces the first prefix in NAMES that a name
 * starts with.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Part of the resource step: unpacks the AARs' class jars into the output folder, moving the old
 * support-library names that some of them still use (SmartRefreshLayout 2.0.6) to AndroidX's, as
 * Android's jetifier would. Usage: Jetify OUTPUT_DIR JAR...
 */
public class Jetify {
    /**
     * The first matching prefix wins, so the order matters: the ViewPager pair must stay above
     * "android/support/v4/view/". That way
     * "android/support/v4/view/ViewPager$OnPageChangeListener" becomes
     * "androidx/viewpager/widget/ViewPager$OnPageChangeListener", while
     * "android/support/v4/view/ViewCompat" falls through to "androidx/core/view/ViewCompat".
     */
    private static final String[][] NAMES = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/app/", "androidx/fragment/app/"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
    };

    public static void main(String[] args) throws IOException {
        Path out = Paths.get(args[0]);
        // Names arrive in internal form with slashes. A name with no matching prefix comes back
        // unchanged.
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (String[] pair : NAMES) {
                    if (name.startsWith(pair[0])) {
                        return pair[1] + name.substring(pair[0].length());
                    }
                }
                return name;
            }
        };
        for (int i = 1; i < args.length; i++) {
            try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[i]))) {
                for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                    // Manifests and signature files are left out.
                    if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                        continue;
                    }
                    byte[] bytes = in.readAllBytes();
                    if (entry.getName().endsWith(".class")) {
                        // Flags 0 recompute neither frames nor max sizes. The reader's values are
                        // kept, since only names change.
                        ClassWriter writer = new ClassWriter(0);
                        new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0);
                        bytes = writer.toByteArray();
                    }
                    // If two jars hold the same entry name, Files.write overwrites the earlier
                    // file, so the later jar's copy is kept.
                    Path target = out.resolve(entry.getName());
                    Files.createDirectories(target.getParent());
                    Files.write(target, bytes);
                }
            }
        }
    }
}
