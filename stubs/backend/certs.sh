#!/usr/bin/env bash
# Backend stand-in: makes, in folder $1, the JVM hosts file that points every host name the code
# uses at 127.0.0.1 (hosts), and a self-signed certificate for those names made by the JDK's keytool
# (backend.p12, the stand-in's key; trust.p12, the trust store of the JVM that calls it). Password changeit.
set -euo pipefail
out=$1
root=$(cd "$(dirname "$0")/../.." && pwd)
mkdir -p "$out"
names=$( (echo localhost; hostname 2>/dev/null || true; grep -rhoE 'https?://[A-Za-z0-9._-]+' "$root/src/main/java" "$root/stubs" \
  | sed -E 's#^https?://##') | grep -vE '^[0-9.]+$' | sort -u)
for name in $names; do echo "127.0.0.1 $name"; done > "$out/hosts.new"
if [ -f "$out/trust.p12" ] && cmp -s "$out/hosts.new" "$out/hosts"; then rm "$out/hosts.new"; exit 0; fi
mv "$out/hosts.new" "$out/hosts"
rm -f "$out/backend.p12" "$out/trust.p12" "$out/backend.cer"
san="ip:127.0.0.1$(for name in $names; do printf ',dns:%s' "$name"; done)"
keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=backend -ext "SAN=$san" \
  -keystore "$out/backend.p12" -storetype PKCS12 -storepass changeit -keypass changeit >/dev/null 2>&1
keytool -exportcert -alias backend -keystore "$out/backend.p12" -storepass changeit -file "$out/backend.cer" >/dev/null 2>&1
keytool -importcert -noprompt -alias backend -file "$out/backend.cer" -keystore "$out/trust.p12" -storetype PKCS12 \
  -storepass changeit >/dev/null 2>&1
