// Stand-in for the Universum engine's API, not the real engine.
package universum.bi;

import java.util.List;

public interface BeingInterface {
	int getTurnsCount();

	PointInfo getPointInfo(Being b);

	float getEnergy(Being b);

	int getOwner(Being b, int id);

	List<PointInfo> getNeighbourInfo(Being b);

	Location createLocation(int x, int y);

	int getId(Being b);

	Location getLocation(Being b);

	List<Location> getReachableLocations(Being b);

	float distance(Location a, Location b);
}
