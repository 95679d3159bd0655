#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): what the Android Gradle plugin would do.

1. Each AAR copied to target/aars is unpacked; its classes.jar and libs/*.jar go into target/classes.
2. Library resources are copied with the mends aapt 1 needs, then Debian's aapt makes R classes
   (for com.valvovio, every library package and every app package whose R the code imports) and
   the resources package target/resources.ap_ that Robolectric reads.
3. The sources of src/main/java, less those named in build-excludes.txt, are copied to
   target/src-main, which the Kotlin and Java compilers read.
"""
import os, re, shutil, subprocess, sys, zipfile, glob

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(base, 'target')
framework = sys.argv[1] if len(sys.argv) > 1 else '/usr/share/android-framework-res/framework-res.apk'
aars, unpacked, libres = (os.path.join(target, d) for d in ('aars', 'aar', 'aar-res'))
classes = os.path.join(target, 'classes')
gen = os.path.join(target, 'generated-sources', 'r')
os.makedirs(classes, exist_ok=True)

# Packages whose R the first commit holds by hand: aapt must not write another one.
HAND_WRITTEN_R = {'androidx.recyclerview', 'androidx.lifecycle.runtime', 'coil.base'}


def unpack():
    packages, resdirs = [], []
    for aar in sorted(glob.glob(os.path.join(aars, '*.aar'))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(unpacked, name)
        stamp = os.path.join(out, '.done')
        if not os.path.exists(stamp):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for n in z.namelist():
                            if not n.startswith('META-INF/versions/') and not n.endswith('module-info.class'):
                                z.extract(n, classes)
            open(stamp, 'w').close()
        manifest = open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        res = os.path.join(out, 'res')
        if os.path.isdir(res) and os.listdir(res):
            resdirs.append((name, res))
        if package not in HAND_WRITTEN_R and (os.path.isdir(res) or os.path.getsize(os.path.join(out, 'R.txt') if os.path.exists(os.path.join(out, 'R.txt')) else os.devnull)):
            packages.append(package)
    return packages, resdirs


def inline_macros(text, macros):
    for k, v in macros.items():
        text = text.replace('@macro/' + k, v)
    return text


ATTR_FORMATS = {}


def attr_formats(resdirs):
    """Two libraries may declare one attribute with other formats: each gets the union."""
    for _, res in resdirs:
        for f in glob.glob(os.path.join(res, 'values*', '*.xml')):
            for tag in re.findall(r'<attr\b[^>]*>', open(f, encoding='utf-8').read()):
                n, fm = re.search(r'name="([^"]+)"', tag), re.search(r'format="([^"]+)"', tag)
                if n and fm:
                    ATTR_FORMATS.setdefault(n.group(1), set()).update(fm.group(1).split('|'))


def unify_format(tag):
    n = re.search(r'name="([^"]+)"', tag)
    if n and 'format="' in tag and len(ATTR_FORMATS.get(n.group(1), ())) > 1:
        return re.sub(r'format="[^"]*"', 'format="%s"' % '|'.join(sorted(ATTR_FORMATS[n.group(1)])), tag)
    return tag


def fix_res(name, res):
    """Copies a library's res with what aapt 1 rejects mended."""
    out = os.path.join(libres, name)
    shutil.rmtree(out, ignore_errors=True)
    macros = {}
    for f in glob.glob(os.path.join(res, 'values*', '*.xml')):
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
            macros[m.group(1)] = m.group(2).strip()
    for d in os.listdir(res):
        q = re.search(r'-v(\d+)', d)
        if q and int(q.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(out, d))
        for f in os.listdir(os.path.join(res, d)):
            src = os.path.join(res, d, f)
            dst = os.path.join(out, d, f)
            if not f.endswith('.xml'):
                shutil.copy(src, dst)
                continue
            t = open(src, encoding='utf-8').read()
            t = re.sub(r'<macro name="[^"]*">[^<]*</macro>', '', t)
            t = inline_macros(t, macros)
            t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
            t = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', t)
            t = re.sub(r'<attr\b[^>]*name="android:[^"]+"[^>]*>', lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), t)
            t = re.sub(r'<attr\b[^>]*>', lambda m: unify_format(m.group(0)), t)
            t = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
            t = re.sub(r'"@id/', '"@+id/', t)
            t = re.sub(r'\s*android:lStar="[^"]*"', '', t)
            t = re.sub(r'<attr name="android:lStar"\s*/>', '', t)
            open(dst, 'w', encoding='utf-8').write(t)
    return out


