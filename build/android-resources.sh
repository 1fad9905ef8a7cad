#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar, makes R with Debian's aapt
# from src/main/res and the AARs' resources, and puts the AARs' classes on the class path
# (target/classes; androidx.test's monitor into target/test-classes). Also makes the TLS key of
# the server replacement in stubs/, which the tests' JVM trusts (surefire's argLine).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-unpacked" "$T/generated-sources/r"
mkdir -p "$T/aar-unpacked" "$T/generated-sources/r" "$T/classes" "$T/test-classes"
res_args=()
packages=(branorex.telrero.com.common)
for aar in "$T"/aar/*.aar "$T"/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar-unpacked/$name"
  unzip -qo "$aar" -d "$dir"
  out="$T/classes"
  case "$aar" in */test/*) out="$T/test-classes" ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && [[ "$aar" != */test/* ]]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res ${EXTRA_RES:+-S $EXTRA_RES} \
  "${res_args[@]}" $( [ -d src/main/assets ] && echo "-A src/main/assets") -I "$FRAMEWORK" -J "$T/generated-sources/r" \
  --extra-packages "$extra" -F "$T/resources.ap_"
if [ ! -f "$T/server.jks" ]; then
  keytool -genkeypair -keystore "$T/server.jks" -storepass changeit -keypass changeit \
    -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
    -ext SAN=dns:localhost,dns:sync-api.example,dns:media-sync.example,ip:127.0.0.1 >/dev/null
fi
