package mx.jalnenia.andribus.racing.box2d;

import mx.jalnenia.andribus.racing.enums.UserDataType;

/**
 * Physics user data shared by every body: its size (or radius for a round body) and its type.
 * Setting isFlagDestroy asks the stage to destroy the body once the world is not stepping.
 */
public abstract class UserData
{
	/**
	 * Null until set; a null type matches none of the BodyUtils checks.
	 */
	protected UserDataType userDataType;
	public boolean isFlagDestroy;
	private float width;
	private float height;
	private float radius;

	public UserData(float width, float height)
	{
		this.width = width;
		this.height = height;
	}

	/**
	 * A round body keeps width and height at 0, so the width -1 sensor check never matches it.
	 */
	public UserData(float radius)
	{
		this.radius = radius;
	}

	public float getWidth()
	{
		return width;
	}

	public float getHeight()
	{
		return height;
	}

	public float getRadius()
	{
		return radius;
	}

	public UserDataType getUserDataType()
	{
		return userDataType;
	}
}
