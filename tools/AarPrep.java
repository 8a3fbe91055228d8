/*
 * Builds Robolectric-ready Android classes and resources in one pass of main, whose steps must run
 * in order. extract unpacks each AAR and returns a Lib record; main keeps these records and later
 * uses them twice, first to build the aapt -S overlays and then to build the per-package R
 * classes. The android extension APK must exist before the main aapt run names it with -I. The
 * main run's R.txt is the only source of ids: writeR takes symbol names from each library's R.txt
 * and their values from the app table. NAME.done stamps under target/aar and target/aar-res let
 * later runs skip unchanged AARs. Every helper reads the static target path, which only main
 * assigns.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Makes Android libraries (AARs) usable from a plain Maven + Robolectric build.
 * Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AARs:
 *   target/aar-main/*.aar  (compile+runtime scope)   target/aar-test/*.aar (all scopes)
 * It
 *  1. unzips each AAR to target/aar/NAME/ and its classes.jar + libs/*.jar into target/classes
 *     (test-only AARs into target/test-classes), so javac, kotlinc and surefire see them;
 *  2. copies each library's res/ to target/aar-res/NAME/ rewriting the few aapt2-only constructs
 *     that aapt v1 rejects (<id name=.../>, a format on an android: attr inside declare-styleable);
 *  3. runs aapt v1: app res + library res -> target/resources.ap_ and the app's R.java + R.txt;
 *  4. writes an R class for every library package from the library's R.txt with the app's ids;
 *  5. writes target/test-classes/com/android/tools/test_config.properties for Robolectric.
 * Usage: java tools/AarPrep.java BASEDIR [AAPT] [FRAMEWORK_RES_APK]
 */
public class AarPrep {
  /**
   * Assigned only at the start of main; extract and the other helpers read target, so they must
   * not be called before main has set it.
   */
  static Path base, target;

