import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

/**
 * The part of the Android build that Maven has no plug-in for, run by exec-maven-plugin in generate-sources:
 * unpacks the AARs that maven-dependency-plugin listed (classes onto the class path, resources for aapt),
 * jetifies the libraries that still name android.support, links the resources with Debian's aapt into R and
 * the resource package that Robolectric loads, and writes the ViewBinding classes of the app's layouts.
 * Usage: java AndroidPrep.java <project dir> <build dir> <generated dir>
 */
public class AndroidPrep {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final List<String> JETIFY = List.of("io.github.scwang90:");
    static Path project, build, gen;
    static Map<String, String> jetifierTypes;

    public static void main(String[] args) throws Exception {
        project = Paths.get(args[0]);
        build = Paths.get(args[1]);
        gen = Paths.get(args[2]);
        List<String> libraryRes = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        for (String line : Files.readAllLines(build.resolve("aars.txt"))) {
            String[] f = line.trim().split(":", 6);
            if (f.length < 6 || !f[2].equals("aar")) continue;
            String coords = f[0] + ":" + f[1] + ":" + f[3];
            String scope = f[4];
            Path aar = Paths.get(f[5].split(" ")[0]);
            Path dir = build.resolve("aar").resolve(f[0] + "-" + f[1] + "-" + f[3]);
            boolean jetify = JETIFY.stream().anyMatch(coords::startsWith);
            Path classes = build.resolve(scope.equals("test") ? "test-classes" : "classes");
            if (!Files.exists(dir.resolve(".done"))) unpack(aar, dir, classes, jetify);
            if (scope.equals("test") || scope.equals("provided")) continue;
            if (Files.isDirectory(dir.resolve("res"))) libraryRes.add(dir.resolve("res").toString());
            Path rTxt = dir.resolve("R.txt");
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) packages.add(manifestPackage(dir.resolve("AndroidManifest.xml")));
        }
        Path manifest = project.resolve("src/main/AndroidManifest.xml");
        Path res = project.resolve("src/main/res");
        Path apk = build.resolve("android/resources.ap_");
        if (!upToDate(apk, manifest, res, project.resolve("src/main/assets"), build.resolve("aars.txt"))) {
            Files.createDirectories(apk.getParent());
            Path javaOut = gen.resolve("java");
            deleteTree(javaOut);
            Files.createDirectories(javaOut);
            List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                    "-M", manifest.toString(), "-I", FRAMEWORK, "-J", javaOut.toString(), "-F", apk.toString(), "-S", res.toString()));
            for (String r : libraryRes) { cmd.add("-S"); cmd.add(r); }
            if (Files.isDirectory(project.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(project.resolve("src/main/assets").toString()); }
            cmd.add("--extra-packages");
            cmd.add(String.join(":", new LinkedHashSet<>(packages)));
            Process p = new ProcessBuilder(cmd).inheritIO().start();
            if (p.waitFor() != 0) { Files.deleteIfExists(apk); throw new IllegalStateException("aapt failed"); }
            writeBindings(res.resolve("layout"), javaOut.resolve("com/brataza/databinding"));
            Path config = gen.resolve("config/com/android/tools/test_config.properties");
            Files.createDirectories(config.getParent());
            Files.writeString(config, "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
                    + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                    + "android_custom_package=com.brataza\n");
        }
    }

    /** True when the output exists and no input file is newer. */
    static boolean upToDate(Path out, Path... inputs) throws IOException {
        if (!Files.exists(out)) return false;
        long made = Files.getLastModifiedTime(out).toMillis();
        for (Path in : inputs) {
            if (!Files.exists(in)) continue;
            try (var walk = Files.walk(in)) {
                if (walk.anyMatch(p -> p.toFile().lastModified() > made)) return false;
            }
        }
        return true;
    }

    static void unpack(Path aar, Path dir, Path classes, boolean jetify) throws Exception {
        deleteTree(dir);
        Files.createDirectories(dir);
        Files.createDirectories(classes);
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String name = e.getName();
                if (e.isDirectory()) continue;
                byte[] data = zip.getInputStream(e).readAllBytes();
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    unpackJar(data, classes, jetify);
                } else if (name.startsWith("res/") || name.equals("R.txt") || name.equals("AndroidManifest.xml")) {
                    if (name.startsWith("res/values") && name.endsWith(".xml")) {
                        // aapt 1 rejects <id name="x"/>, which newer libraries write in values
                        data = new String(data, StandardCharsets.UTF_8).replaceAll("<id name=", "<item type=\"id\" name=").getBytes(StandardCharsets.UTF_8);
                    }
                    if (jetify && name.endsWith(".xml")) data = jetifyText(new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                    Path out = dir.resolve(name);
                    Files.createDirectories(out.getParent());
                    Files.write(out, data);
                }
            }
        }
        Files.createFile(dir.resolve(".done"));
    }

    static void unpackJar(byte[] jar, Path classes, boolean jetify) throws Exception {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                byte[] data = in.readAllBytes();
                if (jetify && e.getName().endsWith(".class")) data = jetifyClass(data);
                Path out = classes.resolve(e.getName());
                Files.createDirectories(out.getParent());
                Files.write(out, data);
            }
        }
    }

    /** The android.support → androidx type map of Jetifier (jetifier-core's default.generated.config). */
    static Map<String, String> jetifierTypes() throws Exception {
        if (jetifierTypes != null) return jetifierTypes;
        Path jar = Paths.get(System.getProperty("user.home"), ".m2/repository/com/android/tools/build/jetifier/jetifier-core/1.0.0-beta10/jetifier-core-1.0.0-beta10.jar");
        if (!Files.exists(jar)) {
            Process p = new ProcessBuilder("mvn", "-B", "-q", "dependency:get", "-Dartifact=com.android.tools.build.jetifier:jetifier-core:1.0.0-beta10").inheritIO().start();
            if (p.waitFor() != 0) throw new IllegalStateException("jetifier-core not available");
        }
        String config;
        try (ZipFile zip = new ZipFile(jar.toFile())) {
            config = new String(zip.getInputStream(zip.getEntry("default.generated.config")).readAllBytes(), StandardCharsets.UTF_8);
        }
        int start = config.indexOf("\"types\": {");
        String block = config.substring(start, config.indexOf('}', start));
        jetifierTypes = new HashMap<>();
        Matcher m = Pattern.compile("\"([^\"]+)\": \"([^\"]+)\"").matcher(block);
        while (m.find()) jetifierTypes.put(m.group(1), m.group(2));
        return jetifierTypes;
    }

    static final Pattern SUPPORT_TYPE = Pattern.compile("android[/.]support[/.][A-Za-z0-9_/.$]*[A-Za-z0-9_$]");

    static String jetifyText(String s) throws Exception {
        Map<String, String> types = jetifierTypes();
        Matcher m = SUPPORT_TYPE.matcher(s);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            String found = m.group();
            boolean dotted = found.indexOf('/') < 0;
            String key = found.replace('.', '/');
            String outer = key.contains("$") ? key.substring(0, key.indexOf('$')) : key;
            String mapped = types.get(outer);
            String replacement = mapped == null ? found : mapped + key.substring(outer.length());
            if (dotted && mapped != null) replacement = replacement.replace('/', '.');
            m.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(out);
        return out.toString();
    }

    /** Rewrites the UTF8 entries of a class file's constant pool through the Jetifier map. */
    static byte[] jetifyClass(byte[] data) throws Exception {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(in.readInt());
        out.writeShort(in.readUnsignedShort());
        out.writeShort(in.readUnsignedShort());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: out.writeUTF(jetifyText(in.readUTF())); break;
                case 3: case 4: out.writeInt(in.readInt()); break;
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(in.readInt()); break;
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                default: throw new IllegalStateException("constant pool tag " + tag);
            }
        }
        in.transferTo(out);
        return bytes.toByteArray();
    }

    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (var walk = Files.walk(dir)) {
            for (Path p : walk.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
    }

    // ---- ViewBinding, as the Android build generates it ----

    static void writeBindings(Path layouts, Path out) throws Exception {
        Files.createDirectories(out);
        if (!Files.isDirectory(layouts)) return;
        try (var files = Files.list(layouts)) {
            for (Path layout : files.filter(p -> p.toString().endsWith(".xml")).sorted().toList()) writeBinding(layout, out);
        }
    }

    static String camel(String s, boolean upper) {
        StringBuilder b = new StringBuilder();
        boolean up = upper;
        for (char c : s.toCharArray()) {
            if (c == '_') { up = true; continue; }
            b.append(up ? Character.toUpperCase(c) : c);
            up = false;
        }
        return b.toString();
    }

    static String viewType(String tag) {
        if (tag.contains(".")) return tag;
        if (tag.equals("View") || tag.equals("ViewStub")) return "android.view." + tag;
        if (tag.equals("WebView")) return "android.webkit.WebView";
        return "android.widget." + tag;
    }

    static String idOf(Element e) {
        String id = e.getAttribute("android:id");
        return id.startsWith("@+id/") ? id.substring(5) : id.startsWith("@id/") ? id.substring(4) : null;
    }

    static void writeBinding(Path layout, Path out) throws Exception {
        String name = layout.getFileName().toString().replace(".xml", "");
        String cls = camel(name, true) + "Binding";
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(layout.toFile()).getDocumentElement();
        String rootType = viewType(root.getTagName());
        Map<String, String> fields = new LinkedHashMap<>();
        collect(root, fields);
        String rootId = idOf(root);
        StringBuilder b = new StringBuilder();
        b.append("// Generated from res/layout/").append(name).append(".xml by build/AndroidPrep.java. Do not edit.\n");
        b.append("package com.brataza.databinding;\n\n");
        b.append("import android.view.LayoutInflater;\nimport android.view.View;\nimport android.view.ViewGroup;\n");
        b.append("import androidx.viewbinding.ViewBinding;\nimport androidx.viewbinding.ViewBindings;\nimport com.brataza.R;\n\n");
        b.append("public final class ").append(cls).append(" implements ViewBinding {\n");
        b.append("    private final ").append(rootType).append(" rootView;\n");
        fields.forEach((id, type) -> b.append("    public final ").append(type).append(' ').append(camel(id, false)).append(";\n"));
        b.append("\n    private ").append(cls).append("(").append(rootType).append(" rootView");
        fields.forEach((id, type) -> b.append(", ").append(type).append(' ').append(camel(id, false)));
        b.append(") {\n        this.rootView = rootView;\n");
        fields.forEach((id, type) -> b.append("        this.").append(camel(id, false)).append(" = ").append(camel(id, false)).append(";\n"));
        b.append("    }\n\n    @Override\n    public ").append(rootType).append(" getRoot() {\n        return rootView;\n    }\n\n");
        b.append("    public static ").append(cls).append(" inflate(LayoutInflater inflater) {\n        return inflate(inflater, null, false);\n    }\n\n");
        b.append("    public static ").append(cls).append(" inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {\n");
        b.append("        View root = inflater.inflate(R.layout.").append(name).append(", parent, false);\n");
        b.append("        if (attachToParent) {\n            parent.addView(root);\n        }\n        return bind(root);\n    }\n\n");
        b.append("    public static ").append(cls).append(" bind(View rootView) {\n");
        for (Map.Entry<String, String> f : fields.entrySet()) {
            String v = camel(f.getKey(), false);
            if (f.getKey().equals(rootId)) {
                b.append("        ").append(f.getValue()).append(' ').append(v).append(" = (").append(f.getValue()).append(") rootView;\n");
                continue;
            }
            b.append("        ").append(f.getValue()).append(' ').append(v).append(" = ViewBindings.findChildViewById(rootView, R.id.").append(f.getKey()).append(");\n");
            b.append("        if (").append(v).append(" == null) {\n            throw new NullPointerException(\"Missing required view with ID: \" + rootView.getResources().getResourceName(R.id.")
                    .append(f.getKey()).append("));\n        }\n");
        }
        b.append("        return new ").append(cls).append("((").append(rootType).append(") rootView");
        fields.keySet().forEach(id -> b.append(", ").append(camel(id, false)));
        b.append(");\n    }\n}\n");
        Files.writeString(out.resolve(cls + ".java"), b.toString());
    }

    static void collect(Element e, Map<String, String> fields) {
        String id = idOf(e);
        if (id != null && !fields.containsKey(id) && !e.getTagName().equals("include") && !e.getTagName().equals("fragment")) fields.put(id, viewType(e.getTagName()));
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) collect((Element) n, fields);
        }
    }
}
