#!/usr/bin/env bash
# Developer aid: finds the Java files of src/main/java that don't compile yet (with javac, repeating until
# the rest compiles) and writes them into pom.xml's left-out list.
cd "$(dirname "$0")/.."
T=target; w=$(mktemp -d)
bash tools/check.sh >/dev/null 2>&1   # refreshes target/r-classes
bash tools/kcheck.sh | tail -1 >&2   # target/kotlin-classes
cp="$T/kotlin-classes:$T/r-classes:$T/classes:$(cat $T/classpath.txt)"
lombok=$(ls ~/.m2/repository/org/projectlombok/lombok/1.18.30/lombok-1.18.30.jar)
find src/main/java stubs -name '*.java' | sort > $w/all
: > $w/out
while :; do
  grep -vxFf $w/out $w/all > $w/in
  rm -rf $w/c; javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 -implicit:none -processorpath "$lombok" -d $w/c -cp "$cp" @$w/in > $w/log 2>&1 && break
  grep -oP '^[^ ]+\.java(?=:[0-9]+: error)' $w/log | sort -u > $w/bad
  [ -s $w/bad ] || { cat $w/log; exit 1; }
  cat $w/bad >> $w/out; echo "left out: $(wc -l < $w/out)" >&2
done

find src/test/java -name '*.java' 2>/dev/null | sort > $w/tall
: > $w/tout
while [ -s $w/tall ]; do
  grep -vxFf $w/tout $w/tall > $w/tin
  [ -s $w/tin ] || break
  rm -rf $w/t; javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 -implicit:none -proc:none -d $w/t -cp "$w/c:$T/test-classes:$cp" @$w/tin > $w/log 2>&1 && break
  grep -oP '^[^ ]+\.java(?=:[0-9]+: error)' $w/log | sort -u > $w/bad
  [ -s $w/bad ] || { cat $w/log; exit 1; }
  cat $w/bad >> $w/tout
done
python3 - "$w/out" "$w/tout" <<'PY'
import re, sys
def pats(f, indent):
    out = sorted(re.sub(r'^(src/main/java|stubs|src/test/java)/', '', l.strip()) for l in open(f) if l.strip())
    return out, ''.join(f'{indent}<exclude>{p.replace("$", "?")}</exclude>\n' for p in out)
pom = open('pom.xml').read()
out, body = pats(sys.argv[1], '            ')
tout, tbody = pats(sys.argv[2], '            ')
pom = re.sub(r'(<!-- BEGIN left-out[^\n]*\n).*?(\s*<!-- END left-out)', lambda m: m.group(1) + body.rstrip('\n') + m.group(2), pom, flags=re.S)
pom = re.sub(r'(<!-- BEGIN tests-left-out[^\n]*\n).*?(\s*<!-- END tests-left-out)', lambda m: m.group(1) + tbody.rstrip('\n') + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print(len(out), 'files left out;', len(tout), 'test files left out:', ' '.join(tout))
PY
rm -rf $w