  /**
   * Arguments are positional: base directory (default the working directory), then the aapt binary
   * (default "aapt", looked up on the PATH), then framework-res.apk. The run stops before touching
   * target if that APK is absent.
   */
  public static void main(String[] a) throws Exception {
    base = Paths.get(a.length > 0 ? a[0] : ".").toAbsolutePath().normalize();
    String aapt = a.length > 1 ? a[1] : "aapt";
    String framework = a.length > 2 ? a[2] : "/usr/share/android-framework-res/framework-res.apk";
    // A relative target.dir is resolved against the working directory, not against BASEDIR.
    target = Paths.get(System.getProperty("target.dir", base.resolve("target").toString()));
    if (!Files.exists(Paths.get(framework)))
      throw new IllegalStateException(framework + " missing: apt-get install -y aapt android-framework-res");
    long t0 = System.currentTimeMillis();

    Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
    // An AAR counts as test-only when its file name is in aar-test but not in aar-main, so an AAR
    // present in both folders is extracted once, into classes.
    List<Path> mainAars = list(target.resolve("aar-main"), ".aar");
    Set<String> mainNames = new HashSet<>();
    for (Path p : mainAars) mainNames.add(p.getFileName().toString());
    List<Path> testOnly = new ArrayList<>();
    for (Path p : list(target.resolve("aar-test"), ".aar"))
      if (!mainNames.contains(p.getFileName().toString())) testOnly.add(p);

    // Only main AARs become Lib entries, so test-only libraries add classes to test-classes but no
    // resources and no R classes.
    List<Lib> libs = new ArrayList<>();
    for (Path aar : mainAars) libs.add(extract(aar, classes));
    for (Path aar : testOnly) extract(aar, testClasses);

    // Framework attrs newer than API 29 that library res names (androidx.core >= 1.7: android:lStar):
    // declare them, at their real ids (android.R.attr in android-all), in a tiny extension of package
    // "android" (aapt -x) that the main aapt run includes beside framework-res.apk.
    Path ext = target.resolve("android-ext");
    Files.createDirectories(ext.resolve("res/values"));
    Files.writeString(ext.resolve("AndroidManifest.xml"),
        "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
    // Each map entry becomes an attr with its format plus a public tag fixing its id; for example,
    // lStar gets format float and the id stored beside it in the map.
    StringBuilder attrs = new StringBuilder("<resources>\n");
    for (var e : NEWER_FRAMEWORK_ATTRS.entrySet())
      attrs.append("  <attr name=\"").append(e.getKey()).append("\" format=\"").append(e.getValue()[1])
          .append("\"/>\n  <public type=\"attr\" name=\"").append(e.getKey()).append("\" id=\"").append(e.getValue()[0]).append("\"/>\n");
    Files.writeString(ext.resolve("res/values/values.xml"), attrs.append("</resources>\n").toString());
    Path extApk = target.resolve("android-ext.apk");
    // Output is shown only if aapt fails, so a successful extension build prints nothing.
    runQuiet(List.of(aapt, "package", "-f", "-x", "-M", ext.resolve("AndroidManifest.xml").toString(),
        "-S", ext.resolve("res").toString(), "-I", framework, "-F", extApk.toString()));

    // aapt: app res first (it wins), then each library's sanitized res as overlays.
    Path gen = target.resolve("generated-sources/aapt");
    Path apk = target.resolve("resources.ap_");
    Path symbols = target.resolve("aapt");
    deleteTree(gen);
    Files.createDirectories(gen);
    Files.createDirectories(symbols);
    // -m lays out R.java under package folders in gen; --auto-add-overlay lets a library -S add
    // resources the app lacks; --output-text-symbols writes the R.txt read back below.
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
        "-I", framework, "-I", extApk.toString(), "-J", gen.toString(), "-F", apk.toString(),
        "--output-text-symbols", symbols.toString()));
    Path appRes = base.resolve("src/main/res");
    if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
    // aapt v1 lets the leftmost -S win on a clash, and libs follows the sorted order returned by
    // list(); so among libraries, the AAR whose file name sorts first wins. Libraries without res/
    // add nothing.
    for (Lib l : libs) if (l.res != null) { cmd.add("-S"); cmd.add(l.res.toString()); }
    Path assets = base.resolve("src/main/assets");
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    // run echoes any aapt output, including warnings, and throws on a non-zero exit, so no R
    // classes are written after a failed resource build.
    run(cmd);

    // R classes of the libraries: only the symbols each library's R.txt names, with the app's ids.
    Map<String, String[]> appSyms = readRtxt(symbols.resolve("R.txt"));
    String appPkg = manifestPackage(base.resolve("src/main/AndroidManifest.xml"));
    // The TreeMap fixes the order in which R classes are written. The LinkedHashSet merges the
    // symbols of several AARs that share one manifest package into a single R class.
    Map<String, Set<String>> perPkg = new TreeMap<>();
    for (Lib l : libs) {
      // A library whose package equals the app's is skipped because aapt already wrote that
      // package's R.java into gen, and writing it again would replace it. Libraries without a
      // package or an R.txt also get no R class.
      if (l.pkg == null || l.pkg.equals(appPkg) || l.rtxt == null) continue;
      perPkg.computeIfAbsent(l.pkg, k -> new LinkedHashSet<>()).addAll(readRtxt(l.rtxt).keySet());
    }
    int n = 0;
    for (var e : perPkg.entrySet()) {
      if (e.getValue().isEmpty()) continue;
      writeR(gen, e.getKey(), e.getValue(), appSyms);
      n++;
    }

