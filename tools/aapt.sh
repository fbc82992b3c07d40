#!/usr/bin/env bash
# Links the app's resources with those of its AARs (unpacked by android-libs) using Debian's aapt and
# framework-res.apk: writes R for the app and for each AAR package that has resources, the resource
# package, and the config through which Robolectric reads them.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
aars=$root/android-libs/target/aar
out=$root/target
res=(-S "$root/src/main/res")
pkgs=()
for d in "$aars"/*/; do
  case $d in */monitor-*) continue ;; esac
  [ -d "$d/res" ] || continue
  # aapt v1 reads an id resource only in its <item type="id"> form
  find "$d/res" -path "*/values*" -name "*.xml" -exec sed -i -E 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' {} +
  res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
mkdir -p "$out/generated-sources/r" "$out/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${res[@]}" \
  -A "$root/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<CONFIG
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=com.cyvolor.feelway.mfeelway
CONFIG
