/*
 * Stand-in for the host platform's raw SQL access. Each route's JDBC url, user and password come
 * from the system properties kd.db.<route>.url, .user and .password; a route without its own url
 * uses the meta route's settings, which default to the local PostgreSQL database that
 * stubs/db/start.sh creates. The SQL runs unchanged.
 */
package kd.bos.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import kd.bos.exception.KDException;

public class DB {

    public static <T> T query(DBRoute route, String sql, ResultSetHandler<T> handler) {
        try (Connection connection = getConnection(route);
             Statement statement = connection.createStatement();
             ResultSet resultSet = statement.executeQuery(sql)) {
            return handler.handle(resultSet);
        } catch (Exception e) {
            throw new KDException("query failed on route " + route.getRouteKey() + ": " + e.getMessage(), e);
        }
    }

    public static Connection getConnection(DBRoute route) throws SQLException {
        String key = System.getProperty("kd.db." + route.getRouteKey() + ".url") == null ? "meta" : route.getRouteKey();
        String url = System.getProperty("kd.db." + key + ".url", "jdbc:postgresql://localhost:5432/tsrbd_meta");
        String user = System.getProperty("kd.db." + key + ".user", "tsrbd");
        String password = System.getProperty("kd.db." + key + ".password", "tsrbd");
        return DriverManager.getConnection(url, user, password);
    }
}
