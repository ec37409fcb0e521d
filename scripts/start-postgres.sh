#!/usr/bin/env bash
# Starts the local PostgreSQL cluster and creates the user and database that
# etc/dbprop.properties names.
set -euo pipefail
ver=$(ls /usr/lib/postgresql | sort -n | tail -1)
pg_lsclusters -h | grep -q "^$ver main" || pg_createcluster "$ver" main
pg_ctlcluster "$ver" main start 2>/dev/null || true
for i in $(seq 1 30); do pg_isready -q -h localhost && break; sleep 1; done
psql_su() { su postgres -c "psql -qtA -v ON_ERROR_STOP=1 -c \"$1\""; }
[ "$(psql_su "SELECT 1 FROM pg_roles WHERE rolname='tsuser'")" = 1 ] \
  || psql_su "CREATE ROLE tsuser LOGIN SUPERUSER PASSWORD 'tspassword'"
[ "$(psql_su "SELECT 1 FROM pg_database WHERE datname='timeseries'")" = 1 ] \
  || psql_su "CREATE DATABASE timeseries OWNER tsuser"
