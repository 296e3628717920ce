// Stand-in for the Universum engine's API, not the real engine.
package universum.bi;

public enum EventKind {
	ACTION_EAT, ACTION_MOVE_TO, ACTION_ATTACK, ACTION_MOVE_ATTACK, ACTION_BORN, BEING_BORN, BEING_DEAD
}
