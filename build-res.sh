#!/usr/bin/env bash
# Unpacks the AARs' classes and resources, then compiles the app's and the libraries' resources
# with aapt into R and target/resources.ap_ for Robolectric.
set -e
T=target
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
S=''; P=''
for f in $T/aar-files/*; do
  n=$(basename "${f%.*}")
  case "$f" in
    *.jar) unzip -qqo "$f" -d $T/classes -x 'META-INF/*' ;;
    *monitor*) unzip -qqo "$f" -d $T/aar/$n && unzip -qqo $T/aar/$n/classes.jar -d $T/test-classes ;;
    *.aar) unzip -qqo "$f" -d $T/aar/$n && unzip -qqo $T/aar/$n/classes.jar -d $T/classes -x 'META-INF/*'
      [ -d $T/aar/$n/res ] && S="$S -S $T/aar/$n/res"
      P="$P:$(grep -o 'package="[^"]*' $T/aar/$n/AndroidManifest.xml | cut -d'"' -f2)" ;;
  esac
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r --extra-packages ${P#:} -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=iptv.vivo.player
P
