#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources). Maven leaves AARs off the class paths and knows no
# Android resources, so this unzips each AAR's classes into target/classes (the app's libraries) or
# target/test-classes (test-only libraries), then links src/main/res with the libraries' res/ through
# Debian's aapt into target/resources.ap_ (read by Robolectric) and an R.java per library package.
# The app's own R stays the hand-written com.example.R: aapt's app R goes to com.example.gen.
set -euo pipefail
framework_res=$1
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar/x" "$t/generated-sources/aapt"
mkdir -p "$t/aar/x" "$t/classes" "$t/test-classes" "$t/generated-sources/aapt"
res_args=()
packages=()
for aar in "$t"/aar/all/*.aar; do
  x="$t/aar/x/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$x"
  out="$t/test-classes"
  [ -e "$t/aar/main/$(basename "$aar")" ] && out="$t/classes"
  for jar in "$x"/classes.jar "$x"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
  done
  [ "$out" = "$t/classes" ] || continue
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n 1)")
  if [ -d "$x/res" ]; then
    # aapt1 wants <item type="id"> and knows framework resources up to API 29 only.
    find "$x/res" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e '/android:lStar|@android:color\/system_/d' {} +
    res_args+=(-S "$x/res")
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$framework_res" \
  -S src/main/res "${res_args[@]}" -J "$t/generated-sources/aapt" --custom-package com.example.gen \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$t/resources.ap_"
