/*
 * Physics user data for a wheel, sized as a rectangle or as a circle by radius. The two-size
 * constructor leaves the type tag as UserData sets it.
 */
package mx.jalnenia.andribus.racing.box2d;

import mx.jalnenia.andribus.racing.enums.UserDataType;

public class WheelUserData extends UserData
{

	public WheelUserData(float w, float h)
	{
		super(w, h);
	}

	public WheelUserData(float w, float h, UserDataType userDataType)
	{
		super(w, h);
		this.userDataType = userDataType;
	}

	public WheelUserData(float radius, UserDataType userDataType)
	{
		super(radius);
		this.userDataType = userDataType;
	}
}
