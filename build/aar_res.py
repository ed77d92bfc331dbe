"""Makes the unpacked AARs' resources and manifests readable by Debian's aapt (v10), and merges the
manifests: the app's own first, then each library's components, permissions and meta-data."""
import os, re, sys, glob, xml.etree.ElementTree as ET

target = sys.argv[1]
base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
ANDROID = 'http://schemas.android.com/apk/res/android'
TOOLS = 'http://schemas.android.com/tools'
ET.register_namespace('android', ANDROID)
ET.register_namespace('tools', TOOLS)
PKG = 'com.tutk.zowee'

def rewrite_values(text, macros):
    text = re.sub(r'<id name=', '<item type="id" name=', text)
    text = re.sub(r'(<attr name="android:[^"]*")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<attr format="[^"]*" (name="android:[^"]*")', r'<attr \1', text)
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', '', text)
    text = re.sub(r'<dimen name="([^"]*)">([0-9.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r'\s*<macro name="[^"]*">[^<]*</macro>', '', text)
    return text

def rewrite_common(text, macros):
    text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    text = re.sub(r'@android:color/system_[A-Za-z0-9_]+', '@android:color/black', text)
    text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
    return text

res_dirs = []
manifests = []
for aar in sorted(glob.glob(os.path.join(target, 'aar', '*'))):
    mf = os.path.join(aar, 'AndroidManifest.xml')
    if os.path.exists(mf):
        manifests.append(mf)
    res = os.path.join(aar, 'res')
    if not os.path.isdir(res) or not os.listdir(res):
        continue
    out = os.path.join(target, 'aar-res', os.path.basename(aar))
    res_dirs.append(out)
    stamp = out + '.done'
    if os.path.exists(stamp):
        continue
    macros = {}
    for f in glob.glob(os.path.join(res, 'values*', '*.xml')):
        for m in re.finditer(r'<macro name="([^"]*)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
            macros[m.group(1)] = m.group(2).strip()
    for root, _, files in os.walk(res):
        for name in files:
            src = os.path.join(root, name)
            dst = os.path.join(out, os.path.relpath(src, res))
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            data = open(src, 'rb').read()
            if name.endswith('.xml'):
                text = data.decode('utf-8')
                if os.path.basename(root).startswith('values'):
                    text = rewrite_values(text, macros)
                else:
                    text = text.replace('"@id/', '"@+id/')
                text = rewrite_common(text, macros)
                data = text.encode('utf-8')
            open(dst, 'wb').write(data)
    open(stamp, 'w').close()

with open(os.path.join(target, 'aar-res-dirs.txt'), 'w') as f:
    f.write(''.join(d + '\n' for d in res_dirs))

# Manifest: the app's own, with each library's components (children of the same component joined)
def clean(el):
    for k in list(el.attrib):
        if k.startswith('{%s}' % TOOLS):
            del el.attrib[k]
        else:
            el.attrib[k] = el.attrib[k].replace('${applicationId}', PKG)
    for c in el:
        clean(c)

app_tree = ET.parse(os.path.join(base, 'src', 'main', 'AndroidManifest.xml'))
root = app_tree.getroot()
app = root.find('application')
name = '{%s}name' % ANDROID
have_perm = {p.get(name) for p in root.findall('uses-permission')}
comps = {(c.tag, c.get(name)): c for c in app}
for mf in manifests:
    lib = ET.parse(mf).getroot()
    clean(lib)
    for p in lib.findall('uses-permission'):
        if p.get(name) not in have_perm:
            have_perm.add(p.get(name))
            root.insert(0, p)
    la = lib.find('application')
    if la is None:
        continue
    for c in la:
        key = (c.tag, c.get(name))
        if key in comps:
            names = {(x.tag, x.get(name)) for x in comps[key]}
            for x in c:
                if (x.tag, x.get(name)) not in names:
                    comps[key].append(x)
        else:
            comps[key] = c
            app.append(c)
app_tree.write(os.path.join(target, 'AndroidManifest.xml'), encoding='utf-8', xml_declaration=True)
