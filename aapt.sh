#!/bin/bash
# Run by Maven (generate-sources): unzips each AAR that the dependency plugin copied to
# target/aar, puts its classes.jar into target/classes, then makes R.java for the app and every
# library package and the resource table Robolectric loads (target/resources.ap_) in one aapt run.
set -e
cd target
mkdir -p classes gen
res=() pkgs=()
for aar in aar/*.aar; do
  dir=${aar%.aar}
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
  if [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
  fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -A ../src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J gen -F resources.ap_
# aapt's comments make R.java huge and slow to compile.
find gen -name R.java -exec sed -i '/\/\*/,/\*\//d' {} +
