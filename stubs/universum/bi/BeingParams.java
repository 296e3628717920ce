// Stand-in for the Universum engine's API, not the real engine.
package universum.bi;

public class BeingParams {
	public final float mass;
	public final float speed;
	public final Object parameter;

	public BeingParams(float mass, float speed, Object parameter) {
		this.mass = mass;
		this.speed = speed;
		this.parameter = parameter;
	}

	public String toString() {
		return "mass " + mass + " speed " + speed;
	}
}
