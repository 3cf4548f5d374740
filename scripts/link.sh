#!/bin/bash
# Run by Maven (initialize): puts the AARs' classes into target/classes, links the resources with
# aapt into R classes and target/res.apk for Robolectric, and builds the picards_jni stand-in.
# $1: the JDK home, for the JNI headers.
set -e
cd "$(dirname "$0")/../target"
res=() packages=com.mehcode.reactnative.splashscreen
for aar in aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d classes
  done
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
done
mkdir -p generated-sources/r native test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res \
  -S ../node_modules/rn-splash-screen/android/src/main/res "${res[@]}" \
  --extra-packages "$packages" -J generated-sources/r -F res.apk
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$(realpath ../src/main/AndroidManifest.xml)" "$PWD/res.apk" > test-classes/com/android/tools/test_config.properties
gcc -shared -fPIC -O2 -I"$1/include" -I"$1/include/linux" ../stubs/picards_jni.c -o native/libpicards_jni.so
