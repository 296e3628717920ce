// Stand-in for the Universum engine's API, not the real engine.
package universum.bi;

public class UserGameInfo {
}
