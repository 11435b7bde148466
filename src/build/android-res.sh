#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources (args: basedir, package), after maven-dependency-plugin
# copied the AAR dependencies to target/aars/<scope>/*.aar. Needs: apt-get install aapt android-framework-res unzip
#  1. unzips each AAR to target/aar/<name>/ and its classes.jar (+ libs/*.jar) into target/classes
#     (compile/runtime scope) or target/test-classes (test scope: androidx.test:monitor, ...)
#  2. aapt: src/main/res + every AAR's res -> R.java for the app and for each library package whose
#     R.txt is not empty (--extra-packages), and target/resources.ap_ (resources.arsc + manifest)
#  3. writes com/android/tools/test_config.properties, which Robolectric reads from the test class path
set -euo pipefail
base=$1; pkg=$2; t=$base/target; r_out=$t/generated-sources/r
fw=/usr/share/android-framework-res/framework-res.apk
for c in aapt unzip; do command -v $c >/dev/null || { echo "missing $c: apt-get install aapt android-framework-res unzip" >&2; exit 1; }; done
[ -f "$fw" ] || { echo "missing $fw: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$t/aar"; mkdir -p "$t/aar" "$t/classes" "$t/test-classes"; S=(-S "$base/src/main/res"); extra=()
for scope in compile runtime test; do
  out=$t/classes; [ $scope = test ] && out=$t/test-classes
  for a in "$t/aars/$scope"/*.aar; do
    [ -f "$a" ] || continue; d=$t/aar/$(basename "$a" .aar); unzip -qo "$a" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -d "$out" -x "META-INF/MANIFEST.MF"; done
    [ $scope = test ] && continue                # no resources needed from test-only AARs
    [ -d "$d/res" ] && S+=(-S "$d/res")
    [ -s "$d/R.txt" ] && extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  done
done
extra_packages=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)
rm -rf "$r_out"; mkdir -p "$r_out"
(aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" "${S[@]}" \
  -I "$fw" -J "$r_out" --extra-packages "$extra_packages" -F "$t/resources.ap_")
# the first commit holds its generated Manifest.java, which stays as given
rm -f "$r_out/${pkg//.//}/Manifest.java"
mkdir -p "$t/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$base/src/main/AndroidManifest.xml" "$t/resources.ap_" "$pkg" > "$t/test-classes/com/android/tools/test_config.properties"
