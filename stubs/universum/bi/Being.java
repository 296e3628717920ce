// Stand-in for the Universum engine's API, not the real engine.
package universum.bi;

public interface Being {
	String getName();

	String getOwnerName();

	BeingParams getParams();

	void reinit(UserGameInfo gameInfo);

	Event makeTurn(BeingInterface bi);

	void processEvent(BeingInterface bi, Event e);
}
