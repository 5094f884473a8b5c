#!/bin/bash
# Run by the build (generate-sources): puts the unpacked AARs' classes on the class path (target/classes,
# target/test-classes), compiles src/main/res and every AAR's res/ with aapt2 and links them into
# target/app.ap_ (read by Robolectric) and the R classes (target/generated-sources/r).
set -e
cd "$(dirname "$0")"
T=target
rm -rf $T/res-zip $T/generated-sources/r
mkdir -p $T/classes $T/test-classes $T/res-zip $T/generated-sources/r

rm -rf $T/aar && mkdir -p $T/aar
for aar in $T/aar-files/*.aar; do
    name=$(basename "$aar" .aar)
    unzip -qo "$aar" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml -d $T/aar/$name 2>/dev/null || true
    out=$T/classes
    case $name in *.monitor-*|*.espresso-*) out=$T/test-classes;; esac
    for jar in $T/aar/$name/classes.jar $T/aar/$name/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d $out > /dev/null 2>&1; fi
    done
    if [ $out = $T/test-classes ]; then rm -rf $T/aar/$name; fi
done

packages=com.tencent.qcloud.xiaoshipin
libs=()
for dir in $T/aar/*/; do
    name=$(basename "$dir")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ]; then packages="$packages:$pkg"; fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o $T/res-zip/$name.zip
        libs+=(-R $T/res-zip/$name.zip)
    fi
done
aapt2 compile --dir src/main/res -o $T/res-zip/app.zip

aapt2 link -o $T/app.ap_ -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml --java $T/generated-sources/r --auto-add-overlay \
    --extra-packages "$packages" --stable-ids src/main/stable-ids.txt "${libs[@]}" $T/res-zip/app.zip
