#!/bin/sh
set -e
npm install --no-save --prefix . @capacitor/android@6.2.2
mvn -q dependency:copy-dependencies
C=node_modules/@capacitor/android/capacitor/src/main
D=target/dependency
mkdir -p target/gen
S="-S $C/res" P=com.getcapacitor.android
for a in $D/*.aar; do
  d=${a%.aar}
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d target/classes
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
  [ -d $d/res ] && S="$S -S $d/res"
done
sed -i 's/<id /<item type="id" /' $(find $D -path '*/res/values*/*.xml')
aapt package -fm --auto-add-overlay -M src/main/AndroidManifest.xml $S -A src/main/assets -A $C/assets -I $D/android-all-14-robolectric-10818077.jar -F target/app.apk -J target/gen --extra-packages $P
rm target/gen/com/renretix/app/R.java
javac -d target/classes -cp "$D/*:target/classes" $(find target/gen $C/java -name '*.java')
mvn test
