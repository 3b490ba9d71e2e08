/*
 * Runs a semicolon-separated SQL script over JDBC and returns the outcome as text. The script is
 * split into statements, all run in order on one connection, each adding its affected-row count or
 * a table of rows to the result. A failure to connect or in any statement stops the run and
 * appends "exception" and the message to the output gathered so far instead of throwing; only a
 * missing driver class propagates.
 */
package nc.core.systemutil.utils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.codec.binary.Hex;

public class SqlUtils {

    public static String executeQuery(String driver, String connectionString, String userName, String password, String query, boolean update) throws ClassNotFoundException {
        Class.forName(driver);

        List<String> splittedQueryList = Arrays.asList(query.split(";"));
        List<String> queryList = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        // Rejoin parts whose ';' was inside a quoted literal
        for (String singleQuery : splittedQueryList) {
            if (!builder.toString().isEmpty())
                builder.append(";");
            builder.append(singleQuery);

            // A statement closes only when both single and double quotes are balanced: "INSERT
            // INTO t VALUES ('a;b'); SELECT 1" splits into three parts, the first holding one
            // quote, so it is rejoined with the second into "INSERT INTO t VALUES ('a;b')" and "
            // SELECT 1" follows.
            int count = org.apache.commons.lang3.StringUtils.countMatches(builder.toString(), "'");
            if (count % 2 == 0) {
                count = org.apache.commons.lang3.StringUtils.countMatches(builder.toString(), "\"");
                if (count % 2 == 0) {
                    // Blank pieces, such as the one after a trailing ';' and newline, are skipped.
                    if (!builder.toString().isBlank()) {
                        queryList.add(builder.toString());
                    }
                    builder = new StringBuilder();
                }
            }
        }

        // A remainder with unbalanced quotes is still run as a final statement.
        if (!builder.toString().isEmpty()) {
            queryList.add(builder.toString());
        }

        StringBuilder resultBuilder = new StringBuilder();

        try (Connection conn =DriverManager.getConnection(connectionString, userName, password)) {
            for (String singleQuery : queryList) {
                String result = executeSingleQuery(conn, singleQuery, update);
                resultBuilder.append(result);
            }
        } catch (Exception e) {
            resultBuilder.append("exception\n").append(e.getMessage());
        }


        return resultBuilder.toString();
    }

    public static String executeSingleQuery(Connection conn, String query, boolean update) throws Exception {
        // The update flag passed in is ignored; only statements starting with "SELECT " (any case,
        // with a trailing space, after any leading whitespace) are run as queries.
        if (query.trim().toUpperCase().startsWith("SELECT "))
            update = false;
        else
            update = true;


        StringBuilder builder = new StringBuilder();
        // Closing the statement also closes its result set.
        try (Statement st = conn.createStatement()) {

            if (update) {
                // An update contributes one line holding the affected-row count.
                int updatedRows = st.executeUpdate(query);
                builder.append(updatedRows).append("\n");
            } else {
                ResultSet rs = st.executeQuery(query);
                ResultSetMetaData metadata = rs.getMetaData();
                int columnCount = metadata.getColumnCount();
                for (int i = 0; i < columnCount; i++) {
                    // JDBC columns are numbered from 1, hence i + 1.
                    builder.append(metadata.getColumnName(i + 1));
                    if (i < columnCount - 1) builder.append(", ");
                }
                builder.append("\n");
                while (rs.next()) {
                    for (int i = 0; i < columnCount; i++) {
                        Object object = rs.getObject(i + 1);
                        // Binary values print as uppercase hex, SQL NULL as "null", others by
                        // toString, comma-separated per row under a header of column names.
                        if (object instanceof byte[]) {
                            builder.append(new String(Hex.encodeHex((byte[]) object)).toUpperCase());
                        } else {
                            builder.append(object);
                        }

                        if (i < columnCount - 1) builder.append(", ");
                    }
                    builder.append("\n");
                }
            }
        }

        return builder.toString();
    }

}
