#!/usr/bin/env bash
# Maven's generate-sources step (see pom.xml): unpacks the AARs that maven-dependency-plugin copied,
# puts their classes on the class paths, then Debian's aapt compiles the app's and the libraries'
# resources into R for each package and into target/resources.ap_, which Robolectric reads.
# Usage: build-resources.sh FRAMEWORK_RES_APK
set -e
T=target
rm -rf $T/aar
mkdir -p $T/aar/main $T/aar/test $T/classes $T/test-classes $T/generated-sources/r
for kind in main test; do
  dest=$T/classes; [ $kind = test ] && dest=$T/test-classes
  for a in $T/aars-$kind/*.aar; do
    [ -e "$a" ] || continue
    d=$T/aar/$kind/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d $dest -x 'META-INF/*'; fi
    done
  done
done
RES=; PKGS=
for d in $T/aar/main/*; do
  if [ -d $d/res ]; then
    # aapt v1 takes no <id name="x"/> in values files
    find $d/res -path '*/values*' -name '*.xml' -exec sed -i 's#<id name=\("[^"]*"\)\s*/>#<item type="id" name=\1/>#g' {} +
    RES="$RES -S $d/res"
  fi
  PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -A src/main/assets -I "$1" -J $T/generated-sources/r \
  --extra-packages "${PKGS#:}" -F $T/resources.ap_