def app_packages():
    """App packages whose R the code imports and that hold no R of their own."""
    src = os.path.join(base, 'src', 'main', 'java')
    found = set()
    for root, _, files in os.walk(src):
        for f in files:
            if f.endswith(('.kt', '.java')):
                for m in re.finditer(r'^import ([\w.]+)\.R;?$', open(os.path.join(root, f), encoding='utf-8').read(), re.M):
                    found.add(m.group(1))
    own = set()
    for root, _, files in os.walk(src):
        for f in files:
            if f == 'R.java' or f.startswith('R$'):
                own.add(os.path.relpath(root, src).replace(os.sep, '.'))
    return sorted(p for p in found - own if p != 'com.valvovio' and not p.startswith(('androidx.', 'com.google.', 'android')))


def aapt(packages, resdirs):
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(base, 'src', 'main', 'AndroidManifest.xml'),
           '-I', framework, '-J', gen, '-F', os.path.join(target, 'resources.ap_'),
           '-S', os.path.join(base, 'src', 'main', 'res')]
    attr_formats(resdirs)
    for name, res in resdirs:
        cmd += ['-S', fix_res(name, res)]
    assets = os.path.join(base, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    apps = app_packages()
    extra = sorted(set(packages) | set(apps))
    cmd += ['--extra-packages', ':'.join(extra)]
    subprocess.run(cmd, check=True)
    slim_library_r(set(packages) - set(apps))
    # aapt links against the API 29 framework, which lacks android:lStar; androidx.core reads it.
    for r in glob.glob(os.path.join(gen, '**', 'R.java'), recursive=True):
        t = open(r, encoding='utf-8').read()
        m = re.search(r'int\[\] ColorStateListItem\s*=\s*\{([^}]*)\}', t)
        if not m or 'ColorStateListItem_android_lStar' in t:
            continue
        ids = [int(x.strip(), 0) for x in m.group(1).split(',') if x.strip()]
        pos = sum(1 for i in ids if i < 0x01010647)
        ids.insert(pos, 0x01010647)
        t = t[:m.start(1)] + ', '.join('0x%08x' % i for i in ids) + t[m.end(1):]
        t = re.sub(r'(int ColorStateListItem_(\w+)\s*=\s*)(\d+);',
                   lambda q: q.group(1) + str(int(q.group(3)) + (int(q.group(3)) >= pos)) + ';', t)
        t = t.replace('int ColorStateListItem_android_alpha', 'int ColorStateListItem_android_lStar = %d;\n    public static final int ColorStateListItem_android_alpha' % pos, 1)
        open(r, 'w', encoding='utf-8').write(t)


def slim_library_r(libraries):
    """Each library R holds the same fields as the app's: its nested classes extend the app's,
    so the JVM finds the fields there, and javac reads one table instead of a hundred."""
    app = os.path.join(gen, 'com', 'valvovio', 'R.java')
    t = re.sub(r'/\*.*?\*/', '', open(app, encoding='utf-8').read(), flags=re.S)
    t = re.sub(r'public static final class (\w+)', r'public static class \1', t)
    open(app, 'w', encoding='utf-8').write(t)
    kinds = re.findall(r'public static class (\w+)', t)
    for package in libraries:
        r = os.path.join(gen, *package.split('.'), 'R.java')
        body = ''.join('    public static final class %s extends com.valvovio.R.%s {}\n' % (k, k) for k in kinds)
        open(r, 'w', encoding='utf-8').write('package %s;\n\npublic final class R {\n%s}\n' % (package, body))
    for r in glob.glob(os.path.join(gen, '**', 'R.java'), recursive=True):
        t = open(r, encoding='utf-8').read()
        if '/*' in t:
            open(r, 'w', encoding='utf-8').write(re.sub(r'/\*.*?\*/', '', t, flags=re.S))


def copy_sources():
    src = os.path.join(base, 'src', 'main', 'java')
    out = os.path.join(target, 'src-main')
    excluded = set()
    lst = os.path.join(base, 'build-excludes.txt')
    if os.path.exists(lst):
        for line in open(lst, encoding='utf-8'):
            line = line.split('#')[0].strip()
            if line:
                excluded.add(line.rstrip('/'))
    shutil.rmtree(out, ignore_errors=True)
    for root, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), src)
            parts = rel.split(os.sep)
            if any('/'.join(parts[:i]) in excluded for i in range(1, len(parts) + 1)):
                continue
            os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
            shutil.copy(os.path.join(src, rel), os.path.join(out, rel))


packages, resdirs = unpack()
aapt(packages, resdirs)
copy_sources()
