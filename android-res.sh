#!/bin/bash
# Unpacks the AAR dependencies that Maven copied to TARGET/aars (classes to TARGET/aar-classes,
# resources kept per AAR), then makes R.java (TARGET/generated-sources/r) and the resource apk
# that Robolectric reads (TARGET/resources.ap_) with Debian's aapt.
# Usage: android-res.sh BASEDIR TARGET
set -e
base="$1"
out="$2"
rm -rf "$out/aar" "$out/aar-classes" "$out/generated-sources/r"
mkdir -p "$out/aar" "$out/aar-classes" "$out/generated-sources/r"
res=(-S "$base/res")
pkgs=()
for aar in "$out"/aars/*.aar; do
    dir="$out/aar/$(basename "$aar" .aar)"
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    if [ -f "$dir/classes.jar" ]; then
        (cd "$out/aar-classes" && jar xf "$dir/classes.jar")
    fi
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/AndroidManifest.xml" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
    -J "$out/generated-sources/r" -F "$out/resources.ap_"
