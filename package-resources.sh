#!/bin/bash
# Packs src/main/res and the npm assets with aapt into target/resources.ap_, each resource at its id
# in R.java, and takes androidx.test:monitor's classes out of its AAR. Maven calls it: the android-all jar, the AAR.
set -e
mkdir -p target && cd target
rm -rf res monitor && mkdir -p res/values res/raw res/drawable npm monitor
take() { # npm package, version, resource folder, files in the package; named as React Native flattens their paths
  local dir=npm/node_modules/$1
  [ -d "$dir" ] || { mkdir -p "$dir"; tar xzf "npm/$(npm pack -q --pack-destination npm "$1@$2")" -C "$dir" --strip-components=1; }
  for pattern in "${@:4}"; do
    for file in "$dir"/$pattern; do
      name=${file#npm/}
      cp "$file" "res/$3/$(echo "${name%.*}" | tr A-Z/ a-z_ | tr -cd a-z0-9_).${file##*.}"
    done
  done
}
take @expo/vector-icons 14.1.0 raw 'build/vendor/react-native-vector-icons/Fonts/*.ttf'
take @react-navigation/elements 2.9.44 drawable lib/module/assets/{back-icon,back-icon-mask,clear-icon,close-icon,search-icon}.png
{
  echo '<resources>'
  awk '/class [a-z]+ \{/ { type = $5 } /static int/ { split($4, field, /[=;]/); printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", type, field[1], field[2] }' ../src/main/java/com/welviren/customer/R.java
  echo '</resources>'
} > res/values/public.xml
aapt package -f -M ../src/main/AndroidManifest.xml -S ../src/main/res -S res --auto-add-overlay -I "$1" -F resources.ap_
cd monitor && jar xf "$2" classes.jar
