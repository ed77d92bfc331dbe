#!/usr/bin/env bash
# Runs at generate-sources: puts the AARs' classes on the class path, stages the sources,
# compiles the resources with Debian's aapt into R and resources.ap_, and writes Robolectric's config.
set -euo pipefail
target=$1
excluded=${2:-$(dirname "$0")/excluded.txt}
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/aar" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

# 1. AAR classes (and their libs/*.jar) straight into target/classes
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      # META-INF comes too: Kotlin finds top-level functions through its .kotlin_module files
      [ ! -f "$jar" ] || unzip -qq -o "$jar" -d "$target/classes"
    done
    touch "$dir/.done"
  fi
done

# 2. Sources: every file of src/main/java but those the excluded list (build/excluded.txt) names
rm -rf "$target/src"; mkdir -p "$target/src"
(cd "$base/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \)) | sed 's|^\./||' | sort > "$target/all-sources.txt"
sed 's/\s*#.*$//; s|^src/main/java/||' "$excluded" | grep -v '^$' > "$target/excluded.txt" || true
while read -r f; do
  skip=0
  while read -r e; do case "$f" in "$e"|"$e"/*) skip=1; break;; esac; done < "$target/excluded.txt"
  [ $skip = 1 ] && continue
  mkdir -p "$target/src/$(dirname "$f")"
  ln -s "$base/src/main/java/$f" "$target/src/$f"
done < "$target/all-sources.txt"

# 3. Resources
python3 "$base/build/aar_res.py" "$target"
gen="$target/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen"
resargs=(-S "$base/src/main/res")
while read -r d; do resargs+=(-S "$d"); done < "$target/aar-res-dirs.txt"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors --non-constant-id \
  -M "$target/AndroidManifest.xml" "${resargs[@]}" "${assets[@]}" -I "$framework" \
  -J "$gen" -F "$target/resources.ap_"
python3 "$base/build/r_classes.py" "$target"

# 4. Robolectric reads this from the test class path
cat > "$target/test-classes/com/android/tools/test_config.properties" <<CONF
android_merged_manifest=$target/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.tutk.zowee
CONF

# 5. JNI stand-ins for the native libraries the project loads
if [ -d "$base/stubs/native" ]; then
  mkdir -p "$target/native"
  jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
  for c in "$base"/stubs/native/*.c; do
    [ -f "$c" ] || continue
    so="$target/native/lib$(basename "$c" .c).so"
    [ "$so" -nt "$c" ] && continue
    gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$so" "$c"
  done
fi
