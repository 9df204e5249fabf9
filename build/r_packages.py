"""Prints, joined by ':', every package that the sources take an R or R2 class from: the packages that
they import R from, and the package of each file that names R without importing it. The manifest's own
package and the first commit's com.telnetro.recyclerview (its R.java is a source) are left out."""
import os, re, sys

IMPORT = re.compile(r'^import ([\w.]+)\.R2?;?\s*$', re.M)
USE = re.compile(r'\bR2?\.(id|layout|string|drawable|color|mipmap|dimen|style|styleable|anim|array|attr|raw|xml|integer|bool|font|menu)\b')
PACKAGE = re.compile(r'^package ([\w.]+)', re.M)

manifest = open('src/main/AndroidManifest.xml', encoding='utf-8').read()
own = re.search(r'package="([^"]+)"', manifest).group(1)
found = set()
for root in sys.argv[1:]:
    for folder, _, files in os.walk(root):
        for name in files:
            if not name.endswith(('.java', '.kt')):
                continue
            text = open(os.path.join(folder, name), encoding='utf-8', errors='replace').read()
            imports = IMPORT.findall(text)
            found.update(imports)
            if not imports and USE.search(text):
                package = PACKAGE.search(text)
                if package:
                    found.add(package.group(1))
found -= {own, 'com.telnetro.recyclerview'}
print(':'.join(sorted(found)))
