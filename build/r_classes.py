"""Writes the R (and R2) classes from the R.java that aapt made for the manifest package.
- each AAR's package gets the resources that its R.txt lists (its own and its dependencies');
- each package of the app's code gets the resources that the code names as R.<type>.<name> or
  R2.<type>.<name>, and R2 beside R where the code imports R2 from it (ButterKnife).
Usage: r_classes.py <aapt R.java> <out dir> <aar dir> <source dir>..."""
import os, re, sys

src, out, aars, roots = sys.argv[1], sys.argv[2], sys.argv[3], sys.argv[4:]
text = open(src, encoding='utf-8').read()
text = re.sub(r'/\*.*?\*/', '', text, flags=re.S)
entries = {}
for cls in re.finditer(r'public static final class (\w+) \{(.*?)\n    \}', text, re.S):
    kind = entries.setdefault(cls.group(1), {})
    for m in re.finditer(r'public static final int(\[\])? (\w+)\s*=\s*([^;]*);', cls.group(2)):
        kind[m.group(2)] = 'public static final int%s %s=%s;' % (m.group(1) or '', m.group(2), ' '.join(m.group(3).split()))

def write(package, cls, wanted):
    folder = os.path.join(out, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    lines = ['package %s;' % package, '', 'public final class %s {' % cls]
    for kind in sorted(wanted):
        names = [n for n in sorted(wanted[kind]) if n in entries.get(kind, {})]
        lines.append('    public static final class %s {' % kind)
        lines += ['        ' + entries[kind][n] for n in names]
        lines.append('    }')
    lines.append('}')
    open(os.path.join(folder, cls + '.java'), 'w', encoding='utf-8').write('\n'.join(lines) + '\n')

# AAR packages
for name in sorted(os.listdir(aars)):
    rtxt = os.path.join(aars, name, 'R.txt')
    if not os.path.isfile(rtxt) or os.path.getsize(rtxt) == 0:
        continue
    manifest = open(os.path.join(aars, name, 'AndroidManifest.xml'), encoding='utf-8').read()
    package = re.search(r'package="([^"]+)"', manifest).group(1)
    wanted = {}
    for line in open(rtxt, encoding='utf-8'):
        parts = line.split()
        if len(parts) >= 3:
            wanted.setdefault(parts[1], set()).add(parts[2])
    write(package, 'R', wanted)

# the app's packages
use = re.compile(r"\bR2?\s*\.\s*(\w+)\s*\.\s*(\w+)")
wanted = {}
for root in roots:
    for folder, _, files in os.walk(root):
        for f in files:
            if f.endswith(('.java', '.kt')):
                for kind, name in use.findall(open(os.path.join(folder, f), encoding='utf-8', errors='replace').read()):
                    wanted.setdefault(kind, set()).add(name)
                    if kind == 'styleable':
                        wanted[kind].update(n for n in entries.get('styleable', {}) if n.startswith(name + '_'))
packages = sys.stdin.read().strip().split(':')
r2 = set()
for root in roots:
    for folder, _, files in os.walk(root):
        for f in files:
            if f.endswith(('.java', '.kt')):
                r2.update(re.findall(r'^import ([\w.]+)\.R2;?\s*$', open(os.path.join(folder, f), encoding='utf-8', errors='replace').read(), re.M))
for package in filter(None, packages):
    write(package, 'R', wanted)
    if package in r2:
        write(package, 'R2', wanted)
