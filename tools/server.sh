#!/bin/bash
# Starts or stops the stand-in server (stubs/server) on 127.0.0.1 at the pom's server.port
# (override with SERVER_PORT). usage: tools/server.sh start|stop
set -euo pipefail
cd "$(dirname "$0")/.."
port=${SERVER_PORT:-$(sed -n 's:.*<server.port>\([0-9]*\)</server.port>.*:\1:p' pom.xml)}
pidfile=target/stub-server.pid
case "${1:-}" in
  start)
    mkdir -p target
    if [ -f "$pidfile" ] && kill -0 "$(cat "$pidfile")" 2>/dev/null; then exit 0; fi
    java stubs/server/LocalServer.java "$port" > target/stub-server.log 2>&1 &
    echo $! > "$pidfile"
    for _ in $(seq 1 60); do
      if grep -q listening target/stub-server.log 2>/dev/null; then cat target/stub-server.log; exit 0; fi
      sleep 0.5
    done
    echo "stand-in server did not start:" >&2; cat target/stub-server.log >&2; exit 1 ;;
  stop)
    if [ -f "$pidfile" ]; then kill "$(cat "$pidfile")" 2>/dev/null || true; rm -f "$pidfile"; fi ;;
  *) echo "usage: $0 start|stop" >&2; exit 2 ;;
esac
