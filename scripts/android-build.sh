#!/bin/bash
# Build step run by Maven (exec-maven-plugin, phase generate-sources) with ${java.home} and
# ${project.build.directory}: unpacks the AndroidX/Lottie AARs copied to target/aar, compiles the
# app's and the libraries' resources with Debian's aapt into one table (target/app.ap_), generates
# the libraries' R classes (the app's R.java is checked in; res/values/public.xml pins its ids),
# points Robolectric at the manifest and resources, and builds the scanner stand-in's native
# libraries from stubs/morfinauth.
# Needs: apt-get install aapt android-framework-res gcc unzip
set -eu
JH=$1 T=$2 A=$2/aar
rm -rf "$A/x" "$T/r-src" && mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/native" "$T/r-src"
S=() P=()
for f in "$A"/*.aar; do
  d=$A/x/$(basename "$f" .aar); mkdir -p "$d"; unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  [ -d "$d/res" ] && S+=(-S "$d/res") && { grep -rl '<id name=' "$d/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/'; }
  [ -s "$d/R.txt" ] && P+=($(grep -o '[[:space:]]package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2))
done
aapt package -f -m --non-constant-id --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${S[@]}" -A src/main/assets \
  --custom-package "${P[0]}" --extra-packages "$(IFS=:; echo "${P[*]:1}")" -J "$T/r-src" -F "$T/app.ap_"
"$JH/bin/javac" -nowarn -d "$T/classes" $(find "$T/r-src" -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" \
  "$(cd "$T" && pwd)/app.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
for c in stubs/morfinauth/*.c; do
  gcc -shared -fPIC -O2 -Wall -I"$JH/include" -I"$JH/include/linux" -o "$T/native/lib$(basename "$c" .c).so" "$c"
done
rm -rf "$A"
