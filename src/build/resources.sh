#!/usr/bin/env bash
# Run by the build (antrun, generate-sources) in target/: unpacks each AAR that Maven copied to
# aar/, puts its classes into the class output (androidx.test's into the test output), and links
# the app's and the AARs' resources with Debian's aapt into R sources and resources.apk, which
# Robolectric reads through com/android/tools/test_config.properties.
# Usage: resources.sh <project dir> <framework-res.apk>
set -e
base=$1
mkdir -p unpacked classes test-classes/com/android/tools generated-sources/r
res= pkgs=
for a in aar/*.aar; do
  n=unpacked/$(basename "$a" .aar)
  rm -rf "$n"; mkdir -p "$n"; (cd "$n"; jar xf "../../$a")
  case $a in aar/androidx.test*) out=test-classes;; *) out=classes;; esac
  (cd "$out"; jar xf "../$n/classes.jar")
  if [ -n "$(find "$n/res" -type f 2>/dev/null)" ]; then
    res="$res -S $n/res"
    pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$n/AndroidManifest.xml")
  fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res \
  -I "$2" -J generated-sources/r --extra-packages "${pkgs#:}" -F resources.apk
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.talvetro.sayim\n' \
  "$base/src/main/AndroidManifest.xml" "$PWD/resources.apk" > test-classes/com/android/tools/test_config.properties
