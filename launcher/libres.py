#!/usr/bin/env python3
"""Copies each library's res/ to TARGET/libres/NAME, turned into what Debian's aapt (API 29) reads:
aapt2's <id> and <macro> tags become <item type="id"> and the macro's value; attributes that
API 30+ added, and folders for API 30+, are left out; an @id/ becomes @+id/; a fraction <dimen> an <item type="dimen">;
an android: attr loses the format that aapt won't redefine; an attr named twice in one declare-styleable is kept once.
Usage: libres.py AAR_DIR OUT_DIR; prints 'package path' for each library that has resources."""
import os, re, shutil, sys

NEW_ATTRS = 'lStar|fontVariationSettings|ttcIndex'
aar_dir, out_dir = sys.argv[1], sys.argv[2]
shutil.rmtree(out_dir, ignore_errors=True)
macros = {}
libs = []
for name in sorted(os.listdir(aar_dir)):
    res = os.path.join(aar_dir, name, 'res')
    manifest = os.path.join(aar_dir, name, 'AndroidManifest.xml')
    if not os.path.isdir(res) or not os.listdir(res) or not os.path.isfile(manifest):
        continue
    package = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
    dest = os.path.join(out_dir, name)
    shutil.copytree(res, dest, ignore=lambda d, names: [n for n in names if re.search(r'-v3\d', n)])
    libs.append((package, dest))
    for root, _, files in os.walk(dest):
        for f in files:
            if f.endswith('.xml') and os.path.basename(root).startswith('values'):
                text = open(os.path.join(root, f), encoding='utf-8').read()
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                    macros[m.group(1)] = m.group(2).strip()


def dedupe_styleable(m):
    seen, out = set(), []
    for line in m.group(0).split('\n'):
        a = re.search(r'<attr name="([^"]+)"\s*/>', line)
        if a and a.group(1) in seen:
            continue
        if a:
            seen.add(a.group(1))
        out.append(line)
    return '\n'.join(out)


for _, dest in libs:
    for root, _, files in os.walk(dest):
        for f in files:
            if not f.endswith('.xml'):
                continue
            path = os.path.join(root, f)
            text = orig = open(path, encoding='utf-8').read()
            text = re.sub(r'<attr name="android:(%s)"[^>]*/>\s*' % NEW_ATTRS, '', text)
            text = re.sub(r'<item name="android:(%s)">[^<]*</item>\s*' % NEW_ATTRS, '', text)
            text = re.sub(r'\s+android:(%s)="[^"]*"' % NEW_ATTRS, '', text)
            text = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', text)
            text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
            text = re.sub(r'"@id/', '"@+id/', text)
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<macro name="[^"]+">[^<]*</macro>\s*', '', text)
            for _ in range(3):
                text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], text)
            text = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe_styleable, text, flags=re.S)
            if text != orig:
                open(path, 'w', encoding='utf-8').write(text)
for package, dest in libs:
    print(package, dest)
