/*
 * Turns the runtime and test class-path lists under target into what Robolectric loads: AAR
 * classes unzipped into the class folders, staged res copies, R sources and a packaged resource
 * file from aapt, and a properties file naming them. main drives the steps in order. unpack and
 * unzip extract the archives, and stageRes copies and rewrites res folders before aapt sees them.
 * The properties are written only after aapt succeeds. Both class-path files must already exist
 * under target, or reading them throws.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven (exec-maven-plugin) before compiling: unpacks the AARs that
 * dependency:build-classpath listed, puts their classes on the class path, and runs Debian's aapt
 * to make R and the resources apk that Robolectric reads.
 *
 * Arguments: project folder, app package.
 */
public class PrepareAndroid {
    /**
     * Takes the package attribute from an AAR's manifest text, so package="a.b" gives a.b; only
     * the first match is used.
     */
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        String appPackage = args[1];
        Path target = base.resolve("target");
        // Each file holds one line of entries, split on the platform path separator.
        List<String> runtime = readClasspath(target.resolve("runtime.classpath"));
        List<String> test = readClasspath(target.resolve("test.classpath"));

        List<String> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        // The app's res goes first in resDirs; aapt gives earlier -S folders precedence, so the
        // app's resources win over a library's.
        resDirs.add(stageRes(base.resolve("src/main/res"), target.resolve("res/app")).toString());
        for (String entry : runtime) {
            // Plain jars on the runtime path are skipped; only AARs carry resources and manifests
            // to merge.
            if (!entry.endsWith(".aar")) continue;
            Path dir = unpack(Paths.get(entry), target.resolve("aar"), target.resolve("classes"));
            Path res = dir.resolve("res");
            // An AAR without res, or with an empty one, adds no -S folder; each staged copy is
            // named after the AAR's unpacked folder.
            if (Files.isDirectory(res) && !isEmpty(res)) {
                resDirs.add(stageRes(res, target.resolve("res/" + dir.getFileName())).toString());
            }
            Matcher m = PACKAGE.matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
            // Each library package is listed once and the app's own package is left out, since
            // aapt already writes R there; --extra-packages then writes an R class into each
            // listed package as well.
            if (m.find() && !packages.contains(m.group(1)) && !m.group(1).equals(appPackage)) {
                packages.add(m.group(1));
            }
        }
        for (String entry : test) {
            // AARs only on the test path go into test-classes and add no resources; those also on
            // the runtime path were unpacked above.
            if (entry.endsWith(".aar") && !runtime.contains(entry)) {
                unpack(Paths.get(entry), target.resolve("aar"), target.resolve("test-classes"));
            }
        }

        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        Path apk = target.resolve("resources.ap_");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        // -m with -J writes R.java under package folders in rDir, -F writes the resource package,
        // -I lets resources refer to the framework's android: entries, and --auto-add-overlay lets
        // later -S folders add resources the earlier ones lack.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", rDir.toString(), "-F", apk.toString()));
        for (String dir : resDirs) {
            cmd.add("-S");
            cmd.add(dir);
        }
        cmd.add("--extra-packages");
        cmd.add(String.join(":", packages));
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        // aapt's output goes to this process's console; a non-zero exit stops the build before the
        // properties file is written.
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }

        Path assets = target.resolve("assets");
        // The assets folder is created empty so the path written below exists.
        Files.createDirectories(assets);
        // Robolectric reads com/android/tools/test_config.properties from the test class path, so
        // it is written into test-classes.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=" + appPackage + "\n");
    }

    private static List<String> readClasspath(Path file) throws IOException {
        // trim keeps a trailing newline or spaces out of the last entry.
        return Arrays.asList(Files.readString(file).trim().split(java.io.File.pathSeparator));
    }

    private static boolean isEmpty(Path dir) throws IOException {
        try (Stream<Path> s = Files.list(dir)) {
            // Stops at the first entry found; the stream is closed to release the directory
            // handle.
            return s.findAny().isEmpty();
        }
    }

    /** Unzips an AAR once, and its classes.jar and libs/*.jar into classesDir. */
    private static Path unpack(Path aar, Path aarRoot, Path classesDir) throws IOException {
        // The folder is the AAR's file name without .aar, so lib.aar unpacks to aarRoot/lib.
        Path dir = aarRoot.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
        // An existing folder is returned as it is, so on a later run neither the AAR nor its jars
        // are unzipped again.
        if (Files.isDirectory(dir)) return dir;
        // unzip closes this stream through its ZipInputStream.
        unzip(Files.newInputStream(aar), dir);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        // classes.jar goes first, then the libs jars in listing order; a later jar overwrites any
        // same-named file from an earlier one.
        for (Path jar : jars) {
            unzip(Files.newInputStream(jar), classesDir);
        }
        return dir;
    }

    /**
     * Writes each file entry under to, replacing what is there; directory entries are skipped
     * because parents are created for each file.
     */
    private static void unzip(InputStream in, Path to) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry e;
            while ((e = zip.getNextEntry()) != null) {
                // Kotlin finds top-level functions through META-INF/*.kotlin_module; other META-INF files are left out.
                if (e.isDirectory() || e.getName().startsWith("META-INF/") && !e.getName().endsWith(".kotlin_module")) continue;
                Path out = to.resolve(e.getName()).normalize();
                Files.createDirectories(out.getParent());
                // ZipInputStream stops reading at the end of the current entry, so this copies
                // just that entry's bytes.
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Copies a res folder, rewriting the AAPT2-era syntax that aapt v1 rejects. */
    private static Path stageRes(Path from, Path to) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(from)) {
            // The file list is gathered and the walk closed before any copying starts.
            files = s.filter(Files::isRegularFile).toList();
        }
        for (Path f : files) {
            // Each file keeps its path relative to from, so from/layout/a.xml goes to
            // to/layout/a.xml.
            Path out = to.resolve(from.relativize(f).toString());
            Files.createDirectories(out.getParent());
            // Only .xml files are rewritten; images and other files are copied byte for byte.
            if (!f.toString().endsWith(".xml")) {
                Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
                continue;
            }
            String text = Files.readString(f, StandardCharsets.UTF_8);
            // Matches values and its qualified forms such as values-v21.
            if (f.getParent().getFileName().toString().startsWith("values")) {
                // Each <id name="x"/> becomes <item type="id" name="x"/>, and format is dropped
                // from attrs named android:..., on whichever side of name it sits; <attr
                // name="android:gravity" format="enum"/> becomes <attr name="android:gravity"/>.
                text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                        .replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
            } else {
                // Outside values folders each @id/ reference becomes @+id/, which declares the id
                // where it is used; an existing @+id/ holds no @id/ and is left alone.
                text = text.replace("@id/", "@+id/");
            }
            Files.writeString(out, text, StandardCharsets.UTF_8);
        }
        return to;
    }
}
