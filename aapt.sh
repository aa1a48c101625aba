#!/usr/bin/env bash
# Makes R and target/resources.apk with Debian's aapt, and puts the AARs' classes on the class path.
set -euo pipefail
gen=$1
cd "$(dirname "$0")"
rm -rf target/aar-x "$gen"
mkdir -p target/aar-x target/classes target/test-classes "$gen"
res=(); pkgs=()
for aar in target/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=target/aar-x/$name
  unzip -qo "$aar" -d "$dir"
  out=target/classes
  case "$name" in androidx.test*) out=target/test-classes ;; esac
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" -A src/main/assets \
  --extra-packages "$extra" -J "$gen" -F target/resources.apk
