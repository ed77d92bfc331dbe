"""Turns aapt's R.java into one full com.tutk.zowee.R with extendable nested classes, and writes for each
library package an R whose nested classes extend the app's (the JVM finds the fields through them)."""
import os, re, sys, glob
target = sys.argv[1]
gen = os.path.join(target, 'generated-sources', 'r')
app_r = os.path.join(gen, 'com', 'tutk', 'zowee', 'R.java')
text = open(app_r, encoding='utf-8').read()
text = text.replace('public static final class', 'public static class')
open(app_r, 'w', encoding='utf-8').write(text)
nested = re.findall(r'public static class (\w+)', text)
pkgs = set()
for mf in glob.glob(os.path.join(target, 'aar', '*', 'AndroidManifest.xml')):
    m = re.search(r'package="([^"]+)"', open(mf, encoding='utf-8').read())
    if m and m.group(1) != 'com.tutk.zowee':
        pkgs.add(m.group(1))
for pkg in sorted(pkgs):
    d = os.path.join(gen, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    body = ''.join('    public static final class %s extends com.tutk.zowee.R.%s {}\n' % (n, n) for n in nested)
    open(os.path.join(d, 'R.java'), 'w', encoding='utf-8').write('package %s;\n\npublic final class R {\n%s}\n' % (pkg, body))
