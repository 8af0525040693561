/*
 * Holds fixed physics and handling numbers for each car, set once per constant and read only
 * through getters. Difficulty picks one car per level from these constants.
 */
package mx.jalnenia.andribus.racing.enums;

import com.badlogic.gdx.math.Vector2;

/**
 * Physics and handling parameters of each playable car.
 */
public enum Car {
  /**
   * The arguments run in this order: asset name, wheel radius factor, left and right axle factors,
   * density factor, torque factor, acceleration, braking, max speed, then the left and right wheel
   * values. For example, BANANA has a torque factor of 800 and a max speed of 48.
   */
  BANANA("banana", 4.7f, new Vector2(0.8f, 1f), new Vector2(0.8f, 1f), 0.9f, 800f, 0.85f, 0.3f, 48f, 1.2f, 1f),
  DOG("dog", 6f, new Vector2(0.58f, 1.04f), new Vector2(0.7f, 1.04f), 2.0f, 700f, 0.15f, 0.3f, 60f, 1f, 1f),
  BUS("bus", 6.5f, new Vector2(0.56f, 1f), new Vector2(0.65f, 0.95f), 2.2f, 700f, 0.15f, 0.3f, 64f, 1f, 1f),
  /**
   * PUMPKIN's name string is "bone", so getName returns "bone" for this constant, not "pumpkin".
   */
  PUMPKIN("bone", 4.7f, new Vector2(0.8f, 1f), new Vector2(0.8f, 1f), 0.9f, 700f, 0.55f, 0.4f, 72f, 1.2f, 0.9f),
  CANDY("candy", 4.7f, new Vector2(1f, 1f), new Vector2(1f, 1f), 0.9f, 700f, 0.15f, 0.3f, 80f, 1.3f, 0.9f),
  SLED("sled", 4.7f, new Vector2(1f, 1f), new Vector2(1f, 1f), 0.9f, 700f, 0.15f, 0.3f, 96f, 1f, 1f);

  private float factorRadiusWheel;
  private float factorDensity;
  private float factorTorque;
  /**
   * The getters return these Vector2 objects themselves, and each enum constant exists only once.
   * A caller that mutates a returned vector therefore changes that car's factor for every later
   * use.
   */
  private Vector2 factorLeftAxis;
  private Vector2 factorRightAxis;
  private String name;
  private float acceleration;
  private float braking;
  private float maxSpeed;
  private float wheelLeft;
  private float wheelRight;

  Car(String name,
      float factorRadiusWheel,
      Vector2 factorLeftAxis,
      Vector2 factorRightAxis,
      float factorDensity,
      float factorTorque,
      float acceleration,
      float braking,
      float maxSpeed,
      float wheelLeft,
      float wheelRight
  ) {
    this.factorRadiusWheel = factorRadiusWheel;
    this.factorLeftAxis = factorLeftAxis;
    this.factorRightAxis = factorRightAxis;
    this.factorDensity = factorDensity;
    this.factorTorque = factorTorque;
    this.name = name;
    this.acceleration = acceleration;
    this.braking = braking;
    this.maxSpeed = maxSpeed;
    this.wheelLeft = wheelLeft;
    this.wheelRight = wheelRight;
  }

  public String getName() {
    return name;
  }

  public Vector2 getFactorRightAxis() {
    return factorRightAxis;
  }

  public Vector2 getFactorLeftAxis() {
    return factorLeftAxis;
  }

  public float getFactorDensity() {
    return factorDensity;
  }

  public float getFactorRadiusWheel() {
    return factorRadiusWheel;
  }

  public float getFactorTorque() {
    return factorTorque;
  }

  public float getAcceleration() {
    return acceleration;
  }

  public float getBraking() {
    return braking;
  }

  public float getMaxSpeed() {
    return maxSpeed;
  }

  public float getWheelLeft() {
    return this.wheelLeft;
  }

  public float getWheelRight() {
    return this.wheelRight;
  }
}
