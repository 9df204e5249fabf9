#!/usr/bin/env bash
# Called by Maven (generate-sources): brings the AARs' classes and resources in, makes R and R2 with
# Debian's aapt, and copies src/main/java less the files listed in not-yet-built/ to target/src-copy.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/aar-res $T/generated-sources/r $T/src-copy
mkdir -p $T/aar $T/aar-res $T/generated-sources/r $T/classes $T/test-classes

# 1. AARs: classes into target/classes, resources (rewritten for aapt 1) into target/aar-res
resdirs=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  d=$T/aar/$name
  mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
  dest=$T/classes
  case "$name" in monitor-*|core-1.*-test*) dest=$T/test-classes ;; esac
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $dest
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $dest; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    r=$T/aar-res/$name
    cp -r "$d/res" "$r"
    rm -rf "$r"/values-v3[1-9]* "$r"/*-v3[1-9]
    # android:lStar (core 1.7+, API 31) is not in framework-res 29: ColorStateListItem keeps an attr of the
    # same R name (android_lStar) so that core's R.styleable.ColorStateListItem_android_lStar exists
    find "$r" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]+")[[:space:]]+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]+")#<attr \1#g' \
      -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
      -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
    resdirs+=(-S "$r")
  fi
done

# 2. Every package that the code takes an R or R2 from: imported, or used from its own package
pkgs=$(python3 build/r_packages.py src/main/java stubs)

# aapt 1 refuses an @id/x that comes before its @+id/x: declare every id that a layout names
mkdir -p $T/ids-res/values
{ echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  grep -rhoE '@\+?id/[A-Za-z0-9_.]+' src/main/res $T/aar-res --include=*.xml | sed -E 's#@\+?id/##' | sort -u \
    | sed -E 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'; } > $T/ids-res/values/ids.xml
resdirs+=(-S $T/ids-res)

# 3. The resource package that Robolectric loads, the manifest package's R, and from it the other R and R2
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
mkdir -p $T/r-aapt
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I $FRAMEWORK -S src/main/res "${resdirs[@]}" "${assets[@]}" \
  -J $T/r-aapt -F $T/app.ap_
python3 build/r_classes.py "$(find $T/r-aapt -name R.java)" $T/generated-sources/r $T/aar src/main/java stubs <<< "$pkgs"
own=$T/generated-sources/r/$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1 | tr . /)
mkdir -p "$own" && find $T/r-aapt -name R.java -exec cp {} "$own"/ \;
find $T/generated-sources/r -name '*.java' > $T/r-sources.txt
javac -nowarn -d $T/classes @$T/r-sources.txt

# 4. The sources to build: src/main/java less the not-yet-built/ lists
cp -r src/main/java $T/src-copy
cat not-yet-built/*.txt 2>/dev/null | sed '/^\s*$/d; /^#/d' | (cd $T/src-copy && xargs -r rm -f)
echo "first-commit files built: $(( $(git ls-tree -r --name-only "$(git rev-list --max-parents=0 HEAD | tail -1)" -- src/main/java | wc -l) - $(cat not-yet-built/*.txt 2>/dev/null | sed '/^\s*$/d; /^#/d' | wc -l) )) of $(git ls-tree -r --name-only "$(git rev-list --max-parents=0 HEAD | tail -1)" -- src/main/java | wc -l)"
