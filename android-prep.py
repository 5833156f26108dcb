#!/usr/bin/env python3
"""Android glue for a plain Maven build (run by exec-maven-plugin in generate-sources).

  0. target/app-src gets a link to each source of src/main/java and stubs/java that
     not-yet-built.txt does not list.
  1. kotlin-android-extensions (published for the *embeddable* compiler, i.e. with
     org.jetbrains.kotlin.com.intellij.*) is rewritten to plain com.intellij.* so that
     kotlin-maven-plugin (which runs the unshaded kotlin-compiler) can load it.
  2. Every AAR Maven resolved (listed by dependency:build-classpath) is unzipped once;
     its classes.jar (+ libs/*.jar) go to target/classes (compile/runtime scope)
     or target/test-classes (test-only scope, e.g. androidx.test:monitor).
  3. A simple manifest merge copies library <application> components (providers...) and
     permissions into the app manifest; Debian aapt (v1) merges src/main/res over each AAR's
     res (app wins), writes the app's R.java + R.txt and the resource APK; each library gets
     an R.java with the symbols of its own R.txt, valued from the merged R.txt.
  4. com/android/tools/test_config.properties (read by Robolectric) goes on the test classpath.
"""
import glob, os, re, struct, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ANDROID = "http://schemas.android.com/apk/res/android"
ET.register_namespace("android", ANDROID)
ET.register_namespace("tools", "http://schemas.android.com/tools")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"

base, target = os.path.abspath(sys.argv[1]), os.path.abspath(sys.argv[2])
out = os.path.join(target, "android")
os.makedirs(out, exist_ok=True)


def unshade(src, dst, old=b"org/jetbrains/kotlin/com/intellij/", new=b"com/intellij/"):
    if os.path.exists(dst) and os.path.getmtime(dst) >= os.path.getmtime(src):
        return
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    with zipfile.ZipFile(src) as zin, zipfile.ZipFile(dst, "w", zipfile.ZIP_DEFLATED) as zout:
        for e in zin.infolist():
            data = zin.read(e)
            if e.filename.endswith(".class"):  # rewrite the CONSTANT_Utf8 entries of the constant pool
                res, i, k, n = bytearray(data[:10]), 10, 1, struct.unpack(">H", data[8:10])[0]
                while k < n:
                    tag = data[i]
                    if tag == 1:
                        ln = struct.unpack(">H", data[i + 1:i + 3])[0]
                        s = data[i + 3:i + 3 + ln].replace(old, new).replace(old.replace(b"/", b"."), new.replace(b"/", b"."))
                        res += b"\x01" + struct.pack(">H", len(s)) + s
                        i += 3 + ln
                    else:
                        res += data[i:i + 1 + sizes[tag]]
                        i += 1 + sizes[tag]
                        k += tag in (5, 6)
                    k += 1
                data = bytes(res + data[i:])
            zout.writestr(e, data)


def unzip_jar(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if not n.endswith("/") and n != "META-INF/MANIFEST.MF" and not n.endswith("module-info.class"):
                z.extract(n, dest)


def aapt2_to_aapt1(d):
    """Newer AARs (built for aapt2) use syntax aapt v1 rejects: <id name=".."/>, a format on an
    android: attr, @id/x used before @+id/x. No-op for the 2019-2020 AARs."""
    for path in glob.glob(os.path.join(d, "res", "values*", "*.xml")) + glob.glob(os.path.join(d, "res", "layout*", "*.xml")):
        txt = open(path, encoding="utf-8").read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', txt)
        new = re.sub(r'<attr\b[^>]*name="android:[^"]+"[^>]*>', lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), new)
        if "/layout" in path:
            new = new.replace('"@id/', '"@+id/')
        if new != txt:
            open(path, "w", encoding="utf-8").write(new)


def read_list(name):
    p = os.path.join(target, name)
    txt = open(p).read().strip() if os.path.exists(p) else ""
    return [x for x in txt.split(os.pathsep) if x.endswith(".aar")]


# 0. the sources to compile: src/main/java and stubs/java, less the files listed in not-yet-built.txt
src_out = os.path.join(target, "app-src")
if os.path.isdir(src_out):
    import shutil
    shutil.rmtree(src_out)
skip = {l.strip() for l in open(os.path.join(base, "not-yet-built.txt")) if l.strip() and not l.startswith("#")}
for top in ("src/main/java", "stubs/java"):
    for d, _, files in os.walk(os.path.join(base, top)):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), base)
            if rel not in skip and f.endswith((".kt", ".java")):
                dst = os.path.join(src_out, os.path.relpath(os.path.join(d, f), os.path.join(base, top)))
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                os.symlink(os.path.join(d, f), dst)

# 1. kotlin-android-extensions for the unshaded compiler
kae = os.path.join(target, "kae", "kotlin-android-extensions.jar")
if os.path.exists(kae):
    unshade(kae, os.path.join(target, "kae", "kotlin-android-extensions-unshaded.jar"))

