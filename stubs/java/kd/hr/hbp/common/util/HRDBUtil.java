/*
 * Stand-in for the host platform's database helper: the kind of database behind a route, read
 * from its connection (MariaDB counts as MySQL).
 */
package kd.hr.hbp.common.util;

import java.sql.Connection;
import java.sql.SQLException;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.db.DBType;
import kd.bos.exception.KDException;

public class HRDBUtil {

    public static DBType getDBType(DBRoute route) {
        try (Connection connection = DB.getConnection(route)) {
            String product = connection.getMetaData().getDatabaseProductName().toLowerCase();
            if (product.contains("postgres")) {
                return DBType.PostgreSQL;
            }
            if (product.contains("mysql") || product.contains("mariadb")) {
                return DBType.MySQL;
            }
            throw new KDException("unsupported database " + product, null);
        } catch (SQLException e) {
            throw new KDException("no connection on route " + route.getRouteKey(), e);
        }
    }
}
