/*
 * A being for the universum game that refreshes its view of its own point every turn: energy,
 * entities, mass, food count and growth rate. It reproduces once its energy passes 85% of its
 * mass, and it attacks enemies on its point or on neighbouring points. Otherwise it acts by its
 * role: a mouth eats, a guard waits or becomes a mouth, and a scout roams. Static maps, reset in
 * reinit, are shared by all instances: attack targets, claimed mouth points, and a GeneticUtil for
 * each birth point. BEING_BORN sets id, kind, direction and turn from the offspring's genetic
 * code, and makeTurn then relies on them.
 */
package uz.net.lab;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import universum.bi.Being;
import universum.bi.BeingInterface;
import universum.bi.BeingParams;
import universum.bi.Event;
import universum.bi.EventKind;
import universum.bi.Location;
import universum.bi.PointInfo;
import universum.bi.UserGameInfo;
import universum.util.Util;

import uz.net.lab.util.GeneticCode;
import uz.net.lab.util.GeneticUtil;
import uz.net.lab.util.Kind;

public class JIGalo implements Being {
	private float mass = 17;
	private float speed = 3;
	/**
	 * Live beings by id; an entry is added on BEING_BORN and removed on BEING_DEAD.
	 */
	private static HashMap<Integer, JIGalo> animals;

	/**
	 * direction selects a slot here, and that slot's value indexes bi.getReachableLocations in
	 * turnScout, so the reachable list must be longer than the largest value or get throws.
	 */
	private int positions[];
	{
		positions = new int[24];
		positions[1] = 2;
		positions[2] = 4;
		positions[3] = 6;
		positions[4] = 14;
		positions[5] = 20;
		positions[6] = 27;
		positions[7] = 33;
		positions[8] = 41;
		positions[9] = 43;
		positions[10] = 45;
		positions[11] = 47;
		positions[12] = 1;
		positions[13] = 3;
		positions[14] = 5;
		positions[15] = 7;
		positions[16] = 13;
		positions[17] = 21;
		positions[18] = 26;
		positions[19] = 34;
		positions[20] = 40;
		positions[21] = 42;
		positions[22] = 44;
		positions[23] = 46;
	}

	private int direction;
	private int id;
	/**
	 * Keyed by PointInfo; each birth point gets its own GeneticUtil, so offspring there get
	 * successive codes.
	 */
	public static HashMap counterPosition;
	private int turn;
	private int counter;
	/**
	 * Locations whose growth was above 0.5 when seen, mapped to the enemy ids last seen there.
	 */
	private static HashMap<Location, List> atackMap;
	/**
	 * One target shared by all instances; null means there is none.
	 */
	private static Location atackLocation;
	static HashMap enemyField;

	private Location myLocation;
	private Location bornLocation;
	private Location prevLocation = null;

	PointInfo point;
	int turnsCount;
	float energy;
	Integer[] entities;
	Vector enemies;
	Vector neibEnemies;
	float sumMass;
	float pointEnergy;
	float pointGrowth;
	static Set<PointInfo> mouthMap;
	static HashMap goldenPoints;

	private int kind;

	public String getName() {
		return "JIGalo";
	}

	public String getOwnerName() {
		return "NetLord: JIGalo";
	}

	public BeingParams getParams() {
		return new BeingParams(mass, speed, new GeneticCode(0, 0, Kind.SCOUT));
	}

	public void reinit(UserGameInfo gameInfo) {
		counterPosition = new HashMap();
		atackLocation = null;
		atackMap = new HashMap();
		enemyField = new HashMap();
		mouthMap = Collections.synchronizedSet(new HashSet<PointInfo>());
		animals = new HashMap<Integer, JIGalo>();

	}

