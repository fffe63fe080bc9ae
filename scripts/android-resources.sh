#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied to
# target/aar (main) and target/aar-test (tests), puts their classes on the class path, and has
# Debian's aapt make R for the app and the libraries, and the resource apk Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/aar-x"

unpack() { # $1 folder of AARs, $2 where their classes go
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        dir="$T/aar-x/$name"
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
        done
    done
}
unpack "$T/aar" "$T/classes"
if [ -d "$T/aar-test" ]; then unpack "$T/aar-test" "$T/test-classes"; fi

# Resource folders of the libraries, material and appcompat first; their packages for R
# (androidx.cardview's R is src/main/java/androidx/cardview/R.java, with fixed ids).
res=() pkgs=()
for name in $(ls "$T/aar-x" | sort | awk '/^material-/ {print 0, $0; next} /^appcompat-/ {print 1, $0; next} {print 2, $0}' | sort -s -k1,1n | cut -d' ' -f2); do
    dir="$T/aar-x/$name"
    [ -f "$T/aar/$name.aar" ] || continue
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -n "$pkg" ] && [ "$pkg" != androidx.cardview ] && [ -d "$dir/res" ]; then pkgs+=("$pkg"); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)

aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I "$FRAMEWORK" -S src/main/res "${res[@]}" "${assets[@]}" \
    --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/resources.ap_"
