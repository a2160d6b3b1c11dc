# Unpacks the AARs that Maven copied to target/aar (classes into target/classes),
# then has aapt make target/app.apk and the R classes from src/main/res and the AARs' res/.
set -e
cd target
mkdir -p classes r
res="" pkgs=""
for a in aar/*.aar; do
  d=${a%.aar}
  rm -rf "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
  [ -d "$d/res" ] && res="$res -S $d/res"
  [ -s "$d/R.txt" ] && pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
aapt package -f -m -J r -F app.apk -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}"
javac -nowarn -d classes $(find r -name R.java)
