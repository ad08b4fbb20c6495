#!/usr/bin/env bash
# Unpacks the AARs fetched by maven-dependency-plugin, rewrites their resources so that
# Debian's aapt 1 (API 29 framework-res) reads them, puts their classes on the class path,
# and runs aapt: R classes (app ids final) and the resource APK that Robolectric loads.
set -euo pipefail
T="$1"; ROOT="$(cd "$(dirname "$0")/.." && pwd)"
LIBS="$T/aar"; mkdir -p "$LIBS" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

unpack() { # aar, classes dir
  local aar="$1" out="$LIBS/$(basename "$1" .aar)"
  if [ ! -f "$out/.done" ]; then
    rm -rf "$out"; mkdir -p "$out"; unzip -qo "$aar" -d "$out"
    if [ -d "$out/res" ]; then
      find "$out/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[1-9]|[4-9][0-9])$' -exec rm -rf {} +
      find "$out/res" -path '*/values*/*.xml' -exec perl -0pi -e '
        s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
        s/<attr name="android:lStar"\s*\/>/<attr name="android_lStar" format="float"\/>/g;
        s/(<attr\b[^>]*name="android:[^"]*"[^>]*?)\s+format="[^"]*"/$1/g;
        s/(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:[^"]*")/$1$2/g;
        s/<dimen name="([^"]*)">([^<]*%)<\/dimen>/<item name="$1" type="dimen">$2<\/item>/g;' {} +
      find "$out/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    fi
    touch "$out/.done"
  fi
  [ -f "$out/classes.jar" ] && unzip -qo "$out/classes.jar" -d "$2" -x 'META-INF/*'
  for j in "$out"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/*'; done
  return 0
}

RES=(); PKGS=()
for aar in "$T"/aars/*.aar; do
  unpack "$aar" "$T/classes"
  d="$LIBS/$(basename "$aar" .aar)"
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
  case "$pkg" in androidx.cardview|androidx.recyclerview|"") ;; *) PKGS+=("$pkg");; esac
done
for aar in "$T"/test-aars/*.aar; do unpack "$aar" "$T/test-classes"; done

ASSETS=(); [ -d "$ROOT/src/main/assets" ] && ASSETS=(-A "$ROOT/src/main/assets")
APPRES=(); [ -d "$ROOT/src/main/res" ] && APPRES=(-S "$ROOT/src/main/res")
aapt package -f -m --auto-add-overlay -M "$ROOT/src/main/AndroidManifest.xml" "${APPRES[@]}" "${RES[@]}" "${ASSETS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --custom-package br.com.dorvetia \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -J "$T/generated-sources/r" -F "$T/peladeiros.ap_"
