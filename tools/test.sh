#!/bin/bash
# Builds the app and runs its tests under Robolectric, with the stand-in server running.
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/setup.sh
port=${SERVER_PORT:-$(sed -n 's:.*<server.port>\([0-9]*\)</server.port>.*:\1:p' pom.xml)}
trap 'bash tools/server.sh stop' EXIT
SERVER_PORT=$port bash tools/server.sh start
mvn -B -Dserver.port="$port" test "$@"
