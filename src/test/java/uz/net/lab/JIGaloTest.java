/*
 * Unit tests for JIGalo that build a small World from text rows and then drive single beings by
 * hand instead of running a game loop. Each test calls world() first, because turn, born and dead
 * all read the shared world field. Events go in through processEvent, and one action at a time
 * comes back from makeTurn. world.turn() is called between some steps, and the returned Event's
 * kind and parameter are compared to exact expected values.
 */
package uz.net.lab;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import universum.World;
import universum.bi.BeingParams;
import universum.bi.Event;
import universum.bi.EventKind;
import uz.net.lab.util.GeneticCode;
import uz.net.lab.util.Kind;

public class JIGaloTest {
	/**
	 * Replaced on every world() call, so anything a test set up earlier is dropped when it
	 * rebuilds the world.
	 */
	private World world;

	private void world(String... rows) throws Exception {
		world = new World(JIGalo.class.getName(), Arrays.asList(rows));
		world.turn = 5; // past the first turn, where a being picks a random direction
	}

	/**
	 * Returns the action the being chooses for this turn; it may be null, which the tests treat as
	 * taking no action.
	 */
	private Event turn(int id) {
		return world.being(id).makeTurn(world);
	}

	/**
	 * Sends a birth event with mass 17, speed 3 and the given genetic code, the same mass and
	 * speed that getParams reports.
	 */
	private void born(int id, GeneticCode code) {
		world.being(id).processEvent(world, new Event(EventKind.BEING_BORN, new BeingParams(17, 3, code)));
	}

	private void dead(int id) {
		world.being(id).processEvent(world, new Event(EventKind.BEING_DEAD, null));
	}

	private void assertEvent(EventKind kind, Object param, Event e) {
		assertEquals(kind, e.kind());
		assertEquals(param, e.param());
	}

	private void assertAttacksOrDrops(int enemy, Event e) {
		// && binds tighter than ||, so this passes on a null event or on a move-attack whose
		// parameter equals the enemy id; e.param() is only read when e is not null.
		assertTrue(e == null || e.kind() == EventKind.ACTION_MOVE_ATTACK && e.param().equals(enemy));
	}

	@Test
	public void joinsAGameAndTakesItsCodeAtBirth() throws Exception {
		JIGalo jigalo = new JIGalo();
		BeingParams params = jigalo.getParams();
		GeneticCode code = (GeneticCode) params.parameter;
		assertEquals("JIGalo", jigalo.getName());
		assertEquals("NetLord: JIGalo", jigalo.getOwnerName());
		// A delta of 0 makes this float comparison exact.
		assertEquals(17, params.mass, 0);
		assertEquals(3, params.speed, 0);
		// The three values are packed into lists so one assertion checks them together; the ints
		// are boxed to Integer and compared with equals.
		assertEquals(Arrays.asList(0, 0, Kind.SCOUT), Arrays.asList(code.getDirection(), code.getTurn(), code.getKind()));
		world(".......", "...@...", ".......");
		born(1, new GeneticCode(5, 0, Kind.SCOUT));
		assertEvent(EventKind.ACTION_MOVE_TO, world.createLocation(6, 0), turn(1));
	}

	@Test
	public void givesBirthWithTheCellsNextCodeAndLeavesAGuardLateInTheGame() throws Exception {
		world("@9.");
		world.turn();
		world.turn();
		for (int i = 1; i <= 24; i++) {
			Event e = turn(1);
			GeneticCode code = (GeneticCode) ((BeingParams) e.param()).parameter;
			assertEquals(EventKind.ACTION_BORN, e.kind());
			// For i = 1 the code is (1, 0), for i = 23 it is (23, 0), and for i = 24 the direction
			// wraps to 0 and the turn becomes 1.
			assertEquals(Arrays.asList(i % 24, i / 24), Arrays.asList(code.getDirection(), code.getTurn()));
		}
		// The turn counter is set directly instead of being reached by calling world.turn() many
		// times.
		world.turn = 41;
		world.turn();
		assertEvent(EventKind.ACTION_EAT, 1.7f, turn(2));
	}

	@Test
	public void attacksAnEnemyOnItsCellAndRemembersAGrowingCell() throws Exception {
		world("E..@.@.");
		world.turn();
		assertEvent(EventKind.ACTION_ATTACK, 1, turn(2));
		dead(2);
		assertAttacksOrDrops(1, turn(3));
	}

	@Test
	public void attacksAnEnemyNextDoorWhenAloneOnItsCell() throws Exception {
		world("E@.");
		assertEvent(EventKind.ACTION_MOVE_ATTACK, 1, turn(2));
	}

	@Test
	public void claimsAFreeGrowingCellAndEatsItUntilItIsEmpty() throws Exception {
		world(".@2......");
		world.turn();
		// assertEquals uses equals on boxed values, so the parameter must be a Float of exactly
		// 17, not a Double.
		assertEvent(EventKind.ACTION_EAT, 17f, turn(1));
		world.turn();
		world.turn();
		assertEvent(EventKind.ACTION_EAT, 17f, turn(1));
		assertEvent(EventKind.ACTION_MOVE_TO, world.createLocation(1, 0), turn(2));
		dead(1);
		assertEvent(EventKind.ACTION_EAT, 17f, turn(2));
		world.turn();
		assertEquals(world.createLocation(1, 0), world.getLocation(world.being(2)));
	}

	@Test
	public void guardEatsOnlyWhenLowAndTurnsMouthOnAFreeGrowingCell() throws Exception {
		world(".@2.@.");
		world.turn();
		born(1, new GeneticCode(0, 0, Kind.GUARD));
		assertEvent(EventKind.ACTION_EAT, 17f, turn(1));
		born(1, new GeneticCode(0, 0, Kind.GUARD));
		assertEvent(EventKind.ACTION_EAT, 1.7f, turn(1));
		born(2, new GeneticCode(0, 0, Kind.GUARD));
		// null means the being takes no action this turn.
		assertNull(turn(2));
	}

	@Test
	public void scoutStepsToFoodAndEatsItsMassWhereThereIsMore() throws Exception {
		world("@6.....");
		assertEvent(EventKind.ACTION_MOVE_TO, world.createLocation(1, 0), turn(1));
		for (int i = 0; i < 4; i++)
			world.turn();
		assertEvent(EventKind.ACTION_EAT, 17f, turn(2));
	}

	@Test
	public void ralliesToARememberedEnemyAfterADeathUntilANewGame() throws Exception {
		String row = ".E@4......@.....";
		world(row);
		// The returned action is ignored; the call is made only for whatever state the being keeps
		// after looking at this world.
		turn(2);
		dead(2);
		assertEvent(EventKind.ACTION_MOVE_TO, world.createLocation(13, 0), turn(3));
		// A new World built from the same row must send being 3 to a different cell, so what it
		// remembered before must not carry over into a new game.
		world(row);
		assertEvent(EventKind.ACTION_MOVE_TO, world.createLocation(7, 0), turn(3));
	}
}
