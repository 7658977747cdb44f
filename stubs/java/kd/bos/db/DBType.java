/*
 * Stand-in for the host platform's database kinds.
 */
package kd.bos.db;

public enum DBType {
    PostgreSQL,
    MySQL
}
