/*
 * Runs SQL scripts on an in-memory H2 database through SqlUtils.executeQuery and checks the text
 * it returns for each statement.
 */
package nc.core.systemutil.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SqlUtilsTest {

	private static String run(String script) throws ClassNotFoundException {
		// DB_CLOSE_DELAY=-1 keeps the database between calls, so later scripts still see the
		// table.
		return SqlUtils.executeQuery("org.h2.Driver", "jdbc:h2:mem:sqlutils;DB_CLOSE_DELAY=-1", "sa", "", script, true);
	}

	@Test
	void runsScriptStatementByStatement() throws ClassNotFoundException {
		// Create gives 0 and insert gives 2; the ';' inside 'a;b' does not split the statement,
		// and null prints as "null".
		assertEquals("0\n2\nID, NAME\n1, a;b\n2, null\n",
				run("create table item(id int, name varchar(10));\ninsert into item values (1, 'a;b'), (2, null);\nselect id, name from item order by id;\n"));
		assertEquals("1\n", run("update item set name = 'c' where id = 2;"));
		String failed = run("select id from item; select * from missing");
		// A failure appends "exception" after the earlier output instead of throwing.
		assertTrue(failed.startsWith("ID\n1\n2\nexception\n"), failed);
	}
}
