/*
 * Android resource step of the plain-Maven build (no Android SDK, no Gradle).
 * Run by exec-maven-plugin in generate-sources as a single-file Java program:
 *   java build/AndroidResources.java --basedir B --target T --package P
 *        --main-aars T/aar-files/main.txt --test-aars T/aar-files/test.txt [--fixed-r path/R.java]
 *        [--extra-package P2 ...]
 *
 *  1. Unpacks each AAR listed (paths in Maven's resolution order, from dependency:build-classpath)
 *     into T/aar/NAME/, and unzips its classes.jar (+ libs/*.jar) into T/classes (main AARs) or
 *     T/test-classes (test-only AARs): Maven resolves AARs but never puts them on a class path.
 *  2. Rewrites AAR resource syntax that Debian's aapt (v1) rejects: <id name="x"/>.
 *  3. With --fixed-r: derives public.xml from the hand-written R.java so aapt assigns those ids
 *     (an R field whose resource does not exist is skipped).
 *     aapt v1 aborts ("First type is not attr!") unless type 0x01 is attr, so when R.java puts
 *     another type there (aapt2 numbering: anim = 0x01), aapt gets attr and that type swapped, and
 *     step 5 swaps them back in the binary output.
 *  4. Runs aapt package: app res/ first, then each AAR's res/ as overlays, against
 *     framework-res.apk; writes T/aapt/resources.ap_, T/aapt/R.txt and R.java for each library
 *     package (--extra-packages) into T/generated-sources/aapt.
 *  5. Renumbers type ids in resources.arsc, every compiled XML, R.txt and the R.java files.
 *  With --fixed-r the app's own generated R.java is kept out of the source root.
 */
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;

public class AndroidResources {
    /**
     * Paths shared by every step; main sets them from the options before any other method runs,
     * and aaptCommand and unpackAar read them through it.
     */
    static Path basedir, target, fixedR;
    static String appPackage, aapt = "aapt";
    /**
     * A sorted set, so each package appears once and the colon-joined --extra-packages value comes
     * out in the same order on every run.
     */
    static Set<String> extraPackages = new TreeSet<>();     // packages of the sources that get an R too
    /**
     * The default location can be replaced with --framework; main stops before touching any output
     * directory if no regular file is found here.
     */
    static Path framework = Paths.get("/usr/share/android-framework-res/framework-res.apk");

