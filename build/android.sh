#!/usr/bin/env bash
# The Android part of the Maven build (pom.xml runs it in generate-sources, after the AARs are copied to target/aar):
# - each AAR is unpacked beside its file;
# - each AAR's classes.jar (and its libs/*.jar) goes onto the class path, by unpacking it into target/classes;
# - Debian's aapt compiles src/main/res, each stubs/*/res and each AAR's res/ into target/resources.apk and writes
#   one R.java per package (the app's, pe.com.renlerel's and each AAR's) into target/generated-sources/r;
# - Robolectric's com/android/tools/test_config.properties points at that APK and the manifest.
# androidx.cardview.R is a first-commit source with fixed ids (src/main/res/values/public.xml keeps the APK in step).
set -euo pipefail
framework="${1:-/usr/share/android-framework-res/framework-res.apk}"
out=target
mkdir -p "$out/classes" "$out/generated-sources/r"
res=(); packages=(pe.com.renlerel pe.com.sielibsdroid)
for dir in src/main/res stubs/*/res; do
  if [ -d "$dir" ]; then res+=(-S "$dir"); fi
done
for file in "$out"/aar/*.aar; do
  aar="${file%.aar}/"
  if [ ! -d "$aar" ] || [ "$file" -nt "$aar" ]; then rm -rf "$aar"; unzip -qo "$file" -d "$aar"; fi
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out/classes"; fi
  done
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -n 1)
  # The old support library's resources clash with androidx's, which hold the same names: its R comes from those.
  if [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ] && [[ "$package" != android.support.* ]]; then res+=(-S "$aar"res); fi
  if [ -n "$package" ] && [ "$package" != androidx.cardview ]; then packages+=("$package"); fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
rm -rf "$out/generated-sources/r"/*
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I "$framework" \
  -J "$out/generated-sources/r" -F "$out/resources.apk" --extra-packages "$extra"
rm -rf "$out/generated-sources/r/androidx/cardview"
mkdir -p "$out/classes/com/android/tools"
cat > "$out/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$out/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.fenlero.client
PROPS