	public Event makeTurn(BeingInterface bi) {
		counter++;
		turnsCount = bi.getTurnsCount();
		// counter is reset to 0 at birth; while it equals the game turn count, direction is
		// re-randomized every turn.
		if (turnsCount == counter) {
			direction = Util.rnd(positions.length);
		}
		point = bi.getPointInfo(this);
		myLocation = point.getLocation();
		energy = bi.getEnergy(this);
		entities = point.getEntities(this, null);
		sumMass = point.totalMass(this);
		pointEnergy = point.getCount(this);
		pointGrowth = point.getGrowthRate(this);
		// With mass 17 the threshold is 14.45 energy.
		if (energy > 0.85 * mass) {
			return doBorn();
		}
		enemies = new Vector();
		for (int i : entities) {
			if (bi.getOwner(this, id) != bi.getOwner(this, i)) {
				enemies.add(i);
			}
		}
		if (enemies.size() > 0) {
			// Only fast-growing points become targets; a copy is stored because enemies is
			// replaced or refilled on later turns.
			if(pointGrowth > 0.5f)
			atackMap.put(point.getLocation(), (Vector) enemies.clone());
			return new Event(EventKind.ACTION_ATTACK, enemies.get(Util.rnd(enemies.size())));
		} else {
			enemies = new Vector();
			Integer[] tentities = null;
			neibEnemies=new Vector();
			List<PointInfo> pi = bi.getNeighbourInfo(this);
			for (PointInfo p : pi) {
				tentities = p.getEntities(this, null);
				// Marks where this neighbour's enemies start, so subList below takes only them.
				int first = neibEnemies.size();
				if (tentities != null) {
					for (int i : tentities) {
						if (bi.getOwner(this, id) != bi.getOwner(this, i)) {
							neibEnemies.add(i);
						}
					}
				}
				if(p.getGrowthRate(this)>0.5f && neibEnemies.size()>first){
					atackMap.put(bi.createLocation(p.getLocation().getX(),p.getLocation().getY()), new Vector(neibEnemies.subList(first, neibEnemies.size())));
				}
			}
			if (neibEnemies.size() > 0) {
				// If neighbouring enemies are at least as many as local entities, attack at once;
				// otherwise a random draw decides, e.g. 5 entities and 2 enemies compares rnd(3)
				// with 2.
				if (entities.length <= neibEnemies.size()) {
					return new Event(EventKind.ACTION_MOVE_ATTACK, neibEnemies
							.get(Util.rnd(neibEnemies.size())));
				}
				if (Util.rnd(entities.length - neibEnemies.size()) >= neibEnemies
						.size()) {
					return new Event(EventKind.ACTION_MOVE_ATTACK, neibEnemies
							.get(Util.rnd(neibEnemies.size())));
				}
			}

		}
		switch (kind) {
		case Kind.MOUTH:
			return turnMouth(bi);
		case Kind.GUARD:
			return turnGuard(bi);
		case Kind.SCOUT:
			return turnScout(bi);
		}
		// Reached only when kind matches none of the three roles.
		return null;
	}

	public void processEvent(BeingInterface bi, Event e) {
		switch (e.kind()) {
		case BEING_BORN:
			turnsCount = bi.getTurnsCount();
			point = bi.getPointInfo(this);
			energy = bi.getEnergy(this);
			entities = point.getEntities(this,null);
			sumMass = point.totalMass(this);
			pointEnergy = point.getCount(this);
			pointGrowth = point.getGrowthRate(this);
			GeneticCode gc = (GeneticCode) ((BeingParams) e.param()).parameter;
			direction = gc.getDirection();
			turn = gc.getTurn();
			id = bi.getId(this);
			counter = 0;
			bornLocation = bi.getLocation(this);
			kind = gc.getKind();
			// After turn 40, a newborn on a point with exactly two entities and growth of at least
			// 1 becomes a guard, whatever kind it inherited.
			if (turnsCount > 40) {
				if (entities.length == 2){
					if(pointGrowth >=1){
						kind =Kind.GUARD;
					}
				}
			}
			animals.put(id,this);
			break;
		case BEING_DEAD:
			// Only a death while no target is set picks one, taking the first key in the map's
			// iteration order.
			if(!atackMap.isEmpty() && atackLocation == null){
				Iterator iterator = atackMap.keySet().iterator();
				atackLocation = (Location) iterator.next();
			}
			// Releases a mouth claim on the point where it died.
			mouthMap.remove(bi.getPointInfo(this));
			animals.remove(id);
			break;
		}

	}

	/**
	 * The GeneticUtil for this point is created on first birth here; each later birth advances it,
	 * so siblings spread over directions.
	 */
	private synchronized Event doBorn() {
		if (!counterPosition.containsKey(point)) {
			counterPosition.put(point, new GeneticUtil());
		}
		GeneticUtil gu = (GeneticUtil) counterPosition.get(point);
		return new Event(EventKind.ACTION_BORN, new BeingParams(mass, speed,
				gu.getGc()));
	}