    public static void main(String[] args) throws Exception {
        Path mainList = null, testList = null;
        // Options are read as name/value pairs, so every option consumes the argument that follows
        // it as its value.
        for (int i = 0; i < args.length; i += 2) {
            String v = args[i + 1];
            switch (args[i]) {
                case "--basedir": basedir = Paths.get(v); break;
                case "--target": target = Paths.get(v); break;
                case "--package": appPackage = v; break;
                case "--main-aars": mainList = Paths.get(v); break;
                case "--test-aars": testList = Paths.get(v); break;
                // An empty value leaves fixedR null, which turns off the probe pass, public.xml
                // and the type renumbering.
                case "--fixed-r": if (!v.isEmpty()) fixedR = Paths.get(v); break;
                case "--framework": framework = Paths.get(v); break;
                case "--aapt": aapt = v; break;
                case "--extra-package": extraPackages.add(v); break;
                default: throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        if (!Files.isRegularFile(framework))
            fail(framework + " not found: apt-get install aapt android-framework-res");

        Path aarRoot = target.resolve("aar"), out = target.resolve("aapt"),
             gen = target.resolve("generated-sources/aapt");
        // Outputs of the previous run are removed so an AAR or library package dropped from the
        // build leaves no stale files. The classes directories are not cleared, so classes
        // unpacked from AARs stay mixed with compiled ones.
        deleteTree(aarRoot); deleteTree(out); deleteTree(gen);
        Files.createDirectories(out); Files.createDirectories(gen);

        List<Path> mainAars = readList(mainList), testAars = readList(testList);
        List<Path> libDirs = new ArrayList<>();
        // Only main AARs become resource overlays and R packages; test AARs contribute classes
        // alone.
        for (Path aar : mainAars) libDirs.add(unpackAar(aar, aarRoot, target.resolve("classes")));
        for (Path aar : testAars) unpackAar(aar, aarRoot, target.resolve("test-classes"));

        // -S order = priority: the app, then libraries in Maven's order (a library before its dependencies)
        List<String> resArgs = new ArrayList<>();
        // The app's own res/ is kept out of resArgs so it can always be placed ahead of every
        // library directory.
        Path appRes = basedir.resolve("src/main/res");
        List<String> assetArgs = new ArrayList<>();
        if (Files.isDirectory(basedir.resolve("src/main/assets")))
            assetArgs.addAll(List.of("-A", basedir.resolve("src/main/assets").toString()));
        for (Path dir : libDirs) {
            if (Files.isDirectory(dir.resolve("res"))) resArgs.addAll(List.of("-S", dir.resolve("res").toString()));
            if (Files.isDirectory(dir.resolve("assets"))) assetArgs.addAll(List.of("-A", dir.resolve("assets").toString()));
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            // A library whose manifest package equals the app's is skipped, since the app's R
            // already covers those names.
            if (pkg != null && !pkg.equals(appPackage)) extraPackages.add(pkg);
        }

        // Index = type byte aapt wrote, value = type byte in the final output; it stays the
        // identity unless writePublicXml swaps attr.
        int[] aaptToFinal = identity();
        List<String> appResArgs = new ArrayList<>(List.of("-S", appRes.toString()));
        if (fixedR != null) {
            // pass 1: only to learn the real resource names behind R field names (Theme.X -> Theme_X)
            Path probe = out.resolve("probe.ap_");
            // No assets, no -J and no symbol output: the probe only has to compile enough for
            // `aapt dump resources`.
            List<String> cmd = aaptCommand(List.of("-S", appRes.toString()), resArgs, List.of(), probe, null, null);
            run(cmd);
            Map<String, String> realNames = resourceNames(probe);
            Files.delete(probe);
            Path fixedRes = out.resolve("fixed-ids-res");
            aaptToFinal = writePublicXml(fixedR, realNames, fixedRes.resolve("values"));
            // fixed-ids-res holds only values/public.xml and is listed first, ahead of the app's
            // res/.
            appResArgs = new ArrayList<>(List.of("-S", fixedRes.toString(), "-S", appRes.toString()));
        }

        Path apk = out.resolve("resources.ap_");
        List<String> cmd = aaptCommand(appResArgs, resArgs, assetArgs, apk, gen, String.join(":", extraPackages));
        System.out.println("[android] " + String.join(" ", cmd));
        run(cmd);

        // Each output carrying ids is patched the same way: the binary apk, R.txt and every
        // generated R.java.
        if (!isIdentity(aaptToFinal)) {
            remapApk(apk, aaptToFinal);
            remapText(out.resolve("R.txt"), aaptToFinal);
            try (Stream<Path> s = Files.walk(gen)) {
                for (Path p : s.filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList()))
                    remapText(p, aaptToFinal);
            }
        }
        if (fixedR != null) {   // the app's R.java is hand-written: aapt's copy would be a duplicate class
            Path appR = gen.resolve(appPackage.replace('.', '/') + "/R.java");
            // Moved next to the apk instead of deleted, outside the generated source root, so only
            // the hand-written R class is compiled.
            if (Files.exists(appR)) Files.move(appR, out.resolve("R.java.app"), StandardCopyOption.REPLACE_EXISTING);
        }
        System.out.println("[android] " + mainAars.size() + " AARs (+" + testAars.size() + " test), R.java for "
                + extraPackages.size() + " library packages, resources apk " + apk);
    }

    /**
     * A null gen means probe mode: no R.java, no R.txt and no --extra-packages are requested.
     */
    static List<String> aaptCommand(List<String> appRes, List<String> libRes, List<String> assets,
                                    Path apk, Path gen, String extraPackages) {
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "--auto-add-overlay",
                "-M", basedir.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", framework.toString()));
        cmd.addAll(appRes);
        cmd.addAll(libRes);
        cmd.addAll(assets);
        if (gen != null) {
            // -m creates package directories under gen; --output-text-symbols writes R.txt into
            // the apk's directory, which is where main later reads it.
            cmd.addAll(List.of("-m", "-J", gen.toString(), "--output-text-symbols", apk.getParent().toString()));
            if (!extraPackages.isEmpty()) cmd.addAll(List.of("--extra-packages", extraPackages));
        }
        cmd.addAll(List.of("-F", apk.toString()));
        return cmd;
    }

    // ---------------------------------------------------------------- AARs

    static List<Path> readList(Path file) throws IOException {
        // A missing or blank list file gives no AARs; otherwise the file holds one line of paths
        // joined with the platform path separator.
        if (file == null || !Files.exists(file)) return List.of();
        String s = Files.readString(file).trim();
        if (s.isEmpty()) return List.of();
        return Arrays.stream(s.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList());
    }

    static Path unpackAar(Path aar, Path aarRoot, Path classesDir) throws IOException {
        // The unpack directory is the AAR file name without its .aar suffix.
        String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
        Path dir = aarRoot.resolve(name);
        unzip(aar, dir, n -> true);
        Files.createDirectories(classesDir);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs")))
            try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                // Sorted so the jars are unpacked in a fixed order; an entry at a path that
                // already exists is overwritten by the later jar.
                s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
            }
        for (Path jar : jars)
            unzip(jar, classesDir, n -> !n.equals("META-INF/MANIFEST.MF") && !n.endsWith("module-info.class")
                    && !n.startsWith("META-INF/versions/"));
        Path res = dir.resolve("res");
        if (Files.isDirectory(res)) {
            try (Stream<Path> s = Files.walk(res)) {
                // Only XML files whose parent directory name starts with "values" are rewritten;
                // layouts and drawables are left as they are.
                for (Path p : s.filter(p -> p.getParent().getFileName().toString().startsWith("values")
                        && p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    String xml = Files.readString(p);
                    // aapt2-only syntax -> aapt v1 ("Found tag id where item is expected")
                    String fixed = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                                      .replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                    // Files with nothing to rewrite are not written again.
                    if (!fixed.equals(xml)) Files.writeString(p, fixed);
                }
            }
        }
        return dir;
    }

    interface NameFilter { boolean accept(String name); }

    static void unzip(Path zip, Path dest, NameFilter filter) throws IOException {
        // Every entry is resolved against this normalized absolute root, and an entry name such as
        // "../x" that resolves outside it aborts the unpack with an IOException.
        Path root = dest.toAbsolutePath().normalize();
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !filter.accept(e.getName())) continue;
                Path p = root.resolve(e.getName()).normalize();
                if (!p.startsWith(root)) throw new IOException("bad zip entry " + e.getName() + " in " + zip);
                Files.createDirectories(p.getParent());
                // The stream is positioned at the current entry, so this copies exactly that
                // entry's bytes.
                Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static String manifestPackage(Path manifest) throws Exception {
        if (!Files.exists(manifest)) return null;
        var f = DocumentBuilderFactory.newInstance();
        // getAttribute gives an empty string for an absent package attribute, which is mapped to
        // null below.
        String pkg = f.newDocumentBuilder().parse(manifest.toFile()).getDocumentElement().getAttribute("package");
        return pkg.isEmpty() ? null : pkg;
    }

    // ---------------------------------------------------------------- fixed ids from R.java

    /** type -> (R field name -> real resource name), read from `aapt dump resources`. */
    static Map<String, String> resourceNames(Path apk) throws Exception {
        Process p = new ProcessBuilder(aapt, "dump", "resources", apk.toString()).redirectErrorStream(true).start();
        String dump = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) fail("aapt dump failed:\n" + dump);
        Map<String, String> names = new HashMap<>();
        // Each match is one "spec resource" line of the dump; the key uses the R-style name, e.g.
        // style/Widget.Button is stored under "style/Widget_Button" with value "Widget.Button".
        Matcher m = Pattern.compile("spec resource 0x[0-9a-f]{8} [^:]+:(\\w+)/([^:\\s]+):").matcher(dump);
        while (m.find()) names.put(m.group(1) + "/" + m.group(2).replace('.', '_'), m.group(2));
        return names;
    }

