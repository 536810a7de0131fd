#!/usr/bin/env python3
"""Library resources for Debian's aapt (aapt 1), which cannot read some aapt2-era resource files.

  library-res.py prepare TARGET   copies each unpacked AAR's res/ from TARGET/aar to TARGET/libres,
                                  mended for aapt 1, and writes TARGET/libres/aapt-args (-S dirs)
  library-res.py r TARGET OUT PKGS  writes into OUT an R.java for each package of PKGS (the app's,
                                  colon-separated) with every symbol of TARGET/R.txt, and one for
                                  each library package with the library's own symbols (its R.txt)
"""
import os, re, shutil, subprocess, sys

# exoplayer-ui 2.14 declares the same attributes as media3-ui in other formats; media3 is the one used
SKIP = ('exoplayer-ui-',)
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def libraries(target):
    for name in sorted(os.listdir(os.path.join(target, 'aar'))):
        d = os.path.join(target, 'aar', name)
        if os.path.isdir(os.path.join(d, 'res')) and os.listdir(os.path.join(d, 'res')) \
                and not name.startswith(SKIP):
            yield name, d


def package(d):
    return re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml')).read()).group(1)


def framework_attrs():
    dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'spec resource 0x[0-9a-f]+ android:attr/(\w+)', dump))


def mend_attrs(text, known):
    # drop framework attributes newer than the framework aapt 1 is given
    text = re.sub(r'\s*<attr (?:format="[^"]*" )?name="android:(\w+)"\s*/>',
                  lambda m: m.group(0) if m.group(1) in known else '', text)
    return re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in known else '', text)


def mend_values(text, macros):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item type="dimen" name="\1" format="fraction">\2</item>', text)
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    for name, value in macros.items():
        text = text.replace('@macro/' + name, value)
    # aapt 1 takes no format on a framework attribute inside a styleable, nor the same one twice
    def styleable(m):
        seen, out = set(), []
        for line in m.group(0).split('\n'):
            a = re.search(r'<attr (?:format="[^"]*" )?name="(android:[^"]+)"', line)
            if a:
                if a.group(1) in seen:
                    continue
                seen.add(a.group(1))
                line = re.sub(r' format="[^"]*"', '', line)
            out.append(line)
        return '\n'.join(out)
    return re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, text, flags=re.S)


def prepare(target):
    out = os.path.join(target, 'libres')
    shutil.rmtree(out, ignore_errors=True)
    args, known = [], framework_attrs()
    for name, d in libraries(target):
        res = os.path.join(out, name)
        # aapt 1 knows the framework of Debian's framework-res.apk (API 29): newer qualifiers go
        shutil.copytree(os.path.join(d, 'res'), res,
                        ignore=lambda _, names: [n for n in names if re.search(r'-v(3\d|[4-9]\d)\b', n)])
        refs = set()
        macros = {}
        for root, _, files in os.walk(res):
            for f in files:
                if root.split(os.sep)[-1].startswith('values'):
                    macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(os.path.join(root, f)).read()))
        for root, _, files in os.walk(res):
            for f in files:
                p = os.path.join(root, f)
                if f.endswith('.xml'):
                    text = open(p, encoding='utf-8').read()
                    refs.update(re.findall(r'"@id/([A-Za-z0-9_.]+)"', text))
                    mended = mend_values(text, macros) if root.split(os.sep)[-1].startswith('values') else \
                        re.sub('@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
                    mended = mend_attrs(mended, known)
                    if mended != text:
                        open(p, 'w', encoding='utf-8').write(mended)
        # aapt 1 wants each @id/ that a file names to be declared, as aapt 2 does not
        os.makedirs(os.path.join(res, 'values'), exist_ok=True)
        open(os.path.join(res, 'values', 'aapt1-ids.xml'), 'w').write(
            '<resources>\n%s</resources>\n' % ''.join('  <item type="id" name="%s"/>\n' % i for i in sorted(refs)))
        args.append('-S ' + res)
    open(os.path.join(out, 'aapt-args'), 'w').write(' '.join(args))


def symbols(txt):
    for line in open(txt):
        parts = line.rstrip('\n').split(' ', 3)
        if len(parts) == 4:
            yield parts


def add_framework_attrs(ids, target, txts):
    # a library's styleable keeps its framework attributes that aapt 1's framework lacks (prepare drops them):
    # put them back into the array with the id the library's R.txt gives, and renumber the array's indexes
    groups, current = {}, None
    for kind, typ, name, _ in symbols(os.path.join(target, 'R.txt')):
        if typ == 'styleable':
            current = name if kind == 'int[]' else current
            groups.setdefault(current, []).append(name) if kind == 'int' else None
    added = {}
    for txt in txts:
        arrays = {}
        for kind, typ, name, value in symbols(txt):
            if typ != 'styleable':
                continue
            if kind == 'int[]':
                arrays[name] = [int(v, 16) for v in value.strip('{} ').split(',') if v.strip()]
            elif ('styleable', name) not in ids and '_android_' in name:
                s = name.split('_android_')[0]
                if s in groups and s in arrays:
                    added.setdefault(s, {})[name] = arrays[s][int(value)]
    for s, fields in added.items():
        old = [int(v, 16) for v in ids[('styleable', s)][1].strip('{} ').split(',') if v.strip()]
        new = sorted(set(old) | set(fields.values()))
        ids[('styleable', s)] = ('int[]', '{ %s }' % ', '.join('0x%08x' % v for v in new))
        for f in groups[s]:
            ids[('styleable', f)] = ('int', str(new.index(old[int(ids[('styleable', f)][1])])))
        for f, v in fields.items():
            ids[('styleable', f)] = ('int', str(new.index(v)))


def r_classes(target, out, app_packages):
    ids = {(typ, name): (kind, value) for kind, typ, name, value in symbols(os.path.join(target, 'R.txt'))}
    add_framework_attrs(ids, target, [os.path.join(d, 'R.txt') for _, d in libraries(target)
                                      if os.path.exists(os.path.join(d, 'R.txt'))])
    shutil.rmtree(out, ignore_errors=True)
    sets = [(pkg, os.path.join(target, 'R.txt')) for pkg in app_packages.split(':')]
    sets += [(package(d), os.path.join(d, 'R.txt')) for _, d in libraries(target)]
    done = set()
    for pkg, txt in sets:
        if pkg in done or not os.path.exists(txt):
            continue
        done.add(pkg)
        types = {}
        for _, typ, name, _ in symbols(txt):
            if (typ, name) in ids:
                types.setdefault(typ, []).append(name)
        src = ['package %s;\n\npublic final class R {' % pkg]
        for typ in sorted(types):
            src.append('  public static final class %s {' % typ)
            for n in types[typ]:
                kind, value = ids[(typ, n)]
                src.append('    public static %s %s = %s;' % ('final int[]' if kind == 'int[]' else 'final int', n,
                                                          value.replace('{', 'new int[]{') if kind == 'int[]' else value))
            src.append('  }')
        src.append('}\n')
        path = os.path.join(out, *pkg.split('.'))
        os.makedirs(path, exist_ok=True)
        open(os.path.join(path, 'R.java'), 'w').write('\n'.join(src))


if __name__ == '__main__':
    prepare(sys.argv[2]) if sys.argv[1] == 'prepare' else r_classes(sys.argv[2], sys.argv[3], sys.argv[4])
