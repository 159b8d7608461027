#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class paths, links the app's
# and the libraries' resources with Debian's aapt and writes R for the app and each library.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# the processors write anew each build, and skip what an earlier build compiled
rm -rf $T/generated-sources/processors $T/classes/com/teltezo
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
unpack() { # $1 = aar, $2 = class folder
    local d=$T/aar/$(basename "$1" .aar)
    if [[ ! -d $d ]]; then
        mkdir -p "$d" && unzip -oq "$1" -d "$d"
        # Debian's aapt (v1) can't read some AAPT2-era resources
        if [[ -d $d/res ]]; then
            find "$d/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
                's/<id name=/<item type="id" name=/g; s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g; s/<attr format="[^"]*"\s+(name="android:)/<attr $1/g' {} +
            find "$d/res" -path '*/layout*' -name '*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
        fi
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [[ -f $j ]] && unzip -oq "$j" -d "$2"
    done
    return 0
}
for a in $T/aars/*.aar; do unpack "$a" $T/classes; done
for a in $T/aars-test/*.aar; do
    [[ -f $T/aars/$(basename "$a") ]] || unpack "$a" $T/test-classes
done
# the app's resources first, then each library's
res=()
[[ -d src/main/res ]] && res+=(-S src/main/res)
libs=()
for d in $T/aar/*/; do
    [[ -f $d/AndroidManifest.xml && -d $d/res ]] || continue
    [[ -f $T/aars/$(basename "$d").aar ]] || continue
    res+=(-S "$d/res"); libs+=("$d")
done
# the app's assets and every library's, merged into one folder as Android's build does
rm -rf $T/assets && mkdir -p $T/assets
[[ -d src/main/assets ]] && cp -r src/main/assets/. $T/assets/
for d in $T/aar/*/; do
    if [[ -d $d/assets && -f $T/aars/$(basename "$d").aar ]]; then cp -rn "$d/assets/." $T/assets/; fi
done
assets=(-A $T/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
    -I $FRAMEWORK -F $T/app.ap_ -J $T/generated-sources/r --output-text-symbols $T
python3 build/library_r.py $T/R.txt $T/generated-sources/r "${libs[@]}"