    /** Writes public.xml (+ id items) pinning R.java's ids; returns the aapt-to-final type id map. */
    static int[] writePublicXml(Path rJava, Map<String, String> realNames, Path valuesDir) throws Exception {
        // Comments, array initialisers and private constructors are stripped so the nested R
        // classes have brace-free bodies; the class pattern below matches only such bodies, never
        // the outer R class.
        String src = Files.readString(rJava)
                .replaceAll("(?s)/\\*.*?\\*/", "").replaceAll("//[^\\n]*", "")
                .replaceAll("=\\s*\\{[^}]*\\}", "= null")           // int[] initialisers
                .replaceAll("private\\s+\\w+\\(\\)\\s*\\{\\s*\\}", "");      // private constructors
        Map<String, Map<String, Integer>> fields = new TreeMap<>();
        Matcher cls = Pattern.compile("class\\s+(\\w+)\\s*\\{([^{}]*)\\}").matcher(src);
        Pattern field = Pattern.compile("static\\s+(?:final\\s+)?int\\s+(\\w+)\\s*=\\s*(0[xX][0-9a-fA-F]+|\\d+)\\s*;");
        while (cls.find()) {
            String type = cls.group(1);
            if (type.equals("styleable")) continue;                     // indices, not ids
            Matcher f = field.matcher(cls.group(2));
            while (f.find()) {
                String v = f.group(2);
                // Hex or decimal, parsed as long and truncated, so a literal up to 0xffffffff
                // still fits an int.
                int id = v.startsWith("0x") || v.startsWith("0X") ? (int) Long.parseLong(v.substring(2), 16) : (int) Long.parseLong(v);
                fields.computeIfAbsent(type, k -> new TreeMap<>()).put(f.group(1), id);
            }
        }
        if (fields.isEmpty()) fail("no resource ids found in " + rJava);

        Map<String, Integer> typeId = new TreeMap<>();                  // final type ids, from R.java
        for (var t : fields.entrySet())
            for (var e : t.getValue().entrySet()) {
                // tt is the type byte, e.g. 0x7f020005 has type 2 and entry 5.
                int id = e.getValue(), tt = (id >> 16) & 0xff;
                if ((id >>> 24) != 0x7f) fail(t.getKey() + "." + e.getKey() + " is not an app id: " + hex(id));
                Integer prev = typeId.putIfAbsent(t.getKey(), tt);
                // Every field of one R class must share the type byte, since public.xml can pin
                // only one type id per type.
                if (prev != null && prev != tt) fail("R." + t.getKey() + " mixes type ids " + prev + " and " + tt);
            }

        // aapt v1 needs attr at type 0x01: swap attr with the type that R.java puts there
        int[] aaptToFinal = identity();
        Map<String, Integer> aaptTypeId = new TreeMap<>(typeId);
        // The type R.java places at type id 1, if any.
        String first = typeId.entrySet().stream().filter(e -> e.getValue() == 1).map(Map.Entry::getKey).findFirst().orElse(null);
        boolean anchorAttr = false;
        // Example: anim at 1 and attr at 3 in R.java gives aapt attr = 1 and anim = 3, with
        // aaptToFinal[1] = 3 and aaptToFinal[3] = 1, so the renumbering restores R.java's layout.
        if (first != null && !first.equals("attr")) {
            int slot;
            if (typeId.containsKey("attr")) {
                slot = typeId.get("attr");
            } else {                                                   // attr not in R.java: pin it with an anchor attr
                Set<Integer> used = new HashSet<>(typeId.values());
                // With attr absent, attr's final slot is the lowest type id from 2 up that R.java
                // leaves unused, e.g. used {1, 2, 4} gives 3.
                slot = 2;
                while (used.contains(slot)) slot++;
                anchorAttr = true;
            }
            aaptTypeId.put(first, slot);
            aaptTypeId.put("attr", 1);
            aaptToFinal[1] = slot;
            aaptToFinal[slot] = 1;
        }

        int skipped = 0;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<!-- generated from " + rJava.getFileName() + " by build/AndroidResources.java -->\n<resources>\n");
        if (anchorAttr) {
            xml.append("    <attr name=\"fixed_r_anchor\" format=\"boolean\" />\n");
            // Pinning one attr at 0x7f010000 forces aapt to give attr type id 1 even though R.java
            // names none.
            xml.append("    <public type=\"attr\" name=\"fixed_r_anchor\" id=\"0x7f010000\" />\n");
        }
        for (var t : fields.entrySet()) {
            String type = t.getKey();
            for (var e : t.getValue().entrySet()) {
                String name = realNames.get(type + "/" + e.getKey());
                // An id field with no resource behind it is still declared below as an id item, so
                // it gets an entry.
                if (name == null && type.equals("id")) name = e.getKey();
                if (name == null) { skipped++; continue; }     // an R field whose resource is not written (yet)
                if (type.equals("id")) xml.append("    <item type=\"id\" name=\"").append(name).append("\" />\n");
                // The entry bits of R.java's id are kept and the type byte is replaced with
                // aapt's, e.g. anim 0x7f010004 with slot 3 becomes 0x7f030004.
                int id = (e.getValue() & 0xff00ffff) | (aaptTypeId.get(type) << 16);
                xml.append("    <public type=\"").append(type).append("\" name=\"").append(name)
                   .append("\" id=\"").append(hex(id)).append("\" />\n");
            }
        }
        xml.append("</resources>\n");
        if (skipped > 0) System.out.println("[android] " + skipped + " R fields have no resource and are skipped");
        Files.createDirectories(valuesDir);
        Files.writeString(valuesDir.resolve("public.xml"), xml);
        return aaptToFinal;
    }

