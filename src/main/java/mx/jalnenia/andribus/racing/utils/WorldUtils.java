/*
 * Lays out a side-scrolling bus course, builds its Box2D ground and sensor bodies, and assembles
 * the bus from a chassis and two wheels. createWorld fills the static rectangle, distance and time
 * lists. makeEstation, getTime and getDistance read those lists, so createWorld must run before
 * them. createWheel and createChasis spawn their bodies at the same point, and assemblyCar then
 * joins the two wheels to the chassis with wheel joints. Sizes, density and torque scale with the
 * car settings of the current GameManager difficulty.
 */
package mx.jalnenia.andribus.racing.utils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.WheelJoint;
import com.badlogic.gdx.physics.box2d.joints.WheelJointDef;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import mx.jalnenia.andribus.racing.box2d.ChassisUserData;
import mx.jalnenia.andribus.racing.box2d.DataRectangle;
import mx.jalnenia.andribus.racing.box2d.GroundUserData;
import mx.jalnenia.andribus.racing.box2d.WheelUserData;
import mx.jalnenia.andribus.racing.enums.UserDataType;

public class WorldUtils {

	/**
	 * Length in meters of each station's stretch, indexed by station number.
	 */
	private static List<Float> distance;
	/**
	 * Time allowance for each station's stretch, indexed by station number.
	 */
	private static List<Float> timeStation;
	/**
	 * Ground pieces in left-to-right order, starting with the base piece at x = 0.
	 */
	private static List<DataRectangle> rectangles;
	public static final float WIDTH = Constants.GROUND_WIDTH;

	/**
	 * Each call rebuilds the course layout and replaces any lists from an earlier call.
	 */
	public static World createWorld() {
		calculateStation();
		return new World(Constants.WORLD_GRAVITY, true);
	}

	protected static void calculateStation() {
		rectangles = new ArrayList<DataRectangle>();
		timeStation = new ArrayList<Float>();
		distance = new ArrayList<Float>();
		int dist;
		float distanceToStation;
		float width = 0;

		rectangles.add(new DataRectangle(0, 0, Constants.GROUND_WIDTH, Constants.GROUND_HEIGHT, UserDataType.GROUND_BASE));
		float posX = 0;
		// width holds twice the previous piece's width, so adding half of it to posX puts the next
		// piece at the previous piece's right edge. For example, a base of width W puts the first
		// street piece at x = W.
		width = (WIDTH * 2f);

		// Each station adds five pieces in a fixed order: street, green, orange, red, then the
		// station itself.
		for (int indexStation = 0; indexStation < GameManager.getInstance().getDifficulty().getNumStation(); indexStation++) {
			distanceToStation = 0;
			for (int i = 0; i < 5; i++) {
				DataRectangle r = new DataRectangle();
				posX += (width / 2f);
				r.x = (posX);
				r.y = 0;
				// Piece 0 takes a station distance, pieces 1 and 2 take a warning distance, piece
				// 3 takes a fatal distance, and the station piece is a fixed 251 pixels.
				if (i < 1)
					dist = RandomUtils.getDistanceEstation();
				else if (i < 3)
					dist =  RandomUtils.getDistanceWarn();
				else if (i < 4)
					dist = RandomUtils.getDistanceFatal();
				else
					dist = 251;
				// dist is in pixels, and dividing it by PIXELS_TO_METERS gives the piece width in
				// world units.
				width = dist / Constants.PIXELS_TO_METERS;
				r.width = (width);
				r.height = Constants.GROUND_HEIGHT;
				width = (width * 2f);
				switch (i) {
				case 0:
					r.setUserDataType(UserDataType.GROUND_STREET);
					break;
				case 1:
					r.setUserDataType(UserDataType.GROUND_GREEN);
					break;
				case 2:
					r.setUserDataType(UserDataType.GROUND_ORANGE);
					break;
				case 3:
					r.setUserDataType(UserDataType.GROUND_RED);
					break;
				case 4:
					// Only the final station gets the complete type. Every station also records
					// its texture names and its index.
					if (indexStation == GameManager.getInstance().getDifficulty()
							.getNumStation() - 1) {
						r.setUserDataType(UserDataType.GROUND_STATION_COMPLETE);
					} else {
						r.setUserDataType(UserDataType.GROUND_STATION);
					}
					r.setTextureRegion(GameManager.getInstance().getDifficulty()
							.getName() + indexStation);
					r.setTexture(GameManager.getInstance().getDifficulty()
							.getName());
					r.setIndex(indexStation);
					break;
				default:
					break;
				}
				// Adds up all five pieces in pixels, station included.
				distanceToStation += dist;
				rectangles.add(r);
			}

			// The time allowance grows with the stretch's length in meters, the difficulty's time
			// factor and TIME_FOR_METERS.
			timeStation.add(GameManager.getInstance().getDifficulty().getTime()
					* (distanceToStation / Constants.PIXELS_TO_METERS) * Constants.TIME_FOR_METERS);
			distance.add(distanceToStation / Constants.PIXELS_TO_METERS);
		}
		// Closing ground segment after the last station
		DataRectangle r = new DataRectangle();
		// Uses the same advance rule as the loop, so this piece follows the last station, or
		// follows the base piece when there are no stations.
		posX += (width / 2f);
		r.x = (posX);
		r.y = 0;
		// These 480 pixels count toward no station's distance or time.
		dist = 480;
		width = (dist / Constants.PIXELS_TO_METERS);
		r.width = (width);
		r.height = Constants.GROUND_HEIGHT;
		rectangles.add(r);
	}

