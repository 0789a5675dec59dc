#!/usr/bin/env python3
"""Builds the resource table with aapt, every resource pinned to the value R.java gives it.

Usage: resources.py PROJECT_DIR TARGET_DIR
Copies src/main/res to TARGET_DIR/res, adds values/public.xml (a <public> entry for each
resource that exists and that R.java names) and values/ids_all.xml (every R.id), runs aapt
into TARGET_DIR/resources.ap_ and checks the R that aapt writes against R.java.
"""
import os, re, shutil, subprocess, sys
import xml.etree.ElementTree as ET

project, target = sys.argv[1], sys.argv[2]
r_java = os.path.join(project, "src/main/java/com/teldelio/gtds/R.java")
manifest = os.path.join(project, "src/main/AndroidManifest.xml")
framework = "/usr/share/android-framework-res/framework-res.apk"


def read_r(text):
    values, kind = {}, None
    for line in text.splitlines():
        m = re.match(r"\s*public static final class (\w+)", line)
        if m:
            kind = m.group(1)
            continue
        m = re.match(r"\s*public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", line)
        if m and kind and kind != "styleable":
            values[(kind, m.group(1))] = int(m.group(2), 0)
    return values


pins = read_r(open(r_java, encoding="utf-8").read())
res = os.path.join(target, "res")
shutil.rmtree(res, ignore_errors=True)
shutil.copytree(os.path.join(project, "src/main/res"), res)

VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "bool": "bool",
              "integer": "integer", "style": "style", "attr": "attr", "array": "array",
              "string-array": "array", "integer-array": "array", "drawable": "drawable"}
present = {}  # (type, R name) -> resource name
for folder in sorted(os.listdir(res)):
    kind = folder.split("-")[0]
    for name in sorted(os.listdir(os.path.join(res, folder))):
        path = os.path.join(res, folder, name)
        if kind != "values":
            base = name.split(".")[0]
            present[(kind, base)] = base
            continue
        for el in ET.parse(path).getroot().iter():
            tag = "attr" if el.tag == "attr" else VALUE_TAGS.get(el.tag)
            if el.tag == "item" and el.get("type"):
                tag = el.get("type")
            if tag and el.get("name") and not el.get("name").startswith("android:"):
                present[(tag, el.get("name").replace(".", "_"))] = el.get("name")

ids = [name for (kind, name) in pins if kind == "id"]
with open(os.path.join(res, "values", "ids_all.xml"), "w") as f:
    f.write("<resources>\n")
    for name in sorted(ids):
        if ("id", name) not in present:
            f.write('  <item type="id" name="%s"/>\n' % name)
            present[("id", name)] = name
    f.write("</resources>\n")

with open(os.path.join(res, "values", "public.xml"), "w") as f:
    f.write("<resources>\n")
    for (kind, rname), value in sorted(pins.items(), key=lambda kv: kv[1]):
        if (kind, rname) in present:
            f.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, present[(kind, rname)], value))
    f.write("</resources>\n")

gen = os.path.join(target, "aapt-r")
os.makedirs(gen, exist_ok=True)
subprocess.run(["aapt", "package", "-f", "-M", manifest, "-S", res, "-I", framework,
                "-F", os.path.join(target, "resources.ap_"), "-m", "-J", gen,
                "--auto-add-overlay"], check=True)

made = read_r(open(os.path.join(gen, "com/teldelio/gtds/R.java"), encoding="utf-8").read())
wrong = ["%s.%s: aapt 0x%08x, R.java 0x%08x" % (k[0], k[1], v, pins[k])
         for k, v in sorted(made.items()) if k in pins and pins[k] != v]
if wrong:
    sys.exit("resources that R.java does not give the same value:\n  " + "\n  ".join(wrong))
