#!/bin/bash
# Build step run by Maven (generate-sources). Unpacks the AARs that Maven copied to
# target/aar-files: their classes.jar into target/classes (the main class path), the test-only
# androidx.test monitor into target/test-aars. Runs Debian's aapt over the app's manifest, res/
# and assets/ and the AARs' res/: the R classes (the app's and, through --extra-packages, the
# AARs' own) and the resource APK that Robolectric reads. Builds the stand-in gif library.
set -e
cd "$(dirname "$0")/.."
out=target
# OUT: where the R classes and the resource APK go (default target/).
res_out=${OUT:-$out}
mkdir -p $res_out/generated-sources/r
mkdir -p $out/aars $out/classes $out/test-aars $out/native
args=()
pkgs=()
for aar in $out/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$out/aars/$name
  case "$name" in androidx.test.*) dir=$out/test-aars/${name#androidx.test.};; esac
  rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
  case "$name" in androidx.test.*) continue;; esac
  if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d $out/classes; fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && [ -f "$dir/R.txt" ] && [ -s "$dir/R.txt" ]; then
    args+=(-S "$dir/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | sed 's/package="//;s/"//')")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  ${extra:+--extra-packages "$extra"} \
  -J $res_out/generated-sources/r -F $res_out/resources.ap_
gcc -shared -fPIC -o $out/native/libpl_droidsonroids_gif.so stubs/native/pl_droidsonroids_gif.c
