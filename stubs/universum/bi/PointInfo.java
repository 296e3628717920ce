// Stand-in for the Universum engine's API, not the real engine.
package universum.bi;

public interface PointInfo {
	Location getLocation();

	Integer[] getEntities(Being b, Integer[] buffer);

	float totalMass(Being b);

	float getCount(Being b);

	float getGrowthRate(Being b);
}
