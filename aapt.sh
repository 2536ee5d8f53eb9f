# Unpacks the AARs that Maven copied; makes and compiles every R before Kotlin runs.
set -e
t=target; rm -rf $t/gen; mkdir -p $t/aar $t/gen $t/classes
res=; pk=
for a in $t/dependency/*.aar; do
  d=$t/aar/$(basename $a .aar); unzip -qo $a -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $t/classes
  [ ! -d $d/res ] || { find $d/res -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +; res="$res -S $d/res"; }
  [ ! -s $d/R.txt ] || pk="$pk:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/gen -F $t/app.apk --extra-packages ${pk#:}
javac -nowarn -d $t/classes $(find $t/gen -name '*.java')
