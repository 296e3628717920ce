// Stand-in for the Universum engine (the host), not the real engine: a small wrapping world read from a map
// that loads a being's class, plays turns, carries out and prints each event. Args: BEING_CLASS MAP TURNS
package universum;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import universum.bi.*;

public class World implements BeingInterface {
	private static final float UPKEEP = 0.1f;

	class Body {
		final int id = ++lastId;
		final Being being;
		final int owner;
		final float mass, speed;
		float energy;
		Cell cell;

		Body(Being being, int owner, float mass, float speed, float energy, Cell cell) {
			this.being = being;
			this.owner = owner;
			this.mass = mass;
			this.speed = speed;
			this.energy = energy;
			this.cell = cell;
			bodies.put(id, this);
		}
	}

	class Cell implements PointInfo {
		final Location location;
		float food, growth;

		Cell(int x, int y, int d) {
			location = new Location(x, y);
			food = 5 * d;
			growth = d / 4f;
		}

		public Location getLocation() {
			return location;
		}

		public Integer[] getEntities(Being b, Integer[] buffer) {
			return bodies.values().stream().filter(o -> o.cell == this).map(o -> o.id).toArray(Integer[]::new);
		}

		public float totalMass(Being b) {
			return (float) bodies.values().stream().filter(o -> o.cell == this).mapToDouble(o -> o.mass).sum();
		}

		public float getCount(Being b) {
			return food;
		}

		public float getGrowthRate(Being b) {
			return growth;
		}
	}

	private final Map<Integer, Body> bodies = new LinkedHashMap<Integer, Body>();
	private final Class<?> type;
	private final Cell[][] cells;
	private int lastId;
	public int turn;

	public World(String beingClass, List<String> rows) throws Exception {
		type = Class.forName(beingClass);
		newBeing().reinit(new UserGameInfo());
		cells = new Cell[rows.size()][rows.get(0).length()];
		for (int y = 0; y < cells.length; y++)
			for (int x = 0; x < cells[y].length; x++) {
				char ch = rows.get(y).charAt(x);
				Cell cell = cells[y][x] = new Cell(x, y, ch == 'E' ? 4 : Character.isDigit(ch) ? ch - '0' : 0);
				if (ch == 'E')
					new Body(null, 2, 10, 0, 10, cell);
				if (ch == '@') {
					Being being = newBeing();
					BeingParams params = being.getParams();
					born(new Body(being, 1, params.mass, params.speed, params.mass / 2, cell), params);
				}
			}
	}

	public static void main(String[] args) throws Exception {
		World world = new World(args[0], Files.readAllLines(Paths.get(args[1])));
		for (int i = Integer.parseInt(args[2]); i > 0; i--)
			world.turn();
	}

	public Being being(int id) {
		return bodies.get(id).being;
	}

	public void turn() throws Exception {
		turn++;
		for (Body b : new ArrayList<Body>(bodies.values())) {
			if (b.being == null || b.energy <= 0)
				continue;
			Event e = b.being.makeTurn(this);
			System.out.printf(Locale.ROOT, "turn %d being %d at %s energy %.1f: %s%n", turn, b.id, b.cell.location,
					b.energy, e == null ? "none" : e.kind() + " " + e.param());
			if (e != null)
				act(b, e);
			b.energy -= UPKEEP;
			for (Body o : new ArrayList<Body>(bodies.values()))
				if (o.energy <= 0) {
					if (o.being != null)
						o.being.processEvent(this, new Event(EventKind.BEING_DEAD, null));
					System.out.println("turn " + turn + " being " + o.id + " dead");
					bodies.remove(o.id);
				}
		}
		for (Cell[] row : cells)
			for (Cell cell : row)
				cell.food += cell.growth;
	}

	private void act(Body b, Event e) throws Exception {
		switch (e.kind()) {
		case ACTION_EAT:
			float eaten = Math.max(0, Math.min((Float) e.param(), Math.min(b.cell.food, b.mass - b.energy)));
			b.cell.food -= eaten;
			b.energy += eaten;
			break;
		case ACTION_MOVE_TO:
			move(b, (Location) e.param());
			break;
		case ACTION_MOVE_ATTACK:
		case ACTION_ATTACK:
			Body enemy = bodies.get(e.param());
			if (enemy == null)
				break;
			if (e.kind() == EventKind.ACTION_MOVE_ATTACK)
				move(b, enemy.cell.location);
			if (enemy.cell == b.cell) {
				float taken = Math.min(enemy.energy, b.mass / 4);
				enemy.energy -= taken;
				b.energy = Math.min(b.mass, b.energy + taken);
			}
			break;
		case ACTION_BORN:
			BeingParams params = (BeingParams) e.param();
			b.energy /= 2;
			born(new Body(newBeing(), b.owner, params.mass, params.speed, b.energy, b.cell), params);
		}
	}

	private void move(Body b, Location to) {
		if (to != null && distance(b.cell.location, to) <= b.speed)
			b.cell = cell(to.getX(), to.getY());
	}

	private void born(Body b, BeingParams params) {
		b.being.processEvent(this, new Event(EventKind.BEING_BORN, params));
	}

	private Being newBeing() throws Exception {
		return (Being) type.getDeclaredConstructor().newInstance();
	}

	private Body body(Being b) {
		return bodies.values().stream().filter(o -> o.being == b).findFirst().get();
	}

	private Cell cell(int x, int y) {
		return cells[Math.floorMod(y, cells.length)][Math.floorMod(x, cells[0].length)];
	}

	private List<PointInfo> around(Being b, int reach) {
		Location at = getLocation(b);
		List<PointInfo> list = new ArrayList<PointInfo>();
		for (int dy = -reach; dy <= reach; dy++)
			for (int dx = -reach; dx <= reach; dx++)
				if (dx != 0 || dy != 0)
					list.add(cell(at.getX() + dx, at.getY() + dy));
		return list;
	}

	public int getTurnsCount() {
		return turn;
	}

	public PointInfo getPointInfo(Being b) {
		return body(b).cell;
	}

	public float getEnergy(Being b) {
		return body(b).energy;
	}

	public int getOwner(Being b, int id) {
		return bodies.get(id).owner;
	}

	public List<PointInfo> getNeighbourInfo(Being b) {
		return around(b, 1);
	}

	public Location createLocation(int x, int y) {
		return cell(x, y).location;
	}

	public int getId(Being b) {
		return body(b).id;
	}

	public Location getLocation(Being b) {
		return body(b).cell.location;
	}

	public List<Location> getReachableLocations(Being b) {
		return around(b, (int) body(b).speed).stream().map(PointInfo::getLocation).toList();
	}

	public float distance(Location a, Location b) {
		int dx = Math.abs(a.getX() - b.getX()), dy = Math.abs(a.getY() - b.getY());
		return Math.max(Math.min(dx, cells[0].length - dx), Math.min(dy, cells.length - dy));
	}
}
