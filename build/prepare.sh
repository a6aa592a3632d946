#!/usr/bin/env bash
# Prepares what the Android build tools would: unpacks the AARs Maven resolved (classes into
# target/classes, resources for aapt), makes R and the resources .ap_ with Debian's aapt, writes
# Robolectric's test_config.properties and builds the native stand-in (stubs/native).
set -euo pipefail
T=target
AAR_DIR=$T/aar
GEN=$T/generated-sources/r
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$AAR_DIR" "$GEN" $T/classes $T/test-classes/com/android/tools $T/native

res_args=(-S src/main/res)
packages=()
IFS=: read -r -a aars < "$T/aars.txt" || true
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$AAR_DIR/$name
  if [ ! -d "$dir" ]; then
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes -x 'META-INF/*'; done
    # aapt 10 cannot read the short <id name=".."/> form of values XML
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    fi
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  "${res_args[@]}" -A src/main/assets --extra-packages "$extra" -J "$GEN" -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.kh.app.valrerel
PROPS

java_home=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
url_b64=$(printf '%s' "$APP_SERVER_URL" | base64 -w0)
gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
  -DAPP_SERVER_URL_B64="\"$url_b64\"" -DAPP_CONSUMER_KEY="\"$APP_CONSUMER_KEY\"" \
  stubs/native/configuration.c -o $T/native/libconfiguration.so
