#!/usr/bin/env bash
# Unpacks the Android libraries (AARs) onto the class path and makes R and the resource apk with
# Debian's aapt, for kotlinc/javac and for Robolectric. Run by Maven in generate-sources.
set -euo pipefail
framework_res=$1
target=$PWD/target
x=$target/aars/x
rm -rf "$x"; mkdir -p "$x" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

unpack() { # $1: folder of AARs, $2: where their classes go
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    # aapt v1 rejects <id name=".."/> and a format on android: attrs inside styleables
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#\(<attr name="android:[^"]*"\) format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" \(name="android:\)#<attr \1#g' {} +
    fi
  done
}
unpack "$target/aars/main" "$target/classes"
unpack "$target/aars/test" "$target/test-classes"

res_args=(-S src/main/res)
for dir in "$x"/*/res; do res_args+=(-S "$dir"); done
extra=androidx.appcompat:androidx.appcompat.resources:androidx.core:androidx.fragment:androidx.recyclerview
extra=$extra:androidx.constraintlayout.widget:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel
extra=$extra:androidx.savedstate:androidx.startup:com.bumptech.glide:com.pierfrancescosoffritti.androidyoutubeplayer
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I "$framework_res" "${res_args[@]}" -A src/main/assets -J "$target/generated-sources/r" \
  --custom-package best.hh.musicplayerapp --extra-packages "$extra" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=best.hh.musicplayerapp
PROPS
