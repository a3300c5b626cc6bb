#!/usr/bin/env bash
# Explodes the AARs that Maven copied to target/aars, puts their classes on the class path,
# and runs aapt over the app's and the AARs' resources: R.java for each package, and the
# resource apk that Robolectric loads. Run by maven-antrun-plugin in generate-sources.
set -euo pipefail
FRAMEWORK_RES=${1:-/usr/share/android-framework-res/framework-res.apk}
T=${2:-target}
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

explode() { # $1 = aars folder, $2 = classes folder
    for a in "$1"/*.aar; do
        [ -f "$a" ] || continue
        n=$(basename "$a" .aar)
        d="$T/aar/$n"
        [ -d "$d" ] || unzip -qo "$a" -d "$d"
        if [ ! -f "$2/.aar-$n" ]; then
            [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/*' >/dev/null
            for j in "$d"/libs/*.jar; do
                [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/*' >/dev/null
            done
            touch "$2/.aar-$n"
        fi
    done
}
explode "$T/aars/main" "$T/classes"
explode "$T/aars/test" "$T/test-classes"

STAMP="$T/aapt.stamp"
INPUTS=(src/main/res src/main/AndroidManifest.xml src/build/aar.sh)
[ -d src/main/assets ] && INPUTS+=(src/main/assets)
if [ -f "$STAMP" ] && [ -z "$(find "${INPUTS[@]}" -newer "$STAMP" -print -quit)" ]; then
    exit 0
fi

RES=(-S src/main/res)
PKGS="wkb.core:wkb.core2:net.calritix.alertdialog:net.ixrito.wkzjapp.basewidegt:com.taobao.taorecorder"
for d in "$T"/aars/main/*.aar; do
    n="$T/aar/$(basename "$d" .aar)"
    [ -d "$n/res" ] && RES+=(-S "$n/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$n/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PKGS="$PKGS:$p"
done
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
rm -rf "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I "$FRAMEWORK_RES" "${RES[@]}" "${ASSETS[@]}" \
    -J "$T/generated-sources/r" --custom-package net.ixrito.wkzjapp --extra-packages "$PKGS" \
    -F "$T/resources.apk"
# The app's permission names are in its own net/ixrito/wkzjapp/Manifest.java.
find "$T/generated-sources/r" -name Manifest.java -delete
touch "$STAMP"