	private Location moveTo(BeingInterface bi) {
		Location l = null;
		// Reachable locations 140 or more away from the target are never chosen, so null can
		// result.
		float distance = 140;
		// Returns null when there is no target or the being already stands on it.
		if (bi.getLocation(this).equals(atackLocation) || atackLocation == null) {
			return null;
		}
		if (bi.getReachableLocations(this).contains(atackLocation)) {
			return atackLocation;
		} else {
			for (Location loc : bi.getReachableLocations(this)) {
				float temp_dis = bi.distance(loc, atackLocation);
				if (temp_dis < distance) {
					distance = temp_dis;
					l = loc;
				}
			}
		}
		return l;
	}

	private Event atackTo(BeingInterface bi) {
		List fenemies;
		// Within one step of the target: attack a recorded enemy only on a rare random draw,
		// otherwise drop the target for all beings.
		if(bi.distance(myLocation, atackLocation)<=speed){
		fenemies = atackMap.get(atackLocation);
		System.out.println(fenemies);
		if(fenemies.size()>0 && Util.rnd(25)>23)
		return new Event(EventKind.ACTION_MOVE_ATTACK,fenemies.get(Util.rnd(fenemies.size())));
		else {
			atackLocation = null;
		}
		 }else {
		return new Event(EventKind.ACTION_MOVE_TO, moveTo(bi));
		 }
		return null;

	}

	private Event turnMouth(BeingInterface bi) {
		// Arriving clears the target and its entry for every being.
		if (point.getLocation().equals(atackLocation)) {
			atackMap.remove(atackLocation);
			atackLocation = null;
		}
		if (pointEnergy > 0) {
			return new Event(EventKind.ACTION_EAT, mass);
		}
		// With no food left, the being turns scout.
		kind = Kind.SCOUT;
		Event scout = turnScout(bi);
		// The claim is released after turnScout, so during this decision the point still counts as
		// claimed and the being does not take it again at once.
		mouthMap.remove(point);
		return scout;
	}

	private Event turnGuard(BeingInterface bi) {
		// Claims an unclaimed growing point and eats there as a mouth.
		if (pointGrowth >= 0.5f && !mouthMap.contains(point)) {
			mouthMap.add(point);
			kind = Kind.MOUTH;
			return turnMouth(bi);
		}
		// Eats a tenth of its mass when below 55% energy and the point holds more than 5% of its
		// mass.
		if (energy < 0.55f * mass && pointEnergy > 0.05f * mass) {
			return new Event(EventKind.ACTION_EAT, 0.1f * mass);
		}
		return null;
	}

	private Event turnScout(BeingInterface bi) {
		if(myLocation.equals(atackLocation)){
			// enemies is always empty on this path, so the target is recorded with no enemies and
			// atackTo then drops it.
			atackMap.put(myLocation, (Vector)enemies.clone());
		}
		if (pointGrowth >= 0.5f && !mouthMap.contains(point)) {
			mouthMap.add(point);
			kind = Kind.MOUTH;
			return turnMouth(bi);
		}
		// After turn 200, any point with positive growth is worth claiming.
		if (pointGrowth > 0 && !mouthMap.contains(point) && turnsCount > 200) {
			mouthMap.add(point);
			kind = Kind.MOUTH;
			return turnMouth(bi);
		}
		if (pointEnergy > mass) {
			return new Event(EventKind.ACTION_EAT, mass);
		}
		// Eats a small bite when hungry, or when the point is unclaimed and holds more than 0.5
		// food.
		if ((energy < 0.25f * mass && pointEnergy > 0.05f * mass)
				|| (!mouthMap.contains(point) && pointEnergy > 0.5f)) {
			return new Event(EventKind.ACTION_EAT, 0.1f * mass);
		}
		if (turn == counter) {
			direction = Util.rnd(positions.length);
		}
		// Late in the game, after 12 turns on one heading, a new random direction is picked and
		// counter restarts at 3.
		if (turnsCount > 100 && counter > 12) {
			direction = Util.rnd(positions.length);
			counter = 3;
		}
		if (atackLocation != null)
			return atackTo(bi);
		List<PointInfo> neib = bi.getNeighbourInfo(this);
		for (PointInfo p : neib) {
			// Heads for a neighbour that has food and is either free of mass or reached while
			// hungry; prevLocation stops two such hops in a row from the same point.
			if (p.getCount(this) > 0
					&& (p.totalMass(this) == 0 || energy < 0.25f * mass)
					&& !point.getLocation().equals(prevLocation)) {
				prevLocation = point.getLocation();
				return new Event(EventKind.ACTION_MOVE_TO, p.getLocation());
			}

		}
		// Default move: step along the table entry for the current direction.
		return new Event(EventKind.ACTION_MOVE_TO, bi.getReachableLocations(
				this).get(positions[direction]));
	}
}