    // ---------------------------------------------------------------- type id renumbering

    static int[] identity() { int[] m = new int[256]; for (int i = 0; i < 256; i++) m[i] = i; return m; }
    static boolean isIdentity(int[] m) { for (int i = 0; i < 256; i++) if (m[i] != i) return false; return true; }
    /**
     * Only ids of the app package 0x7f are renumbered; framework ids such as 0x0101xxxx pass
     * through unchanged.
     */
    static int remapId(int id, int[] m) { return (id >>> 24) == 0x7f ? (id & 0xff00ffff) | (m[(id >> 16) & 0xff] << 16) : id; }
    static String hex(int id) { return String.format("0x%08x", id); }

    /**
     * Every hex literal 0x7fTTEEEE is renumbered by its type byte, e.g. 0x7f030004 with m[3] = 1
     * becomes 0x7f010004; the output is lower-case hex and decimal numbers are left alone.
     */
    static void remapText(Path file, int[] m) throws IOException {
        String s = Files.readString(file);
        Matcher x = Pattern.compile("0x7f([0-9a-fA-F]{2})([0-9a-fA-F]{4})").matcher(s);
        StringBuilder b = new StringBuilder();
        while (x.find()) x.appendReplacement(b, String.format("0x7f%02x%s", m[Integer.parseInt(x.group(1), 16)], x.group(2)));
        x.appendTail(b);
        Files.writeString(file, b.toString());
    }

