/*
 * A libGDX Rectangle that also carries a UserDataType tag, an index and two texture names, so a
 * shape keeps that data together with its bounds.
 */
package mx.jalnenia.andribus.racing.box2d;

import com.badlogic.gdx.math.Rectangle;

import mx.jalnenia.andribus.racing.enums.UserDataType;

public class DataRectangle extends Rectangle
{
	/**
	 * Rectangle is Serializable, and a fixed id keeps the serialized form stable when fields
	 * change.
	 */
	private static final long serialVersionUID = 1L;
	private int index;
	private String textureRegion;
	private String texture;
	private UserDataType userDataType;
	
	public DataRectangle(float x, float y, float width, float height, UserDataType userDataType)
	{
		super(x, y, width, height);
		this.userDataType = userDataType;
	}

	/**
	 * @return the textureRegion
	 */
	public String getTextureRegion()
	{
		return textureRegion;
	}

	/**
	 * @param textureRegion the textureRegion to set
	 */
	public void setTextureRegion(String textureRegion)
	{
		this.textureRegion = textureRegion;
	}

	/**
	 * Zero bounds, index 0, and null textures and tag until the setters are called.
	 */
	public DataRectangle() {}

	/**
	 * Sets bounds only; the tag stays null until setUserDataType is called.
	 */
	public DataRectangle(float x, float y, float width, float height)
	{
		super(x, y, width, height);
	}

	/**
	 * Copies only the bounds of rect; its tag, index and textures are not copied, even when rect
	 * is a DataRectangle.
	 */
	public DataRectangle(Rectangle rect)
	{
		super(rect);
	}
	
	public String getTexture()
	{
		return texture;
	}

	public int getIndex()
	{
		return index;
	}

	public void setTexture(String texture)
	{
		this.texture = texture;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}
	
	public UserDataType getUserDataType()
	{
		return userDataType;
	}

	public void setUserDataType(UserDataType userDataType)
	{
		this.userDataType = userDataType;
	}
}
