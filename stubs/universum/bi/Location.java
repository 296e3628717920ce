// Stand-in for the Universum engine's API, not the real engine.
package universum.bi;

public class Location {
	private final int x;
	private final int y;

	public Location(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public boolean equals(Object o) {
		return o instanceof Location l && l.x == x && l.y == y;
	}

	public int hashCode() {
		return 31 * x + y;
	}

	public String toString() {
		return x + "," + y;
	}
}