    /**
     * The apk is rewritten into a sibling temp file and moved over the original only after every
     * entry has been copied.
     */
    static void remapApk(Path apk, int[] m) throws IOException {
        Path tmp = apk.resolveSibling(apk.getFileName() + ".tmp");
        try (ZipFile zin = new ZipFile(apk.toFile());
             ZipOutputStream zout = new ZipOutputStream(new BufferedOutputStream(Files.newOutputStream(tmp)))) {
            for (ZipEntry e : Collections.list(zin.entries())) {
                byte[] data;
                try (InputStream in = zin.getInputStream(e)) { data = in.readAllBytes(); }
                ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (e.getName().equals("resources.arsc")) remapTable(b, m);
                else if (e.getName().endsWith(".xml") && data.length >= 8 && b.getShort(0) == 0x0003) remapXml(b, m);
                ZipEntry o = new ZipEntry(e.getName());
                o.setMethod(e.getMethod());
                // Patching is in place, so data keeps its length; a STORED entry needs size and
                // CRC set before putNextEntry.
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32(); crc.update(data);
                    o.setSize(data.length); o.setCompressedSize(data.length); o.setCrc(crc.getValue());
                }
                zout.putNextEntry(o);
                zout.write(data);
                zout.closeEntry();
            }
        }
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * A Res_value is size(2), res0(1), dataType(1), data(4); the data is renumbered only for
     * reference, attribute and their dynamic forms.
     */
    static void remapValue(ByteBuffer b, int pos, int[] m) {    // Res_value at pos
        int dataType = b.get(pos + 3) & 0xff;
        if (dataType == 0x01 || dataType == 0x02 || dataType == 0x07 || dataType == 0x08)
            b.putInt(pos + 4, remapId(b.getInt(pos + 4), m));
    }

