-- Stand-in for the host platform's tables that the reference check reads, in their plainest form.
-- Loaded into both PostgreSQL and MariaDB by start.sh.
CREATE TABLE IF NOT EXISTS t_meta_bizapp (fid VARCHAR(36) PRIMARY KEY, fnumber VARCHAR(100));
CREATE TABLE IF NOT EXISTS t_meta_entitydesign (fid VARCHAR(36) PRIMARY KEY, fnumber VARCHAR(100), fbizappid VARCHAR(36), fdata TEXT);
CREATE TABLE IF NOT EXISTS t_haos_adminorg (fid BIGINT PRIMARY KEY);
CREATE TABLE IF NOT EXISTS t_hbpm_position (fid BIGINT PRIMARY KEY);
CREATE TABLE IF NOT EXISTS t_hrpi_person (fid BIGINT PRIMARY KEY);
