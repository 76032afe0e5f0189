#!/usr/bin/env bash
# Unpacks the AARs and the pull-to-refresh apklib that Maven copied into $1/aar-files, puts their classes
# on the class path ($1/classes) and makes R and $1/resources.ap_ with Debian's aapt.
set -euo pipefail
target=${1:-target}
aars=$target/aars
mkdir -p "$aars" "$target/classes" "$target/assets" "$target/generated-sources/r"
for f in "$target"/aar-files/*.aar "$target"/aar-files/*.apklib; do
  name=$(basename "${f%.*}")
  [[ $f == *.apklib ]] && name=pulltorefresh
  [ -d "$aars/$name" ] && [ "$aars/$name" -nt "$f" ] && continue
  rm -rf "$aars/$name" && mkdir -p "$aars/$name"
  unzip -q -o "$f" -d "$aars/$name"
  for jar in "$aars/$name"/classes.jar "$aars/$name"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
  done
done
for jar in "$target"/asset-jars/*.jar; do
  unzip -q -o "$jar" 'assets/*' -d "$target" 2>/dev/null || true
done
args=() packages=()
for d in "$aars"/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${args[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -A "$target/assets" -J "$target/generated-sources/r" -F "$target/resources.ap_"
