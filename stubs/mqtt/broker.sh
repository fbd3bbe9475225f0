#!/usr/bin/env bash
# Stands in for the app's cloud MQTT broker: Debian's mosquitto on 127.0.0.1:1883 (setting
# server.mqtt), accepting only the user name and password the app builds from the SignUtil
# settings SIGN_MQTT_ACCESS and SIGN_MQTT_SECRET: the user is the access key, the password is
# Base64(HmacSHA1("CID_mts_cs", secret)) as MqttReceiveService signs it. Installs mosquitto when
# missing; (re)starts the broker in the background; its files go to target/mqtt.
set -euo pipefail
: "${SIGN_MQTT_ACCESS:?set SIGN_MQTT_ACCESS and SIGN_MQTT_SECRET (README: Push broker)}" "${SIGN_MQTT_SECRET:?set SIGN_MQTT_SECRET}"
if ! command -v mosquitto >/dev/null || ! command -v openssl >/dev/null; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mosquitto openssl >/dev/null
fi
dir="$(cd "$(dirname "$0")/../.." && pwd)/target/mqtt"
mkdir -p "$dir"
if [ -f "$dir/pid" ] && kill "$(cat "$dir/pid")" 2>/dev/null; then
  while kill -0 "$(cat "$dir/pid")" 2>/dev/null; do sleep 0.1; done
fi
if (exec 3<>/dev/tcp/127.0.0.1/1883) 2>/dev/null; then
  echo "port 1883 is taken by another broker: stop it first" >&2
  exit 1
fi
password=$(printf %s CID_mts_cs | openssl dgst -sha1 -hmac "$SIGN_MQTT_SECRET" -binary | base64)
rm -f "$dir/passwd"
touch "$dir/passwd"
mosquitto_passwd -b "$dir/passwd" "$SIGN_MQTT_ACCESS" "$password"
cat > "$dir/mosquitto.conf" <<CONF
listener 1883 127.0.0.1
allow_anonymous false
password_file $dir/passwd
CONF
mosquitto -c "$dir/mosquitto.conf" </dev/null >>"$dir/mosquitto.log" 2>&1 &
pid=$!
echo "$pid" > "$dir/pid"
for _ in $(seq 50); do
  kill -0 "$pid" 2>/dev/null || break
  (exec 3<>/dev/tcp/127.0.0.1/1883) 2>/dev/null && exit 0
  sleep 0.1
done
echo "mosquitto did not start: see $dir/mosquitto.log" >&2
exit 1