    static void remapTable(ByteBuffer b, int[] m) {
        int headerSize = b.getShort(2) & 0xffff, size = b.getInt(4);
        // Chunks are walked by each header's size field; 0x0200 marks a package chunk.
        for (int pos = headerSize; pos < size; pos += b.getInt(pos + 4))
            if (b.getShort(pos) == 0x0200) remapPackage(b, pos, m);
    }

    static void remapPackage(ByteBuffer b, int start, int[] m) {
        // The package id lies at offset 8; only the app package 0x7f is touched.
        if (b.getInt(start + 8) != 0x7f) return;
        int headerSize = b.getShort(start + 2) & 0xffff, end = start + b.getInt(start + 4);
        // The type-strings offset follows the package id and its 128-char UTF-16 name field (256
        // bytes).
        int typeStrings = start + b.getInt(start + 8 + 4 + 256);
        Set<Integer> seen = new HashSet<>();
        for (int pos = start + headerSize; pos < end; pos += b.getInt(pos + 4)) {
            int type = b.getShort(pos) & 0xffff;
            if (type == 0x0001 && pos == typeStrings) {                 // type name pool: name of type t is string t-1
                int count = b.getInt(pos + 8), offsets = pos + (b.getShort(pos + 2) & 0xffff);
                if (b.getInt(pos + 12) != 0) throw new IllegalStateException("styled type strings");
                int[] old = new int[count];
                for (int i = 0; i < count; i++) old[i] = b.getInt(offsets + 4 * i);
                for (int t = 1; t <= count; t++) {
                    if (m[t] > count) throw new IllegalStateException("type id " + m[t] + " beyond " + count + " types");
                    // The name of aapt type t moves to the slot of its final id, e.g. with m[1] =
                    // 3 the offset of "attr" goes to index 2, so names and ids stay paired.
                    b.putInt(offsets + 4 * (m[t] - 1), old[t - 1]);
                }
            } else if (type == 0x0202) {                                 // ResTable_typeSpec
                b.put(pos + 8, (byte) m[b.get(pos + 8) & 0xff]);
            } else if (type == 0x0201) {                                 // ResTable_type
                b.put(pos + 8, (byte) m[b.get(pos + 8) & 0xff]);
                int flags = b.get(pos + 9) & 0xff;
                // Only dense type chunks with 32-bit offsets are understood, so any other layout
                // aborts instead of being misread.
                if (flags != 0) throw new IllegalStateException("sparse/offset16 type chunk not supported");
                int count = b.getInt(pos + 12), entries = pos + b.getInt(pos + 16);
                int offsets = pos + (b.getShort(pos + 2) & 0xffff);
                for (int i = 0; i < count; i++) {
                    int off = b.getInt(offsets + 4 * i);
                    if (off == -1) continue;
                    int e = entries + off;
                    // Renumbering is a swap, so an entry offset reached a second time would be
                    // swapped back; each entry is patched only once.
                    if (!seen.add(e)) continue;
                    int entrySize = b.getShort(e) & 0xffff, entryFlags = b.getShort(e + 2) & 0xffff;
                    // A map entry holds parent id at +8 and count at +12, followed by 12-byte
                    // maps: a name id and a Res_value.
                    if ((entryFlags & 0x0001) != 0) {                    // ResTable_map_entry: parent, count, maps
                        b.putInt(e + 8, remapId(b.getInt(e + 8), m));
                        int n = b.getInt(e + 12);
                        for (int k = 0, map = e + entrySize; k < n; k++, map += 12) {
                            b.putInt(map, remapId(b.getInt(map), m));
                            remapValue(b, map + 4, m);
                        }
                    } else {
                        // A simple entry is its header followed by one Res_value.
                        remapValue(b, e + entrySize, m);
                    }
                }
            }
        }
    }

