/*
 * Holds a direction, a turn and a kind as plain integers; direction and turn can be changed
 * afterwards, while kind is fixed once constructed, and clone builds a separate object carrying
 * the same three values.
 */
package uz.net.lab.util;

public class GeneticCode {

	private int direction;
	private int turn;
	private int kind;

	public GeneticCode(int direction, int turn, int kind) {
		this.direction = direction;
		this.turn = turn;
		this.kind = kind;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public int getTurn() {
		return turn;
	}

	public void setTurn(int turn) {
		this.turn = turn;
	}

	public int getKind() {
		return kind;
	}

	public GeneticCode clone() {
		return new GeneticCode(direction, turn, kind);
	}

}