    // Robolectric's binary-resources configuration.
    Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    // The trailing empty string gives the file a final newline.
    Files.writeString(cfg, String.join("\n",
        "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml"),
        "android_merged_resources=" + appRes,
        "android_merged_assets=" + assets,
        "android_resource_apk=" + apk,
        "android_custom_package=" + appPkg, ""));
    System.out.printf("[AarPrep] %d AARs (+%d test-only), %d library R classes, %s in %d ms%n",
        mainAars.size(), testOnly.size(), n, target.relativize(apk), System.currentTimeMillis() - t0);
  }

  /** name -> {id from android-all's android.R.attr, format}. */
  static final Map<String, String[]> NEWER_FRAMEWORK_ATTRS = Map.of("lStar", new String[] {"0x01010647", "float"},
      "windowSplashScreenBackground", new String[] {"0x0101062c", "color"},
      "windowSplashScreenAnimatedIcon", new String[] {"0x0101062d", "reference"},
      "windowSplashScreenAnimationDuration", new String[] {"0x0101062e", "integer"},
      "windowSplashScreenBrandingImage", new String[] {"0x0101062f", "reference"},
      "windowSplashScreenIconBackgroundColor", new String[] {"0x01010630", "color"});

  /**
   * All output is read before waitFor, so a process that writes a lot cannot stall on a full pipe.
   * The output is printed only when the exit code is non-zero.
   */
  static void runQuiet(List<String> cmd) throws Exception {
    Process pr = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(pr.getInputStream().readAllBytes());
    if (pr.waitFor() != 0) { System.out.print(out); throw new RuntimeException("failed: " + String.join(" ", cmd)); }
  }

  /**
   * name is the AAR file name without .aar; pkg is null without a manifest package, res is null
   * without res/, and rtxt is null without R.txt.
   */
  record Lib(String name, String pkg, Path res, Path rtxt) {}

  static Lib extract(Path aar, Path classesOut) throws IOException {
    String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
    Path dir = target.resolve("aar").resolve(name);
    Path stamp = target.resolve("aar").resolve(name + ".done");
    // Unpacks again only when the stamp is missing or older than the AAR. The stamp is written
    // last, so an interrupted extraction is redone on the next run. When the stamp is fresh, the
    // copy into classesOut is skipped as well.
    if (!Files.exists(stamp) || Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) < 0) {
      deleteTree(dir);
      unzip(aar, dir, null);
      Files.createDirectories(classesOut);
      List<Path> jars = new ArrayList<>();
      if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
      jars.addAll(list(dir.resolve("libs"), ".jar"));
      // Every JAR unpacks into the same folder with replacement, so a class present in two JARs
      // keeps the copy from the JAR unpacked last. JAR manifests are left out.
      for (Path j : jars) unzip(j, classesOut, "META-INF/MANIFEST.MF");
      Files.writeString(stamp, "");
    }
    Path man = dir.resolve("AndroidManifest.xml");
    String pkg = Files.exists(man) ? manifestPackage(man) : null;
    Path res = null;
    if (Files.isDirectory(dir.resolve("res"))) {
      res = target.resolve("aar-res").resolve(name);
      Path resStamp = target.resolve("aar-res").resolve(name + ".done");
      // The res stamp is compared with the extraction stamp rather than the AAR, so every
      // re-extraction also forces the res/ copy to be sanitized again.
      if (!Files.exists(resStamp) || Files.getLastModifiedTime(resStamp).compareTo(Files.getLastModifiedTime(stamp)) < 0) {
        deleteTree(res);
        sanitizeRes(dir.resolve("res"), res);
        Files.writeString(resStamp, "");
      }
    }
    Path rtxt = dir.resolve("R.txt");
    return new Lib(name, pkg, res, Files.exists(rtxt) ? rtxt : null);
  }

  /**
   * Matches only an id tag whose sole attribute is name, e.g. <id name="x"/>; ID_TAG2 covers the
   * same tag written with an empty open and close pair.
   */
  static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
  static final Pattern ID_TAG2 = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>");
  static final Pattern STYLEABLE = Pattern.compile("(?s)<declare-styleable\\b.*?</declare-styleable>");
  /**
   * The two patterns cover format written before name and after name on an android: attr; ATTR_REF
   * matches a bare self-closing reference with name only.
   */
  static final Pattern ANDROID_ATTR_FMT = Pattern.compile("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"");
  static final Pattern ANDROID_ATTR_FMT2 = Pattern.compile("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"");
  static final Pattern ATTR_REF = Pattern.compile("<attr\\s+name=\"([^\"]+)\"\\s*/>");

  /** Copies res/, rewriting values XML that aapt v1 cannot read. */
  static void sanitizeRes(Path from, Path to) throws IOException {
    // Files.walk lists each directory before its contents, so the directory is created before any
    // file is written into it.
    try (Stream<Path> s = Files.walk(from)) {
      for (Path p : (Iterable<Path>) s::iterator) {
        // Going through the relative string lets the target tree resolve the path even when the
        // two paths are of different kinds.
        Path q = to.resolve(from.relativize(p).toString());
        if (Files.isDirectory(p)) { Files.createDirectories(q); continue; }
        String dirName = p.getParent().getFileName().toString();
        // The parent folder name decides the treatment, so values-v21 and similar qualified
        // folders are rewritten too.
        if (dirName.startsWith("values") && p.toString().endsWith(".xml")) {
          String x = Files.readString(p, StandardCharsets.UTF_8);
          // For example, <id name="title"/> becomes <item type="id" name="title"/>.
          x = ID_TAG.matcher(x).replaceAll("<item type=\"id\" name=\"$1\"/>");
          x = ID_TAG2.matcher(x).replaceAll("<item type=\"id\" name=\"$1\"/>");
          // quoteReplacement keeps any $ or backslash in the rewritten block literal;
          // appendReplacement would otherwise read them as group references.
          Matcher m = STYLEABLE.matcher(x);
          StringBuilder sb = new StringBuilder();
          while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(fixStyleable(m.group())));
          m.appendTail(sb);
          Files.writeString(q, sb.toString(), StandardCharsets.UTF_8);
        } else if (p.toString().endsWith(".xml")) {
          // aapt2 lets a file use @id/x before (or without) its @+id/x; aapt v1 does not.
          String x = Files.readString(p, StandardCharsets.UTF_8);
          // Only double-quoted values that begin with @id/ change, e.g. "@id/title" becomes
          // "@+id/title"; single-quoted values and text content stay as they are.
          Files.writeString(q, x.replace("\"@id/", "\"@+id/"), StandardCharsets.UTF_8);
        } else {
          // Non-XML files such as images are copied byte for byte.
          Files.copy(p, q, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }

  static String fixStyleable(String block) {
    // The part of the tag up to and including the name is rewritten without the format, so <attr
    // format="color" name="android:x" becomes <attr name="android:x". Anything after the name
    // stays.
    block = ANDROID_ATTR_FMT.matcher(block).replaceAll("<attr name=\"$1\"");
    block = ANDROID_ATTR_FMT2.matcher(block).replaceAll("<attr name=\"$1\"");
    // aapt v1 rejects an attr listed twice in one declare-styleable; drop repeated plain references.
    Set<String> seen = new HashSet<>();
    // Counts every attr tag that carries a name, including tags with a format or with children,
    // but only bare references are ever removed.
    Matcher any = Pattern.compile("<attr\\s[^>]*name=\"([^\"]+)\"").matcher(block);
    List<int[]> drop = new ArrayList<>();
    while (any.find()) {
      // For a repeat, the bare-reference pattern must match exactly at the same offset. Example:
      // <attr name="a"/> twice drops the second, while a repeat that has a format is kept.
      if (!seen.add(any.group(1))) {
        Matcher ref = ATTR_REF.matcher(block);
        if (ref.find(any.start()) && ref.start() == any.start()) drop.add(new int[] {ref.start(), ref.end()});
      }
    }
    StringBuilder sb = new StringBuilder(block);
    // Deleting from the last range backwards keeps the stored offsets of earlier ranges valid.
    for (int i = drop.size() - 1; i >= 0; i--) sb.delete(drop.get(i)[0], drop.get(i)[1]);
    return sb.toString();
  }

  /** R.txt lines: "int attr name 0x7f040001" or "int[] styleable Name { 0x.., 0x.. }". Key "type/name". */
  static Map<String, String[]> readRtxt(Path f) throws IOException {
    Map<String, String[]> m = new LinkedHashMap<>();
    for (String line : Files.readAllLines(f)) {
      // The limit of four tokens keeps a styleable array value such as { 0x1, 0x2 } whole in the
      // last token; lines with fewer tokens, such as blank lines, are skipped.
      String[] t = line.trim().split("\\s+", 4);
      if (t.length < 4) continue;
      // Example: "int attr name 0x7f040001" maps the key attr/name to {int, 0x7f040001}. A
      // repeated key keeps its last line.
      m.put(t[1] + "/" + t[2], new String[] {t[0], t[3]});
    }
    return m;
  }

  static void writeR(Path gen, String pkg, Set<String> keys, Map<String, String[]> app) throws IOException {
    // Nested classes come out sorted by type name, and fields within a class follow the order of
    // the library's R.txt.
    Map<String, StringBuilder> types = new TreeMap<>();
    for (String k : keys) {
      String[] v = app.get(k);
      if (v == null) continue; // not in the merged table (should not happen)
      String type = k.substring(0, k.indexOf('/')), name = k.substring(k.indexOf('/') + 1);
      // The outer braces are stripped and added back, so a value such as { 0x1, 0x2 } is written
      // as { 0x1, 0x2 }; int entries are copied as they are.
      String val = v[0].equals("int[]") ? "{ " + v[1].replaceAll("^\\{|\\}$", "").trim() + " }" : v[1];
      types.computeIfAbsent(type, t -> new StringBuilder())
          .append("    public static ").append(v[0]).append(' ').append(name).append(" = ").append(val).append(";\n");
    }
    StringBuilder src = new StringBuilder("/* generated by tools/AarPrep.java */\npackage " + pkg + ";\n\npublic final class R {\n");
    for (var e : types.entrySet())
      src.append("  public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("  }\n");
    src.append("}\n");
    // The package path is used as the folder path under gen, e.g. a.b gives a/b/R.java.
    Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(f.getParent());
    Files.writeString(f, src.toString());
  }

  static String manifestPackage(Path manifest) throws IOException {
    // Takes the first package="..." anywhere in the raw text and returns null if there is none.
    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
    return m.find() ? m.group(1) : null;
  }

  static void unzip(Path zip, Path out, String skip) throws IOException {
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        // A null skip never equals an entry name, so every entry is unpacked.
        if (e.getName().equals(skip)) continue;
        Path p = out.resolve(e.getName()).normalize();
        // An entry whose normalized path leaves out, such as ../x, stops the whole unzip with an
        // IOException.
        if (!p.startsWith(out)) throw new IOException("bad entry " + e.getName());
        if (e.isDirectory()) { Files.createDirectories(p); continue; }
        // Parent folders are created for each file because an archive need not list directory
        // entries before its files.
        Files.createDirectories(p.getParent());
        Files.copy(z, p, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static List<Path> list(Path dir, String suffix) throws IOException {
    // A missing folder gives an empty list; the sorting keeps AAR order, and so overlay priority,
    // the same from run to run.
    if (!Files.isDirectory(dir)) return List.of();
    try (Stream<Path> s = Files.list(dir)) {
      return s.filter(p -> p.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      // Reverse order puts children before their parents, so every folder is already empty when it
      // is deleted.
      for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
    }
  }

  static void run(List<String> cmd) throws Exception {
    Process pr;
    // Start fails only when the binary cannot be launched, so the message points to installing
    // aapt.
    try {
      pr = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    } catch (IOException e) {
      throw new IllegalStateException("cannot run " + cmd.get(0) + ": apt-get install -y aapt android-framework-res", e);
    }
    String out = new String(pr.getInputStream().readAllBytes());
    int rc = pr.waitFor();
    // Unlike runQuiet, this prints non-blank output even on success, so aapt warnings stay
    // visible.
    if (rc != 0 || !out.isBlank()) System.out.print(out);
    if (rc != 0) throw new RuntimeException("aapt failed (" + rc + "): " + String.join(" ", cmd));
  }
}
