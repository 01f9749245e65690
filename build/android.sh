#!/usr/bin/env bash
# The Android part of the Maven build (called by antrun in generate-sources):
# unpacks the AARs that the dependency plugin copied, puts their classes on the class path,
# makes R with Debian's aapt from src/main/res and the libraries' resources, and writes
# Robolectric's test_config.properties. Argument: the build folder (target).
set -euo pipefail
out=$(cd "$1" && pwd)
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # $1: folder of AARs, $2: classes folder
  [ -d "$1" ] || return 0
  find "$1" -name '*.aar' | sort | while read -r a; do
    d=${a%.aar}
    if [ ! -d "$d" ]; then mkdir -p "$d"; unzip -qo "$a" -d "$d"; fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      # unzip says 11 when the jar has no META-INF to leave out
      if [ -f "$j" ]; then unzip -qqo "$j" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]; fi
    done
  done
}
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"
unpack "$out/aar" "$out/classes"
unpack "$out/aar-test" "$out/test-classes"

res=(); pkgs=()
while read -r m; do
  d=$(dirname "$m")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$m" | head -1 | cut -d'"' -f2)")
  fi
done < <(find "$out/aar" -name AndroidManifest.xml | sort)
assets=(); [ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" \
  "${assets[@]}" -I "$framework" ${extra:+--extra-packages "$extra"} \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"

{
  echo "android_merged_manifest=$root/src/main/AndroidManifest.xml"
  echo "android_resource_apk=$out/resources.ap_"
  echo "android_custom_package=com.lorvavio.backstage"
  [ -d "$root/src/main/assets" ] && echo "android_merged_assets=$root/src/main/assets"
  true
} > "$out/test-classes/com/android/tools/test_config.properties"
