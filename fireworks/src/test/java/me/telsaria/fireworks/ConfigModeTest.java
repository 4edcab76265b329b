package me.telsaria.fireworks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** Every job in config mode (use_mysql: false), typed into the stand-in server. */
class ConfigModeTest extends ServerHarness {
	/**
	 * Arguments are name, colours, fade colours, type, trail and flicker; red,blue gives two
	 * colours.
	 */
	static final String RED1 = "/fw create red1 red,blue white BALL true false";
	static final String STAR1 = "/fw create star1 yellow orange STAR false true";
	static final String RED1_EFFECT = "BALL [RED, BLUE] fade [WHITE] trail true flicker false";

	/**
	 * Stores fountain at 5 64 5, then returns the player to 0 64 0 so that the place and the
	 * player print different positions.
	 */
	void writeFinale() throws Exception {
		type(RED1, STAR1, "tp 5 64 5", "/fw createplace fountain", "tp 0 64 0");
		Files.writeString(dataFile("showfile.yml").toPath(),
				"shows:\n  finale: [fountain;1;red1, fountain;2;star1, DELAY;1000, fountain;3;red1,star1]\n");
	}

	@Test
	void startWritesDataFilesAndStopDropsPendingShowSteps() throws Exception {
		assertTrue(Files.readString(dataFile("config.yml").toPath()).contains("use_mysql: false"));
		assertTrue(dataFile("showfile.yml").exists());
		writeFinale();
		type("/fw startshow finale");
		// stop runs onDisable, and the 30 ticks after it outlast the DELAY step, so no pending
		// show step may fire.
		server.stop();
		assertFalse(ticks(30).contains("goes off"));
	}

	@Test
	void helpOnNoUnknownOrMiscountedSubcommand() {
		String out = type("/fw", "/fw fly", "/fw spawn 2");
		// With limit -1, the number of parts minus one counts each help text printed.
		assertEquals(3, out.split("Fireworks Builder commands:", -1).length - 1);
	}

	@Test
	void consoleIsToldToUseItInGame() {
		// Without a slash the console sends the line, and console messages print without a "[to
		// NAME]" prefix.
		assertEquals("Use only Ingame!", type("fw spawn 2 red1").trim());
	}

	@Test
	void createStoresEffectAndRefusesInvalidType() throws Exception {
		assertTrue(type(RED1).contains("Done!"));
		assertTrue(type("/fw create bad red white ball true false").contains("Error: Invalid type."));
		String config = Files.readString(dataFile("config.yml").toPath());
		// The four-space indent puts red1 under a parent key, with its colours kept as typed.
		assertTrue(config.contains("red1:\n    colors: red,blue\n    fadecolors: white\n    type: BALL\n    trail: true"));
		assertFalse(config.contains("bad:"));
	}

	@Test
	void spawnGivesItemWithKnownEffectsAndPowerAtMostFive() {
		type(RED1, STAR1);
		// Power 9 is cut to 5, and the unknown nope is skipped while both known effects are kept.
		assertTrue(type("/fw spawn 9 red1,nope,star1").contains("Fireworks spawned!"));
		assertFalse(type("/fw spawn 2 nope").contains("Fireworks spawned!"));
		assertEquals("slot 0: 401 x1, power 5 [" + RED1_EFFECT + ", STAR [YELLOW] fade [ORANGE] trail false flicker true]",
				type("inv").trim());
	}

	@Test
	void spawnhereGoesOffAtThePlayerOrIsRemovedWithoutEffects() {
		type(RED1);
		assertTrue(type("/fw spawnhere 1 red1").contains("Firework goes off at world 0.0 64.0 0.0, power 1 [" + RED1_EFFECT + "]"));
		String out = type("/fw spawnhere 1 nope");
		assertTrue(out.contains("Error!"));
		assertFalse(out.contains("goes off"));
	}

	@Test
	void spawnatGoesOffAtTheCoordinates() {
		type(RED1);
		assertTrue(type("/fw spawnat 10 70 -5 2 red1").contains("Firework goes off at world 10.0 70.0 -5.0, power 2"));
	}

	@Test
	void cloneCopiesTheHeldFireworkOfYouOrANamedOnlinePlayer() {
		type(RED1, "/fw spawn 2 red1");
		assertTrue(type("/fw clone 3").contains("Fireworks Copied."));
		assertTrue(type("inv").contains("slot 1: 401 x3, power 2 [" + RED1_EFFECT + "]"));
		// Alex's empty hand reads as a type 0 item.
		assertTrue(type("player Alex", "/fw clone 3").contains("Selected item is not fireworks."));
		type("/fw clone 2 Steve", "/fw clone 2 Nobody");
		assertTrue(type("inv").isEmpty());
		// Steve's slots 0 and 1 are taken, so his copy lands in slot 2.
		assertTrue(type("player Steve", "inv").contains("slot 2: 401 x2"));
	}

	@Test
	void createplaceStoresThePositionThatSpawnatplaceUses() {
		type(RED1, "tp 5 64 5", "/fw createplace fountain", "tp 0 64 0");
		assertTrue(type("/fw spawnatplace fountain 3 red1").contains("Firework goes off at world 5.0 64.0 5.0, power 3"));
		assertTrue(type("/fw spawnatplace nowhere 3 red1").contains("Location not found!"));
	}

	@Test
	void showPlaysFromItsFirstEntryAndWaitsAtDelays() throws Exception {
		writeFinale();
		String out = type("/fw startshow finale");
		assertTrue(out.contains("power 1 [" + RED1_EFFECT + "]") && out.contains("power 2 [STAR"));
		assertFalse(ticks(18).contains("goes off"));
		// No rocket goes off in the 18 ticks after the command's own tick; then the DELAY;1000
		// step lets the next entry go off within 3 more.
		assertTrue(ticks(3).contains("Firework goes off at world 5.0 64.0 5.0, power 3"));
		assertTrue(type("/fw startshow nope").contains("The Show does not exist!"));
	}

	@Test
	void stopshowsPlaysNothingMore() throws Exception {
		writeFinale();
		type("/fw startshow finale", "/fw stopshows");
		assertFalse(ticks(30).contains("goes off"));
	}

	@Test
	void deletingIsOnlyInSqlMode() {
		String out = type(RED1, "/fw deleteeffect red1", "/fw deleteplace fountain");
		// Three parts mean two messages, one for each delete command.
		assertEquals(3, out.split("Error! Only in SQL Mode!", -1).length);
	}
}
