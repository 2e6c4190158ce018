#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the classes of the AARs that Maven copied to
# target/aars into target/classes, then compiles the app's resources and assets, with those of
# the AARs, by aapt into R.java (the app's and each library's) and the resource apk target/app.ap_.
set -e
cd "$(dirname "$0")"
mkdir -p target/aar target/classes target/generated-sources/r
res=()
packages=()
for aar in target/aars/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/app.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")"
