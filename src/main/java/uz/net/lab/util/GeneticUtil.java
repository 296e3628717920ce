/*
 * Issues genetic codes per birth point, starting as scout at direction 0 and turn 0; each request
 * advances the direction first, wrapping 23 to 0 and incrementing turn.
 */
package uz.net.lab.util;

public class GeneticUtil {

	private GeneticCode gc;

	public GeneticUtil() {
		gc = new GeneticCode(0, 0, Kind.SCOUT);
	}

	public GeneticCode getGc() {
		addMotion();
		return gc.clone();
	}

	private synchronized void addMotion() {
		int direction = gc.getDirection();
		int turn = gc.getTurn();
		if (direction == 23) {
			direction = 0;
			turn++;
		} else
			direction++;
		gc.setDirection(direction);
		gc.setTurn(turn);
	}

}
