// Stand-in for the Universum engine's API, not the real engine.
package universum.util;

import java.util.Random;

public class Util {
	private static final Random random = new Random();

	public static int rnd(int n) {
		return random.nextInt(n);
	}
}
