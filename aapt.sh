#!/usr/bin/env bash
# Run by the build (pom.xml, generate-sources): unpacks each AAR's classes into target/classes,
# lets Debian's aapt make R and the resource apk from AndroidManifest.xml, res/ and the AARs' res/,
# and writes the test_config.properties that Robolectric reads.
# Arguments: the framework-res.apk to link against, the app's package.
set -e
t=target
mkdir -p $t/classes $t/aar $t/generated-sources/r $t/test-classes/com/android/tools
res=(-S res)
pkgs=()
for a in $t/aars/*.aar; do
    d=$t/aar/$(basename $a .aar)
    rm -rf $d
    unzip -qo $a -d $d
    for j in $d/classes.jar $d/libs/*.jar; do
        if [ -f $j ]; then unzip -qo $j -d $t/classes; fi
    done
    if [ -n "$(ls -A $d/res 2>/dev/null)" ]; then
        res+=(-S $d/res)
        pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay ${extra:+--extra-packages $extra} -M AndroidManifest.xml "${res[@]}" \
    -I "$1" -J $t/generated-sources/r -F $t/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
    "$PWD/AndroidManifest.xml" "$PWD/$t/resources.ap_" "$2" > $t/test-classes/com/android/tools/test_config.properties