# 2. AARs
main_aars, all_aars = read_list("aars-main.txt"), read_list("aars-test.txt")
libs = []  # (package, dir) of main-scope AARs, in Maven's order
for aar in all_aars:
    d = os.path.join(target, "aars", os.path.basename(aar)[:-4])
    main = aar in main_aars
    marker = os.path.join(d, ".unpacked")
    if not os.path.exists(marker):
        with zipfile.ZipFile(aar) as z:
            z.extractall(d)
        dest = os.path.join(target, "classes" if main else "test-classes")
        libdir = os.path.join(d, "libs")
        jars = [os.path.join(d, "classes.jar")] + (
            [os.path.join(libdir, j) for j in sorted(os.listdir(libdir))] if os.path.isdir(libdir) else [])
        for jar in jars:
            if os.path.exists(jar):
                unzip_jar(jar, dest)
        aapt2_to_aapt1(d)
        open(marker, "w").close()
    if main:
        libs.append((ET.parse(os.path.join(d, "AndroidManifest.xml")).getroot().get("package"), d))

# 3. merged manifest + aapt
app_manifest = os.path.join(base, "src/main/AndroidManifest.xml")
root = ET.parse(app_manifest).getroot()
package = root.get("package")
app = root.find("application")
have = {(c.tag, c.get("{%s}name" % ANDROID)) for c in list(app) + list(root)}
for pkg, d in libs:
    lroot = ET.parse(os.path.join(d, "AndroidManifest.xml")).getroot()
    for parent, dst in ((lroot, root), (lroot.find("application"), app)):
        for c in (list(parent) if parent is not None else []):
            key = (c.tag, c.get("{%s}name" % ANDROID))
            if c.tag in ("uses-sdk", "application") or key in have:
                continue
            have.add(key)
            xml = ET.tostring(c, encoding="unicode").replace("${applicationId}", package)
            dst.append(ET.fromstring(xml))
merged = os.path.join(out, "AndroidManifest.xml")
ET.ElementTree(root).write(merged, encoding="utf-8", xml_declaration=True)

rdir = os.path.join(target, "generated-sources", "r")
os.makedirs(rdir, exist_ok=True)  # aapt -J wants it to exist
res_dirs = [os.path.join(base, "src/main/res")] + [os.path.join(d, "res") for _, d in libs if os.path.isdir(os.path.join(d, "res"))]
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
       "-M", merged, "-I", FRAMEWORK, "-J", rdir,
       "-F", os.path.join(out, "resources.ap_"), "--output-text-symbols", out]
for r in res_dirs:
    cmd += ["-S", r]
assets = os.path.join(base, "src/main/assets")
if os.path.isdir(assets):
    cmd += ["-A", assets]
subprocess.run(cmd, check=True)

# R classes for the libraries: like aapt --extra-packages, but each with only its own R.txt symbols
# (--extra-packages writes the full 2 MB table per package: 36 x 2 MB, +6 s of javac)
table = {}
for line in open(os.path.join(out, "R.txt")):
    kind, typ, name, value = line.rstrip("\n").split(" ", 3)
    table[(typ, name)] = (kind, value)
for pkg in dict.fromkeys(p for p, d in libs if p != package and os.path.exists(os.path.join(d, "R.txt"))):
    classes = {}
    for d in [d for p, d in libs if p == pkg]:
        for line in open(os.path.join(d, "R.txt")):
            parts = line.split(" ", 3)
            if len(parts) == 4 and (parts[1], parts[2]) in table:
                classes.setdefault(parts[1], {})[parts[2]] = table[(parts[1], parts[2])]
    if not classes:
        continue
    src = ["package %s;" % pkg, "public final class R {"]
    for typ, fields in sorted(classes.items()):
        src.append("  public static final class %s {" % typ)
        for name, (kind, value) in sorted(fields.items()):
            src.append("    public static final %s %s = %s;" % (kind, name, value))
        src.append("  }")
    src.append("}")
    os.makedirs(os.path.join(rdir, *pkg.split(".")), exist_ok=True)
    with open(os.path.join(rdir, *pkg.split("."), "R.java"), "w") as f:
        f.write("\n".join(src) + "\n")

# the project's own extra R packages (its base and mvvm parts) share the app's values
app_r = open(os.path.join(rdir, *package.split("."), "R.java")).read()
for pkg in ("com.quavimex.base", "com.quavimex.mvvm"):
    os.makedirs(os.path.join(rdir, *pkg.split(".")), exist_ok=True)
    with open(os.path.join(rdir, *pkg.split("."), "R.java"), "w") as f:
        f.write(app_r.replace("package %s;" % package, "package %s;" % pkg, 1))

# 4. Robolectric's build-system API file
cfg = os.path.join(target, "test-classes", "com", "android", "tools", "test_config.properties")
os.makedirs(os.path.dirname(cfg), exist_ok=True)
with open(cfg, "w") as f:
    f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
            % (merged, os.path.join(out, "resources.ap_"), package))
print("android-prep: %d AARs (%d with main scope), %d R classes" % (len(all_aars), len(libs), sum(f == "R.java" for _, _, fs in os.walk(rdir) for f in fs)))
