#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars: their classes go to target/classes, and aapt
# links their res with the app's into R classes and the resource apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/target"
res=() packages=com.tallalor.coreframework
for aar in aars/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    unzip -qo "$dir/classes.jar" -x 'META-INF/*' -d classes
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    [ -f "$dir/R.txt" ] && packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J generated-sources/r --extra-packages "$packages" -F resources.ap_
