#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes (but SmartRefreshLayout's,
# which the pom maps to AndroidX first) into target/classes, and links their res with the app's
# through Debian's aapt: R.java for the app's and each library's package, and target/app.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/generated-sources/r
res=(-S src/main/res)
pkgs=app.ui.common:app
for f in $t/aars/*.aar; do
  d=$t/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  case $d in
    */refresh-*) ;;
    *) for j in "$d"/classes.jar "$d"/libs/*.jar; do
         [ -f "$j" ] && unzip -qo "$j" -d $t/classes
       done ;;
  esac
  if [ -s "$d/R.txt" ] && [ -d "$d/res" ]; then
    # aapt v1 reads no aapt2-era forms: short id items, format on android: attrs, @id forward refs
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
    pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A src/main/assets \
  -J $t/generated-sources/r --extra-packages "$pkgs" -F $t/app.ap_
