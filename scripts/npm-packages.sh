#!/bin/bash
# Fetches, with npm pack (no install), React Native's Maven repository and the third-party
# React Native packages whose Android sources the build compiles, and writes what their Gradle
# builds would generate (BuildConfig). Runs before Maven, which resolves React Native from here.
set -e
cd "$(dirname "$0")/.."
mkdir -p node_modules/java
cd node_modules
while read -r name src; do
  dir=${name%@*}
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    tar xzf "$(npm pack -q "$name" | tail -1)" -C "$dir" --strip-components=1
    rm -f ./*.tgz
  fi
  [ "$src" = - ] || cp -r "$dir/$src/." java/
done <<'LIST'
react-native@0.59.10 -
react-native-sound@0.11.2 android/src/main/java
@react-native-community/netinfo@3.2.1 android/src/main/java
@react-native-community/async-storage@1.12.1 android/src/main/java
react-native-android-keyboard-adjust@1.2.0 android/src/main/java
react-native-contacts@4.0.3 android/src/main/java
react-native-amplitude-analytics@0.3.0 android/src/main/java
rn-splash-screen@5.2.0 android/src/main/java
react-native-config@1.4.12 android/src/main/java
lottie-react-native@3.0.1 src/android/src/main/java
react-native-linear-gradient@2.6.2 android/src/main/java
react-native-svg@9.13.6 android/src/main/java
react-native-code-push@5.7.0 android/app/src/main/java
react-native-sentry@0.43.2 android/src/main/java
react-native-orientation@3.1.3 android/src/main/java
react-native-snackbar@1.0.2 android/src/main/java
@nozbe/watermelondb@0.25.5 native/android/src/main/java
react-native-geolocation-service@3.1.0 android/src/main/java
react-native-onesignal@3.9.4 android/src/main/java
LIST
buildconfig() {
  mkdir -p "java/${1//.//}"
  printf 'package %s;\n\npublic final class BuildConfig {\n  public static final boolean DEBUG = false;\n%s}\n' "$1" "$2" > "java/${1//.//}/BuildConfig.java"
}
buildconfig com.reactnativecommunity.asyncstorage '  public static final Long AsyncStorage_db_size = 6L;
  public static final boolean AsyncStorage_useDedicatedExecutor = false;
'
buildconfig com.nozbe.watermelondb ''
