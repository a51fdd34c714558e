# Makes R.java and the packaged resources (target/resources.ap_) with aapt; run by Maven at generate-sources.
# Each support AAR's classes go into target/classes, its res/ is linked beside the app's own.
set -e
rm -rf target/aar-res
mkdir -p target/aar-res target/classes target/generated-sources/r
RES=""
PACKAGES=""
for aar in target/aars/*.aar; do
    dir=target/aar-res/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d target/classes
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d target/classes
    done
    [ -d "$dir/res" ] && RES="$RES -S $dir/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    PACKAGES="$PACKAGES${PACKAGES:+:}$pkg"
done
aapt package -f -m --auto-add-overlay --extra-packages "$PACKAGES" \
    -M src/main/AndroidManifest.xml -S src/main/res $RES \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/resources.ap_