	/**
	 * The wheel radius is HEIGHT_BUS / factorRadiusWheel * factor. The same value goes into
	 * WheelUserData, and assemblyCar reads it from there.
	 */
	public static Body createWheel(World world, UserDataType userDataType,
			float factor) {
		FixtureDef wheelFixtureDef = new FixtureDef();
		wheelFixtureDef.density = GameManager.getInstance().getDifficulty()
				.getCar().getFactorDensity() * 5f;
		wheelFixtureDef.friction = 5f;
		wheelFixtureDef.restitution = 0.5f;

		CircleShape shape = new CircleShape();
		shape.setRadius((Constants.HEIGHT_BUS /GameManager.getInstance()
				.getDifficulty().getCar().getFactorRadiusWheel())
								* factor);

		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.DynamicBody;
		// Every bus part spawns at BUS_POSITION, and the joints later pull the parts into their
		// relative places.
		bodyDef.position.set((Constants.BUS_POSITION));

		wheelFixtureDef.shape = shape;
		Body body = world.createBody(bodyDef);
		MassData md = body.getMassData();
		md.mass = (2.5f);
		body.setMassData(md);	
		body.setUserData(new WheelUserData((Constants.HEIGHT_BUS /GameManager.getInstance()
				.getDifficulty().getCar().getFactorRadiusWheel()) * factor,
				userDataType));
		body.createFixture(wheelFixtureDef);
		// Box2D copies the shape into the fixture, so the native shape can be freed here without
		// affecting the body.
		shape.dispose();
		return body;
	}

	public static Body createChasis(World world) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.DynamicBody;
		bodyDef.position.set(Constants.BUS_POSITION);

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = 7.5f;
		fixtureDef.friction = 5f;
		fixtureDef.restitution = 0.5f;

