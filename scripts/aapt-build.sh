#!/bin/bash
# Build R.java and the resource apk for the app plus every .aar in $AAR_DIR (Debian aapt, no Android SDK).
# Library classes (classes.jar and libs/*.jar of each aar) are unpacked into $CLASSES so javac and Robolectric see them.
# usage: aapt-build.sh <manifest> <app-res-dir> <aar-dir> <work-dir> <r-src-dir> <resources.ap_> <classes-dir> [extra-packages a:b]
set -euo pipefail
MANIFEST=$1 APP_RES=$2 AAR_DIR=$3 WORK=$4 R_DIR=$5 APK=$6 CLASSES=$7 EXTRA=${8:-}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$WORK" "$R_DIR"; mkdir -p "$WORK" "$R_DIR" "$CLASSES"
unjar() { unzip -q -o "$1" -d "$CLASSES" -x 'META-INF/*' || [ $? -eq 11 ]; }  # 11 = empty jar
S_ARGS=(-S "$APP_RES"); PKGS=()
shopt -s nullglob
for aar in "$AAR_DIR"/*.aar; do
  name=$(basename "$aar" .aar); d="$WORK/$name"; mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unjar "$d/classes.jar"; fi
  for j in "$d"/libs/*.jar; do unjar "$j"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then S_ARGS+=(-S "$d/res"); fi
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2 || true)
  if [ -n "$pkg" ]; then PKGS+=("$pkg"); fi
done
if [ -n "$EXTRA" ]; then PKGS+=($(echo "$EXTRA" | tr ':' ' ')); fi
EXTRA_ARG=()
if [ ${#PKGS[@]} -gt 0 ]; then EXTRA_ARG=(--extra-packages "$(IFS=:; echo "${PKGS[*]}")"); fi
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${S_ARGS[@]}" -I "$FRAMEWORK" -J "$R_DIR" -F "$APK" "${EXTRA_ARG[@]}"
echo "aapt: $(( ${#S_ARGS[@]} / 2 )) res dirs; R classes for the app + ${#PKGS[@]} packages"
