#!/usr/bin/env bash
# Extracts the AARs that Maven copied into $BUILD/aar (classes onto the class path, res/ for aapt),
# then runs aapt to write R for the app and every library package, and the resource apk Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
BUILD=${1:-target}
res_args=()
packages=()
for aar in "$BUILD"/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$BUILD/aar/x/$name"
    out="$BUILD/test-classes"
    [ -f "$BUILD/aar/main/$name.aar" ] && out="$BUILD/classes"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" "$out"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
        done
    fi
    if [ "$out" = "$BUILD/classes" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    fi
done
mkdir -p "$BUILD/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$BUILD/generated-sources/r" -F "$BUILD/resources.ap_"
