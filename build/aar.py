#!/usr/bin/env python3
"""Build step for the Android parts that Maven lacks.
  aar.py unpack LIBS_TARGET            unzip each AAR of libs/target/aar-files: classes into classes/, res (fixed
                                       for aapt and the API-29 framework) into aar/<name>/res, compiled by
                                       aapt2 into aar/<name>/res.flata
  aar.py resources LIBS_TARGET APP_DIR APP_TARGET
                                       compile the app's res and link it with the libraries' (aapt2) into
                                       APP_TARGET/resources.ap_ and write each library's R class with the app
                                       table's ids"""
import os, re, shutil, subprocess, sys, zipfile

def libs_in_order(libs_target):
    # dependents first, as libs/pom.xml lists them
    pom = open(os.path.join(libs_target, '..', 'pom.xml')).read()
    names = []
    for g, a, v, t in re.findall(r'<groupId>([^<]+)</groupId>\s*<artifactId>([^<]+)</artifactId>\s*'
                                 r'<version>([^<]+)</version>\s*(<type>aar</type>)?', pom):
        if t:
            names.append(f'{g}.{a}-{v}')
    return names

def fix_res(src, dst, macros):
    os.makedirs(dst, exist_ok=True)
    # aapt2 needs: -v30+ dirs left out (API 31+ attrs/colors), macros inlined, android:lStar renamed. The rest
    # (<id>, format on android: attrs, % dimens) was for aapt v1; with or without it aapt2 writes the same apk.
    for d in sorted(os.listdir(src)):
        m = re.search(r'-v(\d+)$', d)
        if m and int(m.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dst, d), exist_ok=True)
        for f in os.listdir(os.path.join(src, d)):
            data = open(os.path.join(src, d, f), 'rb').read()
            if f.endswith('.xml'):
                t = data.decode('utf-8')
                t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
                t = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', t)
                for k, v in macros.items():
                    t = t.replace('@macro/' + k + '<', v + '<').replace('"@macro/' + k + '"', '"' + v + '"')
                t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', t)
                t = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+%)</dimen>',
                           r'<item type="dimen" format="fraction" name="\1">\2</item>', t)
                if 'android:lStar' in t and d.startswith('values'):
                    t = t.replace('<attr name="android:lStar"/>', '<attr name="android_lStar"/>')
                    t = t.replace('<declare-styleable name="ColorStateListItem">',
                                  '<attr name="android_lStar" format="float"/><declare-styleable name="ColorStateListItem">')
                data = t.encode('utf-8')
            open(os.path.join(dst, d, f), 'wb').write(data)

def unpack(libs_target):
    aar_dir, classes = os.path.join(libs_target, 'aar'), os.path.join(libs_target, 'classes')
    stamp = os.path.join(aar_dir, '.done')
    if os.path.exists(stamp) and open(stamp).read() == 'aapt2\n':
        return
    shutil.rmtree(aar_dir, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    files = os.path.join(libs_target, 'aar-files')
    for name in libs_in_order(libs_target):
        out = os.path.join(aar_dir, name)
        with zipfile.ZipFile(os.path.join(files, name + '.aar')) as z:
            for e in z.namelist():
                if e.endswith('.jar'):
                    with zipfile.ZipFile(z.open(e)) as j:
                        for c in j.namelist():
                            if c.endswith('/') or c.endswith('module-info.class') or c == 'META-INF/MANIFEST.MF':
                                continue
                            p = os.path.join(classes, c)
                            os.makedirs(os.path.dirname(p), exist_ok=True)
                            with open(p, 'wb') as o:
                                o.write(j.read(c))
                elif e in ('R.txt', 'AndroidManifest.xml') or e.startswith('res/'):
                    z.extract(e, os.path.join(out, 'raw'))
        raw_res = os.path.join(out, 'raw', 'res')
        if os.path.isdir(raw_res):
            macros = {}
            for root, _, fs in os.walk(raw_res):
                for f in fs:
                    if f.endswith('.xml'):
                        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(os.path.join(root, f)).read()))
            fix_res(raw_res, os.path.join(out, 'res'), macros)
            subprocess.run(['aapt2', 'compile', '--dir', os.path.join(out, 'res'),
                            '-o', os.path.join(out, 'res.flata')], check=True)
    open(stamp, 'w').write('aapt2\n')

def symbols(path):
    table = {}
    for line in open(path):
        kind, typ, name, value = line.rstrip('\n').split(' ', 3)
        table[(typ, name)] = (kind, value)
    return table

def resources(libs_target, app_dir, app_target):
    aar_dir = os.path.join(libs_target, 'aar')
    libs = [os.path.join(aar_dir, n) for n in libs_in_order(libs_target)]
    os.makedirs(app_target, exist_ok=True)
    app_res = os.path.join(app_target, 'app-res.zip')
    subprocess.run(['aapt2', 'compile', '--dir', os.path.join(app_dir, 'src', 'main', 'res'), '-o', app_res],
                   check=True)
    cmd = ['aapt2', 'link', '-o', os.path.join(app_target, 'resources.ap_'),
           '-I', '/usr/share/android-framework-res/framework-res.apk',
           '--manifest', os.path.join(app_dir, 'src', 'main', 'AndroidManifest.xml')]
    for lib in reversed(libs):  # a later -R overrides an earlier one: dependencies first, the app last
        if os.path.isdir(os.path.join(lib, 'res')):
            cmd += ['-R', os.path.join(lib, 'res.flata')]
    cmd += ['-R', app_res, '--auto-add-overlay', '--output-text-symbols', os.path.join(app_target, 'R.txt')]
    subprocess.run(cmd, check=True)
    app = symbols(os.path.join(app_target, 'R.txt'))
    gen = os.path.join(app_target, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    for lib in libs:
        rtxt = os.path.join(lib, 'raw', 'R.txt')
        if not os.path.exists(rtxt) or os.path.getsize(rtxt) == 0:
            continue
        pkg = re.search(r'package="([^"]+)"', open(os.path.join(lib, 'raw', 'AndroidManifest.xml')).read()).group(1)
        types = {}
        for (typ, name), (kind, value) in symbols(rtxt).items():
            kind, value = app.get((typ, name), (kind, value))
            types.setdefault(typ, []).append(f'    public static {kind} {name} = {value};')
        body = ''.join(f'  public static final class {t} {{\n' + '\n'.join(sorted(f)) + '\n  }\n' for t, f in sorted(types.items()))
        out = os.path.join(gen, *pkg.split('.'))
        os.makedirs(out, exist_ok=True)
        open(os.path.join(out, 'R.java'), 'w').write(f'package {pkg};\n\npublic final class R {{\n{body}}}\n')

if __name__ == '__main__':
    {'unpack': unpack, 'resources': resources}[sys.argv[1]](*sys.argv[2:])
