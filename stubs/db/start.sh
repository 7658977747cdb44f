#!/usr/bin/env bash
# Stand-in for the host platform's databases: installs PostgreSQL and MariaDB when they are
# missing, starts both on localhost, creates the database tsrbd_meta with the user tsrbd
# (password tsrbd) in each and loads schema.sql. Safe to run twice.
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
sudo_pg() { if [ "$(id -u)" = 0 ]; then su postgres -s /bin/sh -c "$*"; else sudo -u postgres sh -c "$*"; fi; }

if ! command -v pg_ctlcluster >/dev/null || ! ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1 || ! command -v mariadbd-safe >/dev/null; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql mariadb-server >/dev/null
fi

# PostgreSQL
version="$(ls /usr/lib/postgresql | sort -n | tail -1)"
pg_lsclusters -h | grep -q "^$version main" || pg_createcluster "$version" main >/dev/null
pg_lsclusters -h | grep "^$version main" | grep -q online || pg_ctlcluster "$version" main start
sudo_pg "psql -qtAc \"SELECT 1 FROM pg_roles WHERE rolname='tsrbd'\"" | grep -q 1 \
  || sudo_pg "psql -qc \"CREATE ROLE tsrbd LOGIN PASSWORD 'tsrbd'\""
sudo_pg "psql -qtAc \"SELECT 1 FROM pg_database WHERE datname='tsrbd_meta'\"" | grep -q 1 \
  || sudo_pg "psql -qc 'CREATE DATABASE tsrbd_meta OWNER tsrbd'"
PGOPTIONS="-c client_min_messages=warning" PGPASSWORD=tsrbd psql -q -h localhost -U tsrbd -d tsrbd_meta -f "$here/schema.sql"

# MariaDB
if ! mariadb-admin ping >/dev/null 2>&1; then
  [ -d /var/lib/mysql/mysql ] || mariadb-install-db --user=mysql >/dev/null
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
  (nohup mariadbd-safe >/dev/null 2>&1 &)
  for _ in $(seq 60); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
fi
mariadb -e "CREATE DATABASE IF NOT EXISTS tsrbd_meta;
  CREATE USER IF NOT EXISTS 'tsrbd'@'localhost' IDENTIFIED BY 'tsrbd';
  CREATE USER IF NOT EXISTS 'tsrbd'@'127.0.0.1' IDENTIFIED BY 'tsrbd';
  GRANT ALL ON tsrbd_meta.* TO 'tsrbd'@'localhost';
  GRANT ALL ON tsrbd_meta.* TO 'tsrbd'@'127.0.0.1';"
sed 's/fdata TEXT/fdata LONGTEXT/' "$here/schema.sql" | mariadb tsrbd_meta
echo "databases ready: postgresql localhost:5432, mariadb localhost:3306, database tsrbd_meta"
