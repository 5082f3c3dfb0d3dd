#!/usr/bin/env bash
# Packs target/app.apk, compiles R.java and checks the package against it.
set -euo pipefail
cd "$(dirname "$0")"
r=src/main/java/com/obvatec/battlearena/R.java
rm -rf target && mkdir -p target/gen target/classes
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -J target/gen -F target/app.apk \
    -I /usr/share/android-framework-res/framework-res.apk
javac -d target/classes $r

pairs() {
    tr -s ' \n' ' ' < $1 | grep -oE '\w+ ?= ?(new int\[\] )?\{?[0-9a-fx, ]+\}? ?;' | sed 's/new int\[\]//; s/ //g' | sort
}
diff <(pairs $r) <(pairs target/gen/R.java) || { echo "FAILED: ids differ (< R.java, > aapt)"; exit 1; }
aapt dump badging target/app.apk | grep -F \
    "application: label='Game' icon='res/drawable/app_icon.png' banner='res/drawable/app_banner.png'" \
    || { echo "FAILED: badging lacks the label, icon or banner"; exit 1; }
echo "2 passed, 0 failed"
