#!/usr/bin/env bash
# Starts the stand-in server (StandInServer.java) in the background unless one already answers on
# 127.0.0.1:443, and waits until it does. Its log: .standin/server.log
set -euo pipefail
cd "$(dirname "$0")/../.."
up() { (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; }
if ! up; then
  mkdir -p .standin
  nohup java stubs/server/StandInServer.java >.standin/server.log 2>&1 &
  for _ in $(seq 60); do up && break; sleep 0.5; done
  up || { cat .standin/server.log; exit 1; }
fi
echo "stand-in server on 127.0.0.1:443"
