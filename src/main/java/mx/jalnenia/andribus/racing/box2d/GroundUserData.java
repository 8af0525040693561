/*
 * Physics user data for a ground piece, adding a name, a texture name and an index to the size and
 * tag kept by UserData. These three can only be set through the full constructor.
 */
package mx.jalnenia.andribus.racing.box2d;

import mx.jalnenia.andribus.racing.enums.UserDataType;

public class GroundUserData extends UserData
{
	private String name;
	private String texture;
	private int index;

	/**
	 * Name and texture stay null and index stays 0.
	 */
	public GroundUserData(float width, float height)
	{
		super(width, height);
	}

	public GroundUserData(float width, float height, UserDataType userDataType, String name, String texture, int index)
	{
		super(width, height);
		this.name = name;
		this.texture = texture;
		this.index = index;
		this.userDataType = userDataType;
	}

	public String getName()
	{
		return this.name;
	}

	public int getIndex()
	{
		return this.index;
	}

	public String getTexture()
	{
		return texture;
	}
}
