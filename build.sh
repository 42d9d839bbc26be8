#!/bin/sh
# Unpacks the support library's aars (classes into target/classes, Robolectric's own into
# target/test-classes) and has aapt make R and the resource package that Robolectric reads.
set -e
t=$PWD/target
rm -rf "$t/aarx"; mkdir -p "$t/aarx" "$t/classes" "$t/test-classes/com/android/tools" "$t/r"
res=; pk=
for a in "$t"/aar/*.aar "$t"/aar-test/*.aar; do
  d=$t/aarx/$(basename "$a" .aar); unzip -qo "$a" -d "$d"
  case $a in */aar-test/*) c=$t/test-classes;; *) c=$t/classes
    [ -d "$d/res" ] && res="$res -S $d/res"
    pk="$pk $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")";; esac
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$c"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/r" -F "$t/resources.ap_" \
  --extra-packages "$(echo $pk | tr ' ' '\n' | sort -u | paste -sd:)"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=rk.androworld.maroparivar\n' \
  "$PWD/src/main/AndroidManifest.xml" "$t/resources.ap_" > "$t/test-classes/com/android/tools/test_config.properties"
