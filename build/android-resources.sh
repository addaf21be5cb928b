#!/usr/bin/env bash
# Unpacks the AndroidX AARs (their jars into the class folders, their res for aapt) and the Glide jar
# rewritten to androidx (build/glide.rules), and compiles
# the app's resources with Debian's aapt: R classes into generated-sources/r, the resource APK
# that Robolectric reads into resources.ap_.
set -euo pipefail
target=$1
base=$(dirname "$target")
packages=com.jalnoren.base:com.jalnoren.plugin.debugsystem:com.jalnoren.plugin.banner:com.jalnoren.plugin.backpanel:com.jalnoren.plugin.babybusbox:com.jalnoren.plugin.babybusinterstitial
res=()
unpack() { # $1: folder of AARs, $2: class folder
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$target/aar/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
      packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    fi
  done
}
unpack "$target/aars/main" "$target/classes"
unzip -qo "$target/glide/glide-androidx.jar" -d "$target/classes"
unpack "$target/aars/test" "$target/test-classes"
assets=()
if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" --extra-packages "$packages" -F "$target/resources.ap_"
