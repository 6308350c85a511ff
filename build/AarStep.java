/*
 * Prepares an Android app's build outside Maven, run with the project directory as its only
 * argument. main walks the AARs under target/aars/main and then target/aars/test, each in name
 * order. It unpacks each AAR once into target/aars/unpacked, jetifying it first if its classes
 * mention the support library and patching its resources for aapt. On every run it copies the
 * AAR's classes and bundled jars into the scope's class output. For main-scope AARs it also
 * collects assets, res directories and R packages. One aapt call then builds R and the resource
 * APK, and a properties file for Robolectric is written last.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * The build step that Maven cannot do for an Android app: unpacks the AARs that
 * copy-dependencies left in target/aars, jetifies those built on the support library, puts
 * their classes on the class path, and runs aapt over the app's and the libraries' resources
 * to make R, the resource APK and Robolectric's test_config.properties.
 */
public class AarStep {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        // The only argument is the project root, and every other path is resolved from it.
        Path base = Path.of(args[0]);
        Path target = base.resolve("target");
        Path unpacked = target.resolve("aars/unpacked");
        List<String> resDirs = new ArrayList<>();
        // A LinkedHashSet keeps the order in which packages were first seen and drops duplicates,
        // since two AARs can share a manifest package.
        Set<String> packages = new LinkedHashSet<>();
        Path assets = target.resolve("merged-assets");
        Files.createDirectories(assets);
        // The app's assets are copied first. Library assets copied later replace any file with the
        // same relative path.
        copyTree(base.resolve("src/main/assets"), assets);
        for (String scope : new String[]{"main", "test"}) {
            // listFiles returns null when the scope's directory does not exist, for example when
            // there are no test AARs, and the next line skips that scope.
            File[] aars = target.resolve("aars/" + scope).toFile().listFiles((d, n) -> n.endsWith(".aar"));
            if (aars == null) continue;
            // Sorting by file name makes the unpack order, and so which library's file replaces
            // another's, the same on every run.
            Arrays.sort(aars);
            Path classes = target.resolve(scope.equals("main") ? "classes" : "test-classes");
            for (File aar : aars) {
                // Only a trailing ".aar" is removed, so "foo-1.0.aar" is unpacked into a directory
                // named "foo-1.0".
                String name = aar.getName().replaceAll("\\.aar$", "");
                Path dir = unpacked.resolve(name);
                // An existing unpacked directory counts as done, so jetifying and patching happen
                // only on the first run. Deleting target/aars/unpacked forces them to run again.
                if (!Files.isDirectory(dir)) {
                    // A jetified copy is written under target/aars/jetified and unpacked in place
                    // of the original.
                    File source = usesSupportLibrary(aar) ? jetify(aar, target.resolve("aars/jetified")) : aar;
                    unzip(source.toPath(), dir);
                    patchResources(dir.resolve("res"));
                }
                // Classes go into the output on every run, even when the AAR was already unpacked,
                // because that directory can be cleaned separately from the unpacked cache.
                unzip(dir.resolve("classes.jar"), classes);
                File[] libs = dir.resolve("libs").toFile().listFiles((d, n) -> n.endsWith(".jar"));
                // Jars under libs are unpacked after classes.jar, so a class with the same path
                // replaces the one from classes.jar.
                if (libs != null) for (File lib : libs) unzip(lib.toPath(), classes);
                // Test AARs add only classes. Their resources, assets and packages do not reach
                // aapt.
                if (!scope.equals("main")) continue;
                copyTree(dir.resolve("assets"), assets);
                if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res").toString());
                Path rTxt = dir.resolve("R.txt");
                // Only an AAR with a non-empty R.txt declares resources, so only its manifest
                // package needs its own R class through --extra-packages.
                if (Files.exists(rTxt) && Files.size(rTxt) > 0) packages.add(manifestPackage(dir));
            }
        }
        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        Path apk = target.resolve("resources.ap_");
        // -f overwrites earlier output and -m creates the package directories under -J.
        // --auto-add-overlay accepts resources that appear only in later -S directories.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m",
                "--auto-add-overlay", "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-J", rDir.toString(), "-F", apk.toString(), "-A", assets.toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (String res : resDirs) {
            cmd.add("-S");
            cmd.add(res);
        }
        // The app's package gets its R class from the -M manifest, so it is removed from the extra
        // packages to avoid naming it twice.
        packages.remove("com.belletia.doufang");
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            // The packages are joined with colons, for example "a.b:c.d".
            cmd.add(String.join(":", packages));
        }
        // inheritIO sends aapt's output to this process's console, so its errors appear in the
        // build log.
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // Under test-classes the file lands on the test class path at
        // com/android/tools/test_config.properties.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml")
                + "\nandroid_resource_apk=" + apk + "\nandroid_merged_assets=" + assets
                + "\nandroid_custom_package=com.belletia.doufang\n");
    }

    static boolean usesSupportLibrary(File aar) throws IOException {
        try (ZipFile zip = new ZipFile(aar)) {
            ZipEntry entry = zip.getEntry("classes.jar");
            if (entry == null) return false;
            try (ZipInputStream classes = new ZipInputStream(zip.getInputStream(entry))) {
                // readAllBytes on a ZipInputStream reads only to the end of the current entry, so
                // each class is examined separately.
                for (ZipEntry e; (e = classes.getNextEntry()) != null; ) {
                    if (e.getName().endsWith(".class")
                            && new String(classes.readAllBytes(), StandardCharsets.ISO_8859_1).contains("android/support/")) {
                        return true;
                    }
                }
                // An AAR without classes.jar, or whose classes never mention android/support/, is
                // used as it is.
                return false;
            }
        }
    }

    static File jetify(File aar, Path outDir) throws IOException {
        Files.createDirectories(outDir);
        // The output keeps the AAR's file name, so a later unzip of it unpacks into the same
        // directory name.
        File out = outDir.resolve(aar.getName()).toFile();
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        processor.transform2(Collections.singleton(new FileMapping(aar, out)), false, false);
        return out;
    }

    /** aapt v1 rejects three things that newer tools accept; the unpacked copies are patched. */
    static void patchResources(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        // DOTALL lets a block span several lines. The reluctant .*? stops at the first closing
        // tag, so each declare-styleable is matched and rewritten separately.
        Pattern styleable = Pattern.compile("(<declare-styleable.*?</declare-styleable>)", Pattern.DOTALL);
        try (Stream<Path> files = Files.walk(res)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".xml"))::iterator) {
                String text = Files.readString(file);
                // This turns a short id declaration such as <id name="x"/> into <item type="id"
                // name="x"/>.
                String patched = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                Matcher m = styleable.matcher(patched);
                StringBuilder sb = new StringBuilder();
                while (m.find()) {
                    // quoteReplacement stops any $ or backslash in the block's text from being
                    // read as a group reference.
                    m.appendReplacement(sb, Matcher.quoteReplacement(
                            m.group(1).replaceAll("<attr format=\"[^\"]*\" (name=\"android:)", "<attr $1")
                                    .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")));
                }
                m.appendTail(sb);
                patched = sb.toString();
                // This matches every directory whose name starts with "layout", so qualified
                // folders such as layout-land are patched as well.
                if (file.getParent().getFileName().toString().startsWith("layout")) {
                    patched = patched.replace("\"@id/", "\"@+id/");
                }
                // A file is rewritten only when a pattern changed it, so untouched files keep
                // their contents and timestamps.
                if (!patched.equals(text)) Files.writeString(file, patched);
            }
        }
    }

    static String manifestPackage(Path dir) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
        // The first package="..." in the manifest is taken. A manifest without one stops the build
        // with this exception.
        if (!m.find()) throw new IllegalStateException("no package in " + dir);
        return m.group(1);
    }

    static void unzip(Path zipFile, Path to) throws IOException {
        // A missing archive is skipped, which covers an AAR without classes.jar.
        if (!Files.exists(zipFile)) return;
        try (ZipFile zip = new ZipFile(zipFile.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                // Directory entries and META-INF are skipped, except META-INF/services, which
                // keeps ServiceLoader registrations. && binds tighter than ||, so services entries
                // pass.
                if (e.isDirectory() || e.getName().startsWith("META-INF/") && !e.getName().startsWith("META-INF/services/")) continue;
                Path out = to.resolve(e.getName()).normalize();
                Files.createDirectories(out.getParent());
                try (InputStream in = zip.getInputStream(e)) {
                    // REPLACE_EXISTING lets later archives overwrite files from earlier ones
                    // instead of failing.
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        // A missing source directory is skipped, so an app or AAR without assets is fine.
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Path out = to.resolve(from.relativize(f).toString());
                Files.createDirectories(out.getParent());
                Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
