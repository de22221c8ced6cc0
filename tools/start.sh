#!/bin/bash
# Starts the app under Robolectric (its host here): boots ApplicationController, opens HomeActivity,
# prints its view tree and writes target/screenshots/home.png. The stand-in server runs meanwhile.
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/setup.sh
port=${SERVER_PORT:-$(sed -n 's:.*<server.port>\([0-9]*\)</server.port>.*:\1:p' pom.xml)}
trap 'bash tools/server.sh stop' EXIT
SERVER_PORT=$port bash tools/server.sh start
mvn -B -q -Dserver.port="$port" test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
