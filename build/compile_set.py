"""Compiles every source with javac (no annotation processing) against the build's class path.

    python3 build/compile_set.py [PATH_PREFIX ...]   prints javac's errors in files under the prefixes
    python3 build/compile_set.py --update-pom        rewrites the build-set <excludes> of pom.xml with
                                                      every file that can't compile yet

Needs one `mvn generate-sources` first (unpacked AARs and the class path). Works in its own
folder under /tmp, so several can run beside a Maven build.
"""
import glob
import os
import re
import subprocess
import sys
import tempfile

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
work = tempfile.mkdtemp(prefix='compile-set-')
if not os.path.exists('target/classpath.txt'):
    subprocess.run(['mvn', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=target/classpath.txt'], check=True)
classpath = open('target/classpath.txt').read().strip() + ':target/classes'

# the app's R from the current resources
gen = os.path.join(work, 'r')
os.makedirs(gen)
res = ['-S', 'src/main/res'] if os.path.isdir('src/main/res') else []
for d in sorted(glob.glob('target/aar/*/')):
    if os.path.exists(d + 'AndroidManifest.xml') and os.path.isdir(d + 'res') \
            and os.path.exists('target/aars/' + os.path.basename(d[:-1]) + '.aar'):
        res += ['-S', d + 'res']
aapt = subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml'] + res
                      + ['-I', '/usr/share/android-framework-res/framework-res.apk', '-J', gen],
                      capture_output=True, text=True)
if aapt.returncode:
    sys.exit('aapt failed:\n' + aapt.stderr)

own = sorted(glob.glob('src/main/java/**/*.java', recursive=True)) + sorted(glob.glob('stubs/**/*.java', recursive=True))
extra = sorted(glob.glob(gen + '/**/*.java', recursive=True)) + \
    [f for f in sorted(glob.glob('target/generated-sources/r/**/*.java', recursive=True))
     if not f.endswith('com/teltezo/claimit/R.java')]


def compile_errors(files):
    listing = os.path.join(work, 'sources.txt')
    open(listing, 'w').write('\n'.join(files + extra))
    out = os.path.join(work, 'classes')
    os.makedirs(out, exist_ok=True)
    run = subprocess.run(['javac', '-proc:none', '-nowarn', '-encoding', 'UTF-8', '-Xmaxerrs', '100000',
                          '-d', out, '-cp', classpath, '@' + listing], capture_output=True, text=True)
    return run.stderr


if sys.argv[1:2] == ['--update-pom']:
    excluded = set()
    while True:
        errors = compile_errors([f for f in own if f not in excluded])
        bad = {os.path.relpath(m) for m in re.findall(r'^(\S+\.java):\d+: error', errors, re.M)}
        bad = {b for b in bad if b in own}
        if not bad:
            break
        excluded |= bad
    rel = sorted(re.sub(r'^(src/main/java|stubs)/', '', f) for f in excluded)
    pom = open('pom.xml').read()
    block = ''.join('                                <exclude>%s</exclude>\n' % f for f in rel)
    pom = re.sub(r'(<id>build-set</id>.*?<excludes>\n).*?(\s*</excludes>)', lambda m: m.group(1) + block.rstrip('\n') + m.group(2), pom, flags=re.S)
    open('pom.xml', 'w').write(pom)
    print('%d of %d files compile; %d left out' % (len(own) - len(excluded), len(own), len(excluded)))
else:
    prefixes = sys.argv[1:] or ['']
    errors = compile_errors(own)
    blocks = re.split(r'(?m)^(?=\S+\.java:\d+: )', errors)
    shown = [b for b in blocks if ': error' in b and any(os.path.relpath(b.split(':', 1)[0]).startswith(p) for p in prefixes)]
    sys.stdout.write(''.join(shown))
    print('%d errors under %s' % (len(shown), ' '.join(prefixes) or 'all'))
