/*
 * Tags kept in UserData and DataRectangle to tell ground kinds, station parts, car parts, runners
 * and enemies apart.
 */
package mx.jalnenia.andribus.racing.enums;

public enum UserDataType {
  GROUND_BASE,
  GROUND_STREET,
  GROUND_RED,
  GROUND_ORANGE,
  GROUND_GREEN,
  GROUND_STATION,
  GROUND_STATION_WHEEL_RIGTH,
  GROUND_STATION_WHEEL_LEFT,
  GROUND_STATION_COMPLETE,
  CAR_CHASIS,
  CAR_LEFT_WHEEL,
  CAR_RIGHT_WHEEL,
  RUNNER,
  ENEMY
}
