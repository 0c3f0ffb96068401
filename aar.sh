#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin) after copy-dependencies: `aar.sh main` unpacks the main AARs'
# classes.jar into target/classes, then aapt makes R (compiled there too) and the resource apk that
# Robolectric loads; `aar.sh test` unpacks the test AARs into target/test-classes.
set -euo pipefail
cd "$(dirname "$0")/target"
classes=$([ "$1" = main ] && echo classes || echo test-classes)
mkdir -p "$classes"
for aar in aar/"$1"/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
done
[ "$1" = main ] || exit 0

res=() packages=()
for dir in aar/main/*/; do
    if [ -d "$dir/res" ]; then
        # aapt 10 knows neither the <id name=…/> shorthand nor API 31's android:lStar.
        find "$dir/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/' \
            -e '/android:lStar/d' {} +
        res+=(-S "$dir/res")
    fi
    [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
rm -rf generated-sources/r && mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J generated-sources/r -F gameingo.ap_
javac -nowarn --release 11 -d classes $(find generated-sources/r -name R.java)
