"""Writes R.java for each library package, with only the symbols of its own R.txt and the app's ids."""
import os
import re
import sys

app_txt, out, libs = sys.argv[1], sys.argv[2], sys.argv[3:]


def symbols(path):
    table = {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return table


app = symbols(app_txt)
done = set()
for lib in libs:
    manifest = open(os.path.join(lib, 'AndroidManifest.xml')).read()
    package = re.search(r'package="([^"]+)"', manifest).group(1)
    txt = os.path.join(lib, 'R.txt')
    if package in done or package == 'com.teltezo.claimit' or not os.path.exists(txt):
        continue
    done.add(package)
    types = {}
    for (kind, name) in symbols(txt):
        if (kind, name) in app:
            types.setdefault(kind, []).append((name,) + app[(kind, name)])
    lines = ['package %s;' % package, '', 'public final class R {']
    for kind in sorted(types):
        lines.append('    public static final class %s {' % kind)
        for name, jtype, value in sorted(types[kind]):
            lines.append('        public static %s %s = %s;' % (jtype, name, value.replace('{', 'new int[] {', 1) if jtype == 'int[]' else value))
        lines.append('    }')
    lines.append('}')
    folder = os.path.join(out, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'R.java'), 'w') as f:
        f.write('\n'.join(lines) + '\n')
