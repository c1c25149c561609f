#!/bin/sh
# Compiles the app's and the libraries' (AAR) resources with aapt v1 into one resource APK and
# generates R.java for the app package and for every library package (same ids).
# Usage: tools/aapt-res.sh <basedir> <build-dir>
set -eu
BASE=$1
OUT=$2
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AARS=$OUT/aar/main
GEN=$OUT/generated-sources/r
mkdir -p "$GEN"
rm -rf "$GEN"/*

# explode each copied AAR (target/aar/<scope>/<groupId>.<artifactId>.aar) into a folder of the same name
for f in "$OUT"/aar/main/*.aar "$OUT"/aar/test/*.aar; do
  [ -f "$f" ] || continue
  d=${f%.aar}
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && jar xf "$f")
  fi
done

# app resources first: for aapt v1 the first -S wins
set -- -S "$BASE/src/main/res"
PKGS=""
for d in "$AARS"/*/; do
  d=${d%/}
  if [ -d "$d/res" ]; then set -- "$@" -S "$d/res"; fi
  # one R class per library package that has resources (non-empty R.txt)
  if [ -s "$d/R.txt" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)
    case ":$PKGS:" in *":$pkg:"*) ;; *) PKGS="${PKGS:+$PKGS:}$pkg" ;; esac
  fi
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "$@" \
  -A "$BASE/src/main/assets" \
  -J "$GEN" \
  --extra-packages "$PKGS" \
  -F "$OUT/resources.ap_"