    static void remapXml(ByteBuffer b, int[] m) {
        int headerSize = b.getShort(2) & 0xffff, size = b.getInt(4);
        for (int pos = headerSize; pos < size; pos += b.getInt(pos + 4)) {
            int type = b.getShort(pos) & 0xffff, hs = b.getShort(pos + 2) & 0xffff, cs = b.getInt(pos + 4);
            if (type == 0x0180) {                                        // resource map: attribute name ids
                for (int p = pos + hs; p < pos + cs; p += 4) b.putInt(p, remapId(b.getInt(p), m));
            } else if (type == 0x0102) {                                 // start element
                // The attribute extension gives attribute start, size and count at +8, +10 and
                // +12; each attribute has namespace, name and raw value before its typed Res_value
                // at +12.
                int ext = pos + hs;
                int attrStart = b.getShort(ext + 8) & 0xffff, attrSize = b.getShort(ext + 10) & 0xffff,
                    attrCount = b.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < attrCount; i++) remapValue(b, ext + attrStart + i * attrSize + 12, m);
            } else if (type == 0x0104) {                                 // CDATA
                // A CDATA extension is a 4-byte string index followed by its typed value.
                remapValue(b, pos + hs + 4, m);
            }
        }
    }

    // ---------------------------------------------------------------- misc

    static void run(List<String> cmd) throws Exception {
        Process p;
        try {
            // The child shares this process's console, so aapt's messages appear in the build log.
            p = new ProcessBuilder(cmd).inheritIO().start();
        } catch (IOException e) {
            fail("cannot run " + cmd.get(0) + " (" + e.getMessage() + "): apt-get install aapt android-framework-res");
            // fail exits the JVM; this return only lets the compiler see p as assigned afterwards.
            return;
        }
        if (p.waitFor() != 0) fail("aapt failed (exit " + p.exitValue() + ")");
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse path order deletes each file before the directory that holds it.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }

    static void fail(String msg) {
        System.err.println("[android] ERROR: " + msg);
        // Exit status 1 fails the Maven build; callers treat fail as never returning.
        System.exit(1);
    }
}