		PolygonShape shape = new PolygonShape();
		// The box is 12 by 4.4 and centered on the body. Its half-extents of 6 and 2.2 come back
		// in assemblyCar's anchor math.
		shape.set(new float[] { -6, -2.2f, 6, -2.2f, 6, 2.2f, -6, 2.2f });
		fixtureDef.shape = shape;
		Body body = world.createBody(bodyDef);
		MassData md = body.getMassData();
		md.mass = (5f);
		body.setMassData(md);
		body.setUserData(new ChassisUserData(Constants.WIDTH_BUS, Constants.HEIGHT_BUS,
				UserDataType.CAR_CHASIS));
		body.createFixture(fixtureDef);
		shape.dispose();
		return body;
	}

	public static WheelJoint[] assemblyCar(World world, Body leftWheel,
			Body rightWheel, Body chassis) {
		// The left anchor sits factorLeftAxis.x chassis half-widths left of center, then moves
		// inward by the wheel radius. With an x factor of 1 and a radius of 1, this gives -6 + 1 =
		// -5.
		float leftOffsetX = ((-1)
				* (GameManager.getInstance().getDifficulty().getCar()
						.getFactorLeftAxis().x * 6f));
		float leftAnchorX = leftOffsetX
				+ ((WheelUserData) leftWheel.getUserData()).getRadius();
		// The y factor scales the half-height 2.2 downward from the chassis center.
		float leftAnchorY = (GameManager.getInstance().getDifficulty().getCar().getFactorLeftAxis().y * -2.2f);
		Vector2 leftAnchor = new Vector2(leftAnchorX, leftAnchorY);

		WheelJointDef axisDef = new WheelJointDef();
		axisDef.bodyA = (chassis);
		axisDef.bodyB = (leftWheel);
		axisDef.localAnchorA.set(leftAnchor);
		// frequencyHz sets the suspension spring rate. The Y axis in chassis space lets each wheel
		// move only up and down relative to the chassis, and the wheel's own anchor stays at its
		// center.
		axisDef.frequencyHz = (5f);
		axisDef.localAxisA.set(Vector2.Y);
		axisDef.maxMotorTorque = (GameManager.getInstance().getDifficulty()
				.getCar().getFactorTorque() * 5f);

		WheelJoint leftAxis = (WheelJoint) world.createJoint(axisDef);

		// The same definition is reused, so the right joint keeps the chassis, spring, axis and
		// torque. Only bodyB and the anchor change.
		axisDef.bodyB = (rightWheel);
		float rightOffsetX = ((-1)
				* (GameManager.getInstance().getDifficulty().getCar()
						.getFactorRightAxis().x * 6f));
		// This mirrors the left formula. With a factor of 1 and a radius of 1, it gives (-6 + 1) *
		// -1 = 5. The radius is read from leftWheel.
		float rightAnchorX = (rightOffsetX + ((WheelUserData) leftWheel
				.getUserData()).getRadius()) * -1;
		float rightAnchorY = (GameManager.getInstance().getDifficulty().getCar().getFactorRightAxis().y * -2.2f);
		Vector2 rightAnchor = new Vector2(rightAnchorX, rightAnchorY);
		axisDef.localAnchorA.set(rightAnchor);
		WheelJoint rightAxis = (WheelJoint) world.createJoint(axisDef);

		// Index 0 holds the left joint and index 1 holds the right joint.
		WheelJoint[] axis = new WheelJoint[2];
		axis[0] = leftAxis;
		axis[1] = rightAxis;
		return axis;
	}

	/**
	 * Returns, for each rectangle in order, its solid body followed by its one or two sensor
	 * bodies.
	 */
	public static Vector<Body> makeEstation(World world) {
		FixtureDef fixtureDef = new FixtureDef();
		BodyDef sensorBodyDef;
		BodyDef bodyDef;
		Body body;
		Body sensorBody;
		Vector<Body> bodys = new Vector<Body>();

		for (int i = 0; i < rectangles.size(); i++) {
			bodyDef = new BodyDef();
			// Station pieces are static. All other pieces are kinematic, so forces from the bus
			// don't move them.
			if (rectangles.get(i).getUserDataType() == UserDataType.GROUND_STATION_COMPLETE
					|| rectangles.get(i).getUserDataType() == UserDataType.GROUND_STATION)
				bodyDef.type = BodyType.StaticBody;
			else
				bodyDef.type = BodyType.KinematicBody;
			bodyDef.position.set(rectangles.get(i).x, rectangles.get(i).y);
			PolygonShape groundShape = new PolygonShape();
			// The box extends right and up from the body position, which matches the edge-to-edge
			// layout from calculateStation.
			groundShape.set(new float[] { 0, 0, rectangles.get(i).width, 0,
					rectangles.get(i).width, rectangles.get(i).height, 0,
					rectangles.get(i).height });
			// One fixtureDef is shared by every body, so isSensor must be cleared here after a
			// previous iteration set it.
			fixtureDef.isSensor = false;
			fixtureDef.shape = groundShape;
			fixtureDef.friction = 50f;
			fixtureDef.restitution = 0f;
			body = world.createBody(bodyDef);
			body.setUserData(new GroundUserData(rectangles.get(i).width,
					rectangles.get(i).height, rectangles.get(i).getUserDataType(),
					rectangles.get(i).getTextureRegion(), rectangles.get(i)
							.getTexture(), rectangles.get(i).getIndex()));
			body.createFixture(fixtureDef);
			groundShape.dispose();
			bodys.add(body);
			if (rectangles.get(i).getUserDataType() == UserDataType.GROUND_STATION_COMPLETE
					|| rectangles.get(i).getUserDataType() == UserDataType.GROUND_STATION) {
				// Sensors over the left and right halves of the station
				groundShape = new PolygonShape();
				// A sensor 15 units tall covers the station's left half. Reusing bodyDef makes it
				// static at the station's position.
				groundShape.set(new float[] { 0, 0, rectangles.get(i).width / 2f, 0, rectangles.get(i).width / 2f, 15,
						0, 15 });
				fixtureDef.isSensor = true;
				fixtureDef.shape = groundShape;
				fixtureDef.friction = 50f;
				fixtureDef.restitution = 0f;
				body = world.createBody(bodyDef);
				body.setUserData(new GroundUserData(-1, -1,
						UserDataType.GROUND_STATION_WHEEL_LEFT, "", "", -1));
				body.createFixture(fixtureDef);
				groundShape.dispose();
				bodys.add(body);
				groundShape = new PolygonShape();
				// A sensor 10 units tall covers the station's right half.
				groundShape.set(new float[] { rectangles.get(i).width / 2f, 0,
						rectangles.get(i).width, 0, rectangles.get(i).width, 10,
						rectangles.get(i).width / 2f, 10 });
				fixtureDef.isSensor = true;
				fixtureDef.shape = groundShape;
				fixtureDef.friction = 50f;
				fixtureDef.restitution = 0f;
				body = world.createBody(bodyDef);
				body.setUserData(new GroundUserData(-1, -1,
						UserDataType.GROUND_STATION_WHEEL_RIGTH, "", "", -1));
				body.createFixture(fixtureDef);
				groundShape.dispose();
				bodys.add(body);
			} else {
				// Thin sensor at the start of the segment
				sensorBodyDef = new BodyDef();
				sensorBodyDef.type = BodyType.KinematicBody;
				sensorBodyDef.position.set(rectangles.get(i).x, rectangles.get(i).y);
				groundShape = new PolygonShape();
				// A strip 1 unit wide and 20 units tall sits at the piece's left edge and carries
				// the piece's type, so contact with it marks entering that zone.
				groundShape.set(new float[] { 0, 0, 1, 0, 1, 20, 0, 20 });
				fixtureDef.shape = groundShape;
				fixtureDef.isSensor = true;
				fixtureDef.friction = 50f;
				fixtureDef.restitution = 0f;
				sensorBody = world.createBody(sensorBodyDef);
				sensorBody.setUserData(new GroundUserData(-1, -1, rectangles.get(i)
						.getUserDataType(), "", "", 0));
				sensorBody.createFixture(fixtureDef);
				groundShape.dispose();
				bodys.add(sensorBody);
			}
		}
		return bodys;
	}

	/**
	 * Valid indices run from 0 to numStation - 1. Any other index makes List.get throw
	 * IndexOutOfBoundsException.
	 */
	public static float getTime(int indexStation) {
		return timeStation.get(indexStation);
	}

	/**
	 * The result is in meters and uses the same indexing as getTime.
	 */
	public static float getDistance(int indexStation) {
		return distance.get(indexStation);
	}
}
