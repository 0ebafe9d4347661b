#!/usr/bin/env bash
# The resource step, run by the build (exec-maven-plugin, generate-sources): unpacks the AARs that
# maven-dependency-plugin copied, makes their res/ readable by Debian's aapt, runs aapt once for the app
# and every library package (R with final ids, and the resource apk), puts the AARs' classes on the
# compile classpath (target/classes, through Jetify.java) and the test AARs' on the test classpath, and writes
# com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" src/main/assets
args=() packages=() jars=()
for f in "$T"/aar-files/*.aar; do
  d="$T/aar/$(basename "$f" .aar)"
  unzip -q -o "$f" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && jars+=("$j"); done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"\s*/>#<attr name="\1"/>#g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    args+=(-S "$d/res")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
java -cp "$T/tools/*" build/Jetify.java "$T/classes" "${jars[@]}"
for f in "$T"/aar-test-files/*.aar; do
  [ -f "$f" ] || continue
  unzip -q -o -p "$f" classes.jar > "$T/test.jar" && unzip -q -o "$T/test.jar" -d "$T/test-classes" -x 'META-INF/*'
done
packages+=(com.rendaza.library.slide)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.cylario.software
PROPS
