/*
 * Checks the commands whose behaviour changes with use_mysql: true, against a live MySQL database
 * named by the FIREWORKS_MYSQL_* environment variables. Without FIREWORKS_MYSQL_URL the whole
 * class is skipped. configure drops both tables and writes config.yml before the plug-in is
 * enabled, so each test starts with empty tables. Commands are typed as in ConfigModeTest, and the
 * rows are then checked directly over JDBC.
 */
package me.telsaria.fireworks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledIfEnvironmentVariable;

/** The jobs that SQL mode changes, against the database that .ci/run starts. */
@EnabledIfEnvironmentVariable(named = "FIREWORKS_MYSQL_URL", matches = ".+")
class SqlModeTest extends ServerHarness {
	/**
	 * A JDBC URL, which is also written to config.yml as mysql_database.
	 */
	static final String URL = System.getenv("FIREWORKS_MYSQL_URL");

	Connection connect() throws SQLException {
		return DriverManager.getConnection(URL, System.getenv("FIREWORKS_MYSQL_USER"), System.getenv("FIREWORKS_MYSQL_PASS"));
	}

	int count(String table) throws SQLException {
		// The table name is joined into the SQL, so only the fixed names fws_effects and fws_place
		// are passed.
		try (Connection conn = connect(); ResultSet rs = conn.createStatement().executeQuery("SELECT COUNT(*) FROM " + table)) {
			rs.next();
			return rs.getInt(1);
		}
	}

	/** Connections left idle in the test database, after a moment for those being closed. */
	int idleConnections() throws Exception {
		Thread.sleep(200);
		// The connection running this query is not in the Sleep state, so it is not counted; 0
		// means the plug-in left no connection open.
		try (Connection conn = connect(); ResultSet rs = conn.createStatement().executeQuery(
				"SELECT COUNT(*) FROM information_schema.PROCESSLIST WHERE COMMAND = 'Sleep' AND DB = DATABASE()")) {
			rs.next();
			return rs.getInt(1);
		}
	}

	@Override
	void configure() throws Exception {
		try (Connection conn = connect(); Statement stmt = conn.createStatement()) {
			// Dropping the tables before the plug-in loads lets startCreatesTheTables prove that
			// the plug-in creates them.
			stmt.executeUpdate("DROP TABLE IF EXISTS fws_effects, fws_place");
		}
		// Creates plugins/Fireworks so that config.yml can be written before the plug-in is
		// enabled.
		dataFile("").mkdirs();
		Files.writeString(dataFile("config.yml").toPath(), "use_mysql: true\nmysql_database: " + URL + "\nmysql_user: "
				+ System.getenv("FIREWORKS_MYSQL_USER") + "\nmysql_pass: " + System.getenv("FIREWORKS_MYSQL_PASS") + "\n");
	}

	@Test
	void startCreatesTheTables() throws Exception {
		assertEquals(0, count("fws_effects"));
		assertEquals(0, count("fws_place"));
	}

	@Test
	void createEffectRefusesANameTakenInAnyCase() throws Exception {
		assertTrue(type(ConfigModeTest.RED1).contains("Done!"));
		// RED1 and red1 clash because names are compared ignoring case, and no second row is
		// added.
		assertTrue(type("/fw create RED1 red white STAR true false").contains("This effect already exists!"));
		assertEquals(1, count("fws_effects"));
	}

	@Test
	void spawnUsesTheStoredEffect() {
		type(ConfigModeTest.RED1, "/fw spawn 2 red1");
		assertEquals("slot 0: 401 x1, power 2 [" + ConfigModeTest.RED1_EFFECT + "]", type("inv").trim());
	}

	@Test
	void createplaceStoresOnceAndSpawnatplaceUsesIt() throws Exception {
		type(ConfigModeTest.RED1, "tp 5 64 5");
		assertTrue(type("/fw createplace fountain").contains("Done!"));
		assertTrue(type("/fw createplace Fountain").contains("This place already exists!"));
		assertEquals(1, count("fws_place"));
		type("tp 0 64 0");
		assertTrue(type("/fw spawnatplace fountain 3 red1").contains("Firework goes off at world 5.0 64.0 5.0, power 3"));
		assertTrue(type("/fw spawnatplace nowhere 3 red1").contains("Location not found!"));
		assertEquals(0, idleConnections());
	}

	@Test
	void deleteRemovesRowsOrSaysTheyDontExist() throws Exception {
		type(ConfigModeTest.RED1, "/fw createplace fountain");
		assertTrue(type("/fw deleteeffect red1").contains("Done!"));
		assertTrue(type("/fw deleteplace fountain").contains("Done!"));
		assertEquals(0, count("fws_effects") + count("fws_place"));
		// A second delete of the same name reports it missing.
		assertTrue(type("/fw deleteeffect red1").contains("This effect don't exists!"));
		assertTrue(type("/fw deleteplace fountain").contains("This place don't exists!"));
	}
}
